/*
 * Gathers the guests of an airport VVIP booking and submits it through two chained requests.
 * onCreate builds one empty NameDataModel per extra passenger and shows them through
 * AddMoreAdapter. The submit button runs GetProduct, which fetches the ProductCode for the
 * location, service type and passenger count, and its onPostExecute always starts POSTBooking.
 * POSTBooking posts the form, then either opens ShowMessage with the message and booking reference
 * or toasts the server's msg. Both tasks share pDialog and the activity's response fields.
 */
package com.zenvatec.World.v;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guests' details of an airport VVIP booking. The form's values arrive as extras from
 * AirportVVIPTerminalDetail; one "Airport" row is shown per guest (NoOfPassenegers - 1). The button
 * looks up the product, then posts the booking with the main passenger from the extras and the
 * guests from the rows.
 */
public class TesterActivity extends AppCompatActivity {
    /** The row whose nationality countryList (request code 2) is picking. */
    public int NationalityPoint;
    ListView listView;
    AddMoreAdapter guestAdapter;
    ArrayList<NameDataModel> guests;
    /**
     * Holds the form values as extras, and both tasks read them on their background threads.
     */
    Intent intent;
    public ProgressDialog pDialog;
    /**
     * Written by the tasks' background steps and read in their onPostExecute.
     */
    String ProductCode, Status, MainTxt, RefTxt, msg;

    /** Extras passed on to the booking under their own names. */
    private static final String[] BOOKING_FIELDS = {"token", "outlets_id", "user_id", "experience_id", "ticket_id",
            "LocationCode", "ClientCode", "DateOfService", "SeriveType", "PromoCode", "TimeOfService", "Airline", "FlightNumber"};
    /** Extras of the main passenger, sent as passenger 0. */
    private static final String[] PASSENGER_FIELDS = {"Title", "FirstName", "FamilyName", "Email", "DOB",
            "PassportNumber", "Nationality", "MobileNumber", "Gender"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the nationality picker are handled here. NationalityPoint must already
        // hold the index of the row being edited, because the chosen countryname is written to
        // that row.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            guestAdapter.rowValues.get(NationalityPoint).setNationality(data.getStringExtra("countryname"));
            guestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tester);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtnLogin);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        guests = new ArrayList<NameDataModel>();
        // The loop starts at 1 because the main passenger comes from the extras. For example,
        // NoOfPassenegers "3" gives two guest rows and "1" gives none. The extra must be a numeric
        // string, or parseInt throws.
        for (int i = 1; i < Integer.parseInt(intent.getStringExtra("NoOfPassenegers")); i++) {
            guests.add(new NameDataModel("", ""));
        }
        listView = (ListView) findViewById(R.id.listView);
        guestAdapter = new AddMoreAdapter(this, R.layout.airport_guest_list, guests, "Airport");
        listView.setAdapter(guestAdapter);
        Button submit = (Button) findViewById(R.id.SubmitBtn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetProduct().execute();
            }
        });
    }

    /**
     * pDialog is replaced on each call. GetProduct dismisses its dialog before POSTBooking shows a
     * new one, so each onPostExecute dismisses the dialog its own onPreExecute opened.
     */
    private void showProgress() {
        pDialog = new ProgressDialog(TesterActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Looks up the product for the terminal, service type and passenger count, then starts the
     * booking.
     */
    private class GetProduct extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String url = "https://api-dev.product-service.example/api/Product?clientCode=YOUR_CLIENT_CODE&locationCode=" + intent.getStringExtra("LocationCode")
                    + "&serviceType=" + intent.getStringExtra("SeriveType") + "&nPax=" + intent.getStringExtra("NoOfPassenegers");
            String jsonStr = new HttpHandler().makeServiceCall(url);
            if (jsonStr != null) {
                try {
                    // Takes the ProductCode of the first entry in data. An empty array or a
                    // missing key throws, is logged, and leaves ProductCode unchanged, which is
                    // null on a first attempt.
                    ProductCode = new JSONObject(jsonStr).getJSONArray("data").getJSONObject(0).getString("ProductCode");
                } catch (JSONException j) {
                    Log.e("ContentValues", "Json parsing error: " + j.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Started whether or not the lookup succeeded. A null ProductCode is then posted as an
            // empty value by HttpHandler.
            new POSTBooking().execute();
        }
    }

    /**
     * Posts the booking and opens ShowMessage on success, or shows the server's msg.
     */
    private class POSTBooking extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ArrayList<ParamClass> list = new ArrayList<ParamClass>();
            // These 13 extras go out under their own names. The main passenger's nine go out with
            // index 0, such as Title[0] and FirstName[0].
            for (String field : BOOKING_FIELDS) {
                list.add(new ParamClass(field, intent.getStringExtra(field)));
            }
            for (String field : PASSENGER_FIELDS) {
                list.add(new ParamClass(field + "[0]", intent.getStringExtra(field)));
            }
            // Guest i is sent with index i+1, after the main passenger at 0. With two guests the
            // form has 13 + 9 + 18 + 1 = 41 fields, and ProductCode is the last.
            for (int i = 0; i < guests.size(); i++) {
                // Reads the adapter's rowValues by the same index that onActivityResult writes to,
                // while the count comes from guests.
                NameDataModel guest = guestAdapter.rowValues.get(i);
                String n = "[" + (i + 1) + "]";
                list.add(new ParamClass("Title" + n, guest.getTitle()));
                list.add(new ParamClass("FirstName" + n, guest.getFirstName()));
                list.add(new ParamClass("FamilyName" + n, guest.getLastName()));
                list.add(new ParamClass("Email" + n, guest.getEmail()));
                list.add(new ParamClass("DOB" + n, guest.getDateofBirth()));
                list.add(new ParamClass("PassportNumber" + n, guest.getPassportNumber()));
                list.add(new ParamClass("Nationality" + n, guest.getNationality()));
                list.add(new ParamClass("MobileNumber" + n, guest.getMobileNumber()));
                list.add(new ParamClass("Gender" + n, guest.getGender()));
            }
            list.add(new ParamClass("ProductCode", ProductCode));
            String response = new HttpHandler().CheckServiceWithPost("https://app.ticketing.example/ws/ticket.php?fn=book_vvip_terminal", list);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Status = jsonObj.getString("api_status");
                    // Only api_status "1" counts as success. The success message and reference go
                    // to MainTxt and RefTxt for ShowMessage, and any other status leaves the
                    // server's msg for the toast.
                    if (Status.equals("1")) {
                        MainTxt = jsonObj.getString("msg");
                        RefTxt = jsonObj.getString("bookingReferenceNo");
                    } else {
                        msg = jsonObj.getString("msg");
                    }
                } catch (JSONException j) {
                    Log.e("ContentValues", "Json parsing error: " + j.getMessage());
                }
            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The literal is compared first because Status stays null when no response was parsed,
            // and that case falls through to the toast.
            if ("1".equals(Status)) {
                Intent i = new Intent(TesterActivity.this, ShowMessage.class);
                i.putExtra("MainText", MainTxt);
                i.putExtra("RefText", RefTxt);
                startActivity(i);
                // Finishing removes this form from the back stack, so going back from ShowMessage
                // skips it.
                finish();
            } else {
                Toast.makeText(TesterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
