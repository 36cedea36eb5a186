/*
 * Robolectric tests that walk from the landing page to a question using QuizFixture helpers: click
 * by tag, next to build the activity the last one started, openLevels, and cell. setUp saves two
 * groups and launches offline. Group 0 has two sets of three levels with two questions each, and
 * its second set names sound.mp3. Group 1 has one set naming missing.mp3. The tests check that one
 * MediaPlayer on the application object backs every screen's sound button, and how lifecycle steps
 * pause or resume it. They also check which screen each tap opens and how the level grid locks
 * levels past saved progress.
 */
package com.ralvitra.historygame;

import static com.ralvitra.historygame.QuizFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitra.historygame.adapter.Adapter_Level;
import com.ralvitra.historygame.screens.Activity_Landing_Page;
import com.ralvitra.historygame.screens.Activity_Level_Page;
import com.ralvitra.historygame.screens.Activity_Question_Page;
import com.ralvitra.historygame.screens.Activity_Question_Set_Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 4 to 7: the sound button, groups, question sets and the level grid. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Launched fresh in setUp; most tests start their walk from here.
     */
    Activity landing;

    @Before
    public void setUp() throws Exception {
        allowSound();
        landing = launchWithSaved(groupFile(3, 2, "", "sound.mp3"), groupFile(1, 1, "missing.mp3"));
    }

    /**
     * Reads the resource id the button's drawable was created from, so the on and mute icons can
     * be compared as ids.
     */
    static int soundIcon(Activity page, int id) {
        return imageOf(((ImageButton) page.findViewById(id)).getDrawable());
    }

    /**
     * The first child of the content frame is the layout root; the cast assumes its background is
     * a plain colour.
     */
    static int background(Activity page) {
        View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    @Test
    public void theSoundButtonOnEveryScreenSwitchesTheOneSharedPlayer() {
        MediaPlayer theme = game().getPlayer();
        landing.findViewById(R.id.ib_on_off_sound).performClick();
        assertFalse(theme.isPlaying());
        assertFalse(game().isPlayingSound());
        assertEquals(R.drawable.mute, soundIcon(landing, R.id.ib_on_off_sound));

        click(landing, "0");
        Activity_Question_Set_Page sets = next(landing, Activity_Question_Set_Page.class);
        assertEquals(R.drawable.mute, soundIcon(sets, R.id.ib_level_page_sound));
        sets.findViewById(R.id.ib_level_page_sound).performClick();
        assertTrue(theme.isPlaying());
        assertEquals(R.drawable.on, soundIcon(sets, R.id.ib_level_page_sound));

        click(sets, "0");
        Activity_Level_Page levels = next(sets, Activity_Level_Page.class);
        assertEquals(R.drawable.on, soundIcon(levels, R.id.ib_level_page_sound));
        levels.findViewById(R.id.ib_level_page_sound).performClick();
        assertFalse(theme.isPlaying());
        assertEquals(R.drawable.mute, soundIcon(levels, R.id.ib_level_page_sound));

        // Lets the RecyclerView lay out its cells; before layout, cell finds no view holder for
        // the position.
        shadowOf(Looper.getMainLooper()).idle();
        cell(levels, 0).findViewById(R.id.btn_level_item).performClick();
        Activity_Question_Page question = next(levels, Activity_Question_Page.class);
        assertEquals(R.drawable.mute, soundIcon(question, R.id.ib_play));
        question.findViewById(R.id.ib_play).performClick();
        assertTrue(theme.isPlaying());
        // Toggling must never swap in a new player; the same instance keeps playing.
        assertSame(theme, game().getPlayer());
        assertEquals(R.drawable.on, soundIcon(question, R.id.ib_play));
    }

    @Test
    public void leavingTheAppPausesTheMusicAndComingBackResumesItOnlyIfOn() {
        ActivityController<Activity_Landing_Page> page = Robolectric.buildActivity(Activity_Landing_Page.class).setup();
        MediaPlayer theme = game().getPlayer();
        page.pause().stop();
        assertFalse(theme.isPlaying());
        page.restart().start().resume();
        assertTrue(theme.isPlaying());

        page.get().findViewById(R.id.ib_on_off_sound).performClick();
        page.pause().stop().restart().start().resume();
        assertFalse(theme.isPlaying());
        assertEquals(R.drawable.mute, soundIcon(page.get(), R.id.ib_on_off_sound));
    }

    @Test
    public void backInsideTheAppKeepsTheMusicAndLeavingFromAnyScreenPausesIt() {
        ActivityController<Activity_Landing_Page> home = Robolectric.buildActivity(Activity_Landing_Page.class).setup();
        MediaPlayer theme = game().getPlayer();
        click(home.get(), "0");
        ActivityController<Activity_Question_Set_Page> sets =
                Robolectric.buildActivity(Activity_Question_Set_Page.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        home.pause().stop();
        assertTrue(theme.isPlaying());

        sets.get().onBackPressed();
        sets.pause();
        home.restart().start().resume();
        sets.stop().destroy();
        assertTrue(theme.isPlaying());

        home.pause().stop();
        assertFalse(theme.isPlaying());
    }

    @Test
    public void leavingTheAppFromASetOrLevelPageReturnedToPausesTheMusic() {
        MediaPlayer theme = game().getPlayer();
        click(landing, "0");
        ActivityController<Activity_Question_Set_Page> sets =
                Robolectric.buildActivity(Activity_Question_Set_Page.class, shadowOf(landing).getNextStartedActivity()).setup();
        click(sets.get(), "0");
        sets.pause().stop();
        ActivityController<Activity_Level_Page> levels =
                Robolectric.buildActivity(Activity_Level_Page.class, shadowOf(sets.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        cell(levels.get(), 0).findViewById(R.id.btn_level_item).performClick();
        levels.pause().stop();
        assertTrue(theme.isPlaying());

        levels.restart().start().resume();
        levels.pause().stop();
        assertFalse(theme.isPlaying());
        sets.restart().start().resume();
        assertTrue(theme.isPlaying());
        sets.pause().stop();
        assertFalse(theme.isPlaying());
    }

    @Test
    public void eachGroupOpensItsOwnQuestionSetPage() {
        click(landing, "0");
        Activity_Question_Set_Page primary = next(landing, Activity_Question_Set_Page.class);
        click(landing, "1");
        Activity_Question_Set_Page other = next(landing, Activity_Question_Set_Page.class);

        assertEquals(0xFFFFF8E1, background(primary));
        assertEquals(0xFFE3F2FD, background(other));
        assertEquals(1, game().getCurrentGroup());
    }

    @Test
    public void aQuestionSetOpensItsLevelsAndHomeGoesBackToTheLandingPage() {
        click(landing, "0");
        Activity_Question_Set_Page sets = next(landing, Activity_Question_Set_Page.class);

        click(sets, "2");
        assertNull(shadowOf(sets).getNextStartedActivity());

        click(sets, "1");
        next(sets, Activity_Level_Page.class);
        assertEquals(1, game().getCurrent_question_set());

        clickText(sets, R.string.home);
        next(sets, Activity_Landing_Page.class);
        assertTrue(sets.isFinishing());
    }

    @Test
    public void theGridLocksTheLevelsPastTheSavedProgress() {
        app().getSharedPreferences("history_game", Context.MODE_PRIVATE).edit().putString("0", "1").commit();
        Activity_Level_Page levels = openLevels(landing, 0, 0);
        RecyclerView grid = levels.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int margin = levels.getResources().getDimensionPixelSize(R.dimen.level_margin);
        assertEquals(margin, grid.getLayoutManager().getTopDecorationHeight(cell(levels, 0)));

        TextView number = cell(levels, 1).findViewById(R.id.tv_name);
        assertEquals("2", number.getText().toString());
        assertNotEquals(Typeface.DEFAULT, number.getTypeface());
        ImageButton locked = cell(levels, 2).findViewById(R.id.btn_level_item);
        assertEquals("", locked.getTag());
        assertEquals(R.drawable.level_page_lock, imageOf(locked.getDrawable()));
        locked.performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());

        cell(levels, 1).findViewById(R.id.btn_level_item).performClick();
        next(levels, Activity_Question_Page.class);
        assertEquals(1, game().getCurrent_level());
    }

    @Test
    public void aRecycledCellShowsOnlyItsOwnLevel() {
        app().getSharedPreferences("history_game", Context.MODE_PRIVATE).edit().putString("0", "1").commit();
        Activity_Level_Page levels = openLevels(landing, 0, 0);
        Adapter_Level adapter = (Adapter_Level) ((RecyclerView) levels.findViewById(R.id.recycler_view)).getAdapter();
        Adapter_Level.ViewHolder row = adapter.onCreateViewHolder(levels.findViewById(R.id.recycler_view), 0);

        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        assertEquals("", row.tv_name.getText().toString());
        adapter.onBindViewHolder(row, 0);
        assertEquals("1", row.tv_name.getText().toString());
        assertEquals(R.drawable.level_page_open, imageOf(row.btn_level_item.getDrawable()));
    }

    @Test
    public void aSetsOwnSoundReplacesTheThemeAndBackRestartsTheTheme() {
        MediaPlayer theme = game().getPlayer();
        Activity_Level_Page levels = openLevels(landing, 0, 1);
        MediaPlayer setSound = game().getPlayer();
        assertNotSame(theme, setSound);
        assertTrue(setSound.isPlaying());

        clickText(levels, R.string.back);
        next(levels, Activity_Question_Set_Page.class);
        assertNotSame(setSound, game().getPlayer());
        assertTrue(game().getPlayer().isPlaying());

        game().getPlayer().pause();
        game().setIsPlayingSound(false);
        MediaPlayer muted = game().getPlayer();
        clickText(levels, R.string.back);
        next(levels, Activity_Question_Set_Page.class);
        assertSame(muted, game().getPlayer());
        assertFalse(muted.isPlaying());
    }

    @Test
    public void aSetSoundThatIsMissingLeavesNoReleasedPlayerAndBackStartsTheTheme() {
        shadowOf(game().getPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Activity_Level_Page levels = openLevels(landing, 1, 0);
        levels.findViewById(R.id.ib_level_page_sound).performClick();

        clickText(levels, R.string.back);
        next(levels, Activity_Question_Set_Page.class);
        assertTrue(game().getPlayer().isPlaying());
    }
}
