/*
 * Signs a user in: tapping submit runs a background task that posts a token, the typed email and
 * the typed password as a multipart form, then parses the JSON reply. When api_status is "1", the
 * user_details object is saved as a string under "Login_Details" in the private "Login"
 * preferences, and MainActivity replaces this screen. Any other status stores msg in errorMessage
 * and sets failed, so onPostExecute shows it in a toast. The progress dialog opened in
 * onPreExecute is closed in onPostExecute whatever the outcome, and the signup label opens the
 * registration screen.
 */
package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity
{
    EditText email,password;
    Button submit;
    TextView Signup;
    /**
     * Server's msg text from the last rejected attempt; it is read only in onPostExecute, and only
     * when failed is set.
     */
    String errorMessage;
    /**
     * Replaced with a new dialog in each onPreExecute and dismissed in the matching onPostExecute.
     */
    public ProgressDialog pDialog;
    /**
     * Set true only when the server answers with a status other than "1", and cleared when an
     * attempt starts. onPostExecute shows errorMessage only when it is set.
     */
    boolean failed = false;
    /**
     * Endpoint the login form is posted to.
     */
    String url = "https://app.travel-service.example/ws/user.php?fn=login";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        this.email = (EditText)findViewById(R.id.emailTxt);
        this.password = (EditText)findViewById(R.id.PasswordTxt);
        this.submit = (Button)findViewById(R.id.SubmitBtn);
        this.Signup = (TextView)findViewById(R.id.Signuptxt);
        this.submit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A new task is built on every tap because an AsyncTask instance can be executed
                // only once.
                new LoginActivity.CheckLogin().execute();
            }
        });
        this.Signup.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterionActivity.class));
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the failed flag and errorMessage carry the result between them.
     */
    private class CheckLogin
            extends AsyncTask<Void, Void, Void>
    {
        protected void onPreExecute()
        {
            super.onPreExecute();
            LoginActivity.this.pDialog = new ProgressDialog(LoginActivity.this);
            LoginActivity.this.pDialog.setMessage("Please wait...");
            LoginActivity.this.pDialog.setCancelable(false);
            LoginActivity.this.pDialog.show();
            // clear the result of an earlier attempt
            LoginActivity.this.failed = false;
        }

        protected Void doInBackground(Void... arg0)
        {
            // If the request throws, response stays "", so the JSONObject constructor below throws
            // JSONException; that is logged, failed stays false, and no toast appears.
            String response = "";
            try
            {
                MultipartUtility multipart = new MultipartUtility(LoginActivity.this.url, "UTF-8");
                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("email", LoginActivity.this.email.getText().toString());
                multipart.addFormField("password", LoginActivity.this.password.getText().toString());

                // Sends the form and returns the reply body.
                response = multipart.finish();
                Log.e("ContentValues", "Response from url: " + response);
            }
            catch (Exception ignored) {}
            if (response != null) {
                try
                {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws JSONException when api_status is missing, which lands in
                    // the catch below with failed still false.
                    String api_status = jsonObj.getString("api_status");
                    if (api_status.equals("1"))
                    {
                        // user_details must be a JSON object, or getJSONObject throws before
                        // anything is stored.
                        JSONObject userDetails = jsonObj.getJSONObject("user_details");

                        // commit() writes synchronously, which is acceptable here because this runs
                        // off the main thread.
                        LoginActivity.this.getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("Login_Details", userDetails.toString()).commit();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.startActivity(intent);
                        // The login screen is closed so that back from MainActivity does not
                        // return to it.
                        LoginActivity.this.finish();
                    }
                    else
                    {
                        // If msg is missing, getString throws before failed is set, so the attempt
                        // ends with no toast.
                        LoginActivity.this.errorMessage = jsonObj.getString("msg");
                        LoginActivity.this.failed = true;
                    }
                }
                catch (JSONException e)
                {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                }
                catch (Exception e)
                {
                    Log.e("ContentValues", "Image  error: " + e.getMessage());
                }
            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
            }
            return null;
        }

        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (LoginActivity.this.pDialog.isShowing()) {
                LoginActivity.this.pDialog.dismiss();
            }
            // failed is true only for a server reply with a status other than "1", so success and
            // parse errors end silently.
            if (LoginActivity.this.failed) {
                Toast.makeText(LoginActivity.this, LoginActivity.this.errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
