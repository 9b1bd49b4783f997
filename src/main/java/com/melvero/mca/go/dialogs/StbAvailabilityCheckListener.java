package com.melvero.mca.go.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/** Registro de elección del usuario sobre si dispone o no de un STB compatible */
final class StbAvailabilityCheckListener implements CompoundButton.OnCheckedChangeListener {

	final DetailDialogFragment fragment;

	StbAvailabilityCheckListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Assumes the fragment is still attached; once detached, getActivity() returns null and
		// the application-context lookup below would fail.
		Context context = fragment.getActivity();
		// the stored preference is the inverse of the checkbox state
		boolean contentAvailableOnStb = !isChecked;
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context
						.getApplicationContext());

		if (preferences != null) {
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(
					"key_content_available_on_stb",
					contentAvailableOnStb);
			// commit() writes synchronously, so the value is stored before this callback returns.
			editor.commit();
		}
	}

}
