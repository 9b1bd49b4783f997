/*
 * Checks that channels and programmes written through EPGResolver's sync inserts read back with
 * their derived fields. Each test first registers EPGDBProvider with Robolectric, builds a
 * resolver, inserts model objects, reads them back through the resolver or a raw provider query,
 * and releases the resolver. Channel modes come from joining the stored channels with the
 * subscribed ids: in the first test, ids 1 and 2 are subscribed and channel 2 has no playback, so
 * the test expects SUBSCRIBED, PVR and NON_SUBSCRIBED for channels 1, 2 and 3.
 */
package com.melvero.mca.gvpclient.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.LiveProgramDetails;
import com.melvero.mca.gvpclient.model.SubLiveProgram;
import com.melvero.mca.gvpclient.model.type.ImageType;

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

    /**
     * Builds an active, DVR-capable channel whose fields all follow from its id, so the reads can
     * be checked by arithmetic: id 2 gives "C2", channel number 2, epgId 102 and a single logo at
     * logo2.png.
     */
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

        // Keyed by id because the test does not rely on the order selectAllLiveChannelsForEPG
        // returns.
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
        // The resolver is expected to fill imageUrl from the channel's single logo in images,
        // which is the only place that URL was given.
        assertEquals("http://127.0.0.1/logo1.png", first.imageUrl);

        // Channel 2 is subscribed but has no playback, so it must keep PVR when read with its
        // programmes too, not only in the EPG list.
        LiveChannel pvr = resolver.selectLiveChannelWithPrograms(2);
        assertEquals(LiveChannelMode.PVR, pvr.mode);
        List<Integer> now = new ArrayList<Integer>();
        for (LiveChannel c : resolver.selectLiveChannelsNow()) {
            now.add(c.id);
        }
        // Only channel 1 is both subscribed and playback, so PVR channel 2 and unsubscribed
        // channel 3 must both be left out of the channels shown as "now".
        assertEquals(Arrays.asList(1), now);
        resolver.release();
    }

    /**
     * Gives each image a distinct id and a URL built from it, so the stored image ids can be
     * matched back to these objects.
     */
    private static Image image(int id, ImageType type, int width, int height) {
        Image image = new Image();
        image.id = id;
        image.type = type.value();
        image.width = width;
        image.height = height;
        image.url = "http://127.0.0.1/image" + id + ".png";
        return image;
    }

    @Test
    public void programsStoredBySyncKeepTheirPortraitAndLandscapeImageIds() {
        Robolectric.setupContentProvider(EPGDBProvider.class, "com.melvero.mca.go.database.epgdbprovider");
        EPGResolver resolver = new EPGResolver(RuntimeEnvironment.getApplication(), true);
        // Id 40 is the row that the raw query below selects with "_id=40".
        LiveProgram program = new LiveProgram(40);
        program.channelId = 1;
        program.epgProgramId = 400;
        program.name = "Forty";
        program.startTime = 1000;
        program.endTime = 2000;
        program.program = new SubLiveProgram();
        program.program.details = new LiveProgramDetails();
        // The cover is 300x450, taller than wide, and the video frame is 640x360, wider than tall;
        // the test expects ids 11 and 12 in the portrait and landscape columns.
        program.program.details.images = new ArrayList<Image>(Arrays.asList(
                image(11, ImageType.COVER, 300, 450), image(12, ImageType.VIDEOFRAME, 640, 360)));
        resolver.insertLivePrograms(Arrays.asList(program), 5L);

        // Queries the provider directly rather than through the resolver, so the stored column
        // values themselves are checked.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.melvero.mca.go.database.epgdbprovider/program"),
                new String[] {LiveProgramTable.COLUMN_PORTRAIT_IMAGE_ID, LiveProgramTable.COLUMN_LANDSCAPE_IMAGE_ID},
                "_id=40", null, null);
        // moveToFirst is false on an empty cursor, so this fails if no row with _id 40 was
        // written.
        assertTrue(cursor.moveToFirst());
        assertEquals(11, cursor.getInt(0));
        assertEquals(12, cursor.getInt(1));
        cursor.close();
        resolver.release();
    }
}
