/*
 * Holds process-wide ad state and sends screen changes through interstitial ads from three
 * networks before starting a caller-supplied intent. onCreate sets up the ad SDKs, starts loading
 * the first Facebook and AdMob interstitials and may report the install to a server.
 * showAdsByClickCount, showInVideoAds and showAdsRotating read enable flags from the "admobad"
 * preferences, skip ads when a stored purchase flag is set, and choose a network through the
 * shared adRotation counter. showFacebookAd, showAdmobAd and showUnityAd show a ready ad and start
 * the intent when it closes, or else start a new load and start the intent at once. All counters
 * and ad objects are static, so every caller shares them.
 */
package com.alvolor.spintowin.letest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.spinbitapps.spintowin.spintoearn.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.droidnet.DroidNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Static members can be called from any context, but the interstitial fields are first assigned in
 * onCreate, so the show methods expect onCreate to have run.
 */
public class ApplicationClass extends androidx.multidex.MultiDexApplication {
    /**
     * Set in onCreate and returned by getInstance; null until the application object has been
     * created.
     */
    public static ApplicationClass instance;
    /**
     * Preferences file "ad_prefs"; it is wiped once, on the first launch that finds clear_or_not
     * at 0.
     */
    public static SharedPreferences adPrefs;
    /**
     * Preferences file "clear_pref1", holding the clear_or_not flag that limits that wipe to a
     * single launch.
     */
    public static SharedPreferences clearPrefs;
    /**
     * Reassigned to "iab_products" on each ad-selection call; its stored "id" string names the
     * boolean purchase flag.
     */
    public static SharedPreferences iabPrefs;
    /**
     * Current Facebook interstitial; replaced by a fresh, loading instance after each dismissal
     * and whenever a show call finds it unloaded.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static boolean adsEnabled = true;
    /**
     * Current AdMob interstitial; replaced the same way after each close and whenever it is found
     * unloaded.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * adClickLimit is reloaded from preferences by each counting method; adClickCount and
     * inVideoAdCount start at 1 and count calls up to that limit; adRotation picks the next
     * network and is shared by all three selection methods.
     */
    public static int adClickLimit = 1, adClickCount = 1, adRotation = 0, inVideoAdCount = 1;
    /** The Moment tab shows its progress on the first load only, then clears this. */
    public static boolean showLoading = true;
    /**
     * Created lazily by getRequestQueue.
     */
    public RequestQueue requestQueue;
    /**
     * Preferences file "my_pref", holding isadd_indownload, which stops the download report once
     * the server has confirmed it.
     */
    public SharedPreferences myPrefs;


