/*
 * Displays a ticket in a WebView, either straight from the "WebPage" extra or after asking the
 * ticket service to issue one. onCreate chooses between the two. The getTicket task posts a
 * multipart form with the outlet from "OutId" and the member_id taken from the stored login JSON.
 * onPostExecute then loads the returned ticket_path or toasts the server's msg. WebPage and
 * errorMessage are shared by onCreate, the background step and onPostExecute.
 */
package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Shows a ticket page, given by the "WebPage" extra. When that is empty, it first asks the ticket
 * endpoint to issue the ticket for the outlet in "OutId" and shows the returned ticket_path.
 */
public class GeneratedTicket extends AppCompatActivity {
    WebView webView;
    String WebPage;
    String errorMessage;
    public ProgressDialog pDialog;
    String url = "https://app.example/ws/ticket.php?fn=generate_ticket";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_ticket);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtnLogin);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.WebViewId);
        WebPage = getIntent().getStringExtra("WebPage");
        // A missing extra and an empty one both mean the ticket still has to be issued.
        if (WebPage == null || WebPage.isEmpty()) {
            new getTicket().execute();
        } else {
            webView.loadUrl(WebPage);
        }
    }

    private class getTicket extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(GeneratedTicket.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Any failure here, such as no stored login or a missing member_id, lands in the
                // catch below and is only logged. Neither field is then set, so onPostExecute just
                // closes the dialog.
                String login = getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Login_Details", null);
                MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
                multipart.addFormField("token", "YOUR_API_TOKEN");
                multipart.addFormField("outlets_id", getIntent().getStringExtra("OutId"));
                multipart.addFormField("user_id", new JSONObject(login).getString("member_id"));
                multipart.addFormField("confirmation", "1");
                JSONObject jsonObj = new JSONObject(multipart.finish());
                // api_status is compared as the string "1". Any other value puts the server's msg
                // into errorMessage.
                if (jsonObj.getString("api_status").equals("1")) {
                    WebPage = jsonObj.getString("ticket_path");
                } else {
                    errorMessage = jsonObj.getString("msg");
                }
            } catch (Exception e) {
                Log.e("ContentValues", "Ticket error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An error message takes priority over a page, and the WebView is loaded only for a
            // non-empty path.
            if (errorMessage != null) {
                Toast.makeText(GeneratedTicket.this, errorMessage, Toast.LENGTH_LONG).show();
            } else if (WebPage != null && !WebPage.isEmpty()) {
                webView.loadUrl(WebPage);
            }
        }
    }
}
