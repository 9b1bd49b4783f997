/*
 * Click listener that, for any view it is attached to, asks the owning BaseActivity to open the TV
 * guide.
 */
package com.melvero.mca.go.activities;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
    final BaseActivity activity;

    ActionClickListener(BaseActivity activity) { this.activity = activity; }

    @Override public final void onClick (View view) { this.activity.openTvGuide (); }

}
