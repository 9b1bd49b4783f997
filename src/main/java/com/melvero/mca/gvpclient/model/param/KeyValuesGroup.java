package com.melvero.mca.gvpclient.model.param;

public enum KeyValuesGroup {

    /**
     * Channel Map
     */
    CHANNELMAP("ChannelMap");

    private String value;

    /**
     * Private constructor
     *
     * @param value
     */
    private KeyValuesGroup(final String value) {
        this.value = value;
    }

    /**
     * @return String value
     */
    public final String value() {
        // Returns the mixed-case name, e.g. "ChannelMap" for CHANNELMAP, not name().
        return this.value;
    }

}
