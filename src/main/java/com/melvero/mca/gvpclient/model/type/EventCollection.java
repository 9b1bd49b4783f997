/*
 * Names the analytics collections by their wire strings; AnalyticsEvent copies value() into its
 * event field.
 */
package com.melvero.mca.gvpclient.model.type;

public enum EventCollection {
    COLLECTION_PLAY_VOD("MobileVODLogPlayback"),
    COLLECTION_PLAY_LIVE("MobileLiveLogPlayback"),
    COLLECTION_BROWSING("MobileLogOTTNavigation"),
    COLLECTION_NETWORK("MobileLogDeviceNetwork");

    private final String value;

    /**
     * Private constructor
     *
     * @param value
     */
    private EventCollection(final String value) {
        this.value = value;
    }

    /**
     * @param value
     * @return EventCollection
     */
    public static EventCollection fromString(final String value) {
        // Matching ignores case, so any casing of a wire string finds its constant. Null or an
        // unknown string returns null rather than a default, so callers must check the result.
        if (value != null) {
            for (final EventCollection ev : EventCollection.values()) {
                if (value.equalsIgnoreCase(ev.value)) {
                    return ev;
                }
            }
        }
        return null;
    }

    /**
     * @return String value
     */
    public final String value() {
        return this.value;
    }
}
