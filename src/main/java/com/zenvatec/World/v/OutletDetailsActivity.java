/*
 * Shows one outlet's details and lets the member request access to it. onCreate reads the outlet
 * id from the launching intent and starts getOutletDetails, which posts that id with the stored
 * member id, then fills the gallery banners and the HTML description shown in a WebView. The
 * access button runs getNumberOfGuests, which asks the ticket service how many guests are allowed.
 * Depending on that count, it opens a guest-acceptance screen, goes straight to the ticket screen,
 * or shows a toast. Both tasks share the pDialog field and write their results into activity
 * fields in doInBackground, which onPostExecute reads once the background work has ended.
 */
package com.zenvatec.World.v;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

import static android.content.ContentValues.TAG;

public class OutletDetailsActivity extends AppCompatActivity {
    BannerSlider bannerSlider;
    /**
     * Filled by getOutletDetails on the background thread and handed to the slider only in
     * onPostExecute, after all images have been added.
     */
    List<Banner> banners;
    String description;
    /**
     * Outlet id from the launching intent; both tasks send it as outlets_id, and it is passed on
     * to the next screen.
     */
    String OutId;
    String OutletId;
    String Status;
    String Message;
    String title;
    String detailsUrl = "https://services.clubportal.example/ws/experience.php?fn=outlets_detail";
    String ticketUrl = "https://services.clubportal.example/ws/ticket.php?fn=generate_ticket";
    /**
     * Set by either task when the server rejects the request; only getOutletDetails.onPostExecute
     * reads it, and once true it stays true for the life of the activity.
     */
    boolean failed = false;
    String resultMessage;
    String confirmMessage;
    /**
     * Guest allowance from the ticket reply; it is 0 until a reply carrying no_of_guest_allowed
     * arrives, and getNumberOfGuests.onPostExecute branches on it.
     */
    int NumberOfGuest =0;
    /**
     * Shared by both tasks: each onPreExecute replaces it, so onPostExecute dismisses whichever
     * dialog was created last.
     */
    public ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_details);
        ImageView close = (ImageView) findViewById(R.id.closeBtn);
        bannerSlider = (BannerSlider) findViewById(R.id.banner_slider1);
        banners = new ArrayList<>();
        // Read before the details task starts, because that task sends it immediately.
        OutId = getIntent().getStringExtra("OutId");
        new getOutletDetails().execute();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn = (Button) findViewById(R.id.getAccessBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new request; the non-cancelable progress dialog covers the
                // screen while it runs.
                new getNumberOfGuests().execute();
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch event to the default dispatch unchanged.
        return super.dispatchTouchEvent( ev );
    }
    /**
     * Asks the ticket service for access to this outlet and routes the member according to the
     * number of guests allowed in the reply.
     */
    private  class getNumberOfGuests extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OutletDetailsActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String UserId = "";
            try {
                SharedPreferences shared = getApplicationContext().getSharedPreferences("Login", OutletDetailsActivity.MODE_PRIVATE);
                String Name = shared.getString("Login_Details", null);
                JSONObject json = new JSONObject(Name);
                // If no login JSON is stored or it cannot be parsed, UserId stays empty and the
                // request is still sent with an empty user_id.
                UserId = json.getString("member_id");
            } catch (Exception e) {
            }
            // Starts empty rather than null, so a failed request leaves an empty string; parsing
            // that string throws a JSONException, which is logged below.
            String jsonStr = "";
            try {

                MultipartUtility multipart = new MultipartUtility(ticketUrl, "UTF-8");


                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("outlets_id", OutId);
                multipart.addFormField("user_id", UserId);
                jsonStr = multipart.finish();

                Log.e(TAG, "Response from url: " + jsonStr);
            } catch (Exception e){
            }
            if (jsonStr != null) {
                try {
                    JSONObject myjson = new JSONObject(jsonStr);

                        // Statuses 101 and 0 both carry a message to show, and only 0 sets failed.
                        // Any other status counts as success and must include no_of_guest_allowed;
                        // otherwise getInt throws and the guest count keeps its earlier value.
                        if (myjson.getString("api_status").equals("101")) {
                            resultMessage = myjson.getString("msg");
                        }
                        else  if (myjson.getString("api_status").equals("0")) {
                        resultMessage = myjson.getString("msg");
                        failed = true;

                    }
                        else {
                            confirmMessage = myjson.getString("msg");
                            NumberOfGuest = myjson.getInt("no_of_guest_allowed");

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
            // Routing by NumberOfGuest: 3 shows the Yes/No dialog with the server's
            // confirmMessage, 1 goes straight to the ticket, and 0 (also after status 101 or 0)
            // toasts resultMessage.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (NumberOfGuest>1){
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Yes lets the member add guests; the allowed count travels as a
                                // string extra.
                                Intent intent = new Intent(OutletDetailsActivity.this, AcceptUserScreen.class);
                                 intent.putExtra("WebPage", "");
                                intent.putExtra("OutId",OutId);
                                intent.putExtra("NumberOfGuest",String.valueOf(NumberOfGuest));
                                startActivity(intent);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // No generates a ticket for the member alone, as in the
                                // single-guest case.
                                Intent inte = new Intent(OutletDetailsActivity.this, GeneratedTicket.class);
                                inte.putExtra("WebPage", "");
                                inte.putExtra("OutId",OutId);
                                startActivity(inte);
                                finish();

                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(OutletDetailsActivity.this);
                builder.setMessage(confirmMessage).setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
            else if (NumberOfGuest==1){

                Intent inte = new Intent(OutletDetailsActivity.this, GeneratedTicket.class);
                inte.putExtra("WebPage", "");
                inte.putExtra("OutId",OutId);
                startActivity(inte);
                finish();
            }
            else{
                Toast.makeText(OutletDetailsActivity.this,resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Loads the details and gallery for OutId and shows them once the reply is parsed.
     */
    private class getOutletDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OutletDetailsActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Cleared before each load so that a ticket status from an earlier reply is not kept.
            Status = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String UserId = "";
            try {
                SharedPreferences shared = getApplicationContext().getSharedPreferences("Login", OutletDetailsActivity.MODE_PRIVATE);
                String Name = shared.getString("Login_Details", null);
                JSONObject json = new JSONObject(Name);
                UserId = json.getString("member_id");
            } catch (Exception e) {
            }
            String jsonStr = "";
            try {

                MultipartUtility multipart = new MultipartUtility(detailsUrl, "UTF-8");


                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("outlets_id", OutId);
                multipart.addFormField("user_id", UserId);
                jsonStr = multipart.finish();

                Log.e(TAG, "Response from url: " + jsonStr);
            } catch (Exception e){
            }
            if (jsonStr != null) {
                try {
                    JSONObject myjson = new JSONObject(jsonStr);
                    // Only api_status 1 fills the outlet fields; any other status keeps the
                    // server's msg and sets failed.
                    if (myjson.getString("api_status").equals("1")) {
                        JSONObject details;
                        String ImageFolder = myjson.getString("outlets_gallery_image_path");
                        Status = myjson.getString("ticket_status");
                        Message = myjson.getString("ticket_message");

                        details = myjson.getJSONObject("outlets_details");
                        OutletId = details.getString("outlets_id");
                        title = details.getString("title");
                        description = details.getString("description");
                        // Each gallery entry names one image, and its URL is the shared folder
                        // path followed by that name, so folder "gallery/" and image "a.jpg" give
                        // "gallery/a.jpg".
                        JSONArray GalleryImages = myjson.getJSONArray("outlets_gallery");
                        for (int j = 0; j < GalleryImages.length(); j++) {
                            String ImageName = GalleryImages.getJSONObject(j).getString("image");
                            banners.add(new RemoteBanner(ImageFolder+ImageName));
                        }

                    } else {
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
            // The toast appears on failure, but the WebView and slider are still loaded with
            // whatever the fields hold.
            if (failed) {
                Toast.makeText(OutletDetailsActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
            }
            WebView mWebView = (WebView) findViewById(R.id.WebViewId);
            String mimeType = "text/html";
            String encoding = "utf-8";
            // The viewport meta makes the page lay out at device pixel density; the server's HTML
            // description is appended after that head, with no base URL.
            mWebView.loadDataWithBaseURL(null, "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>"+description, mimeType, encoding, null);
            // The slider receives the list only here on the UI thread, after the background loop
            // has finished adding banners.
            bannerSlider.setBanners(banners);
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }
}
