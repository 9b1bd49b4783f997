/*
 * Checks how server responses become results for a request listener. deliver parses JSON with the
 * type that GetLiveChannelsListRequest declares and hands the GVPResponse to an anonymous
 * GVPRequestListener. That listener's onRequestSuccess is expected to route status 0 to
 * onGvpRequestSuccess with the content, and other codes to onGvpRequestFailure with a
 * GVPClientException. Both callbacks append to results, which the tests then inspect. The last
 * test parses an empty body with the count request on a daemon thread under a 10-second limit.
 */
package com.melvero.mca.gvpclient.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.epg.GetLiveChannelsListRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GVPResponseTest {

    /**
     * JUnit makes a new instance for each test method, so each test sees only its own deliveries
     * and index 0 is the first one.
     */
    private final List<Object> results = new ArrayList<Object>();

    /** Parses with the channel request's own response type and hands the result to a listener. */
    private void deliver(String json) {
        @SuppressWarnings("unchecked")
        GVPResponse<GVPPaginatedList<LiveChannel>> response = (GVPResponse<GVPPaginatedList<LiveChannel>>)
                GVPParser.parseJSON(json, new GetLiveChannelsListRequest().getType());
        new GVPRequestListener<GVPPaginatedList<LiveChannel>>() {
            @Override
            public void onGvpRequestSuccess(GVPPaginatedList<LiveChannel> result) {
                results.add(result);
            }

            @Override
            public void onGvpRequestFailure(GVPClientException exception) {
                results.add(exception);
            }
        }.onRequestSuccess(response);
    }

    @Test
    public void envelopeAndPaginatedListParseIntoTheModels() {
        // The server's keys (ID, Name, CallLetter, EpgChannelId, Active, Images, LiveStreamList)
        // must map onto the LiveChannel fields asserted below; Name is read back through getTitle.
        deliver("{\"StatusCode\":0,\"Severity\":0,\"StatusMessage\":\"OK\",\"Content\":{\"Offset\":0,\"Limit\":100,"
                + "\"Count\":1,\"List\":[{\"ID\":7,\"Name\":\"Seven\",\"CallLetter\":\"SVN\",\"ChannelNumber\":3,"
                + "\"EpgChannelId\":70,\"Active\":true,\"IsPlayback\":false,\"Dvr\":true,"
                + "\"Images\":[{\"ID\":1,\"Type\":6,\"Url\":\"http://127.0.0.1/logo.png\",\"Width\":80,\"Height\":80}],"
                + "\"LiveStreamList\":[{\"ID\":9,\"Url\":\"http://127.0.0.1/s\",\"Quality\":2,\"StreamingType\":1}]}]}}");

        @SuppressWarnings("unchecked")
        GVPPaginatedList<LiveChannel> page = (GVPPaginatedList<LiveChannel>) results.get(0);
        assertEquals(100, page.limit);
        assertEquals(1, page.count);
        LiveChannel channel = page.list.get(0);
        assertEquals(7, channel.id);
        assertEquals("Seven", channel.getTitle());
        assertEquals("SVN", channel.callLetter);
        assertEquals(3, channel.channelNumber);
        assertEquals(70, channel.epgId);
        assertEquals(true, channel.isActive && !channel.isPlayback && channel.isDvr);
        assertEquals("http://127.0.0.1/s", channel.streams.get(0).url);
        // Mode is not part of the server JSON, so a freshly parsed channel has none.
        assertNull(channel.mode);
        // imageUrl stays unset until selectBestChannelImage picks from images; with a single
        // image, that image's URL is the one chosen.
        channel.selectBestChannelImage();
        assertEquals("http://127.0.0.1/logo.png", channel.imageUrl);
    }

    @Test
    public void nonZeroStatusCodeBecomesAClientExceptionWithThatCode() {
        // Status 223 must reach the failure callback, with its code as the throwable code and
        // StatusMessage as the exception message.
        deliver("{\"StatusCode\":223,\"Severity\":2,\"StatusMessage\":\"Program not found\",\"Content\":null}");

        GVPClientException exception = (GVPClientException) results.get(0);
        assertEquals(223, exception.getThrowableCode());
        assertEquals("Program not found", exception.getMessage());
    }

    @Test
    public void emptyCountBodyIsAnErrorResponseWithoutContent() throws Exception {
        // Parsed on a daemon thread: a parse that never ends (a busy loop ignores Robolectric's
        // @Test timeout interrupt) fails here with a TimeoutException instead of hanging the run.
        FutureTask<GVPResponse<Integer>> parse = new FutureTask<GVPResponse<Integer>>(
                () -> new GVPPaginatedListCountRequest<LiveChannel>().parseStringResponse(""));
        Thread parser = new Thread(parse);
        // A daemon thread does not keep the JVM alive, so a parse that never ends cannot stop the
        // test run from exiting.
        parser.setDaemon(true);
        parser.start();
        // Waits at most 10 seconds; a TimeoutException then fails the test.
        GVPResponse<Integer> response = parse.get(10, TimeUnit.SECONDS);

        // An empty body yields status -1 and no content, not an exception.
        assertEquals(-1, response.statusCode);
        assertNull(response.getContent());
    }
}
