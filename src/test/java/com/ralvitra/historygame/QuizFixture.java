/*
 * Static helpers that the three test classes share through a static import. They build group and
 * update XML as strings, write files under the history folder of the app's external files
 * directory, switch the shadow network off, and launch the app through its launcher intent. Moving
 * between screens works by building each started intent into a new activity. LocalServer serves
 * XML over HTTP and records requests. waitUntil polls while advancing the main looper, which
 * background loading needs to deliver its results.
 */
package com.ralvitra.historygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.screens.Activity_Level_Page;
import com.ralvitra.historygame.screens.Activity_Question_Set_Page;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared set-up for the tests: quiz files, a local server, and moving between screens. */
public final class QuizFixture {

    /**
     * Holds only static members, so no instance is made.
     */
    private QuizFixture() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static MyApplication game() {
        // The application singleton whose shared state, such as groups, player and current
        // positions, the tests read and change.
        return MyApplication.getInstance();
    }

    /** Gives Robolectric's stand-in audio device media to play, so the raw sounds can be created. */
    public static void allowSound() {
        // Reports every data source as 100 ms long with no preparation delay, so created players
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    public static void grantStorage() {
        // Tests that skip this reach the permission request path instead of loading.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports not connected, so the app takes its
        // offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A group file: one question set per sound given, each with its levels and questions; the right answer is C. */
    public static String groupFile(int levels, int questions, String... sounds) {
        StringBuilder x = new StringBuilder("<history>");
        for (String sound : sounds) {
            x.append("<questionset session=\"1\" icon=\"i.png\" graphic=\"g.png\" sound=\"").append(sound)
                    .append("\" totalquestion=\"").append(questions).append("\" totallevel=\"").append(levels)
                    .append("\"><title>Set</title>");
            for (int l = 1; l <= levels; l++) {
                x.append("<level number=\"").append(l).append("\">");
                for (int q = 1; q <= questions; q++) {
                    x.append("<question><number>").append(q).append("</number><text>Question ").append(l).append('.').append(q)
                            .append("</text><choice_a>Alpha</choice_a><choice_b>Beta</choice_b><choice_c>Gamma</choice_c>")
                            .append("<choice_d>Delta</choice_d><correct_answer>C</correct_answer>")
                            .append(q == 1 ? "<graphic>img/A.PNG</graphic><choice_a_graphic>pic/B.png</choice_a_graphic>" : "<graphic/>")
                            .append("<choice_b_graphic/></question>");
                }
                x.append("</level>");
            }
            x.append("</questionset>");
        }
        return x.append("</history>").toString();
    }

    /** An update file listing each school with its release and address, given as triples. */
    public static String updateFile(String... schoolReleaseUrl) {
        StringBuilder x = new StringBuilder("<update>");
        for (int i = 0; i < schoolReleaseUrl.length; i += 3) {
            x.append("<datafile school=\"").append(schoolReleaseUrl[i]).append("\" release=\"").append(schoolReleaseUrl[i + 1])
                    .append("\">").append(schoolReleaseUrl[i + 2]).append("</datafile>");
        }
        return x.append("</update>").toString();
    }

    public static File historyDir() {
        // getExternalFilesDir(null) is the app's own external folder; tests read and write the
        // same place the app does.
        return new File(app().getExternalFilesDir(null), "history");
    }

    public static void save(String name, String content) throws IOException {
        // Creates the folder on each call, so saving is the first step a test may take. An
        // existing file of the same name is overwritten.
        historyDir().mkdirs();
        try (OutputStream out = new FileOutputStream(new File(historyDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Starts the app's launcher activity the way Android does: from the manifest's MAIN/LAUNCHER entry. */
    public static Activity launch() throws ClassNotFoundException {
        // The intent comes from the manifest's launcher entry, and its component names the
        // activity class to build.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Offline start with the given groups saved, as a later start of the app reads them. */
    public static Activity launchWithSaved(String elementary, String secondary) throws Exception {
        // Offline is set before launch, so these addresses are not requested; only the school
        // names and releases in the list matter.
        save("history_is_update.xml", updateFile("elementary", "1", "http://127.0.0.1:1/e", "secondary", "1", "http://127.0.0.1:1/s"));
        save("elementary", elementary);
        save("secondary", secondary);
        grantStorage();
        offline();
        return launch();
    }

    /** Opens the screen that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // started screens in order. The class check fails the test if a different screen was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, Object tag) {
        // Tags match by equals, so string tags such as "0" or "C" must be passed as strings; a
        // missing view throws NullPointerException.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /**
     * Tag strings are the group and set indexes. The final idle lets the level grid lay out so
     * cell can find holders.
     */
    public static Activity_Level_Page openLevels(Activity landing, int group, int set) {
        click(landing, String.valueOf(group));
        Activity_Question_Set_Page sets = next(landing, Activity_Question_Set_Page.class);
        click(sets, String.valueOf(set));
        Activity_Level_Page levels = next(sets, Activity_Level_Page.class);
        shadowOf(Looper.getMainLooper()).idle();
        return levels;
    }

    public static View cell(Activity_Level_Page levels, int position) {
        RecyclerView grid = levels.findViewById(R.id.recycler_view);
        // Returns null, and so throws here, when the position has not been laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view that shows the given string, as the player would. */
    public static void clickText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive and by containment. The check for exactly one match makes
        // an ambiguous label fail instead of clicking the wrong view.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    public static int imageOf(Drawable drawable) {
        // Returns 0 for a drawable that was not created from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds. Each loop sleeps 20 ms of real time so background threads
        // advance, then runs 20 ms of the paused main looper so posted callbacks run.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** An HTTP server on 127.0.0.1 serving the given paths, and recording each path asked for. */
    public static final class LocalServer implements AutoCloseable {
        /**
         * Paths must be put before the app asks for them; an unknown path answers 404.
         */
        public final Map<String, byte[]> files = new HashMap<>();
        public final List<String> requests = new ArrayList<>();
        private final HttpServer server;

        public LocalServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // The handler runs on the server's threads while count runs on the test thread, so
                // both lock the same list.
                synchronized (requests) {
                    requests.add(path);
                }
                byte[] body = files.get(path);
                if (body == null) {
                    // A length of -1 sends headers with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                // Closing the exchange ends the response; without it the client would keep
                // waiting.
                exchange.close();
            });
            server.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public void put(String path, String content) {
            files.put(path, content.getBytes(StandardCharsets.UTF_8));
        }

        public int count(String path) {
            synchronized (requests) {
                return (int) requests.stream().filter(path::equals).count();
            }
        }

        @Override
        public void close() {
            // Stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
