/*
 * Shows one airport booking in detail: onCreate binds fifteen text views and a ListView, then
 * starts getBookingDetails. That task shows a blocking progress dialog, sends a token and the
 * booking reference from the launching intent's "Ref" extra to url through HttpHandler, and stores
 * the booking_details and accompanying_guest_details arrays in activity fields when api_status is
 * "1", or the msg text and the failed flag otherwise. onPostExecute then runs on the UI thread,
 * closes the dialog, toasts any failure message, copies the first booking's fields into the text
 * views and fills the list with one PassengerClass per guest through DetailsScreenAdapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class ShowAirportDetails extends AppCompatActivity {

    TextView Firstname;
    TextView FamilyName;
    TextView PassportNumber;
    TextView Email;
    TextView DOB;
    TextView Nationality;
    TextView Title;
    TextView Gender;
    TextView TimeOfService;
    TextView ServiceType;
    TextView DateOfService;
    TextView Airline;
    TextView FlightNumber;
    TextView Mobile;
    TextView BookingReferenceNumber;
    ListView lv;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs after it on the UI
     * thread; both stay null unless the response parses with api_status "1".
     */
    JSONArray bookingDetails;
    JSONArray guestDetails;

    Intent intent;
    /**
     * Set together with failed only when api_status is something other than "1", so the toast in
     * onPostExecute has the server's msg text to show.
     */
    String message;
    String url = "https://app.travelperks.example/ws/user.php?fn=activity_details";
    public ProgressDialog pDialog;
    boolean failed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_airport_details);

        intent = getIntent();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtnLogin);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Firstname = (TextView)findViewById(R.id.FNTxt);
        FamilyName = (TextView)findViewById(R.id.LNTxt);
        PassportNumber = (TextView)findViewById(R.id.PassPortTxt);
        Email = (TextView)findViewById(R.id.EmailTxt);
        DOB = (TextView)findViewById(R.id.DateOfBirthTxt);
        Title = (TextView)findViewById(R.id.titleTxt);
        Gender = (TextView)findViewById(R.id.GenderTxt);
        TimeOfService = (TextView)findViewById(R.id.TimeOfServiceTxt);
        ServiceType = (TextView)findViewById(R.id.serviceTypeTxt);
        DateOfService = (TextView)findViewById(R.id.DateOfServiceTxt);
        Airline = (TextView)findViewById(R.id.AirlineTxt);
        FlightNumber = (TextView)findViewById(R.id.flightNumberTxt);
        Mobile = (TextView)findViewById(R.id.MobileTxt);
        Nationality = (TextView)findViewById(R.id.NationalityTxt);
        BookingReferenceNumber = (TextView)findViewById(R.id.bookingRefTxt);
        lv = (ListView)findViewById(R.id.listView);
        // Started last because onPostExecute writes into the views bound above; each onCreate
        // starts one new task.
        new getBookingDetails().execute();

    }
    private class getBookingDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(ShowAirportDetails.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss the dialog with Back and must wait until
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String memberId = "";
            try {
                SharedPreferences settings = getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                String Data = settings.getString("Login_Details" , null);
                JSONObject jObjLog = new JSONObject(Data);
                memberId = jObjLog.getString("member_id");

            } catch (Exception e) {

            }
            // Creating service handler class instance

            HttpHandler sh = new HttpHandler();
            ArrayList<ParamClass> postdata = new ArrayList<ParamClass>();
            postdata.add( new ParamClass("token","YOUR_API_TOKEN"));
            // The reference comes from the "Ref" extra of the intent saved in onCreate; if that
            // extra is absent, getStringExtra gives null.
            postdata.add( new ParamClass("bookingRefNo",intent.getStringExtra("Ref")));

            String jsonStr = sh.CheckServiceWithPost(url , postdata);

            try {
                Log.e(TAG, "Response from url: " + jsonStr);
            } catch (Exception e) {
            }

            // A null response leaves bookingDetails and guestDetails null, so onPostExecute fills
            // nothing.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // The status is compared as the string "1"; a response without api_status
                    // makes getString throw a JSONException, which is logged below and leaves
                    // failed false.
                    if(jsonObj.getString("api_status").equals("1")) {
                        bookingDetails = jsonObj.getJSONArray("booking_details");
                        guestDetails = jsonObj.getJSONArray("accompanying_guest_details");

                    }else{
                        message = jsonObj.getString("msg");
                        failed = true;

                    }

                } catch (JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }catch(Exception e){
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
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Only a reply with a status other than "1" sets failed, so a null or unparsable
            // response closes the dialog without any toast.
            if (failed)
                Toast.makeText(ShowAirportDetails.this, message, Toast.LENGTH_LONG).show();
            // Every failure below lands in one catch: with bookingDetails null, the first call
            // throws NullPointerException; with an empty array, getJSONObject(0) throws
            // JSONException. Fields set before a failing key keep their new text, and the list is
            // left without an adapter.
            try {
                // Only the first entry of booking_details is shown; any further entries are
                // ignored.
                JSONObject obj = bookingDetails.getJSONObject(0);

                Firstname.setText(obj.getString("FirstName"));
                FamilyName.setText(obj.getString("FamilyName"));
                DOB.setText(obj.getString("DOB"));
                DateOfService.setText(obj.getString("DateOfService"));
                TimeOfService.setText(obj.getString("TimeOfService"));
                Nationality.setText(obj.getString("Nationality"));
                Title.setText(obj.getString("Title"));
                Gender.setText(obj.getString("Gender"));
                ServiceType.setText(obj.getString("SeriveType"));
                Airline.setText(obj.getString("Airline"));
                FlightNumber.setText(obj.getString("FlightNumber"));
                Email.setText(obj.getString("Email"));
                Mobile.setText(obj.getString("MobileNumber"));
                PassportNumber.setText(obj.getString("PassportNumber"));
                BookingReferenceNumber.setText(obj.getString("BookingReferenceNumber"));

                // Each guest object becomes a PassengerClass built from nine strings in this
                // order; one missing key in any guest aborts the loop before setAdapter, so no
                // guests appear even though the booking fields above are already filled.
                ArrayList<PassengerClass> guests = new ArrayList<PassengerClass>();
                for(int i=0 ;i<guestDetails.length();i++){
                    JSONObject guest = guestDetails.getJSONObject(i);
                    guests.add(new PassengerClass(guest.getString("FirstName"),guest.getString("FamilyName"),
                            guest.getString("Title"),guest.getString("Gender"),
                            guest.getString("DOB"),guest.getString("Email"),
                            guest.getString("MobileNumber"),guest.getString("Nationality"),
                            guest.getString("PassportNumber")));
                }

                // Each row of the list is inflated from the guestlistdetails layout by the
                // adapter.
                DetailsScreenAdapter listAdapter = new DetailsScreenAdapter(
                        ShowAirportDetails.this,R.layout.guestlistdetails, guests);

                // Set The Adapter
                lv.setAdapter(listAdapter);

            }catch(Exception e){
                Log.e("Checker", e.toString());
            }
        }
    }
}
