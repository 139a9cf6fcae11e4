/*
 * Checks logging in from the launcher against the test server: a registered member reaches
 * MainActivity with the login answer saved in the Login preferences, a wrong password shows the
 * server's message and keeps the screen for a retry, an unreachable server leaves the screen open
 * with no message, and the sign-up link opens registration.
 */
package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void registeredMemberLogsIn() throws Exception {
        register("ann@example.com", "secret");
        LoginActivity login = logIn("ann@example.com", "secret");
        follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The saved login answer is a JSON string holding the member's email and a non-empty
        // member_id.
        String stored = login.getSharedPreferences("Login", 0).getString("Login_Details", null);
        assertEquals("ann@example.com", new JSONObject(stored).getString("email"));
        assertFalse(new JSONObject(stored).getString("member_id").isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        register("ann@example.com", "secret");
        LoginActivity login = logIn("ann@example.com", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Resetting makes the null check below prove the successful retry raised no toast of its
        // own.
        ShadowToast.reset();
        type(login, R.id.PasswordTxt, "secret");
        login.findViewById(R.id.SubmitBtn).performClick();
        follow(login, MainActivity.class);
        // Waiting for the progress dialog to close makes the check below run only after the
        // request has finished.
        waitFor(() -> !login.pDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerLeavesLoginOpenWithoutMessage() {
        // Stopping the server first makes the login request fail with no answer to show.
        server.stop();
        LoginActivity login = logIn("ann@example.com", "secret");
        waitFor(() -> !login.pDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpOpensRegistration() {
        LoginActivity login = launch();
        login.findViewById(R.id.Signuptxt).performClick();
        follow(login, RegisterionActivity.class);
    }
}
