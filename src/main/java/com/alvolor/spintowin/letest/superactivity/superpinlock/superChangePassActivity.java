package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvolor.spintowin.letest.superpinlock.superPinView;
import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinCallback;
import app.pin.PinKeypadListener;
import app.gallery.SortPrefs;

/**
 * Change PIN (from Settings): the old PIN, then the new one twice.
 */
public class superChangePassActivity extends AppCompatActivity implements PinCallback, PinKeypadListener {
    public superPinView pinView;
    public TextView pinTitle;
    public String newPin = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_pin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText("Change PIN");
        findViewById(R.id.layoutQuestion).setVisibility(View.GONE);
        pinTitle = findViewById(R.id.tvPinTitle);
        pinTitle.setText("Enter old PIN");
        pinView = findViewById(R.id.pinView);
        pinView.setModeAuthenticate(this);
    }

    @Override
    public void onComplete() {
        pinTitle.setText("Enter new PIN");
        pinView.setModeSet(this);
    }

    @Override
    public void onWrongPinAttempt() {
        Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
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
            newPin = "";
            pinTitle.setText("Enter new PIN");
            Toast.makeText(this, "PIN does not match", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPinChanged(String pin) {
    }

    @Override
    public void onDigitPressed(String digit) {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
