/*
 * Sends one of four single-field settings to the stored number by opening the SMS app with a
 * prefilled message. Each button reads only its own field and joins the stored program value, a
 * fixed two-digit tag and the field text. Apart from the tag and the toast text, the four handlers
 * are the same. The number and program are read once when the screen is created and shared by all
 * handlers, and the screen stays open after each send so several values can be sent in turn.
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

public class Times extends AppCompatActivity {

    EditText d1, d2, d3, d4;
    TextView num;
    Button save1, save2, save3, save4;
    /**
     * Filled once in onCreate, so a change to NUMBER or PROG made elsewhere is not seen until this
     * activity is created again.
     */
    String number, program;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.times);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        number = settings.getString("NUMBER", "");
        // Falls back to 9999 when no PROG is stored, and to an empty number when NUMBER is
        // missing.
        program = settings.getString("PROG", "9999");

        num = (TextView)findViewById(R.id.textView_num);
        num.setText(number);

        save1 = (Button)findViewById(R.id.s1);
        save2 = (Button)findViewById(R.id.s2);
        save3 = (Button)findViewById(R.id.s3);
        save4 = (Button)findViewById(R.id.s4);

        d1 = (EditText)findViewById(R.id.et_dial1);
        d2 = (EditText)findViewById(R.id.et_dial2);
        d3 = (EditText)findViewById(R.id.et_dial3);
        d4 = (EditText)findViewById(R.id.et_tt);

        save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is sent as typed. An empty field still sends, giving 9999#45# with the
                // default program.
                String d = d1.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // No separator sits between the tag and the value, so program 9999 and field
                    // 120 give 9999#45120#.
                    i.putExtra("sms_body", program + "#45" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    // Launches the SMS app with the body prefilled. The user still sends it there,
                    // and this screen is not finished.
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.dial), Toast.LENGTH_LONG);
                    // Enlarges the toast text to 16sp by reaching into its view, assuming a
                    // LinearLayout whose first child is a TextView. An exception here is caught
                    // below just like a failed launch.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e){
                    // Any exception from parsing, launching or toast styling shows the short
                    // sms_fail toast and logs the trace.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        save2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String d = d2.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // Same layout as the first button but with tag 46, so field 30 gives
                    // 9999#4630#.
                    i.putExtra("sms_body", program + "#46" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.dial), Toast.LENGTH_LONG);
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

        save3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String d = d3.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // Tag 47 here, and the toast text is the same dial string used by the two
                    // buttons above.
                    i.putExtra("sms_body", program + "#47" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.dial), Toast.LENGTH_LONG);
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

        save4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fourth field feeds a different tag, 53, and confirms with the talk_time text
                // instead of dial.
                String d = d4.getText().toString();

                try{
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // For example, program 1234 and field 10 give 1234#5310#.
                    i.putExtra("sms_body", program + "#53" + d + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.talk_time), Toast.LENGTH_LONG);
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
