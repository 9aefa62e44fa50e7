/*
 * Composes SMS commands to the stored phone number, each body built as the program code, "#84", a
 * code and "#". onCreate reads the number and program code from default shared preferences and
 * shows the stored NEW_CODE and TIMED_CODE values in two labels. The first two buttons send those
 * stored codes, then remove them from preferences and clear their labels. The third sends whatever
 * is typed in the edit field, and the fourth asks for confirmation in a dialog before sending "*"
 * as the code. Each send opens an ACTION_SENDTO composer and then shows a long toast with enlarged
 * text.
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

public class DeleteCode extends AppCompatActivity {

    EditText etkwn;
    Button btndel1, btndel2, btndel3, btnall;
    /**
     * tvtemp and tvtime show the stored NEW_CODE and TIMED_CODE values, and num shows the stored
     * number.
     */
    TextView tvtemp, tvtime, num;

    /**
     * Read once in onCreate. The program code comes from key "PROG" with "9999" as fallback, so
     * with no stored value every body starts "9999#84".
     */
    String phoneNumber, programCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_code);

        tvtemp = findViewById(R.id.textView_temp);
        tvtime = findViewById(R.id.textView_timed);
        etkwn = findViewById(R.id.editText_known);
        btndel1 = findViewById(R.id.del_1);
        btndel2 = findViewById(R.id.del_2);
        btndel3 = findViewById(R.id.del_3);
        btnall = findViewById(R.id.del_all);
        num = findViewById(R.id.textView_num);

        // Declared final so the anonymous click listeners can read and edit this same preferences
        // object.
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences
                (getBaseContext());

        phoneNumber = getPrefs.getString("NUMBER", "");
        programCode = getPrefs.getString("PROG", "9999");

        String number = getPrefs.getString("NUMBER", "");
        num.setText(number);

        // Both are empty strings when nothing is stored, which leaves their labels blank.
        String dtemp = getPrefs.getString("NEW_CODE", "");
        String dtime = getPrefs.getString("TIMED_CODE", "");
        tvtemp.setText(dtemp);
        tvtime.setText(dtime);

        btndel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Get the stored temporary code.
                String st2 = getPrefs.getString("NEW_CODE", "");

                // Start the SMS delete function for temporary code.
                try {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // The code comes from preferences at tap time, not from the label, so with
                    // nothing stored the body is "9999#84#".
                    i.putExtra("sms_body", programCode + "#84" + st2 + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.del_temp_code),
                            Toast.LENGTH_LONG);
                    // Enlarges the toast text by taking the first child of the toast's view as a
                    // TextView. This relies on that view being a LinearLayout whose first child
                    // holds the message.
                    TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v.setTextSize(22);
                    // Horizontal margin 0 and vertical margin -1, both given as fractions of the
                    // container size.
                    toast.setMargin(0, -1);
                    toast.show();

                    // Reached only when launching the composer did not throw, so on failure the
                    // stored code and label stay as they were. Otherwise the code is dropped and
                    // its label cleared at once, whether or not the message is sent later; apply()
                    // writes in the background.
                    getPrefs.edit().remove("NEW_CODE").apply();
                    tvtemp.setText("");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btndel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Get the stored timed code.
                String st2 = getPrefs.getString("TIMED_CODE", "");

                // Start the SMS delete function for timed code.
                try {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // With stored code "5678" the body is "9999#845678#".
                    i.putExtra("sms_body", programCode + "#84" + st2 + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.del_timed_code),
                            Toast.LENGTH_LONG);
                    TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();

                    // Same sequence as the first button, applied to TIMED_CODE and its label.
                    getPrefs.edit().remove("TIMED_CODE").apply();
                    tvtime.setText("");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btndel3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Get the required user information.
                String st2 = etkwn.getText().toString();

                // Start the SMS delete function for the entered code.
                try {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // The typed text goes in as it is, without trimming or checks: "2468" gives
                    // "9999#842468#" and an empty field gives "9999#84#". Nothing is removed from
                    // preferences for this button.
                    i.putExtra("sms_body", programCode + "#84" + st2 + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.del_code),
                            Toast.LENGTH_LONG);
                    TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btnall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends nothing directly: the command goes out only if the dialog's positive
                // button is pressed.
                alertMessage();
            }
        });
    }

    /**
     * Builds and shows a yes/no dialog whose two buttons share one listener that switches on which
     * button was pressed.
     */
    private void alertMessage() {

        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this
                .getBaseContext());
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Start the SMS delete function.
                        try {
                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // "*" takes the place of a single code, giving "9999#84*#" with the
                            // default program code. Stored codes and labels are left untouched.
                            i.putExtra("sms_body", programCode + "#84" + "*" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            Toast toast = Toast.makeText(getApplicationContext(),
                                    getText(R.string.del_all_code),
                                    Toast.LENGTH_LONG);
                            TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                            v.setTextSize(22);
                            toast.setMargin(0,-1);
                            toast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.sms_fail, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    // Cancelling only shows a toast. Dismissing the dialog with back or an outside
                    // touch matches neither case and does nothing.
                    case DialogInterface.BUTTON_NEGATIVE:
                        Toast.makeText(DeleteCode.this, R.string.del_code_cancelled,
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // show() on the builder creates and displays the dialog in one step.
        builder.setMessage(R.string.con_del_code)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
	}
}
