package com.melviza.playready;

/**
 * Holds the GUID bytes and the hyphenated string form made from them at construction.
 */
public class Guid
{
    private static final String TAG = "Guid";

    public Guid(String guid)
    {
        if (guid == null)
        {
            throw new NullPointerException("guid is null");
        }

        mData = parseStringForm(guid);
        mStrData = makeStringForm(mData);
    }

    public Guid(byte[] guid)
    {
        if (guid == null)
        {
            throw new NullPointerException("guid is null");
        }
        // The array is kept as given, not copied. Later changes to it show in the getters and
        // toByteArray, but not in toString, which is fixed here.
        mData = guid;
        mStrData = makeStringForm(mData);
    }

    private byte[] getPartOfData(int start, int length)
    {
        byte[] hunk = new byte[length];
        System.arraycopy(mData, start, hunk, 0, length);
        return hunk;
    }

    /**
     * Any exception while parsing, including NullPointerException for null, gives false.
     */
    public static boolean isGuid(String s)
    {
        boolean isGuid = false;
        try
        {
            byte[] data = parseStringForm(s);
            isGuid = true;
        } catch (Exception ex)
        {

        }
        return isGuid;
    }

    /**
     * Converts the input byte array in big-endian to the string representation
     * of the GUID
     * 
     * @param b
     *            an input data in big-endian order
     * @return the string representation of the GUID
     */
    private static String makeStringForm(byte[] b)
    {
        // Works on a copy so mData keeps its byte order. The first three fields are stored
        // little-endian and reversed here for display: bytes 00 11 22 33 44 55 66 77 ... print as
        // "33221100-5544-7766-...". The last 8 bytes print in order.
        b = Tools.cloneByteArray(b);

        Tools.reverseByteArray(b, 0, 4);
        Tools.reverseByteArray(b, 4, 2);
        Tools.reverseByteArray(b, 6, 2);

        StringBuffer sb = new StringBuffer(Tools.bytesToHexString(b));

        // Each offset counts the hyphens already inserted, so 32 hex digits get hyphens at 8, 13,
        // 18 and 23, giving 36 characters.
        sb.insert(8, '-');
        sb.insert(8 + 1 + 4, '-');
        sb.insert(8 + 1 + 4 + 1 + 4, '-');
        sb.insert(8 + 1 + 4 + 1 + 4 + 1 + 4, '-');

        return sb.toString();
    }

    /**
     * Converts the string form of the GUID into the input byte array in
     * big-endian
     * 
     * @param s
     *            the string form of the GUID
     * @return an input data in big-endian
     */
    private static byte[] parseStringForm(String s)
    {

        // 36 characters with hyphens at 8, 13, 18 and 23 leave groups of 8, 4, 4, 4 and 12 hex
        // digits, which fill 4, 2, 2, 2 and 6 bytes.
        if (s.length() != 36)
        {
            throw new IllegalArgumentException("invalid GUID string length");
        }

        if (s.charAt(8) != '-' || s.charAt(8 + 1 + 4) != '-'
                || s.charAt(8 + 1 + 4 + 1 + 4) != '-'
                || s.charAt(8 + 1 + 4 + 1 + 4 + 1 + 4) != '-')
        {
            throw new IllegalArgumentException("invalid GUID format");
        }

        String a[] = s.split("-");
        if (a == null || a.length != 5)
        {
            throw new IllegalArgumentException("invalid GUID format");
        }

        byte[] b = new byte[16];
        Tools.hexToBytes(a[0], b, 0, 4);
        // The first three groups are reversed after decoding, the inverse of makeStringForm, so
        // parsing and printing round-trip.
        Tools.reverseByteArray(b, 0, 4);
        Tools.hexToBytes(a[1], b, 4, 2);
        Tools.reverseByteArray(b, 4, 2);
        Tools.hexToBytes(a[2], b, 6, 2);
        Tools.reverseByteArray(b, 6, 2);
        Tools.hexToBytes(a[3], b, 8, 2);
        Tools.hexToBytes(a[4], b, 10, 6);

        return b;
    }

    /**
     * Perform a test in which the string form of GUID is converted into byte
     * array, and reverse.
     * 
     * @param s
     *            the string form of GUID
     */
    public static void test(String s)
    {
        String msg = " original string:  " + s;

        Guid guid = new Guid(s);

        testInternal(guid);

    }

    /**
     * Perform a test in which the byte array form is converted into string, and
     * reverse.
     * 
     * @param b
     *            the byte array form
     */
    public static void test(byte[] b)
    {
        String msg = " original byte array:  " + Tools.bytesToHexString(b);

        Guid guid = new Guid(b);

        testInternal(guid);
    }

    private static void testInternal(Guid guid)
    {
        String msg = "GUID: string representation: " + guid.toString();

        msg = "GUID: byte array representation: "
                + Tools.bytesToHexString(guid.toByteArray());

    }

    /**
     * Get the highBlock field of this UUID
     * 
     * @return byte[] with the highBlock value
     */
    public byte[] getHighBlock()
    {
        return this.getPartOfData(0, 8);
    }

    /**
     * Get the lowBlock field of this UUID
     * 
     * @return byte[] with the lowBlock value
     */
    public byte[] getLowBlock()
    {
        return this.getPartOfData(8, 8);
    }

    /**
     * Get the node field of this UUID
     * 
     * @return byte[] with the node value
     */
    public byte[] getNodeField()
    {
        // The node field is bytes 10..15, inside the low block (8..15); the high and low blocks
        // split the 16 bytes in half.
        return this.getPartOfData(10, 6);
    }

    /**
     * Get the timeLow field of this UUID
     * 
     * @return byte[] with the timeLow value
     */
    public byte[] getTimeLowField()
    {
        return this.getPartOfData(0, 4);
    }

    /**
     * Get the timeMid field of this UUID
     * 
     * @return byte[] with the timeMid value
     */
    public byte[] getTimeMidField()
    {
        return this.getPartOfData(4, 2);
    }

    /**
     * Get the VariantAndClock field of this UUID
     * 
     * @return byte[] with the VariantAndClock value
     */
    public byte[] getVariantAndClockField()
    {
        return this.getPartOfData(8, 2);
    }

    /**
     * Get the versionAndTimeHigh field of this UUID
     * 
     * @return byte[] with the versionAndTimeHigh value
     */
    public byte[] getVersionAndTimeHighField()
    {
        return this.getPartOfData(6, 2);
    }

    public byte[] toByteArray()
    {
        // Returns a copy, so callers cannot change mData through it.
        byte[] ret = new byte[mData.length];
        System.arraycopy(mData, 0, ret, 0, ret.length);
        return ret;
    }

    @Override
    public String toString()
    {
        return mStrData;
    }

    private final byte[] mData;
    private final String mStrData;
}
