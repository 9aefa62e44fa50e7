/*
 * Composes short SMS commands to the stored phone number, each body being the stored access code,
 * a star, one digit and a hash. onCreate reads the number and access code from default shared
 * preferences, and each button hands its body to the messaging app through an ACTION_SENDTO
 * intent. Until the segmented radio group changes, the first button sends digit 1 and the second
 * digit 4. After each change, both click listeners are replaced, so the first button sends 1, 2 or
 * 3 and the second sends 4, 5 or 6 for the first, second or third segment.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DeleteAutoTriggTimes extends AppCompatActivity
    implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filled once in onCreate, and every listener reads these fields at tap time, so they carry
     * the preference values as they stood when the screen was created. A missing NUMBER gives an
     * "smsto:" URI with no recipient, and a missing ACCESS falls back to "1234".
     */
    String phoneNumber, accessCode, programCode;
    Button delR1, delR2;
    /**
     * A single toast is created up front and reused by every handler, so repeated taps change the
     * text of that same toast instead of building a new one each time.
     */
    Toast mToast;
    /**
     * The segment control whose selection picks the digit each button sends; this activity is its
     * listener.
     */
    SegmentedRadioGroup segmentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_auto_trigg_times);
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this
                .getBaseContext());
        phoneNumber = myPrefs.getString("NUMBER", "");
        accessCode = myPrefs.getString("ACCESS", "1234");
        programCode = myPrefs.getString("PROGRAM", "9999");

        segmentText = findViewById(R.id.segment_text);
        // This only fires on a later change of selection, so the listeners set below in onCreate
        // stay in force until the user picks a segment.
        segmentText.setOnCheckedChangeListener(this);

        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        delR1 = findViewById(R.id.btn_del_r1_trig_time);

        // Default action for the first button: with the default access code the body is "1234*1#".
        delR1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {

                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    // ACTION_SENDTO with an smsto URI opens an SMS composer addressed to
                    // phoneNumber with the body prefilled, and the user sends it from there.
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", accessCode + "*1" + "#");
                    i.putExtra("exit_on_sent", true);
                    // Every command on this screen uses the same request code, 0.
                    startActivityForResult(i, 0);

                    mToast.setText(R.string.del_rel_time);
                    mToast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        delR2 = findViewById(R.id.btn_del_r2_trig_time);

        // Default action for the second button, sending digit 4 ("1234*4#" with the default access
        // code), the same as segment one sends after a selection change.
        delR2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {

                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", accessCode + "*4" + "#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    mToast.setText(R.string.del_rel_time);
                    mToast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on every change of segment. group and checkedId are final, so each new anonymous
     * listener captures them, which fixes the digit at the moment of selection instead of reading
     * the control on each tap.
     */
    @Override public void onCheckedChanged(final RadioGroup group, final int checkedId) {

        // rebind both delete buttons to the commands of the selected segment

        delR1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Only the segment control is registered with this listener, so this test passes
                // for every call it gets here.
                if (group == segmentText) {

                    // If checkedId matches none of the three segments, the tap falls through every
                    // branch and sends nothing.
                    if (checkedId == R.id.button_one) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            i.putExtra("sms_body", accessCode + "*1" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    } else if (checkedId == R.id.button_two) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // Second segment: the first button sends digit 2, for example
                            // "1234*2#".
                            i.putExtra("sms_body", accessCode + "*2" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    } else if (checkedId == R.id.button_three) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // Third segment: digit 3, for example "1234*3#".
                            i.putExtra("sms_body", accessCode + "*3" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The second button follows the first, offset by three: segments one, two and three send
        // digits 4, 5 and 6.
        delR2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (group == segmentText) {

                    if (checkedId == R.id.button_one) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            i.putExtra("sms_body", accessCode + "*4" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    } else if (checkedId == R.id.button_two) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // With the default access code the body is "1234*5#".
                            i.putExtra("sms_body", accessCode + "*5" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    } else if (checkedId == R.id.button_three) {

                        try {

                            Uri uri = Uri.parse("smsto:" + phoneNumber);
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // With the default access code the body is "1234*6#".
                            i.putExtra("sms_body", accessCode + "*6" + "#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);

                            mToast.setText(R.string.del_rel_time);
                            mToast.show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }
}
