/*
 * Catalog item kinds as bit flags, so values can be ORed into masks. Each basic kind takes its own
 * power of two. SUBSCRIPTION combines both subscription bits and ALL combines every basic kind.
 * fromInt resolves a constant only by exact value.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogItemType {
    /**
     * None
     */
    NONE(0),
    /**
     * Movie
     */
    MOVIE(1),
    /**
     * Bundle
     */
    BUNDLE(2),
    /**
     * VOD subscription
     */
    VOD_SUBSCRIPTION(4),
    /**
     * Playlist
     */
    PLAYLIST(8),
    /**
     * Genre
     */
    GENRE(16),
    /**
     * Person
     */
    PERSON(32),

    /**
     * Program
     */
    LIVEPROGRAM(64),

    /**
     * LiveSubscription
     */
    LIVESUBSCRIPTION(128),

    /**
     * LiveChannel
     */
    LIVECHANNEL(256),
    /**
     * Serie
     */
    SERIE(512),

    /**
     * Season
     */
    SEASON(1024),

    /**
     * Episode
     */
    EPISODE(2048),

    /**
     * Subscription
     */
    SUBSCRIPTION(LIVESUBSCRIPTION.value() | VOD_SUBSCRIPTION.value()),

    /**
     * All
     */
    ALL(MOVIE.value() | BUNDLE.value() | VOD_SUBSCRIPTION.value() | PLAYLIST.value() | GENRE.value() | PERSON.value()
            | LIVEPROGRAM.value() | LIVESUBSCRIPTION.value() | LIVECHANNEL.value() | SERIE.value() | SEASON.value()
            | EPISODE.value()
    );

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private CatalogItemType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return CatalogItemType
     */
    public static CatalogItemType fromInt(final int value) {
        try {
            // Linear scan because values are sparse flags, not indices. SUBSCRIPTION is 128 | 4 =
            // 132 and ALL ORs all twelve basic flags into 4095. So fromInt(132) finds
            // SUBSCRIPTION, while a mixed mask such as 3 matches nothing.
            for (final CatalogItemType type : CatalogItemType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Unmatched codes fall back to NONE, the first constant.
            return CatalogItemType.values()[0];
        } catch (final Exception e) {
            return CatalogItemType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
