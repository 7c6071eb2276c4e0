/*
 * Shows every field of one bill, taken at the index passed in the "position" extra from the static
 * list of the screen that was tapped: UnpaidBill_Fragment.ba when the "unpaid" extra is set, else
 * Bill_Fragment.ba. A toolbar with an up button closes the screen. Because it reads the list
 * directly, it depends on that fragment having filled its list and on the list still holding the
 * tapped row at that index.
 */
package com.evlato.desco;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class Details extends AppCompatActivity {
    int position;
    TextView previousDate;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.accountno)
    TextView accountNo;
    @InjectView(R.id.billmonth)
    TextView billMonth;
    @InjectView(R.id.issuedate)
    TextView issueDate;
    @InjectView(R.id.billamount)
    TextView billAmount;
    @InjectView(R.id.lastpaymentdate)
    TextView lastPaymentDate;
    @InjectView(R.id.paymentstatus)
    TextView paymentstatus;
    @InjectView(R.id.tarrifrate)
    TextView tarrf;
    @InjectView(R.id.billyear)
    TextView year;
    @InjectView(R.id.latepayemntcharge)
    TextView latepaymentcharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        // Fields must be bound before the toolbar is set and the text views are filled below.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bill Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra arrives as a string; a missing extra, or an index past the end of ba, throws
        // here or on the first get below.
        position = Integer.valueOf(getIntent().getStringExtra("position"));
        List<Bill_attributes> ba = getIntent().getBooleanExtra("unpaid", false) ? UnpaidBill_Fragment.ba : Bill_Fragment.ba;

        accountNo.setText(": " + ba.get(position).getAccount_no());
        issueDate.setText(": " + ba.get(position).getIssue_date());
        lastPaymentDate.setText(": " + ba.get(position).getDue_date());
        billAmount.setText(": " + ba.get(position).getTotal_amount());
        paymentstatus.setText(": " + ba.get(position).getPaid());
        billMonth.setText(": " + ba.get(position).getMonth());
        tarrf.setText(": " + ba.get(position).getTarrif());
        year.setText(": " + ba.get(position).getYear());
        // Only the late payment charge gets " TK" here, because Bill_Fragment already appended it
        // to the total amount.
        latepaymentcharge.setText(": " + ba.get(position).getLpc()+" TK");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the toolbar's up arrow enabled above; finishing returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
