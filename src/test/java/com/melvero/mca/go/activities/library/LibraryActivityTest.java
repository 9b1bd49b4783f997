/*
 * Opens the library from the drawer and checks the tab titles and the screen and uniapi data
 * carried in each tab's page URL. It then sends page calls through the static WebBridgeTest
 * helpers: prompt delivers a named call with a JSON argument and returns the reply, and script
 * reads what the app sent back to a WebView. It covers init, uncloak and login replies, one tab's
 * load timeout and retry, the search and detail actions, the VoD player, and switching tabs. The
 * tab fragments come from LibraryPagerAdapter.getFragment, and each tab holds its own WebView.
 */
package com.melvero.mca.go.activities.library;

import static com.melvero.mca.go.hybridge.WebBridgeTest.prompt;
import static com.melvero.mca.go.hybridge.WebBridgeTest.screen;
import static com.melvero.mca.go.hybridge.WebBridgeTest.script;
import static com.melvero.mca.go.hybridge.WebBridgeTest.uniapi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.library.adapter.LibraryPagerAdapter;
import com.melvero.mca.go.activities.search.SearchActivity;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.fragments.search.SearchFragment;
import com.melvero.mca.gvpclient.GVPClient;

/** The library's tabs of web pages, their load timeout and retry, and each bridge action the page calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Test
    public void drawerOpensOneWebPagePerCategoryAndThePagesDriveTheApp() throws Exception {
        // Choosing the MOVIES entry lands on tab 1, because All takes tab 0.
        LibraryActivity library = openLibrary(AppHost.signIn("anna", "anna1234"), "MOVIES");
        assertEquals(1, library.viewPager.getCurrentItem());
        assertEquals(List.of("All", "Movies", "Series", "Kids"), AppHost.texts(library.tabStrip));
        // Every tab's URL starts with the configured base URL followed by a screen fragment.
        String base = GvpConfigManager.getInstance().getBaseUrl(library) + "#screen=";
        WebView all = webView(0);
        assertTrue(shadowOf(all).getLastLoadedUrl().startsWith(base));
        // The All tab's screen names category 1 as main and lists categories 2 to 4 as
        // subcategories, in tab order.
        assertEquals("{\"data\":{\"main\":{\"id\":1,\"special\":false},\"sub\":[{\"title\":\"Movies\",\"id\":2,\"special\":false},"
                + "{\"title\":\"Series\",\"id\":3,\"special\":false},{\"title\":\"Kids\",\"id\":4,\"special\":false}]},\"id\":\"library\"}",
                screen(shadowOf(all).getLastLoadedUrl()).toString());
        // The page must receive the stored session's current access token and the stub server's
        // API URL.
        String token = GVPClient.getStoredGVPSession().getAccessToken().token;
        assertEquals(token, uniapi(shadowOf(all).getLastLoadedUrl()).getString("token"));
        assertEquals(AppHost.server.apiUrl(), uniapi(shadowOf(all).getLastLoadedUrl()).getString("baseURL"));
        // A category tab's screen carries only its own category, with an empty subcategories list.
        assertEquals("{\"data\":{\"channel\":{\"id\":2,\"title\":\"Movies\",\"special\":false},\"subcategories\":[]},\"id\":\"category\"}",
                screen(shadowOf(webView(1)).getLastLoadedUrl()).toString());

        // init is echoed back, uncloak hides the spinner and cancels the timeout, login sends the token back
        assertEquals("{\"ok\":true}", prompt(all, "init", "{\"initialized\":true}"));
        assertTrue(script(all).contains("'hybridge:ready'") && script(all).contains("\"event\":\"READY\""));
        prompt(all, "uncloak", "{}");
        // Once uncloak arrives, tab 0's loading view is hidden.
        assertFalse(LibraryPagerAdapter.getFragment(0).getView().findViewById(ViewIds.webview_loading).isShown());
        prompt(all, "login", "{}");
        // The reply to login carries the stored session's token and its expiration.
        assertTrue(script(all).contains("'hybridge:message'") && script(all).contains("\"Token\":\"" + token + "\",\"Expiration\":"
                + GVPClient.getStoredGVPSession().getAccessToken().expiration));
        assertNull(script(webView(1))); // the other tab's page got nothing: one broadcaster per WebView

        // the Movies page never uncloaks: its error view shows after the timeout and retry reloads it
        View movies = LibraryPagerAdapter.getFragment(1).getView();
        // Tab 1 never sends uncloak, so its error view appears after the timeout. The wait allows
        // up to 20 seconds.
        assertTrue(AppHost.runUntil(() -> movies.findViewById(ViewIds.webview_error).isShown(), 20000));
        AppHost.run(Duration.ofSeconds(1));
        // A second later, tab 0 still shows no error, because its uncloak cancelled its timeout.
        assertFalse(LibraryPagerAdapter.getFragment(0).getView().findViewById(ViewIds.webview_error).isShown());
        movies.findViewById(ViewIds.webview_try_again_link).performClick();
        // The retried URL ends with &1, so it differs from the first load's URL.
        assertTrue(shadowOf(webView(1)).getLastLoadedUrl().endsWith("&1"));
        // The loading view shows again while the reloaded page loads.
        assertTrue(movies.findViewById(ViewIds.webview_loading).isShown());

        // search and goToProgramDetail open the native search on its VoD tab
        prompt(all, "search", "{\"term\":\" robot \"}");
        // The term was sent padded with spaces; the search screen must show it trimmed and in
        // quotes.
        assertSearch("\"robot\"");
        // goToProgramDetail arrives as a hybridge URL whose query is the URL-encoded JSON
        // argument, going through the WebViewClient rather than through prompt.
        all.getWebViewClient().shouldOverrideUrlLoading(all, "hybridge://goToProgramDetail?" + Uri.encode("{\"catalogItemId\":5202,\"term\":\"Robot Garden\"}"));
        assertSearch("\"Robot Garden\"");

        // goToDetail opens the detail page, where play adds the VoD player
        prompt(all, "goToDetail", "{\"id\":101,\"title\":\"The Lighthouse Keeper\"}");
        WebView detail = com.melvero.mca.go.hybridge.WebBridgeTest.webView(library, "DETAIL");
        // The detail page's screen carries only the item id, 101.
        assertEquals("{\"data\":101,\"id\":\"detail\"}", screen(shadowOf(detail).getLastLoadedUrl()).toString());
        prompt(detail, "play", "{\"id\":101,\"movie\":{\"ID\":101,\"Title\":\"The Lighthouse Keeper\",\"AgeRating\":{\"Age\":12,\"ID\":3,\"IsAdult\":false,\"Name\":\"12\"},"
                + "\"Medias\":[{\"ID\":1012,\"Quality\":2,\"Type\":1,\"DRM\":2,\"PlayTypeValue\":1}],\"Tags\":[],\"CanWatch\":{\"MovieAccessReason\":1,\"PricingModel\":{\"Quality\":2}}}}");
        // The play call is answered by adding the fragment tagged PLAY_VOD.
        assertNotNull(library.getFragmentManager().findFragmentByTag("PLAY_VOD"));
        library.onBackPressed();
        library.onBackPressed();
        // Half a second lets the two back presses settle before the next page call.
        AppHost.run(Duration.ofMillis(500));

        // goToCategory switches the tab; the drawer's Library entry goes back to the first
        prompt(all, "goToCategory", "{\"id\":4}");
        // Category id 4 is Kids, the fourth tab, at index 3.
        assertEquals(3, library.viewPager.getCurrentItem());
        // Choosing LIBRARY while the library is open keeps the same activity and moves it to tab
        // 0.
        assertEquals(library, openLibrary(library, "LIBRARY"));
        assertEquals(0, library.viewPager.getCurrentItem());
    }

    /**
     * Waits for the search screen to show the quoted term. Every SearchFragment must have a query
     * and no load in progress; both are private fields read by reflection. Then it checks that tab
     * 1 is selected and closes the search.
     */
    private void assertSearch(String title) {
        // every tab's answer is in before the search is closed: one arriving later would reach a detached tab
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof SearchActivity
                && AppHost.texts(AppHost.current().getWindow().getDecorView()).contains(title)
                && AppHost.current().getFragmentManager().getFragments().stream().allMatch(f -> !(f instanceof SearchFragment)
                        || ReflectionHelpers.getField(f, "currentQuery") != null && !(Boolean) ReflectionHelpers.getField(f, "loadingInProgress")), 10000));
        assertEquals(1, ((SearchActivity) AppHost.current()).viewPager.getCurrentItem());
        AppHost.current().finish();
        AppHost.run(Duration.ofMillis(300));
    }

    private static WebView webView(int page) {
        // The WebView inside the fragment of the tab at this position.
        return LibraryPagerAdapter.getFragment(page).getView().findViewById(ViewIds.webview);
    }

    /** Opens the drawer and taps the entry, as a user does; returns the library once the drawer has closed. */
    private static LibraryActivity openLibrary(Activity from, String entry) {
        // The entry's position comes from the drawer's row texts, so it follows the drawer's
        // order. An entry that is missing gives -1.
        AppHost.pickFromDrawer(from, AppHost.texts(from.findViewById(ViewIds.left_drawer)).indexOf(entry));
        DrawerLayout drawer = from.findViewById(ViewIds.drawer_layout);
        // The wait also requires the drawer to close, so the next pick from the drawer starts with
        // it closed.
        assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof LibraryActivity && !drawer.isDrawerOpen(from.findViewById(ViewIds.container_menu)), 10000));
        // One more second passes before the library is returned.
        AppHost.run(Duration.ofSeconds(1));
        return (LibraryActivity) AppHost.current();
    }
}
