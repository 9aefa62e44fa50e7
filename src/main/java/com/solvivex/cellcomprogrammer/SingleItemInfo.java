/*
 * Shows one stored contact for editing and offers three actions. The user can save the edited
 * fields back to the database, delete the record after a confirmation dialog, or copy its number
 * and codes into the default shared preferences. The record id arrives as the "id" string extra
 * and is parsed to an int to load the Contact through DataBaseHelper. It is parsed again for every
 * update or delete. The strX fields hold the loaded values and are overwritten from the inputs
 * just before each database write.
 */
package com.solvivex.cellcomprogrammer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity for Showing Updated , Edited and Delete option
 */

public class SingleItemInfo extends AppCompatActivity {
    EditText name, phone, eng, acc;
    TextView txtid;
    Button btnUpdate, btnDelete, btnUpload;
    String strId = "", strName = "", strPhone = "", strEng = "", strAcc = "";
    /**
     * This helper is created while the fields are initialised, with the activity as context,
     * before onCreate runs.
     */
    DataBaseHelper db = new DataBaseHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_item);

        Bundle b = getIntent().getExtras();
        // The caller must pass a numeric "id" extra, because the value is parsed as an int on
        // load, update and delete.
        strId = b.getString("id", "");

        Contact contact = db.getContact(Integer.parseInt(strId));
        strName = contact.getName();
        strPhone = contact.getPhoneNumber();
        strEng = contact.getEngCode();
        strAcc = contact.getAccCode();

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        eng = findViewById(R.id.eng);
        acc = findViewById(R.id.acc);
        txtid = findViewById(R.id.txtid);
        btnUpdate = findViewById(R.id.btn_update);
        btnDelete = findViewById(R.id.btn_delete);
        btnUpload = findViewById(R.id.btn_upload);

        txtid.setText(strId);
        name.setText(strName);
        phone.setText(strPhone);
        eng.setText(strEng);
        acc.setText(strAcc);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The inputs are copied into the fields at click time. Name and phone must not be
                // empty, while eng and acc may be blank. A name of only spaces passes, since the
                // check compares with "" and does not trim.
                strName = name.getText().toString();
                strPhone = phone.getText().toString();
                strEng = eng.getText().toString();
                strAcc = acc.getText().toString();

                if (!strName.equalsIgnoreCase("")) {
                    if (!strPhone.equalsIgnoreCase("")) {
                        // All four fields are written under the same id that is shown on screen.
                        db.updateContact(new Contact(Integer.parseInt(strId), strName, strPhone, strEng, strAcc));
                        Toast.makeText(getBaseContext(), getText(R.string.suc_up), Toast.LENGTH_SHORT).show();
                        // Only a saved update closes the screen, so refused edits can be corrected.
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), getText(R.string.ent_num), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getBaseContext(), getText(R.string.ent_a_name), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertMessage();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Phone, eng and acc are stored under NUMBER, PROG and ACCESS. The SMS screens
                // read NUMBER and PROG as the target number and programming code. The current text
                // of the fields is stored, even edits that were never saved to the database.
                savePrefs("NUMBER", phone.getText().toString());
                savePrefs("PROG", eng.getText().toString());
                savePrefs("ACCESS", acc.getText().toString());
                finish();

            }
        });

    }

    /**
     * Each call opens its own editor and applies one key with apply(), which writes in the
     * background. Three calls in a row make three separate commits.
     */
    private void savePrefs(String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void alertMessage() {
        SharedPreferences p1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // One listener serves both dialog buttons and tells them apart by the button constant it
        // receives.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {
                switch (choice) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The Contact passed for deletion is rebuilt from the current inputs, with
                        // the id taken from the extra.
                        strName = name.getText().toString();
                        strPhone = phone.getText().toString();
                        strEng = eng.getText().toString();
                        strAcc = acc.getText().toString();
                        db.deleteContact(new Contact(Integer.parseInt(strId), strName, strPhone, strEng, strAcc));
                        Toast.makeText(getBaseContext(), getText(R.string.suc_del), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Cancelling only shows a toast and leaves the screen open.
                        Toast toasty = Toast.makeText(SingleItemInfo.this, R.string.del_info_can, Toast.LENGTH_LONG);
                        toasty.show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is built and shown in one chain, and nothing is deleted until the positive
        // button is pressed.
        builder.setMessage(R.string.con_del_client).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }
}
