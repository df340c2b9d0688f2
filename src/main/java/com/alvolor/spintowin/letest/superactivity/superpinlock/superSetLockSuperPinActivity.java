/*
 * Collects a new PIN and the recovery question on one screen. The keypad stays in set mode, and
 * each full entry lands in onPinSet, which fills newPin and then confirmPin. Save checks the
 * length, the match and the answer in that order, and writes the preferences only when all three
 * pass. "OneTime" is set to "1" with them before the vault opens.
 */
package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;
import com.alvolor.spintowin.letest.superpinlock.superPinView;
import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinKeypadListener;
import app.gallery.SortPrefs;

/**
 * First PIN setup: a 4-digit PIN entered twice and a security question with its answer. Saving
 * stores them, marks "OneTime" done and opens the vault.
 */
public class superSetLockSuperPinActivity extends superPinScreenActivity implements PinKeypadListener {
    public Spinner questionSpinner;
    public EditText answerEdit;
    /**
     * Stays empty until the first full entry; onPinSet uses that to tell a first entry from a
     * confirmation.
     */
    public String newPin = "";
    public String confirmPin = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPinScreen("Set PIN", "Enter a 4-digit PIN");
        pinView.setModeSet(this);
        questionSpinner = findViewById(R.id.spQuestion);
        questionSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.security_questions, android.R.layout.simple_spinner_dropdown_item));
        answerEdit = findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePin();
            }
        });
    }

    public void savePin() {
        // This also catches Save pressed before any PIN was entered, since newPin is then "".
        if (newPin.length() != superPinView.PIN_LENGTH) {
            Toast.makeText(this, "Enter a 4-digit PIN", Toast.LENGTH_SHORT).show();
        } else if (!newPin.equals(confirmPin)) {
            Toast.makeText(this, "PIN does not match", Toast.LENGTH_SHORT).show();
            newPin = "";
            confirmPin = "";
            pinTitle.setText("Enter a 4-digit PIN");
        } else if (answerEdit.getText().toString().trim().isEmpty()) {
            answerEdit.setError("Answer can not be empty!");
        } else {
            SortPrefs.setValue(this, "Password", newPin);
            SortPrefs.setValue(this, "SecurityQue", questionSpinner.getSelectedItem().toString());
            SortPrefs.setValue(this, "SecurityAns", answerEdit.getText().toString().trim());
            SortPrefs.setValue(this, "OneTime", "1");
            startActivity(new Intent(this, superPrivateActivity.class));
            finish();
        }
    }

    @Override
    public void onPinSet(String pin) {
        if (newPin.isEmpty()) {
            newPin = pin;
            pinTitle.setText("Confirm PIN");
        } else {
            // A third entry replaces the confirmation, so Save compares the first PIN with the
            // latest one.
            confirmPin = pin;
            pinTitle.setText("PIN entered");
        }
    }
}
