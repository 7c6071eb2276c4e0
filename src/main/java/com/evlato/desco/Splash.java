/*
 * Splash screen shown full screen, without a title, for _splashTime milliseconds, after which a
 * background thread picks the next screen from the "descoapp" preferences. An empty or absent
 * "accountno" leads to LoginActivity. A stored one goes straight to InfoActivity with that number
 * passed as an extra.
 */
package com.evlato.desco;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {


	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private Thread splashTread;
	protected int _splashTime = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		sharedPreferences  = getSharedPreferences("descoapp",MODE_PRIVATE);
		editor = sharedPreferences.edit();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		final Splash splash = this;
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized(this) {
						// Waiting on the thread's own monitor serves as a 2000 ms pause. An
						// interrupt ends it early and still reaches the finally block.
						wait(_splashTime);
					}

				} catch(InterruptedException e) {}
				finally {
					try {
						if(sharedPreferences.getString("accountno","").matches("")) {
							Intent i = new Intent();
							i.setClass(splash, LoginActivity.class);
							startActivity(i);
						}
						else
						{
							Intent i = new Intent();
							i.setClass(splash, InfoActivity.class);
							i.putExtra("accountno",sharedPreferences.getString("accountno",""));
							startActivity(i);
						}
					}
					catch (Exception e)
					{

					}
					// finish is reached even if starting the next screen throws, so the splash is
					// always closed after the pause.
					finish();
				}
			}
		};
		splashTread.start();
	}
}
