/*
 * Builds an SMS command that adds a proximity code and hands it to the messaging app. The save
 * button is enabled only while the new code has at least 10 non-blank characters, kept up to date
 * by a TextWatcher. The optional name field is visible only when the "4G" flag set on the Prox
 * screen is stored in the "" preference file. On click, the body prefix + "#61" + relay + code +
 * "#" + time + "#" + optional name + "#" is sent, then the screen closes.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ProxCode extends AppCompatActivity implements View.OnClickListener {
	EditText etnc, etsr, etrt, etname;
	Button btns;
	TextView prox_phn_num, fg, fg_text;
	String strName = "", strPhone = "", strEng = "", strAcc = "";
    ArrayList<HashMap<String, String>> arrListitems;
    
	DataBaseHelper db = new DataBaseHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.prox_code);
         etnc = (EditText)findViewById(R.id.editText_new_prox_code);
         etsr = (EditText)findViewById(R.id.editText_relay);
         etrt = (EditText)findViewById(R.id.editText_active_time);
         etname = (EditText)findViewById(R.id.editText_prox_id_name);
         btns = (Button)findViewById(R.id.button_save);
         fg = (TextView)findViewById(R.id.textView_4g_name);
         fg_text = (TextView)findViewById(R.id.textView_4g);
         // The activity itself is the listener; see onClick below.
         btns.setOnClickListener(this);
         prox_phn_num = (TextView)findViewById(R.id.prox_phn_num);
         etnc.addTextChangedListener(mWatcher);
         // Sets the initial disabled state, since the watcher reacts only to later edits.
         checkFieldsForEmptyValues();
         
         SharedPreferences prefs1 = this.getSharedPreferences("", MODE_PRIVATE);
         
         // The default here is false, so when the key was removed or never set the name field is
         // hidden.
         if(prefs1.getBoolean("4G", false))
         { 
        	 fg.setVisibility(View.VISIBLE);
 		  fg_text.setVisibility(View.VISIBLE);
 		  etname.setVisibility(View.VISIBLE);
        	 
         }
           else
           { 
         	 // INVISIBLE keeps the views' space in the layout. The hidden field's text is still
         	 // read in onClick.
         	 fg.setVisibility(View.INVISIBLE);
   		  fg_text.setVisibility(View.INVISIBLE);
   		  etname.setVisibility(View.INVISIBLE);}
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
	// Enables the save button only when the new code has at least 10 characters
	
	void checkFieldsForEmptyValues() {
		// After trimming, "123456789" (9 characters) keeps the button disabled, and "1234567890"
		// enables it.
		if (etnc.getText().toString()
				.trim().length() < 10) {
			btns.setEnabled(false);
		} else {
			btns.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
		String number = prefs.getString("NUMBER", "");
		String prog = prefs.getString("PROG", "9999");
		String newCode = etnc.getText().toString();
		String relay = etsr.getText().toString();
		String timeframe = etrt.getText().toString();
		// The Editable is turned into text by concatenation, so the name carries its own
		// terminating '#'.
		String str_name = etname.getText() + "#";
		// A blank or whitespace-only name is dropped entirely, so the body then ends with the
		// timeframe's '#'.
		if (etname.getText().toString().trim().length() == 0) {
			str_name = "";
		}
		
		try {
			Uri smsToUri = Uri.parse("smsto:" + number);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			// Prefix "9999", relay "1", code "1234567890", time "5" and name "Gate" give
			// "9999#6111234567890#5#Gate#".
			intent.putExtra("sms_body", prog + "#61" + relay + newCode + "#" + timeframe + "#" + str_name);
			intent.putExtra("exit_on_sent", true);
			startActivityForResult(intent, 0);
			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.prox_add_success),
			Toast.LENGTH_LONG);LinearLayout layout = (LinearLayout) toast.getView();
			TextView tv = (TextView) layout.getChildAt(0);tv.setTextSize(18.0f);
			toast.setMargin(0,-1);
			toast.show();
			if (!strName.equalsIgnoreCase("")) {
				if (!strPhone.equalsIgnoreCase("")) {
					addData(strName, strPhone, strEng, strAcc);
				} else
					Toast.makeText(getBaseContext(),
							getText(R.string.ent_num), Toast.LENGTH_SHORT)
							.show();
			} else
				Toast.makeText(getBaseContext(),
						getText(R.string.ent_a_name), Toast.LENGTH_SHORT)
						.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
			Toast.LENGTH_SHORT).show();
			e.printStackTrace();

		}
		// finish runs outside the try, so the screen closes even after a failure; the sms_fail
		// toast still appears because it uses the application context.
		finish();
	}
	  private void addData(String newTitle, String newNumber, String newEng,String newAcc) {
			db.addData(new Contact(newTitle, newNumber, newEng,newAcc));
			Toast.makeText(getBaseContext(), getText(R.string.suc_in), Toast.LENGTH_SHORT).show();
			etnc.setText("");}
	      
	}
