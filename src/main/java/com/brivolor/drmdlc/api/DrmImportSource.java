/*
 * Names where import content comes from; only FILE and URL make the engine record their source
 * name or address on the stream.
 */
package com.brivolor.drmdlc.api;

enum DrmImportSource {
    NONE,
    URL,
    FILE,
    BUFFER,
}
