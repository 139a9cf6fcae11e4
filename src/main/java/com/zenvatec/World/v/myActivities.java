/*
 * Lists the signed-in member's activities, with a search box that feeds the adapter's filter, and
 * opens a detail screen for a tapped row. onCreateView reuses about's inflation and menu button,
 * wires the search box and row taps, then starts getActivities. That task posts token and user_id,
 * parses each entry into an ActivityClass, and on the UI thread refills the shared activities list
 * in place. It then sets a new ActivityAdapter over that list.
 */
package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MY ACTIVITIES page: the member's tickets and bookings, with a search box on the title. A
 * row with a booking reference opens ShowAirportDetails, any other opens its ticket page.
 */
public class myActivities extends about {
    ListView listView;
    ActivityAdapter adapter;
    /**
     * The one list the adapter is built on. It is refilled in place rather than replaced, so
     * onItemClick and the adapter always read the same object.
     */
    ArrayList<ActivityClass> activities = new ArrayList<>();
    public ProgressDialog pDialog;
    String url = "https://app.example/ws/user.php?fn=my_activities";

    @Override
    int layout() {
        return R.layout.fragment_my_activities;
    }

    @Override
    boolean listens(Context context) {
        return context instanceof OnFragmentInteractionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // about's onCreateView inflates layout(), here fragment_my_activities, and wires the menu
        // button.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listviewone);
        final EditText search = (EditText) view.findViewById(R.id.searchTxt);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter stays null until the first load finishes, so typing before then is
                // ignored.
                if (adapter != null) {
                    adapter.filter(search.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter filters activities in place, so position indexes the rows shown.
                ActivityClass row = activities.get(position);
                Intent i;
                // An empty booking reference marks a plain ticket, whose URL goes to
                // GeneratedTicket as WebPage. Otherwise the reference goes to ShowAirportDetails
                // as Ref.
                if (row.getBookingReferenceNumber().isEmpty()) {
                    i = new Intent(getActivity(), GeneratedTicket.class);
                    i.putExtra("WebPage", row.getTicketURL());
                } else {
                    i = new Intent(getActivity(), ShowAirportDetails.class);
                    i.putExtra("Ref", row.getBookingReferenceNumber());
                }
                startActivity(i);
            }
        });
        new getActivities().execute();
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class getActivities extends AsyncTask<Void, Void, Void> {
        ArrayList<ActivityClass> results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String UserId = "";
            // Any failure reading the stored login is swallowed and leaves UserId empty. The
            // request is still sent, with that empty user_id.
            try {
                String login = getActivity().getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Login_Details", null);
                UserId = new JSONObject(login).getString("member_id");
            } catch (Exception e) {
            }
            ArrayList<ParamClass> args = new ArrayList<>();
            args.add(new ParamClass("token", "YOUR_API_TOKEN"));
            args.add(new ParamClass("user_id", UserId));
            String jsonStr = new HttpHandler().CheckServiceWithPost(url, args);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj.getString("api_status").equals("1")) {
                        // results is created before the loop. A JSONException on a later row
                        // therefore leaves the earlier rows in it, and onPostExecute shows them. A
                        // status other than "1" leaves results null.
                        results = new ArrayList<>();
                        JSONArray rows = jsonObj.getJSONArray("activities");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);
                            results.add(new ActivityClass(c.getString("date"), c.getString("title"),
                                    c.getString("date_of_attend"), c.getString("ticket_id"),
                                    c.getString("ticket_path"), c.getString("booking_reference_no")));
                        }
                    }
                } catch (JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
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
            // Nothing is shown when the load produced no results or the fragment is no longer
            // attached, because getActivity() would then be null.
            if (results != null && getActivity() != null) {
                activities.clear();
                activities.addAll(results);
                // A new adapter is built for each load and replaces the previous one, so search
                // filters the latest rows.
                adapter = new ActivityAdapter(getActivity(), R.layout.my_activity_row, activities);
                listView.setAdapter(adapter);
            }
        }
    }
}
