package com.zenvatec.World.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link home.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link home#newInstance} factory method to
 * create an instance of this fragment.
 */
public class home extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public home() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment home.
     */
    // TODO: Rename and change types and number of parameters
    public static home newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle, so onCreate can read them back when the
        // fragment is recreated.
        home fragment = new home();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    ListView listView;

    homeMenuItemAdapter adapter;

    public ProgressDialog pDialog;
    String url = "https://app.example/ws/experience.php?fn=experiences";
    /**
     * failed becomes true, and errorMessage holds the server's "msg", when api_status is not "1".
     */
    boolean failed = false;
    String errorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The menu tap casts the host to MainActivity, so this fragment must be hosted by
        // MainActivity.
        ImageView menuTapOne = (ImageView) view.findViewById(R.id.menuidone);

        menuTapOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                activity.menuClick();
            }
        });
        // The fetch runs on every onCreateView, so each time the view is rebuilt the experiences
        // are loaded again.
        listView = (ListView) view.findViewById(R.id.listviewone);
        // Calling async task to get json
        new getExperiences().execute();
        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener makes attaching fail with
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed skips the callback once no activity is attached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    /**
     * results stays null unless the server replies with api_status "1". onPostExecute relies on that
     * to decide whether to build an adapter.
     */
    private class getExperiences extends AsyncTask<Void, Void, Void> {
        ArrayList<ExperienceClass> results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // clear the result of an earlier fetch
            failed = false;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            //REquest By POST
            ArrayList<ParamClass> args = new ArrayList<>();
            args.add(new ParamClass("token", "YOUR_API_TOKEN"));
            String jsonStr = sh.CheckServiceWithPost(url,args);

            // An empty reply counts as a failure, just like null.
            if (jsonStr != null && !jsonStr.isEmpty()) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String api_status = jsonObj.getString("api_status");
                    if (api_status.equals("1")) {
                        results = new ArrayList<>();
                        String base = jsonObj.getString("experiences_image_path");
                        // Getting JSON Array node
                        JSONArray rows = jsonObj.getJSONArray("experiences");
                        // looping through all experiences
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);
                            String image = c.getString("image");
                            String expId = c.getString("experience_id");
                            String title = c.getString("title");
                            ExperienceClass experience = new ExperienceClass(base + image, expId, title);
                            // adding experience to the list
                            results.add(experience);
                        }
                    } else {
                        errorMessage = jsonObj.getString("msg");
                        failed = true;
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());

                } catch (Exception e) {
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
            // A fragment that left its activity while the fetch ran (the screen turned) has no
            // view to fill, and its dialog went with that activity; its next view fetches again.
            if (getActivity() == null)
                return;
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (failed)
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            /**
             * Updating parsed JSON data into ListView
             * */
            // When results is null, no new adapter is built and listView gets whatever adapter was
            // set before, possibly null.
            if (results != null) {
                // Checker 2 makes the adapter show only the image, with no title and no rounded
                // corners.
                adapter = new homeMenuItemAdapter(getActivity().getApplicationContext(), R.layout.home_menu_item, results, 2);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read from the adapter the list shows, which may come from an
                    // earlier fetch when this one failed. Experience "2" opens AirportVVIPTerminal,
                    // "9" opens x8xFirst, and any other id opens OutletActivity.
                    ExperienceClass row = (ExperienceClass) parent.getItemAtPosition(position);
                    String expId = String.valueOf(row.getExpId());
                    if(expId.equals("2")){
                        Intent i = new Intent(getActivity(),AirportVVIPTerminal.class);
                        i.putExtra("ExpId", expId);
                        i.putExtra("ExpTitle", row.getTitle());
                        startActivity(i);
                    }else if(expId.equals("9")){
                        Intent i = new Intent(getActivity(),x8xFirst.class);
                        i.putExtra("ExpId", expId);
                        i.putExtra("ExpTitle", row.getTitle());
                        startActivity(i);
                    }
                    else {
                        Intent i = new Intent(getActivity(), OutletActivity.class);
                        i.putExtra("ExpId", expId);
                        i.putExtra("ExpTitle", row.getTitle());
                        startActivity(i);
                    }
                }
            });
        }
    }

}
