/*
 * Collects a code, a start and end time and a set of weekdays, then opens the SMS app with all of
 * them packed into one message to the stored number. The day boxes feed an ordered list that
 * survives rotation through the saved state. A text watcher keeps the save button disabled until
 * the code field holds at least four characters after trimming. On save the code is also stored
 * under TIMED_CODE, the message is handed off, a confirmation toast is shown and the screen
 * closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class TimedCode extends AppCompatActivity {

    /**
     * Day tags are kept in the order the boxes were ticked, not in week order. Ticking Wed then
     * Mon gives [wed, mon], and that order is carried into the message.
     */
    ArrayList<String> selection = new ArrayList<>();
    CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    EditText tc, ts, tf;
    Button bs;
    TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boxes come back ticked after a turn, so the days ticked so far come back with them.
        if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");

        setContentView(R.layout.timed_code);

        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        cb1 = (CheckBox) findViewById(R.id.checkBox1);
        cb2 = (CheckBox) findViewById(R.id.checkBox2);
        cb3 = (CheckBox) findViewById(R.id.checkBox3);
        cb4 = (CheckBox) findViewById(R.id.checkBox4);
        cb5 = (CheckBox) findViewById(R.id.checkBox5);
        cb6 = (CheckBox) findViewById(R.id.checkBox6);
        cb7 = (CheckBox) findViewById(R.id.checkBox7);

        tc = (EditText)findViewById(R.id.editText_code);
        ts = (EditText)findViewById(R.id.editText_time_start);
        tf = (EditText)findViewById(R.id.editText_time_end);
        bs = (Button)findViewById(R.id.button_save);
        num = (TextView)findViewById(R.id.textView_num);

        // The stored number is only shown here. The click handler reads it again when sending,
        // using the same key and the same empty fallback.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String numb = settings.getString("NUMBER","");
        num.setText(numb);

        tc.addTextChangedListener(mWatcher);

        // Runs once before any typing, so the button starts disabled on an empty code field. The
        // watcher only fires on later edits.
        checkFieldsForEmptyValues();

        bs.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // The code is written to preferences before the SMS is attempted, so it is kept
                // even if the send step throws.
                savePrefs("TIMED_CODE", tc.getText().toString());

                String n = getPrefs.getString("NUMBER", "");
                // Without a stored PROG value the message starts with 9999.
                String p = getPrefs.getString("PROG", "9999");

                String tcode = tc.getText().toString();

                String selectedDays = selection.toString();
                String tstart = ts.getText().toString();
                String tend = tf.getText().toString();

                // List.toString gives for example "[mon, wed]". Removing the brackets and then all
                // whitespace leaves "mon,wed", and with no days ticked the field between the
                // separators is empty.
                String t1 = selectedDays.replaceAll("\\[|\\]","");
                String t2 = t1.replaceAll("\\s","");

                try{
                    Uri uri = Uri.parse("smsto:" + n);
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                    // With PROG 9999, days mon,wed, start 0800, end 1700 and code 1234 the body
                    // reads 9999#83#mon,wed#0800,1700#1234#. The times are sent as typed, with no
                    // checks.
                    i.putExtra("sms_body", p+"#83#"+t2+"#"+tstart+","+tend+"#"+tcode+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    // Ensures user knows object has been saved
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getText(R.string.timed_code_set), Toast.LENGTH_LONG);
                    // Reaches into the toast's own view to enlarge its first child's text to 22sp,
                    // assuming a LinearLayout whose first child is a TextView. Any exception here
                    // lands in the catch below.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();

                    // Closes this screen right after handing off to the SMS app and showing the
                    // toast.
                    finish();
                } catch (Exception e){
                    // Any exception from building the intent, launching the SMS app or styling the
                    // toast ends up here with a short failure toast, and the screen stays open.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Enables saving only when the trimmed code has 4 or more characters. "12 3" trims to length 4
     * and passes, while "  12  " trims to 2 and fails. The start time, end time and day list are
     * not checked.
     */
    void checkFieldsForEmptyValues(){
        String t = tc.getText().toString();

        if (t.trim().length() < 4){
            bs.setEnabled(false);
        } else{
            bs.setEnabled(true);
        }
    }

    /**
     * Keeps selection in step with the day boxes. A box that becomes ticked appends its tag, and
     * an unticked one removes the first matching tag. Views other than the seven boxes fall
     * through to default and change nothing.
     */
    public void selectItem(View view) {

        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkBox1:
                if (checked)
                    selection.add("mon");
                else
                    selection.remove("mon");
                break;
            case R.id.checkBox2:
                if (checked)
                    selection.add("tue");
                else
                    selection.remove("tue");
                break;
            case R.id.checkBox3:
                if (checked)
                    selection.add("wed");
                else
                    selection.remove("wed");
                break;
            case R.id.checkBox4:
                if (checked)
                    selection.add("thu");
                else
                    selection.remove("thu");
                break;
            case R.id.checkBox5:
                if (checked)
                    selection.add("fri");
                else
                    selection.remove("fri");
                break;
            case R.id.checkBox6:
                if (checked)
                    selection.add("sat");
                else
                    selection.remove("sat");
                break;
            case R.id.checkBox7:
                if (checked)
                    selection.add("sun");
                else
                    selection.remove("sun");
                break;
            default:
                break;
        }


    }

    /**
     * apply writes to disk in the background, but the new value is visible at once to later reads
     * through preferences.
     */
    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate under the same "selection" key.
        outState.putStringArrayList("selection", selection);
    }
}
