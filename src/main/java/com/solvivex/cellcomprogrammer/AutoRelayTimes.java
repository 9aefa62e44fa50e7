/*
 * Hub screen for the relay time settings: it shows the stored phone number and opens the relay 1
 * or relay 2 setup screen. The delete button first asks for confirmation through a dialog. Yes
 * hands an SMS of the access code followed by *# to the messaging app and shows a large toast; No
 * only shows a cancellation toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AutoRelayTimes extends AppCompatActivity {

  TextView num;
  Button rly1, rly2, del_rly;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auto_relay_times);

    rly1 = findViewById(R.id.rly1_prog_btn);
    rly2 = findViewById(R.id.rly2_prog_btn);
    del_rly = findViewById(R.id.rly_del_btn);

    num = findViewById(R.id.textView_num);

    // Read only at creation, so the number shown does not change while this screen stays open.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    String phoneNumber = prefs.getString("NUMBER", "");

    num.setText(phoneNumber);

    rly1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(view.getContext(), AutoRelay1Times.class);
        startActivity(i);
      }
    });

    rly2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(view.getContext(), AutoRelay2Times.class);
        startActivity(i);
      }
    });

    del_rly.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertMessage();
      }
    });

  }

  private void alertMessage() {
    // The number and code are read inside the Yes branch, so they are the ones stored at the
    // moment the user confirms.
    final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    // One listener serves both dialog buttons and tells them apart by which.
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:

            String phoneNumber = getPrefs.getString("NUMBER", "");
            String accessCode = getPrefs.getString("ACCESS", "1234");

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              // With the default access code the body is 1234*#.
              sms_intent.putExtra("sms_body", accessCode + "*#");
              sms_intent.putExtra("exit_on_sent", true);
              startActivityForResult(sms_intent, 0);

              Toast t = Toast.makeText(getApplicationContext(),
                      getText(R.string.del_auto_trig), Toast.LENGTH_LONG);
              // Enlarges the message by reaching into the toast's view; the casts assume its root
              // is a LinearLayout whose first child is the message TextView.
              LinearLayout ll = (LinearLayout) t.getView();
              TextView messageTextView = (TextView) ll.getChildAt(0);
              messageTextView.setTextSize(22);
              t.setMargin(0, -1);
              t.show();


            } catch (Exception e) {
              Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
            break;

          case DialogInterface.BUTTON_NEGATIVE:

            // Nothing is sent on No; the toast only confirms that the request was dropped.
            Toast.makeText(AutoRelayTimes.this, R.string.del_time_cancelled, Toast.LENGTH_LONG).show();

            break;
        }
      }
    };

    final AlertDialog.Builder builder = new AlertDialog.Builder(AutoRelayTimes.this);
    builder.setMessage(R.string.con_del_time).setPositiveButton(R.string.yes, dialogClickListener)
            .setNegativeButton(R.string.no, dialogClickListener).show();
  }


}
