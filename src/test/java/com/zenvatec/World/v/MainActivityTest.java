/*
 * Checks MainActivity as a fragment host for a logged-in member. Home's experience rows open the
 * screen matching each kind, carrying ExpId and ExpTitle extras; the side menu swaps pages and
 * closes after each pick; back walks through the chosen pages before finishing the activity. The
 * experience list must also survive a missing server answer and a recreate in the middle of a
 * fetch. page idles the main looper first so pending fragment transactions commit before the
 * placeholder is read.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends AppTest {

    static Fragment page(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    @Test
    public void homeListsExperiencesAndOpensEachKind() throws Exception {
        MainActivity main = member();
        ListView list = (ListView) page(main).getView().findViewById(R.id.listviewone);
        waitFor(() -> list.getAdapter() != null);
        // Four experiences are listed; the loop below taps three of them and leaves row 2 out.
        assertEquals(4, list.getAdapter().getCount());
        // Each entry is list position, expected activity class, ExpId and ExpTitle; position 3
        // with ExpId 9 opens x8xFirst, which is the outlets screen under another class.
        String[][] opens = {{"0", OutletActivity.class.getName(), "1", "Fine Dining"},
                {"1", AirportVVIPTerminal.class.getName(), "2", "Airport VVIP Terminal"},
                {"3", x8xFirst.class.getName(), "9", "Premium Lounges"}};
        for (String[] row : opens) {
            tap(list, Integer.parseInt(row[0]));
            // getNextStartedActivity consumes the intent, so each pass reads only the start caused
            // by its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(row[1], started.getComponent().getClassName());
            assertEquals(row[2], started.getStringExtra("ExpId"));
            assertEquals(row[3], started.getStringExtra("ExpTitle"));
        }
    }

    @Test
    public void sideMenuSwitchesPagesAndCloses() throws Exception {
        MainActivity main = member();
        assertTrue(page(main) instanceof home);
        // The page's menu button opens the sliding menu.
        page(main).getView().findViewById(R.id.menuidone).performClick();
        assertFalse(main.slidingNav.isMenuClosed());
        ListView menu = (ListView) main.slidingNav.getLayout().findViewById(R.id.listviewone);
        Class<?>[] pages = {home.class, myActivities.class, about.class, faq.class, settings.class, contactus.class};
        // Going from last to first ends on home, and the menu is reopened after each pick because
        // a pick closes it.
        for (int i = pages.length - 1; i >= 0; i--) {
            tap(menu, i);
            assertEquals(pages[i], page(main).getClass());
            assertTrue(main.slidingNav.isMenuClosed());
            main.menuClick();
        }
    }

    @Test
    public void backReturnsThroughChosenPagesThenCloses() throws Exception {
        MainActivity main = member();
        ListView menu = (ListView) main.slidingNav.getLayout().findViewById(R.id.listviewone);
        // About and then FAQ are chosen, so back must return to about before it reaches home.
        tap(menu, 2);
        page(main);
        tap(menu, 3);
        assertEquals(faq.class, page(main).getClass());
        main.onBackPressed();
        assertEquals(about.class, page(main).getClass());
        main.onBackPressed();
        assertEquals(home.class, page(main).getClass());
        assertFalse(main.isFinishing());
        // Back on home finishes the activity rather than leaving an empty placeholder.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShownAgainWithoutAnAnswerStillOpensItsRows() throws Exception {
        MainActivity main = member();
        ListView first = (ListView) page(main).getView().findViewById(R.id.listviewone);
        waitFor(() -> first.getAdapter() != null);
        tap((ListView) main.slidingNav.getLayout().findViewById(R.id.listviewone), 2);
        page(main);
        // With the server stopped, the home page shown again by back gets no fresh answer, yet its
        // rows must still open their screens.
        server.stop();
        main.onBackPressed();
        ListView again = (ListView) page(main).getView().findViewById(R.id.listviewone);
        waitFor(() -> again.getAdapter() != null);
        tap(again, 0);
        assertEquals(OutletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenTurnedWhileExperiencesLoadShowsThemOnTheNewScreen() throws Exception {
        member();
        // hold the fetches, so that the one started before the turn ends after it
        List<Runnable> fetches = new ArrayList<>();
        // Queued fetches run only after recreate, so the one started by the first activity ends
        // after that activity is gone; the new screen must still show all four rows.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        fetches.forEach(Runnable::run);
        ListView list = (ListView) page(main.get()).getView().findViewById(R.id.listviewone);
        assertEquals(4, list.getAdapter().getCount());
    }
}
