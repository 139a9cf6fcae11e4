package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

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
        assertEquals(4, list.getAdapter().getCount());
        String[][] opens = {{"0", OutletActivity.class.getName(), "1", "Fine Dining"},
                {"1", AirportVVIPTerminal.class.getName(), "2", "Airport VVIP Terminal"},
                {"3", x8xFirst.class.getName(), "9", "Premium Lounges"}};
        for (String[] row : opens) {
            tap(list, Integer.parseInt(row[0]));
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
        page(main).getView().findViewById(R.id.menuidone).performClick();
        assertFalse(main.slidingNav.isMenuClosed());
        ListView menu = (ListView) main.slidingNav.getLayout().findViewById(R.id.listviewone);
        Class<?>[] pages = {home.class, myActivities.class, about.class, faq.class, settings.class, contactus.class};
        for (int i = pages.length - 1; i >= 0; i--) {
            tap(menu, i);
            assertEquals(pages[i], page(main).getClass());
            assertTrue(main.slidingNav.isMenuClosed());
            main.menuClick();
        }
    }
}
