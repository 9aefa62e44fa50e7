/*
 * Collects a code and an active time and stores the code under NEW_ID, where ProxDelID later reads
 * it. Both values are then sent in a "#62" command through the SMS app. A TextWatcher on the code
 * field re-runs the length check on every edit, so the save button stays disabled until the code
 * is long enough. Clicking the button stores the code, composes the SMS and closes the screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ProxTempID extends AppCompatActivity implements View.OnClickListener {
    EditText ettc, etat;
    Button btns;
    boolean isToggleButtonChecked;
    ImageView ivBack;
    String n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prox_temp_id);

        ettc = (EditText) findViewById(R.id.editText_temp_id);
        etat = (EditText) findViewById(R.id.editText_active_time);
        btns = (Button) findViewById(R.id.button_save);
        btns.setOnClickListener(this);

        ettc.addTextChangedListener(mWatcher);
        // This is called once after the watcher is registered so the button starts disabled on an
        // empty field, because the watcher only fires on edits.
        checkFieldsForEmptyValues();
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable mEdit)     {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Saving is enabled only when the code has at least 10 characters after trimming. For example,
     * "  A1B2C3D4E5 " passes with 10, while "A1B2C3D4E" fails with 9. The active-time field is not
     * checked.
     */
    void checkFieldsForEmptyValues() {
        String s1 = ettc.getText().toString();
        int l = s1.trim().length();

        if (l < 10) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);
        }
    }

    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor mEdit1 = prefs.edit();
        mEdit1.putString(key, value);
        mEdit1.apply();
    }

    @Override
    public void onClick(View v) {
        // The code is stored untrimmed and before the SMS attempt, so NEW_ID is kept even if the
        // SMS app cannot be launched.
        savePrefs("NEW_ID", ettc.getText().toString());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String n = prefs.getString("NUMBER", "");
        String p = prefs.getString("PROG", "9999");

        String tc = ettc.getText().toString();
        String at = etat.getText().toString();

        try {
            Uri smsUri = Uri.parse("smsto:" + n);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            // Example: p "1234", at "30" and tc "A1B2C3D4E5" give "1234#62#30#A1B2C3D4E5#". An
            // empty time gives "1234#62##A1B2C3D4E5#".
            smsIntent.putExtra("sms_body", p + "#62#" + at + "#" + tc + "#");
            smsIntent.putExtra("exit_on_sent", true);
            startActivityForResult(smsIntent, 0);

            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.prox_add_success), Toast.LENGTH_LONG);
            LinearLayout group = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) group.getChildAt(0);
            messageTextView.setTextSize(18);
            toast.setMargin(0, -1);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // This call is outside the try, so the screen closes after a successful launch and after a
        // failure alike.
        this.finish();
    }
}