    /**
     * Shows the current AdMob interstitial if it is loaded and starts intent_main when the user
     * closes it. When intent_main is null a non-cancelable dialog with a three-second countdown
     * runs before the ad; with an intent supplied the ad appears at once. If nothing is loaded, a
     * replacement starts loading and the intent starts immediately, so navigation does not wait
     * for a load.
     */
    public static void showAdmobAd(Context context, Intent intent_main) {
        if (admobInterstitial.isLoaded()) {

            if (intent_main == null) {
                Dialog dialog = new Dialog(context);
                // Inflated with a null parent because the dialog provides the window; the layout
                // must contain the circular_progress view.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                dialog.show();
                // Stretches the dialog window to full width while its height follows the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                CircularProgressIndicator progressIndicator = dialogView.findViewById(R.id.circular_progress);
                // Starts empty; the timer ticks then raise it near 100 and count it down.
                progressIndicator.setProgress(0, 100);
                // Ticks every 100 ms over 3000 ms, so the indicator falls from full to empty
                // across the countdown.
                new android.os.CountDownTimer(3000L, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Long division runs before the conversion to double, so progress moves in
                        // whole steps: with 2950 ms left, 2950 / 10 = 295 and 295 / 3 = 98, giving
                        // 98 of 100; at 0 ms it gives 0.
                        double progress_current = millisUntilFinished / 10 / 3;
                        progressIndicator.setProgress(progress_current, 100);
                    }

                    @Override
                    public void onFinish() {
                        try {
                            // Any exception from dismiss is ignored so the ad is still shown.
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        admobInterstitial.show();
                        // Replaces the no-op listener set in createAdmobInterstitial; this one
                        // reacts to the close of the ad just shown.
                        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The replacement is requested before navigating so it can load
                                // while the next screen opens and may be ready for the next call.
                                ApplicationClass.admobInterstitial = createAdmobInterstitial(context);
                                try {
                                    context.startActivity(intent_main);

                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }.start();
            } else {
                // With an intent supplied the ad is shown without the countdown dialog.
                admobInterstitial.show();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        ApplicationClass.admobInterstitial = createAdmobInterstitial(context);
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } else {
            // Nothing loaded: begin loading a replacement so a later call may find it ready.
            admobInterstitial = createAdmobInterstitial(context);
            try {
                // Exceptions from startActivity are swallowed here and in every other navigation
                // call, so a caller gets no signal when navigation fails.
                context.startActivity(intent_main);
            } catch (Exception ignored) {
            }

        }


    }


    /**
     * Shows an ad only on every adClickLimit-th call and otherwise just starts intent_main; the
     * limit comes from "adclickcount" with a default of 1. With a limit of 3: the first call sees
     * count 1, raises it to 2 and navigates; the second raises it to 3 and navigates; the third
     * matches, resets to 1 and shows an ad. A limit below the current count is never matched, so
     * the count keeps rising and no ad is shown.
     */
    public static void showAdsByClickCount(Context context, Intent intent_main) {

        // Ad configuration lives in the "admobad" file; the create methods read their unit ids
        // from the same file.
        SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);
        adClickLimit = my_prefs.getInt("adclickcount", 1);

        iabPrefs = context.getSharedPreferences("iab_products", MODE_PRIVATE);
        // The stored "id" string is the key of the purchase flag; with no id stored, the key "id"
        // itself is read, and a missing flag counts as not purchased.
        boolean purchased = iabPrefs.getBoolean(iabPrefs.getString("id", "id"), false);

        if (!purchased) {
            {


                // Each network flag defaults to "1", so a key never written counts as enabled; the
                // branches run from all three networks down to single ones, and the first that
                // matches is taken.
                if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob unity
                {
                    // Counting happens only inside a branch with at least one enabled network;
                    // with none enabled the final else navigates without touching the counter.
                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        // Three-way rotation: 0 shows Facebook, 1 AdMob and 2 Unity, each step
                        // storing the next value before showing. Because adRotation is shared,
                        // calls from the other selection methods advance the same cycle.
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else if (adRotation == 1) {
                            adRotation = 2;
                            showAdmobAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {

                        // Below the limit: count this call and navigate without an ad.
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);
                        } catch (Exception ignored) {
                        }

                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // admob unity
                {

                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        // Two-network rotation: 0 picks the first network and stores 1; any other
                        // value, including a 2 left by the three-way cycle, picks the second and
                        // stores 0.
                        if (adRotation == 0) {
                            adRotation = 1;
                            showAdmobAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception e) {
                        }
                    }


                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb unity
                {

                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob
                {

                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showAdmobAd(context, intent_main);
                        }
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // facebook
                {

                    // With a single network there is nothing to rotate, so adRotation is left
                    // unchanged.
                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        showFacebookAd(context, intent_main);
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1")) // admob
                {

                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;
                        showAdmobAd(context, intent_main);
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // unity
                {

                    if (adClickCount == adClickLimit) {
                        adClickCount = 1;

                        showUnityAd(context, intent_main);
                    } else {
                        adClickCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else {
                    // No network enabled: navigate directly.
                    try {
                        context.startActivity(intent_main);

                    } catch (Exception ignored) {
                    }
                }


            }
        } else {
            // Purchase recorded: ads are skipped and the intent starts at once.
            try {
                context.startActivity(intent_main);

            } catch (Exception ignored) {
            }
        }


    }

    /**
     * Shows an ad on every call, with no click counting, choosing the network with the same
     * adRotation rules as showAdsByClickCount. The purchase check and enable flags are read the
     * same way; with no network enabled, or after a purchase, it only starts intent_main.
     */
    public static void showAdsRotating(Context context, Intent intent_main) {

        SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);

        iabPrefs = context.getSharedPreferences("iab_products", MODE_PRIVATE);
        boolean purchased = iabPrefs.getBoolean(iabPrefs.getString("id", "id"), false);

        if (!purchased) {
            {


                if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob unity
                {

                    if (adRotation == 0) {
                        adRotation = 1;
                        showFacebookAd(context, intent_main);
                    } else if (adRotation == 1) {
                        adRotation = 2;
                        showAdmobAd(context, intent_main);
                    } else {
                        adRotation = 0;
                        showUnityAd(context, intent_main);
                    }

                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // admob unity
                {

                    if (adRotation == 0) {
                        adRotation = 1;
                        showAdmobAd(context, intent_main);
                    } else {
                        adRotation = 0;
                        showUnityAd(context, intent_main);
                    }
                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb unity
                {

                    if (adRotation == 0) {
                        adRotation = 1;
                        showFacebookAd(context, intent_main);
                    } else {
                        adRotation = 0;
                        showUnityAd(context, intent_main);
                    }
                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob
                {

                    if (adRotation == 0) {
                        adRotation = 1;
                        showFacebookAd(context, intent_main);
                    } else {
                        adRotation = 0;
                        showAdmobAd(context, intent_main);
                    }
                } else if (my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // facebook
                {

                    // Only Facebook enabled: each call goes to showFacebookAd, which itself
                    // navigates when no ad is loaded.
                    showFacebookAd(context, intent_main);


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1")) // admob
                {

                    showAdmobAd(context, intent_main);


                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // unity
                {

                    showUnityAd(context, intent_main);

                } else {
                    try {
                        context.startActivity(intent_main);

                    } catch (Exception ignored) {
                    }
                }


            }
        } else {
            try {
                context.startActivity(intent_main);

            } catch (Exception ignored) {
            }
        }


    }


    /**
     * Same selection as showAdsByClickCount, but counted with inVideoAdCount against a limit read
     * from "invideoad_time" (default 1), so in-video calls and click calls keep separate counts
     * while sharing adRotation. The limit is written into the shared adClickLimit field, which
     * showAdsByClickCount overwrites from its own key on its next call.
     */
    public static void showInVideoAds(Context context, Intent intent_main) {


        SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);
        adClickLimit = my_prefs.getInt("invideoad_time", 1);
        iabPrefs = context.getSharedPreferences("iab_products", MODE_PRIVATE);
        boolean purchased = iabPrefs.getBoolean(iabPrefs.getString("id", "id"), false);

        if (!purchased) {
            {


                if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob unity
                {
                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else if (adRotation == 1) {
                            adRotation = 2;
                            showAdmobAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);
                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // admob unity
                {

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showAdmobAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb unity
                {

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showUnityAd(context, intent_main);
                        }
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1") && my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // fb admob
                {

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        if (adRotation == 0) {
                            adRotation = 1;
                            showFacebookAd(context, intent_main);
                        } else {
                            adRotation = 0;
                            showAdmobAd(context, intent_main);
                        }
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("facebookenable", "1").equalsIgnoreCase("1")) // facebook
                {

                    // Logs the counter and limit at error level before the comparison.
                    Log.e("my_log", "showad_in_video: " + inVideoAdCount + "    " + adClickLimit);

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        showFacebookAd(context, intent_main);
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("admobenable", "1").equalsIgnoreCase("1")) // admob
                {

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;
                        showAdmobAd(context, intent_main);
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else if (my_prefs.getString("unityenable", "1").equalsIgnoreCase("1")) // unity
                {

                    if (inVideoAdCount == adClickLimit) {
                        inVideoAdCount = 1;

                        showUnityAd(context, intent_main);
                    } else {
                        inVideoAdCount++;
                        try {
                            context.startActivity(intent_main);

                        } catch (Exception ignored) {
                        }
                    }


                } else {
                    try {
                        context.startActivity(intent_main);

                    } catch (Exception ignored) {
                    }
                }


            }
        } else {
            try {
                context.startActivity(intent_main);

            } catch (Exception ignored) {
            }
        }


    }


    /**
     * Shows the Facebook interstitial after the three-second countdown dialog, whatever
     * intent_main holds, and starts the intent when the user dismisses it. If nothing is loaded, a
     * new interstitial is created and begins loading, and the intent starts at once.
     */
    public static void showFacebookAd(Context context, Intent intent_main) {
        if (facebookInterstitial.isAdLoaded()) {

            Dialog dialog = new Dialog(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            CircularProgressIndicator progressIndicator = dialogView.findViewById(R.id.circular_progress);
            progressIndicator.setProgress(0, 100);

            // Same 3000 ms countdown as showAdmobAd; progress falls from about 100 to 0 in whole
            // steps.
            new android.os.CountDownTimer(3000L, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    double progress_current = millisUntilFinished / 10 / 3;
                    progressIndicator.setProgress(progress_current, 100);

                }

                @Override
                public void onFinish() {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }


                    facebookInterstitial.show();
                    // Set after show; on dismissal the field receives a freshly loading
                    // interstitial before the intent starts.
                    facebookInterstitial.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            facebookInterstitial = createFacebookInterstitial(context);
                            try {
                                context.startActivity(intent_main);
                            } catch (Exception ignored) {
                            }
                        }
                    });


                }
            }.start();


        } else {
            // Nothing loaded: begin a new load so a later call may find an ad ready.
            facebookInterstitial = createFacebookInterstitial(context);
            try {
                context.startActivity(intent_main);

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Shows a Unity ad when the SDK reports one ready and starts intent_main when that ad finishes
     * or fails. As in showAdmobAd, the countdown dialog is used only when intent_main is null. The
     * context is cast to Activity in the show path and in the initialise path, so callers must
     * pass an Activity.
     */
    public static void showUnityAd(Context context, Intent intent_main) {

        if (UnityAds.isReady()) {

            if (intent_main == null) {
                Dialog dialog = new Dialog(context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                CircularProgressIndicator progressIndicator = dialogView.findViewById(R.id.circular_progress);
                progressIndicator.setProgress(0, 100);

                new android.os.CountDownTimer(3000L, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        double progress_current = millisUntilFinished / 10 / 3;
                        Log.e("MyApplication", "onTimerTick: " + progress_current);
                        progressIndicator.setProgress(progress_current, 100);

                    }

                    @Override
                    public void onFinish() {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }

                        UnityAds.show((Activity) context);
                        // The listener is set on the SDK as a whole; only finish and error lead to
                        // navigation, while ready, start, click and placement changes are ignored.
                        UnityAds.setListener(new IUnityAdsExtendedListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                try {
                                    // Runs for any finish state, so a completed or skipped ad both
                                    // lead on to the next screen.
                                    context.startActivity(intent_main);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                try {
                                    // An ad error also navigates, so the user is not left on the
                                    // current screen.
                                    context.startActivity(intent_main);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onUnityAdsClick(String s) {

                            }

                            @Override
                            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

                            }
                        });
                    }
                }.start();
            } else {
                UnityAds.show((Activity) context);
                UnityAds.setListener(new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsReady(String s) {

                    }

                    @Override
                    public void onUnityAdsStart(String s) {

                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        try {
                            context.startActivity(intent_main);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        try {
                            context.startActivity(intent_main);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onUnityAdsClick(String s) {

                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

                    }
                });

            }


        } else {


            // Not ready: initialise the SDK with the id stored under "unityappid" and test mode
            // off so a later call may find an ad ready, then navigate without waiting.
            SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);
            UnityAds.initialize((Activity) context, my_prefs.getString("unityappid", ""), false);


            try {
                context.startActivity(intent_main);

            } catch (Exception ignored) {
            }

        }
    }


    /**
     * Runs once per process before any activity is created and prepares the shared state the
     * static show methods rely on.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first so getInstance returns this object for code called later in this method,
        // such as sendDownloadCount.
        instance = this;
        DroidNet.init(this);
        // Permits every operation, disk and network access included, on the main thread for the
        // whole process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Lets AppCompat load vector drawables from resources on older platform versions.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        androidx.multidex.MultiDex.install(this);

        AudienceNetworkAds.initialize(this);


        ApplicationClass.clearPrefs = getSharedPreferences("clear_pref1", MODE_PRIVATE);
        // Both editors are opened here but used only by the one-time clear at the end.
        SharedPreferences.Editor editor_clear = clearPrefs.edit();


        ApplicationClass.adPrefs = getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor adPrefsEditor = adPrefs.edit();


        // The completion callback is empty, so nothing waits for AdMob to finish initialising
        // before the first interstitial request below.
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus adapterStatusMap) {
            }
        });
        // Both unit ids are read from "admobad"; loading starts now so an ad may be ready by the
        // first show call.
        facebookInterstitial = createFacebookInterstitial(this);
        admobInterstitial = createAdmobInterstitial(this);
        myPrefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        // The install is reported on every launch until the server confirms it and the flag is set
        // to 1.
        if (myPrefs.getInt("isadd_indownload", 0) == 0) {
            sendDownloadCount();
        }

        // One-time wipe of ad_prefs: the clear and the marker are committed synchronously, and
        // later launches see clear_or_not at 1 and skip it.
        if (clearPrefs.getInt("clear_or_not", 0) == 0) {

            adPrefsEditor.clear();
            adPrefsEditor.commit();

            editor_clear.putInt("clear_or_not", 1);
            editor_clear.commit();

        }

    }


    /**
     * Builds a Facebook interstitial for the placement id stored under "facebook_ins" and starts
     * an asynchronous load; the returned ad may not be loaded yet, which is why showFacebookAd
     * checks isAdLoaded.
     */
    public static com.facebook.ads.InterstitialAd createFacebookInterstitial(Context context) {

        SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);

        InterstitialAd interstitialAd = new InterstitialAd(context, my_prefs.getString("facebook_ins", ""));
        interstitialAd.loadAd();
        return interstitialAd;
    }


    /**
     * Tags each request with "MyApplication", so all of them can be cancelled together through
     * that tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("MyApplication");
        getRequestQueue().add(req);
    }

    /**
     * Created on first use with the application context, so the queue is not tied to the lifetime
     * of any activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }


    /**
     * Returns the object stored in onCreate; null before that has run.
     */
    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    /**
     * Builds an AdMob interstitial for the unit id under "admob_ins" and starts loading it; the
     * no-op listener set here is replaced by showAdmobAd when the ad is shown.
     */
    public static com.google.android.gms.ads.InterstitialAd createAdmobInterstitial(Context context) {

        SharedPreferences my_prefs = context.getSharedPreferences("admobad", MODE_PRIVATE);
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(my_prefs.getString("admob_ins", ""));
        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {
            }
        });
        return mInterstitialAd;
    }


    /**
     * POSTs the package name to the URL in the download_count_url string resource. Only a JSON
     * reply whose status is "true" sets isadd_indownload to 1; network errors, other statuses and
     * unparsable replies change nothing, so onCreate sends the report again on the next launch.
     */
    public void sendDownloadCount() {
        final String link = getResources().getString(R.string.download_count_url);

        com.android.volley.toolbox.StringRequest objectRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, link, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // The raw Listener type delivers an Object, so the String body that StringRequest
                // returns is cast back here.
                String responseStr = (String) response;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseStr);
                    String success = jsonObject.getString("status");

                    if (success.equalsIgnoreCase("true")) {
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putInt("isadd_indownload", 1);
                        editor.commit();


                    }

                }
                catch (org.json.JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley sends these pairs as the form-encoded body of the POST.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", getPackageName());
                return params;


            }


        };

        // Goes through the singleton so the request uses the shared queue and gets its tag.
        getInstance().addToRequestQueue(objectRequest);

    }

}
