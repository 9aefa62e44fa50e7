/*
 * Lets the user enter a value and compose an SMS to the stored number whose body is the "PROG"
 * value, "#87", the entered text and "#". A TextWatcher re-checks the field after each edit and
 * enables the button only while it holds non-blank text.
 */
package com.solvivex.cellcomprogrammer;

import android.app.Activity;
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

public class DaylightSavings extends Activity {


    EditText days;
    Button daysave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daylight_savings);


        days = (EditText) findViewById(R.id.et_days_save);


        // Fetched once and made final so the click listener can use it; the actual getString calls
        // happen at click time.
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // The check runs only after an edit, so until the first edit the button's enabled state
        // comes from the layout.
        days.addTextChangedListener(mWatcher);


        daysave = (Button) findViewById(R.id.btn_daylight_save);


        daysave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String num = getPrefs.getString("NUMBER", "Buddy");
                String pass = getPrefs.getString("PROG", "9999");
                // Example: PROG "1234" and field "3" give "1234#873#". The text goes in untrimmed,
                // although the enable check trims it.
                String numbers = days.getText().toString();
                try {

                    Uri uri = Uri.parse("smsto:" + num);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    smsIntent.putExtra("sms_body", pass + "#" + "87" + numbers + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.day_set), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0, -1);

                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


        });


    }

    /***********************************
     * below class checks for empty
     * values in edittext fields
     ************************************/
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The button is enabled when the trimmed length is at least 1, so a field holding only spaces
     * keeps it disabled.
     */
    void checkFieldsForEmptyValues() {
        if (days.getText().toString().trim().length() < 1) {
            daysave.setEnabled(false);
        } else {
            daysave.setEnabled(true);
        }


    }
}
