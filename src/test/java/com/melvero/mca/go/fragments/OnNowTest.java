package com.melvero.mca.go.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.OnNowActivity;
import com.melvero.mca.go.activities.TVGuideActivity;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveProgram;

/** On Now, signed in as anna: the rows from the server and the live area from the local EPG. */
@RunWith(RobolectricTestRunner.class)
public class OnNowTest {

    @Test
    public void rowsFillFromTheServerAndTheLiveAreaShowsNowThenNext() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        EPGResolver epg = new EPGResolver(onNow, true);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(onNow.getWindow().getDecorView()).containsAll(List.of("The Long Winter", "Glass City"))
                && epg.selectNowLiveProgramOnChannel(epg.selectLastViewedChannelId()) != null, 60000));

        List<String> shown = AppHost.texts(onNow.getWindow().getDecorView());
        // editor's picks (four covers, no captions), then For you, Most rated, Most viewed, Rented, Watched
        assertEquals(4, ((ViewGroup) onNow.findViewById(ViewIds.row_editor_pics)).getChildCount());
        assertTrue(shown.toString(), shown.indexOf("For you") < shown.indexOf("Most rated") && shown.indexOf("Most viewed") > 0
                && shown.indexOf("Rented") < shown.indexOf("Midnight Heist") && shown.indexOf("Midnight Heist") < shown.indexOf("Glass City")
                && shown.subList(shown.indexOf("Watched"), shown.size()).containsAll(List.of("Harbour Lights", "The Long Winter")));
        assertTrue(AppHost.server.requests().stream().map(c -> c.method).toList().containsAll(
                List.of("GetRootRecommendationsByView", "GetUserRentedProducts", "GetUserWatchHistory")));

        // On Now opened again, from the TV guide's drawer: the live area shows the last viewed channel's
        // programme now from the local EPG, and the next one after "Upcoming"
        int channel = epg.selectLastViewedChannelId();
        LiveProgram now = epg.selectNowLiveProgramOnChannel(channel);
        String next = epg.selectLiveProgramOnChannelNoPVR(channel, now.endTime).name;
        onNow.getActionBar().getCustomView().performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof TVGuideActivity, 10000));
        AppHost.pickFromDrawer(AppHost.current(), 0);
        assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof OnNowActivity, 10000));
        TextView liveTitle = AppHost.current().findViewById(ViewIds.text_title_miniguide);
        assertTrue(liveTitle.getText().toString(), AppHost.runUntil(() -> liveTitle.getText().toString().equals(now.name), 10000));
        AppHost.current().findViewById(ViewIds.button_right_timeline).performClick();
        assertTrue(liveTitle.getText().toString(), AppHost.runDrawing(() -> liveTitle.getText().toString().equals(next), 10000));
        epg.release();
        AppHost.server.stop();
    }
}
