package com.melvero.mca.go.hybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;

/** The VoD detail page from an On Now cover and again from the page; then the bridge's rules on that page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void coverOpensTheDetailPageASecondDetailReusesItAndTheBridgeRefusesBadCalls() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(onNow.getWindow().getDecorView()).contains("The Long Winter"), 20000));
        clickText(onNow, "The Long Winter", 0);
        WebView page = webView(onNow, "DETAIL");
        assertEquals("{\"data\":106,\"id\":\"detail\"}", screen(shadowOf(page).getLastLoadedUrl()).toString());
        assertTrue(AppHost.texts(onNow.getActionBar().getCustomView()).contains("The Long Winter"));
        Fragment detail = onNow.getFragmentManager().findFragmentByTag("DETAIL");
        int entries = onNow.getFragmentManager().getBackStackEntryCount();

        // a second detail while one shows reloads the same page
        prompt(page, "goToDetail", "{\"id\":101,\"title\":\"The Lighthouse Keeper\"}");
        assertSame(detail, onNow.getFragmentManager().findFragmentByTag("DETAIL"));
        assertEquals("{\"data\":101,\"id\":\"detail\"}", screen(shadowOf(page).getLastLoadedUrl()).toString());
        assertTrue(AppHost.texts(onNow.getActionBar().getCustomView()).contains("The Lighthouse Keeper"));
        assertEquals(entries, onNow.getFragmentManager().getBackStackEntryCount());

        // an unknown action is refused; calls missing their parameters leave the app as it was
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("{\"ok\":false}", prompt(page, "openSettings", "{}"));
        for (String[] call : new String[][] {{"init", "{}"}, {"goToDetail", "{\"id\":102}"}, {"goToCategory", "{}"}, {"play", "{\"id\":102}"},
                {"search", "{\"term\":\"  \"}"}, {"goToProgramDetail", "{\"catalogItemId\":5202}"}}) {
            assertEquals("{\"ok\":true}", prompt(page, call[0], call[1]));
        }
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertNull(script(page));
        assertNull(onNow.getFragmentManager().findFragmentByTag("PLAY_VOD"));
        assertSame(onNow, AppHost.current());
        assertTrue(AppHost.texts(onNow.getActionBar().getCustomView()).contains("The Lighthouse Keeper"));
    }

    /** Calls the native side as the page does, prompt("hybridge:" + action, json); returns the prompt's answer. */
    public static String prompt(WebView view, String action, String json) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, shadowOf(view).getLastLoadedUrl(), "hybridge:" + action, json, result);
        AppHost.run(Duration.ofMillis(500));
        return result.getStringResult();
    }

    /** The last script the native side ran in the page. */
    public static String script(WebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The JSON of one part (screen, uniapi) of the hash of a page's URL. */
    public static JSONObject part(String url, String name) throws Exception {
        for (String part : url.substring(url.indexOf('#') + 1).split("&")) {
            if (part.startsWith(name + "=")) {
                return new JSONObject(Uri.decode(part.substring(name.length() + 1)));
            }
        }
        return null;
    }

    public static JSONObject screen(String url) throws Exception {
        return part(url, "screen");
    }

    public static JSONObject uniapi(String url) throws Exception {
        return part(url, "uniapi");
    }

    /** The WebView of the fragment with the tag, or null. */
    public static WebView webView(Activity activity, String tag) {
        AppHost.runUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null, 5000);
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView().findViewById(ViewIds.webview);
    }

    /** Clicks the index-th shown view with the text, through its nearest clickable ancestor, as a user taps it. */
    public static void clickText(Activity activity, String text, int index) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        View view = found.get(index);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.run(Duration.ofMillis(500));
    }

    private static void find(View view, String text, List<View> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
