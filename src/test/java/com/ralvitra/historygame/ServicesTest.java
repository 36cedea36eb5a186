/*
 * Tests the request manager, the shared image loader and ReadFromfile under Robolectric, against a
 * LocalServer that setUp creates fresh for each test and tearDown closes. Every test runs after
 * setUp has launched the landing page, which supplies the context for the requests and the asset
 * reads. The request tests pass the shared delegate, which turns each callback into a string in
 * the events list, so a test checks the callback order by comparing that list.
 */
package com.ralvitra.historygame;

import static com.ralvitra.historygame.QuizFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralvitra.historygame.restfull_request_manager.Request_Manager;
import com.ralvitra.historygame.restfull_request_manager.Request_Response;
import com.ralvitra.historygame.screens.Activity_Landing_Page;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Jobs 11 to 13: Request_Manager, the image loader and ReadFromfile. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    LocalServer server;
    Activity_Landing_Page page;
    /**
     * A finished request adds exactly two entries here, "start" and then one "ok" or "fail" entry,
     * because processUpdate adds nothing.
     */
    final List<String> events = new ArrayList<>();
    final Request_Response delegate = new Request_Response() {
        public void processStart(Object start) { events.add("start"); }
        public void processSuccessful(Object result) { events.add("ok " + result); }
        public void processFail(Object error) { events.add("fail " + error); }
        public void processUpdate(Object update) { }
    };

    @Before
    public void setUp() throws Exception {
        allowSound();
        server = new LocalServer();
        page = (Activity_Landing_Page) launch();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The dialog is read straight after sending, so it must be the progress dialog this request
     * opened. Waiting for two events means waiting for the outcome, after which the dialog must be
     * closed.
     */
    void get(String path) throws InterruptedException {
        new Request_Manager(page).sendGetRequest(server.url(path), "test", delegate);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> events.size() == 2);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aGetRequestHandsTheBodyToTheDelegate() throws Exception {
        server.put("/quiz", "<history/>");
        get("/quiz");
        assertEquals(List.of("start", "ok <history/>"), events);
    }

    @Test
    public void aFailingAddressHandsTheErrorToTheDelegate() throws Exception {
        get("/missing");
        assertEquals("start", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("fail com.android.volley."));
    }

    @Test
    public void theImageLoaderFetchesAnImageOnceAndThenServesItFromMemory() throws Exception {
        server.files.put("/on.png", Files.readAllBytes(Paths.get("src/main/res/drawable/on.png")));
        List<Bitmap> loaded = new ArrayList<>();
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader first answers immediately with a null bitmap while it
                // fetches, so only real bitmaps are counted.
                if (response.getBitmap() != null) loaded.add(response.getBitmap());
            }
            public void onErrorResponse(VolleyError error) { }
        };
        game().getImageLoader().get(server.url("/on.png"), listener);
        waitUntil(() -> loaded.size() == 1);

        // This second request hits the loader's memory cache. The listener fires again with the
        // cached bitmap, so loaded reaches 2, but the server still counts one fetch.
        ImageLoader.ImageContainer again = game().getImageLoader().get(server.url("/on.png"), listener);
        assertNotNull(again.getBitmap());
        assertEquals(2, loaded.size());
        assertEquals(1, server.count("/on.png"));
    }

    @Test
    public void readFromfileJoinsTheLinesOfAnAssetAndGivesNothingForAMissingOne() throws Exception {
        String font = "font/mangan_hova_heavy.otf";
        try (InputStream in = app().getAssets().open(font)) {
            String whole = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The asset is decoded as UTF-8 and stripped of every CR and LF, so ReadFromfile must
            // return its lines joined with no separator.
            assertEquals(whole.replaceAll("[\r\n]", ""), page.ReadFromfile(font, page));
        }
        // An asset that cannot be opened yields an empty string, not an exception.
        assertEquals("", page.ReadFromfile("missing.txt", page));
    }
}
