/*
 * Import phases, advanced only forward from INITIAL through PRE_PROCESS and DOWNLOAD to
 * POST_PROCESS as stream progress is reported.
 */
package com.brivolor.drmdlc.api;

enum DrmImportState {
    INITIAL,
    PRE_PROCESS,
    DOWNLOAD,
    POST_PROCESS,
}
