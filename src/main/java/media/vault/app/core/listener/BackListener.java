package media.vault.app.core.listener;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;

/**
 * Leaves the security question panel for the keypad, clearing the answer and the shown PIN.
 */
public class BackListener implements View.OnClickListener {
    public superPrivateActivity activity;

    public BackListener(superPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableInput(activity.inputMethodManager, activity.passwordEdit);
        activity.passwordEdit.setText("");
        activity.passText.setText("");
        activity.forgotPassLayout.setVisibility(View.GONE);
        activity.lockLayout.setVisibility(View.VISIBLE);
    }
}
