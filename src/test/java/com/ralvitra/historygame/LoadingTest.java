package com.ralvitra.historygame;

import static com.ralvitra.historygame.QuizFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ralvitra.historygame.model.Groups;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Jobs 2 and 3: the landing page loads the quiz online and offline. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    /**
     * Expected toast texts, compared exactly; the first uses a typographic apostrophe, U+2019, not
     * an ASCII one.
     */
    static final String UPDATED = "Game\u2019s release is updated !";
    static final String UP_TO_DATE = "Game release is up to date !";

    /**
     * Recreated for each test; setUp starts a fresh server, and tearDown closes it.
     */
    LocalServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must run before launch so the app's media players can be created under Robolectric.
        allowSound();
        server = new LocalServer();
        // elementary is two sets, from two sounds, each with two levels of two questions;
        // secondary is one set with one level of three questions, the shapes that
        // assertBothGroupsLoaded expects.
        server.put("/elementary.xml", groupFile(2, 2, "", ""));
        server.put("/secondary.xml", groupFile(1, 3, ""));
        prefs = app().getSharedPreferences("history_game", Context.MODE_PRIVATE);
        // commit writes synchronously, so the address is in place before launch reads it.
        prefs.edit().putString("update_url", server.url("/update.xml")).commit();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Lists elementary before secondary, each pointing at its path on this server, with the given
     * release strings.
     */
    void serveUpdate(String elementaryRelease, String secondaryRelease) {
        server.put("/update.xml", updateFile("elementary", elementaryRelease, server.url("/elementary.xml"),
                "secondary", secondaryRelease, server.url("/secondary.xml")));
    }

    /**
     * Leaves what an earlier online start would leave behind: the update list with releases 1 and
     * 7, and both group files saved under their school names.
     */
    void saveUpdateAndGroups() throws Exception {
        save("history_is_update.xml", updateFile("elementary", "1", server.url("/elementary.xml"), "secondary", "7", server.url("/secondary.xml")));
        save("elementary", groupFile(2, 2, "", ""));
        save("secondary", groupFile(1, 3, ""));
    }

    /**
     * Polls through waitUntil, so the main looper runs the callbacks that post toasts; online
     * tests expect two toasts per start.
     */
    void waitForToasts(int count) throws InterruptedException {
        waitUntil(() -> shadowOf(app()).getShownToasts().size() >= count);
    }

    /**
     * Expects groups in update-list order, elementary first. "Question 2.2" is question 2 of level
     * 2, following groupFile's "Question level.question" pattern.
     */
    static void assertBothGroupsLoaded() {
        ArrayList<Groups> groups = game().getGroupsArrayList();
        assertEquals("elementary", groups.get(0).getGroup_name());
        assertEquals(2, groups.get(0).getQuestionsetArray().size());
        assertEquals(2, groups.get(0).getQuestionsetArray().get(1).getLevelArrayList().size());
        assertEquals("Question 2.2", groups.get(0).getQuestionsetArray().get(1).getLevelArrayList().get(1).getQuestionArrayList().get(1).getText());
        assertEquals("secondary", groups.get(1).getGroup_name());
        assertEquals(3, groups.get(1).getQuestionsetArray().get(0).getLevelArrayList().get(0).getQuestionArrayList().size());
    }

    @Test
    public void onlineTheFirstTimeDownloadsEveryGroupAndStoresItsRelease() throws Exception {
        serveUpdate("1", "7");
        grantStorage();
        launch();
        waitForToasts(2);

        assertTrue(new File(historyDir(), "history_is_update.xml").exists());
        assertTrue(new File(historyDir(), "elementary").exists());
        assertTrue(new File(historyDir(), "secondary").exists());
        assertEquals("1", prefs.getString("elementary", ""));
        assertEquals("7", prefs.getString("secondary", ""));
        assertBothGroupsLoaded();
        assertEquals(UPDATED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineWithTheSameReleasesReadsTheSavedGroups() throws Exception {
        save("elementary", groupFile(2, 2, "", ""));
        save("secondary", groupFile(1, 3, ""));
        prefs.edit().putString("elementary", "1").putString("secondary", "7").commit();
        serveUpdate("1", "7");
        grantStorage();
        launch();
        waitForToasts(2);

        assertTrue(server.count("/update.xml") > 0);
        assertEquals(0, server.count("/elementary.xml"));
        assertEquals(0, server.count("/secondary.xml"));
        assertBothGroupsLoaded();
        assertEquals(UP_TO_DATE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheGroupWithANewReleaseIsDownloadedAndBothLoad() throws Exception {
        save("elementary", groupFile(1, 1, ""));
        save("secondary", groupFile(1, 3, ""));
        prefs.edit().putString("elementary", "1").putString("secondary", "7").commit();
        serveUpdate("2", "7");
        grantStorage();
        launch();
        waitForToasts(2);

        assertTrue(server.count("/elementary.xml") > 0);
        assertEquals(0, server.count("/secondary.xml"));
        assertEquals("2", prefs.getString("elementary", ""));
        assertBothGroupsLoaded();
    }

    @Test
    public void aGroupThatFailsToDownloadIsNotReportedAndIsAskedForAgainNextTime() throws Exception {
        server.put("/update.xml", updateFile("secondary", "7", server.url("/missing.xml"), "elementary", "1", server.url("/elementary.xml")));
        grantStorage();
        launch();
        waitUntil(() -> !game().getGroupsArrayList().isEmpty());

        assertEquals("", prefs.getString("secondary", ""));
        assertEquals(1, shadowOf(app()).getShownToasts().size());
        assertEquals(UPDATED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineReadsTheSavedFiles() throws Exception {
        saveUpdateAndGroups();
        grantStorage();
        offline();
        launch();

        assertEquals("No Internet !!!", ShadowToast.getTextOfLatestToast());
        assertBothGroupsLoaded();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void offlineWithNothingSavedLoadsNothing() throws Exception {
        grantStorage();
        offline();
        launch();

        assertEquals("No Internet !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(game().getGroupsArrayList().isEmpty());
    }

    @Test
    public void storageIsAskedForAndTheQuizLoadsOnlyOnceGranted() throws Exception {
        offline();
        saveUpdateAndGroups();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        Activity page = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(555, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertTrue(game().getGroupsArrayList().isEmpty());

        page.onRequestPermissionsResult(555, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(game().getGroupsArrayList().isEmpty());

        page.onRequestPermissionsResult(555, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertBothGroupsLoaded();
    }

    @Test
    public void aSchoolNameLeavingTheHistoryFolderIsRefused() throws Exception {
        server.put("/escape.xml", groupFile(1, 1, ""));
        server.put("/update.xml", updateFile("elementary", "1", server.url("/elementary.xml"),
                "../escape", "1", server.url("/escape.xml"), "secondary", "7", server.url("/secondary.xml")));
        grantStorage();
        launch();
        waitForToasts(2);

        assertFalse(new File(historyDir().getParentFile(), "escape").exists());
        assertBothGroupsLoaded();
    }
}
