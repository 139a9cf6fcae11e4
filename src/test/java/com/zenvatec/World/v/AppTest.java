package com.zenvatec.World.v;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StandInServer;

/**
 * Starts the stand-in server for each test and points the app at it; helpers drive the app the
 * way a member would, from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("api.base", server.base());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /** Runs the main looper until done holds; background tasks and the server run meanwhile. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the activity that from started, after checking that it is cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps row position of a list, as a finger would. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the countryList that caller started for a result, taps row position after typing
     * search, and hands countryList's result back to caller. */
    static countryList pick(Activity caller, String search, int position) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).getNextStartedActivity();
        countryList list = Robolectric.buildActivity(countryList.class, request.intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.CountryListView);
        waitFor(() -> rows.getAdapter() != null);
        type(list, R.id.searchCountry, search);
        tap(rows, position);
        shadowOf(caller).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    /** Registers a member on the server with a valid card code. */
    void register(String email, String password) throws Exception {
        MultipartUtility multipart = new MultipartUtility("https://app.example/ws/user.php?fn=register", "UTF-8");
        multipart.addFormField("email", email);
        multipart.addFormField("password", password);
        multipart.addFormField("code", "CARD1001");
        multipart.addFormField("first_name", "Ann");
        multipart.addFormField("last_name", "Lee");
        assertEquals("1", new JSONObject(multipart.finish()).getString("api_status"));
    }

    /** Starts the app at its launcher. */
    static LoginActivity launch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, start).setup().get();
    }

    static LoginActivity logIn(String email, String password) {
        LoginActivity login = launch();
        type(login, R.id.emailTxt, email);
        type(login, R.id.PasswordTxt, password);
        login.findViewById(R.id.SubmitBtn).performClick();
        return login;
    }

    /** Registers a member, logs in through the launcher and opens MainActivity as login does. */
    MainActivity member() throws Exception {
        register("ann@example.com", "secret");
        return follow(logIn("ann@example.com", "secret"), MainActivity.class);
    }
}
