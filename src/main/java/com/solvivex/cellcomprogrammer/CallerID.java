/*
 * Composes SMS command messages to the device number kept in default SharedPreferences under
 * "NUMBER", each body starting with the stored "PROG" value and "#". The save and delete buttons
 * turn each non-blank entry field into a segment, using prefix "72" for save and "73" for delete.
 * The delete-all button first asks for confirmation in a dialog, then composes a fixed body that
 * ignores the fields. Every action hands the message to an SMS app through ACTION_SENDTO and then
 * shows a toast. The handlers read the preferences again on each click, so the values current at
 * click time are used.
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

public class CallerID extends AppCompatActivity {

    /**
     * Eight entry fields, read in order et1 to et8, so each non-blank one adds one
     * "<prefix><text>#" segment to the body in that order.
     */
    EditText et1, et2, et3, et4, et5, et6, et7, et8;
    /**
     * Shows the stored target number; inside the click handlers a local String also named num
     * shadows this field.
     */
    TextView num;
    Button save, del, del_all;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caller_id);


        num = (TextView) findViewById(R.id.textView_num);

        save = (Button) findViewById(R.id.btn_save_acc);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);
        et5 = (EditText) findViewById(R.id.et5);
        et6 = (EditText) findViewById(R.id.et6);
        et7 = (EditText) findViewById(R.id.et7);
        et8 = (EditText) findViewById(R.id.et8);

        del = (Button) findViewById(R.id.del_serv);
        del_all = (Button) findViewById(R.id.del_all);

        et1.requestFocus();

        /*retrieve phone number stored in shared preferences*/

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Shown once at creation with an empty default, so a blank label means no number is stored
        // yet; the handlers re-read it with a different default.
        String number = prefs.getString("NUMBER", "");
        num.setText(number);




        del.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


                // If "NUMBER" is missing the recipient becomes "Buddy", and if "PROG" is missing
                // the body starts with "9999#".
                String num = getPrefs.getString("NUMBER", "Buddy");
                String pass = getPrefs.getString("PROG", "9999");
                // Each segment is built first and cleared if its field is blank after trimming, so
                // whitespace-only fields are dropped, while a field with text keeps its spaces in
                // the segment.
                String one = "73" + et1.getText() + "#";
                if (et1.getText().toString().trim().length() == 0) {
                    one = "";
                }

                String two = "73" + et2.getText() + "#";
                if (et2.getText().toString().trim().length() == 0) {
                    two = "";
                }

                String three = "73" + et3.getText() + "#";
                if (et3.getText().toString().trim().length() == 0) {
                    three = "";
                }

                String four = "73" + et4.getText() + "#";
                if (et4.getText().toString().trim().length() == 0) {
                    four = "";
                }

                String five = "73" + et5.getText() + "#";
                if (et5.getText().toString().trim().length() == 0) {
                    five = "";
                }

                String six = "73" + et6.getText() + "#";
                if (et6.getText().toString().trim().length() == 0) {
                    six = "";
                }

                String seven = "73" + et7.getText() + "#";
                if (et7.getText().toString().trim().length() == 0) {
                    seven = "";
                }

                String eight = "73" + et8.getText() + "#";
                if (et8.getText().toString().trim().length() == 0) {
                    eight = "";
                }


                try {


                    Uri uri = Uri.parse("smsto:" + num);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    // Example: PROG "1234", et1 "5551234", et2 blank, et3 "5559876", the rest
                    // blank gives "1234#735551234#735559876#"; with all eight blank the body is
                    // just "1234#".
                    smsIntent.putExtra("sms_body", pass + "#" + one + two + three + four + five + six + seven + eight);
                    smsIntent.putExtra("exit_on_sent", true);
                    // This only opens the SMS app with the body filled in, so the toast that
                    // follows confirms the request, not delivery.
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.id_del), Toast.LENGTH_LONG);
                    // Enlarges the toast text by reaching into its view, which this code expects
                    // to be a LinearLayout whose first child is the message TextView.
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0, -1);

                    toast.show();


                } catch (Exception e) {
                    // Catches anything thrown while building or launching the intent, such as no
                    // app handling "smsto:", and reports sms_fail instead.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

        });




        /*set button to save numbers to the phone */

        save.setOnClickListener(new View.OnClickListener() {

            // Same steps as the delete handler except for prefix "72" and toast id_save, so any
            // change to the message format has to be made in both handlers.
            public void onClick(View v) {

                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


                String num = getPrefs.getString("NUMBER", "Buddy");
                String pass = getPrefs.getString("PROG", "9999");
                // Example: et1 "5551234" gives "725551234#", and a blank et1 gives "".
                String one = "72" + et1.getText() + "#";
                if (et1.getText().toString().trim().length() == 0) {
                    one = "";
                }

                String two = "72" + et2.getText() + "#";
                if (et2.getText().toString().trim().length() == 0) {
                    two = "";
                }

                String three = "72" + et3.getText() + "#";
                if (et3.getText().toString().trim().length() == 0) {
                    three = "";
                }

                String four = "72" + et4.getText() + "#";
                if (et4.getText().toString().trim().length() == 0) {
                    four = "";
                }

                String five = "72" + et5.getText() + "#";
                if (et5.getText().toString().trim().length() == 0) {
                    five = "";
                }

                String six = "72" + et6.getText() + "#";
                if (et6.getText().toString().trim().length() == 0) {
                    six = "";
                }

                String seven = "72" + et7.getText() + "#";
                if (et7.getText().toString().trim().length() == 0) {
                    seven = "";
                }

                String eight = "72" + et8.getText() + "#";
                if (et8.getText().toString().trim().length() == 0) {
                    eight = "";
                }


                try {


                    Uri uri = Uri.parse("smsto:" + num);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    smsIntent.putExtra("sms_body", pass + "#" + one + two + three + four + five + six + seven + eight);
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.id_save), Toast.LENGTH_LONG);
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



        del_all.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Delete-all goes through a confirmation dialog instead of composing a message at
                // once.
                alertMessage();
            }
        });

    }


    /**
     * One listener serves both dialog buttons, and the which argument tells them apart.
     */
    private void alertMessage() {

        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        String num = getPrefs.getString("NUMBER", "");
                        String pass = getPrefs.getString("PROG", "9999");
                        try {
                            Uri uri = Uri.parse("smsto:" + num);
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                            // Fixed body that ignores the eight fields; for example, PROG "1234"
                            // gives "1234#73*#".
                            smsIntent.putExtra("sms_body", pass + "#" + "73*#");
                            smsIntent.putExtra("exit_on_sent", true);
                            startActivityForResult(smsIntent, 0);

                            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_all_nums), Toast.LENGTH_LONG);
                            LinearLayout group = (LinearLayout) toast.getView();
                            TextView messageTextView = (TextView) group.getChildAt(0);
                            // This toast uses text size 22, while the save and delete toasts use
                            // 16.
                            messageTextView.setTextSize(22);
                            toast.setMargin(0, -1);

                            toast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), R.string.sms_fail,
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        Toast.makeText(CallerID.this, R.string.del_num_cancelled, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissing the dialog any way other than its two buttons reaches neither case, so
        // nothing is sent.
        builder.setMessage(R.string.con_del_num).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }

}
