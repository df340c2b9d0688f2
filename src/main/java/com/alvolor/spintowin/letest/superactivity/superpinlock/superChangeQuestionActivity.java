/*
 * Puts the question change behind the PIN. The keypad authenticates in onCreate, and on success
 * onComplete swaps the keypad for the question block, whose Save button checks the answer and
 * stores the new question and answer. Nothing is written until both steps have passed.
 */
package com.alvolor.spintowin.letest.superactivity.superpinlock;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.spinbitapps.spintowin.spintoearn.R;

import app.pin.PinCallback;
import app.gallery.SortPrefs;

/**
 * Change the security question (from Settings): the PIN first, then a new question and answer.
 */
public class superChangeQuestionActivity extends superPinScreenActivity implements PinCallback {
    public View questionLayout;
    public Spinner questionSpinner;
    public EditText answerEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPinScreen("Change Question", "Enter PIN");
        pinView.setModeAuthenticate(this);
        questionLayout = findViewById(R.id.layoutQuestion);
        // Stays hidden until onComplete, so Save cannot be reached before the PIN is accepted.
        questionLayout.setVisibility(View.GONE);
        questionSpinner = findViewById(R.id.spQuestion);
        // The choices come from the security_questions array, and the text of the selected entry,
        // not its index, is what gets stored.
        questionSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.security_questions, android.R.layout.simple_spinner_dropdown_item));
        answerEdit = findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is trimmed, so one made only of spaces counts as empty and is
                // refused.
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
        // Hiding the keypad ends PIN entry for the rest of this screen, leaving only the question
        // block.
        pinView.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);
    }
}
