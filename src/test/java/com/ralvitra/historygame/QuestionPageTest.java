/*
 * Robolectric tests for the question page, reached through openLevels on group 0, set 0. setUp
 * saves that set as three levels of two questions whose right answer is C. Before launching, it
 * stores progress "2" under preference key "0", so every level opens unless a test lowers it.
 * Tests answer by clicking choice tags, read the overlay that results, hints and enlarged images
 * appear in, and check the progress stored after a level is won.
 */
package com.ralvitra.historygame;

import static com.ralvitra.historygame.QuizFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitra.historygame.screens.Activity_Level_Page;
import com.ralvitra.historygame.screens.Activity_Question_Page;
import com.ralvitra.historygame.screens.Activity_Question_Set_Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 to 10: answers, levels won, hints and enlarged graphics on the question page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest {

    Activity landing;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        allowSound();
        prefs = app().getSharedPreferences("history_game", Context.MODE_PRIVATE);
        prefs.edit().putString("0", "2").commit();
        landing = launchWithSaved(groupFile(3, 2, ""), groupFile(1, 1, ""));
    }

    /**
     * Builds a fresh set page and level page from the same landing page each time; next always
     * takes the latest intent it started.
     */
    Activity_Question_Page open(int level) {
        Activity_Level_Page levels = openLevels(landing, 0, 0);
        cell(levels, level).findViewById(R.id.btn_level_item).performClick();
        return next(levels, Activity_Question_Page.class);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The container for result, hint and enlarged-image dialogs; tests judge whether a dialog is
     * open by its visibility.
     */
    static ViewGroup overlay(Activity page) {
        return page.findViewById(R.id.rl_show_dialog);
    }

    /**
     * Each level has two questions: the first C is confirmed with pass, and the second C ends the
     * level with upgrade.
     */
    static void winLevel(Activity_Question_Page page) {
        click(page, "C");
        clickText(page, R.string.pass);
        click(page, "C");
        clickText(page, R.string.upgrade);
    }

    @Test
    public void theQuestionShowsItsChoicesAndOnlyTheGraphicsItNames() {
        Activity_Question_Page page = open(0);

        assertEquals("1", text(page, R.id.tv_question_number));
        assertEquals("Question 1.1", text(page, R.id.tv_question_page_quest));
        assertEquals("Alpha", text(page, R.id.tv_choose_a));
        assertEquals("Delta", text(page, R.id.tv_choose_d));
        assertEquals("a", page.findViewById(R.id.ib_question_page_img_big).getTag());
        assertEquals("b", page.findViewById(R.id.ib_choice_a_graphic).getTag());
        assertFalse(shown(page.findViewById(R.id.ib_choice_b_graphic)));
        assertFalse(shown(page.findViewById(R.id.ib_choice_d_graphic)));

        clickText(page, R.string.back);
        next(page, Activity_Level_Page.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void answersLeadThroughTheLevelAndUnlockTheNext() {
        prefs.edit().putString("0", "0").commit();
        Activity_Question_Page page = open(0);

        click(page, "A");
        clickText(page, R.string.fail);
        assertFalse(shown(overlay(page)));
        assertEquals("Question 1.1", text(page, R.id.tv_question_page_quest));

        click(page, "C");
        assertTrue(shown(overlay(page)));
        assertEquals("Question 1.2", text(page, R.id.tv_question_page_quest));
        assertFalse(shown(page.findViewById(R.id.ib_question_page_img_big)));
        clickText(page, R.string.pass);
        assertFalse(shown(overlay(page)));

        click(page, "C");
        clickText(page, R.string.upgrade);
        next(page, Activity_Level_Page.class);
        assertTrue(page.isFinishing());
        assertEquals(1, game().getCurrent_level());
        assertEquals("1", prefs.getString("0", ""));
    }

    @Test
    public void anEarlierLevelKeepsTheProgressAndTheLastLevelEndsInSuccess() {
        winLevel(open(0));
        assertEquals("2", prefs.getString("0", ""));

        Activity_Question_Page last = open(2);
        winLevel(last);
        clickText(last, R.string.success);
        next(last, Activity_Question_Set_Page.class);
        assertEquals("2", prefs.getString("0", ""));
    }

    @Test
    public void eachHintShowsItsCharacterWithTheRightAnswerAndAnotherLetter() {
        Activity_Question_Page page = open(0);
        int[] characters = {R.drawable.individual_hint_page_master, R.drawable.individual_hint_page_monkey,
                R.drawable.individual_hint_page_pig, R.drawable.individual_hint_page_monk};
        for (int i = 0; i < 16; i++) {
            clickText(page, R.string.hint);
            click(page, String.valueOf(i % 4 + 1));
            assertEquals(characters[i % 4], imageOf(((ImageView) page.findViewById(R.id.iv_individual_hint_page)).getDrawable()));
            int first = imageOf(((ImageView) page.findViewById(R.id.tv_hint_1)).getDrawable());
            int second = imageOf(((ImageView) page.findViewById(R.id.tv_hint_2)).getDrawable());
            assertTrue(first == R.drawable.c || second == R.drawable.c);
            assertNotEquals(first, second);
            clickText(page, R.string.close);
            assertFalse(shown(overlay(page)));
        }
    }

    @Test
    public void backGoesFromAHintToTheMenuThenToThePageThenLeaves() {
        Activity_Question_Page page = open(0);
        clickText(page, R.string.hint);
        click(page, "3");

        page.onBackPressed();
        ViewGroup overlay = overlay(page);
        assertNotNull(overlay.getChildAt(overlay.getChildCount() - 1).findViewWithTag("4"));
        page.onBackPressed();
        assertFalse(shown(overlay));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGraphicOpensEnlargedAndTheCrossClosesIt() {
        Activity_Question_Page page = open(0);
        page.findViewById(R.id.ib_question_page_img_big).performClick();

        View image = page.findViewById(R.id.iv_enlarge_image_img);
        assertEquals(R.drawable.a, imageOf(((ImageView) image).getDrawable()));
        clickText(page, R.string.close);
        assertFalse(shown(overlay(page)));
    }
}
