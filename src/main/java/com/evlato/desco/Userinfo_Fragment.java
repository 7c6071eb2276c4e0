/*
 * Shows one consumer account's details, fetched from a web service when online and otherwise read
 * from a local database cache. onCreateView picks the path. Online it runs requestServer, which
 * downloads the JSON through downloadUrl and hands the text to getUserInfo; offline it runs
 * getUserInfo directly with an empty string. getUserInfo caches a fresh reply only when the cache
 * is empty, otherwise parses the cached JSON, and leaves the parsed record in the shared
 * infoAttributes field. Its onPostExecute then reports a failure, sends the user back to login, or
 * fills the views and saves the account number.
 */
package com.evlato.desco;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Userinfo_Fragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private int position;
    /**
     * Written by getUserInfo's background step and read afterwards on the UI thread. It stays null
     * until a record has been parsed, and the display code treats null as a failed load.
     */
    InfoAttributes infoAttributes;
    ConnectionDetector cd;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @InjectView(R.id.cardview) CardView cv;
    @InjectView(R.id.accountno) TextView accountno;
    @InjectView(R.id.name) TextView name;
    @InjectView(R.id.address) TextView address;
    @InjectView(R.id.mobilenumber) TextView mobile;
    @InjectView(R.id.senctiontarrif) TextView senctiontarrif;
    @InjectView(R.id.departmentid) TextView department_id;
    @InjectView(R.id.pb) ProgressBar pb;   
    /**
     * Cursor over the cached rows; getUserInfo opens it and closes it on each run.
     */
    private Cursor cs;
    private DatabaseConnector db;
    /**
     * Holds the JSON text most recently read from a cached row.
     */
    String tempJson;
 // connect and read timeout in milliseconds
    int time_out = 10000; 

    /**
     * Puts the position into the argument bundle, which onCreate reads back. A fragment created
     * without arguments would fail there, because getArguments() would return null.
     */
    public static Userinfo_Fragment newInstance(int position) {
        Userinfo_Fragment f = new Userinfo_Fragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.consumer_info, container, false);
        // Injection must follow inflation and come before any view is touched, because the
        // visibility calls below dereference the injected fields.
        ButterKnife.inject(this, rootView);

        cd = new ConnectionDetector(getActivity());
        // Both helpers are built from the hosting activity and are later used from getUserInfo, on
        // both its background and UI steps.
        db = new DatabaseConnector(getActivity());
        
        
        ViewCompat.setElevation(rootView, 50);
        
            
        // Offline, nothing is fetched and the details are read from the cache alone.
        if(cd.isConnectingToInternet()){
        	accountno.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            // The request URL is the service base plus the account number passed to the hosting
            // activity as its "accountno" extra. The four hidden views stay hidden until
            // onPostExecute shows a loaded record.
            new requestServer().execute(JsonLinks.getuserinfo+getActivity().getIntent().getStringExtra("accountno"));
        }else{
            // The empty argument is never parsed. Offline, the cache branch of getUserInfo is
            // always taken, and with no cached rows that branch ends with a null record.
            new getUserInfo().execute("");
        }

        return rootView;
    }
    /**
     * Returns the whole response body with line breaks removed, since readLine drops them and the
     * lines are appended directly. Any failure while connecting or reading is caught inside, so
     * the caller gets an empty string rather than an exception. Only closing the stream can still
     * throw IOException.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();
            // The connect wait and the read wait are each capped at time_out, 10000 ms. A stalled
            // server therefore ends the attempt after about ten seconds per phase.
            urlConnection.setConnectTimeout(time_out);
            urlConnection.setReadTimeout(time_out);
            // Connecting to url
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;
    }

    /**
     * AsyncTask to download json data
     */
    private class requestServer extends AsyncTask<String, Integer, String> {
        /**
         * Stays null only if downloadUrl throws, which can happen only while it closes the stream.
         */
        String data = null;

        // Invoked by execute() method of this object
        @Override protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executed after the complete execution of doInBackground() method
        @Override protected void onPostExecute(String result) {
            // Starting getUserInfo here guarantees that parsing runs after the download has
            // finished. When the cache is empty, an empty result makes the JSON parse fail and
            // leaves infoAttributes null.
            new getUserInfo().execute(result);
        }
    }
    
    /**
     * Loads and shows one record. doInBackground chooses the JSON source and parses it;
     * onPostExecute then displays the outcome.
     */
    public class getUserInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        JSONObject jsonsend, jsonresult;
        @Override
        protected String doInBackground(String... params) {
            try {
                cs = db.getMenus();
                // The downloaded text is stored only when no rows exist yet and the device is
                // online. Once rows exist they are read instead of params[0], so a fresh download
                // never replaces the cache. Example: the cache holds one row and a new reply
                // arrives; the row's JSON is the one shown.
                if(cs.getCount()==0 && cd.isConnectingToInternet()){
                    // A blank or malformed reply throws here. The outer catch absorbs it, and
                    // infoAttributes is left null.
                    jsonsend = new JSONObject(params[0]);
                    db.insertMenu(jsonsend.toString());
                }else{
                    if (cs != null && cs.moveToFirst()) { // data?
                        do {
                            // extract the data.
                            try {
                                tempJson = cs.getString(cs.getColumnIndex("menu"));
                                jsonsend = new JSONObject(tempJson);
                                cs.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } while (cs.moveToNext()); // move to next one
                    }else{
                        // Reached offline with no cached row. jsonsend stays null, so the array
                        // lookup below throws and infoAttributes remains null.
                        cd.showAlertDialog(getActivity(), "ERROR",
                                "Please connect internet to proceed", true);
                    }
                }
                cs.close();

                // Each entry overwrites infoAttributes. An empty array leaves it null, which
                // onPostExecute reports as a failed load.
                JSONArray stlist = jsonsend.getJSONArray(JsonFields.descouserinfo);
                // only the last entry's information is kept
                for(int i=0; i<stlist.length(); i++){
                    jsonresult = stlist.getJSONObject(i);
                    // optString yields "" for a missing key and the text "null" for a JSON null.
                    // onPostExecute compares the fields against that text.
                    infoAttributes = new InfoAttributes(
                            jsonresult.optString(JsonFields.street_address),
                            jsonresult.optString(JsonFields.account_no),
                            jsonresult.optString(JsonFields.name),
                            jsonresult.optString(JsonFields.senction_tariff),
                            jsonresult.optString(JsonFields.mobileNo),
                            jsonresult.optString(JsonFields.name),
                            jsonresult.optString(JsonFields.dept_id)
                    );
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            // The outcome travels in infoAttributes rather than in the return value.
            return null;


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try{
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // setText() on TextView
                                    if (infoAttributes == null) {
                                        // Nothing was read: the download or its parse failed, or
                                        // the reply held no entry.
                                        pb.setVisibility(View.GONE);
                                        cd.showAlertDialog(getActivity(), "ERROR",
                                                "Account details could not be loaded. Please try again.", true);
                                    } else if (infoAttributes.getConsumername().equals("null")) {
                                        Toast.makeText(getActivity(),
                                                "Please enter valid account number to proceed!!!", Toast.LENGTH_LONG).show();
                                        db.deleteMenus();
                                        db.deleteSubMenus();
                                        getActivity().finish();
                                        Intent in = new Intent(getActivity(),
                                                LoginActivity.class);
                                        startActivity(in);
                                    } else {
                                        accountno.setVisibility(View.VISIBLE);
                                        cv.setVisibility(View.VISIBLE);
                                        name.setVisibility(View.VISIBLE);
                                        address.setVisibility(View.VISIBLE);
                                        pb.setVisibility(View.GONE);
                                        accountno.setText("Account no: " + infoAttributes.getAccountno());
                                        name.setText("Name: " + infoAttributes.getConsumername());
                                        address.setText("Address: " + infoAttributes.getStreet_address());

                                        // A null tariff gets placeholder text but its view is then
                                        // hidden. A null mobile number stays visible with its
                                        // placeholder.
                                        if (infoAttributes.getSenction_tarrif().equals("null")) {
                                            senctiontarrif.setText("Sanction tarrif: Not available");
                                            senctiontarrif.setVisibility(View.GONE);
                                        } else {
                                            senctiontarrif.setText("Sanction tarrif: " + infoAttributes.getSenction_tarrif());
                                        }

                                        if (infoAttributes.getMobile_no().equals("null")) {
                                            mobile.setText("Mobile No: Not available");
                                        } else {
                                            mobile.setText("Mobile No: " + infoAttributes.getMobile_no());
                                        }
                                        // An empty or non-numeric id, like an id not listed, leaves
                                        // the view's previous text in place.
                                        switch (infoAttributes.getDepartment_id().matches("\\d{1,9}") ? Integer.valueOf(infoAttributes.getDepartment_id()) : 0) {
                                            case 12:
                                                department_id.setText("Kafrul S & D Division");
                                                break;
                                            case 13:
                                                department_id.setText("Pallabi S & D Division");
                                                break;
                                            case 14:
                                                department_id.setText("Rupnagar S & D Division");
                                                break;
                                            case 15:
                                                department_id.setText("Shahali S & D Division");
                                                break;
                                            case 16:
                                                department_id.setText("Monipur S & D Division");
                                                break;
                                            case 17:
                                                department_id.setText("Agargaon S & D Division");
                                                break;
                                            case 18:
                                                department_id.setText("Gulshan S & D Division");
                                                break;
                                            case 19:
                                                department_id.setText("Badda S & D Division");
                                                break;
                                            case 20:
                                                department_id.setText("Baridhara S & D Division");
                                                break;
                                            case 21:
                                                department_id.setText("Uttara East S & D Division");
                                                break;
                                            case 22:
                                                department_id.setText("Uttara West S & D Division");
                                                break;
                                            case 23:
                                                department_id.setText("Tongi (East) S & D Division");
                                                break;
                                            case 24:
                                                department_id.setText("Joar Shahara S & D Division");
                                                break;
                                            case 25:
                                                department_id.setText("Uttarakhan S & D Division");
                                                break;
                                            case 26:
                                                department_id.setText("Dakshinkhan S & D Division");
                                                break;
                                            case 37:
                                                department_id.setText("Tongi (West) S & D Division");
                                                break;
                                        }

                                        // The account number is saved only after a record has been
                                        // shown, under the key "accountno" in the private
                                        // "descoapp" preferences. commit writes synchronously.
                                        sharedPreferences = getActivity().getSharedPreferences("descoapp", Context.MODE_PRIVATE);
                                        editor = sharedPreferences.edit();
                                        editor.putString("accountno", getActivity().getIntent().getStringExtra("accountno"));
                                        editor.commit();
                                    }
                                }
                            });
                        }catch (Exception e){
                            // onPostExecute already runs on the UI thread, so each runOnUiThread
                            // call runs its Runnable immediately. Any exception thrown in the
                            // display code therefore lands here and is reported with the
                            // account-number message, not its own cause.
                            cd.showAlertDialog(getActivity(), "ERROR",
                                    "Please enter valid account number to proceed!!!", true);
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                // Reached when the fragment has no activity once the task finishes: getActivity()
                // then returns null, and nothing is shown.
                e.printStackTrace();
            }
        }
    }
}
