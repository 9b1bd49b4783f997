/*
 * Retry click listener for OnNowFragment. Any click reloads recommendations through the fragment's
 * static loadRecommendations.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class RecommendationsRetryClickListener
        implements android.view.View.OnClickListener
{

    RecommendationsRetryClickListener(OnNowFragment onnowfragment)
    {
        onNowFragment = onnowfragment;
    }

    public final void onClick(View view)
    {
        OnNowFragment.loadRecommendations(onNowFragment);
    }

    final OnNowFragment onNowFragment;
}
