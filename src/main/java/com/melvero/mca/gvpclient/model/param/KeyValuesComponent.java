package com.melvero.mca.gvpclient.model.param;

public enum KeyValuesComponent {
    /**
     * Global
     */
    GLOBAL("Global");

    private String value;

    /**
     * Private constructor
     *
     * @param value
     */
    private KeyValuesComponent(final String value) {
        this.value = value;
    }

    /**
     * @return String value
     */
    public final String value() {
        // Returns the mixed-case name, e.g. "Global" for GLOBAL, not name().
        return this.value;
    }

}
