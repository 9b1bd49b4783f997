/*
 * Four recording states that the detail fragment keeps in recState.
 */
package com.melvero.mca.go.dialogs;

public enum RecordAction {REC, CANCEL, PENDING_REC, PENDING_CANCEL}
