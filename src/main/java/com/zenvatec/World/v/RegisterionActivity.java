/*
 * Collects a new member's details and registers them with the user service. The country and
 * dial-code fields open the countryList picker with request codes 1, 2 and 5, and onActivityResult
 * writes the picked value back into the matching field. Leaving the card-number field runs
 * CheckCardNumber to verify the code. The sign-up button runs Register once both passwords match
 * and are non-empty. Both tasks share pDialog, store their outcome in activity fields during
 * doInBackground and report it in onPostExecute; a successful registration goes to LoginActivity.
 */
package com.zenvatec.World.v;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class RegisterionActivity extends AppCompatActivity {
    EditText FN, LN, emailTxt, PWD, CPWD, Telephone,CardNumber;
    TextView Nationality, CountryOfResidence, telecode;
    /**
     * Registration endpoint; verifyAuthCodeUrl is used separately to check the card number before
     * sign-up.
     */
    private static String url = "https://services.clubportal.example/ws/user.php?fn=register";
    private static String verifyAuthCodeUrl = "https://services.clubportal.example/ws/user.php?fn=verify_authcode";
    /**
     * failed belongs to Register and cardRejected to CheckCardNumber; each task clears its own
     * flag in onPreExecute.
     */
    boolean failed = false, cardRejected = false;
    String resultMessage;
    String cardMessage;
    /**
     * Shared by both tasks: each onPreExecute replaces it, and onPostExecute dismisses whichever
     * dialog is current.
     */
    public ProgressDialog pDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match those passed to countryList below. Codes 1 (nationality) and 2
        // (country of residence) read the countryname extra, and code 5 reads the dial code from
        // dialcd. A cancelled pick leaves the field unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("countryname");
                Nationality.setText(result);

            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("countryname");
                CountryOfResidence.setText(result);

            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("dialcd");
                telecode.setText(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerion);
        ImageView backBtnLogin = (ImageView) findViewById(R.id.backBtnLogin);
        Button click = (Button) findViewById(R.id.SignBtn);
        FN = (EditText) findViewById(R.id.FirstNameTxt);
        LN = (EditText) findViewById(R.id.LastNameTxt);
        emailTxt = (EditText) findViewById(R.id.emailTxt);
        PWD = (EditText) findViewById(R.id.PasswordTxt);
        CPWD = (EditText) findViewById(R.id.confirmPasswordTxt);
        Telephone = (EditText) findViewById(R.id.MobileTxt);
        telecode = (TextView) findViewById(R.id.telecode);
        Nationality = (TextView) findViewById(R.id.NationalityTxt);
        CountryOfResidence = (TextView) findViewById(R.id.CountryOfResidenceTxt);
        CardNumber = (EditText) findViewById(R.id.CardNumberTxt);


        Nationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterionActivity.this, countryList.class);
                // The picker also receives the request code as a string extra, alongside the int
                // given to startActivityForResult.
                intent.putExtra("requestCode", "1");
                startActivityForResult(intent, 1);
            }
        });

        CountryOfResidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterionActivity.this, countryList.class);
                intent.putExtra("requestCode", "2");
                startActivityForResult(intent, 2);
            }
        });
        telecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterionActivity.this, countryList.class);
                intent.putExtra("requestCode", "5");
                startActivityForResult(intent, 5);
            }
        });
        backBtnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(RegisterionActivity.this, LoginActivity.class));
                finish();
            }
        });
        click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Equality is checked first, so two empty fields pass it and get the
                // enter-password prompt, while one empty and one filled field get the mismatch
                // message. Only matching non-empty passwords start Register; the other fields are
                // not checked here.
                if (PWD.getText().toString().equals(CPWD.getText().toString())) {
                    if (PWD.getText().toString().equals("")) {
                        Toast.makeText(RegisterionActivity.this, "Kindly enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        new Register().execute();

                    }
                } else {
                    Toast.makeText(RegisterionActivity.this, "Both Password should be Same", Toast.LENGTH_SHORT).show();
                }
            }
        });
        CardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Runs only when the field loses focus, so a non-empty number is checked again
                // each time the user leaves the field.
                if (hasFocus == false)
                {
                    if (CardNumber.getText().toString().equals("")) {
                        // For an empty number both a dialog and a toast appear; either dialog
                        // button simply closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterionActivity.this);
                        builder.setMessage("kindly Enter Card Number");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Toast.makeText(RegisterionActivity.this, "Kindly Enter Card Number", Toast.LENGTH_SHORT).show();
                    } else {
                        new CheckCardNumber().execute();

                    }
                }
            }
        });

    }
    /**
     * Verifies the entered card code with the service; it only reports a rejection and does not
     * stop Register from running.
     */
    private class CheckCardNumber extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegisterionActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // clear the result of an earlier check
            cardRejected = false;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Starts empty, so a failed request gives an empty reply that fails parsing and is
            // logged as a JSON error.
            String jsonStr = "";
            try {

                MultipartUtility multipart = new MultipartUtility(verifyAuthCodeUrl, "UTF-8");
                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("code", CardNumber.getText().toString());
                jsonStr = multipart.finish();

                Log.e(TAG, "Response from url: " + jsonStr);
            } catch (Exception e){
            }
            if (jsonStr != null) {
                try {
                    JSONObject myjson = new JSONObject(jsonStr);
                    // Only api_status 2 counts as a rejection; any other status, or an unreadable
                    // reply, leaves cardRejected false and shows nothing.
                    if (myjson.getString("api_status").equals("2")) {
                        cardMessage = myjson.getString("msg");
                        cardRejected = true;
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                } catch (
                        Exception e)

                {
                    Log.e(TAG, "Image  error: " + e.getMessage());
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // cardRejected is cleared in onPreExecute, so a message from an earlier check is never
            // shown again.
            if (cardRejected) {
                Toast.makeText(RegisterionActivity.this, cardMessage, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends the whole form to the registration endpoint, then either moves to the login screen or
     * shows the server's message.
     */
    private class Register extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegisterionActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // clear the result of an earlier attempt
            failed = false;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String jsonStr = "";
            try {

                MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("email", emailTxt.getText().toString());
                multipart.addFormField("password", PWD.getText().toString());
                multipart.addFormField("code", CardNumber.getText().toString());
                // device_type and device_token are sent as fixed values.
                multipart.addFormField("device_type", "1");
                multipart.addFormField("device_token", "11111");
                multipart.addFormField("first_name", FN.getText().toString());
                multipart.addFormField("last_name", LN.getText().toString());
                // The mobile number is the picked dial code followed by the typed number with no
                // separator, so "+1" and "5550100" give "+15550100".
                multipart.addFormField("mobile", telecode.getText().toString() + Telephone.getText().toString());
                multipart.addFormField("nationality", Nationality.getText().toString());
                multipart.addFormField("residence", CountryOfResidence.getText().toString());


                jsonStr = multipart.finish();

                Log.e(TAG, "Response from url: " + jsonStr);
            } catch ( Exception e){
                // Unlike the card check, request errors here are logged.
                Log.e(TAG, e.toString());
            }
            if (jsonStr != null) {
                try {
                    JSONObject myjson = new JSONObject(jsonStr);
                    // On api_status 1, the login screen is opened and this activity is finished
                    // directly from doInBackground. onPostExecute still runs but only dismisses
                    // the dialog, because failed stays false.
                    if (myjson.getString("api_status").equals("1")) {
                       startActivity(new Intent(RegisterionActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // Any other status keeps the server's message for the toast in
                        // onPostExecute.
                        resultMessage = myjson.getString("msg");
                        failed = true;
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                } catch (
                        Exception e)

                {
                    Log.e(TAG, "Image  error: " + e.getMessage());
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // failed is set only for a non-1 status; a network or parse error leaves it false, so
            // no message is shown.
            if (failed) {
                Toast.makeText(RegisterionActivity.this, resultMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
