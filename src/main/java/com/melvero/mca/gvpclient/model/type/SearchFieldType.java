/*
 * Search fields as single-bit flags, so fields can be ORed into a mask. UNKNOWN sits at 0 and
 * TITLE at 1. Each later field takes the next power of two, up to AUDIENCE at 16384.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SearchFieldType {

    /**
     * UNKNOWN
     */
    UNKNOWN(0),

    /**
     * TITLE
     */
    TITLE(1),

    /**
     * CAST
     */
    CAST(1 << 1),

    /**
     * KEYWORDS
     */
    KEYWORDS(1 << 2),

    /**
     * EXTRA_METADATA
     */
    EXTRA_METADATA(1 << 3),

    /**
     * IS_ADULT
     */
    IS_ADULT(1 << 4),

    /**
     * AGE_RATING
     */
    AGE_RATING(1 << 5),

    /**
     * T9TITLE
     */
    T9TITLE(1 << 6),

    /**
     * START_DATE
     */
    START_DATE(1 << 7),

    /**
     * END_DATE
     */
    END_DATE(1 << 8),

    /**
     * AVAILABILITY
     */
    AVAILABILITY(1 << 9),

    /**
     * GENRES
     */
    GENRES(1 << 10),

    /**
     * CATALOG_ITEM_TYPE
     */
    CATALOG_ITEM_TYPE(1 << 11),

    /**
     * CATALOG_ITEM_ID
     */
    CATALOG_ITEM_ID(1 << 12),

    /**
     * QUALITY
     */
    QUALITY(1 << 13),

    /**
     * AUDIENCE
     */
    AUDIENCE(1 << 14);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private SearchFieldType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return SearchFieldType
     */
    public static SearchFieldType fromInt(final int value) {
        try {
            // Exact value match, so only a single flag resolves. fromInt(4) gives KEYWORDS, while
            // a combined mask such as 1 | 2 = 3 matches no constant and returns UNKNOWN.
            for (final SearchFieldType type : SearchFieldType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SearchFieldType.values()[0];
        } catch (final Exception e) {
            return SearchFieldType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        // Returns the field's flag bit, which can be ORed with other fields' values to build a
        // mask.
        return this.value;
    }
}
