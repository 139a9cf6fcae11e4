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
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects first and last names for up to NumberOfGuest guests, posts them with the outlet and
 * member IDs, and opens GeneratedTicket with the returned ticket path.
 */
public class AcceptUserScreen extends AppCompatActivity{
    ListView listView;
    AddMoreAdapter guestAdapter;
    Button addButton;
    public ArrayList<NameDataModel> guests;
    public ProgressDialog pDialog;
    String errorMessage;
    String url = "https://app.example/ws/ticket.php?fn=generate_ticket";
    Intent intent;int UsersAllowed;
    String OutId;
    String GeneratedURL = "";
    boolean failed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_user_screen);

        listView = (ListView)findViewById(R.id.listView);
        addButton = (Button)findViewById(R.id.addBtn);

        intent = getIntent();

        // NumberOfGuest arrives as a string extra, so it must hold plain digits, or parseInt
        // throws NumberFormatException.
        UsersAllowed = Integer.parseInt(intent.getStringExtra("NumberOfGuest"));
        OutId = intent.getStringExtra("OutId");
        guests = new ArrayList<NameDataModel>();
        // The list starts with one row, so with 3 guests allowed two presses add rows and a third
        // press shows the quota toast.
        guests.add(new NameDataModel("",""));

        guestAdapter = new AddMoreAdapter(this,R.layout.first_last_name_list,guests, "Normal");

        listView.setAdapter(guestAdapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guests.size()<UsersAllowed){
                    guests.add(new NameDataModel("t","t"));
                    guestAdapter.notifyDataSetChanged();

                }
                else{
                    Toast.makeText(AcceptUserScreen.this,"Your Quota is Finished",Toast.LENGTH_LONG).show();

                }
            }
        });

        Button button = (Button)findViewById(R.id.getAccessBtn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copy the names typed into the rows back into the model list. The adapter keeps
                // them in rowValues by row position, rows scrolled out of sight included.
                for(int i=0;i<guests.size();i++){
                    guests.get(i).setFirstName(guestAdapter.rowValues.get(i).getFirstName());
                    guests.get(i).setLastName(guestAdapter.rowValues.get(i).getLastName());
                }


                // The task reads guests, so the names must be copied back before it starts.
                new generateTicket().execute();     }
        });
    }

    /**
     * Posts the guest names and stores either ticket_path on success or the server's msg on
     * failure.
     */
    private class generateTicket extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AcceptUserScreen.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
            // clear the result of an earlier attempt
            failed = false;
            errorMessage = null;
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            String UserId =  "";
            try{
                // member_id comes from the JSON saved under Login_Details; when it is missing or
                // unreadable UserId stays "" and the request is still sent.
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                String jsonDataFromSharedPreferences = prefs.getString("Login_Details",null);
                JSONObject MainObj = new JSONObject(jsonDataFromSharedPreferences);
                UserId = MainObj.getString("member_id");

            }

            catch (Exception e) {
            }



            String response = "";

            // Making a request to url and getting response
            try {

                String charset = "UTF-8";
                MultipartUtility multipartUtility = new MultipartUtility(url, charset);

                multipartUtility.addFormField("token", "YOUR_API_TOKEN");
                multipartUtility.addFormField("outlets_id", OutId );
                multipartUtility.addFormField("user_id", UserId );
                multipartUtility.addFormField("confirmation", "1");
                // Indexes follow row order, so one guest's first and last names share an index;
                // two guests give firstName[0], firstName[1], lastName[0], lastName[1].
                for(int i=0; i<guests.size(); i++){
                    multipartUtility.addFormField("firstName["+i+"]", guests.get(i).getFirstName());
                }

                for(int i=0; i<guests.size(); i++){
                    multipartUtility.addFormField("lastName["+i+"]", guests.get(i).getLastName());
                }

                // Any exception while sending leaves response at its initial value and marks the
                // attempt as failed.
                response = multipartUtility.finish();

                Log.e("ContentValues", "Response from url: " + response);

            }
            catch (Exception e){
                failed = true;
            }

            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // An api_status of "1" means success. Any other status stores msg and sets
                    // failed, which keeps this screen open.
                    if (jObj.getString("api_status").equals("1")){

                        GeneratedURL=jObj.getString("ticket_path");
                    }
                    else {
                            errorMessage = jObj.getString("msg");
                            failed = true;
                    }


                } catch (JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());

                }
                catch(Exception e){
                    Log.e("ContentValues", "Image  error: " + e.getMessage());

                }


            } else {
                Log.e("ContentValues", "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            pDialog.dismiss();

          // failed is set by a non-"1" api_status or a failed request, and either stops the move to
          // the ticket screen; the server's msg, when there is one, is shown.
          if (!failed){
            Intent intent = new Intent(AcceptUserScreen.this,GeneratedTicket.class);
            intent.putExtra("WebPage",GeneratedURL);
            startActivity(intent);
            finish();}
          else if (errorMessage != null){
            Toast.makeText(AcceptUserScreen.this,errorMessage,Toast.LENGTH_LONG).show();
          }

        }

    }

}
