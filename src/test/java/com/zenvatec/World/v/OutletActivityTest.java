/*
 * Checks the outlets flow: an experience lists its outlets, an outlet's details offer Get Access,
 * and access either asks about guests and collects up to three names on AcceptUserScreen before
 * the ticket is generated, or goes straight to a ticket. ticketPage fetches the page the ticket
 * screen loaded so its text can be searched. Further cases cover guest rows scrolled out of sight,
 * a failed ticket request, a missing saved login, and an outlet whose visits are used up.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OutletActivityTest extends AppTest {

    static OutletDetailsActivity details(String outletId) {
        return Robolectric.buildActivity(OutletDetailsActivity.class,
                new Intent().putExtra("OutId", outletId)).setup().get();
    }

    /** Taps Get Access and answers the guests question with button, if it is asked. */
    static void getAccess(OutletDetailsActivity details, int button) {
        details.findViewById(R.id.getAccessBtn).performClick();
        // A button of 0 means no question is expected, as for outlet 11 or for a refused request.
        if (button != 0) {
            // A progress dialog is shown while access is checked, so the question is the next
            // alert once it is replaced.
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            // The question states outlet 12's allowance of three guests.
            assertEquals("You may bring up to 3 guests. Would you like to add guests?", shadowOf(question).getMessage());
            question.getButton(button).performClick();
        }
    }

    /** Logs a member in and opens outlet 12's guests screen, as Get Access and Yes do. */
    AcceptUserScreen guestsScreen() throws Exception {
        member();
        OutletDetailsActivity details = details("12");
        getAccess(details, DialogInterface.BUTTON_POSITIVE);
        return follow(details, AcceptUserScreen.class);
    }

    /** Waits for the ticket screen to load its page, and returns that page's text. */
    static String ticketPage(GeneratedTicket ticket) {
        WebView page = (WebView) ticket.findViewById(R.id.WebViewId);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Fetching the loaded address returns the ticket's HTML, so its text can be searched.
        return new HttpHandler().makeServiceCall(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void experienceListsItsOutletsWithTermsAndDetails() throws Exception {
        MainActivity main = member();
        ListView experiences = (ListView) MainActivityTest.page(main).getView().findViewById(R.id.listviewone);
        waitFor(() -> experiences.getAdapter() != null);
        tap(experiences, 0);
        OutletActivity outlets = follow(main, OutletActivity.class);
        // The title comes from the ExpTitle extra of the tapped experience row.
        assertEquals("Fine Dining", ((TextView) outlets.findViewById(R.id.titleTxt)).getText().toString());
        ListView list = (ListView) outlets.findViewById(R.id.listviewone);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.TitleTxt);
        assertEquals("Sky Terrace", title.getText().toString());

        outlets.findViewById(R.id.infoText).performClick();
        follow(outlets, TermsAndConditionActivity.class);
        tap(list, 1);
        OutletDetailsActivity details = follow(outlets, OutletDetailsActivity.class);
        WebView description = (WebView) details.findViewById(R.id.WebViewId);
        // The description is loaded as data with a base URL rather than from an address, so the
        // shadow's last loaded data is what gets checked.
        waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Rooftop dining"));
        ViewGroup gallery = (ViewGroup) ((ViewGroup) details.findViewById(R.id.banner_slider1)).getChildAt(0);
        // The slider's first child holds one view per image, and this outlet has two.
        assertEquals(2, gallery.getChildCount());
    }

    @Test
    public void guestsUpToTheAllowanceGoOnTheTicket() throws Exception {
        AcceptUserScreen guests = guestsScreen();
        // The screen opens with one guest row, so two taps reach the three-guest allowance and the
        // third tap is refused with the quota toast.
        guests.findViewById(R.id.addBtn).performClick();
        guests.findViewById(R.id.addBtn).performClick();
        guests.findViewById(R.id.addBtn).performClick();
        assertEquals("Your Quota is Finished", ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) guests.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.FirstNameTxt)).setText("Guest" + i);
            ((TextView) rows.getChildAt(i).findViewById(R.id.LastNameTxt)).setText("Family" + i);
        }
        guests.findViewById(R.id.getAccessBtn).performClick();
        String page = ticketPage(follow(guests, GeneratedTicket.class));
        // Passing page as the failure message prints the ticket's HTML if the check fails.
        assertTrue(page, page.contains("Sky Terrace") && page.contains("Guest0 Family0") && page.contains("Guest2 Family2"));
    }

    @Test
    @Config(qualifiers = "land")
    public void namesOfGuestRowsScrolledOutOfSightGoOnTheTicket() throws Exception {
        AcceptUserScreen guests = guestsScreen();
        guests.findViewById(R.id.addBtn).performClick();
        // Two taps give three rows, the first being the one the screen opened with.
        guests.findViewById(R.id.addBtn).performClick();
        ListView rows = (ListView) guests.findViewById(R.id.listView);
        // two rows fit in landscape: the list scrolls to each row before its names are typed
        for (int i = 0; i < 3; i++) {
            int row = i;
            rows.setSelection(row);
            waitFor(() -> rows.getChildCount() > 0 && rows.getLastVisiblePosition() >= row);
            // The child index is the position minus the first visible one; for example, row 2 with
            // row 1 on top is child 1.
            View view = rows.getChildAt(row - rows.getFirstVisiblePosition());
            ((TextView) view.findViewById(R.id.FirstNameTxt)).setText("Guest" + row);
            ((TextView) view.findViewById(R.id.LastNameTxt)).setText("Family" + row);
        }
        // Fewer than three children means a typed row was scrolled off and its view reused, so its
        // names must come from stored values rather than from views.
        assertTrue(rows.getChildCount() < 3);
        guests.findViewById(R.id.getAccessBtn).performClick();
        String page = ticketPage(follow(guests, GeneratedTicket.class));
        assertTrue(page, page.contains("Guest0 Family0") && page.contains("Guest1 Family1") && page.contains("Guest2 Family2"));
    }

    @Test
    public void guestsScreenStaysOpenWhenTheTicketRequestFails() throws Exception {
        AcceptUserScreen guests = guestsScreen();
        // Stopping the server makes the ticket request fail.
        server.stop();
        guests.findViewById(R.id.getAccessBtn).performClick();
        // Once the progress dialog closes, the request is over and nothing should have started.
        waitFor(() -> !guests.pDialog.isShowing());
        assertNull(shadowOf(guests).getNextStartedActivity());
        assertFalse(guests.isFinishing());
    }

    @Test
    public void withoutStoredLoginDetailsTheOutletShowsAndTheServerRefusesAccess() {
        // No member() call here, so no login is saved.
        OutletDetailsActivity details = details("12");
        WebView description = (WebView) details.findViewById(R.id.WebViewId);
        waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        // Without a login no guests question is asked, and the server refuses access.
        getAccess(details, 0);
        waitFor(() -> "Unknown member".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ticketWithoutGuestsThenNoVisitLeft() throws Exception {
        member();
        OutletDetailsActivity details = details("12");
        // Answering No issues a ticket without guests.
        getAccess(details, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ticketPage(follow(details, GeneratedTicket.class)).contains("Sky Terrace"));

        // Outlet 11 asks no question and goes straight to its ticket.
        OutletDetailsActivity single = details("11");
        getAccess(single, 0);
        assertTrue(ticketPage(follow(single, GeneratedTicket.class)).contains("Harbour Grill"));

        // Outlet 12 allows one visit, already used by the first ticket, so the server refuses with
        // a message that states the count.
        getAccess(details("12"), 0);
        waitFor(() -> "You have used all 1 visits to Sky Terrace".equals(ShadowToast.getTextOfLatestToast()));
    }
}
