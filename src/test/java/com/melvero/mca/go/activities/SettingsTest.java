/*
 * Drives the developer settings screen, first opened by long-pressing the login screen. It sets
 * two request limits, the web base URL and the non-subscribed-channels flag, then signs in as ben
 * and checks that each change took effect. Next it opens settings from the menu, points the app at
 * a second stub server and picks that API URL, which logs out and empties the guide; the test then
 * signs in on the new server. The click and type helpers act on the fragment that openSettings
 * stores in settings, so openSettings must run after each new settings screen appears and before
 * them.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.database.EPGResolver;

import gvpserver.GvpServer;

/** The developer settings of a debuggable build, opened from the login screen and from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The fragment of the settings screen now open. Each openSettings call replaces it, and click
     * and type read it.
     */
    private PreferenceFragment settings;

    @Test
    public void settingsTakeEffectAndAnotherApiUrlLogsOutToLoginOnIt() throws Exception {
        // a number field the user emptied is stored as ""; it keeps its default, so the app still starts
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_edittext_gvp_core_thread_count", "").commit();
        AppHost.boot();
        AppHost.launchToForm().findViewById(ViewIds.view_login_activity).performLongClick();
        openSettings();
        click("key_edittext_apiurl");
        // The API URL dialog must show the first stub server's URL.
        assertTrue(AppHost.dialogTexts().contains(AppHost.server.apiUrl()));
        ShadowDialog.getLatestDialog().dismiss();
        type("key_edittext_gvp_request_limit", "2");
        type("key_edittext_gvp_request_channels_limit", "2");
        String web = "http://127.0.0.1:" + AppHost.server.port() + "/web2/";
        type("key_edittext_html", web);
        click("key_checkbox_epg_nonsubscribedchannels_conf");
        AppHost.current().onBackPressed();
        // Leaving settings goes back to the login form. signInAgain uses the user name plus 1234
        // as the password.
        Activity onNow = signInAgain("ben", AppHost.server);
        EPGResolver epg = new EPGResolver(onNow);
        // ben subscribes to channels 1 and 2 only; the flag keeps the others in the guide
        assertTrue(AppHost.runUntil(() -> epg.selectAllLiveChannelsIds().size() == 4, 20000));
        // Both paged channel requests must carry limit 2, the value typed into both request limits
        // above.
        assertTrue(AppHost.server.requests().stream().filter(c -> c.method.equals("GetLiveChannelsPlayback")
                || c.method.equals("GetDetailedLiveChannelsSchedules")).allMatch(c -> "2".equals(c.params.get("limit"))));
        View root = onNow.getWindow().getDecorView();
        // Taps the first clickable view whose texts are exactly this title.
        find(root, v -> v.hasOnClickListeners() && AppHost.texts(v).equals(List.of("Harbour Lights"))).performClick();
        AppHost.runUntil(() -> find(root, v -> v instanceof WebView) != null, 10000);
        // The loaded page must start with the web base typed above followed by a hash fragment,
        // which shows the html setting is in use.
        assertTrue(shadowOf((WebView) find(root, v -> v instanceof WebView)).getLastLoadedUrl().startsWith(web + "#"));

        // A second stub server is started from the same data file.
        GvpServer other = GvpServer.start(0, new File("stubs/gvpserver/gvp-data.json"));
        shadowOf(onNow).clickMenuItem(0);
        openSettings();
        type("key_edittext_apiurl", other.apiUrl());
        // This checkbox is clicked here and again once the URL has been chosen, so it ends in the
        // state it started in.
        click("key_checkbox_gvp_conf");
        click("key_list_apiurl");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // choosing another API URL logs out (the trusted device is disabled) and empties the guide
        assertTrue(AppHost.runUntil(() -> AppHost.server.requests().stream().anyMatch(c -> c.method.equals("ModifyTrustedDevice")
                && "false".equals(c.params.get("enabled"))), 10000));
        // The channels table is already empty once the logout request is seen.
        assertEquals(0, epg.selectAllLiveChannelsIds().size());
        click("key_checkbox_gvp_conf");
        AppHost.current().onBackPressed();
        signInAgain("ben", other);
        other.stop();
        AppHost.server.stop();
    }

    private void openSettings() {
        // Waits for the settings activity, then looks its fragment up by tag.
        AppHost.runUntil(() -> AppHost.current() instanceof SettingsActivity, 10000);
        settings = (PreferenceFragment) AppHost.current().getFragmentManager().findFragmentByTag("SettingsFragment");
    }

    /** Taps the preference's row in the settings list. */
    private void click(String key) {
        // The root adapter lists the preference rows in screen order. The row whose item is the
        // same object as the preference for this key gets the click, so the match is by identity.
        ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == settings.findPreference(key)) {
                ((ListView) settings.getView().findViewById(android.R.id.list)).performItemClick(null, i, rows.getItemId(i));
            }
        }
        // Gives the dialog or toggle that the click started 50 ms to run.
        AppHost.run(java.time.Duration.ofMillis(50));
    }

    private void type(String key, String text) {
        // Opening the row shows the edit dialog. The new text is set in its field, and the
        // positive button stores it.
        click(key);
        ((EditTextPreference) settings.findPreference(key)).getEditText().setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(java.time.Duration.ofMillis(50));
    }

    private static Activity signInAgain(String user, GvpServer server) {
        // Waits until the login form is back with its button enabled.
        AppHost.runUntil(() -> AppHost.current() instanceof LoginActivity
                && AppHost.current().findViewById(ViewIds.button_ok_login).isEnabled(), 20000);
        AppHost.submitLogin(AppHost.current(), user, user + "1234");
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 20000));
        // The LoginUserPassword call with this userName must be in the given server's log, which
        // proves the login went to that server.
        assertTrue(server.requests().stream().anyMatch(c -> c.method.equals("LoginUserPassword") && user.equals(c.params.get("userName"))));
        return AppHost.current();
    }

    /** The first view of the tree, depth first, that matches. */
    private static View find(View view, Predicate<View> match) {
        // Pre-order search: a view is tested before its children, so a matching parent wins over a
        // matching child. Returns null when nothing in the tree matches.
        if (match.test(view)) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
