/*
 * Drives the airport terminal booking end to end against the server started for each test. A
 * member picks the terminal experience from home, fills the booking form, enters guest details on
 * the next screen and submits; the booking is then fetched back from the server by its reference.
 * Other cases cover a booking or ticket the server refuses, and a recycled guest row view that
 * must keep each guest's own values. pickTerminal has to run before any submit, because the
 * passenger spinner only gets its adapter once the ticket answer arrives.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AirportBookingTest extends AppTest {

    /** Waits for the ticket that sizes the passenger list, then picks a terminal as a member would. */
    static Spinner pickTerminal(AirportVVIPTerminalDetail form, String airport) {
        Spinner passengers = (Spinner) form.findViewById(R.id.noOfPassengerTxt);
        // The passenger spinner has no adapter until the ticket answer arrives, so this wait keeps
        // the terminal pick from running ahead of that request.
        waitFor(() -> passengers.getAdapter() != null);
        form.findViewById(R.id.airportTerminalTxt).performClick();
        // The click started the country list for a result; pick filters it by the airport text and
        // hands the first match back to the form.
        pick(form, airport, 0);
        return passengers;
    }

    @Test
    public void memberBooksTerminalForTwoFromHome() throws Exception {
        MainActivity main = member();
        View home = main.findViewById(R.id.your_placeholder);
        waitFor(() -> home.findViewById(R.id.listviewone) != null
                && ((ListView) home.findViewById(R.id.listviewone)).getAdapter() != null);
        // Row 1 of the home list is the airport terminal experience, as MainActivityTest's mapping
        // of rows to screens also expects.
        tap((ListView) home.findViewById(R.id.listviewone), 1);
        AirportVVIPTerminal info = follow(main, AirportVVIPTerminal.class);
        info.findViewById(R.id.getAccessBtn).performClick();
        AirportVVIPTerminalDetail form = follow(info, AirportVVIPTerminalDetail.class);
        // Get Access closes the info screen as it opens the form, so back from the form does not
        // return to it.
        assertTrue(info.isFinishing());

        Spinner passengers = pickTerminal(form, "London");
        // This terminal's ticket allows up to four passengers, so the spinner holds the integers 1
        // to 4 rather than strings.
        assertEquals(4, passengers.getCount());
        assertEquals(1, passengers.getItemAtPosition(0));
        assertEquals(4, passengers.getItemAtPosition(3));
        // The name fields are prefilled from the logged-in member's details.
        assertEquals("Ann", text(form.findViewById(R.id.firstNameEditText)));
        assertEquals("Lee", text(form.findViewById(R.id.LastNameEditText)));
        // The field shows the terminal name from the chosen row, not the typed search text.
        assertEquals("Terminal 5", text(form.findViewById(R.id.airportTerminalTxt)));
        form.findViewById(R.id.nationalityTxt).performClick();
        pick(form, "Ind", 0);
        assertEquals("India", text(form.findViewById(R.id.nationalityTxt)));
        form.findViewById(R.id.countryCodeTxt).performClick();
        pick(form, "United K", 0);
        assertEquals("+44", text(form.findViewById(R.id.countryCodeTxt)));
        form.findViewById(R.id.dateTxt).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January, and the form sends it as month 01.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's listener write the chosen value into the field before the next
        // field is used.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.timeTxt).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 must reach the extras zero-padded as 09:05.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.flightNameEditText, "Emirates");
        type(form, R.id.flightCArrierEditText, "EK1");
        // Position 1 is two passengers: the lead passenger from this form plus one guest row on
        // the next screen.
        passengers.setSelection(1);
        ((Spinner) form.findViewById(R.id.titleSpinner)).setSelection(2);
        // Overwriting the prefilled first name checks that the form sends the edited value, which
        // the stored booking later shows.
        type(form, R.id.firstNameEditText, "Annie");
        form.findViewById(R.id.SubmitBtn).performClick();

        TesterActivity guests = follow(form, TesterActivity.class);
        Intent values = guests.getIntent();
        // Every value travels as a string extra, so the passenger count arrives as "2".
        assertEquals("2", values.getStringExtra("NoOfPassenegers"));
        assertEquals("102", values.getStringExtra("LocationCode"));
        assertEquals("2030-01-15", values.getStringExtra("DateOfService"));
        assertEquals("09:05", values.getStringExtra("TimeOfService"));
        ListView rows = (ListView) guests.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() > 0);
        // One row for two passengers, because the lead passenger's details come from the form
        // itself.
        assertEquals(1, rows.getAdapter().getCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.firstNameEditText)).setText("Bob");
        rows.getChildAt(0).findViewById(R.id.nationalityTxt).performClick();
        // Clicking row 0's nationality field sets NationalityPoint to 0, the row the returned
        // country is written to.
        assertEquals(0, guests.NationalityPoint);
        pick(guests, "Fra", 0);
        // The country arrives through the activity result, so the test waits for the row to show
        // it.
        waitFor(() -> text(rows.getChildAt(0).findViewById(R.id.nationalityTxt)).equals("France"));
        guests.findViewById(R.id.SubmitBtn).performClick();
        ShowMessage done = follow(guests, ShowMessage.class);
        // Confirmation closes the guest screen, so back cannot return to a booking already
        // submitted.
        assertTrue(guests.isFinishing());
        assertEquals("Your booking is confirmed", text(done.findViewById(R.id.MainText)));
        assertEquals("Reference Number:-VV1001", text(done.findViewById(R.id.RefText)));
        ArrayList<ParamClass> ref = new ArrayList<>();
        ref.add(new ParamClass("bookingRefNo", "VV1001"));
        // Reading the booking back by reference checks what the server stored, not only what the
        // screens displayed.
        JSONObject stored = new JSONObject(new HttpHandler()
                .CheckServiceWithPost("https://app.example/ws/user.php?fn=activity_details", ref));
        JSONObject first = stored.getJSONArray("booking_details").getJSONObject(0);
        // Dr comes from title position 2 and the first name from the retyped field, so both late
        // edits reached the server.
        assertEquals("Dr Annie Lee", first.getString("Title") + " " + first.getString("FirstName") + " " + first.getString("FamilyName"));
        assertEquals("India", first.getString("Nationality"));
        assertEquals("EK1", first.getString("FlightNumber"));
        JSONObject guest = stored.getJSONArray("accompanying_guest_details").getJSONObject(0);
        assertEquals("Bob", guest.getString("FirstName"));
        assertEquals("France", guest.getString("Nationality"));
        // The guest's title was never chosen, so it is stored as the spinner's default entry.
        assertEquals("Mr", guest.getString("Title"));
    }

    @Test
    public void refusedBookingShowsServerMsg() throws Exception {
        member();
        // Opened directly, with no date or time ever picked, so the server has grounds to refuse
        // the booking.
        AirportVVIPTerminalDetail form = Robolectric.buildActivity(AirportVVIPTerminalDetail.class).setup().get();
        pickTerminal(form, "Dubai");
        form.findViewById(R.id.SubmitBtn).performClick();
        TesterActivity guests = follow(form, TesterActivity.class);
        // The default single passenger leaves no guest rows.
        assertEquals(0, ((ListView) guests.findViewById(R.id.listView)).getAdapter().getCount());
        guests.findViewById(R.id.SubmitBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("DateOfService is missing", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the guest screen open for another try.
        assertFalse(guests.isFinishing());
    }

    @Test
    public void refusedTicketClosesTheFormWithTheServersReason() {
        // Without member() no login is saved, so the ticket request is refused and the form closes
        // itself after showing the reason.
        AirportVVIPTerminalDetail form = Robolectric.buildActivity(AirportVVIPTerminalDetail.class).setup().get();
        waitFor(form::isFinishing);
        assertEquals("Unknown member", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestRowViewReusedForAnotherGuestShowsAndStoresThatGuestsValues() {
        // Four passengers give three guest rows.
        TesterActivity guests = Robolectric.buildActivity(TesterActivity.class,
                new Intent().putExtra("NoOfPassenegers", "4")).setup().get();
        ListView rows = (ListView) guests.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() > 0);
        View view = rows.getChildAt(0);
        ((EditText) view.findViewById(R.id.firstNameEditText)).setText("Bob");
        ((Spinner) view.findViewById(R.id.titleSpinner)).setSelection(1);
        // Guest values live in the adapter's rowValues by position, not in the views, so the wait
        // is for the spinner's listener to store Mrs there.
        waitFor(() -> "Mrs".equals(guests.guestAdapter.rowValues.get(0).getTitle()));
        // Scrolling one row at a time until row 2 is on top pushes row 0's view out so the list
        // can reuse it.
        for (int position = 1; position <= 2; position++) {
            int shown = position;
            rows.setSelection(shown);
            waitFor(() -> rows.getFirstVisiblePosition() == shown);
        }
        // one guest row fills the list, so the third guest gets the first guest's view back
        assertSame(view, rows.getChildAt(0));
        // The reused view must show the third guest's own default title, not the Mrs left by the
        // first guest.
        assertEquals("Mr", ((Spinner) view.findViewById(R.id.titleSpinner)).getSelectedItem());
        ((EditText) view.findViewById(R.id.firstNameEditText)).setText("Cy");
        // Typing into the reused view changes only the third guest's values; the first guest keeps
        // its name and title.
        NameDataModel first = guests.guestAdapter.rowValues.get(0);
        assertEquals("Bob Mrs", first.getFirstName() + " " + first.getTitle());
        assertEquals("Cy", guests.guestAdapter.rowValues.get(2).getFirstName());
    }
}
