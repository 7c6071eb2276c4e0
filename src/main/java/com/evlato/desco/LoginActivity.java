/*
 * Login screen that takes an account number, requires exactly eight characters and a working
 * connection, then opens InfoActivity with the number as the "accountno" extra and closes itself.
 * Before leaving, it clears the menu and submenu tables through DatabaseConnector, so the next
 * screens start with no cached bills. Without a connection it shows an alert dialog. With an
 * invalid number it shows a short toast.
 */
package com.evlato.desco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {

	Button submit;
	EditText accountno;
	ConnectionDetector cd;
	DatabaseConnector dc ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		cd = new ConnectionDetector(this);
		setContentView(R.layout.activity_main);
		submit = findViewById(R.id.submit);
		accountno = findViewById(R.id.accountno);
		dc = new DatabaseConnector(LoginActivity.this);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length is turned into a string and matched against "8", so only exactly
				// eight characters pass: "12345678" gives "8" and passes, while "1234567" gives
				// "7" and fails.
				if (!accountno.getText().toString().matches("") && String.valueOf(accountno.getText().toString().length()).matches("8")) {
					if(cd.isConnectingToInternet()) {
						Intent in = new Intent(LoginActivity.this, InfoActivity.class);
						in.putExtra("accountno", accountno.getText().toString());
						startActivity(in);
						finish();
						dc.deleteMenus();
						dc.deleteSubMenus();


						//For Pressing Done Button on Soft Keyboard
						accountno.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								if (actionId == EditorInfo.IME_ACTION_DONE) {
									Intent in = new Intent(LoginActivity.this, InfoActivity.class);
									in.putExtra("accountno", accountno.getText().toString());
									startActivity(in);
									finish();
									dc.deleteMenus();
									dc.deleteSubMenus();
								}
								// Returning false leaves the editor's default handling of the
								// action in place.
								return false;
							}
						});
						}else {
						cd.showAlertDialog(LoginActivity.this, "ERROR", "Please connect internet to proceed", true);
					}
				} else
					Toast.makeText(getApplicationContext(),"Please enter valid account number to proceed", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
