/*
 * Runs a ringtone picker screen that reads its setup from the launching intent: ringtone type,
 * title, dual-SIM mode, select-and-save and the calling source. onCreate picks a theme, installs
 * the layout's toolbar as the action bar, and fills a ViewPager with one SoundPickerFragment, or
 * two tabbed ones in dual-SIM mode, reusing fragments the fragment manager already holds. On back
 * press each fragment's buildResult is copied into the result intent and any playing preview is
 * faded out. The add menu item opens an audio chooser whose pick goes to AddRingtoneTask, and
 * applyRingtoneUri reloads every fragment and reselects an item. A SIM hot-swap receiver is
 * registered only between onResume and onPause.
 */
package com.samsung.android.secsoundpicker;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import analytics.AnalyticsConfiguration;
import analytics.AnalyticsLogger;
import analytics.EventLogBuilder;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.support.AppUtils;
import app.support.MiscUtils;
import picker.PickResult;
import picker.SoundPagerAdapter;
import picker.SoundPickerListener;
import picker.TabSelectListener;
import picker.ReloadRunnable;
import picker.DeleteScanListener;
import picker.AddRingtoneTask;
import picker.SoundPickerFragment;
import picker.SoundItem;

import sound.FeatureFlags;
import sound.RingtoneStore;
import sound.SoundPickerUtils;

import util.LibraryUtils;

