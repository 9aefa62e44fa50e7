/*
 * Lets the user send one of five fixed command texts by SMS to the saved number. Each text is the
 * saved programming code plus a suffix that depends on the button. onCreate reads NUMBER and PROG
 * from the default shared preferences into n and p, shows n, and then wires five buttons. Every
 * listener does the same three steps: build a smsto: URI for n, open the messaging app with the
 * body already filled in, and show a confirmation toast. Two of the bodies also take the text of
 * an input field at the moment of the click.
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

public class ServiceCalls extends AppCompatActivity {
    Button call, sms, serv, del, days;
    TextView num;
    EditText serv_num, serv_days;
    /**
     * The target number and programming code are read only in onCreate. A preference changed later
     * by another screen is seen only when this activity is created again.
     */
    String n, p;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_calls);

        SharedPreferences p1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // If no number is saved, the fallback "Buddy" is used, so the recipient URI then holds
        // that literal text.
        n = p1.getString("NUMBER", "Buddy");
        // If PROG was never saved, "9999" is used, and every body below starts with that value.
        p = p1.getString("PROG", "9999");

        num = findViewById(R.id.textView_num);
        call = findViewById(R.id.serv_call);
        sms = findViewById(R.id.serv_sms);
        serv = findViewById(R.id.btn_save_acc);
        days = findViewById(R.id.save_days);
        del = findViewById(R.id.btn_del);

        serv_num = findViewById(R.id.serv_num);
        serv_days = findViewById(R.id.days);

        num.setText(n);

        call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Every listener builds this same smsto: URI from n; only the body and the
                    // toast text differ between the buttons.
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // With the default code the body is "9999#582#".
                    i.putExtra("sms_body", p + "#582#");
                    // Some messaging apps read this extra and return here after sending. The body
                    // is only filled in, so the user still has to press send.
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // The toast text is enlarged by casting the toast's view to a LinearLayout and
                    // its first child to a TextView, and then setMargin(0, -1) is applied.
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.call), Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(16);
                    tst.setMargin(0, -1);
                    tst.show();
                } catch (Exception ee) {
                    // This catch covers every step in the block, for example when no app handles
                    // ACTION_SENDTO, and the toast styling after the launch as well.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    ee.printStackTrace();
                }
            }

        });

        sms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent s = new Intent(Intent.ACTION_SENDTO, uri);
                    // Works like the previous button but with the suffix "#581#", so with the
                    // default code the body is "9999#581#".
                    s.putExtra("sms_body", p + "#581#");
                    s.putExtra("exit_on_sent", true);
                    startActivityForResult(s, 0);
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.sms), Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(16);
                    tst.setMargin(0, -1);
                    tst.show();
                } catch (Exception ee) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    ee.printStackTrace();
                }
            }
        });

        serv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field is read at click time, so its current text is used. An empty field
                // gives "9999#77#".
                String serv_acc = serv_num.getText().toString();
                try {
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent s = new Intent(Intent.ACTION_SENDTO, uri);
                    // If the user enters "123" with the default code, the body is "9999#77123#";
                    // the text is joined exactly as typed.
                    s.putExtra("sms_body", p + "#77" + serv_acc + "#");
                    s.putExtra("exit_on_sent", true);
                    startActivityForResult(s, 0);
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.serv_num), Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(16);
                    tst.setMargin(0, -1);
                    tst.show();
                } catch (Exception ee) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    ee.printStackTrace();
                }
            }
        });

        days.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Holds the days text. "30" gives "9999#5730#".
                String serv_day = serv_days.getText().toString();
                try {
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent s = new Intent(Intent.ACTION_SENDTO, uri);
                    s.putExtra("sms_body", p + "#57" + serv_day + "#");
                    s.putExtra("exit_on_sent", true);
                    startActivityForResult(s, 0);
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.serv_day), Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(16);
                    tst.setMargin(0, -1);
                    tst.show();
                } catch (Exception ee) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    ee.printStackTrace();
                }
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("smsto:" + n);
                    // Create Intent
                    Intent dl = new Intent(Intent.ACTION_SENDTO, uri);
                    // The body "#77*#" is fixed and takes no field input; with the default code it
                    // reads "9999#77*#".
                    dl.putExtra("sms_body", p + "#77*#");
                    dl.putExtra("exit_on_sent", true);
                    startActivityForResult(dl, 0);
                    Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.serv_del), Toast.LENGTH_LONG);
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
