package com.melvero.mca.go;

/**
 * Attribute resource identifiers.
 */
public final class Attributes {
}
