package com.melviza.playready;

/**
 * The decoder. Use it for detecting if the media is an PlayReady media
 */
public class Decoder
{

    /**
     * seek modes for PlayReady LPAD. application can select either one
     */
    public enum SeekMode
    {
        /** seek from the beginning of the file */
        BEGIN(0), /** seek from the current position */
        CURRENT(1), /** seek from the end of the file */
        END(2);

        /** the SeekMode value of each enum element */
        private final int v;

        /**
         * the SeekMode constructor
         * 
         * @param v
         *            the value of the SeekMode enum element
         */
        SeekMode(int v)
        {
            this.v = v;
        }

        /**
         * the value accessor
         * 
         * @return the SeekMode value of calling enum element
         */
        final int value()
        {
            // This number, not ordinal(), is what _seek receives. Reordering the constants keeps
            // their meaning, but changing 0, 1 or 2 changes the native seek mode.
            return this.v;
        }
    }

    /**
     * check whether a media file is a PlayReady content
     * 
     * @param uriMedia
     *            the name of media to play
     * @return a boolean value indicating whether the media file is PlayReady or
     *         not
     */
    public static boolean isPlayReadyContent(String uriMedia)
    {
        // Opening is the whole test. A DrmException from the constructor, open or close means
        // false, while any other exception reaches the caller. On the false path close is not
        // called here.
        boolean bIsPlayReadyContent = false;
        Decoder dec = null;
        try
        {
            // the native code throws DrmException without declaring it;
            // this lets the compiler accept the catch below
            if (false)
            {
                throw (DrmException) null;
            }
            dec = new Decoder();
            dec.open(uriMedia);
            dec.close();
            bIsPlayReadyContent = true;
        } catch (DrmException e)
        {
            bIsPlayReadyContent = false;
        }
        return bIsPlayReadyContent;
    }

    /**
     * call this to close LPAD
     */
    public void close()
    {
        _close();
    }

    /**
     * closes the decoder and releases the native counterpart
     */
    @Override
    public void finalize()
    {
        // close runs before _native_release, while the native counterpart it works on still
        // exists.
        this.close();
        _native_release();
    }

    /**
     * get size of opened file. should be positive number if it's succeeded
     * 
     * @return file size
     */
    public long getSize()
    {
        return _getSize();
    }

    /**
     * call this to open LPAD
     * 
     * @param uriMedia
     *            identifier of media. can be file path/name
     */
    public void open(String uriMedia)
    {
        _open(uriMedia);
    }

    /**
     * read and return the next byte of the data. -1 if the end of the file is
     * reached
     * 
     * @return the next byte, in an integer form
     */
    public int read()
    {
        // End of data (0) becomes -1, and a data byte is masked to 0..255, so a 0xFF byte returns
        // 255 rather than -1. A negative error number from read(byte[], int, int) is passed
        // through unchanged.
        final byte[] tmp = new byte[1];
        final int ret = read(tmp, 0, 1);
        if (ret == 0)
        {
            return -1;
        } else if (ret > 0)
        {
            return tmp[0] & 0xFF;
        } else
        {
            return ret;
        }
    }

    /**
     * read the data into Java byte array. read the full array if possible
     * 
     * @param dst
     *            The destination array. It should not be null
     * @return number of bytes read if it is successful. 0 if the end of the
     *         file is reached, or an error number if it failed. Use
     *         {@link DrmError} to decode the error number
     * @throws NullPointerException
     *             if the param is null
     * @see #read(byte[], int, int)
     */
    public int read(byte[] dst)
    {
        if (dst == null)
        {
            throw new NullPointerException("the parameter is null");
        }
        // Asks for the whole array starting at offset 0; fewer bytes may come back.
        return read(dst, 0, dst.length);
    }

    /**
     * read the data into Java byte array
     * 
     * @param dst
     *            the byte array into which data is read
     * @param off
     *            offset into the byte array where data is read into
     * @param cb
     *            maximum number of byte array
     * @return number of bytes read if it is successful. 0 if the end of the
     *         file is reached, or an error number if it failed. Use
     *         {@link DrmError} to decode the error number
     */
    public int read(byte[] dst, int off, int cb)
    {
        return _read(dst, off, cb);
    }

    /**
     * move file position
     * 
     * @param lDistanceToMove
     *            a 64-bit signed integer that specifies the number of bytes to
     *            move the file pointer
     * @param dwMoveMethod
     *            seek mode
     * @return if it's succeeded, a 64-bit signed integer. If failed, an error
     *         number. The error codes defined in DrmError
     */
    public long seek(long lDistanceToMove, SeekMode dwMoveMethod)
    {
        return _seek(lDistanceToMove, dwMoveMethod.value());
    }

    /**
     * construct new Decoder
     */
    public Decoder()
    {
        // Each Decoder creates its own native counterpart, which finalize releases.
        _native_setup();
    }

    private native void _close();

    private native long _getSize();

    private native void _native_release();

    private native void _native_setup();

    private native void _open(String uri);

    private native int _read(byte[] dst, int off, int cb);

    /**
     * move file position internal function
     * 
     * @param lDistanceToMove
     *            a 64-bit signed integer that specifies the number of bytes to
     *            move the file pointer
     * @param dwMoveMethodValue
     *            seek mode
     * @return if it's succeeded, a 64-bit signed integer. If failed, an error
     *         number.
     */
    private native long _seek(long lDistanceToMove, int dwMoveMethodValue);

    /**
     * to keep the JNI counterpart reference, the instance pointer
     */
    private long mNativeInstance = 0;

    private static final native void _native_init();
}
