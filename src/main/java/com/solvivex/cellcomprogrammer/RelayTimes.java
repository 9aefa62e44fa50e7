/*
 * Shows the saved NUMBER and offers two SMS commands, each prefixed with PROG. One carries "#50"
 * with the first field and the other carries "#51" with the second field. Each save button reads
 * NUMBER and PROG when pressed, builds the body from its own field and opens the SMS app. The
 * screen stays open afterwards, so both commands can be sent one after the other.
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

public class RelayTimes extends AppCompatActivity {
    Button sr1, sr2;
    EditText r1, r2;
    TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relay_times);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        num = (TextView) findViewById(R.id.textView_num);
        // The label shows the number read at creation and is not refreshed later. An unset NUMBER
        // shows as blank.
        String n = PreferenceManager.getDefaultSharedPreferences(this).getString("NUMBER", "");
        num.setText(n);

        sr1 = (Button) findViewById(R.id.save_relay1);
        sr2 = (Button) findViewById(R.id.save_relay2);

        r1 = (EditText) findViewById(R.id.relay1);
        r2 = (EditText) findViewById(R.id.relay2);

        sr1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the label, a missing NUMBER here falls back to "Buddy", which then
                // becomes the smsto recipient.
                String n = prefs.getString("NUMBER", "Buddy");
                String p = prefs.getString("PROG", "9999");
                String r1t = r1.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Example: p "1234" and field "05" give "1234#5005#". The field is appended
                    // unchecked and with no separator, so an empty field gives "1234#50#".
                    smsIntent.putExtra("sms_body", p + "#50" + r1t + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.relay1), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    // Both relay toasts use 16sp text.
                    messageTextView.setTextSize(16);
                    toast.setMargin(0, -1);
                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        sr2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This follows the same flow as the first button, but reads the second field and
                // uses the "#51" code.
                String n = prefs.getString("NUMBER", "Buddy");
                String p = prefs.getString("PROG", "9999");
                String r2t = r2.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Example: p "1234" and field "10" give "1234#5110#".
                    smsIntent.putExtra("sms_body", p + "#51" + r2t + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.relay2), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0, -1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
