/*
 * Gathers weekdays and a time for the second relay and passes them to the messaging app as an SMS
 * command, in the same way as AutoRelay1Times. selectItem keeps the day list, and the text watcher
 * enables save only once the time has four non-blank characters. Picking a segment swaps the save
 * handler, so the segment picked last sends digit 4, 5 or 6, and 4 is sent when none has been
 * picked. Phone number and access code come from default shared preferences at creation, and the
 * stored number defaults to an empty string.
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

public class AutoRelay2Times extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

  /**
   * Day tags kept in tick order and joined with commas when sent; shared by selectItem, both kinds
   * of save handler and onSaveInstanceState.
   */
  ArrayList<String> selection = new ArrayList<>();
  EditText time_relay_2;
  CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
  Button saveR2;
  /**
   * Made once and reused; each send only changes its text.
   */
  Toast mToast;
  SegmentedRadioGroup segthree;
  String phoneNumber, accessCode;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The boxes come back ticked after a turn, so the days ticked so far come back with them.
    if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
    // Must run before the lookups below so that the views exist.
    setContentView(R.layout.auto_relay_2_times);

    segthree = findViewById(R.id.segment_text);
    segthree.setOnCheckedChangeListener(this);

    mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

    cb1 = findViewById(R.id.checkBoxMon2);
    cb2 = findViewById(R.id.checkBoxTue2);
    cb3 = findViewById(R.id.checkBoxWed2);
    cb4 = findViewById(R.id.checkBoxThur2);
    cb5 = findViewById(R.id.checkBoxFri2);
    cb6 = findViewById(R.id.checkBoxSat2);
    cb7 = findViewById(R.id.checkBoxSun2);
    saveR2 = findViewById(R.id.btn_save_2);
    time_relay_2 = findViewById(R.id.editText_time_2);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    // With no stored number the smsto: address is left empty.
    phoneNumber = prefs.getString("NUMBER", "");
    // 1234 stands in whenever no access code has been stored.
    accessCode = prefs.getString("ACCESS", "1234");

    time_relay_2.addTextChangedListener(mWatcher);

    // Sets the save button's starting state from the still-empty time field.
    checkFieldsForEmptyValues();

    // Handler in force until a segment is picked; it always sends digit 4 and shows the Momentary
    // toast.
    saveR2.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        String checked = selection.toString();
        String interval = time_relay_2.getText().toString();
        // Strips the brackets and spaces from the list's text: [tue, fri] becomes tue,fri, and an
        // empty list gives an empty field.
        String checkList = checked.replaceAll("\\[|\\]", "")
                .replaceAll("\\s", "");

        try {
          Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
          Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
          // For access code 1234, days tue,fri and time 1745 the body is 1234#4#tue,fri#1745#.
          sms_intent.putExtra("sms_body", accessCode + "#4#" + checkList + "#" + interval + "#");
          sms_intent.putExtra("exit_on_sent", true);
          // The composer only starts here; finish closes this screen right away, before the user
          // sends or cancels.
          startActivityForResult(sms_intent, 0);

          mToast.setText("Momentary Time Set");
          mToast.show();
          finish();

        } catch (Exception e) {
          // Shown when no activity can take the smsto intent or starting it fails; the user can
          // try again.
          Toast.makeText(getApplicationContext(),
                  getText(R.string.sms_fail),
                  Toast.LENGTH_SHORT).show();
          e.printStackTrace();

        }
      }

    });
  }

  /**
   * Picking a segment sends nothing by itself. It only replaces the save handler with one that
   * remembers this checkedId, so the send happens on the next click with the current days and
   * time.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    saveR2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String checked = selection.toString();
        String interval = time_relay_2.getText().toString();
        String checkList = checked.replaceAll("\\[|\\]", "").replaceAll("\\s", "");
        // Checks button ID
        if (group == segthree) {
          // Segments four, five and six map to digits 4, 5 and 6 and to the Momentary, Latch and
          // Unlatch toasts; an id outside these three makes the click a no-op.
          if (checkedId == R.id.button_four) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              sms_intent.putExtra("sms_body", accessCode + "#4#" + checkList + "#" + interval + "#");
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
          } else if (checkedId == R.id.button_five) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              sms_intent.putExtra("sms_body", accessCode + "#5#" + checkList + "#" + interval + "#");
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

          } else if (checkedId == R.id.button_six) {

            try {
              Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
              Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
              sms_intent.putExtra("sms_body", accessCode + "#6#" + checkList + "#" + interval + "#");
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
   * Each text change reruns the length check; the other two callbacks are left empty.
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
   * Keeps selection in step with the clicked box: a tick adds its day tag and an untick removes
   * it. Ids outside the seven boxes leave the list untouched.
   */
  public void selectItem(View v) {
    // v must be a CheckBox, or this cast throws.
    boolean checked = ((CheckBox) v).isChecked();

    switch (v.getId()) {
      case R.id.checkBoxMon2:
        if (checked)

          selection.add("mon");
        else
          selection.remove("mon");
        break;
      case R.id.checkBoxTue2:
        if (checked)

          selection.add("tue");
        else
          selection.remove("tue");
        break;
      case R.id.checkBoxWed2:
        if (checked)

          selection.add("wed");
        else
          selection.remove("wed");
        break;
      case R.id.checkBoxThur2:
        if (checked)
          selection.add("thu");
        else
          selection.remove("thu");
        break;
      case R.id.checkBoxFri2:
        if (checked)

          selection.add("fri");
        else
          selection.remove("fri");
        break;
      case R.id.checkBoxSat2:
        if (checked)
          selection.add("sat");
        else

          selection.remove("sat");
        break;
      case R.id.checkBoxSun2:
        if (checked)

          selection.add("sun");
        else
          selection.remove("sun");
        break;
    }
  }

  void checkFieldsForEmptyValues() {

    // Four characters after trimming is the threshold: 915 keeps save disabled, 0915 enables it.
    // The content itself is not validated.
    if (time_relay_2.getText().toString().trim().length() < 4) {
      saveR2.setEnabled(false);

    } else {
      saveR2.setEnabled(true);
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the key onCreate restores from, so ticked days outlive recreation.
    outState.putStringArrayList("selection", selection);
  }
}
