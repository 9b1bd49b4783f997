package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * productType stays a raw int, and movie holds the item itself.
 */
public class Product {
    @s(a = "ProductType")
    public int productType;

    @s(a = "Movie")
    public SimpleItem movie;

    @Override
    public String toString() {
        return "Product [ProductType=" + productType + ", SimpleItem=" + movie + "]";
    }
}
