/*
 * Programs up to four dial entries for one button number in a single SMS addressed to the stored
 * number. The first entry is always included. Entries two to four are dropped when their field is
 * blank after trimming. The number and programming code are read again on each press, so
 * preference changes made on other screens apply.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MultiButton extends AppCompatActivity {

    Button save;
    EditText d1, d2, d3, d4, btn;
	TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_button);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		num = (TextView) this.findViewById(R.id.textView_num);
		// The display uses "" as its default, while the send handler falls back to "Buddy".
		String number = PreferenceManager.getDefaultSharedPreferences(this).getString("NUMBER", "");
		num.setText(number);

		d1 = (EditText) findViewById(R.id.dial1);
		d2 = (EditText) findViewById(R.id.dial2);
		d3 = (EditText) findViewById(R.id.dial3);
		d4 = (EditText) findViewById(R.id.dial4);
        btn = (EditText) findViewById(R.id.btn_num);
		save = (Button) findViewById(R.id.btn_save_acc);
        // This places the cursor in the button number field when the screen opens.
        btn.requestFocus();

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = prefs.getString("NUMBER", "Buddy");
				String prog = prefs.getString("PROG", "9999");
				String p = btn.getText().toString();
				// Each entry is "1", the button number, the slot digit, the typed digits as
				// entered, then "#". Entry one is kept even when d1 is empty, giving "1" + p +
				// "1#".
				String p1 = "1" + p + "1" + d1.getText() + "#";
				String p2 = "1" + p + "2" + d2.getText() + "#";
				// The blank test trims, but a non-blank value is inserted untrimmed, with any
				// surrounding spaces.
				if(d2.getText().toString().trim().length() == 0) p2 = "";
				String p3 = "1" + p + "3" + d3.getText() + "#";
				if(d3.getText().toString().trim().length() == 0) p3 = "";
				String p4 = "1" + p + "4" + d4.getText() + "#";
				if(d4.getText().toString().trim().length() == 0) p4 = "";

				try {
					Uri smsUri = Uri.parse("smsto:"+number);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					// Example: with PROG unset (9999), button "2", d1 "5551234", d2 blank, d3
					// "777" and d4 blank, the body is "9999#1215551234#123777#".
					smsIntent.putExtra("sms_body", prog + "#" + p1 + p2 + p3 + p4);
					smsIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsIntent, 0);

					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.nums_save), Toast.LENGTH_LONG);
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(16);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
    }	
}
