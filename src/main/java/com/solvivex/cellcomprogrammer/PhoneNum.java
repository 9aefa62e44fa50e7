/*
 * Collects a name, phone number and two further fields, then saves them. Every click on save
 * writes the number into the default preferences under "NUMBER", which the other screens read as
 * the SMS target. Only when both name and number are non-empty is a Contact stored through
 * DataBaseHelper and the fields cleared; otherwise a toast names the missing field.
 */
package com.solvivex.cellcomprogrammer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneNum extends AppCompatActivity{
	EditText name, num, eng, acc;
	Button save, clear, def, codes;
	TextView phnNum;
	String strName = "", strPhone = "", strEng = "", strAcc = ""; 
    ArrayList<HashMap<String, String>> arrListitems;
    /**
     * Created during field initialization with this activity as its context, before onCreate runs.
     */
    DataBaseHelper db = new DataBaseHelper(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.phone_num);
         
        
         name = (EditText)findViewById(R.id.et_set_name);
         num = (EditText)findViewById(R.id.et_set_num);
         eng = (EditText)findViewById(R.id.et_set_eng);
         acc = (EditText)findViewById(R.id.et_set_acc);
         save = (Button)findViewById(R.id.btn_save_acc);
         arrListitems = new ArrayList<HashMap<String, String>>();
         
     
         
         
        // Add phone number to the database.
     
  save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This happens before validation, so a click with an empty number still overwrites
				// the stored target with "".
				savePrefs("NUMBER", num.getText().toString());
				strName = name.getText().toString();
				strPhone = num.getText().toString();
				strEng = eng.getText().toString();
				strAcc = acc.getText().toString();
				// Comparing with "" this way amounts to an emptiness test, so whitespace-only text
				// passes. The name is checked first, so with both fields empty only the ent_a_name
				// toast appears.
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
	
}});
	 }
 
  private void addData(String newTitle, String newNumber, String newEng,String newAcc) {
		db.addData(new Contact(newTitle, newNumber, newEng,newAcc));
		Toast.makeText(getBaseContext(), getText(R.string.suc_in), Toast.LENGTH_SHORT).show();
		// Fields are cleared only after the insert call returns, so the next entry starts blank.
		name.setText("");
		num.setText("");
		eng.setText("");
		acc.setText("");
	}
 private void savePrefs(String key, String value) {
		 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		  SharedPreferences.Editor editor = sharedPreferences.edit();
		  editor.putString(key, value);
		  // apply updates the in-memory preferences at once and writes to disk in the background,
		  // so later reads on other screens see the new value.
		  editor.apply();
		}	      
	}
