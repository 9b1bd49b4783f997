/*
 * Catalog kind codes 0 to 2 equal declaration order, so fromInt can index values() directly.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogType {
    /**
     * Any
     */
    ANY(0),
    /**
     * Subscription
     */
    SUBSCRIPTION(1),
    /**
     * Transactional
     */
    TRANSACTIONAL(2);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private CatalogType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return CatalogType
     */
    public static CatalogType fromInt(final int value) {
        try {
            // Code 1 yields SUBSCRIPTION; a negative or too-large code throws an index exception
            // and returns ANY instead.
            return CatalogType.values()[value];
        } catch (final Exception e) {
            return CatalogType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }

}
