/*
 * Menu screen for proximity codes. It shows the stored target number and opens one of four
 * screens, one per button. A toggle chooses between 2G/3G and 4G, and the choice is kept under the
 * key "4G" in the preference file named "", separate from the default preferences. ProxCode reads
 * that same flag to decide whether to show its name field.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Prox extends AppCompatActivity {
	
	Button proxID, timeID, tempID, delID;
	TextView num;
	ToggleButton tb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.prox);
         
         proxID = (Button)findViewById(R.id.btn_prox_code_add);
         timeID = (Button)findViewById(R.id.btn_prox_timed_code);
         tempID = (Button)findViewById(R.id.btn_prox_temp_code);
         delID = (Button)findViewById(R.id.btn_prox_del_code);
         num = (TextView)findViewById(R.id.textView_num);
         tb = (ToggleButton)findViewById(R.id.toggleButton_3g4g);
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
    		 String number = prefs.getString("NUMBER", "");
    		 num.setText(number);
    		
          // The file named "" is distinct from the default preferences read just above; ProxCode
          // opens the same file.
          SharedPreferences prefs1 = this.getSharedPreferences("", MODE_PRIVATE);
          // With no stored flag, the default is the toggle's layout state, so the toggle keeps it.
          // The listener is not attached yet, so this setChecked does not run the label code
          // below.
          if (prefs1.getBoolean("4G", tb.isChecked()))
        	{tb.setChecked(true); }
          else
          {tb.setChecked(false);}
         
         tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked stores true, while unchecked removes the key entirely, so readers fall
				// back to their own defaults: false in ProxCode, the layout state here.
				if (tb.isChecked()){
					// setText overrides the toggle's own on/off label until it is next changed.
					tb.setText("4G");
					SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
					editor.putBoolean("4G", tb.isChecked());
			    	editor.apply();
				} else
				{tb.setText("2G/3G");
				SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
		    editor.remove("4G");
		    editor.apply();}
				
				
			}
		});
         
         
         
          
         proxID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v.getContext() is this activity, so the new screen opens on top of it.
				Intent intent = new Intent(v.getContext(), ProxCode.class);
				startActivity(intent);
			}});
         timeID.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(v.getContext(), ProxTimedID.class);
 				startActivity(intent);
 			}});
         tempID.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				Intent intent = new Intent(v.getContext(), ProxTempID.class);
  				startActivity(intent);
  			}});
         delID.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				Intent intent = new Intent(v.getContext(), ProxDelID.class);
   				startActivity(intent);
   			}});
         
 	 }
    	  
      }
