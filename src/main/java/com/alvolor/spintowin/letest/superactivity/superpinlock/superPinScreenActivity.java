package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvolor.spintowin.letest.superpinlock.superPinView;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * What the PIN screens (set PIN, change PIN, change question) share: the superactivity_pin layout
 * under a toolbar whose arrow goes back, the keypad with its prompt, and the keypad callbacks
 * they leave alone.
 */
public abstract class superPinScreenActivity extends AppCompatActivity {
    public superPinView pinView;
    public TextView pinTitle;

    public void setUpPinScreen(String title, String prompt) {
        setContentView(R.layout.superactivity_pin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText(title);
        pinTitle = findViewById(R.id.tvPinTitle);
        pinTitle.setText(prompt);
        pinView = findViewById(R.id.pinView);
    }

    public void onWrongPinAttempt() {
        Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
    }

    public void onPinChanged(String pin) {
    }

    public void onDigitPressed(String digit) {
    }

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
