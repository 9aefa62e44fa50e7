/*
 * Sends two audio level values to the stored number through the SMS app: one button sends the
 * speaker field and the other the microphone field. Both handlers read NUMBER and PROG from
 * preferences on every click. Each builds the body from the program value, a one-digit tag and the
 * field text, then opens the messaging app with it prefilled. A toast confirms each hand-off, and
 * the screen stays open.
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

public class Volume extends AppCompatActivity {

    EditText spk, mic;
    TextView num;
    Button s1, s2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume);

        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        num = (TextView)findViewById(R.id.textView_num);

        // The number is only shown here. Each click reads it again, so both read the same stored
        // NUMBER but with different fallbacks.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String number = settings.getString("NUMBER","");
        num.setText(number);

        spk = (EditText)findViewById(R.id.spk);
        mic = (EditText)findViewById(R.id.mic);

        s1 = (Button)findViewById(R.id.s1);
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no stored NUMBER the recipient becomes the text Buddy, while the label
                // above shows an empty string.
                String n = getPrefs.getString("NUMBER", "Buddy");
                String p = getPrefs.getString("PROG", "9999");
                String d = spk.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + n);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // set the message to send
                    i.putExtra("sms_body", p + "#3" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.spk_save), Toast.LENGTH_LONG);
                    // Enlarges the toast text to 16sp, assuming the toast view is a LinearLayout
                    // with a TextView as its first child. A failure here goes to the catch and
                    // shows the failure toast.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e){
                    // Any exception from launching or styling shows sms_fail and logs the trace,
                    // and nothing is retried.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        s2 = (Button)findViewById(R.id.s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String n = getPrefs.getString("NUMBER", "Buddy");
                String p = getPrefs.getString("PROG", "9999");
                String d = mic.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + n);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // set the message to send
                    i.putExtra("sms_body", p + "#4" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.mic_save), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

    }
}
