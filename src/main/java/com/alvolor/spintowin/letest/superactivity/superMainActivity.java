/*
 * Hosts the gallery's main screen: a fullscreen, keep-awake window with three swipe-locked tabs
 * (Moment, Album, Video) served by the inner pager adapter, a floating action menu, and toolbar
 * icons that open the place and duplicate-scan screens. onCreate wires every view and listener,
 * then records the first-launch date once through shared preferences. Listeners only fire after
 * onCreate returns, so fields assigned late in onCreate, such as fabMenu, are set by the time a
 * click uses them. Back navigation needs two presses within two seconds to leave the app.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.duplicate.DuplicateScanState;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.SortPrefs;
import app.timeline.FolderFragment;
import app.timeline.TimelineFragment;
import app.timeline.VideosFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.alvolor.spintowin.letest.similarimage.superScanningActivity;
import com.alvolor.spintowin.letest.superwidget.NonSwipeableViewPager;
import com.spinbitapps.spintowin.spintoearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class superMainActivity extends AppCompatActivity {
   /**
    * Shared by every instance; the pattern has day-month-year and 24-hour time to the second, and
    * Locale.US keeps the digits ASCII whatever the device language.
    */
   public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
   public Toolbar toolbar;
   public Activity activity = this;
   /**
    * Set by the first back press and cleared two seconds later by a posted runnable; while true,
    * the next back press exits.
    */
   public boolean backPressedOnce = false;
   public FloatingActionsMenu fabMenu;
   public FloatingActionButton fabCamera;
   public FloatingActionButton fabFolder;
   public MainPagerAdapter pagerAdapter;
   public SlidingTabLayout tabLayout;
   public NonSwipeableViewPager viewPager;

   /**
    * The "firstRecent" preference works as a once-only latch: on the first run it is false, so the
    * recent date is stored and the flag becomes true, and later runs skip the whole block.
    */
   public void recordFirstLaunch() {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      Boolean firstRecent = prefs.getBoolean("firstRecent", false);
      if (!firstRecent) {
         try {
            // Formatting then parsing the current time drops anything finer than seconds, e.g.
            // 12:30:45.678 is stored as 12:30:45.000.
            SortPrefs.setRecentDate(this.getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
         } catch (ParseException e) {
            e.printStackTrace();
         }

         // The flag is written even if parsing failed, so the date is attempted only once.
         SharedPreferences.Editor editor = prefs.edit();
         editor.putBoolean("firstRecent", true);
         editor.apply();
      }

   }

   /**
    * Example: a press at 0 s shows the toast, and a press at 1.5 s exits; if the second press
    * comes at 2.5 s instead, the flag has already reset and the toast shows again.
    */
   public void onBackPressed() {
      if (this.backPressedOnce) {
         this.finish();
         // finishAffinity also closes the activities below this one in the same task, not only
         // this screen.
         this.finishAffinity();
      } else {
         this.backPressedOnce = true;
         Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
         (new Handler()).postDelayed(new Runnable() {
            public void run() {
               superMainActivity.this.backPressedOnce = false;
            }
         }, 2000L);
      }

   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.setContentView(R.layout.superactivity_main);
      // Hides the status bar, and the keep-screen-on flag stops the display from sleeping while
      // this activity is visible.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      // Runs before any fragment loads, so the gallery folder exists before the tabs read from it.
      FileUtils.ensureDirectory(IntentKeys.galleryPath);

      toolbar = this.findViewById(R.id.toolbar);
      ImageView imageDuplicate = toolbar.findViewById(R.id.ivDuplicate);
      ImageView imagePlace = toolbar.findViewById(R.id.ivPlace);

      this.setSupportActionBar(toolbar);

      this.viewPager = this.findViewById(R.id.viewpager);
      FragmentManager fragmentManager = this.getSupportFragmentManager();

      // Pop every entry left on the fragment back stack
      // The size is read once before the loop, so it queues exactly that many pops even if the
      // list changes meanwhile.
      int backStackSize = fragmentManager.getBackStackEntryCount();
      for (int index = 0; index < backStackSize; index++) {
         fragmentManager.popBackStack();
      }

      // The adapter makes each tab's fragment through the support fragment manager that was just
      // cleared of back-stack entries.
      this.pagerAdapter = new MainPagerAdapter(fragmentManager);
      this.viewPager.setAdapter(this.pagerAdapter);
      this.tabLayout = this.findViewById(R.id.tabLayout);
      // The tab strip takes its titles and tab count from the adapter, so it must be bound after
      // setAdapter.
      this.tabLayout.setViewPager(this.viewPager);

      this.fabCamera = this.findViewById(R.id.fabCamera);
      this.fabCamera.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            superMainActivity.this.fabMenu.collapse();

            try {
               // A still-image camera action; if no app handles it, the exception is swallowed and
               // the tap does nothing beyond collapsing the menu.
               Intent launchIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
               superMainActivity.this.startActivity(launchIntent);
            } catch (Exception ignored) {
            }

         }
      });

      imagePlace.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            startActivity(new Intent(activity, superPlaceActivity.class));
         }
      });
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      Boolean firstTimeShow = prefs.getBoolean("is_first_time", true);

      imageDuplicate.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Clears the shared static scan results and the scanned flag so the scanning screen
            // starts a fresh scan instead of showing the previous folder's counts.
            DuplicateScanState.setScanned(superMainActivity.this, false);
            DuplicateScanState.folderPath = "";
            DuplicateScanState.folderName = "";
            DuplicateScanState.totalCount = 0;
            DuplicateScanState.duplicateCount = 0;
            Intent intent = new Intent(superMainActivity.this, superScanningActivity.class);
            // NEW_TASK is set on the intent, and the options bundle slides the new screen in from
            // the right while this one slides out to the left.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(superMainActivity.this, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());

         }
      });
      this.fabFolder = this.findViewById(R.id.fabFolder);
      this.fabFolder.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            superMainActivity.this.fabMenu.collapse();
            // Each tap builds a new dialog for entering an album name, and Cancel only dismisses
            // it.
            final Dialog dialog = new Dialog(superMainActivity.this);
            dialog.setContentView(R.layout.superdialog_create_new);
            dialog.show();
            final EditText txtNewAlbum = dialog.findViewById(R.id.txtNewAlbum);
            dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
               }
            });
         }
      });
      // Called on every create, but the preference latch inside limits the real work to the first
      // launch.
      recordFirstLaunch();

      // Assigned after the FAB listeners are attached; they read it only when clicked, by which
      // time it is set.
      this.fabMenu = this.findViewById(R.id.fabMenu);
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.main_menu, menu);
      return super.onCreateOptionsMenu(menu);
   }

   public void onDestroy() {
      super.onDestroy();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      return super.onOptionsItemSelected(item);
   }

   public void onPause() {
      super.onPause();
   }

   public void onRestart() {
      super.onRestart();
   }

   public void onResume() {
      super.onResume();
   }

   public void onStart() {
      super.onStart();
   }

   /**
    * FragmentPagerAdapter keeps each created fragment in the manager and reuses it, so getItem
    * runs at most once per position while the pager is alive.
    */
   public class MainPagerAdapter extends FragmentPagerAdapter {
      public MainPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      /**
       * Only positions 0 to 2 are requested, because getCount returns 3.
       */
      public Fragment getItem(int position) {
         if (position == 0) {
            return new TimelineFragment();
         } else if (position == 1) {
            return new FolderFragment();
         } else {
            if (position == 2) {
               return new VideosFragment();
            }

            return null;
         }
      }

      /**
       * Must equal the number of positions handled in getItem and in the titles.
       */
      public int getCount() {
         return 3;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         // The order of titles matches getItem: 0 timeline, 1 folders, 2 videos.
         switch (position) {
            case 0:
               return "Moment";
            case 1:
               return "Album";
            case 2:
               return "Video";
         }

         return null;
      }
   }
}
