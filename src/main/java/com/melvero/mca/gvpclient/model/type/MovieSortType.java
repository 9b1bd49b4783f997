package com.melvero.mca.gvpclient.model.type;

public enum MovieSortType {
    /**
     * Manual playlist order
     */
    MANUAL_PLAYLIST_ONLY(-2),
    /**
     * Identity
     */
    IDENTITY(-1),
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Relevance
     */
    RELEVANCE_SEARCH_ONLY(1),
    /**
     * Title
     */
    TITLE(2),
    /**
     * Release date
     */
    RELEASE_DATE(3),
    /**
     * Expiration date
     */
    EXPIRATION_DATE_RENTAL_ONLY(4),
    /**
     * Popularity
     */
    POPULARITY(5),
    /**
     * Episode Order
     */
    EPISODE_ORDER(6),
    /**
     * Last Available
     */
    LAST_AVAILABLE(7),
    /**
     * Date
     */
    DATE(8),
    /**
     * Category
     */
    CATEGORY(9),
    /**
     * Type
     */
    TYPE(10),
    /**
     * Actor
     */
    ACTOR(11),
    /**
     * Director
     */
    DIRECTOR(12),
    /**
     * Best Rated
     */
    BEST_RATED(13),
    /**
     * No sorting
     */
    NO_SORTING(14),
    /**
     * Title descending
     */
    TITLE_DESC(15),
    /**
     * Distributor
     */
    DISTRIBUTOR(16),
    /**
     * Producer
     */
    PRODUCER(17);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private MovieSortType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return MovieSortType
     */
    public static MovieSortType fromInt(final int value) {
        try {
            // Codes run from -2 to 17 in declaration order, so adding 2 gives the position. For
            // example, -2 gives MANUAL_PLAYLIST_ONLY at 0, 5 gives POPULARITY at 7, and 17 gives
            // PRODUCER at 19.
            return MovieSortType.values()[value + 2];
        } catch (final Exception e) {
            // Position 2 is UNKNOWN (code 0). It is used for any code outside -2..17.
            return MovieSortType.values()[2];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
