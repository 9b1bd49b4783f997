/*
 * String and stream encryption with AES in CBC mode with PKCS5 padding. The key string's UTF-8
 * bytes, cut or zero-padded to 16, serve as both the AES key and the IV. encrypt returns the
 * ciphertext as upper-case hex and decrypt parses that hex back; on any failure each falls back to
 * Base64, so decrypt's fallback undoes encrypt's fallback. The stream helpers wrap a stream with
 * the same key derivation, and computeMD5 hashes the text after the first newline.
 */
package com.melvero.mca.gvpclient.util;

import android.util.Base64;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptHelper {

    private static final String SYMMETRIC_ALGORITHM = "AES/CBC/PKCS5PADDING";
    private static final String SECRET_KEY_ALGORITHM = "AES";
    private static final String TAG = CryptHelper.class.getSimpleName();
    private static final String HEX = "0123456789ABCDEF";
    private static final String ENCODING = "UTF-8";

    /**
     * 16 bytes gives an AES-128 key and is also the block size that CBC needs for the IV.
     */
    private static final int SECRET_KEY_SIZE_BYTES = 16;

    private CryptHelper() {}

    /**
     * Returns null for null text. Any exception inside the try, including a null key failing in
     * getBytes, is logged with the full provider listing, and the plain text is then returned
     * Base64-encoded with no line breaks instead of encrypted.
     */
    public static String encrypt(final String key, final String text) throws UnsupportedEncodingException {

        try {
            if (text == null) {
                return null;
            }

            // Example: the key "abc" becomes its 3 bytes followed by 13 zero bytes; a 5-byte text
            // pads to one 16-byte block, giving 32 hex characters.
            final byte[] encryptedText = encrypt(getRawKey(key.getBytes(ENCODING)), text.getBytes(ENCODING));
            return toHex(encryptedText);

        } catch (final Exception e) {
            Log.e(TAG, getCipherAlgorithms(), e);
            return Base64.encodeToString(text.getBytes(ENCODING), Base64.NO_WRAP);
        }
    }

    /**
     * Bad hex, a wrong key or bad padding all end in the catch block. The decrypted bytes are
     * turned into a String with the platform default charset, not with ENCODING.
     */
    public static String decrypt(final String key, final String text) throws UnsupportedEncodingException {

        if (text == null) {
            return null;
        }

        try {
            final byte[] decryptedText = decrypt(getRawKey(key.getBytes(ENCODING)), toByte(text));
            return new String(decryptedText);

        } catch (final Exception e) {
            Log.e(TAG, getCipherAlgorithms(), e);
            final byte[] encodedText = text.getBytes(ENCODING);
            // Treats the input as Base64, matching what encrypt returns when it fails; input that
            // is not Base64 makes Base64.decode throw IllegalArgumentException out of this method.
            return new String(Base64.decode(encodedText, Base64.NO_WRAP));
        }
    }

    private static byte[] encrypt(final byte[] raw, final byte[] clear) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
        IllegalBlockSizeException, BadPaddingException {

        final Cipher cipher = createCipher(raw, Cipher.ENCRYPT_MODE);
        return cipher.doFinal(clear);
    }

    private static Cipher createCipher(final byte[] raw, final int encryptionMode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
        InvalidAlgorithmParameterException {

        final SecretKeySpec newKey = new SecretKeySpec(raw, SECRET_KEY_ALGORITHM);
        final Cipher cipher = Cipher.getInstance(SYMMETRIC_ALGORITHM);
        // The key bytes double as the IV, so the same key and plain text always produce the same
        // ciphertext.
        final IvParameterSpec iv = new IvParameterSpec(raw);
        cipher.init(encryptionMode, newKey, iv);

        return cipher;
    }

    private static byte[] decrypt(final byte[] raw, final byte[] encrypted) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
        IllegalBlockSizeException, BadPaddingException {

        final Cipher cipher = createCipher(raw, Cipher.DECRYPT_MODE);
        return cipher.doFinal(encrypted);
    }

    /**
     * Arrays.copyOf truncates or zero-pads, so a 20-byte key keeps its first 16 bytes, and every
     * result is exactly 16 bytes long.
     */
    private static byte[] getRawKey(final byte[] byteKey) {
        return Arrays.copyOf(byteKey, SECRET_KEY_SIZE_BYTES);
    }

    /**
     * Each pair of hex characters becomes one byte. "FF" parses to 255, and byteValue wraps it to
     * -1. With an odd length the last character is dropped, and a non-hex pair throws
     * NumberFormatException, which decrypt catches.
     */
    private static byte[] toByte(final String hexString) {
        final int len = hexString.length() / 2;
        final byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return result;
    }

    private static String toHex(final byte[] buf) {
        if (buf == null) {
            return "";
        }

        // Each byte needs exactly two hex characters, so the buffer is sized to 2 * buf.length.
        final StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }

        return result.toString();
    }

    private static void appendHex(final StringBuffer sb, final byte b) {

        final int hexIndex = 0xf;
        // The mask after the shift removes sign extension: byte -1 shifts to -1, masks to 15 and
        // appends "F", then its low nibble adds a second "F".
        sb.append(HEX.charAt((b >> 4) & hexIndex)).append(HEX.charAt(b & hexIndex));
    }

    /**
     * Lists every installed security provider and its services, so that an error log shows which
     * cipher algorithms were available.
     */
    private static String getCipherAlgorithms() {
        final StringBuilder sb = new StringBuilder();
        final Provider[] providers = Security.getProviders();
        for (final Provider provider : providers) {
            sb.append("Provider: ").append(provider.getName()).append("\n");
            for (final Provider.Service service : provider.getServices()) {
                sb.append("  Algorithm: ").append(service).append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when the key or the stream is null. Otherwise reading from the result decrypts
     * data written through getCipherOutputStream with the same key.
     */
    public static InputStream getCipherInputStream(final String key, final InputStream inputStream) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {


        InputStream in = null;
        if ((key != null) && (inputStream != null)) {
            final Cipher cipher = createCipher(getRawKey(key.getBytes(ENCODING)), Cipher.DECRYPT_MODE);
            in = new CipherInputStream(inputStream, cipher);
        }

        return in;
    }

    /**
     * Closing the returned stream writes the final padded block, so it must be closed for the data
     * to decrypt completely.
     */
    public static OutputStream getCipherOutputStream(final String key, final OutputStream outputStream) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {


        OutputStream os = null;
        if ((key != null) && (outputStream != null)) {
            final Cipher cipher = createCipher(getRawKey(key.getBytes(ENCODING)), Cipher.ENCRYPT_MODE);
            os = new CipherOutputStream(outputStream, cipher);
        }

        return os;
    }

    /**
     * The hash is returned as lower-case hex with no leading zeros, so it can be shorter than 32
     * characters. The result is null if MD5 or UTF-8 is unavailable, and a null msg throws
     * NullPointerException.
     */
    public static String computeMD5(final String msg) {

        String result = null;
        try {
            // Remove the first part of the string before the '\n'
            final String removeSessionKey = msg.substring(msg.indexOf("\n") + 1);
            final byte[] buffer = removeSessionKey.getBytes(ENCODING);
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final int offset = 0;
            md.update(buffer, offset, buffer.length);
            final byte[] messageDigest = md.digest();
            final BigInteger number = new BigInteger(1, messageDigest);
            result = number.toString(16);

        } catch (final NoSuchAlgorithmException e) {
        } catch (final UnsupportedEncodingException e) {
        }

        return result;
    }
}
