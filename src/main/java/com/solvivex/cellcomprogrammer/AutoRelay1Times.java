/*
 * Collects weekdays and a time for the first relay and hands an SMS command to the phone's
 * messaging app. Ticking a day box calls selectItem, which updates the shared selection list. The
 * text watcher keeps the save button disabled until the time field holds at least four non-blank
 * characters. Picking a segment replaces the save button's listener, so the last segment picked
 * sets the digit sent after the access code; before any pick, the listener from onCreate sends
 * digit 1. Phone number and access code are read once in onCreate, and selection is carried across
 * recreation through onSaveInstanceState.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AutoRelay1Times extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

  /**
   * Day tags in the order the boxes were ticked, not weekday order: ticking Wed then Mon gives
   * [wed, mon], which is sent as wed,mon. Read by every save listener and written by selectItem
   * and onSaveInstanceState.
   */
  ArrayList<String> selection = new ArrayList<>();
  EditText timeR1;
  CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
  Button saveR1;
  /**
   * One toast is made up front and reused, with its text swapped by setText before each show.
   */
  Toast mToast;
  SegmentedRadioGroup segthree;
  String phoneNumber, accessCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The boxes come back ticked after a turn, so the days ticked so far come back with them.
    if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
    // The layout must be set before the findViewById calls below, or each lookup returns null.
    setContentView(R.layout.auto_relay_1_times);
    segthree = findViewById(R.id.segment_text);
    segthree.setOnCheckedChangeListener(this);

    mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

    cb1 = findViewById(R.id.checkBoxMon1);
    cb2 = findViewById(R.id.checkBoxTue1);
    cb3 = findViewById(R.id.checkBoxWed1);
    cb4 = findViewById(R.id.checkBoxThur1);
    cb5 = findViewById(R.id.checkBoxFri1);
    cb6 = findViewById(R.id.checkBoxSat1);
    cb7 = findViewById(R.id.checkBoxSun1);
    saveR1 = findViewById(R.id.btn_save_1);
    timeR1 = findViewById(R.id.editText_time_1);

    // Both values are read only here, so a value changed in preferences while this screen is open
    // is not picked up until it is created again.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    phoneNumber = prefs.getString("NUMBER", "Buddy");
    // If no access code is stored, 1234 is used in every message body.
    accessCode = prefs.getString("ACCESS", "1234");

    timeR1.addTextChangedListener(mWatcher);

    // Runs once before any typing, so an empty time field starts with the save button disabled.
    checkFieldsForEmptyValues();

    // Default handler, used until a segment is picked; it always sends digit 1 with the Momentary
    // toast. onCheckedChanged replaces it with a handler of its own.
    saveR1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String checked = selection.toString();
        String interval = timeR1.getText().toString();
        // Turns the list's text form into a bare comma list: [mon, wed] becomes mon,wed, and an
        // empty list becomes an empty string.
        String checkList = checked.replaceAll("\\[|\\]", "")
                .replaceAll("\\s", "");

        try {
          Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
          Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
          // With access code 1234, days mon,wed and time 0830 the body is 1234#1#mon,wed#0830#;
          // with no day ticked it is 1234#1##0830#. The time goes in as typed, without trimming.
          sms_intent.putExtra("sms_body", accessCode + "#1#" + checkList + "#" + interval + "#");
          sms_intent.putExtra("exit_on_sent", true);
          // ACTION_SENDTO only opens a composer holding this body; the toast and finish run as
          // soon as it starts, whether or not the message is later sent.
          startActivityForResult(sms_intent, 0);

          mToast.setText("Momentary Time Set");
          mToast.show();
          finish();

        } catch (Exception e) {
          // Reached when starting the composer throws, for example when no installed app handles
          // smsto; the screen then stays open.
          Toast.makeText(getApplicationContext(),
                  getText(R.string.sms_fail),
                  Toast.LENGTH_SHORT).show();
          e.printStackTrace();

        }

      }
    });
  }

  /**
   * Nothing is sent when a segment is picked. Each pick installs a fresh save listener that
   * captures group and checkedId, and the send happens on the next click, using the days and time
   * as they are at that moment.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    saveR1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String checked = selection.toString();
        String interval = timeR1.getText().toString();
        String checkList = checked.replaceAll("\\[|\\]", "")
                .replaceAll("\\s", "");
        // Checks button ID
        if (group == segthree) {
          // Segments one, two and three put 1, 2 or 3 between the first pair of # marks and show
          // the Momentary, Latch or Unlatch toast; any other id leaves the click doing nothing.
          if (checkedId == R.id.button_one) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              sms_intent.putExtra("sms_body", accessCode + "#1#" + checkList + "#" + interval + "#");
              sms_intent.putExtra("exit_on_sent", true);
              startActivityForResult(sms_intent, 0);

              mToast.setText("Momentary Time Set");
              mToast.show();
              finish();


            } catch (Exception e) {
              Toast.makeText(getApplicationContext(),
                      getText(R.string.sms_fail),
                      Toast.LENGTH_SHORT).show();
              e.printStackTrace();

            }
          } else if (checkedId == R.id.button_two) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              sms_intent.putExtra("sms_body", accessCode + "#2#" + checkList + "#" + interval + "#");
              sms_intent.putExtra("exit_on_sent", true);
              startActivityForResult(sms_intent, 0);

              mToast.setText("Latch Time Set");
              mToast.show();
              finish();

            } catch (Exception e) {
              Toast.makeText(getApplicationContext(),
                      getText(R.string.sms_fail),
                      Toast.LENGTH_SHORT).show();
              e.printStackTrace();

            }

          } else if (checkedId == R.id.button_three) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
            Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
            sms_intent.putExtra("sms_body", accessCode + "#3#" + checkList + "#" + interval + "#");
            sms_intent.putExtra("exit_on_sent", true);
            startActivityForResult(sms_intent, 0);

              mToast.setText("Unlatch Time Set");
              mToast.show();
              finish();

            } catch (Exception e) {
              Toast.makeText(getApplicationContext(),
                      getText(R.string.sms_fail),
                      Toast.LENGTH_SHORT).show();
              e.printStackTrace();

            }
          }
        }
      }

    });
  }

  /**
   * Only afterTextChanged does any work: every edit rechecks the time length to enable or disable
   * save.
   */
  private TextWatcher mWatcher = new TextWatcher() {

    public void afterTextChanged(Editable s) {

      checkFieldsForEmptyValues();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

  };

  /**
   * Adds the day tag for the clicked box when it is ticked and removes it when it is unticked. A
   * view that matches none of the seven box ids leaves the list unchanged.
   */
  public void selectItem(View v) {
    // The cast assumes v is a CheckBox; any other view throws ClassCastException here.
    boolean checked = ((CheckBox) v).isChecked();

    switch (v.getId()) {
      case R.id.checkBoxMon1:
        if (checked)

          selection.add("mon");
        else
          selection.remove("mon");
        break;
      case R.id.checkBoxTue1:
        if (checked)

          selection.add("tue");
        else
          selection.remove("tue");
        break;
      case R.id.checkBoxWed1:
        if (checked)

          selection.add("wed");
        else
          selection.remove("wed");
        break;
      case R.id.checkBoxThur1:
        if (checked)
          selection.add("thu");
        else
          selection.remove("thu");
        break;
      case R.id.checkBoxFri1:
        if (checked)

          selection.add("fri");
        else
          selection.remove("fri");
        break;
      case R.id.checkBoxSat1:
        if (checked)
          selection.add("sat");
        else

          selection.remove("sat");
        break;
      case R.id.checkBoxSun1:
        if (checked)

          selection.add("sun");
        else
          selection.remove("sun");
        break;
    }
  }

  void checkFieldsForEmptyValues() {

    // Only length after trimming is checked: 830 (3) disables save, while 0830 or 08:30 enables
    // it. No digit or format check is made.
    if (timeR1.getText().toString().trim().length() < 4) {
      saveR1.setEnabled(false);

    } else {
      saveR1.setEnabled(true);
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the key that onCreate reads back, so the ticked days survive a rotation.
    outState.putStringArrayList("selection", selection);
  }
}
