/*
 * Checks how EPG requests turn raw bodies into responses through postAction. The first test runs
 * each of four requests on an empty body, on one daemon worker thread, with a 10-second limit per
 * parse, and expects status -1 from every one. The second test checks that a Count placed after a
 * List of nested objects is still found.
 */
package com.melvero.mca.gvpclient.request.epg;

import static org.junit.Assert.assertEquals;

import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgResponseParseTest {

    @Test
    public void emptyBodyIsAnErrorResponseForEachEpgRequest() throws Exception {
        // Parsed on a daemon thread: a parse that never ends (a busy loop ignores Robolectric's
        // @Test timeout interrupt) fails here with a TimeoutException instead of hanging the run.
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread parser = new Thread(runnable);
            parser.setDaemon(true);
            return parser;
        });
        try {
            List<EPGRequest<?>> requests = Arrays.<EPGRequest<?>>asList(
                    new GetPersonalLiveChannelsRequest(),
                    new UpdateActiveLiveChannelsListRequest(),
                    new GetLiveChannelsListRequest(),
                    new GetDetailedLiveChannelSchedulesRequest());
            for (EPGRequest<?> request : requests) {
                GVPResponse<?> response = executor.submit(() -> request.postAction("")).get(10, TimeUnit.SECONDS);

                // The request's class name is the assertion message, so a failure names the
                // request that broke.
                assertEquals(request.getClass().getSimpleName(), -1, response.statusCode);
            }
        } finally {
            // shutdownNow only interrupts the worker; a busy loop that ignores interrupts keeps
            // running, but as a daemon it does not block exit.
            executor.shutdownNow();
        }
    }

    @Test
    public void scheduleCountAfterAListWithNestedObjectsIsRead() throws Exception {
        // Count comes after a list whose element holds a nested Details object, so the parser must
        // step over nested braces to reach Count 7.
        GVPResponse<GVPPaginatedList<LiveProgram>> response = new GetDetailedLiveChannelSchedulesRequest()
                .postAction("{\"StatusCode\":0,\"Content\":{\"List\":[{\"ID\":1,\"Details\":{\"A\":1}}],\"Count\":7}}");

        assertEquals(7, response.getContent().count);
    }
}
