/*
 * Builds one SMS that sets up to four numbers from four input fields and opens the messaging app
 * with that SMS filled in for the saved number. onCreate only shows the saved NUMBER and puts
 * focus on the first field. The save listener reads NUMBER and PROG from the default preferences
 * again on each click and builds one segment per field. Segments 2 to 4 are left out when their
 * field is blank.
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

public class SingleButton extends AppCompatActivity {
    EditText d1, d2, d3, d4;
    TextView num;
    Button save;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_button);

        // Both handles point to the same default preferences. getPrefs is final so that the click
        // listener can read it.
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        num = findViewById(R.id.textView_num);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // This read uses an empty default, while the click listener falls back to "Buddy".
        String n = settings.getString("NUMBER", "");
        num.setText(n);

        d1 = findViewById(R.id.dial1);
        d2 = findViewById(R.id.dial2);
        d3 = findViewById(R.id.dial3);
        d4 = findViewById(R.id.dial4);

        d1.requestFocus();

        save = findViewById(R.id.btn_save_acc);

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String n = getPrefs.getString("NUMBER", "Buddy");
                String p = getPrefs.getString("PROG", "9999");
                // Each segment has a prefix from 111 to 114 and ends with "#"; the field text is
                // put in without trimming.
                String s1 = "111" + d1.getText() + "#";
                String s2 = "112" + d2.getText() + "#";
                String s3 = "113" + d3.getText() + "#";
                String s4 = "114" + d4.getText() + "#";

                // The first segment is never dropped, so an empty d1 still sends "111#". Fields 2
                // to 4 that are empty or hold only spaces are left out.
                if (d2.getText().toString().trim().length() == 0) {
                    s2 = "";
                }
                if (d3.getText().toString().trim().length() == 0) {
                    s3 = "";
                }
                if (d4.getText().toString().trim().length() == 0) {
                    s4 = "";
                }
                try {
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent s = new Intent(Intent.ACTION_SENDTO, uri);
                    // Example with the default code, d1 "5551234", d3 "777" and the other fields
                    // blank: the body is "9999#1115551234#113777#".
                    s.putExtra("sms_body", p + "#" + s1 + s2 + s3 + s4);
                    s.putExtra("exit_on_sent", true);
                    startActivityForResult(s, 0);
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.nums_save), Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(16);
                    tst.setMargin(0, -1);
                    tst.show();
                } catch (Exception ee) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    ee.printStackTrace();
                }
            }

        });

    }
}
