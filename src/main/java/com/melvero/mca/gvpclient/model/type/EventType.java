package com.melvero.mca.gvpclient.model.type;

/**
 * Playback, error, session, network and browse events, with codes 0..20 declared in code order.
 */
public enum EventType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * MediaPlayer PLAY
     */
    PLAY(1),
    /**
     * MediaPlayer RESUME
     */
    RESUME(2),
    /**
     * MediaPlayer STOP
     */
    STOP(3),
    /**
     * MediaPlayer BUFFERING
     */
    BUFFERING(4),
    /**
     * MediaPlayer ERROR
     */
    ERROR_MEDIAPLAYER(5),
    /**
     * PlayReady ERROR
     */
    ERROR_PLAYREADY(6),
    /**
     * Android System ERROR
     */
    ERROR_ANDROID_SYSTEM(7),
    /**
     * GVP ERROR
     */
    ERROR_GVP(8),
    /**
     * Login
     */
    LOGIN(9),
    /**
     * Authentication
     */
    AUTHENTICATION(10),
    /**
     * Network change
     */
    CHANGE_NETWORK(11),
    /**
     * Browse Home onNow
     */
    BROWSE_HOME_ONNOW(12),
    /**
     * Browse home upcoming
     */
    BROWSE_HOME_UPCOMING(13),
    /**
     * Browse Epg onNow
     */
    BROWSE_EPG_ONNOW(14),
    /**
     * Browse Epg upcoming
     */
    BROWSE_EPG_UPCOMING(15),
    /**
     * Browse Library home
     */
    BROWSE_LIBRARY_HOME(16),
    /**
     * Browse Library category
     */
    BROWSE_LIBRARY_CATEGORY(17),
    /**
     * Browse Search
     */
    BROWSE_SEARCH(18),
    /**
     * Browse Detail VOD
     */
    BROWSE_DETAIL_VOD(19),
    /**
     * Browse Detail Live
     */
    BROWSE_DETAIL_LIVE(20);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private EventType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return EventType
     */
    public static EventType fromInt(final int value) {
        try {
            // The position equals the code because the constants are declared in code order. Any
            // code outside 0..20 falls back to UNKNOWN.
            return EventType.values()[value];
        } catch (final Exception e) {
            return EventType.values()[0];
        }
    }

    /**
     * @return boolean
     */
    public final boolean isError() {
        // Exactly the four ERROR_* constants count as errors. A new error constant has to be added
        // to this check as well.
        if (this == ERROR_MEDIAPLAYER || this == ERROR_PLAYREADY
                || this == ERROR_GVP || this == ERROR_ANDROID_SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return String value
     */
    public final String toString() {
        // Returns the constant name, e.g. "BROWSE_SEARCH", not the numeric code. Because it is
        // final, no constant can override it.
        return name();
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