public class SecSoundPickerActivity extends AppCompatActivity {
  /**
   * Static, so every instance shares this handler; it is used here only to post the delayed
   * navigate-up from the home button.
   */
  public static final Handler mHandler = new Handler();
  public RingtoneStore helper;
  /**
   * Set in onCreate from the intent, with TYPE_ALARM mapped to TYPE_RINGTONE. The value 512 is
   * handled apart throughout: it turns off dual-SIM mode, and back press returns only the sound
   * theme for it.
   */
  public int ringtoneType;
  /**
   * Set to this in onCreate and used wherever a Context or this activity is handed on, so it is
   * null until onCreate has run.
   */
  public SecSoundPickerActivity activity;
  public TabLayout tabLayout;
  public ViewPager viewPager;
  public SoundPagerAdapter pagerAdapter;
  public CharSequence title = null;
  /**
   * Read from the intent in onCreate but forced to false for type 512. When true, two SIM tabs and
   * fragments are built, and results use per-SIM extra keys.
   */
  public boolean dualSimMode = false;
  public boolean neutralButton = false;
  /**
   * When true, onBackPressed adds no extras and setResult stays false, so the caller always gets
   * RESULT_CANCELED.
   */
  public boolean selectAndSave = false;
  public String fromSource = "";
  /**
   * Holds two entries in dual-SIM mode and none otherwise; getSim reads from it by slot.
   */
  public final ArrayList<SoundItem> simList = new ArrayList<>();
  /**
   * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
   * screen is in the foreground.
   */
  public final SimHotSwapReceiver simHotswapReceiver = new SimHotSwapReceiver(1, this);
  /**
   * Each fragment gets this listener through setCallback when the pager is filled in onCreate.
   */
  public final SoundPickerListener fragmentListener = new SoundPickerListener(this);
  /**
   * Added once to the tab layout's selected listeners, and only when more than one fragment is
   * shown.
   */
  public final TabSelectListener tabListener = new TabSelectListener(this);
  public final ReloadRunnable pageListener = new ReloadRunnable(this);
  public final DeleteScanListener scrollListener = new DeleteScanListener(this);

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 300) {
      if (resultCode == RESULT_OK) {
        new AddRingtoneTask(activity).execute(new Uri[] {data.getData()});
      }
    } else if (requestCode == 301) {
      if (FeatureFlags.hapticPlaybackSupported) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!fragmentList.isEmpty()) {
          for (Fragment fragment : fragmentList) {
            ((SoundPickerFragment) fragment).loadVibrationPattern();
            ((SoundPickerFragment) fragment).updateSummaryText();
          }
        }
      }
    }
  }

  @Override
  public final void onBackPressed() {
    Log.d("SecSoundPicker.Activity", "onBackPressed( " + this.hashCode() + " )");
    Intent intent = new Intent();
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    if (!fragmentList.isEmpty()) {
      boolean setResult = false;
      for (Fragment fragment : fragmentList) {
        if (!selectAndSave) {
          PickResult result = ((SoundPickerFragment) fragment).buildResult();
          setResult = result.resultOk;
          // Type 512 returns only the picked sound theme; the other types also return the call
          // background sound and the picked Uri.
          if (ringtoneType != 512) {
            if (!dualSimMode) {
              intent.putExtra("android.samsung.intent.extra.ringtone.CALL_BACKGROUND_SOUND", result.callBackgroundSound);
              intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) result.uri);
              intent.putExtra("android.samsung.intent.extra.ringtone.PICKED_SOUND_THEME", (String) result.soundTheme);
              // The always-ring on/off extra is only sent when the fragment reports that option as
              // shown, and only in single-SIM mode.
              if (result.alwaysRingShown) {
                intent.putExtra("android.samsung.intent.extra.ringtone.ALWAYS_RING_ONOFF", result.alwaysRingOn);
              }
            } else {
              // In dual-SIM mode result.simSlot picks the key set: 0 writes the plain keys and 1
              // writes the "_2" keys. Any other value adds no extras.
              if (result.simSlot == 0) {
                intent.putExtra("android.samsung.intent.extra.ringtone.CALL_BACKGROUND_SOUND", result.callBackgroundSound);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) result.uri);
                intent.putExtra(
                    "android.samsung.intent.extra.ringtone.PICKED_SOUND_THEME", (String) result.soundTheme);
              } else if (result.simSlot == 1) {
                intent.putExtra(
                    "android.samsung.intent.extra.ringtone.CALL_BACKGROUND_SOUND_2", result.callBackgroundSound);
                intent.putExtra("android.samsung.intent.extra.ringtone.PICKED_URI_2", (Uri) result.uri);
                intent.putExtra("android.samsung.intent.extra.ringtone.PICKED_SOUND_THEME_2" , (String) result.soundTheme);
              }
            }
          } else {
            intent.putExtra("android.samsung.intent.extra.ringtone.PICKED_SOUND_THEME", (String) result.soundTheme);
          }
        }
        SoundPickerFragment pickerFragment = (SoundPickerFragment) fragment;
        // A pending backFadeOutDone means back was already pressed while a preview was fading out.
        // That press only cancels it. Otherwise a playing preview, this fragment's own player
        // first and then the shared static one, is faded and backFadeOutDone runs 300 ms later.
        if (pickerFragment.handler.hasCallbacks(pickerFragment.backFadeOutDone)) {
          pickerFragment.handler.removeCallbacks(pickerFragment.backFadeOutDone);
        } else {
          if (pickerFragment.ringtoneType != 512) {
            if ((pickerFragment.previewPlayer != null) && (pickerFragment.previewPlayer.isPlaying())) {
              pickerFragment.previewPlayer.fadeOut();
              pickerFragment.handler.postDelayed(pickerFragment.backFadeOutDone, 300L);
              Log.d("SecSoundPicker.Fragment", "onBackPressed(mPreviewPlayer) ");
            } else if ((SoundPickerFragment.savedPlayer != null) && (SoundPickerFragment.savedPlayer.isPlaying())) {
              SoundPickerFragment.savedPlayer.fadeOut();
              pickerFragment.handler.postDelayed(pickerFragment.backFadeOutDone, 300L);
              Log.d("SecSoundPicker.Fragment", "onBackPressed(sPreviewPlayer) ");
            } else {
              Log.d("SecSoundPicker.Fragment", "onBackPressed() ");
            }
          } else {
            Log.d("SecSoundPicker.Fragment", "onBackPressed() ");
          }
        }
      }
      // setResult holds the value from the last fragment in the loop, and it stays false whenever
      // selectAndSave is set.
      if (setResult) {
        setResult(Activity.RESULT_OK, intent);
      } else {
        setResult(Activity.RESULT_CANCELED);
      }
    }
    super.onBackPressed();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Window flags are applied again because a configuration change can need them recalculated for
    // the new window state.
    SoundPickerUtils.applyWindowFlags(this, getWindow());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sec_soundpicker_container);
    activity = SecSoundPickerActivity.this;
    helper = new RingtoneStore(this);
    Intent intent = getIntent();
    title = intent.getCharSequenceExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);
    neutralButton = intent.getBooleanExtra("neutral_button", false);
    selectAndSave = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.SELECT_AND_SAVE", false);
    fromSource = intent.getStringExtra("from");
    ringtoneType = intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
    // Alarm requests are treated as ringtone requests from here on, so fragments and results never
    // see TYPE_ALARM.
    if (ringtoneType == RingtoneManager.TYPE_ALARM) {
      ringtoneType = RingtoneManager.TYPE_RINGTONE;
    }
    dualSimMode = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.DUAL_SIM_MODE", false);
    if (ringtoneType == 512) {
      dualSimMode = false;
    }
    Log.d("SecSoundPicker.Activity", "onCreate(  , Dual Sim : " + dualSimMode + " , hash : " + this.hashCode() + " )");
    // Clearing first means the dual-SIM block below leaves exactly two entries in simList.
    if (!simList.isEmpty()) {
      simList.clear();
    }

    if (dualSimMode) {
      // The same placeholder SoundItem is added twice, once for each SIM slot, so both slots refer
      // to one object.
      SoundItem soundItem = new SoundItem(ringtoneType, 0, "Galaxy", "Galaxy", "Galaxy", 0, 0, 0);
      simList.add(soundItem);
      simList.add(soundItem);
      boolean enabledSim2Only = false;
      // Opening the picker in dual-SIM mode resets the system setting enabled_sim2_only to 0
      // whenever it is non-zero.
      if (Settings.System.getInt(activity.getContentResolver(), "enabled_sim2_only", 0) != 0) {
        enabledSim2Only = true;
      }
      if (enabledSim2Only) {
        Log.d("SecSoundPicker.Activity" , "onCreate( [DualSimMode] enabledSim2Only : " + enabledSim2Only + " , change to disable !  )");
        Settings.System.putInt(activity.getContentResolver(), "enabled_sim2_only", 0);
      }
    }
    // A caller-specific style is used only when no theme package is active and the wallpaper theme
    // is off. For example, fromSource "call_setting" with both unset gives ThemeCallSetting, but
    // with a theme package set it gives RingtonePickerDefault.
    String theme = Settings.System.getString(getContentResolver(), "current_sec_active_themepackage");
    boolean wallpaperTheme = false;
    if (Settings.System.getInt(getContentResolver(), "wallpapertheme_state", 0) != 0) {
      wallpaperTheme = true;
    }
    Log.d("SecSoundPicker.Utils", "getStyle: " + fromSource + " , theme = " + theme + " , hasColor = " + wallpaperTheme);
    SoundPickerUtils.defaultTheme = R.style.RingtonePickerDefault;
    int style = SoundPickerUtils.defaultTheme;
    // getStringExtra returns null when the "from" extra is missing, so the switch is guarded
    // against null.
    if (fromSource != null && theme == null && !wallpaperTheme) {
      switch (fromSource) {
        case "splanner":
          style = R.style.ThemeSPlanner;
          break;
        case "call_setting_ringtones":
        case "call_setting":
          style = R.style.ThemeCallSetting;
          break;
        default:
          break;
      }
    }
    SoundPickerUtils.defaultTheme = style;
    setTheme(SoundPickerUtils.defaultTheme);
    // Without a caller title, the title comes from the ringtone type: notification gets its own
    // string, and any other value keeps the ringtone title.
    if (title == null) {
      int resId = R.string.ringtone_picker_title;
      switch (ringtoneType) {
        case RingtoneManager.TYPE_RINGTONE:
          resId = R.string.ringtone_picker_title;
          break;
        case RingtoneManager.TYPE_NOTIFICATION:
          resId = R.string.ringtone_picker_title_notification;
          break;
        case RingtoneManager.TYPE_ALARM:
          resId = R.string.ringtone_picker_title_alarm;
          break;
      }
      title = getString(resId);
    }
    setTitle(title);
    // Does the same work as setSupportActionBar on the delegate. It throws if the window decor
    // already supplies an action bar, destroys the old bar, wraps the toolbar in a
    // ToolbarActionBar and routes the window callback through the delegate. If the layout has no
    // toolbar, the action bar callback is cleared instead.
    Toolbar toolbar = findViewById(R.id.action_bar);
    AppCompatDelegateImpl appCompatDelegate = getDelegate();
    if (appCompatDelegate.mHost instanceof Activity) {
      appCompatDelegate.initWindowDecorActionBar();
      ActionBar supportActionBar = appCompatDelegate.mActionBar;
      if (supportActionBar instanceof WindowDecorActionBar) {
        throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
      }
      appCompatDelegate.mMenuInflater = null;
      if (supportActionBar != null) {
        supportActionBar.onDestroy();
      }
      appCompatDelegate.mActionBar = null;
      if (toolbar != null) {
        Object host = appCompatDelegate.mHost;
        ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : appCompatDelegate.mTitle, appCompatDelegate.mAppCompatWindowCallback);
        appCompatDelegate.mActionBar = toolbarActionBar;
        appCompatDelegate.mAppCompatWindowCallback.mActionBarCallback = toolbarActionBar.mDecorToolbar;
        toolbar.setBackInvokedCallbackEnabled(true);
        Window window = appCompatDelegate.mWindow;
        if (window != null) {
          window.setCallback(appCompatDelegate.mAppCompatWindowCallback);
        }
      } else {
        appCompatDelegate.mAppCompatWindowCallback.mActionBarCallback = null;
      }
      appCompatDelegate.invalidateOptionsMenu();
    }
    // After the setup above this returns the toolbar-backed bar, which gets an up arrow and a
    // visible title.
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.show();
      supportActionBar.setDisplayShowTitleEnabled(true);
    }

    CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_app_bar);
    if (collapsingToolbarLayout != null) {
      collapsingToolbarLayout.setTitle(title);
    }
    tabLayout = findViewById(R.id.sec_soundpicker_tab_container);
    // Switch the tab layout to the sub tab style and rebuild the tabs it already holds
    if (tabLayout.tabStyle == 1) {
      tabLayout.tabStyle = 2;
      tabLayout.tabTextColors = tabLayout.getResources()
          .getColorStateList(LibraryUtils.isLightTheme(tabLayout.getContext()) ? R.color.sesl_tablayout_subtab_text_color_light
              : R.color.sesl_tablayout_subtab_text_color_dark);
      ArrayList tabs = tabLayout.tabs;
      if (tabs.size() > 0) {
        // Each existing tab's text, tag, content description and icon is copied into a new tab.
        // After removeAllTabs, the tab at the old selected position is selected again.
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        ArrayList<TabLayout.Tab> newTabs = new ArrayList<>(tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
          TabLayout.Tab tab = tabLayout.newTab();
          tab.text = ((TabLayout.Tab) tabs.get(i)).text;
          tab.tag = ((TabLayout.Tab) tabs.get(i)).tag;
          tab.contentDesc = ((TabLayout.Tab) tabs.get(i)).contentDesc;
          tab.icon = ((TabLayout.Tab) tabs.get(i)).icon;
          if (i == selectedTabPosition) {
            tab.select();
          }
          tab.view.update();
          newTabs.add(tab);
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < newTabs.size(); i++) {
          tabLayout.addTab(newTabs.get(i), i == selectedTabPosition);
          if (tabs.get(i) != null) {
            ((TabLayout.Tab) tabs.get(i)).view.update();
          }
        }
        newTabs.clear();
      }
    }
    viewPager = findViewById(R.id.sec_soundpicker_container);
    viewPager.semSetRoundedCorners(15);
    viewPager.semSetRoundedCornerColor(15,
        ContextCompat.getColor(activity, R.color.sec_widget_round_and_bgcolor));
    pagerAdapter = new SoundPagerAdapter(getSupportFragmentManager());
    // A non-empty fragment list means fragments were restored, for example after the activity was
    // recreated. They are reused with fresh callbacks instead of being created again. One fragment
    // hides the tabs, and more than one gets a tab each, labelled with the SIM display name for
    // positions 0, 1 and so on.
    if (!getSupportFragmentManager().getFragments().isEmpty()) {
      List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
      if (!fragmentList.isEmpty()) {
        if (fragmentList.size() <= 1) {
          tabLayout.setVisibility(View.GONE);
          for (Fragment fragment : fragmentList) {
            ((SoundPickerFragment) fragment).setCallback(fragmentListener);
            pagerAdapter.fragments.add((SoundPickerFragment) fragment);
          }
        } else {
          int position = 0;
          for (Fragment fragment : fragmentList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(SoundPickerUtils.getSimDisplayName(activity, position));
            // A tab is selected only when the list is still empty, so the first tab added becomes
            // the selected one.
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            ((SoundPickerFragment) fragment).setCallback(fragmentListener);
            pagerAdapter.fragments.add((SoundPickerFragment) fragment);
            position++;
          }
          // The page change listener moves the tab indicator when pages are swiped; tabListener is
          // added only if it is not already present, so tab events are never delivered twice.
          TabLayout.TabLayoutOnPageChangeListener pageChangeListener =
              new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
          if (viewPager.mOnPageChangeListeners == null) {
            viewPager.mOnPageChangeListeners = new ArrayList<>();
          }
          viewPager.mOnPageChangeListeners.add(pageChangeListener);
          ArrayList tabSelectedListeners = tabLayout.selectedListeners;
          if (!tabSelectedListeners.contains(tabListener)) {
            tabSelectedListeners.add(tabListener);
          }
        }
      }
    } else {
      // New single-SIM fragments get slot -1, and the dual-SIM loop creates slots 0 and 1, with
      // matching tabs, in that order.
      if (!dualSimMode) {
        tabLayout.setVisibility(View.GONE);
        SoundPickerFragment pickerFragment = createFragment(-1);
        pickerFragment.setCallback(fragmentListener);
        pagerAdapter.fragments.add(pickerFragment);
      } else {
        for (int position = 0; position <= 1; position++) {
          TabLayout.Tab tab = tabLayout.newTab();
          tab.setText(SoundPickerUtils.getSimDisplayName(activity, position));
          tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
          SoundPickerFragment pickerFragment = createFragment(position);
          pickerFragment.setCallback(fragmentListener);
          pagerAdapter.fragments.add(pickerFragment);
        }
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener =
            new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        if (viewPager.mOnPageChangeListeners == null) {
          viewPager.mOnPageChangeListeners = new ArrayList<>();
        }
        viewPager.mOnPageChangeListeners.add(pageChangeListener);
        ArrayList tabSelectedListeners = tabLayout.selectedListeners;
        if (!tabSelectedListeners.contains(tabListener)) {
          tabSelectedListeners.add(tabListener);
        }
      }
    }
    // The adapter is attached only after its fragment list is complete, so the pager sees the
    // final page count.
    viewPager.setAdapter(pagerAdapter);
    SoundPickerUtils.applyWindowFlags(this, getWindow());
    Application application = getApplication();
    Context context = getApplicationContext();
    // MiscUtils.loaded is static, so analytics is configured at most once per process, however
    // many times this activity is created.
    if (!MiscUtils.loaded) {
      MiscUtils.loaded = true;
      String appVersion = Integer.toString(SoundPickerUtils.getSemVersion(context));
      AnalyticsConfiguration configuration = new AnalyticsConfiguration();
      configuration.trackingId = "YOUR_TRACKING_ID";
      configuration.appVersion = appVersion;
      configuration.loggingEnabled = true;
      Trace.beginSection("SamsungAnalytics setConfiguration");
      // Create the analytics instance once, or replace it when it has to be reset
      AnalyticsLogger instance = AnalyticsLogger.instance;
      boolean initialized = instance != null && instance.setup != null;
      // Set-up runs when there is no logger with a setup yet, or when the user is unlocked and the
      // existing setup still has no configuration.
      if (!initialized || (!LibraryUtils.isUserLocked(application.getApplicationContext()) && AnalyticsLogger.instance.setup.configuration == null)) {
        synchronized (AnalyticsLogger.class) {
          // The state is checked again inside the lock so that two threads passing the outer check
          // cannot both create an instance. A new instance is stored in both
          // AnalyticsLogger.instance and AppUtils.tracker.
          AnalyticsLogger current = AnalyticsLogger.instance;
          if (current != null && current.setup != null
              && !LibraryUtils.isUserLocked(application.getApplicationContext()) && AnalyticsLogger.instance.setup.configuration == null) {
            AnalyticsLogger.instance = AppUtils.tracker;
          }
          current = AnalyticsLogger.instance;
          if (current == null || current.setup == null) {
            AppUtils.tracker = AnalyticsLogger.instance = new AnalyticsLogger(application, configuration);
          }
        }
      }
      Trace.endSection();
    }

    // A touch outside the window closes the activity, as if the screen had been dismissed.
    setFinishOnTouchOutside(true);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    Log.d("SecSoundPicker.Activity", "onCreateOptionsMenu");
    // The add item with id 1 is shown only when the caller passed neutral_button=true;
    // onOptionsItemSelected matches on that id.
    if (neutralButton) {
      MenuItem addMenuButton = menu.add(0, 1, 0, R.string.ringtone_add);
      try {
        addMenuButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addMenuButton.setIcon(R.drawable.tw_ic_ab_add_mtrl);
        // A missing item or icon throws a NullPointerException here, which is logged so that menu
        // creation still finishes.
        addMenuButton.getIcon().setColorFilter(getResources().getColor(R.color.add, null), PorterDuff.Mode.SRC_ATOP);
      } catch (NullPointerException e) {
        Log.e("SecSoundPicker.Activity", "MenuItem or Drawable is null");
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The home button posts the navigate-up runnable after 100 ms instead of acting at once. Id 1
    // opens the audio chooser with request code 300, whose result onActivityResult handles; a
    // RuntimeException from starting it is only logged.
    if (itemId != android.R.id.home) {
      if (itemId == 1) {
        Log.d("SecSoundPicker.Activity", "Add item is clicked");
        try {
          startActivityForResult(createRingtoneIntent(), 300);
        } catch (RuntimeException e) {
          Log.d("SecSoundPicker.Activity", "Add Ringtone : " + e);
        }
        // The window transition is turned off even when the chooser failed to start.
        overridePendingTransition(0, 0);
        return true;
      }
      return super.onOptionsItemSelected(item);
    }
    mHandler.postDelayed(new NavigateUpRunnable(9, SecSoundPickerActivity.this), 100L);
    return true;
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Pairs with registration in onResume, so the receiver is registered and unregistered once per
    // foreground period.
    unregisterReceiver(simHotswapReceiver);
  }

  @Override
  public final void onResume() {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter("com.samsung.intent.action.SIMHOTSWAP");
    // Registered as exported, so hot-swap broadcasts sent from outside this app can reach the
    // receiver.
    registerReceiver(simHotswapReceiver, intentFilter, RECEIVER_EXPORTED);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Sends one screen-view event each time the screen starts, with the page name set through the
    // "pn" key.
    AnalyticsLogger tracker = AnalyticsLogger.getInstance();
    EventLogBuilder screenView = new EventLogBuilder(1);
    if (TextUtils.isEmpty("4011")) {
      LibraryUtils.logAnalyticsError("Failure to set Screen View : " + "Screen name cannot be null.");
    } else {
      screenView.set("pn", "4011");
    }
    tracker.sendLog(screenView.build());
  }

  @Override
  public final void onUserLeaveHint() {
    // Runs when the user leaves through home or another app, fading out previews just as back
    // press does but with each fragment's own leave callback.
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    if (!fragmentList.isEmpty()) {
      for (Fragment fragment : fragmentList) {
        SoundPickerFragment pickerFragment = (SoundPickerFragment) fragment;
        // This mirrors onBackPressed with leaveFadeOutDone. A pending leaveFadeOutDone is
        // cancelled; otherwise a playing preview fades and leaveFadeOutDone runs 300 ms later.
        // With nothing playing, nothing is posted.
        if (pickerFragment.handler.hasCallbacks(pickerFragment.leaveFadeOutDone)) {
          pickerFragment.handler.removeCallbacks(pickerFragment.leaveFadeOutDone);
        } else if (pickerFragment.ringtoneType != 512) {
          if ((pickerFragment.previewPlayer != null) && (pickerFragment.previewPlayer.isPlaying())) {
            pickerFragment.previewPlayer.fadeOut();
            pickerFragment.handler.postDelayed(pickerFragment.leaveFadeOutDone, 300L);
            Log.d("SecSoundPicker.Fragment", "onUserLeaveHint(mPreviewPlayer) ");
          } else if ((SoundPickerFragment.savedPlayer != null) && (SoundPickerFragment.savedPlayer.isPlaying())) {
            SoundPickerFragment.savedPlayer.fadeOut();
            pickerFragment.handler.postDelayed(pickerFragment.leaveFadeOutDone, 300L);
            Log.d("SecSoundPicker.Fragment", "onUserLeaveHint(sPreviewPlayer) ");
          }
        }
      }
    }
    super.onUserLeaveHint();
  }

  /**
   * Builds a fragment whose arguments carry the SIM slot and its ringtone type. Only slot 1 in
   * dual-SIM mode changes the type: notification becomes 256 and anything else becomes 128. Slot 0
   * and the single-SIM slot -1 keep ringtoneType, so slot 0 with TYPE_RINGTONE stays 1.
   */
  public final SoundPickerFragment createFragment(int simSlot) {
    Bundle bundle = new Bundle();
    SoundPickerFragment pickerFragment = new SoundPickerFragment();
    bundle.putInt("EXTRA_FRAGMENT_SIM_SLOT", simSlot);
    int type= ringtoneType;
    if (dualSimMode && simSlot == 1) {
      type = (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) ? 256 : 128;
    }
    bundle.putInt("EXTRA_FRAGMENT_RINGTONE_TYPE", type);
    pickerFragment.setArguments(bundle);
    return pickerFragment;
  }

  /**
   * Builds a GET_CONTENT request for any audio type that leaves out the alarm, notification and
   * ringtone directories through an extra. When the sound picker package named below is installed
   * and enabled, the intent is made explicit to its activity. Otherwise, including when the
   * package is not found, the system resolves it.
   */
  public final Intent createRingtoneIntent() {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("audio/*");
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("enable_ringtone_recommender", true);
    intent.putExtra("DocumentsUIPolicy", 1);
    intent.putExtra("extra_except_audio_type", new String[] {Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES});
    PackageManager packageManager = activity.getPackageManager();
    boolean enabled = false;
    if (packageManager != null) {
      try {
        enabled = packageManager.getApplicationInfo("com.samsung.android.app.soundpicker", 0).enabled;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    String soundPickerState = enabled ? "SoundPickerActivity is enabled" : "SoundPickerActivity is disabled";
    if (enabled) {
      intent.setComponent(new ComponentName("com.samsung.android.app.soundpicker",
          "com.samsung.android.app.soundpicker.SoundPickerActivity"));
    }
    Log.i("SecSoundPicker.Activity", soundPickerState);
    return intent;
  }

  /**
   * Returns null when simList is empty, as it is outside dual-SIM mode. Otherwise the slot must be
   * 0 or 1, because the list holds exactly two entries.
   */
  public final SoundItem getSim(int simSlot) {
    if (!simList.isEmpty()) {
      return simList.get(simSlot);
    } else return null;
  }

  /**
   * Rebuilds each fragment's data in a fixed order: clear, set up the ringtone manager,
   * categories, call background item, default items and then ringtone items, before telling the
   * adapter the data changed. A new Uri is selected only in the fragment it belongs to. With
   * dual-SIM on and page 1 showing, slot 1 selects the Uri while slot 0 keeps its checked item.
   */
  public final void applyRingtoneUri(Uri ringtoneUri) {
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    int fragmentIndex = -1;
    if (dualSimMode) {
      fragmentIndex = viewPager.getCurrentItem();
    }
    if (!fragmentList.isEmpty()) {
      for (Fragment fragment : fragmentList) {
        SoundPickerFragment pickerFragment = (SoundPickerFragment) fragment;
        pickerFragment.clearLists();
        pickerFragment.initRingtoneManager();
        pickerFragment.buildCategoryList();
        pickerFragment.addCallBackgroundItem();
        pickerFragment.updateDefaultItems();
        pickerFragment.loadRingtoneItems();
        if (pickerFragment.adapter != null) {
          pickerFragment.adapter.mObservable.notifyChanged();
        }
        int position;
        if (ringtoneUri != null && (!pickerFragment.helper.dualSimMode || fragmentIndex == pickerFragment.simSlot)) {
          position = pickerFragment.getListPosition(
              pickerFragment.ringtoneManager.getRingtonePosition(ringtoneUri));
        } else {
          position = pickerFragment.findItemPosition(pickerFragment.getCheckedItem());
        }
        pickerFragment.setCheckedPosition(position);
        // The list scrolls only for a new Uri; re-checking the previous item leaves the scroll
        // position unchanged.
        if (pickerFragment.recyclerView != null && (ringtoneUri != null)) {
          pickerFragment.recyclerView.scrollToPosition(pickerFragment.selectedPos);
        }
        if (pickerFragment.adapter != null) {
          pickerFragment.adapter.setSelectedPosition(pickerFragment.selectedPos);
        }
        // prevSelectedPos is kept equal to the new selection, so the next change starts from this
        // position.
        pickerFragment.prevSelectedPos = pickerFragment.selectedPos;
        if (FeatureFlags.hapticPlaybackSupported && pickerFragment.ringtoneType != 512) {
          // Silent, default and brand-sound rows have no ringtone Uri to check, so only other rows
          // update hasRingtoneVibration from the selected Uri's haptic channels.
          if ((pickerFragment.selectedPos != pickerFragment.silentPos) && (pickerFragment.selectedPos != pickerFragment.defaultPos) && (pickerFragment.selectedPos != pickerFragment.brandSoundPos)) {
            SoundItem selectedItem = (pickerFragment.adapter != null) ? pickerFragment.adapter.getItem(pickerFragment.selectedPos) : null;
            Uri uri = (selectedItem != null) ? pickerFragment.ringtoneManager.getRingtoneUri(selectedItem.position) : null;
            if (uri != null) {
              pickerFragment.hasRingtoneVibration = RingtoneManager.hasHapticChannels(uri);
            }
          }
          pickerFragment.updateSummaryText();
        }
        // Runs last, after this fragment's selection is final, so the other SIM's selection is
        // updated from the final state.
        pickerFragment.updateOtherSimSelection();
      }
    }
  }
}
