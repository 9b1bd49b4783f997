package com.melvero.mca.go.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.fragments.search.SearchLiveFragment;
import com.melvero.mca.go.hybridge.WebBridgeTest;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import gvpserver.GvpServer;

/** Search from the search box, both tabs, paging, error and retry, no results, and each result's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchActivityTest.Searchables.class)
public class SearchActivityTest {

    /** Android's search service (Robolectric's answers none): the app's default searchable activity and its meta-data. */
    @Implements(SearchManager.class)
    public static class Searchables {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            String target = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable");
            ActivityInfo info = pm.getActivityInfo(new ComponentName(app, app.getPackageName() + target), PackageManager.GET_META_DATA);
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData", ClassParameter.from(Context.class, app),
                    ClassParameter.from(ActivityInfo.class, info), ClassParameter.from(int.class, 0));
        }
    }

    @Test
    public void searchBoxListsProgrammesAndFilmsPageByPageAndOpensTheirDetails() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        submit(onNow, "robot");
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof SearchActivity, 10000));
        SearchActivity search = (SearchActivity) AppHost.current();
        assertTrue(AppHost.runUntil(() -> shows(search, "Robot Garden: The Movie") && shows(search, "Robot Garden"), 20000));
        // live tab: programmes by title, genres and cast, by start date, with frames; VoD tab: films and series by title, with covers
        assertEquals(List.of("64 1,1024,2 128 2 40 0", "1,512 1,1024,2 1 1 60 0"), searches());

        // the network drops while the next page loads: the error offers a retry, which reloads from the first page
        GridView live = grid(search, SearchLiveFragment.class);
        AppHost.setNetwork(false);
        live.setSelection(live.getCount() - 1);
        assertTrue(AppHost.runUntil(() -> shows(search, "The search failed.") && shows(search, "Try again"), 10000));
        AppHost.setNetwork(true);
        WebBridgeTest.clickText(search, "Try again", 0);
        assertTrue(AppHost.runUntil(() -> searches().size() >= 3 && shows(search, "Robot Garden"), 10000));

        // scrolling to the end loads the following pages, up to the server's count
        for (int sent = 0; sent != searches().size(); AppHost.run(Duration.ofSeconds(2))) {
            sent = searches().size();
            live.setSelection(live.getCount() - 1);
        }
        List<String> pages = searches().subList(2, searches().size());
        int count = ((GridViewWithHeaderAndFooter) live).getOriginalAdapter().getCount();
        assertEquals((count + 39) / 40, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            assertEquals("64 1,1024,2 128 2 40 " + 40 * i, pages.get(i));
        }
        assertTrue(pages.size() > 2 && shows(search, "TV (" + count + ")"));

        // a live result opens the programme detail
        WebBridgeTest.clickText(search, "Robot Garden", 1);
        assertTrue(AppHost.runUntil(() -> search.getFragmentManager().findFragmentByTag("detailDialog") != null, 5000));
        ((DialogFragment) search.getFragmentManager().findFragmentByTag("detailDialog")).dismiss();

        // a VoD result opens the detail page
        WebBridgeTest.clickText(search, "Films (1)", 0);
        WebBridgeTest.clickText(search, "Robot Garden: The Movie", 0);
        WebView detail = WebBridgeTest.webView(search, "DETAIL");
        assertEquals("{\"data\":102,\"id\":\"detail\"}", WebBridgeTest.screen(shadowOf(detail).getLastLoadedUrl()).toString());
        assertTrue(AppHost.texts(search.getActionBar().getCustomView()).contains("Robot Garden: The Movie"));

        // a new query from the search screen's box comes back to it (singleTop) over the detail; no results offer the other tab
        submit(search, "zzz");
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, search.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(search, again);
        assertTrue(AppHost.runUntil(() -> shows(search, "See the results in \"TV\""), 10000));
        assertEquals("\"zzz\"", ((TextView) search.getActionBar().getCustomView()).getText().toString());
        assertEquals(1, search.viewPager.getCurrentItem());
        WebBridgeTest.clickText(search, "See the results in \"TV\"", 0);
        assertEquals(0, search.viewPager.getCurrentItem());
    }

    /** Types the query into the action bar's search box and submits it, as a user does. */
    static void submit(Activity activity, String query) {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(ViewIds.item_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
    }

    /** The SearchContent calls received: filterBy, searchFields, sortBy, imageType, limit, offset. */
    static List<String> searches() {
        List<String> out = new ArrayList<>();
        for (GvpServer.Call c : AppHost.server.requests()) {
            if (c.method.equals("SearchContent")) {
                out.add(String.join(" ", c.params.get("filterBy"), c.params.get("searchFields"), c.params.get("sortBy"),
                        c.params.get("imageType"), c.params.get("limit"), c.params.get("offset")));
            }
        }
        return out;
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    static GridView grid(Activity activity, Class<?> tab) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(ViewIds.gridview_search);
            }
        }
        return null;
    }
}
