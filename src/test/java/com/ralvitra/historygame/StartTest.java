/*
 * Checks that starting the app creates MyApplication and opens the landing page first. It also
 * checks that the shared player is playing and looping, and that the sound toggle shows the "on"
 * image.
 */
package com.ralvitra.historygame;

import static com.ralvitra.historygame.QuizFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageButton;

import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.screens.Activity_Landing_Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsOnTheLandingPageWithTheThemePlaying() throws Exception {
        // This call runs before launch so that the theme can start when the landing page opens.
        allowSound();
        assertTrue(app() instanceof MyApplication);

        Activity start = launch();

        assertTrue(start instanceof Activity_Landing_Page);
        assertTrue(game().getPlayer().isPlaying());
        assertTrue(game().getPlayer().isLooping());
        assertEquals(R.drawable.on, imageOf(((ImageButton) start.findViewById(R.id.ib_on_off_sound)).getDrawable()));
    }
}
