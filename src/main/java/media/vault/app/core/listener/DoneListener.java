/*
 * Checks the answer to the vault's security question and reveals the stored PIN when it matches.
 * Both the answer and the PIN are read from SortPrefs on each click.
 */
package media.vault.app.core.listener;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;

import app.gallery.SortPrefs;

/**
 * Checks the security answer (case ignored) and shows the stored PIN when it is right.
 */
public class DoneListener implements View.OnClickListener {
    public superPrivateActivity activity;

    public DoneListener(superPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming means surrounding spaces typed around a correct answer still match.
        String answer = activity.passwordEdit.getText().toString().trim();
        // An empty answer is rejected before any comparison. equalsIgnoreCase returns false when
        // the stored value is null.
        if (!answer.isEmpty() && answer.equalsIgnoreCase(SortPrefs.getValue(activity, "SecurityAns"))) {
            activity.disableInput(activity.inputMethodManager, activity.passwordEdit);
            // The keyboard is hidden first, so the revealed PIN is not covered by it.
            activity.passText.setText("Your PIN is " + SortPrefs.getValue(activity, "Password"));
        } else {
            // On a mismatch the field shows an error and the PIN text is left unchanged.
            activity.passwordEdit.setError("Wrong answer");
        }
    }
}
