package com.melvero.mca.gvpclient.request.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveChannelFlagsUpdate;
import com.melvero.mca.gvpclient.model.LiveProgram;

/** BaseActivity.onResume syncs the EPG into the local database; a second sync of the same version refreshes the flags. */
@RunWith(RobolectricTestRunner.class)
public class EpgSyncTest {

    @Test
    public void syncFillsTheLocalEpgAndASecondSyncRefreshesTheFlags() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        EPGResolver epg = new EPGResolver(onNow, true);
        TextView liveTitle = onNow.findViewById(ViewIds.text_title_miniguide);
        assertTrue(AppHost.runUntil(() -> epg.selectNowLiveProgramOnChannel(4) != null, 60000));
        // the streams and the programmes are asked for side by side
        assertEquals(List.of("GetPersonalLiveChannels", "GetEpgVersion", "GetLiveChannelsPlayback"), epgCalls(0).subList(0, 3));
        assertTrue(epgCalls(0).containsAll(List.of("GetUserAvailableStreams", "GetDetailedLiveChannelsSchedules")));

        // personal channels (the PIN channel 5 left out), channels, streams and programmes in the local database
        assertEquals(List.of(1, 2, 3, 4), epg.selectSubscribedChannelList());
        assertEquals(List.of(3), epg.selectFavoriteChannelsList());
        assertEquals(1, epg.selectLastViewedChannelId());
        assertEquals(List.of(1, 2, 3, 4), epg.selectAllLiveChannelsIds());
        assertTrue(epg.selectLiveStreamsOnChannel(1, false).stream().map(s -> s.url).toList()
                .contains("http://127.0.0.1:" + AppHost.server.port() + "/live/NOV1/ss/Manifest"));

        // back in the app later, the same EPG version: the flags are refreshed, the channels and streams are not fetched again
        long version = epg.getEPGVersion();
        LiveChannelFlagsUpdate stale = new LiveChannelFlagsUpdate();
        stale.id = 4;
        epg.updateActiveLiveChannel(stale);
        assertEquals(LiveChannelMode.SUBSCRIBED, epg.selectLiveChannelWithPrograms(4).mode);
        int before = AppHost.server.requests().size();
        AppHost.leave(onNow);
        AppHost.run(Duration.ofSeconds(3));
        AppHost.comeBack(onNow);
        assertTrue(AppHost.runUntil(() -> epg.selectLiveChannelWithPrograms(4).mode == LiveChannelMode.PVR, 20000));
        assertEquals(List.of("GetPersonalLiveChannels", "GetEpgVersion", "GetLiveChannelsPlayback"), epgCalls(before).subList(0, 3));
        assertFalse(epgCalls(before).contains("GetUserAvailableStreams"));
        assertEquals(version, epg.getEPGVersion());
        // On Now, shown since the sign-in with an empty local EPG, was refreshed by the sync's broadcasts
        LiveProgram now = epg.selectNowLiveProgramOnChannel(1);
        assertTrue(liveTitle.getText().toString(), AppHost.runUntil(() -> liveTitle.getText().toString().equals(now.name), 10000));
        epg.release();
        AppHost.server.stop();
    }

    /** The EPG methods the server received from the given request on, each once, in order. */
    private static List<String> epgCalls(int from) {
        return AppHost.server.requests().subList(from, AppHost.server.requests().size()).stream()
                .filter(c -> c.service.equals("EpgService")).map(c -> c.method).distinct().toList();
    }
}
