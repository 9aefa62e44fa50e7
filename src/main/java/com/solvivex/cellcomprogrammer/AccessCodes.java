/*
 * Lets the user change a device's programming code and access code by composing an SMS to the
 * stored number, and records the new codes in the default shared preferences. onCreate binds the
 * views, fills the labels and wires three buttons plus a text watcher that keeps both save buttons
 * disabled until their field holds at least four non-blank characters. Each save button builds a
 * message prefixed with the current programming code, hands it to the SMS app, stores the new code
 * and closes the screen. The default button clears both stored codes so their fallback values show
 * again.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AccessCodes extends AppCompatActivity {

	Button save_acc, save_prog, def;
	TextView num, old_prog, old_acc;
	EditText prog, acc;
	DataBaseHelper myDB;
	Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access_codes);
		final SharedPreferences savedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		save_acc = (Button)findViewById(R.id.btn_save_acc);
		save_prog = (Button)findViewById(R.id.btn_save_prog);
		def = (Button)findViewById(R.id.button_default);
		num = (TextView)findViewById(R.id.textView_num);
		old_prog = (TextView)findViewById(R.id.textView_prog);
		old_acc = (TextView)findViewById(R.id.textView_acc);
		prog = (EditText)findViewById(R.id.editText_prog);
		acc = (EditText)findViewById(R.id.editText_acc);
		myDB = new DataBaseHelper(this);
		final Intent intent = getIntent();
		mToast = Toast.makeText(AccessCodes.this, "", Toast.LENGTH_SHORT);

		// Runs before any edit, so the buttons match the fields' starting text.
		checkFieldsForEmptyValues();

		prog.addTextChangedListener(mWatcher);
		acc.addTextChangedListener(mWatcher);
		// These extras are shown only briefly, because the preference values read below overwrite
		// the same three views.
		String numb = intent.getStringExtra("temp_num");
		num.setText(numb);
		String eng = intent.getStringExtra("temp_eng");
		old_prog.setText(eng);
		String access = intent.getStringExtra("temp_acc");
		old_acc.setText(access);

		//Display current numbers and codes
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The fallback here is an empty string, while the click handlers fall back to "Buddy" when
		// NUMBER is unset.
		final String number = prefs.getString("NUMBER", "");
		num.setText(number);
		final String progs = prefs.getString("PROG", "9999");
		old_prog.setText(progs);
		final String access2 = prefs.getString("ACCESS", "1234");
		old_acc.setText(access2);

		save_prog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// Preferences are read at click time, so a code saved earlier in this session is used.
			// Example: PROG "9999" and field "5678" give the body "9999#015678#".
			String number = savedPrefs.getString("NUMBER", "Buddy");
			String progs = savedPrefs.getString("PROG", "9999");
			String p = prog.getText().toString();
			try{
				Uri uri = Uri.parse("smsto:"+number);
				Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
				smsSIntent.putExtra("sms_body", progs+"#01"+p+"#");
				smsSIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsSIntent, 0);
				// PROG is stored only after the message is built, so the message above still
				// starts with the old programming code. It is not stored when sending fails.
				savePrefs("PROG", prog.getText().toString());
				Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.code_save), Toast.LENGTH_LONG);
				TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
				v.setTextSize(20);
				toast.setMargin(0,-1);
				toast.show();
			}
			catch (Exception e){
				Toast.makeText(getApplicationContext(),getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

				// Runs whether sending succeeded or failed, so the screen always closes after a
				// tap.
				finish();
			}
		});

		save_acc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String number = savedPrefs.getString("NUMBER", "Buddy");
				String progs = savedPrefs.getString("PROG", "9999");
				String a = acc.getText().toString();
				try{
					Uri uri = Uri.parse("smsto:"+number);
					Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
					// Example: PROG "9999" and field "4321" give "9999#024321#"; changing ACCESS
					// never alters the prefix of later messages.
					smsSIntent.putExtra("sms_body", progs+"#02"+a+"#");
					smsSIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsSIntent, 0);
					// As with PROG, a failed send skips this, so the old access code stays stored.
					savePrefs("ACCESS",acc.getText().toString());
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.code_save), Toast.LENGTH_LONG);
					TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
					v.setTextSize(20);
					toast.setMargin(0,-1);
					toast.show();
				}
				catch (Exception e){
					Toast.makeText(getApplicationContext(),getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				finish();

			}
		});

		def.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With both keys gone, the getString calls below and in the save handlers fall
				// back to "9999" and "1234", so the next message starts with "9999".
				prefs.edit().remove("PROG").apply();
				prefs.edit().remove("ACCESS").apply();
				String progs = prefs.getString("PROG", "9999");
				old_prog.setText(progs);
				String access2 = prefs.getString("ACCESS", "1234");
				old_acc.setText(access2);
				// The single toast made in onCreate is reused, so repeated taps update one toast
				// instead of queuing several.
				mToast.setText(R.string.def);
				mToast.show();
			}
		});
	}
	//Store a value in the default shared preferences
	private void savePrefs(String key, String value) {
		// This is the same preference file that savedPrefs and prefs read, so the handlers see
		// values stored here.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
	//Don't allow saving if program or access code is shorter than 4 characters
	void checkFieldsForEmptyValues() {
		String i1 = prog.getText().toString();
		String i2 = acc.getText().toString();

		// Trimming means "  12  " counts as two characters and keeps the button disabled, though a
		// value that passes is sent and stored untrimmed.
		if(i1.trim().length() < 4) {
      			save_prog.setEnabled(false);
		}else {save_prog.setEnabled(true);
		}if (i2.trim().length() < 4){
			save_acc.setEnabled(false);
		}else {
			save_acc.setEnabled(true);
		}
	}
	//Re-check the code fields after each edit
	private TextWatcher mWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence s, int start, int count,
												int after) {
		}
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override public void afterTextChanged(Editable s) {
			// An edit in either field rechecks both buttons.
			checkFieldsForEmptyValues();
		}
	};

 }
