/*
 * Lists a customer's outstanding bills and their total due. When online, onCreateView starts
 * requestServer, which fetches JSON for the account number from the host activity's intent through
 * downloadUrl and hands the text to getBillinfo. When offline, getBillinfo is started with an
 * empty string. getBillinfo caches fetched bills in DatabaseConnector when the cache is empty,
 * reads the unpaid ones back, and fills the shared list ba and the sum dueamount. Its
 * onPostExecute then shows a summary line and the list, and tapping a row opens Details.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnpaidBill_Fragment extends Fragment {

	private static final String ARG_POSITION = "position";
	/**
	 * This is a static list, so every instance sees it. Details gets the position, which indexes
	 * this list after it is reversed, and the "unpaid" extra that tells it to read this list.
	 */
	public static List<Bill_attributes> ba = new ArrayList<Bill_attributes>();
	@InjectView(R.id.lv)
	ListView listView;
	@InjectView(R.id.pb)
	ProgressBar pb;
	@InjectView(R.id.info)
	TextView oustandinginfo;
	private int position;
	ConnectionDetector cd;
	BillAdapter adapter;
	/**
	 * Index 0 is a placeholder, so a month field of "1" maps to January and "12" to December.
	 */
	String months[] = {"Months", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	/**
	 * A payment_status of "0" reads as UNPAID and "1" as PAID. "0" is also the value passed to
	 * getunpaidSubmenus.
	 */
	String billpaymentStatus[] = {"UNPAID", "PAID"};
	private DatabaseConnector db;
	private Cursor cs, cb;
	String tempJson;
	BigDecimal dueamount;
	/**
	 * Milliseconds, used as both the connect and the read timeout in downloadUrl.
	 */
	int time_out = 10000;

	public static UnpaidBill_Fragment newInstance(int position) {
		UnpaidBill_Fragment f = new UnpaidBill_Fragment();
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
		View rootView = inflater.inflate(R.layout.bill_fragment, container,
				false);
		ButterKnife.inject(this, rootView);
		ViewCompat.setElevation(rootView, 50);
		cd = new ConnectionDetector(getActivity());
		db = new DatabaseConnector(getActivity());
		// Reset on each view creation, because getBillinfo adds every listed bill to it.
		dueamount = BigDecimal.ZERO;

		if (cd.isConnectingToInternet()) {
			new requestServer().execute(JsonLinks.getbillinfo + getActivity().getIntent().getStringExtra("accountno"));
		} else {
			// With no connection no request is sent, and the list is filled from the cache alone.
			new getBillinfo().execute("");
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent in = new Intent(getActivity(), Details.class);
				// The row index is sent as a string. Rows follow the order of ba, since the
				// adapter is built on that list.
				in.putExtra("position", String.valueOf(position));
				in.putExtra("unpaid", true);
				startActivity(in);
			}
		});
		return rootView;
	}

	/**
	 * Reads the whole response body into one string, with line breaks dropped by readLine. Any
	 * failure while connecting or reading is swallowed and yields an empty string, which
	 * getBillinfo cannot parse, so with an empty cache the load ends as failed. Only an error
	 * while closing the stream escapes as IOException.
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
	 * Runs the download off the main thread and chains into getBillinfo when done. data stays null
	 * if downloadUrl throws.
	 */
	private class requestServer extends AsyncTask<String, Integer, String> {

		String data = null;

		@Override
		protected String doInBackground(String... url) {
			try {
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			new getBillinfo().execute(result);
		}
	}

	public class getBillinfo extends AsyncTask<String, String, String> {

		JSONArray jsonArray;
		JSONObject jsonsend, jsonresult, newJson;
		JSONArray stlist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			try {
				// ba is static, so it is emptied before each load to keep bills from an earlier
				// load out of the list.
				ba.clear();
				newJson = new JSONObject();
				jsonArray = new JSONArray();

				cs = db.getunpaidSubmenus("0");
				cb = db.getSubMenus();

				Log.e("Count is", String.valueOf(cs.getCount()));

				// The fetched JSON is parsed only when both the unpaid query and the full submenu
				// table are empty. With any cached bill, the list comes from the cache and the
				// downloaded text is not read.
				if (cs.getCount() == 0 && cb.getCount() == 0) {
					if (cd.isConnectingToInternet()) {

						jsonsend = new JSONObject(strings[0]);
						stlist = jsonsend.getJSONArray(JsonFields.descobillinfo);
						for (int i = 0; i < stlist.length(); i++) {
							jsonresult = stlist.getJSONObject(i);
							// Each bill is cached as its full JSON text alongside its
							// payment_status, so later loads can rebuild the same objects from the
							// "submenu" column.
							db.insertSubMenu(jsonresult.toString(), jsonresult.optString(JsonFields.payment_status));
						}

						// cs is queried again now that the bills are stored, so only the unpaid ones
						// are listed; with none, stlist is left empty.
						cs.close();
						cs = db.getunpaidSubmenus("0");
						stlist = new JSONArray();
						if (cs != null && cs.moveToFirst()) {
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
					} else {
						cd.showAlertDialog(getActivity(), "ERROR", "Please connect internet to proceed", true);
					}
				} else {
					// On the cache path, a row whose "submenu" text fails to parse is skipped and
					// the other rows are kept.
					stlist = new JSONArray();
					if (cs != null && cs.moveToFirst()) {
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
				cs.close();
				cb.close();
				// stlist is null only when nothing could be read. The exception that follows is
				// caught below, leaving ba empty and adapter unset, which is shown as a failed load.
				for (int i = 0; i < stlist.length(); i++) {
					jsonresult = stlist.getJSONObject(i);
					// Example: month "3" and year "2019" give the label "March '19", and a
					// payment_status of "0" gives "UNPAID". A non-numeric month or status, or a
					// year shorter than four characters, throws and ends the load in the catch
					// below.
					Bill_attributes mn = new Bill_attributes(jsonresult.optString(JsonFields.account_no), jsonresult.optString(JsonFields.year), months[Integer.valueOf(jsonresult.optString(JsonFields.month))] + " '" + jsonresult.optString(JsonFields.year).substring(2, 4), jsonresult.optString(JsonFields.bill_no), jsonresult.optString(JsonFields.total_amount) + " TK", jsonresult.optString(JsonFields.vat_total) + " TK", jsonresult.optString(JsonFields.issue_date), jsonresult.optString(JsonFields.due_date), billpaymentStatus[Integer.valueOf(jsonresult.optString(JsonFields.payment_status))], jsonresult.optString(JsonFields.late_payment_charge), jsonresult.optString(JsonFields.tariff));
					ba.add(mn);
					// The due amount adds total plus late charge exactly, decimal parts such as
					// "150.5" included.
					dueamount = dueamount.add(new BigDecimal(jsonresult.optString(JsonFields.total_amount))).add(new BigDecimal(jsonresult.optString(JsonFields.late_payment_charge)));
				}
				// Reversal runs after all bills are added, so the data's last bill is shown first:
				// [A, B, C] is listed as C, B, A.
				Collections.reverse(ba);
				// adapter is set only when the whole load succeeds. onPostExecute uses its absence
				// to tell a failure apart from an empty result.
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
						oustandinginfo.setVisibility(View.VISIBLE);
						// Bills found show their count and dueamount; for example, two bills of
						// 100 and 150.5 TK with no late charge show 250.5 TK. No bills and no
						// adapter means the load failed, while no bills with an adapter means
						// nothing is outstanding.
						if (ba.size() >= 1) {
							oustandinginfo.setText("You have " + String.valueOf(ba.size()) + " OutStanding Bill!!!\n" + "Your total due amount is " + String.valueOf(dueamount) + " TK");
						} else if (adapter == null) {
							oustandinginfo.setText("Sorry!!! Your bills could not be loaded. Please try again.");
						} else {
							oustandinginfo.setText("Congratulation!!! You have no OutStading Bills.Thanks for being with us.");
						}
						pb.setVisibility(View.GONE);
						// The list shows the android.R.id.empty view whenever its adapter is null
						// or has no rows.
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
}
