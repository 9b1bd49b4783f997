/*
 * Builds one analytics record from a collection, the collection's wire event name, a timestamp and
 * a payload that is either a plain string or a string map. The constants are map keys and fixed
 * values for that payload. Only event, timestamp and the map carry Key annotations, so only they
 * map to JSON keys. The collection and the string payload stay plain Java fields.
 */
package com.melvero.mca.gvpclient.model.param;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import java.util.WeakHashMap;

public class AnalyticsEvent {

    public static final String DEVICE_MODEL = "DEVICEMODEL";
    public static final String DEVICE_OPERATING_SYSTEM = "DEVICEOPERATINGSYSTEM";
    public static final String DEVICE_MANUFACTURER = "DEVICEMANUFACTURER";
    public static final String CLIENT_VERSION = "CLIENTVERSION";

    public static final String INSTANT_PLAYBACK = "INSTANTPLAYBACK";
    public static final String MEDIA_ID = "MEDIAID";
    public static final String EVENT_TYPE = "EVENTTYPE";

    public static final String LIVE_STREAM_QUALITY_NAME = "LIVESTREAMQUALITYNAME";
    public static final String CHANNEL_NAME = "CHANNELNAME";
    public static final String LIVE_STREAM_ID = "LIVESTREAMID";
    public static final String PROGRAM_NAME = "PROGRAMNAME";
    public static final String PROGRAM_ID = "PROGRAMID";
    public static final String CHANNEL_ID = "CHANNELID";
    public static final String CHANNEL_CALL_LETTER = "CHANNELCALLLETTER";

    public static final String CONTENT_ID = "CONTENTID";
    public static final String CONTENT_TYPE = "CONTENTTYPE";

    public static final String BROWSE_UPCOMING = "upcoming";
    public static final String BROWSE_NOW_LIVE = "nowlive";
    public static final String CATEGORY_NAME = "CATEGORYNAME";
    public static final String SEARCH_NAME = "SEARCHNAME";
    public static final String SCREEN_RESOLUTION = "SCREENRESOLUTION";

    public static final String NETWORK_TYPE = "NETWORKTYPE";
    public static final String NETWORK_TYPE_NONE = "None";
    public static final String NETWORK_TYPE_WIFI = "Wifi";
    public static final String NETWORK_TYPE_MOBILE = "Mobile";

    /**
     * Kept alongside event so callers can still read the enum; it has no Key annotation.
     */
    public EventCollection collection;

    @Key("Event")
    public String event;

    @Key("Timestamp")
    public long timestamp;

    /**
     * Set only by the String constructors, which leave dataObj null; the map constructors do the
     * reverse and leave this null.
     */
    public String dataStr;

    @Key("Data")
    public WeakHashMap<String, String> dataObj;

    /**
     * Stamps the event with GVPConfiguration.getTimestamp() and delegates to the
     * explicit-timestamp String constructor; the map variant below does the same for map payloads.
     */
    public AnalyticsEvent(final EventCollection collection, final String data) {
        this(collection, GVPConfiguration.getTimestamp(), data);
    }

    public AnalyticsEvent(final EventCollection collection, final WeakHashMap<String, String> data) {
        this(collection, GVPConfiguration.getTimestamp(), data);
    }

    /**
     * collection must not be null, because its value() is read to fill event in every constructor.
     */
    public AnalyticsEvent(final EventCollection collection, final long timestamp,
            final String data) {
        this.collection = collection;
        this.event = collection.value();
        this.timestamp = timestamp;
        this.dataStr = data;
    }

    public AnalyticsEvent(final EventCollection collection, final long timestamp,
            final WeakHashMap<String, String> data) {
        this.collection = collection;
        this.event = collection.value();
        this.timestamp = timestamp;
        this.dataObj = data;
    }
}
