/*
 * Sends a new keypad code to the stored number as a prefilled SMS and then closes. The save button
 * is enabled only once the new code field has at least four trimmed characters. Pressing it stores
 * that code under "NEW_CODE" and builds the body from the stored programming code plus the relay,
 * code and active time fields. It then hands the body to the messaging app and finishes the
 * screen.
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

public class KeyCode extends AppCompatActivity implements View.OnClickListener {

    EditText etnc, etsr, etrt;
    Button btns;
	TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_code);

        etnc = (EditText) findViewById(R.id.editText_new_code);
        etsr = (EditText) findViewById(R.id.editText_relay);
        etrt = (EditText) findViewById(R.id.editText_active_time);
        btns = (Button) findViewById(R.id.button_save);
        btns.setOnClickListener(this);
		num = (TextView) this.findViewById(R.id.textView_num);

		SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Here a missing number defaults to "", so the header is blank rather than showing a
		// placeholder.
		String number = SP.getString("NUMBER", "");
		num.setText(number);

        etnc.addTextChangedListener(mWatcher);
        checkFieldsForEmptyValues();
    }

	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	void checkFieldsForEmptyValues() {
		// For example, "123" disables save, while " 1234 " enables it because trimming leaves four
		// characters.
		if (etnc.getText().toString().trim().length() < 4) {
			btns.setEnabled(false);
		} else btns.setEnabled(true);
	}

    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit  = prefs.edit();

        edit.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // other screens read the new value immediately.
        edit.apply();
    }

    @Override
    public void onClick(View v) {
        // The raw, untrimmed text is saved, even though only its trimmed length was checked.
        savePrefs("NEW_CODE",etnc.getText().toString());
		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String number = SP.getString("NUMBER", "");
		String prog = SP.getString("PROG", "9999");
        String newCode = etnc.getText().toString();
        String relay = etsr.getText().toString();
        String activeTime = etrt.getText().toString();
        String msg;

        try {
            Uri smsUri = Uri.parse("smsto:"+number);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            // Relay and new code are joined with no separator. With PROG unset (9999), relay "1",
            // code "5678" and time "5", the body is "9999#8115678#5#". An unset NUMBER gives the
            // bare URI "smsto:".
            msg=prog+"#81"+relay+newCode+"#"+activeTime+"#";
            smsIntent.putExtra("sms_body", msg);
            smsIntent.putExtra("exit_on_sent", true);
            startActivityForResult(smsIntent, 0);

			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), Toast.LENGTH_LONG);
			LinearLayout layout = (LinearLayout) toast.getView();
			TextView tv = (TextView) layout.getChildAt(0);
			tv.setTextSize(22);
			toast.setMargin(0,-1);
			toast.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // This runs on both the success and the failure path, so the screen always closes after
        // one press.
        finish();	
    }
}
