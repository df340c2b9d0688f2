package com.photo.editor.app.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.superactivity.superEditorActivity;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

/**
 * The editor's countdown before the Facebook interstitial: the indicator counts down over the
 * given time, then the dialog closes and the ad shows. Once the ad is dismissed a fresh one is
 * built for the next time and the editor finishes.
 */
public class AdLoadingTimer extends CountDownTimer {

    public superEditorActivity activity;
    public CircularProgressIndicator progressIndicator;
    public Dialog dialog;
    public Context context;

    public AdLoadingTimer(superEditorActivity activity, long millisInFuture, long countDownInterval,
                          CircularProgressIndicator progressIndicator, Dialog dialog, Context context) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.progressIndicator = progressIndicator;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        progressIndicator.setProgress((millisUntilFinished / 10) / 3, 100);
    }

    @Override
    public void onFinish() {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        ApplicationClass.facebookInterstitial.show();
        ApplicationClass.facebookInterstitial.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                ApplicationClass.facebookInterstitial = ApplicationClass.createFacebookInterstitial(context);
                activity.finish();
            }
        });
    }
}
