/*
 * Stand-in for a DRM SDK type whose code is in the SDK's native part (not shipped), not the vendor's code:
 * the members the shipped Java layer names, written from its call sites; nothing in the app runs them.
 */
package com.brivolor.drmdlc.api;

interface IDxDrmCoreFile {
}
