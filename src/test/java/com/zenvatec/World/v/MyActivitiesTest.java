/*
 * Checks the MY ACTIVITIES page and the screens it opens. ticketAndBooking logs a member in, then
 * creates a ticket and a two-passenger terminal booking directly on the server for a given member
 * id; each test then opens the page from the side menu and reads its rows. Rows belong to that
 * member only, search narrows them by title regardless of case, a booking row opens its details
 * with the first passenger on top and the other as a guest, a ticket row opens its ticket page,
 * and booking details load even with the saved login cleared. main and ticketPath are set by
 * ticketAndBooking, which must run before the other helpers.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyActivitiesTest extends AppTest {
    /**
     * PAX holds the per-passenger form keys and PAX_VIEWS the details views that show them, in
     * matching order, so index k in either pairs with column k of PASSENGERS.
     */
    private static final String[] PAX = {"Title", "FirstName", "FamilyName", "Email", "DOB", "PassportNumber",
            "Nationality", "MobileNumber", "Gender"};
    private static final int[] PAX_VIEWS = {R.id.titleTxt, R.id.FNTxt, R.id.LNTxt, R.id.EmailTxt, R.id.DateOfBirthTxt,
            R.id.PassPortTxt, R.id.NationalityTxt, R.id.MobileTxt, R.id.GenderTxt};
    /**
     * Row 0 is the lead passenger and row 1 the only guest.
     */
    private static final String[][] PASSENGERS = {
            {"Mr", "Sam", "Lee", "sam@example.com", "1980-01-02", "P123", "India", "+91 5550100", "Male"},
            {"Ms", "Ava", "Ray", "ava@example.com", "1985-03-04", "P456", "France", "+33 5550200", "Female"}};

    MainActivity main;
    String ticketPath;

    /** Ann logs in (member id me), gets a Harbour Grill ticket and books the VVIP service for two at Dubai. */
    private void ticketAndBooking(String me) throws Exception {
        main = member();
        // The ticket is for outlet 11, whose name appears later as the first row.
        ticketPath = ticket(me, "11");
        ArrayList<ParamClass> f = new ArrayList<>();
        // Keys and values alternate, so the loop below reads them two at a time.
        String[] kv = {"token", "YOUR_API_TOKEN", "outlets_id", "18", "user_id", me, "experience_id", "2", "ticket_id", "",
                "LocationCode", "101", "ClientCode", "YOUR_CLIENT_CODE", "DateOfService", "2030-05-01", "SeriveType",
                "Departure", "PromoCode", "", "TimeOfService", "10:30", "Airline", "Emirates", "FlightNumber", "EK1",
                "ProductCode", "P101-D2"};
        for (int i = 0; i < kv.length; i += 2) {
            f.add(new ParamClass(kv[i], kv[i + 1]));
        }
        for (int p = 0; p < PASSENGERS.length; p++) {
            for (int k = 0; k < PAX.length; k++) {
                // Each passenger field is keyed as name[index]; for example FirstName[1] carries
                // the second passenger's first name.
                f.add(new ParamClass(PAX[k] + "[" + p + "]", PASSENGERS[p][k]));
            }
        }
        String booked = new HttpHandler().CheckServiceWithPost("https://app.example/ws/ticket.php?fn=book_vvip_terminal", f);
        // The booking reference returned here is the one the search test later expects in the Ref
        // extra.
        assertEquals("VV1001", new JSONObject(booked).getString("bookingReferenceNo"));
    }

    /** Opens MY ACTIVITIES from the side menu and waits for its rows. */
    private ListView openMyActivities() {
        // Menu position 1 is MY ACTIVITIES.
        tap((ListView) main.slidingNav.getLayout().findViewById(R.id.listviewone), 1);
        // The chosen page is not in the placeholder immediately after the tap, so it is awaited
        // before its list is read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.your_placeholder) instanceof myActivities);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.your_placeholder).getView();
        ListView list = (ListView) page.findViewById(R.id.listviewone);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private String ticket(String member, String outlet) throws Exception {
        MultipartUtility multipart = new MultipartUtility("https://app.example/ws/ticket.php?fn=generate_ticket", "UTF-8");
        multipart.addFormField("token", "YOUR_API_TOKEN");
        multipart.addFormField("outlets_id", outlet);
        multipart.addFormField("user_id", member);
        multipart.addFormField("confirmation", "1");
        return new JSONObject(multipart.finish()).getString("ticket_path");
    }

    private static String row(ListView list, int position, int id) {
        // A fresh view is built for the position, so rows outside the visible area can be read
        // too.
        return text(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    private void search(String query) {
        // The list filters as the text changes; there is no submit step.
        type(main, R.id.searchTxt, query);
    }

    @Test
    public void listsOnlyTheMembersTicketAndBooking() throws Exception {
        // Registering another member first makes the logged-in member id 2, so the ticket issued
        // for id 1 at outlet 12 must not be listed.
        register("bob@example.com", "secret");
        ticket("1", "12");
        ticketAndBooking("2");
        ListView list = openMyActivities();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Harbour Grill", row(list, 0, R.id.Title));
        // A booking row's title joins the experience name and the airport name.
        assertEquals("Airport VVIP Terminal - Dubai International", row(list, 1, R.id.Title));
        assertEquals("2030-05-01", row(list, 1, R.id.dateOfAttend));
        // For the ticket row both date views show the same text.
        assertEquals(row(list, 0, R.id.dateOfAttend), row(list, 0, R.id.dateTxt));
        // The page's own menu button still opens the side menu.
        main.findViewById(R.id.menuidone).performClick();
        assertFalse(main.slidingNav.isMenuClosed());
    }

    @Test
    public void searchNarrowsByTitleAndOpensTheBookingShown() throws Exception {
        ticketAndBooking("1");
        ListView list = openMyActivities();
        // spa matches nothing, empty text restores both rows, and DUBAI in capitals still finds
        // the booking, so matching ignores case.
        search("spa");
        assertEquals(0, list.getAdapter().getCount());
        search("");
        assertEquals(2, list.getAdapter().getCount());
        search("DUBAI");
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 now indexes the filtered list, so this tap must open the booking rather than
        // the ticket that was first before.
        tap(list, 0);
        ShowAirportDetails details = follow(main, ShowAirportDetails.class);
        assertEquals("VV1001", details.getIntent().getStringExtra("Ref"));
        ListView guests = (ListView) details.findViewById(R.id.listView);
        waitFor(() -> guests.getAdapter() != null);
        View top = details.findViewById(android.R.id.content);
        // The first passenger fills the top views.
        for (int k = 0; k < PAX.length; k++) {
            assertEquals(PASSENGERS[0][k], text(top.findViewById(PAX_VIEWS[k])));
        }
        assertEquals("Departure 2030-05-01 10:30 Emirates EK1 VV1001", text(top.findViewById(R.id.serviceTypeTxt)) + " "
                + text(top.findViewById(R.id.DateOfServiceTxt)) + " " + text(top.findViewById(R.id.TimeOfServiceTxt)) + " "
                + text(top.findViewById(R.id.AirlineTxt)) + " " + text(top.findViewById(R.id.flightNumberTxt)) + " " + text(top.findViewById(R.id.bookingRefTxt)));
        // Only the second passenger is listed as a guest.
        assertEquals(1, guests.getAdapter().getCount());
        View guest = guests.getAdapter().getView(0, null, guests);
        for (int k = 0; k < PAX.length; k++) {
            assertEquals(PASSENGERS[1][k], text(guest.findViewById(PAX_VIEWS[k])));
        }
    }

    @Test
    public void bookingDetailsShowWithoutStoredLoginDetails() throws Exception {
        ticketAndBooking("1");
        // With the Login preferences cleared, the details screen has only the Ref extra to load
        // the booking from.
        main.getSharedPreferences("Login", 0).edit().clear().commit();
        ShowAirportDetails details = Robolectric.buildActivity(ShowAirportDetails.class,
                new Intent().putExtra("Ref", "VV1001")).setup().get();
        waitFor(() -> ((ListView) details.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals("Sam", text(details.findViewById(R.id.FNTxt)));
    }

    @Test
    public void ticketOpensItsPage() throws Exception {
        ticketAndBooking("1");
        ListView list = openMyActivities();
        // Unfiltered, row 0 is the ticket.
        tap(list, 0);
        GeneratedTicket ticket = follow(main, GeneratedTicket.class);
        WebView web = (WebView) ticket.findViewById(R.id.WebViewId);
        // The web view loads the ticket_path the server returned when the ticket was generated.
        assertEquals(ticketPath, shadowOf(web).getLastLoadedUrl());
    }
}
