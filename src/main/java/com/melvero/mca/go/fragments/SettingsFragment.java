/*
 * Shows the settings screen loaded from an XML resource and keeps it consistent with the stored
 * preferences. Two checkboxes decide which fields can be edited: one switches between list pickers
 * and free-text fields for the API URL, instance and request limits, the other does the same for
 * the HTML source. On every preference change the handler refreshes those enabled states, shows
 * the new value of text and list fields as their summary, and reapplies the debug-log, EPG, GVP,
 * analytics and PVR settings. A new API URL or instance id also clears the cached EPG, personal
 * channels and recording schedules, then ends the session.
 */
package com.melvero.mca.go.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;

import com.melvero.mca.go.XmlResources;
import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String logTag = SettingsFragment.class.getSimpleName();

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlResources.settings);
        // Runs the change handler once at creation so the enabled states and app settings are
        // applied before the listener is registered in onResume.
        onSharedPreferenceChanged(null, "");
        
        updateEnabledStates();
        
        Activity mActivity = getActivity();
        
        // The defaults come from the EPG manager's current values; a value the user already stored
        // is left untouched.
        applyDefaultIfUnset("key_epg_slot_time", EPGManager.getInstance(mActivity).getEPGSlotTimePeriod());
        applyDefaultIfUnset("key_checkbox_epg_nonsubscribedchannels_conf", EPGManager.getInstance(mActivity).getNonSubscribedChannelsFlag());
        
        updateHtmlPreferences();
    }
    
    @Override 
    public void onPause() { 
        super.onPause(); 
        // Unregistered while paused, so only changes made while the screen is visible reach
        // onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
    }

    @Override 
    public void onResume() { 
        super.onResume(); 
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { 
        updateEnabledStates();
        updateHtmlPreferences();
        
        // Show the current value as summary
        if (key.indexOf("edittext") != -1) {
            // Keys containing "edittext" are cast to EditTextPreference; because this test comes
            // first, a key containing both "edittext" and "list" takes this branch.
            Preference pref = findPreference(key);
            ((EditTextPreference)pref).setSummary(sharedPreferences.getString(key, ""));
        } else if (key.indexOf("list") != -1) {
            Preference pref = findPreference(key);
            ((ListPreference)pref).setSummary(sharedPreferences.getString(key, ""));
        }
        
        // All five setting groups are reapplied on every change, whichever key changed.
        AppSettings.enableDebugLogs(getActivity().getApplicationContext());
        
        AppSettings.applyEpgSettings(getActivity().getApplicationContext());     
        
        AppSettings.applyGvpSettings(getActivity().getApplicationContext());
        
        AppSettings.applyAnalyticsSettings(getActivity().getApplicationContext());
        
        AppSettings.applyPvrSettings(getActivity().getApplicationContext());
        
        // A new API URL or instance invalidates the cached data and the session
        if(key.equals("key_list_apiurl") || key.equals("key_list_instance_id")){
            // The cached data tied to the old server is cleared before the session is ended.
            EPGManager.getInstance(getActivity()).cleanEPG();
            EPGManager.getInstance(getActivity()).cleanPersonalLiveChannels();
            PVRManager.getInstance(getActivity()).cleanRecordingSchedules();
            GVPClient.logoutSession(null);
        }
    }
    
    /**
     * Enables or Disables PreferenceScreen fields based on values of other fields
     */
    private void updateEnabledStates(){
        // When this checkbox is false, the two list pickers are enabled and the five free-text
        // fields are disabled; when it is true, the reverse holds.
        boolean disabledConfiguration = getPreferenceScreen().getSharedPreferences().getBoolean("key_checkbox_gvp_conf", false);
        
        getPreferenceScreen().findPreference("key_list_apiurl").setEnabled(!disabledConfiguration);
        getPreferenceScreen().findPreference("key_list_instance_id").setEnabled(!disabledConfiguration);
        
        getPreferenceScreen().findPreference("key_edittext_apiurl").setEnabled(disabledConfiguration);
        getPreferenceScreen().findPreference("key_edittext_instance_id").setEnabled(disabledConfiguration);
        
        getPreferenceScreen().findPreference("key_edittext_gvp_request_limit").setEnabled(disabledConfiguration);
        getPreferenceScreen().findPreference("key_edittext_gvp_request_channels_limit").setEnabled(disabledConfiguration);
        getPreferenceScreen().findPreference("key_edittext_gvp_core_thread_count").setEnabled(disabledConfiguration);
        
        // Disabled by default GVP High Load Requests
        getPreferenceScreen().findPreference("key_enable_gvp_high_load_requests").setDefaultValue(false);
    }
    
    /**
     * Sets the default of an attached preference and applies it when no value is stored yet
     */
    private void applyDefaultIfUnset(String key, Object value) {
        Preference pref = getPreferenceScreen().findPreference(key);
        // The default is set even when a value is stored, so it still applies if the stored value
        // is later removed.
        pref.setDefaultValue(value);
        if (getPreferenceScreen().getSharedPreferences().contains(key)) {
            return;
        }
        // A Boolean is applied only to a two-state preference; list and text preferences get the
        // value converted with String.valueOf, and any other combination is left unset.
        if (pref instanceof TwoStatePreference && value instanceof Boolean) {
            ((TwoStatePreference) pref).setChecked((Boolean) value);
        } else if (pref instanceof ListPreference) {
            ((ListPreference) pref).setValue(String.valueOf(value));
        } else if (pref instanceof EditTextPreference) {
            ((EditTextPreference) pref).setText(String.valueOf(value));
        }
    }
    
    /**
     * Enables or Disables HTML preferences based on values of other field
     */
    private void updateHtmlPreferences() {
        // Same switch for the HTML source: checked enables the free-text field and disables the
        // list.
        boolean customHtml = getPreferenceScreen().getSharedPreferences().getBoolean("key_checkbox_html", false);
        
        getPreferenceScreen().findPreference("key_list_html").setEnabled(!customHtml);
        getPreferenceScreen().findPreference("key_edittext_html").setEnabled(customHtml);
    }
}
