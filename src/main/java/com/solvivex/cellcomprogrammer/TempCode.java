/*
 * Sends a temporary code and an active time by SMS to the saved number. A TextWatcher on the code
 * field keeps the save button disabled until the trimmed code has at least four characters. A
 * click stores the code under NEW_CODE, opens the messaging app with the body filled in, and
 * closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TempCode extends AppCompatActivity implements View.OnClickListener {


    Button btns;
    EditText ettc, etat;
    TextView num;

    /**
     * Only afterTextChanged does any work; it runs the length check again after each edit of the
     * code field.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_code);
        ettc = findViewById(R.id.editText_temp_code);
        etat = findViewById(R.id.editText_active_time);
        num = findViewById(R.id.textView_num);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        String n = settings.getString("NUMBER", "");
        num.setText(n);

        btns = findViewById(R.id.button_save);
        btns.setOnClickListener(this);
        ettc.addTextChangedListener(mWatcher);
        // This first call sets the button state before any typing, because the watcher fires only
        // on changes. The time field is not watched, so it may be empty.
        checkFieldsForEmptyValues();
    }

    void checkFieldsForEmptyValues() {
        // For example, "123 " trims to length 3 and disables the button, while "1234" enables it.
        if (ettc.getText().toString().trim().length() < 4) {
            btns.setEnabled(false);
        } else {
            btns.setEnabled(true);
        }
    }

    private void savePrefs(String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void onClick(View view) {
        savePrefs("NEW_CODE", ettc.getText().toString());

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        String n = p.getString("NUMBER", "");
        String pr = p.getString("PROG", "9999");
        String s = ettc.getText().toString();
        String a = etat.getText().toString();
        try {
            Uri uri = Uri.parse("smsto:" + n);
            // Create Intent
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            // The time comes before the code: time "30", code "4321" and the default PROG give
            // "9999#82#30#4321#".
            i.putExtra("sms_body", pr + "#82#" + a + "#" + s + "#");
            i.putExtra("exit_on_sent", true);
            startActivityForResult(i, 0);

            Toast tst = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), Toast.LENGTH_LONG);
            ((TextView) ((LinearLayout) tst.getView()).getChildAt(0)).setTextSize(22);
            tst.setMargin(0, -1);
            tst.show();

        } catch (Exception ee) {
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            ee.printStackTrace();
        }
        // This runs whether the launch succeeded or failed, so the screen closes in both cases.
        // NEW_CODE was already saved before the send attempt.
        finish();

    }

}
