/*
 * Shows a customer's bill history in a list. When its view is created, it downloads the bill JSON
 * for the account number taken from the hosting activity's intent. A second background task then
 * merges that response with a local SQLite cache, fills the shared static list ba with display
 * objects and hands an adapter over ba to the list. The cache wins: once the submenu table has
 * rows, those rows are used and the download is ignored. Tapping a row opens Details with the row
 * position, which Details uses to index the same static list.
 */
package com.evlato.desco;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bill_Fragment extends Fragment {
    private int position;
    private static final String ARG_POSITION = "position";
    /**
     * Shared with Details, which reads bills from it by the tapped row index; it is cleared and
     * refilled on every load.
     */
    public static List<Bill_attributes> ba = new ArrayList<Bill_attributes>();
    /**
     * Used as both the connect and the read timeout in milliseconds, so each stage of a stalled
     * download gives up after about ten seconds.
     */
    int time_out = 10000;

    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.pb)
    ProgressBar pb;

    BillAdapter adapter;
    ConnectionDetector cd;
    private DatabaseConnector db;
    private Cursor cs;
    String tempJson;
    /**
     * Index 0 is filler so that the server's month numbers 1 to 12 map straight to names, e.g.
     * MONTH "3" gives months[3], "March".
     */
    String[] months = {"Months", "January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    /**
     * Indexed by the PAID value read as an integer: 0 shows "UNPAID" and 1 shows "PAID". Any other
     * value throws, which ends the whole parse in the outer catch before the adapter is built.
     */
    String[] billpaymentStatus = {"UNPAID", "PAID"};

    /**
     * Stores the page position in the arguments bundle so that onCreate can read it back,
     * including after the system recreates the fragment.
     */
    public static Bill_Fragment newInstance(int position) {
        Bill_Fragment f = new Bill_Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bill_fragment, container, false);
        // Binding must happen before listView and pb are used below.
        ButterKnife.inject(this, rootView);
        ViewCompat.setElevation(rootView, 50);
        cd = new ConnectionDetector(getActivity());

        db = new DatabaseConnector(getActivity());
        // The download only starts when a connection is reported; without one, the bills are read
        // from the cache alone.
        if (cd.isConnectingToInternet())
            new requestServer().execute(JsonLinks.getbillinfo + getActivity().getIntent().getStringExtra("accountno"));
        else
            new getBillinfo().execute("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), Details.class);
                in.putExtra("position", String.valueOf(position));
                startActivity(in);
            }
        });

        return rootView;
    }

    /**
     * First stage: fetches the raw response off the UI thread and passes it, possibly empty or
     * null, to getBillinfo.
     */
    private class requestServer extends AsyncTask<String, Integer, String> {
        String data = null;

        @Override
        protected String doInBackground(String... url) {

            try {
                // downloadUrl already swallows network errors and returns an empty string, so data
                // stays null only when closing the stream throws.
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            // Started from onPostExecute, which runs on the UI thread as AsyncTask.execute
            // requires.
            new getBillinfo().execute(result);
        }
    }


    /**
     * Second stage: turns either fresh JSON or cached rows into Bill_attributes objects in ba and
     * builds the adapter; it returns nothing, and onPostExecute attaches the adapter.
     */
    public class getBillinfo extends AsyncTask<String, String, String> {
        JSONObject newJson, jsonresult, jsonsend;
        JSONArray jsonArray, stlist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Clearing first keeps a reload from appending to the bills of a previous load.
                ba.clear();
                newJson = new JSONObject();
                jsonArray = new JSONArray();
                cs = db.getSubMenus();
                // An empty cache means a first load: each downloaded bill is stored as a JSON
                // string together with its PAID value, which fills the menu column.
                if (cs.getCount() == 0) {
                    if (cd.isConnectingToInternet()) {
                        // Throws if the response is empty or not JSON; the outer catch then skips
                        // list building and leaves adapter unset.
                        jsonsend = new JSONObject(strings[0]);
                        stlist = jsonsend.getJSONArray(JsonFields.descobillinfo);
                        for (int i = 0; i < stlist.length(); i++) {
                            jsonresult = stlist.getJSONObject(i);
                            db.insertSubMenu(jsonresult.toString(), jsonresult.optString(JsonFields.payment_status));
                        }
                        // The cursor was queried before the inserts above, so it is still empty
                        // here. moveToFirst therefore fails, and stlist keeps the downloaded
                        // array.
                        if (cs != null) {
                            if (cs.moveToFirst()) {
                                do {
                                    try {
                                        tempJson = cs.getString(cs.getColumnIndex("submenu"));
                                        jsonsend = new JSONObject(tempJson);
                                        jsonArray.put(jsonsend);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } while (cs.isAfterLast());
                                cs.close();
                                newJson.put(JsonFields.descobillinfo, jsonArray);
                                stlist = newJson.getJSONArray(JsonFields.descobillinfo);
                            }
                        }
                    } else {
                        cd.showAlertDialog(getActivity(), "ERROR", "Please connect internet to proceed", true);
                    }
                } else {
                    // Cached path: every stored row is parsed back into a JSON object and gathered
                    // under the same key as the server response, so the loop below reads both
                    // sources the same way. A row that fails to parse is skipped.
                    if (cs != null) {
                        if (cs.moveToFirst()) {
                            do {
                                try {
                                    tempJson = cs.getString(cs.getColumnIndex("submenu"));
                                    jsonsend = new JSONObject(tempJson);
                                    jsonArray.put(jsonsend);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } while (cs.moveToNext());
                            cs.close();
                            newJson.put(JsonFields.descobillinfo, jsonArray);
                            stlist = newJson.getJSONArray(JsonFields.descobillinfo);
                        }
                    }
                }
                cs.close();
                // Each object becomes one Bill_attributes. The month text joins the month name
                // with YEAR's characters at indexes 2 and 3, e.g. MONTH "3" gives "March '" plus
                // those two digits; a YEAR shorter than four characters throws. Spaces are
                // stripped from PAID before it is parsed.
                for (int i = 0; i < stlist.length(); i++) {
                    jsonresult = stlist.getJSONObject(i);
                    Bill_attributes mn = new Bill_attributes(jsonresult.optString(JsonFields.account_no), jsonresult.optString(JsonFields.year),
                            months[Integer.valueOf(jsonresult.optString(JsonFields.month))] + " '" + jsonresult.optString(JsonFields.year).substring(2, 4),
                            jsonresult.optString(JsonFields.bill_no), jsonresult.optString(JsonFields.total_amount) + " TK",
                            jsonresult.optString(JsonFields.vat_total) + " TK",
                            jsonresult.optString(JsonFields.issue_date),
                            jsonresult.optString(JsonFields.due_date),
                            billpaymentStatus[Integer.valueOf(jsonresult.optString(JsonFields.payment_status).replaceAll(" ", ""))],
                            jsonresult.optString(JsonFields.late_payment_charge),
                            jsonresult.optString(JsonFields.tariff));
                    ba.add(mn);
                }

                // Reversed so the list shows bills in the opposite order to how they were read.
                // Because the adapter and Details both use ba, row positions still match the same
                // bill.
                Collections.reverse(ba);
                adapter = new BillAdapter(getActivity(), ba);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The page was left before the load ended, so its views are gone.
            if (getView() == null) return;
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.GONE);
                        listView.setEmptyView(getView().findViewById(android.R.id.empty));
                        listView.setAdapter(adapter);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listView.setEmptyView(getView().findViewById(android.R.id.empty));
            }
        }
    }

    /**
     * Reads the whole response body line by line into one string, dropping line breaks, which JSON
     * parsing does not need. Any failure during the read returns an empty string, and the stream
     * and connection are released in the finally block.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(time_out);
            urlConnection.setReadTimeout(time_out);
            urlConnection.connect();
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
            // a failed download yields an empty result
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

}
