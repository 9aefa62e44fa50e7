/*
 * Sends an out-of-hours setting for one button to the remote unit by SMS. A TextWatcher on the
 * button-number field enables the save button only while that field has non-blank text. On click,
 * the target number and prefix are read from the default preferences, and the body prefix + "#2" +
 * button + "1" + phone + "#" goes to the messaging app. After a successful launch the screen
 * closes.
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

public class OutOfHours extends AppCompatActivity {
	
	EditText etphn, etnum;
	Button btns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.out_of_hours);
        
         etphn = (EditText)findViewById(R.id.editText_ooh);
         etnum = (EditText)findViewById(R.id.editText_btn);
         btns = (Button)findViewById(R.id.button_save);
         // mWatcher is a field initializer, so it already exists when onCreate runs. The explicit
         // check is needed because afterTextChanged fires only on edits, and without it the button
         // would keep its layout state.
         etnum.addTextChangedListener(mWatcher);
         checkFieldsForEmptyValues();
        
         
        // Send out-of-hours setting
 
   btns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preferences are read on every click, so the latest number saved elsewhere is
				// used.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
		   		// With no saved number, the URI is just "smsto:".
		   		String number = prefs.getString("NUMBER", "");
		   		String prog = prefs.getString("PROG", "9999");
		   		String ph = etphn.getText().toString();
		   		String btn_num = etnum.getText().toString();
				try {
					Uri smsToUri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO, smsToUri);
					// Button "3" and phone "555" give "9999#231555#". The phone field is not
					// checked, so leaving it empty gives "9999#231#".
					intent.putExtra("sms_body", prog + "#2" + btn_num + "1" + ph + "#");
					intent.putExtra("exit_on_sent", true);
					startActivityForResult(intent, 0); 
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.out_of_set),
							Toast.LENGTH_LONG);
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(22.0f);
					toast.setMargin(0,-1);
					toast.show();
					// finish runs only if no exception occurred; on failure the screen stays open
					// with its input.
					finish();
					
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}
	}});
   
      }
 // Methods required to change state of button depending upon text value
 	private TextWatcher mWatcher = new TextWatcher() {

 		@Override 
 		public void onTextChanged(CharSequence s, int start, int before, int count) {
 		}

 		@Override 
 		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 		}

 		@Override 
 		public void afterTextChanged(Editable s) {
 			checkFieldsForEmptyValues();
 		}
 	};
 	// Enables the save button only when the button number field is not empty
 	
 	void checkFieldsForEmptyValues() {
 		// trim makes a field of spaces count as empty.
 		if (etnum.getText().toString()
 				.trim().length() < 1) {
 			btns.setEnabled(false);
 		} else {
 			btns.setEnabled(true);
 		}
 	}
    	  }
