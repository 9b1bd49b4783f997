/*
 * Ties a dialog button to the EditText that holds the PIN. On click, onPinEntered gets that same
 * field and reads whatever it holds then, not what it held when the dialog was built.
 */
package com.melvero.mca.go.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

final class VoDInputDialogClickListener
        implements android.content.DialogInterface.OnClickListener
{

    VoDInputDialogClickListener(VoDPlayerFragment vodplayerfragment, EditText edittext)
    {
        vodPlayerFragment = vodplayerfragment;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.onPinEntered(vodPlayerFragment, input);
    }

    final EditText input;
    final VoDPlayerFragment vodPlayerFragment;
}
