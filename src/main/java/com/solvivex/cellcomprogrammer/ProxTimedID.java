/*
 * Builds a "#63" SMS command from a code, the ticked days, and a start and end time, and stores
 * the code under TIMED_ID for ProxDelID. It then hands the message to the SMS app. Each day
 * checkbox is routed to selectItem, which keeps the selection list in step with the boxes.
 * onSaveInstanceState and onCreate carry that list across recreation. A TextWatcher on the code
 * field keeps the save button disabled until the code has at least ten characters after trimming,
 * and a successful launch closes the screen.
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

public class ProxTimedID extends AppCompatActivity {
    CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    /**
     * Day names are held in the order the boxes were ticked, not in weekday order. Ticking wed and
     * then mon sends "wed,mon".
     */
    ArrayList<String> selection = new ArrayList<String>();
    EditText tc, ts, tf;
    Button bs;
    String n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boxes come back ticked after a turn, so the days ticked so far come back with them.
        if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
        setContentView(R.layout.prox_timed_id);

        // These preferences are captured once here, but the click handler reads NUMBER and PROG
        // from them at click time, so later changes are seen.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        cb1 = (CheckBox) findViewById(R.id.checkBox1);
        cb2 = (CheckBox) findViewById(R.id.checkBox2);
        cb3 = (CheckBox) findViewById(R.id.checkBox3);
        cb4 = (CheckBox) findViewById(R.id.checkBox4);
        cb5 = (CheckBox) findViewById(R.id.checkBox5);
        cb6 = (CheckBox) findViewById(R.id.checkBox6);
        cb7 = (CheckBox) findViewById(R.id.checkBox7);

        tc = (EditText) findViewById(R.id.et_prox_id);
        ts = (EditText) findViewById(R.id.editText_time_start);
        tf = (EditText) findViewById(R.id.editText_time_end);
        bs = (Button) findViewById(R.id.button_save);

        tc.addTextChangedListener(mWatcher);
        // This sets the button's initial state, because the watcher only runs on later edits.
        checkFieldsForEmptyValues();
        bs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The code is saved before the SMS attempt, so TIMED_ID is stored even if the SMS
                // app cannot be launched.
                savePrefs("TIMED_ID", tc.getText().toString());

                String n = prefs.getString("NUMBER", "");
                String p = prefs.getString("PROG", "9999");

                String tcode = tc.getText().toString();
                String sl = selection.toString();
                String tstart = ts.getText().toString();
                String tend = tf.getText().toString();
                // Turn "[mon, tue]" into "mon,tue"
                String dy = sl.replaceAll("\\[|\\]", "").replaceAll("\\s", "");

                try {
                    Uri smsUri = Uri.parse("smsto:" + n);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Example: p "1234", days "mon,wed", tstart "0800", tend "1700" and tcode
                    // "A1B2C3D4E5" give "1234#63#mon,wed#0800,1700#A1B2C3D4E5#". With no box ticked the day
                    // part is empty, giving "1234#63##0800,1700#...". The time fields are not
                    // checked.
                    smsIntent.putExtra("sms_body", p + "#63#" + dy + "#" + tstart + "," + tend + "#" + tcode + "#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.timed_code_set), Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(18);
                    toast.setMargin(0, -1);
                    toast.show();

                    // This call is inside the try, so unlike ProxTempID the screen stays open when
                    // the SMS app cannot be launched, and the user can retry.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable mEdit) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * This uses the same rule as ProxTempID: a trimmed length of at least 10 enables saving. The
     * days and times play no part in the check.
     */
    void checkFieldsForEmptyValues() {
        String s1 = tc.getText().toString();
        int l = s1.trim().length();

        if (l < 10) {
            bs.setEnabled(false);
        } else {
            bs.setEnabled(true);
        }
    }

    /**
     * The box's checked state is read after the click, so a tick adds its day once and an untick
     * removes one copy. The view must be a CheckBox or the cast throws, and IDs other than the
     * seven boxes are ignored.
     */
    public void selectItem(View v) {
        boolean checked = ((CheckBox) v).isChecked();

        switch (v.getId()) {
            case R.id.checkBox1:
                if (checked) selection.add("mon");
                else selection.remove("mon");
                break;
            case R.id.checkBox2:
                if (checked) selection.add("tue");
                else selection.remove("tue");
                break;
            case R.id.checkBox3:
                if (checked) selection.add("wed");
                else selection.remove("wed");
                break;
            case R.id.checkBox4:
                if (checked) selection.add("thu");
                else selection.remove("thu");
                break;
            case R.id.checkBox5:
                if (checked) selection.add("fri");
                else selection.remove("fri");
                break;
            case R.id.checkBox6:
                if (checked) selection.add("sat");
                else selection.remove("sat");
                break;
            case R.id.checkBox7:
                if (checked) selection.add("sun");
                else selection.remove("sun");
                break;
            default:
                break;
        }
    }

    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor mEdit1 = prefs.edit();
        mEdit1.putString(key, value);
        mEdit1.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "selection" must match the one read in onCreate, or the ticked days are lost on
        // recreation while the boxes still show as ticked.
        outState.putStringArrayList("selection", selection);
    }
}
