package com.melvero.mca.gvpclient.oauth;

import android.util.Base64;

import com.melvero.mca.gvpclient.util.GVPUtils;
import com.melvero.mca.gvpclient.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds OAuth 1.0 query parameters signed with HMAC-SHA1 using only the consumer key and secret.
 */
public final class OAuthUtil {

  private static final String TAG = OAuthUtil.class.getSimpleName();
  private static final String OAUTH_VERSION = "1.0";
  private static final String OAUTH_SIGNATURE_METHOD = "HMAC-SHA1";
  private static final String TOKEN_SECRET = "";
  private static final SecureRandom NONCE_RANDOM = new SecureRandom();

  private OAuthUtil() {
    // Constructor hidden (utility class)
  }

  /**
   * This method is used to add OAuth params and calculate oauth_signature.
   * 
   * @param pParams
   *          the request parameters, extended in place
   * @param pRequestUri
   *          the request uri
   * @param pConsumerKey
   *          the consumer key
   * @param pConsumerSecret
   *          the consumer secret
   * @param pTimestamp
   *          the time stamp
   * @param pHttpMethod
   *          the request method
   * @return the parameters including the OAuth ones and the signature
   */
  public static List<NameValuePair> createQueryParams(List<NameValuePair> pParams, final String pRequestUri, final String pConsumerKey,
      final String pConsumerSecret, final long pTimestamp, final String pHttpMethod) {

    // The caller's list is changed in place and returned: it gains the OAuth pairs and the
    // signature, and is re-sorted by name. It must accept additions.
    List<NameValuePair> params = pParams;

    // adds the obligatory OAuth protocol params to the GET or POST parameters
    params.addAll(getOAuthParameters(pConsumerKey, pTimestamp));

    // The OAuth pairs are added first so they are covered by the signature; the signature pair
    // itself is added afterwards and is not part of the base string.
    final String signatureBase = generateSignatureBase(pHttpMethod, pRequestUri, normalizingQueryString(params));

    String signature = null;
    try {
      final String key = generateHmacSha1Key(pConsumerSecret);
      signature = generateSignature(signatureBase, key);
    } catch (final InvalidKeyException e) {
      Log.e(TAG, e.getMessage());
    }

    // adds generated signature to query params
    params.add(new BasicNameValuePair("oauth_signature", signature));

    return params;
  }

  public static String createQueryString(List<NameValuePair> pParams, final String pRequestUri, final String pConsumerKey,
      final String pConsumerSecret, final long pTimestamp, final String pHttpMethod) {
    return GVPUtils.objectToQueryString(createQueryParams(pParams, pRequestUri, pConsumerKey, pConsumerSecret, pTimestamp, pHttpMethod));
  }

  /**
   * This method is used to generate HmacSha1 key.
   * 
   * @param consumerSecret
   *          the secret key
   * @return the HmacSha1 key
   */
  private static String generateHmacSha1Key(final String consumerSecret) {
    // The HMAC key is "consumerSecret&tokenSecret" with an empty token secret, so "abc" becomes
    // "abc&".
    return consumerSecret + "&";
  }

  /**
   * This method is used to generate random number as nonce.
   * 
   * @return the random number as nonce
   */
  private static String generateOauthNonce() {
    // Decimal string in the range 0 to 999999998, at most nine digits.
    return "" + NONCE_RANDOM.nextInt(999999999);
  }

  /**
   * This method is used to generate the signature.
   * 
   * @param signatureBase
   *          the signature base string
   * @param key
   *          - the HmacSha1 key
   * @return the signature
   * @throws InvalidKeyException
   *           if the key is not valid
   */
  private static String generateSignature(final String signatureBase, final String key) throws InvalidKeyException {
    String signature = null;

    try {
      final SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA1");
      final Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(secret);
      final byte[] result = mac.doFinal(signatureBase.getBytes());
      // Without NO_WRAP the encoder ends its output with a newline. HMAC-SHA1 gives 20 bytes,
      // which is 28 Base64 characters on one line, and trim removes that newline.
      signature = Base64.encodeToString(result, Base64.NO_CLOSE);
      signature = signature.trim();
    } catch (final NoSuchAlgorithmException nsae) {
      Log.e(TAG, nsae.getMessage());
    }

    return signature;
  }

  /**
   * This method is used to generate the signature base string.
   * 
   * @param method
   *          - the request method (GET, POST, ...)
   * @param url
   *          - the request url
   * @param normalizingQueryString
   *          - the normalized query string parameters
   * @return the signature base string
   */
  private static String generateSignatureBase(final String method, final String url, final String normalizingQueryString) {
    String signatureBase = null;

    try {
      // The parameter string arrives already encoded, so only the URL is encoded here. If ASCII
      // were unsupported the base would be null.
      signatureBase = method + "&" + URLEncoder.encode(url, "ASCII") + "&" + normalizingQueryString;
    } catch (final UnsupportedEncodingException uee) {
      // Do nothing
    }

    return signatureBase;
  }

  /**
   * Returns common required oauth parameters.
   * 
   * @param consumerKey
   *          the consumer key
   * @param timestamp
   *          the time stamp
   * @return List of NameValuePair.
   */
  private static List<NameValuePair> getOAuthParameters(final String consumerKey, final long timestamp) {
    // The order here does not matter, because the list is sorted by name before signing.
    final List<NameValuePair> params = new ArrayList<NameValuePair>();

    params.add(new BasicNameValuePair("oauth_consumer_key", consumerKey));
    params.add(new BasicNameValuePair("oauth_nonce", generateOauthNonce()));
    params.add(new BasicNameValuePair("oauth_signature_method", OAUTH_SIGNATURE_METHOD));
    params.add(new BasicNameValuePair("oauth_version", OAUTH_VERSION));
    params.add(new BasicNameValuePair("oauth_timestamp", String.valueOf(timestamp)));

    return params;
  }

  /**
   * This method is used to normalize the query parameters.
   * 
   * @param queryParams
   *          - the query parameters
   * @return the normalized query parameters
   */
  private static String normalizingQueryString(final List<NameValuePair> queryParams) {
    // In-place exchange sort by name, ignoring case. Values are not compared, so pairs that share
    // a name keep no guaranteed order among themselves.
    for (int i = 0; i < queryParams.size(); i++) {
      for (int j = i + 1; j < queryParams.size(); j++) {
        if (queryParams.get(i).getName().compareToIgnoreCase(queryParams.get(j).getName()) > 0) {
          final NameValuePair temp = queryParams.get(i);
          queryParams.set(i, queryParams.get(j));
          queryParams.set(j, temp);
        }
      }
    }
    // The joined string is encoded once more as a whole, so its '&' and '=' become %26 and %3D, as
    // the base string needs.
    return URLEncoder.encode(GVPUtils.objectToQueryString(queryParams));
  }
}
