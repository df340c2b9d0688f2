/*
 * Runs the PIN change as two keypad modes in turn: the keypad first authenticates against the
 * stored PIN, and its success callback switches the same keypad to set mode, where two consecutive
 * entries must match before "Password" is overwritten.
 */
package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinCallback;
import app.pin.PinKeypadListener;
import app.gallery.SortPrefs;

/**
 * Change PIN (from Settings): the old PIN, then the new one twice.
 */
public class superChangePassActivity extends superPinScreenActivity implements PinCallback, PinKeypadListener {
    /**
     * Holds the first new-PIN entry; while it is empty, the next onPinSet counts as the first
     * entry of the pair.
     */
    public String newPin = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPinScreen("Change PIN", "Enter old PIN");
        // The shared layout also holds the security question block, which this screen does not
        // use.
        findViewById(R.id.layoutQuestion).setVisibility(View.GONE);
        pinView.setModeAuthenticate(this);
    }

    @Override
    public void onComplete() {
        pinTitle.setText("Enter new PIN");
        pinView.setModeSet(this);
    }

    @Override
    public void onPinSet(String pin) {
        if (newPin.isEmpty()) {
            newPin = pin;
            pinTitle.setText("Confirm new PIN");
        } else if (newPin.equals(pin)) {
            SortPrefs.setValue(this, "Password", pin);
            Toast.makeText(this, "PIN changed", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Clearing it makes the next entry count as a first entry again, so both the PIN and
            // its confirmation must be entered anew.
            newPin = "";
            pinTitle.setText("Enter new PIN");
            Toast.makeText(this, "PIN does not match", Toast.LENGTH_SHORT).show();
        }
    }
}
