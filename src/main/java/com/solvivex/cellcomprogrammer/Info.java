/*
 * Shows the target number saved under the "NUMBER" preference and turns each of six buttons into a
 * prefilled SMS to that number, which is sent through the device's messaging app rather than
 * directly. Four buttons send a fixed body. The stored keypad codes and stored prox ID buttons
 * instead prefix their body with the "ACCESS" preference, read at click time, so a changed access
 * code is picked up without reopening this screen. The number itself is read once in onCreate into
 * a field that all six click handlers share. Every handler follows the same steps: build the smsto
 * URI, start the SENDTO intent, then show a long confirmation toast with enlarged text.
 */
package com.solvivex.cellcomprogrammer;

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

import androidx.appcompat.app.AppCompatActivity;

public class Info extends AppCompatActivity {

    /**
     * number is assigned only in onCreate, and every click handler reads it when it runs.
     */
    String number, pending;
    Button recButton, storeButton, relayButton, eventButton, keypadCodesButton, proxIdButton;
    TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        num = (TextView) this.findViewById(R.id.textView_num);
        // With no stored number, the default "Buddy" is both shown and used as the address, which
        // gives the URI "smsto:Buddy".
        number = prefs.getString("NUMBER", "Buddy");
        num.setText(number);

        recButton = (Button) findViewById(R.id.btn_rec);
        recButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The recipient travels in the URI and the text in the "sms_body" extra, which
                    // is how a SENDTO draft gets prefilled in the messaging app.
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", "*20#");
                    // Messaging apps that honour this extra return to this screen once the message
                    // goes out. Apps that ignore it leave the user in the conversation.
                    smsIntent.putExtra("exit_on_sent", true);
                    // This class defines no onActivityResult, so nothing acts on the result for
                    // request code 0.
                    startActivityForResult(smsIntent, 0);

                    // The toast appears as soon as the intent starts, not after the message is
                    // actually sent.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    // The default toast view is cast to a LinearLayout whose first child is the
                    // message TextView; that cast is what lets the text size be raised to 16.
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        // The flow is the same as the handler above; only the fixed body "*21#" differs.
        storeButton = (Button) findViewById(R.id.btn_store);
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", "*21#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        // The flow is the same again, with body "*22#".
        relayButton = (Button) findViewById(R.id.btn_relay);
        relayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", "*22#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        // The flow is the same again, with body "*23#".
        eventButton = (Button) findViewById(R.id.btn_event);
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", "*23#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        keypadCodesButton = (Button) findViewById(R.id.btn_stored_keypad_codes);
        keypadCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read on each click so the latest access code is used. With no stored
                // value, the body becomes "1234#25#".
                String accessCode = prefs.getString("ACCESS", "1234");
                try {
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", accessCode+"#25#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        proxIdButton = (Button) findViewById(R.id.btn_stored_prox_id);
        proxIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This works like the keypad codes handler but with code 26, so access "4321"
                // gives the body "4321#26#".
                String accessCode = prefs.getString("ACCESS", "1234");
                try {
                    Uri smsUri = Uri.parse("smsto:"+number);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    smsIntent.putExtra("sms_body", accessCode+"#26#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    LinearLayout layout = (LinearLayout) toast.getView();
                    TextView tv = (TextView) layout.getChildAt(0);
                    tv.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
