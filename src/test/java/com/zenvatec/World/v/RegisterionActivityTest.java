/*
 * Robolectric tests of the sign-up screen, which is reached from the login screen's sign-up link
 * and shared by every test through signUpScreen. One test fills the whole form, picks countries
 * and a dialing code from the country list, signs up, and then logs in to check that the member's
 * details were stored. The others check that password mismatches or blanks only raise toasts, that
 * leaving the card field validates the code, and that closing the country list returns a cancelled
 * result.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterionActivityTest extends AppTest {

    /**
     * Each test starts from a fresh login screen and follows its sign-up link, so the form always
     * starts empty.
     */
    static RegisterionActivity signUpScreen() {
        LoginActivity login = launch();
        login.findViewById(R.id.Signuptxt).performClick();
        return follow(login, RegisterionActivity.class);
    }

    @Test
    public void filledFormWithPickedCountriesRegistersAMemberWhoCanLogIn() throws Exception {
        RegisterionActivity form = signUpScreen();
        type(form, R.id.FirstNameTxt, "Omar");
        type(form, R.id.LastNameTxt, "Haddad");
        type(form, R.id.emailTxt, "omar@example.com");
        type(form, R.id.PasswordTxt, "pass1");
        type(form, R.id.confirmPasswordTxt, "pass1");
        type(form, R.id.MobileTxt, "5550100");
        type(form, R.id.CardNumberTxt, "CARD1002");
        form.findViewById(R.id.NationalityTxt).performClick();
        // The assertions below fix what these picks must give: an empty filter at position 1 gives
        // India, "UNITED" at 2 gives United States, and "fra" at 0 gives +33.
        pick(form, "", 1);
        form.findViewById(R.id.CountryOfResidenceTxt).performClick();
        pick(form, "UNITED", 2);
        form.findViewById(R.id.telecode).performClick();
        pick(form, "fra", 0);
        assertEquals("India", text(form.findViewById(R.id.NationalityTxt)));
        assertEquals("United States", text(form.findViewById(R.id.CountryOfResidenceTxt)));
        assertEquals("+33", text(form.findViewById(R.id.telecode)));

        form.findViewById(R.id.SignBtn).performClick();
        // A successful sign-up must lead back to the login screen and finish the form.
        follow(form, LoginActivity.class);
        assertTrue(form.isFinishing());

        LoginActivity login = logIn("omar@example.com", "pass1");
        follow(login, MainActivity.class);
        // The logged-in member is read back from the "Login" preferences under "Login_Details" as
        // JSON.
        JSONObject member = new JSONObject(login.getSharedPreferences("Login", 0).getString("Login_Details", null));
        assertEquals("India", member.getString("nationality"));
        assertEquals("United States", member.getString("residence"));
        // The stored mobile number is the chosen dialing code followed by the typed number: "+33"
        // + "5550100" gives "+335550100".
        assertEquals("+335550100", member.getString("mobile"));
    }

    @Test
    public void passwordChecksShowTheirToastsAndSendNothing() {
        RegisterionActivity form = signUpScreen();
        type(form, R.id.PasswordTxt, "one");
        type(form, R.id.confirmPasswordTxt, "two");
        form.findViewById(R.id.SignBtn).performClick();
        assertEquals("Both Password should be Same", ShadowToast.getTextOfLatestToast());
        type(form, R.id.PasswordTxt, "");
        type(form, R.id.confirmPasswordTxt, "");
        form.findViewById(R.id.SignBtn).performClick();
        assertEquals("Kindly enter Password", ShadowToast.getTextOfLatestToast());
        // With no dialog shown, the checks stopped the sign-up before anything was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingTheCardFieldChecksTheCode() {
        RegisterionActivity form = signUpScreen();
        TextView card = (TextView) form.findViewById(R.id.CardNumberTxt);
        // Calling the focus listener with hasFocus false acts as leaving the field; an empty field
        // is rejected at once.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        assertEquals("Kindly Enter Card Number", ShadowToast.getTextOfLatestToast());

        type(form, R.id.CardNumberTxt, "NOPE");
        card.getOnFocusChangeListener().onFocusChange(card, false);
        // This result is waited for rather than asserted at once, because a filled code does not
        // produce its toast right away.
        waitFor(() -> "Invalid card code".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void crossReturnsNoCountry() {
        RegisterionActivity form = signUpScreen();
        form.findViewById(R.id.NationalityTxt).performClick();
        // The country list is built from the exact intent the form started for a result, so it
        // receives the same extras.
        countryList list = Robolectric.buildActivity(countryList.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        // The cross is pressed only after the list has its adapter, so the close is tested on a
        // loaded list.
        waitFor(() -> ((ListView) list.findViewById(R.id.CountryListView)).getAdapter() != null);
        list.findViewById(R.id.Crossbtn).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        // A cancelled close carries no extras, so no country is handed back to the form.
        assertNull(shadowOf(list).getResultIntent().getExtras());
    }
}
