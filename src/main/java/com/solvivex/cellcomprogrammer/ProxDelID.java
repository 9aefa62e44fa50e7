/*
 * Builds SMS commands that use the "#64" code and hands each one to the device's SMS app through
 * an ACTION_SENDTO intent addressed to NUMBER. There are four commands: one for the stored NEW_ID,
 * one for the stored TIMED_ID, one for an ID typed by the user, and one for all IDs, which is sent
 * only after the user taps Yes in a confirmation dialog. ProxTempID stores NEW_ID and ProxTimedID
 * stores TIMED_ID. The two stored-ID buttons also remove their preference key and blank their
 * label once the SMS screen has been launched.
 */
package com.solvivex.cellcomprogrammer;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class ProxDelID extends AppCompatActivity {
    TextView tvtemp, tvtime, num;
    EditText etkwn;
    Button btndel1, btndel2, btndel3, btnall;
    /**
     * n and p are read only once, in onCreate. A change to NUMBER or PROG made elsewhere is not
     * seen by these buttons until the activity is created again.
     */
    String n, p;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prox_del_id);

        tvtemp = (TextView) findViewById(R.id.textView_temp_id);
        tvtime = (TextView) findViewById(R.id.textView_timed_id);
        etkwn = (EditText) findViewById(R.id.editText_known_id);
        btndel1 = (Button) findViewById(R.id.del_id_1);
        btndel2 = (Button) findViewById(R.id.del_id_2);
        btndel3 = (Button) findViewById(R.id.del_id_3);
        btnall = (Button) findViewById(R.id.del_all_id);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // With the empty default, an unset NUMBER gives a bare "smsto:" URI with no recipient.
        n = prefs.getString("NUMBER", "");
        // "9999" is the prefix used when no PROG has been saved.
        p = prefs.getString("PROG", "9999");
        String s1 = prefs.getString("NEW_ID", "");
        String s2 = prefs.getString("TIMED_ID", "");

        // The labels show the IDs stored when the screen was created, and each label is blanked
        // when its delete command is launched.
        tvtemp.setText(s1);
        tvtime.setText(s2);

        btndel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This is read from preferences at click time rather than from the label. If
                // NEW_ID is unset, the body becomes "1234#64#" with no ID.
                String temp = prefs.getString("NEW_ID", "");

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Example: p "1234" and NEW_ID "A1B2C3D4E5" give "1234#64A1B2C3D4E5#". No '#'
                    // separates the code from the ID.
                    smsIntent.putExtra("sms_body", p + "#64" + temp + "#");
                    // This extra asks the SMS app to close after sending, where the app honours
                    // it.
                    smsIntent.putExtra("exit_on_sent", true);
                    // This only opens the SMS app. The user sends the message from there.
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_temp_code), Toast.LENGTH_LONG);
                    // The toast's view is unpacked to reach its text view so the text can be shown
                    // at 22sp.
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0, -1);
                    toast.show();

                    // This runs only if every step above succeeded, so a failed launch keeps the
                    // stored ID for another attempt. The removal does not wait for the SMS to
                    // actually be sent.
                    prefs.edit().remove("NEW_ID").apply();
                    tvtemp.setText("");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btndel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This follows the same flow as the NEW_ID button, but reads TIMED_ID, and it
                // clears that key and its own label.
                String time = prefs.getString("TIMED_ID", "");

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", p + "#64" + time + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_timed_code), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0, -1);
                    toast.show();

                    prefs.edit().remove("TIMED_ID").apply();
                    tvtime.setText("");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btndel3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The typed ID is sent exactly as entered, even when it is empty. Nothing is
                // stored or removed for it, and the field keeps its text.
                String known = etkwn.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", p + "#64" + known + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_code), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0, -1);
                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btnall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The command for all IDs always goes through a confirmation dialog first.
                alertMessage();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void alertMessage() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // One listener serves both dialog buttons and tells them apart by the which code.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            Uri smsUri = Uri.parse("smsto:" + n);
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                            // "*" stands in the ID position. With p "1234" the body is
                            // "1234#64*#".
                            smsIntent.putExtra("sms_body", p +"#64*#");
                            smsIntent.putExtra("exit_on_sent", true);
                            startActivityForResult(smsIntent, 0);

                            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_all_code), Toast.LENGTH_LONG);
                            LinearLayout group = (LinearLayout) toast.getView();
                            TextView messageTextView = (TextView) group.getChildAt(0);
                            messageTextView.setTextSize(22);
                            toast.setMargin(0, -1);
                            toast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Cancelling only shows a toast, and no SMS is composed.
                        Toast.makeText(ProxDelID.this, R.string.del_code_cancelled, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // If the dialog is dismissed with the back key, neither button is clicked and nothing is
        // sent.
        builder.setMessage(R.string.con_del_code).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }
}
