/*
 * On click, the clicked view goes with the fragment to VoDPlayerFragment's static showTrackMenu.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class VoDTrackMenuClickListener
        implements android.view.View.OnClickListener
{

    VoDTrackMenuClickListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void onClick(View view)
    {
        VoDPlayerFragment.showTrackMenu(vodPlayerFragment, view);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
