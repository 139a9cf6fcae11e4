/*
 * Collects a one-passenger airport VVIP terminal booking form for the logged-in member and passes
 * its values on. On creation it reads the member id and names from the "Login" preferences, wires
 * the pickers and spinners, and runs getTickId, which asks the ticket service for a ticket id and
 * a guest allowance; with no allowance the screen closes, otherwise the passenger-count spinner is
 * filled from it. Country, nationality, dial code and airport terminal fields are filled from
 * countryList results, matched by request code. The NEXT button forwards the form values to
 * TesterActivity as extras, while GetProduct looks up a product code and then chains POSTBooking,
 * which posts the booking and shows its reference on ShowMessage.
 */
package com.zenvatec.World.v;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class AirportVVIPTerminalDetail extends AppCompatActivity {
    /**
     * Bound in onCreate and read only when the form is forwarded on NEXT or posted by POSTBooking.
     */
    EditText FirstNameEditText, LastNameEditText,Airline,FlightNumber,Email,Passport,MobileNumber;
    ProgressDialog pDialog;
    /**
     * UserID is filled from the stored login JSON in onCreate and again by POSTBooking; FirstName
     * and LastName are used only to seed the two name fields.
     */
    String FirstName,LastName,UserID;
    TextView countryText,countryTxtCd, AirportTerminalTxt,countryNationality,DateOfBirth,startdate,starttime;
    Spinner ServiceTypeTxt,NoOfPassengers,Title,Gender;
    Button submit;
    /**
     * TickId and NoOfGuestsAllowed start as "" so getTickId's onPostExecute can tell whether the
     * server granted a ticket; ProductCode is set by GetProduct, msg holds the last server
     * message, Status the booking api_status, and LocationCd the code picked for the airport
     * terminal.
     */
    String TickId = "", NoOfGuestsAllowed = "", ProductCode, msg, Status,LocationCd;
    /**
     * Hold the success message and booking reference that POSTBooking passes to ShowMessage.
     */
    String MainTxt, RefTxt;
    /**
     * Shared by both date listeners, so each date picker opens at whichever date was picked last
     * in either field.
     */
    Calendar myCalendar;
    /**
     * sdate writes the service date and Bdate the birth date; both first store the picked day in
     * myCalendar.
     */
    DatePickerDialog.OnDateSetListener sdate,Bdate;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the ones passed to startActivityForResult by the picker clicks: 1
        // country, 2 nationality, 5 dial code, 7 airport terminal; 3 and 4 are accepted and
        // ignored, and a result other than RESULT_OK leaves the field as it was.
        switch (requestCode){
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String strEditText = data.getStringExtra("countryname");
                    countryText.setText(strEditText);
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String strEditText = data.getStringExtra("countryname");
                    countryNationality.setText(strEditText);
                }
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                if(resultCode == Activity.RESULT_OK){
                    String strEditText = data.getStringExtra("dialcd");
                    countryTxtCd.setText(strEditText);
                }
                break;
            case 7:
                if(resultCode == Activity.RESULT_OK){
                    // The "cd" extra is kept as LocationCd for the product lookup and the booking,
                    // while the "dialcd" extra is only what the user sees in the terminal field.
                    LocationCd = data.getStringExtra("cd");
                    String strEditText = data.getStringExtra("dialcd");
                    AirportTerminalTxt.setText(strEditText);
                }
                break;
        }
    }
    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view holds focus, and its window token is needed to hide
        // the keyboard, so the call is skipped in that case.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_vvipterminal_detail);
        ImageView img = (ImageView) findViewById(R.id.backBtnLogin);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The login record is a JSON string; if parsing fails or a key is absent, the empty catch
        // leaves UserID, FirstName and LastName null and the form still opens.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "Login", Context.MODE_PRIVATE);
        String name = prefs.getString("Login_Details", null);
        try {
            JSONObject jsonObject = new JSONObject(name);
            UserID = jsonObject.getString("member_id");
            FirstName = jsonObject.getString("first_name");
            LastName = jsonObject.getString("last_name");
        }catch (Exception e){}


        FirstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        LastNameEditText = (EditText) findViewById(R.id.LastNameEditText);
        countryText = (TextView) findViewById(R.id.countryTxt);
        countryTxtCd = (TextView) findViewById(R.id.countryCodeTxt);
        AirportTerminalTxt = (TextView) findViewById(R.id.airportTerminalTxt);
        countryNationality = (TextView) findViewById(R.id.nationalityTxt);
        DateOfBirth = (TextView) findViewById(R.id.dateofBirthTxt);
        ServiceTypeTxt = (Spinner)findViewById(R.id.serviceTypeTxt);
        NoOfPassengers = (Spinner)findViewById(R.id.noOfPassengerTxt);
        startdate = (TextView)findViewById(R.id.dateTxt);
        starttime = (TextView)findViewById(R.id.timeTxt);
        Gender = (Spinner)findViewById(R.id.GenderTxt);
        submit = (Button)findViewById(R.id.SubmitBtn);
        Airline = (EditText) findViewById(R.id.flightNameEditText);
        FlightNumber = (EditText) findViewById(R.id.flightCArrierEditText);
        Email = (EditText) findViewById(R.id.emailEditText);
        Passport = (EditText) findViewById(R.id.passportNumberEditText);
        MobileNumber = (EditText) findViewById(R.id.countryEditText);
        Title = (Spinner)findViewById(R.id.titleSpinner);
        hideSoftKeyboard();
        submit.setText("NEXT");
        // The ticket request starts at once; the passenger spinner stays empty until it answers,
        // and if no allowance comes back the activity closes.
        new getTickId().execute();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extra keys mirror the form fields POSTBooking sends, without the "[0]" suffix,
                // and are kept with the same spelling. Title and names come from the form, which
                // starts with the stored login names.
                Intent i = new Intent(AirportVVIPTerminalDetail.this,TesterActivity.class);
                i.putExtra("NoOfPassenegers",NoOfPassengers.getSelectedItem().toString());
                i.putExtra("token","YOUR_API_TOKEN");
                i.putExtra("outlets_id","18");
                i.putExtra("user_id",UserID);
                i.putExtra("experience_id","2");
                i.putExtra("ticket_id",TickId);
                i.putExtra("LocationCode",LocationCd);
                i.putExtra("ClientCode","YOUR_CLIENT_CODE");
                i.putExtra("DateOfService",startdate.getText().toString());
                i.putExtra("SeriveType",ServiceTypeTxt.getSelectedItem().toString());
                i.putExtra("PromoCode","");
                i.putExtra("TimeOfService",starttime.getText().toString());
                i.putExtra("Airline",Airline.getText().toString());
                i.putExtra("FlightNumber",FlightNumber.getText().toString());
                i.putExtra("Title",Title.getSelectedItem().toString());
                i.putExtra("FirstName",FirstNameEditText.getText().toString());
                i.putExtra("FamilyName",LastNameEditText.getText().toString());
                i.putExtra("Email",Email.getText().toString());
                i.putExtra("DOB",DateOfBirth.getText().toString());
                i.putExtra("PassportNumber",Passport.getText().toString());
                i.putExtra("Nationality",countryNationality.getText().toString());
                i.putExtra("MobileNumber",MobileNumber.getText().toString());
                i.putExtra("Gender",Gender.getSelectedItem().toString());
                i.putExtra("ProductCode",ProductCode);
                startActivity(i);
                // Finishing removes this form from the back stack, so going back from
                // TesterActivity does not return to it.
                finish();
            }
        });
        DateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AirportVVIPTerminalDetail.this,
                        countryList.class);
                // The same code goes as a string extra and as the request code that
                // onActivityResult switches on.
                i.putExtra("requestCode", "1");
                startActivityForResult(i, 1);
            }
        });
        countryNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AirportVVIPTerminalDetail.this,
                        countryList.class);
                i.putExtra("requestCode", "2");
                startActivityForResult(i, 2);
            }
        });
        countryTxtCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AirportVVIPTerminalDetail.this,
                        countryList.class);
                i.putExtra("requestCode", "5");
                startActivityForResult(i, 5);
            }
        });
        // Set only after the login JSON has been read, so the name fields start with the stored
        // names.
        FirstNameEditText.setText(FirstName);
        LastNameEditText.setText(LastName);
        AirportTerminalTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AirportVVIPTerminalDetail.this,
                        countryList.class);
                i.putExtra("requestCode", "7");
                startActivityForResult(i, 7);
            }
        });
        // The chosen text is sent as SeriveType and used as serviceType in the product lookup.
        List<String> serviceTypes = new ArrayList<String>();
        serviceTypes.add("Arrival");
        serviceTypes.add("Departure");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serviceTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ServiceTypeTxt.setAdapter(dataAdapter);
        List<String> genders = new ArrayList<String>();
        genders.add("Male");
        genders.add("Female");
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Gender.setAdapter(genderAdapter);
        List<String> titles = new ArrayList<String>();
        titles.add("Mr");
        titles.add("Mrs");
        titles.add("Dr");
        titles.add("Ms");
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles);
        Title.setAdapter(titleAdapter);
        myCalendar = Calendar.getInstance();
        sdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are 0-based like Calendar's, so monthOfYear is stored
                // unchanged; the yyyy-MM-dd formatter turns it back into 01 to 12, so month index
                // 2, day 3 prints as "-03-03".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        Bdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateBirthDate();
            }

        };
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current local time, and the final true argument puts it
                // in 24-hour mode.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);


                CustomTimePicker mTimePicker = new CustomTimePicker(AirportVVIPTerminalDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        String min, hr;
                        // Both parts are zero-padded to two digits: hour 9 and minute 5 give
                        // "09:05", while 14 and 30 stay "14:30".
                        if(minute < 10){
                            min = "0" + minute;
                        }
                        else {
                            min = String.valueOf(minute);
                        }
                        if(hour < 10){
                            hr = "0" + hour;
                        }
                        else {
                            hr = String.valueOf(hour);
                        }
                        starttime.setText(hr + ":" + min);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        startdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens at myCalendar's date, which is today until a date has been picked in
                // either field.
                new DatePickerDialog(AirportVVIPTerminalDetail.this, sdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });
        DateOfBirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(AirportVVIPTerminalDetail.this, Bdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });
    }
    /**
     * Formats with Locale.US so the digits and separators stay ASCII whatever the device locale;
     * the result is the DateOfService value sent on.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        startdate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Same format as the service date, read from the shared calendar that Bdate has just set.
     */
    private void updateBirthDate() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        DateOfBirth.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Asks the ticket service for a ticket id and the number of guests allowed, then either closes
     * the screen or fills the passenger spinner.
     */
    private class getTickId extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is shared by all three tasks; each creates its own in onPreExecute and
            // dismisses it in onPostExecute, and since it is not cancelable the screen is blocked
            // until the request ends.
            pDialog = new ProgressDialog(AirportVVIPTerminalDetail.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The ticket request is always sent with confirmation "0".
            String confirmation = "0";
            // This local shadows the field; it is read again from preferences in the background
            // and stays "" if that read fails, in which case "" is posted as user_id.
            String UserID = "";

            try {

                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "Login", Context.MODE_PRIVATE);
                String name = prefs.getString("Login_Details", null);
                JSONObject jsonObject = new JSONObject(name);
                UserID = jsonObject.getString("member_id");
            }catch (Exception e){}

            String response = "";

            try {
                // Any exception from the request is swallowed, leaving response as "", which the
                // JSON parse below rejects and logs, so no ticket is set.
                MultipartUtility multipart = new MultipartUtility("https://app.ticketing.example/ws/ticket.php?fn=generate_ticket", "UTF-8");
                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("outlets_id", "18");
                multipart.addFormField("user_id", UserID);
                multipart.addFormField("confirmation", confirmation);
                response = multipart.finish();
                Log.e(TAG, "Response from url: " + response);
            } catch (Exception e) {}




            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // optString with a null default keeps msg null when the server sends none, so
                    // onPostExecute can skip the toast.
                    msg = jsonObj.optString("msg", null);
                    // When api_status is "0", TickId and NoOfGuestsAllowed keep their "" defaults.
                    if(!jsonObj.getString("api_status").equals("0")) {
                        TickId = jsonObj.getString("ticket_id");
                        NoOfGuestsAllowed  = jsonObj.getString("no_of_guest_allowed");
                    }
                }catch (JSONException j){
                    Log.e(TAG, "Json parsing error: " + j.getMessage());
                }catch (Exception e){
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
            // No allowance came back (refused, no visit left, or no answer): there is nothing to
            // book, so show the server's reason, if any, and close the form.
            if (NoOfGuestsAllowed.isEmpty()) {
                if (msg != null)
                    Toast.makeText(AirportVVIPTerminalDetail.this, msg, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            ArrayList<Integer> number = new ArrayList<Integer>();
            // Offers 1 through allowance + 1; an allowance of 3 gives 1, 2, 3, 4.
            for(int i = 1; i<=Integer.parseInt(NoOfGuestsAllowed)+1; i++){
                number.add(i);
            }
            ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(AirportVVIPTerminalDetail.this, android.R.layout.simple_spinner_item, number);
            NoOfPassengers.setAdapter(dataAdapter);
            // Each selection resets the button label to NEXT, the same text set in onCreate.
            NoOfPassengers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    submit.setText("NEXT");
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    /**
     * Looks up the product for the chosen terminal, service type and passenger count, then starts
     * POSTBooking, so the booking is built only after ProductCode has been set or left as it was
     * on failure.
     */
    private class GetProduct extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(AirportVVIPTerminalDetail.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://api-dev.product-service.example/api/Product?clientCode=YOUR_CLIENT_CODE&locationCode="+LocationCd+"&serviceType="+ServiceTypeTxt.getSelectedItem().toString()+"&nPax="+NoOfPassengers.getSelectedItem().toString();
            // The query uses LocationCd from the terminal picker and the current spinner
            // selections, so both spinners need a selected item by this point.
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);



            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // Only the first product in "data" is taken; an empty array or missing key
                    // throws JSONException, which is logged and leaves ProductCode unchanged.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ProductCode = jsonObject.getString("ProductCode");
                }catch (JSONException j){
                    Log.e(TAG, "Json parsing error: " + j.getMessage());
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
            // POSTBooking starts only after this dialog is dismissed, so the two progress dialogs
            // never overlap and the booking reads the ProductCode just found.
            new POSTBooking().execute();

        }
    }
    /**
     * Posts the booking with the ticket id, product code and the single passenger's details, then
     * routes to ShowMessage on success or shows the server's message.
     */
    private class POSTBooking extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(AirportVVIPTerminalDetail.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String response = "";
            try {


                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "Login", Context.MODE_PRIVATE);
                String name = prefs.getString("Login_Details", null);
                JSONObject jsonObject = new JSONObject(name);
                // Unlike getTickId, this writes the UserID field; if the login read fails, the
                // catch skips the whole request and response stays "".
                UserID = jsonObject.getString("member_id");

                HttpHandler sh1 = new HttpHandler();
                ArrayList<ParamClass> list = new ArrayList<ParamClass>();
                list.add(new ParamClass("token", "YOUR_API_TOKEN"));
                list.add(new ParamClass("outlets_id", "18"));
                list.add(new ParamClass("user_id", UserID));
                list.add(new ParamClass("experience_id", "2"));
                list.add(new ParamClass("ticket_id", TickId));
                list.add(new ParamClass("LocationCode", LocationCd));
                list.add(new ParamClass("ClientCode", "YOUR_CLIENT_CODE"));
                list.add(new ParamClass("DateOfService", startdate.getText().toString()));
                list.add(new ParamClass("SeriveType", ServiceTypeTxt.getSelectedItem().toString()));
                list.add(new ParamClass("PromoCode", ""));
                list.add(new ParamClass("TimeOfService", starttime.getText().toString()));
                list.add(new ParamClass("Airline", Airline.getText().toString()));
                list.add(new ParamClass("FlightNumber", FlightNumber.getText().toString()));
                // The "[0]" suffix makes these the first entry of indexed passenger lists; only
                // this one passenger's details are sent, whatever count is chosen in the spinner.
                list.add(new ParamClass("Title[0]", Title.getSelectedItem().toString()));
                list.add(new ParamClass("FirstName[0]", FirstNameEditText.getText().toString()));
                list.add(new ParamClass("FamilyName[0]", LastNameEditText.getText().toString()));
                list.add(new ParamClass("Email[0]", Email.getText().toString()));
                list.add(new ParamClass("DOB[0]", DateOfBirth.getText().toString()));
                list.add(new ParamClass("PassportNumber[0]", Passport.getText().toString()));
                list.add(new ParamClass("Nationality[0]", countryNationality.getText().toString()));
                list.add(new ParamClass("MobileNumber[0]", MobileNumber.getText().toString()));
                list.add(new ParamClass("Gender[0]", Gender.getSelectedItem().toString()));
                list.add(new ParamClass("ProductCode", ProductCode));

                response = sh1.CheckServiceWithPost(
                        "https://app.ticketing.example/ws/ticket.php?fn=book_vvip_terminal",
                        list
                );
                Log.e(TAG, "Response from url: " + response);


            } catch (Exception e) { Log.e(TAG, e.toString());  }


            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // Status keeps api_status as a string, and only "1" counts as success here and
                    // in onPostExecute.
                    Status = jsonObj.getString("api_status");
                    if (jsonObj.getString("api_status").equals("1")) {
                        MainTxt = jsonObj.getString("msg");
                        RefTxt = jsonObj.getString("bookingReferenceNo");

                    } else {
                        // On a non-success status only msg is updated; MainTxt and RefTxt keep
                        // their earlier values.
                        msg = jsonObj.getString("msg");
                    }

                }catch (JSONException j){
                    Log.e(TAG, "Json parsing error: " + j.getMessage());
                }catch (Exception e){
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
            Intent i = new Intent(AirportVVIPTerminalDetail.this,ShowMessage.class);
            // On success the message and reference go to ShowMessage and the form closes;
            // otherwise the server's message is shown as a toast and the form stays open for
            // another try.
            if(Status.equals("1")) {
                i.putExtra("MainText", MainTxt);
                i.putExtra("RefText", RefTxt);
                startActivity(i);
                finish();
            }
            else {
                Toast.makeText(AirportVVIPTerminalDetail.this,msg, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
