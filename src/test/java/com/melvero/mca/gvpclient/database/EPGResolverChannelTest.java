package com.melvero.mca.gvpclient.database;

import static org.junit.Assert.assertEquals;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EPGResolverChannelTest {

    private static LiveChannel channel(int id, boolean playback) {
        LiveChannel c = new LiveChannel();
        c.id = id;
        c.name = "Channel " + id;
        c.callLetter = "C" + id;
        c.channelNumber = id;
        c.epgId = 100 + id;
        c.isActive = true;
        c.isPlayback = playback;
        c.isDvr = true;
        Image logo = new Image();
        logo.type = 6;
        logo.url = "http://127.0.0.1/logo" + id + ".png";
        c.images = new ArrayList<Image>(Arrays.asList(logo));
        return c;
    }

    @Test
    public void channelsStoredBySyncAreReadBackWithTheirMode() {
        // Android creates the declared provider at process start, which sets EPGDBProvider.sAuthority;
        // Robolectric creates providers lazily, so the test creates it here.
        Robolectric.setupContentProvider(EPGDBProvider.class, "com.melvero.mca.go.database.epgdbprovider");
        EPGResolver resolver = new EPGResolver(RuntimeEnvironment.getApplication(), true);
        resolver.insertSubscribedChannels(Arrays.asList(1, 2));
        resolver.insertLiveChannels(Arrays.asList(channel(1, true), channel(2, false), channel(3, true)), 5L);
        resolver.updateChannelsView();

        Map<Integer, LiveChannel> read = new HashMap<Integer, LiveChannel>();
        for (LiveChannel c : resolver.selectAllLiveChannelsForEPG(false)) {
            read.put(c.id, c);
        }
        assertEquals(LiveChannelMode.SUBSCRIBED, read.get(1).mode);
        assertEquals(LiveChannelMode.PVR, read.get(2).mode);
        assertEquals(LiveChannelMode.NON_SUBSCRIBED, read.get(3).mode);
        LiveChannel first = read.get(1);
        assertEquals("C1", first.callLetter);
        assertEquals(101, first.epgId);
        assertEquals("http://127.0.0.1/logo1.png", first.imageUrl);

        LiveChannel pvr = resolver.selectLiveChannelWithPrograms(2);
        assertEquals(LiveChannelMode.PVR, pvr.mode);
        List<Integer> now = new ArrayList<Integer>();
        for (LiveChannel c : resolver.selectLiveChannelsNow()) {
            now.add(c.id);
        }
        assertEquals(Arrays.asList(1), now);
        resolver.release();
    }
}
