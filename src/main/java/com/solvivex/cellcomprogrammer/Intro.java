/*
 * Main menu screen that first asks its parent class for runtime permissions. Only in
 * onPermissionsGranted does it build a registration dialog and wire the five navigation buttons,
 * so those buttons do nothing until that callback runs. The dialog appears on first run only and
 * lets the user email their details through a chooser. Its register button stays disabled until
 * the phone field holds at least ten trimmed characters. When the chooser returns,
 * onActivityResult closes both the dialog and this screen.
 */
package com.solvivex.cellcomprogrammer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Intro extends AbsRuntimePermission {
    private static final int REQUEST_PERMISSION = 10;
    Button btnsb, btnmb, btncid, btnset, btnmore, btnReg;
	Dialog dialog;
	EditText regName, regComp, regNum, regEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

	 // Ask for permissions
		requestAppPermissions(new String[]{ },
				R.string.msg, REQUEST_PERMISSION);

	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		// Neither a back press nor an outside touch dismisses this dialog. The only dismiss in
		// this class is in onActivityResult, after the email chooser returns.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_user);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		// This must follow the dialog setup above, because isFirstTime calls dialog.show().
		isFirstTime();

		regName = (EditText) dialog.findViewById(R.id.etname);
		regComp = (EditText) dialog.findViewById(R.id.etcompany);
		regNum = (EditText) dialog.findViewById(R.id.etmobile);
		regEmail = (EditText) dialog.findViewById(R.id.etemail);

		btnReg = (Button) dialog.findViewById(R.id.btnRegister);

		btnReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = regName.getText().toString();
				String company = regComp.getText().toString();
				String number = regNum.getText().toString();
				String email = regEmail.getText().toString();

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"registration@vendor.example"});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "CellCom Prime Installer Info");
				// The fields are joined into one line with three-space separators. An empty field
				// still produces its label.
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Name " + name + "   Company " + company + "   Phone Number " + number + "   Email " + email);
				emailIntent.putExtra("exit_on_sent", true);
				try {
					// Request code 1 is the one onActivityResult checks before closing the dialog
					// and the screen.
					startActivityForResult(Intent.createChooser(emailIntent, "Choose an Email client :"), 1);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(Intro.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Only the phone field is watched, so the name, company and email fields never change the
		// register button's state.
		regNum.addTextChangedListener(mWatcher);
		// This sets the initial disabled state, so btnReg must already be assigned when it runs.
		checkFieldsForEmptyValues();

		btnsb = (Button) findViewById(R.id.button_single);
		btnmb = (Button) findViewById(R.id.button_multi);
		btncid = (Button) findViewById(R.id.button_id);
		btnset = (Button) findViewById(R.id.button_settings);
		btnmore = (Button) findViewById(R.id.button_more);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		btnsb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(v.getContext(), SingleButton.class);
				startActivity(nextScreen);
			}
		});
		btnmb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(v.getContext(), MultiButton.class);
				startActivity(nextScreen);
			}
		});
		btncid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(v.getContext(), CallerID.class);
				startActivity(nextScreen);
			}
		});
		btnset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(v.getContext(), PhoneNum.class);
				startActivity(nextScreen);
			}
		});
		btnmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(v.getContext(), More.class);
				startActivity(nextScreen);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code counts, including a cancelled chooser, so backing out of the email
		// client still dismisses the dialog and finishes this activity.
		if (requestCode == 1) {
			dialog.dismiss();
			finish();
		}
	}

	/**
	 * Uses this activity's own preferences file, separate from the default preferences that hold
	 * NUMBER and PROG. The flag is committed synchronously as soon as the dialog shows, so the
	 * dialog will not appear on a later launch even if the user never registers.
	 */
	private boolean isFirstTime() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		boolean ranBefore = preferences.getBoolean("RanBefore", false);
		if (!ranBefore) {
			// first time
			dialog.show();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("RanBefore", true);
			editor.commit();
		}
		return !ranBefore;
	}

	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * Despite its name, this checks a minimum length. The trimmed phone text must have at least 10
	 * characters, counting inner spaces, so "555 123 4567" (12) enables the button and "5551234"
	 * (7) disables it.
	 */
	void checkFieldsForEmptyValues() {
		if (regNum.getText().toString().trim().length() < 10){
			btnReg.setEnabled(false);
		}else btnReg.setEnabled(true);
	}
}
