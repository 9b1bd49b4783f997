/*
 * Pairs a numeric JSON product type with the SimpleItem movie it refers to; toString prints both.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Product {
    @Key("ProductType")
    public int productType;

    @Key("Movie")
    public SimpleItem movie;

    @Override
    public String toString() {
        return "Product [ProductType=" + productType + ", SimpleItem=" + movie + "]";
    }
}
