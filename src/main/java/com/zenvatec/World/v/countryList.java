/*
 * Shows a list fetched from the server, either countries or, for request code "7", terminals, and
 * hands the tapped entry back to the calling activity as a result. onCreate reads the
 * "requestCode" extra, adjusts the header and search box, wires the listeners and starts
 * GetCountries. GetCountries builds contactList in three steps: a fresh list on the UI thread,
 * rows added in the background from a POST response, then an adapter chosen by the code. Taps,
 * search and back all branch on the same RequestCode string, and the search box filters whichever
 * adapter onPostExecute set.
 */
package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class countryList extends AppCompatActivity {
    private ProgressDialog pDialog;
    /**
     * Replaced by each GetCountries run in onPreExecute, filled in doInBackground and passed to
     * the adapter in onPostExecute.
     */
    ArrayList<country> contactList;
    private ListView lv;
    private EditText etSearch;
    ImageView backButton;
    ImageView closeButton;
    CustomCountrySpinnerAdapter adapter;
    CustomTelecodeAdapter telecodeAdapter;
    /**
     * Chooses the endpoint, the adapter, whether search filters, and which extras a tap returns;
     * only "1", "2", "5", "6" and "7" return a result on tap.
     */
    public String RequestCode;
    /**
     * Looked up from the tapped row inside the click listener, so these refer to the last row
     * clicked.
     */
    ImageView circleOne;
    ImageView circleTwo;

    /**
     * Both endpoints are called with a POST carrying a token; only code "7" uses the terminals
     * one.
     */
    private static String countriesUrl = "https://app.example/ws/countries.php?fn=countries";
    private static String terminalsUrl = "https://app.example/ws/experience.php?fn=vvip_terminals";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        etSearch = (EditText) findViewById(R.id.searchCountry);
        backButton = (ImageView) findViewById(R.id.backBtnLogin);
        closeButton = (ImageView) findViewById(R.id.Crossbtn);
        lv = (ListView) findViewById(R.id.CountryListView);
        TextView CountryText=(TextView) findViewById(R.id.mainCountryID);
        Intent intent = getIntent();
        // The caller must supply this extra, since every branch in this class calls equals on it.
        RequestCode = intent.getStringExtra("requestCode");
        // Code "6" hides the search box, as the search listener never filters for it; code "7"
        // relabels the header for terminals.
        if(RequestCode.equals("6")){
            etSearch.setVisibility(View.GONE);

        }else if(RequestCode.equals("7")){
            CountryText.setText("Terminal");

        }


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Swaps the row's two indicator images to mark the choice before the result is
                // sent and the activity finishes.
                circleOne=(ImageView)view.findViewById(R.id.circleone);
                circleTwo=(ImageView)view.findViewById(R.id.circletwo);
                circleOne.setVisibility(View.GONE);
                circleTwo.setVisibility(View.VISIBLE);
                // Codes "1" and "2" return only name and id under "countryname" and "countryid";
                // "5", "6" and "7" use "name", "cd" and "dialcd". Codes "3" and "4" match no
                // branch, so a tap only swaps the images.
                if (RequestCode.equals("1") || RequestCode.equals("2")){

                    // The item comes from the adapter the list currently shows, so it follows that
                    // adapter's contents rather than contactList directly.
                    country contact = (country) lv.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("countryname",contact.getCountryname());
                    intent.putExtra("countryid",String.valueOf(contact.getCountryid()));
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(RequestCode.equals("5")){

                    country contact = (country) lv.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("name",contact.getCountryname());
                    intent.putExtra("cd",String.valueOf(contact.getCountryid()));
                    // For terminal rows, dialcd carries the Terminal field and cd the
                    // LocationCode, since doInBackground stores them in the same country fields.
                    intent.putExtra("dialcd",String.valueOf(contact.getCountrycode()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if(RequestCode.equals("6") || RequestCode.equals("7")){
                    country contact = (country) lv.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("name",contact.getCountryname());
                    intent.putExtra("cd",String.valueOf(contact.getCountryid()));
                    intent.putExtra("dialcd",String.valueOf(contact.getCountrycode()));
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        // Back and close both go through moveBack, cancelling with no extras.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBack();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBack();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                // Only codes "1", "2" and "7" filter through adapter, and only "5" filters through
                // telecodeAdapter, matching the adapter each code gets in onPostExecute.
                if(RequestCode.equals("1") || RequestCode.equals("2") || RequestCode.equals("7")){
                    adapter.filter(text);
                }else if(RequestCode.equals("5")){
                    telecodeAdapter.filter(text);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Started after the listeners are set; until onPostExecute runs, the list has no adapter.
        new GetCountries().execute();
    }

    private class GetCountries extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(countryList.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until onPostExecute dismisses it, which it does
            // whether or not parsing succeeded.
            pDialog.setCancelable(false);
            pDialog.show();

            // Created here on the UI thread before doInBackground fills it, so each run starts
            // empty and never shows rows from an earlier run.
            contactList = new ArrayList<country>();

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();


            // Code "7" reads the "terminals" array from the terminals endpoint, every other code
            // reads "countries"; both map three fields into the same country object.
            if(RequestCode.equals("7")){
                ArrayList<ParamClass> args = new ArrayList<>();
                // The token goes as the only POST parameter of the request.
                args.add(new ParamClass("token", "YOUR_API_TOKEN"));
                String jsonStr = sh.CheckServiceWithPost(terminalsUrl,args);

                Log.e("ContentValues", "Response from url: " + jsonStr);

                // A null response skips parsing and leaves contactList empty, so the list appears
                // with no rows.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray countries = jsonObj.getJSONArray("terminals");
                        // looping through all entries
                        for (int i = 0; i < countries.length(); i++) {
                            JSONObject c = countries.getJSONObject(i);

                            String code = c.getString("LocationCode");
                            String name = c.getString("Airport");
                            // optString gives an empty string when Terminal is absent, while a
                            // missing LocationCode or Airport makes getString throw and ends the
                            // loop.
                            String dc = c.optString("Terminal");

                            country contact = new country();

                            // LocationCode must be a numeric string, as it becomes the int id; for
                            // example "12" gives id 12.
                            contact.setCountryid(Integer.parseInt(code));
                            contact.setCountryname(name);
                            contact.setCountrycode(dc);

                            // adding contact to contact list
                            contactList.add(contact);
                        }
                    } catch (final JSONException e) {
                        // Rows parsed before the failing entry stay in contactList; if entry 3 of
                        // 5 lacks a name, the list shows the first two.
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());

                    }

                } else {
                    Log.e("ContentValues", "Couldn't get json from server.");

                }
            }else {
                //REquest By POST
                ArrayList<ParamClass> args = new ArrayList<>();
                args.add(new ParamClass("token", "YOUR_API_TOKEN"));
                String jsonStr = sh.CheckServiceWithPost(countriesUrl,args);

                Log.e("ContentValues", "Response from url: " + jsonStr);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray countries = jsonObj.getJSONArray("countries");
                        // looping through all entries
                        for (int i = 0; i < countries.length(); i++) {
                            JSONObject c = countries.getJSONObject(i);

                            String code = c.getString("countries_id");
                            String name = c.getString("countries_name");
                            // A missing ISD code becomes an empty dial code instead of ending the
                            // loop.
                            String dc = c.optString("countries_isd_code");

                            country contact = new country();

                            contact.setCountryid(Integer.parseInt(code));
                            contact.setCountryname(name);
                            contact.setCountrycode(dc);

                            // adding contact to contact list
                            contactList.add(contact);
                        }
                    } catch (final JSONException e) {
                        Log.e("ContentValues", "Json parsing error: " + e.getMessage());

                    }

                } else {
                    Log.e("ContentValues", "Couldn't get json from server.");

                }
            }
            // The rows reach onPostExecute through contactList, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */


            if (RequestCode.equals("1") || RequestCode.equals("2") || RequestCode.equals("3")
                    || RequestCode.equals("4") || RequestCode.equals("6") || RequestCode.equals("7")){

                // Every listed code except "5" gets the spinner adapter, which also receives
                // RequestCode; a code outside "1" to "7" gets no adapter and the list stays empty.
                adapter = new CustomCountrySpinnerAdapter(getApplicationContext(),R.layout.custom_country_layout, contactList,RequestCode);
                lv.setAdapter(adapter);
            }else if(RequestCode.equals("5")){
                // Code "5" uses the telecode adapter, the one the search listener filters for that
                // code.
                telecodeAdapter = new CustomTelecodeAdapter(getApplicationContext(),R.layout.custom_country_layout, contactList);
                lv.setAdapter(telecodeAdapter);
            }

        }

    }

    /**
     * Shared by back and close; an empty intent with RESULT_CANCELED tells the caller nothing was
     * picked.
     */
    private void moveBack() {
        Intent i = new Intent();
        setResult(RESULT_CANCELED,i);
        finish();
    }
}
