package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvolor.spintowin.letest.superpinlock.superPinView;
import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinCallback;
import app.gallery.SortPrefs;

/**
 * Change the security question (from Settings): the PIN first, then a new question and answer.
 */
public class superChangeQuestionActivity extends AppCompatActivity implements PinCallback {
    public superPinView pinView;
    public TextView pinTitle;
    public View questionLayout;
    public Spinner questionSpinner;
    public EditText answerEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_pin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText("Change Question");
        pinTitle = findViewById(R.id.tvPinTitle);
        pinTitle.setText("Enter PIN");
        pinView = findViewById(R.id.pinView);
        pinView.setModeAuthenticate(this);
        questionLayout = findViewById(R.id.layoutQuestion);
        questionLayout.setVisibility(View.GONE);
        questionSpinner = findViewById(R.id.spQuestion);
        questionSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.security_questions, android.R.layout.simple_spinner_dropdown_item));
        answerEdit = findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answerEdit.getText().toString().trim();
                if (answer.isEmpty()) {
                    answerEdit.setError("Answer can not be empty!");
                    return;
                }
                SortPrefs.setValue(superChangeQuestionActivity.this, "SecurityQue", questionSpinner.getSelectedItem().toString());
                SortPrefs.setValue(superChangeQuestionActivity.this, "SecurityAns", answer);
                Toast.makeText(superChangeQuestionActivity.this, "Security question changed", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onComplete() {
        pinTitle.setText("Choose a new question");
        pinView.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWrongPinAttempt() {
        Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
