/*
 * Lists the outlets of one experience. onCreate reads the experience id and title from the
 * launching intent, shows the title, and starts a task that posts a token and that id to the
 * outlets endpoint. A reply with api_status "1" becomes ExperienceClass rows that fill the list
 * through homeMenuItemAdapter, and tapping a row opens OutletDetailsActivity with that outlet's id
 * and title. Other results show a toast with errorMessage. The info icon opens the terms screen,
 * the back icon closes this one, and the map icon's listener does nothing.
 */
package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletActivity extends AppCompatActivity
{
    homeMenuItemAdapter adapter;
    ListView listView;
    String errorMessage;
    public ProgressDialog pDialog;
    String url = "https://app.travel-service.example/ws/experience.php?fn=outlets";
    String ExpId;
    /**
     * Starts true and is cleared only after every row has parsed, so a missing reply or any parse
     * error takes the toast branch in onPostExecute.
     */
    boolean failed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet);

        ImageView back = (ImageView)findViewById(R.id.menuidone);
        TextView heading=(TextView)findViewById(R.id.titleTxt);
        ImageView info= (ImageView) findViewById(R.id.infoText);
        ImageView map= (ImageView) findViewById(R.id.mapId);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent= new Intent(OutletActivity.this,TermsAndConditionActivity.class);
                OutletActivity.this.startActivity(intent);
            }
        });
        map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that value is then sent as
        // experience_id.
        this.ExpId = intent.getStringExtra("ExpId");
        String ExpTitle = intent.getStringExtra("ExpTitle");
        heading.setText(ExpTitle);


        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                OutletActivity.this.finish();
            }
        });
        this.listView = ((ListView)findViewById(R.id.listviewone));

        // One task runs per onCreate, so the list is fetched once each time the activity is
        // created.
        new OutletActivity.getOutlets().execute();
    }

    private class getOutlets
            extends AsyncTask<Void, Void, Void>
    {
        /**
         * Null until a successful response. onPostExecute reads it only when failed is false.
         */
        ArrayList<ExperienceClass> outlets;

        protected void onPreExecute()
        {
            super.onPreExecute();

            OutletActivity.this.pDialog = new ProgressDialog(OutletActivity.this);
            OutletActivity.this.pDialog.setMessage("Please wait...");
            OutletActivity.this.pDialog.setCancelable(false);
            OutletActivity.this.pDialog.show();
        }


        protected Void doInBackground(Void... arg0)
        {
            HttpHandler sh = new HttpHandler();
            // The raw list holds ParamClass name/value pairs, which become the POST fields.
            ArrayList params = new ArrayList();
            params.add(new ParamClass("token", "YOUR_API_TOKEN"));
            params.add(new ParamClass("experience_id",OutletActivity.this.ExpId));
            // A null result skips parsing and leaves failed true.
            String jsonStr = sh.CheckServiceWithPost(OutletActivity.this.url, params);
            if (jsonStr != null) {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String api_status = jsonObj.getString("api_status");

                    if (api_status.equals("1"))
                    {
                        // The list is created before the rows are read. If a row throws partway
                        // through, failed stays true, so the partial list is never shown.
                        this.outlets = new ArrayList();
                        String OutletPath = jsonObj.getString("outlets_image_path");
                        JSONArray rows = jsonObj.getJSONArray("outlets_data");
                        for (int i = 0; i < rows.length(); i++)
                        {
                            JSONObject outlet = rows.getJSONObject(i);
                            String image = outlet.getString("image");
                            String outletId = outlet.getString("outlets_id");
                            String title = outlet.getString("title");
                            this.outlets.add(new ExperienceClass(OutletPath + image, outletId, title));
                        }
                        // Reached only after the loop finishes without throwing.
                        OutletActivity.this.failed = false;
                    }
                    else
                    {
                        OutletActivity.this.errorMessage = jsonObj.getString("msg");
                        OutletActivity.this.failed = true;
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
            if (!OutletActivity.this.failed)
            {
                // The adapter is built on the same outlets list, so a list position indexes
                // outlets directly in the click handler below.
                OutletActivity.this.adapter = new homeMenuItemAdapter(OutletActivity.this.getApplicationContext(), R.layout.home_menu_item_two, this.outlets,1);
                OutletActivity.this.listView.setAdapter(OutletActivity.this.adapter);
                OutletActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        ExperienceClass row = getOutlets.this.outlets.get(position);
                        // The outlet id was stored as the second ExperienceClass argument and is
                        // read back through getExpId.
                        String OutletId = String.valueOf(row.getExpId());
                        Intent intent = new Intent(OutletActivity.this, OutletDetailsActivity.class);
                        intent.putExtra("OutId",OutletId);
                        intent.putExtra("OutTitle",getOutlets.this.outlets.get(position).getTitle());
                        OutletActivity.this.startActivity(intent);
                    }
                });
                // The list scrolls to the bottom when data changes.
                OutletActivity.this.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
            else
            {
                Toast.makeText(OutletActivity.this, OutletActivity.this.errorMessage, Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed after either the list is set up or the toast is shown.
            if (OutletActivity.this.pDialog.isShowing()) {
                OutletActivity.this.pDialog.dismiss();
            }
        }
    }
}
