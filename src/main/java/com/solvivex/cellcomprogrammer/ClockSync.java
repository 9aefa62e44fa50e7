/*
 * Shows the stored target number and offers two actions. The clock button composes an SMS to that
 * number whose body is the "PROG" value, "#86", the same number and "#", then closes this screen.
 * The daylight button opens the DaylightSavings screen.
 */
package com.solvivex.cellcomprogrammer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ClockSync extends Activity {

    TextView num;
    Button btnclk, btnday;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_sync);


        num = (TextView) findViewById(R.id.textView_num);


        /*retrieve phone number stored in shared preferences*/

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String number = prefs.getString("NUMBER", "");
        num.setText(number);

        btnclk = (Button) findViewById(R.id.btn_clk_set);


        btnclk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


                // Both values are read again at click time. With no stored number the recipient is
                // empty and the body becomes "9999#86#" when PROG is also unset.
                String num = getPrefs.getString("NUMBER", "");
                String pass = getPrefs.getString("PROG", "9999");


                try {


                    Uri uri = Uri.parse("smsto:" + num);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    // Example: NUMBER "5550000" and PROG "1234" give "1234#865550000#", so the
                    // recipient's own number is placed in the body.
                    smsIntent.putExtra("sms_body", pass + "#" + "86" + num + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.internal_clock_set), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0, -1);

                    toast.show();
                    // Closes this screen after handing off to the SMS app. If anything above
                    // throws, the catch runs instead and the screen stays open.
                    finish();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }

        });


        btnday = (Button) findViewById(R.id.btn_daylight);

        btnday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // No extras are passed, because DaylightSavings reads the preferences itself.
                Intent i = new Intent(v.getContext(), DaylightSavings.class);
                startActivity(i);

            }
        });




    }

}
