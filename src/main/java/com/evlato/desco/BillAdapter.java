/*
 * Feeds a ListView with one row per bill, built from the list layout list_item and a list handed
 * in by the caller. Rows are recycled: when a row is first built, its five TextViews are looked up
 * once and kept in a ViewHolder stored as the view's tag. Later reuses only refill the text from
 * the bill at that position.
 */
package com.evlato.desco;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class BillAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Bill_attributes> td;

	/**
	 * Keeps the very list passed in, so changes the caller makes to it show up here the next time
	 * the list is drawn.
	 */
	public BillAdapter(Activity activity, List<Bill_attributes> td) {
		super();
		this.activity = activity;
		this.td = td;
	}

	@Override
	public int getCount() {
		return td.size();
	}

	@Override
	public Object getItem(int location) {
		return td.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the ID, so IDs only stay tied to a bill while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means there is no recycled row to reuse, so a new one is inflated and
		// its holder is attached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			mHolder = new ViewHolder();
			mHolder.billno = convertView.findViewById(R.id.billno);
			mHolder.billmonth = convertView
					.findViewById(R.id.billmonth);
			mHolder.billamount = convertView
					.findViewById(R.id.billamount);
			mHolder.lastpaymentdate = convertView
					.findViewById(R.id.lastpaymentdate);
			mHolder.status = convertView.findViewById(R.id.status);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Only the label prefixes are added here; the amount already carries its " TK" suffix from
		// Bill_Fragment.
		mHolder.billno.setText("Bill No: "+td.get(position).getBill_no());
		mHolder.billmonth.setText("Bill Month: "+td.get(position).getMonth());
		mHolder.billmonth.setTypeface(null, Typeface.BOLD);
		mHolder.billamount.setText("Bill Amount: "+td.get(position).getTotal_amount());
		mHolder.lastpaymentdate.setText("Due Date: "+td.get(position).getDue_date());
		mHolder.status.setText("Status: "+td.get(position).getPaid());

		return convertView;
	}

	private class ViewHolder {
		private TextView billno, billmonth, billamount, lastpaymentdate, status;
		private RelativeLayout rl;
	}
}
