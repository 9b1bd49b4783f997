package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.library.LibraryActivity;

/** The drawer's sections and categories, the action-bar title, back, and the connection dialog offline. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void drawerTitleAndBackTakeTheUserThroughTheSections() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        ListView drawer = onNow.findViewById(ViewIds.left_drawer);
        // the library's categories from GetAllChannels, without the PIN-protected one and the rentals (TVoD) tree
        assertTrue(AppHost.runUntil(() -> drawer.getCount() == 6, 20000));
        assertEquals(List.of("ON NOW", "TV GUIDE", "LIBRARY", "MOVIES", "SERIES", "KIDS"), AppHost.texts(drawer));
        assertEquals("On Now", title(onNow));

        // a cover opens its detail under its own title; back returns to On Now's
        ViewGroup picks = onNow.findViewById(ViewIds.row_editor_pics);
        assertTrue(AppHost.runUntil(() -> picks.getChildCount() > 0, 20000));
        picks.getChildAt(0).performClick();
        assertEquals("The Long Winter", title(onNow));
        onNow.onBackPressed();
        assertEquals("On Now", title(onNow));

        // the title opens the TV guide
        onNow.getActionBar().getCustomView().performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof TVGuideActivity, 10000));
        Activity guide = AppHost.current();
        assertEquals("TV Guide", title(guide));

        // offline, the library is refused with the connection dialog
        AppHost.setNetwork(false);
        AppHost.pickFromDrawer(guide, 2);
        assertTrue(AppHost.runDrawing(() -> !AppHost.dialogTexts().isEmpty(), 10000));
        assertTrue(AppHost.dialogTexts().contains("There is no network connection. Check your connection and try again."));
        assertTrue(AppHost.current() == guide);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // online, a category opens the library on its tab
        AppHost.setNetwork(true);
        AppHost.pickFromDrawer(guide, 4);
        assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof LibraryActivity, 10000));
        LibraryActivity library = (LibraryActivity) AppHost.current();
        assertEquals("Library", title(library));
        assertEquals("Series", library.pagerAdapter.getPageTitle(library.viewPager.getCurrentItem()));

        // the drawer's On Now and TV Guide rows; back on a section leaves the app
        AppHost.pickFromDrawer(library, 0);
        assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof OnNowActivity, 10000));
        Activity home = AppHost.current();
        assertEquals("On Now", title(home));
        AppHost.pickFromDrawer(home, 1);
        assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof TVGuideActivity, 10000));
        AppHost.current().onBackPressed();
        assertTrue(AppHost.runUntil(() -> AppHost.current() == null, 5000));
        AppHost.server.stop();
    }

    private static String title(Activity activity) {
        return AppHost.texts(activity.getActionBar().getCustomView()).get(0);
    }
}
