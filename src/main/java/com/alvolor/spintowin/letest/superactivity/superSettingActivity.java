/*
 * Shows and edits three SortPrefs values (slideshow delay, grid column count and vibration), and
 * links to rating, sharing, PIN-change and question-change screens. onCreate reads the stored
 * values into two labels and a switch, and the switch writes "1" or "0" back on each toggle. The
 * delay and column dialogs save with SortPrefs.setValue and update the matching label in the same
 * click, so the labels stay in step without a reload. Sharing first asks for both storage
 * permissions, then saves a bundled image into MediaStore and passes the returned Uri string to
 * shareApp, which opens a chooser with that image and a text body.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangePassActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangeQuestionActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.SortPrefs;

import permission.PermissionListener;
import permission.PermissionRequest;

import java.util.ArrayList;

public class superSettingActivity extends AppCompatActivity {
    public TextView slideDelayText;
    public TextView gridColumnText;
    /**
     * `this` is valid in an instance field initializer. It gives the anonymous listeners below a
     * Context without a qualified reference.
     */
    public Activity activity = this;
    public Switch vibrateSwitch;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = toolbar.findViewById(R.id.tvTooltitle);
        tv.setText("Setting");
        LinearLayout adView = findViewById(R.id.supernative_ad_container);


        slideDelayText = findViewById(R.id.txtSecond);
        gridColumnText = findViewById(R.id.txtGridColumn);

        vibrateSwitch = findViewById(R.id.switchVibrate);

        // Assumes SortPrefs returns a non-null value for these keys. A null "Vibrate" value
        // would throw on equals.
        slideDelayText.setText(SortPrefs.getValue(activity, "SlideTimeDelay") + " s");
        gridColumnText.setText(SortPrefs.getValue(activity, "GridColumn") + " column");
        if (SortPrefs.getValue(activity, "Vibrate").equals("1")) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }
        // Registered after setChecked, so loading the stored state does not trigger a write.
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SortPrefs.setValue(activity, "Vibrate", "1");
                } else {
                    SortPrefs.setValue(activity, "Vibrate", "0");
                }
            }
        });

    }

    /**
     * This override and the lifecycle overrides below it only call the superclass. The screen
     * keeps no state to save or restore.
     */
    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to onBackPressed, which finishes this screen, and the superclass result is
        // still returned.
        if (item.getItemId() ==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back here does not open a new screen. It returns to whatever screen is below.
        this.finish();
    }

    /**
     * Opens a dialog with the current delay prefilled and the cursor at the end. Cancel closes it
     * without saving.
     */
    public void btnChangeSlideDelay(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_slide_time);
        dialog.show();
        final EditText text = dialog.findViewById(R.id.txtInterval);
        text.setText(SortPrefs.getValue(activity, "SlideTimeDelay"));
        text.setSelection(text.getText().length());
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The checks run in order (empty, non-digits, then range), so parseFloat only ever
                // sees digits.
                if (text.getText().toString().isEmpty()) {
                    text.setError("Required");
                    text.requestFocus();
                } else if (!text.getText().toString().matches("[0-9]+")) {
                    // Only whole seconds are taken: parseFloat below would throw on a lone "." or
                    // "-", and the slideshow reads the delay with parseInt.
                    text.setError("1 - 9 seconds");
                    text.requestFocus();
                } else if (Float.parseFloat(text.getText().toString()) < 1.0f || Float.parseFloat(text.getText().toString()) > 9.0f) {
                    text.setError("1 - 9 seconds");
                    text.requestFocus();
                } else {
                    // Stores the text exactly as typed, with no normalising of leading zeros.
                    SortPrefs.setValue(activity, "SlideTimeDelay", text.getText().toString());
                    slideDelayText.setText(text.getText().toString() + " s");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Each of the four rows stores its count as the string "2" to "5" and updates the label.
     * tvInfoClose closes the dialog without a change.
     */
    public void btnChangeGridColumn(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_grid_column);
        dialog.show();
        dialog.findViewById(R.id.tvInfoClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll2Column).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SortPrefs.setValue(activity, "GridColumn", "2");
                gridColumnText.setText("2 column");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll3Column).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SortPrefs.setValue(activity, "GridColumn", "3");
                gridColumnText.setText("3 column");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll4Column).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SortPrefs.setValue(activity, "GridColumn", "4");
                gridColumnText.setText("4 column");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll5Column).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SortPrefs.setValue(activity, "GridColumn", "5");
                gridColumnText.setText("5 column");
                dialog.dismiss();
            }
        });
    }

    public void btnRateUs(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // The market: scheme opens the store app directly. If nothing handles it,
        // ActivityNotFoundException falls through to the web URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }


    /**
     * Starts the PIN change screen on top of this one. Coming back finishes it and returns here.
     */
    public void btnChangePin(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        Intent i = new Intent(activity, superChangePassActivity.class);
        startActivity(i);
    }

    public void btnChangeQuestion(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        Intent i = new Intent(activity, superChangeQuestionActivity.class);
        startActivity(i);
    }

    /**
     * Asks for both storage permissions before any MediaStore write. A refusal only shows a toast.
     */
    public void btnShare(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);


        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Decodes the bundled bnr drawable into memory for the insert below.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bnr);
                // Using the current millisecond time in the title means each share adds a new
                // MediaStore entry; the description is left null.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + "title", null);
                // The path passed on is the content Uri string returned by insertImage. A null
                // there would make Uri.parse throw in shareApp, so it ends here with a toast.
                if (path == null) {
                    Toast.makeText(superSettingActivity.this, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareApp(superSettingActivity.this, path);

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermission) {

                Toast.makeText(superSettingActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();

            }
        };
        PermissionRequest builder = new PermissionRequest(this);
        // The listener's onPermissionGranted() runs once the listed storage permissions are granted,
        // and onPermissionDenied(denied) runs with the list of permissions the user refused.
        builder.setPermissionListener(listener);
        // The ArrayList is copied into a String array, in the order WRITE first, then READ.
        builder.setPermissions(permission.toArray(new String[0]));
        builder.check();

    }

    /**
     * Static, so any Context can call it. path must be a Uri string, because Uri.parse builds the
     * EXTRA_STREAM Uri from it.
     */
    public static void shareApp(Context context, String path) {


        Uri myUri = Uri.parse(path);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);

        String shareBody = "\n*Gallery 2021 : Smart Photo Manger*\n\n\uD83D\uDD25 Shorting image by *loaction and folders*.\n\uD83D\uDDDD Available *private image* option.\n▶️Play hd videos with com *2021 video player*.\n\uD83D\uDD25 *Grouping image* by person and things.\n\nDownload this app now from google play\n\n\uD83D\uDC47    \uD83D\uDC47    \uD83D\uDC47   \uD83D\uDC47\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        try {
            // A chooser is shown every time, even when a default app is set. If no activity can
            // handle it, a toast is shown instead of a crash.
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
        }
    }


}
