/*
 * Turns four buttons into SMS commands for a remote unit and hands each one to the messaging app.
 * The target number and command prefix are read from the default shared preferences once, when the
 * screen is created. Each click builds an "smsto:" URI and an ACTION_SENDTO intent whose body is
 * the prefix followed by a command code, starts it, and shows a styled toast. Any exception along
 * that path is caught and reported with the sms_fail message instead.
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

public class Notifications extends AppCompatActivity{
	
	TextView num;
	/**
	 * Both values are read only in onCreate, so a number or prefix saved elsewhere is not seen
	 * until this screen is recreated.
	 */
	String number;
	String prog;
	Button enab, disab, save, save_mess;
	EditText phn_num, mess;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.notifications);
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
   		 // With no saved number the literal default is used, giving the URI "smsto:Buddy".
   		 number = prefs.getString("NUMBER", "Buddy");
   		 prog = prefs.getString("PROG", "9999");
         num = (TextView)findViewById(R.id.textView_num);
         enab = (Button)findViewById(R.id.btn_enab);
         disab = (Button)findViewById(R.id.btn_disab);
         save = (Button)findViewById(R.id.save_notifi);
         save_mess = (Button)findViewById(R.id.save_mess);
         phn_num = (EditText)findViewById(R.id.et_phn_num);
         mess = (EditText)findViewById(R.id.et_mess);
         
         num.setText(number);
         
         
       //Enable notifications
         enab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// With the default prefix the body becomes "9999#802#".
					Uri smsToUri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO, smsToUri);
					intent.putExtra("sms_body", prog + "#802#");
					// "exit_on_sent" asks the messaging app to return here after sending; apps
					// that do not read this extra ignore it.
					intent.putExtra("exit_on_sent", true);
					// Request code 0 is never checked, because this class does not override
					// onActivityResult.
					startActivityForResult(intent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.com),
							Toast.LENGTH_LONG);
					// The toast's view is cast to a LinearLayout whose first child is a TextView
					// so its text can be enlarged; a different or null view throws into the catch
					// below after the messaging app has already been launched.
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(16.0f);
					// Toast margins are fractions of the container size, so -1 shifts the toast
					// vertically by a full container height's worth.
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}	
	}});
    
        //Disable notifications
      disab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri smsToUri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO, smsToUri);
					// The code differs from the enable button only here, e.g. "9999#801#".
					intent.putExtra("sms_body", prog + "#801#");
					intent.putExtra("exit_on_sent", true);
					startActivityForResult(intent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.com),
							Toast.LENGTH_LONG);
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(16.0f);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}
			
	}});
      
      // Save Notifications Numbers
      save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone text is read at click time and is not checked, so an empty field sends
				// "9999#78#".
				String phone = phn_num.getText().toString();
				try {
					Uri smsToUri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO, smsToUri);
					// For example, prefix "9999" and phone "123" give "9999#78123#".
					intent.putExtra("sms_body", prog + "#78" + phone + "#");
					intent.putExtra("exit_on_sent", true);
					startActivityForResult(intent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.notifi_num),
							Toast.LENGTH_LONG);
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(16.0f);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}
			
	}});
      
      
      // Save Notifications Message
      save_mess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = mess.getText().toString();
				try {
					Uri smsToUri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO, smsToUri);
					// The message is inserted as typed, so with "Hi" the body is "9999#79Hi#", and
					// any '#' it contains lands inside the command unchanged.
					intent.putExtra("sms_body", prog + "#79" + message + "#");
					intent.putExtra("exit_on_sent", true);
					startActivityForResult(intent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.notifi_mess),
							Toast.LENGTH_LONG);
					LinearLayout layout = (LinearLayout) toast.getView();
					TextView tv = (TextView) layout.getChildAt(0);
					tv.setTextSize(16.0f);
					toast.setMargin(0,-1);
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				}
			
	}});
	
}
}
