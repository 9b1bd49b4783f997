/*
 * Four row kinds with no extra data. Their ordinals follow declaration order.
 */
package com.melvero.mca.go.fragments;

enum RowCategory
{
    EDITOR_PICKS, RECOMMENDATIONS, TRANSACTIONAL, WATCHED;
    private RowCategory() {}
}
