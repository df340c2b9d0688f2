package media.vault.app.core.listener;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;

/**
 * "Forgot PIN": swaps the keypad for the security question panel and opens the answer field.
 */
public class ForgotPassListener implements View.OnClickListener {
    public superPrivateActivity activity;

    public ForgotPassListener(superPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.lockLayout.setVisibility(View.GONE);
        activity.forgotPassLayout.setVisibility(View.VISIBLE);
        activity.enableInput(activity.inputMethodManager, activity.passwordEdit);
    }
}
