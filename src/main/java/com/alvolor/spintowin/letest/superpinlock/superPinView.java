/*
 * A compound keypad view. Each key tap updates the entered digits and the dot row, and the fourth
 * digit triggers onPinEntered, which either compares the digits with the stored PIN and calls the
 * PinCallback, or passes them to the PinKeypadListener. Each mode setter makes one receiver live
 * and clears the other, so only one of them gets the full PIN.
 */
package com.alvolor.spintowin.letest.superpinlock;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinCallback;
import app.pin.PinKeypadListener;
import app.gallery.SortPrefs;

/**
 * The PIN keypad: ten digit keys, a delete key and four dots. In authenticate mode a full PIN is
 * checked against the stored "Password"; in set mode it is handed to the listener.
 */
public class superPinView extends LinearLayout implements View.OnClickListener {
    public static final int PIN_LENGTH = 4;
    /**
     * A key's index in this array is the digit it enters: the key at index 7 appends "7".
     */
    public int[] keyIds = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
            R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
    /**
     * Holds the digits entered so far, from 0 up to PIN_LENGTH characters.
     */
    public String pin = "";
    public PinCallback pinCallback;
    public PinKeypadListener keypadListener;
    public TextView dotsText;

    public superPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the inflated keypad to this view, so the findViewById calls below find its
        // keys.
        LayoutInflater.from(context).inflate(R.layout.superview_pin, this, true);
        dotsText = findViewById(R.id.pinDots);
        for (int keyId : keyIds) {
            findViewById(keyId).setOnClickListener(this);
        }
        findViewById(R.id.pinDelete).setOnClickListener(this);
        resetPin();
    }

    /**
     * Each mode switch also clears any half-entered digits.
     */
    public void setModeAuthenticate(PinCallback pinCallback) {
        this.pinCallback = pinCallback;
        this.keypadListener = null;
        resetPin();
    }

    public void setModeSet(PinKeypadListener keypadListener) {
        this.keypadListener = keypadListener;
        this.pinCallback = null;
        resetPin();
    }

    public void resetPin() {
        pin = "";
        showDots();
    }

    public void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            // Draws a filled circle for each entered digit and a hollow one for the rest: with 2
            // of 4 entered, the row reads two filled circles, then two hollow ones.
            dots.append(i < pin.length() ? "\u25CF " : "\u25CB ");
        }
        dotsText.setText(dots.toString().trim());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pinDelete) {
            // Delete on an empty PIN leaves it empty but still notifies the listener.
            if (pin.length() > 0) {
                pin = pin.substring(0, pin.length() - 1);
            }
            showDots();
            if (keypadListener != null) {
                keypadListener.onDelete();
                keypadListener.onPinChanged(pin);
            }
            return;
        }
        // Once the PIN is full, digit taps are ignored; in authenticate mode a correct PIN is not
        // cleared, so the keypad stops taking input after success.
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        String digit = "";
        for (int i = 0; i < keyIds.length; i++) {
            if (keyIds[i] == view.getId()) {
                digit = String.valueOf(i);
            }
        }
        pin = pin + digit;
        showDots();
        if (keypadListener != null) {
            keypadListener.onDigitPressed(digit);
            keypadListener.onPinChanged(pin);
        }
        if (pin.length() == PIN_LENGTH) {
            onPinEntered();
        }
    }

    /**
     * A full PIN: checked against the stored one (authenticate), or handed on (set). A wrong PIN
     * clears the dots and vibrates when the "Vibrate" setting is on.
     */
    public void onPinEntered() {
        // The digits are copied before resetPin clears the field, so the listener still gets them.
        String entered = pin;
        if (pinCallback != null) {
            if (entered.equals(SortPrefs.getValue(getContext(), "Password"))) {
                pinCallback.onComplete();
            } else {
                resetPin();
                if ("1".equals(SortPrefs.getValue(getContext(), "Vibrate"))) {
                    ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                }
                pinCallback.onWrongPinAttempt();
            }
        } else if (keypadListener != null) {
            resetPin();
            keypadListener.onPinSet(entered);
        }
    }
}
