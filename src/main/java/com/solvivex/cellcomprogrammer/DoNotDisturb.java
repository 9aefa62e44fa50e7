/*
 * Composes SMS commands to the stored phone number. Two buttons send the access code followed by
 * "#21#ON#" or "#21#OFF#". The save button sends the program code, "#21#", the ticked days joined
 * by commas, and the start and finish times, then closes the screen. Day checkboxes update the
 * selection list through selectItem, and the list is kept across recreation through the instance
 * state bundle. A text watcher on the finish field enables save only while that field holds at
 * least four characters.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DoNotDisturb extends AppCompatActivity {

	/**
	 * Read once in onCreate. The access code falls back to "1234", and the program code, read
	 * under key "PROG", falls back to "9999".
	 */
	String phoneNumber, accessCode, programCode;

	EditText ets, etf;
	Button btnON, btnOFF, btns;
	TextView tv1;
	CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
	/**
	 * Day tags in the order they were ticked. Unticking removes a tag, so the order follows the
	 * taps, not the week.
	 */
	ArrayList<String> selection = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The boxes come back ticked after a turn, so the days ticked so far come back with them.
		if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
		setContentView(R.layout.do_not_disturb);

		btns = findViewById(R.id.button_do_not_save);
		btnON = findViewById(R.id.btn_do_not_on);
		btnOFF = findViewById(R.id.btn_do_not_off);
		tv1 = findViewById(R.id.textView_do_not);
		ets = findViewById(R.id.editText_time_start);
		etf = findViewById(R.id.editText_time_finish);
		// mWatcher is set by a field initializer, so it already exists when onCreate runs. Only
		// the finish field is watched, so the start field never affects the save button.
		etf.addTextChangedListener(mWatcher);
		// Sets the initial state: with an empty finish field, save starts disabled.
		checkFieldsForEmptyValues();
		cb1 = findViewById(R.id.checkBox1);
		cb2 = findViewById(R.id.checkBox2);
		cb3 = findViewById(R.id.checkBox3);
		cb4 = findViewById(R.id.checkBox4);
		cb5 = findViewById(R.id.checkBox5);
		cb6 = findViewById(R.id.checkBox6);
		cb7 = findViewById(R.id.checkBox7);

		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this
				.getBaseContext());
		phoneNumber = myPrefs.getString("NUMBER", "");
		accessCode = myPrefs.getString("ACCESS", "1234");
		programCode = myPrefs.getString("PROG", "9999");

		btnON.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Start the SMS message function to use the desired output
				try {

					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With the default access code the body is "1234#21#ON#".
					i.putExtra("sms_body", accessCode + "#21" + "#ON#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);

					Toast toast = Toast.makeText(getApplicationContext(),
							getText(R.string.com),
							Toast.LENGTH_LONG);
					TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
					v.setTextSize(16);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		btnOFF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Start the SMS message function to use the desired output
				try {

					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With the default access code the body is "1234#21#OFF#".
					i.putExtra("sms_body", accessCode + "#21" + "#OFF#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);

					Toast toast = Toast.makeText(getApplicationContext(),
							getText(R.string.com),
							Toast.LENGTH_LONG);
					TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
					v.setTextSize(16);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		btns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Get the required user information.
				String sl = selection.toString();
				String st1 = ets.getText().toString();
				String st2 = etf.getText().toString();

				// toString gives "[mon, wed]" for two ticked days. Removing the brackets and all
				// whitespace leaves "mon,wed", and an empty selection leaves "".
				String lists = sl.replaceAll("\\[|\\]", "").replaceAll("\\s", "");

				// Start the SMS message function to use the desired output
				try {

					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With days mon and wed, start "2200" and finish "0600", the body is
					// "9999#21#mon,wed#2200,0600#". The start field is not checked, so an empty
					// one gives "...#,0600#".
					i.putExtra("sms_body", programCode + "#21#" + lists + "#" + st1 + "," + st2 + "#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);

					Toast toast = Toast.makeText(getApplicationContext(),
							getText(R.string.do_not_time),
							Toast.LENGTH_LONG);
					TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
					v.setTextSize(22);
					toast.setMargin(0,-1);
					toast.show();
					// Closes this screen right after launching the composer. A failure skips this,
					// so the screen stays open.
					finish();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}

	/* enables the save button only when the 'time finish' field holds
	 * at least 4 characters */
	void checkFieldsForEmptyValues(){

		// Trimmed first, so " 0930 " counts as four characters and enables save, while "930" keeps
		// it disabled.
		String s2 = etf.getText().toString().trim();

		if(s2.length() < 4) {
			btns.setEnabled(false);
		}
		else{
			btns.setEnabled(true);
		}
	}

	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Runs after each edit of the finish field, so the button state is always recomputed from
		// the current text.
		@Override
		public void afterTextChanged(Editable s) {

            /* re-check the etf field so the save button follows its content */
			checkFieldsForEmptyValues();
		}
	};

	// keeps track of which days are selected by the user
	public void selectItem(View v) {

			// The cast assumes the view is a CheckBox. Its state has already toggled when a click
			// reaches here, so checked is the new state.
			boolean checked = ((CheckBox) v).isChecked();

			// An id other than the seven boxes leaves the selection unchanged.
			switch(v.getId()) {
				case R.id.checkBox1:
					if (checked)
						selection.add("mon");
					else
						selection.remove("mon");
					break;
				case R.id.checkBox2:
					if (checked)
						selection.add("tue");
					else
						selection.remove("tue");
					break;
				case R.id.checkBox3:
					if (checked)
						selection.add("wed");
					else
						selection.remove("wed");
					break;
				case R.id.checkBox4:
					if (checked)
						selection.add("thu");
					else
						selection.remove("thu");
					break;
				case R.id.checkBox5:
					if (checked)
						selection.add("fri");
					else
						selection.remove("fri");
					break;
				case R.id.checkBox6:
					if (checked)
						selection.add("sat");
					else
						selection.remove("sat");
					break;
				case R.id.checkBox7:
					if (checked)
						selection.add("sun");
					else
						selection.remove("sun");
					break;
			}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can rebuild the list after the activity is recreated.
		outState.putStringArrayList("selection", selection);
	}
}
