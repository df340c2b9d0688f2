/*
 * Runs the main gallery screen: a toolbar of shortcut icons, a navigation drawer with photo and
 * video counts, and a three-page pager of timeline, folder and video fragments. onCreate wires
 * every control. Five shortcut icons first run a PermissionRequest over storagePermissions, then
 * play a 500 ms bounce on the tapped view and only open their screen when that animation ends. The
 * pager is built once checkStoragePermissions finds every permission granted, either in onCreate
 * or after any answer to request 12 reaches onRequestPermissionsResult. onResume fills the drawer
 * counts a second later and checks a fixed version string against a JSON list kept in preferences.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.similarimage.superScanningActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superSetLockSuperPinActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import com.daimajia.androidanimations.library.Techniques;
import app.duplicate.DuplicateScanState;
import app.drawer.MainDrawerToggle;
import app.drawer.NavigationItemListener;
import app.timeline.FolderFragment;
import app.timeline.TimelineFragment;
import app.timeline.VideosFragment;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.SortPrefs;
import app.util.VersionChecker;

import permission.PermissionListener;
import permission.PermissionRequest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar = null;
    /**
     * Shared static formatter, so it must only be used on the main thread. "HH" is the 24-hour
     * clock, so 14:30 and 02:30 format apart.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    /**
     * Static, so it is shared by every instance of this activity. onCreate loads it from the
     * default preferences key "is_first_time", which counts as true until something stores false.
     */
    public static boolean isFirstTime = false;
    /**
     * Kept so the anonymous listeners below can pass this activity as a Context, since inside them
     * "this" is the listener.
     */
    public Activity activity = this;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView removeDuplicateIcon;
    public ImageView whatsAppStatusIcon;
    public ImageView lockIcon;
    public ImageView locationIcon;
    public ImageView favouriteIcon;
    public ImageView settingMenuIcon;
    public ImageView cameraMenuIcon;
    public ImageView folderMenuIcon;
    public FloatingActionButton cameraFab;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView photosCountText;
    public TextView videosCountText;
    /**
     * These three are replaced by new instances on every setupViewPager call, and they stay null
     * until the pager has been built at least once.
     */
    public TimelineFragment momentFragment;
    public FolderFragment folderFragment;
    public VideosFragment videosFragment;
    public View headerView;
    /**
     * checkStoragePermissions and every PermissionRequest below are given the whole array, so the
     * two location permissions are asked for together with storage. checkStoragePermissions
     * returns true only when all four are granted.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * imagePath goes straight into Uri.parse, so it must already be a Uri string, such as the
     * content Uri that MediaStore insertImage returns. A plain file path would parse into a Uri
     * with no scheme. The MIME type is always "image/png", whatever the image really is.
     */
    public static void shareImage(Context context, String imagePath) {
        Uri imageUri = Uri.parse(imagePath);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/png");
        intent.putExtra("android.intent.extra.STREAM", imageUri);
        // The store link ends in getPackageName(), so it always points at whichever package is
        // running this code.
        intent.putExtra("android.intent.extra.TEXT", "\n*Gallery 2021 : Smart Photo Manger*\n\n🔥 Shorting image by *loaction and folders*.\n🗝 Available *private image* option.\n▶️Play hd videos with com *2021 video player*.\n🔥 *Grouping image* by person and things.\n\nDownload this app now from google play\n\n👇    👇    👇   👇\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        try {
            // Wrapping in a chooser makes the system list every matching share target. If none
            // exists, startActivity throws ActivityNotFoundException and the catch below shows a
            // toast instead.
            context.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown before its buttons are wired. That is harmless because both steps run on
     * the main thread before any tap can be handled. Cancel only dismisses the dialog. Confirm
     * either rejects the name or leaves for the photo picker.
     */
    public void showCreateAlbumDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.superdialog_create_new);

        dialog.show();
        final EditText text = dialog.findViewById(R.id.txtNewAlbum);
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // Builds "<external storage root>/<typed name>/". An empty name gives "<root>//",
                // and File normalises that to the root itself, which exists. So an empty name gets
                // the "Already Exist" toast.
                stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                stringBuilder.append("/");
                stringBuilder.append(text.getText());
                stringBuilder.append("/");
                File file = new File(stringBuilder.toString());
                // On a clash the dialog stays open, so the user can type another name.
                if (file.exists()) {
                    Toast.makeText(activity, "Folder is Already Exist, Try New", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No folder is created here. Only the name is passed on, under the "folderName"
                // extra, for PhotoSelectActivity to use.
                String folName = text.getText().toString();
                Intent intent = new Intent(MainActivity.this, PhotoSelectActivity.class);
                intent.putExtra("folderName", folName);
                startActivity(intent);
                // MainActivity is finished, so Back from the picker does not return to this
                // instance.
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the permissions still missing are requested, under request code 12. The answer arrives
     * later in onRequestPermissionsResult, so a false result here means "asked, not yet known" and
     * not "denied". Each caller runs this on every tap, so a denied permission prompts again and,
     * once answered, the pager is rebuilt.
     */
    public boolean checkStoragePermissions() {
        try {
            ArrayList<String> notGranted = new ArrayList<>();
            for (String permission : storagePermissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permission);
                }
            }
            if (!notGranted.isEmpty()) {
                // The request is asynchronous. The method returns false at once, while the system
                // dialog is still showing.
                androidx.core.app.ActivityCompat.requestPermissions(
                        this,
                        notGranted.toArray(new String[notGranted.size()]),
                        12
                );
                return false;
            }
            return true;
        } catch (Exception ex) {
            // If anything above throws, the method returns true and callers go ahead as if every
            // permission were granted.
            return true;
        }
    }

    /**
     * Builds a bottom sheet with five controls. Exit sends the user to the home screen. Share
     * exports a banner and shares it. Cancel only closes the sheet. The rate area and the rate
     * button do the same thing: they store "rate" = true in the "israteus" preferences and open
     * the store page. Each handler dismisses the sheet first.
     */
    public void showRateUsDialog() {
        final SharedPreferences rate = getSharedPreferences("israteus", MODE_PRIVATE);
        final SharedPreferences.Editor rateEdit = rate.edit();
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        final View view = getLayoutInflater().inflate(R.layout.rateusdialog, null);
        dialog.setContentView(view);
        ImageView cancelBtn = view.findViewById(R.id.cancel);
        LinearLayout rateNow = view.findViewById(R.id.img_text);
        TextView btnExit = view.findViewById(R.id.exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            // Starting the HOME intent moves the user to the launcher without finishing this
            // activity, so it stays in its task.
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction("android.intent.action.MAIN");
                i.addCategory("android.intent.category.HOME");
                startActivity(i);
            }
        });
        TextView btnshareus = view.findViewById(R.id.share);
        btnshareus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The banner is written into the media store so there is a content Uri to share. A
                // new copy is added on every share, named with the current millis plus "title". If
                // the insert fails the path is null, and the user gets a toast instead of a share.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.bnr);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                        bitmap, System.currentTimeMillis() + "title", null);
                if (path == null) {
                    Toast.makeText(MainActivity.this, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainActivity.shareImage(MainActivity.this, path);
                // The drawer is closed after the share chooser is started, so it is already shut
                // when the user comes back.
                MainActivity.this.drawerLayout.closeDrawers();
            }
        });
        TextView btnRateUs = view.findViewById(R.id.rateus);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rateNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // apply() writes the flag asynchronously, so the store intent is started without
                // waiting for the disk write.
                rateEdit.putBoolean("rate", true).apply();
                try {
                    // The market: scheme opens the store app. If no app handles it, the same
                    // details page is opened over https instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
            }
        });
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                rateEdit.putBoolean("rate", true).apply();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
            }
        });
        // create() is called only from Lollipop up. Below that, show() builds the dialog itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
    }

    /**
     * Runs once per install. The "firstRecent" flag is set even when parsing fails, so a failed
     * attempt is not retried. Formatting and then parsing with dateFormat drops the milliseconds:
     * 14:30:05.789 becomes "dd-MM-yyyy 14:30:05" and parses back as 14:30:05.000, and that value
     * is stored as the recent date.
     */
    public void recordFirstLaunch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstRecent = prefs.getBoolean("firstRecent", false);
        if (!firstRecent) {
            try {
                SortPrefs.setRecentDate(this.getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstRecent", true);
            editor.apply();
        }
    }

    /**
     * super is never called, so Back never closes the activity from here. On page 1 or 2 it jumps
     * to page 0. On page 0 it opens the rate sheet. Before any adapter is set, getCurrentItem() is
     * 0, so the sheet opens.
     */
    @Override
    public void onBackPressed() {
        if (this.viewPager.getCurrentItem() != 0) {
            this.viewPager.setCurrentItem(0);
            return;
        }
        showRateUsDialog();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screen stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FileUtils.ensureDirectory(IntentKeys.galleryPath);
        toolbar = this.findViewById(R.id.toolbar);
        // These two icons come from inside the toolbar. They differ from removeDuplicateIcon and
        // locationIcon, which come from the activity layout and open the same two screens by
        // another route: a PermissionRequest and ApplicationClass, instead of
        // checkStoragePermissions and a direct start.
        ImageView duplicateIcon = toolbar.findViewById(R.id.ivDuplicate);
        ImageView searchLocationIcon = toolbar.findViewById(R.id.ivPlace);
        setSupportActionBar(toolbar);
        getSupportFragmentManager();
        drawerLayout = this.findViewById(R.id.drawer_layout);
        navigationView = this.findViewById(R.id.nav_view);
        tabLayout = this.findViewById(R.id.tab_layout);
        removeDuplicateIcon = this.findViewById(R.id.remove_duplicate);
        whatsAppStatusIcon = this.findViewById(R.id.whtsapp_status);
        lockIcon = this.findViewById(R.id.lock);
        locationIcon = this.findViewById(R.id.loaction);
        favouriteIcon = this.findViewById(R.id.favrouite);
        settingMenuIcon = this.findViewById(R.id.setting_menu);
        cameraMenuIcon = this.findViewById(R.id.camera_menu);
        folderMenuIcon = this.findViewById(R.id.folder_menu);
        // Settings is opened through ApplicationClass.showAdsRotating with a prepared intent, not
        // started directly.
        settingMenuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ApplicationClass.showAdsRotating(MainActivity.this, new Intent(MainActivity.this, superSettingActivity.class));
            }
        });
        // If a permission is missing, checkStoragePermissions has already started request 12
        // before the toast appears. With no camera app, startActivity throws, and the catch ends
        // the tap silently.
        cameraMenuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (checkStoragePermissions()) {
                        startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
                    } else {
                        Toast.makeText(activity, "Please Grant Permission", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        });
        folderMenuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCreateAlbumDialog();
            }
        });
        // The check runs through PermissionRequest. Its listener must be set before check() so
        // that either callback can reach it. The scan screen opens only from the animation's end
        // callback, about 500 ms after the tap.
        removeDuplicateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                        yoyo.delay(0L);
                        yoyo.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback animatorListener = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                // The static scan fields are cleared and the scanned flag is set
                                // to false before the scan screen opens, so values left by an
                                // earlier scan are gone by then.
                                DuplicateScanState.setScanned(MainActivity.this, false);
                                DuplicateScanState.folderPath = "";
                                DuplicateScanState.folderName = "";
                                DuplicateScanState.totalCount = 0;
                                DuplicateScanState.duplicateCount = 0;
                                Intent intent = new Intent(MainActivity.this, superScanningActivity.class);
                                // The intent carries FLAG_ACTIVITY_NEW_TASK and goes to
                                // ApplicationClass.showAdsByClickCount, which decides when to
                                // start it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ApplicationClass.showAdsByClickCount(MainActivity.this, intent);
                            }
                        };
                        yoyo.onEnd(animatorListener);
                        // playOn starts the bounce on the tapped view. Navigation waits for onEnd,
                        // so a second tap during the 500 ms starts another request and animation.
                        yoyo.playOn(v);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        Toast.makeText(MainActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };
                PermissionRequest permissionRequest = new PermissionRequest(MainActivity.this);
                permissionRequest.setPermissionListener(permissionListener);
                permissionRequest.setPermissions(storagePermissions);
                permissionRequest.check();
            }
        });
        // Same permission, bounce and end-callback sequence as the duplicate icon, ending in
        // WhatsAppSaverActivity through showAdsByClickCount.
        whatsAppStatusIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                        yoyo.delay(0L);
                        yoyo.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback animatorListener = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                ApplicationClass.showAdsByClickCount(MainActivity.this, new Intent(MainActivity.this, WhatsAppSaverActivity.class));
                            }
                        };
                        yoyo.onEnd(animatorListener);
                        yoyo.playOn(v);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        Toast.makeText(MainActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };

                PermissionRequest permissionRequest = new PermissionRequest(MainActivity.this);
                permissionRequest.setPermissionListener(permissionListener);
                permissionRequest.setPermissions(storagePermissions);
                permissionRequest.check();
            }
        });
        // Same sequence as above. Where it goes depends on the stored "OneTime" value.
        lockIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                        yoyo.delay(0L);
                        yoyo.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback animatorListener = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                // When "OneTime" is "0", three defaults are written before the PIN
                                // setup screen opens: slide delay "2", grid columns "3" and
                                // vibrate "0". Any other value goes straight to the private
                                // screen, and these preferences are left unchanged.
                                if (SortPrefs.getValue(activity, "OneTime").equals("0")) {
                                    SortPrefs.setValue(MainActivity.this.activity, "SlideTimeDelay", "2");
                                    SortPrefs.setValue(MainActivity.this.activity, "GridColumn", "3");
                                    SortPrefs.setValue(MainActivity.this.activity, "Vibrate", "0");
                                    ApplicationClass.showAdsByClickCount(MainActivity.this, new Intent(activity, superSetLockSuperPinActivity.class));
                                } else {
                                    ApplicationClass.showAdsByClickCount(MainActivity.this, new Intent(MainActivity.this, superPrivateActivity.class));
                                }
                            }
                        };
                        yoyo.onEnd(animatorListener);
                        yoyo.playOn(v);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        Toast.makeText(MainActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };

                PermissionRequest permissionRequest = new PermissionRequest(MainActivity.this);
                permissionRequest.setPermissionListener(permissionListener);
                permissionRequest.setPermissions(storagePermissions);
                permissionRequest.check();
            }
        });
        // Same sequence as above, opening superPlaceActivity through showAdsByClickCount.
        locationIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                        yoyo.delay(0L);
                        yoyo.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback animatorListener = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                ApplicationClass.showAdsByClickCount(MainActivity.this, new Intent(activity, superPlaceActivity.class));
                            }
                        };
                        yoyo.onEnd(animatorListener);
                        yoyo.playOn(v);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        Toast.makeText(MainActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };

                PermissionRequest permissionRequest = new PermissionRequest(MainActivity.this);
                permissionRequest.setPermissionListener(permissionListener);
                permissionRequest.setPermissions(storagePermissions);
                permissionRequest.check();
            }
        });
        // Same sequence as above, opening FavouriteActivity through showAdsByClickCount.
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                        yoyo.delay(0L);
                        yoyo.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback animatorListener = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                ApplicationClass.showAdsByClickCount(MainActivity.this, new Intent(MainActivity.this, FavouriteActivity.class));
                            }
                        };
                        yoyo.onEnd(animatorListener);
                        yoyo.playOn(v);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        Toast.makeText(MainActivity.this, "Storage permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };

                PermissionRequest permissionRequest = new PermissionRequest(MainActivity.this);
                permissionRequest.setPermissionListener(permissionListener);
                permissionRequest.setPermissions(storagePermissions);
                permissionRequest.check();
            }
        });
        this.viewPager = this.findViewById(R.id.viewPager);
        // There are only three pages, so a limit of 3 keeps all of them alive. From page 0, pages
        // 1 and 2 are both within three steps, and nothing is destroyed while swiping.
        this.viewPager.setOffscreenPageLimit(3);
        // If a permission is missing, request 12 goes out here, and the pager is built later in
        // onRequestPermissionsResult.
        if (checkStoragePermissions()) {
            setupViewPager(this.viewPager);
        }
        this.cameraFab = this.findViewById(R.id.fabCamera);
        // The floating camera button behaves exactly like cameraMenuIcon.
        this.cameraFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (checkStoragePermissions()) {
                        startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
                    } else {
                        Toast.makeText(activity, "Please Grant Permission", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Unlike locationIcon, this one checks permissions only after the bounce ends. It then
        // starts superPlaceActivity directly rather than through ApplicationClass.
        searchLocationIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                yoyo.delay(0);
                yoyo.duration(500);
                yoyo.onEnd(new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                    public void call(Animator animator) {
                        if (checkStoragePermissions()) {
                            startActivity(new Intent(activity, superPlaceActivity.class));
                        } else {
                            Toast.makeText(activity, "Please Grant Permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                yoyo.playOn(v);

            }
        });
        isFirstTime = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first_time", true);
        // Like searchLocationIcon, this checks permissions after the animation. It clears the same
        // scan state as removeDuplicateIcon, then starts the scan screen itself with a
        // slide-in-right and slide-out-left transition.
        duplicateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                com.daimajia.androidanimations.library.YoYo.AnimationComposer yoyo = com.daimajia.androidanimations.library.YoYo.with(Techniques.BounceIn);
                yoyo.delay(0);
                yoyo.duration(500);
                yoyo.onEnd(new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                    public void call(Animator animator) {
                        if (checkStoragePermissions()) {
                            DuplicateScanState.setScanned(MainActivity.this, false);
                            DuplicateScanState.folderPath = "";
                            DuplicateScanState.folderName = "";
                            DuplicateScanState.totalCount = 0;
                            DuplicateScanState.duplicateCount = 0;
                            Intent intent = new Intent(MainActivity.this, superScanningActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                        } else {
                            Toast.makeText(activity, "Please Grant Permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                yoyo.playOn(v);

            }
        });


        // Index 0 is the first header view of the navigation drawer. Its two count views are
        // filled in by onResume.
        this.headerView = this.navigationView.getHeaderView(0);

        photosCountText = headerView.findViewById(R.id.tvPhotos);
        videosCountText = headerView.findViewById(R.id.tvVideos);

        // Menu selections are handled by NavigationItemListener, which receives this activity.
        this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle = new MainDrawerToggle(this,
                this, drawerLayout, toolbar,
                R.string.openDrawer, R.string.closeDrawer);
        // setDrawerListener replaces any drawer listener set earlier, so the toggle is the only
        // one attached.
        this.drawerLayout.setDrawerListener(mDrawerToggle);
        // Sync the toggle indicator with the current drawer state
        mDrawerToggle.syncState();


        this.recordFirstLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The pager is rebuilt after any answer to request 12, even when permissions were denied.
        // Each call creates fresh fragments and a new adapter. permissionDenied is never used
        // afterwards. Other request codes belong to the permission helper's fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled. In that case the pager is left as
        // it was.
        if (requestCode == 12 && grantResults.length > 0) {
            String permissionDenied = "";
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionDenied += "\n" + permissions[i];
                }
            }
            try {
                // Anything setupViewPager throws here is discarded, and the pager stays unchanged.
                setupViewPager(viewPager);
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        // The counts are read a full second after resume, from the static lists in IntentKeys:
        // hiddenImages goes to the photos label and selectedAlbumImages to the videos label. The
        // try covers only the posting of the task. Anything thrown inside run happens later,
        // outside it.
        super.onResume();
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    photosCountText.setText(String.valueOf(IntentKeys.hiddenImages.size()));
                    videosCountText.setText(String.valueOf(IntentKeys.selectedAlbumImages.size()));
                }
            }, 1000);
        } catch (Exception ignored) {
        }

        // Compare this build's version against the stored list of supported versions
        VersionChecker versionChecker = new VersionChecker(this);
        // Entries must match this string exactly. With ["8.0.0","9.0.0"] stored, nothing happens.
        // With ["8.0.0"], handleOutdatedVersion runs. With "[]", the size is 0 and the check is
        // skipped.
        versionChecker.currentVersion = "9.0.0";
        // The default "" is not a valid JSON array, so when nothing is stored the constructor
        // below throws, and the catch skips the check.
        versionChecker.versionNames = versionChecker.activity.getSharedPreferences("admobad", 0).getString("vnames", "");
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(versionChecker.versionNames);
            List<String> arrays = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                arrays.add(jsonArray.getString(i));
                // Every entry is logged at error level together with the whole stored list.
                Log.e("vlog", "check_version: " + jsonArray.getString(i) + "       " + versionChecker.versionNames);
            }
            if (!(arrays.size() == 0 || arrays.contains(versionChecker.currentVersion))) {
                versionChecker.handleOutdatedVersion(versionChecker.activity);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter and three new fragments on every call. The order they are added sets
     * the tab positions: 0 Moment, 1 Folder, 2 Videos. The fragments must be in the list before
     * setAdapter, because the pager reads getCount when the adapter is set.
     */
    public final void setupViewPager(ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        momentFragment = new TimelineFragment();
        folderFragment = new FolderFragment();
        videosFragment = new VideosFragment();

        adapter.fragments.add(momentFragment);
        adapter.fragments.add(folderFragment);
        adapter.fragments.add(videosFragment);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so titles can only be set
        // afterwards. getTabAt(0) to getTabAt(2) exist because exactly three fragments were added.
        this.tabLayout.setupWithViewPager(viewPager);
        this.tabLayout.getTabAt(0).setText("Moment");
        this.tabLayout.getTabAt(1).setText("Folder");
        this.tabLayout.getTabAt(2).setText("Videos");
    }

    /**
     * The result is cut down to an int, not rounded. At density 2.0, 16 dp gives 32 px. At density
     * 1.5, 3 dp gives 4.5, which becomes 4.
     */
    public static int dpToPx(int dp, Context ctx) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * A new formatter is made on each call, using the device's default locale and time zone, so it
     * shares no state with dateFormat. For example, timeStamp 0 with template "HH:mm" gives
     * "00:00" on a device set to UTC.
     */
    public static String formatTime(long timeStamp, String template) {
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return sdf.format(calendar.getTime());
    }

    /**
     * An inner class, so each instance holds a reference to the enclosing activity. Its page list
     * is public and filled by setupViewPager after construction.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and stays below getCount(). Any other value would
            // throw IndexOutOfBoundsException from the list.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }
}
