/*
 * Lets the user edit the app's network settings: a domain name and port, an inner IP and port, and
 * a public IP and port, all kept as strings in the default shared preferences. onCreate hides the
 * title bar, binds the views, fills each field from preferences, then attaches touch handlers to
 * two image buttons. The back button closes without saving. The save button validates the form,
 * commits all six values, returns RESULT_CODE with the launching intent and closes. Invalid input
 * shows a toast for the first bad field and keeps the screen open.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络设置Activity
 * 
 */
public class NetSetActivity extends Activity {

	private ImageView netSetSaveIV;
	private ImageView netSetBackIV;

	private EditText domainNameET;
	private EditText domainPortET;

	private EditText innerIPET;
	private EditText innerPortET;

	private EditText publicIPET;
	private EditText publicPortET;

	/**
	 * Set as the result only after a successful save; the back button finishes without setting any
	 * result.
	 */
	static final int RESULT_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		setContentView(R.layout.net_set);

		initActivity();
	}

	private void initActivity() {

		// Must come first: dataInit and setListeners both use the view fields, which stay null
		// until they are bound here.
		findViews();
		dataInit();
		setListeners();
	}

	/**
	 * Each key falls back to a built-in default while nothing has been saved yet; save writes the
	 * same six keys.
	 */
	private void dataInit() {
		SharedPreferences mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		domainNameET.setText(mSharedPreferences.getString("domainName_setting",
				"xxxx.xxx"));
		domainPortET.setText(mSharedPreferences.getString("domainPort_setting",
				"8003"));

		innerIPET.setText(mSharedPreferences.getString("innerIP_setting",
				"192.168.1.252"));
		innerPortET.setText(mSharedPreferences.getString("innerPort_setting",
				"8000"));

		publicIPET.setText(mSharedPreferences.getString("publicIP_setting",
				"203.0.113.174"));
		publicPortET.setText(mSharedPreferences.getString("publicPort_setting",
				"8003"));
	}

	private void setListeners() {
		netSetBackIV.setOnTouchListener(new View.OnTouchListener() {
			

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and up swap the pressed and normal images; a cancelled gesture only restores
				// the image.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					netSetBackIV.setImageResource(R.drawable.netset_back2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					netSetBackIV.setImageResource(R.drawable.netset_back1);
					finish();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					netSetBackIV.setImageResource(R.drawable.netset_back1);
				} else {
					// Other actions, such as moves, are not consumed; down, up and cancel all
					// return true.
					return false;
				}
				return true;
			}
		});

		netSetSaveIV.setOnTouchListener(new View.OnTouchListener() {

			

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					netSetSaveIV.setImageResource(R.drawable.netset_save2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					netSetSaveIV.setImageResource(R.drawable.netset_save1);
					// On invalid input formCorrect has already shown a toast, so only the image
					// resets and the screen stays open with nothing saved.
					if (formCorrect()) {
						save();
						Intent intent = getIntent();
						// Hands the launching intent back unchanged as the result data.
						setResult(RESULT_CODE, intent);
						finish();
						// Called right after finish so that closing uses the zoom animations.
						overridePendingTransition(R.anim.zoom_enter,
								R.anim.zoom_exit);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					netSetSaveIV.setImageResource(R.drawable.netset_save1);
				} else {
					return false;
				}

				return true;
			}

			// commit writes synchronously, so the six values are stored before setResult and
			// finish run.
			private void save() {
				SharedPreferences mSharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(NetSetActivity.this);

				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putString("domainName_setting", domainNameET
						.getEditableText().toString());
				editor.putString("domainPort_setting", domainPortET
						.getEditableText().toString());
				editor.putString("innerIP_setting", innerIPET
						.getEditableText().toString());
				editor.putString("innerPort_setting", innerPortET
						.getEditableText().toString());
				editor.putString("publicIP_setting", publicIPET
						.getEditableText().toString());
				editor.putString("publicPort_setting", publicPortET
						.getEditableText().toString());
				editor.commit();
			}
		});
	}

	/**
	 * Checks the fields in screen order and stops at the first failure, so at most one toast is
	 * shown; returns true only when all six pass.
	 */
	protected boolean formCorrect() {
		boolean result = false;

		String domainName = domainNameET.getEditableText().toString();
		String domainPort = domainPortET.getEditableText().toString();

		String innerIP = innerIPET.getEditableText().toString();
		String innerPort = innerPortET.getEditableText().toString();

		String publicIP = publicIPET.getEditableText().toString();
		String publicPort = publicPortET.getEditableText().toString();

		// matches() requires the whole text to fit. An IP is four dot-separated groups of one to
		// three digits, a port is one to five digits, and a domain needs at least one character on
		// each side of a dot. For example, "example.com" passes and "localhost" fails.
		String ipRegEx = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
		String portRegEx = "\\d{1,5}";
		String domainRegEx = ".+\\..+";

		Pattern ipPattern = Pattern.compile(ipRegEx);
		Pattern portPattern = Pattern.compile(portRegEx);
		Pattern domainPattern = Pattern.compile(domainRegEx);
		Matcher m;

		m = domainPattern.matcher(domainName);

		if (!m.matches()) {
			Toast.makeText(this, "域名格式不正确", 2000).show();
		} else if (!portPattern.matcher(domainPort).matches()) {
			Toast.makeText(this, "域名端口格式不正确", 2000).show();
		} else if (!ipPattern.matcher(innerIP).matches()) {
			Toast.makeText(this, "设备内网IP格式不正确", 2000).show();
		} else if (!portPattern.matcher(innerPort).matches()) {
			Toast.makeText(this, "设备内网端口格式不正确", 2000).show();
		} else if (!ipPattern.matcher(publicIP).matches()) {
			Toast.makeText(this, "外网IP格式不正确", 2000).show();
		} else if (!portPattern.matcher(publicPort).matches()) {
			Toast.makeText(this, "外网端口格式不正确", 2000).show();
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Binds the six text fields and the two image buttons from the net_set layout.
	 */
	private void findViews() {
		domainNameET = (EditText) findViewById(R.id.domainNameET);
		domainPortET = (EditText) findViewById(R.id.domainPortET);

		innerIPET = (EditText) findViewById(R.id.innerIPET);
		innerPortET = (EditText) findViewById(R.id.innerPortET);

		publicIPET = (EditText) findViewById(R.id.publicIPET);
		publicPortET = (EditText) findViewById(R.id.publicPortET);

		netSetBackIV = (ImageView) findViewById(R.id.netset_backIV);
		netSetSaveIV = (ImageView) findViewById(R.id.netset_saveIV);
	}

}
