/*
 * Builds one page of a sound picker. It reads the available sounds from RingtoneManager's cursor,
 * or for ringtone type 0x200 uses a fixed set of theme categories. It files them into categories,
 * flattens them into listItems for a SoundListAdapter shown in a RecyclerView, and turns the
 * checked row into a PickResult. onCreateView drives setup in a fixed order: initRingtoneManager,
 * clearLists, buildCategoryList, updateDefaultItems, addCallBackgroundItem, loadRingtoneItems,
 * then the view setup methods, and then it restores or derives the checked row. playItem previews
 * a row through PreviewPlayer after a short delay, or plays only a vibration pattern for the
 * silent row; stopAnyPlayingRingtone and onStop end playback. Two static fields carry a playing
 * preview and vibrator across an activity recreation, and in dual-SIM mode the activity's simList
 * carries each slot's choice between the fragments.
 */
package picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.drm.DrmInfo;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.picker.ui.DividerDecoration;
import sound.FeatureFlags;
import sound.PreviewPlayer;
import sound.RingtoneStore;
import sound.SoundPickerUtils;
import sound.SystemSoundHelper;
import app.support.MiscUtils;
import app.ui.ClickHandler;

import com.samsung.android.media.SemSoundAssistantManager;
import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;
import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundPickerFragment extends Fragment {
    /**
     * Maps a lowercase file extension to the MIME type that isDrmProtected passes to
     * DrmManagerClient.canHandle. An extension that is not in the map makes isDrmProtected return
     * false.
     */
    public static final HashMap mimeTypes;
    public static final Handler handler;
    /**
     * Holds a preview that was still playing when onStop ran during a configuration change, so it
     * outlives this instance. The next stopAnyPlayingRingtone call, on any instance, releases it
     * and clears the field.
     */
    public static PreviewPlayer savedPlayer;
    /**
     * Plays the same role for a vibrator. onStop stores one only if this instance was vibrating
     * and nothing is stored yet. stopAnyPlayingRingtone cancels and clears it only when its
     * vibration-cancel condition holds.
     */
    public static Vibrator savedVibrator;
    public AudioManager audioManager;
    /**
     * List index of the last type-2 entry that loadRingtoneItems added under the haptic-group
     * test, or -1 if there is none. buildResult gives this row a null Uri and sets the
     * call-background flag from it.
     */
    public int brandSoundPos;
    public ConstraintLayout alwaysRingContainer;
    public TextView alwaysRingTitle;
    public SeslToggleSwitch alwaysRingSwitch;
    /**
     * Counts entries filed under "Custom": the call-background row and every sound outside the
     * internal volume.
     */
    public int customCount;
    public RingtoneManager ringtoneManager;
    public DrmManagerClient drmClient;
    public SeslToggleSwitch vibWhileRingingSwitch;
    public ConstraintLayout vibWhileRingingContainer;
    public SoundListAdapter adapter;
    public LinearLayout centerView;
    /**
     * Category keys in display order. categoryItems holds, at the same index, the list for that
     * key, and each list starts with its header entry. Items are filed with categories.indexOf, so
     * buildCategoryList must fill both lists together and keep them parallel.
     */
    public final ArrayList categories;
    public final ArrayList categoryItems;
    public boolean hasCustomSound;
    public boolean hasRingtoneVibration;
    /**
     * Number of fixed rows at the front of listItems. getListPosition, findItemPosition and
     * findPositionByType start scanning at this index, and playItem subtracts it for type 0x200.
     */
    public int headerCount;
    public boolean hideDefaultItems;
    public boolean isVibrating;
    public View leftDummyView;
    /**
     * The flat list the adapter shows. Its first headerCount entries are fixed rows: the default
     * and silent rows, or the blank row for type 0x200.
     */
    public final ArrayList listItems;
    public Context mContext;
    public Cursor cursor;
    public int streamType;
    public final PlayRunnable playbackRunnable;
    public final AudioFocusListener audioFocusListener;
    public PreviewPlayer previewPlayer;
    public RecyclerView recyclerView;
    public int ringtoneType;
    /**
     * Adapter position of the checked row, or -1 when nothing is checked. prevSelectedPos is the
     * row updateCheckedState last drew as checked; the two differ only until updateCheckedState
     * runs.
     */
    public int selectedPos;
    public TextView summaryText;
    /**
     * defaultPos and silentPos hold the list indexes of the fixed default and silent rows, or -1
     * when the helper asks for no such row.
     */
    public int defaultPos;
    public int silentPos;
    /**
     * playItem writes the tapped list position here, and buildResult writes the chosen item's
     * cursor position.
     */
    public int playPosition;
    public SecVolumeSeekBarView volumeSeekBar;
    public PickerHelper helper;
    public String prevSystemSound;
    public int prevSelectedPos;
    public View rightDummyView;
    public String brandSoundVersion;
    public boolean syncVibrationOn;
    public boolean vibrateWhenRinging;
    public int simSlot;
    public String vibPatternName;
    /**
     * Pattern id read from the vibration provider. It stays -1 at first and after the silent
     * pattern is chosen, and -1 blocks both playVibrationNow and the vibration cancel in
     * stopAnyPlayingRingtone.
     */
    public int vibPatternIndex;
    public Vibrator vibrator;
    public SystemSoundHelper vibrationWorker;
    /**
     * The SoundItem last stored by setCheckedPosition. Unlike selectedPos, it is left unchanged
     * when the position has no item.
     */
    public SoundItem checkedItem;
    public final FadeOutRunnable leaveFadeOutDone;
    public final FadeOutRunnable backFadeOutDone;
    /**
     * Two separate SoundPickerListener instances are kept: previewListener goes to the
     * PreviewPlayer in onCreateView, and adapterListener goes to the adapter in setupRecyclerView.
     */
    public final SoundPickerListener previewListener;
    public final SoundPickerListener adapterListener;
    public SoundPickerListener callback;

    static {
        // This Handler binds to the Looper of the thread that first initializes the class, and
        // every instance shares it. playItem and onStop post and remove playbackRunnable on it.
        handler = new Handler();
        mimeTypes = new HashMap();
        SoundPickerFragment.mimeTypes.put("dcf", "application/vnd.oma.drm.content");
        SoundPickerFragment.mimeTypes.put("pya", "audio/vnd.ms-playready.media.pya");
        SoundPickerFragment.mimeTypes.put("wmv", "video/x-ms-wmv");
        SoundPickerFragment.mimeTypes.put("wma", "audio/x-ms-wma");
        SoundPickerFragment.mimeTypes.put("pyv", "video/vnd.ms-playready.media.pyv");
        SoundPickerFragment.mimeTypes.put("avi", "video/mux/AVI");
        SoundPickerFragment.mimeTypes.put("mkv", "video/mux/MKV");
        SoundPickerFragment.mimeTypes.put("divx", "video/mux/DivX");
        SoundPickerFragment.mimeTypes.put("isma", "audio/isma");
        SoundPickerFragment.mimeTypes.put("ismv", "video/ismv");
    }

    public SoundPickerFragment() {
        super();
        // Every position field starts at -1, meaning that row does not exist. simSlot stays -1
        // until onCreate reads it from the saved state or the arguments.
        this.simSlot = -1;
        this.selectedPos = -1;
        this.prevSelectedPos = -1;
        this.silentPos = -1;
        this.defaultPos = -1;
        this.brandSoundPos = -1;
        this.playPosition = -1;
        this.categories = new ArrayList();
        this.categoryItems = new ArrayList();
        this.listItems = new ArrayList();
        this.adapter = null;
        this.headerCount = 0;
        this.customCount = 0;
        this.hideDefaultItems = false;
        // onCreateView replaces this with the device property. If that property is empty, it goes
        // back to "3.1.1" only when default items are not hidden. An empty version drops the
        // BrandSound category.
        this.brandSoundVersion = "3.1.1";
        this.hasCustomSound = false;
        this.vibrateWhenRinging = false;
        this.hasRingtoneVibration = false;
        this.syncVibrationOn = false;
        this.vibPatternName = "";
        this.vibPatternIndex = -1;
        this.vibrator = null;
        this.isVibrating = false;
        this.prevSystemSound = null;
        // These are defaults only. onCreate replaces the type from the saved state or arguments,
        // and initRingtoneManager infers the stream from the cursor's type.
        this.streamType = AudioManager.STREAM_RING;
        this.ringtoneType = RingtoneManager.TYPE_RINGTONE;
        this.drmClient = null;
        this.callback = null;
        this.leaveFadeOutDone = new FadeOutRunnable(this, 0);
        this.audioFocusListener = new AudioFocusListener(this);
        this.backFadeOutDone = new FadeOutRunnable(this, 1);
        this.playbackRunnable = new PlayRunnable(this);
        this.previewListener = new SoundPickerListener(this);
        this.adapterListener = new SoundPickerListener(this);
    }

    /**
     * Static accessors like this one take the fragment as an argument and read or write its fields
     * directly, so other picker classes can reach its state.
     */
    public static PreviewPlayer getPreviewPlayer(SoundPickerFragment fragment) {
        return fragment.previewPlayer;
    }

    /**
     * The toast uses the day/night device theme.
     */
    public static void showToast(SoundPickerFragment fragment, int resId) {
        Toast.makeText(new ContextThemeWrapper(fragment.mContext, android.R.style.Theme_DeviceDefault_DayNight), fragment.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes a selection whose playback failed. It redraws the row at selectedPos, moves the check
     * back to prevSelectedPos, and tells the adapter. prevSelectedPos is left as it is, so both
     * fields end up equal and a later updateCheckedState sees nothing to move.
     */
    public static void onError(SoundPickerFragment fragment) {
        Log.d("SecSoundPicker.Fragment", "onError()");
        if(fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(fragment.selectedPos);
            fragment.setCheckedPosition(fragment.prevSelectedPos);
            fragment.adapter.setSelectedPosition(fragment.selectedPos);
        }
    }

    public static boolean requestAudioFocus(SoundPickerFragment fragment) {
        // Asks for transient focus (AUDIOFOCUS_GAIN_TRANSIENT, value 2) on the picker's stream. A
        // result of 0 is AUDIOFOCUS_REQUEST_FAILED and makes the method return false. onPause
        // abandons focus with the same listener.
        if(fragment.audioManager.requestAudioFocus(fragment.audioFocusListener, fragment.streamType, 2) == 0) {
            Log.w("SecSoundPicker.Fragment", "requestAudioFocus is failed");
            return false;
        }

        return true;
    }

    public static int getPlayPosition(SoundPickerFragment fragment) {
        return fragment.playPosition;
    }

    public static void setPlayPosition(SoundPickerFragment fragment, int position) {
        fragment.playPosition = position;
    }

    public static int getDefaultPos(SoundPickerFragment fragment) {
        return fragment.defaultPos;
    }

    public static int getRingtoneType(SoundPickerFragment fragment) {
        return fragment.ringtoneType;
    }

    public static Context getContext(SoundPickerFragment fragment) {
        return fragment.mContext;
    }

    public static boolean getHasRingtoneVibration(SoundPickerFragment fragment) {
        return fragment.hasRingtoneVibration;
    }

    public static void setHasRingtoneVibration(SoundPickerFragment fragment, boolean hasVibration) {
        fragment.hasRingtoneVibration = hasVibration;
    }

    public static void refreshCheckedState(SoundPickerFragment fragment) {
        fragment.updateCheckedState();
    }

    public static void startVibration(SoundPickerFragment fragment) {
        fragment.playVibrationNow();
    }

    public static int getSelectedPos(SoundPickerFragment fragment) {
        return fragment.selectedPos;
    }

    public static int getBrandSoundPos(SoundPickerFragment fragment) {
        return fragment.brandSoundPos;
    }

    public static RingtoneManager getRingtoneManager(SoundPickerFragment fragment) {
        return fragment.ringtoneManager;
    }

    public static boolean checkDrmProtected(SoundPickerFragment fragment, Context context, Uri uri) {
        return fragment.isDrmProtected(context, uri);
    }

    public static boolean isVibrateWhenRinging(SoundPickerFragment fragment) {
        return fragment.vibrateWhenRinging;
    }

    public static boolean isSyncVibrationOn(SoundPickerFragment fragment) {
        return fragment.syncVibrationOn;
    }

    /**
     * Type 0x200 rows are not played here. They go to vibrationWorker's handler as message 0, with
     * arg1 set to the row's index after the fixed rows. For example, headerCount 1 and position 3
     * send arg1 2.
     */
    public static void playItem(SoundPickerFragment fragment, int position) {
        if(fragment.ringtoneType == 0x200) {
            SystemSoundHelper worker = fragment.vibrationWorker;
            if(worker != null) {
                int index = position - fragment.headerCount;
                Handler workerHandler = worker.handler;
                workerHandler.sendMessageDelayed(workerHandler.obtainMessage(0, index, 0, null), 0L);
            }
        }
        else {
            // Any earlier preview or vibration is stopped before the new row is recorded in
            // playPosition.
            fragment.stopAnyPlayingRingtone();
            fragment.playPosition = position;
            // The silent row has no sound. Clearing hasRingtoneVibration makes the sync test in
            // playVibrationNow pass; the check and summary are refreshed, and then only the
            // vibration pattern plays.
            if(fragment.helper.hasSilentItem && position == fragment.silentPos) {
                fragment.hasRingtoneVibration = false;
                fragment.updateCheckedState();
                fragment.updateSummaryText();
                fragment.playVibrationNow();
            }
            else {
                Handler mainHandler = SoundPickerFragment.handler;
                PlayRunnable runnable = fragment.playbackRunnable;
                // Any pending post is removed before posting again, so when taps come less than 10
                // ms apart only the last one starts playback.
                if(mainHandler.hasCallbacks(runnable)) {
                    mainHandler.removeCallbacks(runnable);
                }

                mainHandler.postDelayed(runnable, 10L);
            }
        }
    }

    public static PickerHelper getHelper(SoundPickerFragment fragment) {
        return fragment.helper;
    }

    public static SoundListAdapter getAdapter(SoundPickerFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isInCall(SoundPickerFragment fragment) {
        // A mode of 0 is AudioManager.MODE_NORMAL. Any other mode, such as ringtone, in call or in
        // communication, counts as a call.
        return fragment.audioManager.getMode() != 0;
    }

    /**
     * Reads the _data column for a content Uri. It returns null unless the query gives exactly one
     * row. Only a NullPointerException is caught and logged; other exceptions reach the caller
     * after the cursor has been closed.
     */
    public static String getAudioFilePath(Context context, Uri uri) {
        String[] projection = new String[]{"_data"};
        try {
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            String path = null;
            try {
                if((cursor != null) && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    path = cursor.getString(0);
                }
                else {
                    Log.e("SecSoundPicker.Fragment", "Not found. uri: " + uri);
                }

                if(cursor != null) {
                    cursor.close();
                }
            }
            catch(Throwable e) {
                // The cursor is closed before the exception is rethrown, and any failure while
                // closing is attached to it as a suppressed exception, as try-with-resources would
                // do.
                if(cursor != null) {
                    try {
                        cursor.close();
                    }
                    catch(Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }

                throw e;
            }

            return path;
        }
        catch(NullPointerException e) {
            Log.e("SecSoundPicker.Fragment", "getAudioFilePath() failed", e);
        }

        return null;
    }

    /**
     * Runs from onCreateView and again after re-inflation in onConfigurationChanged. It reattaches
     * the existing adapter, so the list contents survive the new view.
     */
    public final void setupRecyclerView(View view) {
        this.recyclerView = view.findViewById(R.id.recycler);
        int inset = (int)this.mContext.getResources().getDimension(R.dimen.inset_for_divider);
        int padding = (int)this.mContext.getResources().getDimension(R.dimen.sec_widget_list_padding_start_end);
        Drawable divider = this.mContext.getResources().getDrawable(R.drawable.sec_line_divider);
        DividerDecoration decoration = new DividerDecoration(divider, inset, padding, this.mContext);
        this.recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setSoundEffectsEnabled(false);
        RecyclerView listView = this.recyclerView;
        if((listView.mLayout instanceof LinearLayoutManager)) {
            listView.h1 = true;
            listView.requestLayout();
        }

        this.recyclerView.i1 = false;
        if(this.adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
            // The adapter's fragment field receives adapterListener, not the fragment itself.
            this.adapter.fragment = this.adapterListener;
        }

        // Enable the fast scroller, creating it when the view has none yet
        boolean showScroller = true;
        FastScroller scroller = listView.fastScroller;
        if(scroller != null) {
            // showScroller is true when no scroller existed yet, or when the existing one cannot
            // scroll. Only then is the thumb position refreshed after enabling.
            showScroller = !scroller.canScroll();
            // Enabling sets the scroller's state and schedules hideLater when the content can
            // scroll; otherwise the state is reset to 0. An already enabled scroller is left as it
            // is.
            if(!scroller.enabled) {
                scroller.enabled = true;
                if(scroller.canScroll()) {
                    if(scroller.state != 1) {
                        scroller.setState(1);
                    }

                    scroller.hideLater();
                }
                else {
                    scroller.setState(0);
                }
            }
        }
        else {
            FastScroller newScroller = new FastScroller(listView);
            listView.fastScroller = newScroller;
            if(!newScroller.enabled) {
                newScroller.enabled = true;
                if(newScroller.canScroll()) {
                    if(newScroller.state != 1) {
                        newScroller.setState(1);
                    }

                    newScroller.hideLater();
                }
                else {
                    newScroller.setState(0);
                }
            }

            // A newly created scroller takes the side the view draws its vertical scrollbar on.
            listView.fastScroller.setScrollbarPosition(listView.getVerticalScrollbarPosition());
        }

        if(listView.fastScroller != null && showScroller) {
            listView.fastScroller.updateThumbPosition();
        }

        // The scroller is still created and enabled with this layout manager; the code only logs a
        // warning.
        if((listView.mLayout instanceof StaggeredGridLayoutManager)) {
            Log.w("SeslRecyclerView", "FastScroller cannot be used with StaggeredGridLayoutManager.");
        }
    }

    @Override
    public final void onPause() {
        // Fragment checks mCalled after each lifecycle callback and throws SuperNotCalledException
        // if it is false. These overrides set it directly instead of calling super.
        this.mCalled = true;
        // Releases the transient focus that requestAudioFocus took with this same listener.
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        Log.d("SecSoundPicker.Fragment", "onPause(" + this.helper.simSlot + ")");
    }

    /**
     * Reads the vibration settings for the current type. vibrateWhenRinging comes from the global
     * switch and is forced true for notification types. syncVibrationOn comes from the type's sync
     * key. The pattern name and id come from the personal vibration provider. onCreateView calls
     * it only when hapticPlaybackSupported is set.
     */
    public final void loadVibrationPattern() {
        this.vibrateWhenRinging = Settings.System.getInt(this.mContext.getContentResolver(), "vibrate_when_ringing", 0) != 0;
        int type = this.ringtoneType;
        String providerUri = null;
        String syncKey;
        // Type 1 and type 0x80 use separate keys, with the "_2" suffix for 0x80. A type that is
        // neither of these nor a notification type gets no sync key, so syncVibrationOn keeps its
        // earlier value.
        if(type == RingtoneManager.TYPE_RINGTONE) {
            syncKey = "sync_vibration_with_ringtone";
        }
        else if(type == 0x80) {
            syncKey = "sync_vibration_with_ringtone_2";
        }
        else if(SoundPickerUtils.isNotificationType(type)) {
            this.vibrateWhenRinging = true;
            syncKey = "sync_vibration_with_notification";
        }
        else {
            syncKey = null;
        }

        if(!TextUtils.isEmpty(syncKey)) {
            this.syncVibrationOn = Settings.System.getInt(this.mContext.getContentResolver(), syncKey, 0) != 0;
        }

        ContentResolver resolver = this.mContext.getContentResolver();
        String patternName = "";
        int currentType = this.ringtoneType;
        String queryUri = "content://com.android.settings.personalvibration.PersonalVibrationProvider/notification";
        int patternIndex;
        if(currentType == RingtoneManager.TYPE_RINGTONE) {
            // The setting holds the chosen pattern id, with the fallback given inline. For
            // example, type 1 with no setting queries registerinfo for vibration_pattern=50035.
            patternIndex = Settings.System.getInt(resolver, "ringtone_vibration_sep_index", 50035);
            providerUri = "content://com.android.settings.personalvibration.PersonalVibrationProvider/registerinfo";
        }
        else if(currentType != 0x80) {
            if(SoundPickerUtils.isNotificationType(currentType)) {
                patternIndex = Settings.System.getInt(resolver, "notification_vibration_sep_index", 50034);
                providerUri = "content://com.android.settings.personalvibration.PersonalVibrationProvider/notification";
            }
            else {
                patternIndex = 0;
            }
        }
        else {
            patternIndex = Settings.System.getInt(resolver, "ringtone_vibration_sep_index_2", 50035);
            providerUri = "content://com.android.settings.personalvibration.PersonalVibrationProvider/registerinfo";
        }

        // This id selects the silent pattern. The name becomes the silent string and
        // vibPatternIndex becomes -1, which keeps playVibrationNow from starting anything.
        if(patternIndex == 50084) {
            patternName = this.mContext.getString(R.string.ringtone_silent);
            this.vibPatternIndex = -1;
        }
        else {
            // providerUri is null only for types that are not 1, 0x80 or a notification type.
            // Among those, types that SoundPickerUtils counts as ringtone types still query
            // registerinfo.
            if(providerUri == null) {
                if(SoundPickerUtils.isRingtoneType(currentType)) {
                    queryUri = "content://com.android.settings.personalvibration.PersonalVibrationProvider/registerinfo";
                }
                else if(!SoundPickerUtils.isNotificationType(currentType)) {
                    queryUri = providerUri;
                }
            }
            else {
                queryUri = providerUri;
            }

            try {
                Cursor cursor = resolver.query(Uri.parse(queryUri), null, "vibration_pattern=?", new String[]{Integer.toString(patternIndex)}, null);
                if(cursor != null) {
                    try {
                        // Only the first matching row counts. With no row, the name stays empty
                        // and vibPatternIndex keeps its earlier value.
                        if(cursor.moveToFirst()) {
                            patternName = cursor.getString(cursor.getColumnIndexOrThrow("vibration_name"));
                            this.vibPatternIndex = cursor.getInt(cursor.getColumnIndexOrThrow("vibration_pattern"));
                        }
                    }
                    catch(Throwable e) {
                        try {
                            cursor.close();
                        }
                        catch(Throwable closeError) {
                            e.addSuppressed(closeError);
                        }

                        throw e;
                    }
                }

                if(cursor != null) {
                    cursor.close();
                }
            }
            catch(Exception e) {
                // A failed query is printed and leaves the pattern name empty.
                e.printStackTrace();
            }
        }

        this.vibPatternName = patternName;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        Log.d("SecSoundPicker.Fragment", "onResume(" + this.helper.simSlot + ")");
        // While the picker was paused, the screen size, the other SIM's choice or the vibrate
        // switch may have changed, so all three are read again here.
        this.updateSideViewMargin();
        this.updateOtherSimSelection();
    }

    public final void setupVibWhileRinging(View view) {
        // The vibrate-while-ringing block appears only when haptics are supported, the type is not
        // 0x200, the always-ring row is hidden, and the caller is a settings package. Otherwise
        // the three vibration flags read by loadVibrationPattern are cleared, so buildResult and
        // stopAnyPlayingRingtone see vibration as off.
        if((FeatureFlags.hapticPlaybackSupported) && (this.ringtoneType != 0x200) && !this.helper.showAlwaysRing && (SoundPickerUtils.isSettingsPackage(this.helper.fromApp))) {
            this.vibWhileRingingContainer = view.findViewById(R.id.sec_vib_while_ringing_container);
            this.vibWhileRingingContainer.semSetRoundedCorners(15);
            this.vibWhileRingingContainer.semSetRoundedCornerColor(15, this.mContext.getColor(R.color.sec_widget_round_and_bgcolor));
            this.vibWhileRingingContainer.setVisibility(View.VISIBLE);
            TextView title = view.findViewById(R.id.sec_title);
            this.summaryText = view.findViewById(R.id.sec_summary);
            LinearLayout switchContainer = (LinearLayout)view.findViewById(R.id.sec_switch_container);
            ((RelativeLayout)view.findViewById(R.id.sec_sync_vib_container)).setOnClickListener(new ClickHandler(5, this));
            // Notification types show the pattern title without the switch. Other types get a
            // switch that starts from vibrateWhenRinging.
            if(SoundPickerUtils.isNotificationType(this.ringtoneType)) {
                title.setText(R.string.sec_notification_vibration_pattern);
                switchContainer.setVisibility(View.GONE);
            }
            else {
                this.vibWhileRingingSwitch = view.findViewById(R.id.sec_switch_widget);
                this.vibWhileRingingSwitch.setChecked(this.vibrateWhenRinging);
                this.vibWhileRingingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
            }
        }
        else {
            this.vibrateWhenRinging = false;
            this.hasRingtoneVibration = false;
            this.syncVibrationOn = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Log.d("SecSoundPicker.Fragment", "onSaveInstanceState : slot = " + this.helper.simSlot + "is vibrating = " + this.isVibrating + "Simslot = " + this.simSlot + "type = " + this.ringtoneType + " , hash =" + this.hashCode());
        // The id and title of the checked item are saved so onCreateView can find the same row
        // again through findItemPosition. Nothing is saved when no row is checked.
        if(this.selectedPos != -1) {
            outState.putInt("clicked_item_ringtone_id", this.getCheckedItem().soundId);
            outState.putString("clicked_item_ringtone_title", this.getCheckedItem().title);
        }

        outState.putBoolean("is_vibrating", this.isVibrating);
        outState.putInt("EXTRA_FRAGMENT_SIM_SLOT", this.simSlot);
        outState.putInt("EXTRA_FRAGMENT_RINGTONE_TYPE", this.ringtoneType);
    }

    /**
     * The seek bar controls streamType and appears only when the type is not 0x200 and the helper
     * asks for it. The divider is hidden with the seek bar, and also whenever the vibrate block
     * cannot appear.
     */
    public final void setupVolumeSeekBar(View view) {
        View dividerContainer = view.findViewById(R.id.seekbar_divider_container);
        SecVolumeSeekBarView seekBar = view.findViewById(R.id.sec_volume_seekbar_container);
        this.volumeSeekBar = seekBar;
        if((this.ringtoneType != 0x200) && this.helper.showVolumeSeekbar) {
            seekBar.setStream(this.streamType);
            this.volumeSeekBar.initIcon();
            this.volumeSeekBar.setOnVolumeSeekBarChangeListener(new SoundPickerListener(this));
            this.volumeSeekBar.semSetRoundedCorners(15);
            this.volumeSeekBar.semSetRoundedCornerColor(15, this.mContext.getColor(R.color.sec_widget_round_and_bgcolor));
        }
        else {
            seekBar.setVisibility(View.GONE);
            dividerContainer.setVisibility(View.GONE);
        }

        if(!((FeatureFlags.hapticPlaybackSupported) && (this.ringtoneType != 0x200) && (SoundPickerUtils.isSettingsPackage(this.helper.fromApp)))) {
            dividerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setupVibWhileRinging, setupVolumeSeekBar and setupAlwaysRing, because it
     * reads the visibility they set; 0 is View.VISIBLE. When the seek bar and the vibrate block
     * are both visible, their corner masks of 15 are replaced with 3 and 12. When none of the
     * three blocks is visible, the padding view and left container are hidden and the center
     * view's weight sum becomes 1.
     */
    public final void updateLayoutBackgrounds(View view) {
        boolean seekBarVisible = this.volumeSeekBar != null && this.volumeSeekBar.getVisibility() == 0;
        boolean vibVisible = FeatureFlags.hapticPlaybackSupported && (this.vibWhileRingingContainer != null) && (this.vibWhileRingingContainer.getVisibility() == 0);
        boolean alwaysRingVisible = true;
        if(this.alwaysRingContainer == null || this.alwaysRingContainer.getVisibility() != 0) {
            alwaysRingVisible = false;
        }

        if((seekBarVisible) && (vibVisible)) {
            this.volumeSeekBar.semSetRoundedCorners(3);
            this.volumeSeekBar.semSetRoundedCornerColor(3, this.mContext.getColor(R.color.sec_widget_round_and_bgcolor));
            this.vibWhileRingingContainer.semSetRoundedCorners(12);
            this.vibWhileRingingContainer.semSetRoundedCornerColor(12, this.mContext.getColor(R.color.sec_widget_round_and_bgcolor));
        }

        if((seekBarVisible) || (vibVisible) || (alwaysRingVisible)) {
            return;
        }

        View paddingView = view.findViewById(R.id.recycler_padding_view);
        if(paddingView != null) {
            paddingView.setVisibility(View.GONE);
        }

        View leftContainer = (LinearLayout)view.findViewById(R.id.left_view_container);
        if(leftContainer != null) {
            leftContainer.setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.center_view)).setWeightSum(1f);
        }
    }

    @Override
    public final void onStop() {
        this.mCalled = true;
        Log.d("SecSoundPicker.Fragment", "onStop(" + this.helper.simSlot + ")");
        // Dropping the pending playback post keeps a tap made just before stopping from starting
        // audio afterwards.
        SoundPickerFragment.handler.removeCallbacks(this.playbackRunnable);
        // A real stop ends playback. During a configuration change, the playing preview and the
        // active vibrator are parked in static fields instead, and the recreated fragment's
        // stopAnyPlayingRingtone stops them.
        if(!this.getActivity().isChangingConfigurations()) {
            this.stopAnyPlayingRingtone();
        }
        else {
            Log.d("SecSoundPicker.Fragment", "saveAnyPlayingRingtone()");
            if((this.previewPlayer != null) && (this.previewPlayer.isPlaying())) {
                SoundPickerFragment.savedPlayer = this.previewPlayer;
            }

            if((SoundPickerFragment.savedVibrator == null) && (this.vibrator != null) && (this.isVibrating)) {
                SoundPickerFragment.savedVibrator = this.vibrator;
            }
        }
    }

    /**
     * Releases the player parked by an earlier instance, clears that field, releases this
     * instance's own player, and then decides whether to cancel vibration.
     */
    public final void stopAnyPlayingRingtone() {
        Log.d("SecSoundPicker.Fragment", "stopAnyPlayingRingtone()");
        PreviewPlayer player = SoundPickerFragment.savedPlayer;
        if(player != null) {
            Log.d("SecSoundPicker.PreviewPlayer", "stopPlayer() ");
            player.release();
        }

        SoundPickerFragment.savedPlayer = null;
        if(this.previewPlayer != null) {
            Log.d("SecSoundPicker.PreviewPlayer", "stopPlayer() ");
            this.previewPlayer.release();
        }

        if(FeatureFlags.hapticPlaybackSupported) {
            // Cancels only under the same test that playVibrationNow uses to start: vibrating, not
            // both a haptic ringtone and sync on, and a pattern id set. When the test fails, the
            // method only logs, and isVibrating stays true.
            if((this.isVibrating) && ((!this.hasRingtoneVibration) || !this.syncVibrationOn) && this.vibPatternIndex != -1) {
                if(SoundPickerFragment.savedVibrator != null) {
                    Log.d("SecSoundPicker.Fragment", "cancelVibration(sVibrator) ");
                    SoundPickerFragment.savedVibrator.cancel();
                    SoundPickerFragment.savedVibrator = null;
                }

                if(this.vibrator != null) {
                    Log.d("SecSoundPicker.Fragment", "cancelVibration(mVibrator) ");
                    this.vibrator.cancel();
                }

                this.isVibrating = false;
            }
            else {
                Log.d("SecSoundPicker.Fragment", "Ignore cancelVibration( mHasRingtoneVibration = " + this.hasRingtoneVibration + " , mSyncVibrationOn = " + this.syncVibrationOn + " , mVibPatternIndex = " + this.vibPatternIndex + " , isVibrating = " + this.isVibrating + ")");
            }
        }
    }

    /**
     * Adds keys in this order: "Ringtone", "Custom", an optional "BrandSound", then the four theme
     * keys, plus "Open_theme" for type 0x200 when the active theme supplies a sound. Each key gets
     * a list holding its header. Only type 0x200 puts headers straight into listItems; for other
     * types loadRingtoneItems flattens them later. For example, type 1 with version "3.1.1" gives
     * 7 keys.
     */
    public final void buildCategoryList() {
        int type = this.ringtoneType;
        if(type != 0x200) {
            this.categories.add("Ringtone");
            this.categories.add("Custom");
        }

        if((!TextUtils.isEmpty(this.brandSoundVersion)) && (type != 0x200)) {
            this.categories.add("BrandSound");
        }

        this.categories.add("Galaxy");
        this.categories.add("Calm");
        this.categories.add("Fun");
        this.categories.add("Retro");
        if(type == 0x200) {
            ContentResolver resolver = this.mContext.getContentResolver();
            String themePackage = Settings.System.getString(this.mContext.getContentResolver(), "current_sec_active_themepackage");
            boolean hasThemeSound;
            if(!TextUtils.isEmpty(themePackage)) {
                Log.d("SecSoundPicker.Fragment", "System Sound Name : packageName = " + themePackage + " )");
                // The active theme provides system sounds if any sound setting points into its package
                hasThemeSound = true;
                String touchSound = Settings.Global.getString(resolver, "theme_touch_sound");
                if(TextUtils.isEmpty(touchSound) || !touchSound.contains(themePackage)) {
                    String keySound = Settings.System.getString(resolver, "default_key_sound_path");
                    if(TextUtils.isEmpty(keySound) || !keySound.contains(themePackage)) {
                        String backspaceSound = Settings.System.getString(resolver, "backspace_key_sound_path");
                        if(TextUtils.isEmpty(backspaceSound) || !backspaceSound.contains(themePackage)) {
                            String backupTouchSound = Settings.Global.getString(resolver, "backup_theme_touch_sound");
                            if(TextUtils.isEmpty(backupTouchSound) || !backupTouchSound.contains(themePackage)) {
                                String backupKeySound = Settings.System.getString(resolver, "backup_default_key_sound_path");
                                if(TextUtils.isEmpty(backupKeySound) || !backupKeySound.contains(themePackage)) {
                                    String backupBackspaceSound = Settings.System.getString(resolver, "backup_backspace_key_sound_path");
                                    if(TextUtils.isEmpty(backupBackspaceSound) || !backupBackspaceSound.contains(themePackage)) {
                                        hasThemeSound = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                hasThemeSound = false;
            }

            if(hasThemeSound) {
                this.categories.add("Open_theme");
            }
        }

        int size = this.categories.size();
        for(int index = 0; index < size; index++) {
            String category = (String)this.categories.get(index);
            if(!TextUtils.isEmpty(category)) {
                String title;
                // Keys that isSupportedTheme accepts get a localized title. Any accepted key other
                // than Calm, Fun, Retro and BrandSound gets the Galaxy title. Custom and
                // Open_theme have their own strings, and every other key is shown as the key
                // itself.
                if(MiscUtils.isSupportedTheme(category, this.brandSoundVersion)) {
                    Context context = this.mContext;
                    String version = this.brandSoundVersion;
                    title = context.getString(TextUtils.equals(category, "Calm") ? R.string.sec_ringtone_category_calm : (TextUtils.equals(category, "Fun") ? R.string.sec_ringtone_category_fun : (TextUtils.equals(category, "Retro") ? R.string.sec_ringtone_category_retro : ((!TextUtils.isEmpty(version)) && (TextUtils.equals(category, "BrandSound")) ? R.string.sec_ringtone_category_brandsound : R.string.sec_ringtone_category_galaxy))));
                }
                else if(TextUtils.equals(category, "Custom")) {
                    title = this.getString(R.string.sec_ringtone_category_custom);
                }
                else if(!TextUtils.equals(category, "Open_theme")) {
                    title = category;
                }
                else {
                    title = this.getString(R.string.sec_ringtone_category_open_theme);
                }

                Log.d("SecSoundPicker.Fragment", "updateCategoryList( Category = " + category + " )");
                SoundItem header = new SoundItem(0, -1, title, null, category, -1, 0, 0);
                ArrayList list = new ArrayList();
                list.add(header);
                this.categoryItems.add(list);
                if(type == 0x200) {
                    this.listItems.add(header);
                }
            }
        }
    }

    /**
     * Adds the default row and then the silent row to the front of listItems, counting each in
     * headerCount. It runs right after buildCategoryList, while listItems is still empty for types
     * other than 0x200, so defaultPos is 0 and silentPos is 0 or 1.
     */
    public final void updateDefaultItems() {
        int type = this.ringtoneType;
        if(this.helper.hasDefaultItem()) {
            int userId = UserHandle.semGetCallingUserId();
            Uri defaultUri = this.helper.getDefaultUri();
            boolean useDefaultUri = false;
            Uri actualUri;
            boolean isSystemDefault;
            // Works out what the default row plays. If the caller gave no default, or gave the
            // type's settings Uri, the value currently in settings is used. Otherwise the caller's
            // own default is used if it is valid, and the settings value if it is not.
            if(defaultUri == null || (TextUtils.equals(this.helper.getDefaultUri().toString(), RingtoneManager.getDefaultUri(type).toString()))) {
                actualUri = RingtoneManager.getActualDefaultRingtoneUri(this.mContext, type);
                isSystemDefault = true;
            }
            else {
                if(!SoundPickerUtils.isValidRingtoneUri(this.mContext, this.helper.getDefaultUri(), userId)) {
                    actualUri = RingtoneManager.getActualDefaultRingtoneUri(this.mContext, type);
                }
                else {
                    actualUri = this.helper.getDefaultUri();
                }

                isSystemDefault = false;
            }

            // An invalid resolved Uri is replaced by the type's system ringtone. A valid one taken
            // from settings is stored as the indirect Uri from RingtoneManager.getDefaultUri,
            // which follows later changes to the setting.
            if(actualUri != null) {
                if(!SoundPickerUtils.isValidRingtoneUri(this.mContext, actualUri, userId)) {
                    actualUri = RingtoneStore.getSystemRingtoneUri(this.mContext, this.ringtoneType);
                }
                else {
                    useDefaultUri = isSystemDefault;
                }
            }
            else {
                // A null settings value means the default is silent. It keeps the indirect Uri
                // when it came from settings, and null otherwise.
                Log.d("SecSoundPicker.Fragment", "updateDefaultItem : silent ");
                useDefaultUri = isSystemDefault;
            }

            this.helper.setDefaultUri(useDefaultUri ? RingtoneManager.getDefaultUri(type) : actualUri);
            String title = SoundPickerUtils.getDefaultSoundTitle(this.getActivity(), type);
            SoundItem item = new SoundItem(1, 0, title, null, title, 0, type, 0);
            this.listItems.add(item);
            this.defaultPos = this.listItems.indexOf(item);
            ++this.headerCount;
            Log.d("SecSoundPicker.Fragment", "updateDefaultItem( mDefaultRingtonePos - " + this.defaultPos + " )");
        }

        if(this.helper.hasSilentItem()) {
            String title = this.getString(R.string.ringtone_silent);
            SoundItem item = new SoundItem(1, 0, title, null, title, 0, type, 0);
            this.listItems.add(item);
            this.silentPos = this.listItems.indexOf(item);
            ++this.headerCount;
            Log.d("SecSoundPicker.Fragment", "updateDefaultItem( mSilentPos - " + this.silentPos + " )");
        }
    }

    /**
     * Walks the RingtoneManager cursor once, files each row under a category, and then flattens
     * the categories into listItems. It needs initRingtoneManager, buildCategoryList and
     * updateDefaultItems to have run first. buildCategoryList must have added "Ringtone" and
     * "Custom", because an indexOf result of -1 would make the get call throw.
     */
    public final void loadRingtoneItems() {
        Cursor cursor = this.cursor;
        String openThemeTitle = this.getString(R.string.sec_ringtone_category_open_theme);
        cursor.moveToPosition(-1);
        while(cursor.moveToNext()) {
            int volumeIndex = cursor.getColumnIndex("volume_name");
            int bucketIndex = cursor.getColumnIndex("bucket_display_name");
            int ringtoneIndex = cursor.getColumnIndex("is_ringtone");
            int notificationIndex = cursor.getColumnIndex("is_notification");
            int alarmIndex = cursor.getColumnIndex("is_alarm");
            int bookmarkIndex = cursor.getColumnIndex("bookmark");
            // Columns 0 and 1 are read by position as id and title; the other columns are looked
            // up by name.
            int soundId = cursor.getInt(0);
            String title = cursor.getString(1);
            String volumeName = cursor.getString(volumeIndex);
            String category = cursor.getString(bucketIndex);
            int flags;
            // The three flags are combined as ringtone 1, notification 2 and alarm 4. For example,
            // a row marked both notification and alarm gives 6.
            if(cursor.getInt(ringtoneIndex) != 0) {
                flags = 1;
            }
            else {
                flags = 0;
            }

            if(cursor.getInt(notificationIndex) != 0) {
                flags |= 2;
            }

            if(cursor.getInt(alarmIndex) != 0) {
                flags |= 4;
            }

            int bookmark = cursor.getInt(bookmarkIndex);
            // Rows without a title or volume name are skipped, and so is the open-theme sound
            // unless the helper asks to show it.
            if(TextUtils.isEmpty(title) || TextUtils.isEmpty(volumeName)) {
                continue;
            }

            if((!this.helper.showOpenThemeItem) && (TextUtils.equals(openThemeTitle, title))) {
                continue;
            }

            // Any sound outside the internal volume goes to Custom. Internal sounds in the
            // ringtones or notifications buckets become Galaxy, or Open_theme when the title
            // equals the localized open-theme label.
            if(!TextUtils.equals(volumeName, "internal")) {
                category = "Custom";
            }

            if(TextUtils.equals(volumeName, "internal") && (TextUtils.equals(category, "ringtones") || TextUtils.equals(category, "notifications"))) {
                category = TextUtils.equals(openThemeTitle, title) ? "Open_theme" : "Galaxy";
            }

            SoundItem item = new SoundItem(1, soundId, title, volumeName, category, cursor.getPosition(), flags, bookmark);
            ArrayList categories = this.categories;
            String itemCategory = item.category;
            int index;
            if(itemCategory != null && volumeName != null) {
                if(TextUtils.equals(volumeName, "internal")) {
                    // Brand sounds exist only for version "3.1.1". They are a fixed set of titles
                    // for types 1 and 0x80, and a single title for types 2 and 0x100.
                    boolean isBrandSound = false;
                    if(!TextUtils.isEmpty(this.brandSoundVersion)) {
                        String version = this.brandSoundVersion;
                        int type = this.ringtoneType;
                        if(!TextUtils.isEmpty(title)) {
                            if(type != RingtoneManager.TYPE_RINGTONE && type != 0x80) {
                                isBrandSound = (type == 2 || type == 0x100) && TextUtils.equals("3.1.1", version) && TextUtils.equals(title, "Spaceline");
                            }
                            else {
                                isBrandSound = TextUtils.equals("3.1.1", version) && (title.startsWith("Over the Horizon") || TextUtils.equals(title, "The Voyage") || TextUtils.equals(title, "Galaxy Bells"));
                            }
                        }
                    }

                    // Internal sounds go to BrandSound if they match, to their own category if
                    // isSupportedTheme accepts it, and to Ringtone otherwise. Other volumes go to
                    // Custom, and a row with no category goes to Ringtone.
                    if(isBrandSound) {
                        index = categories.indexOf("BrandSound");
                    }
                    else if(MiscUtils.isSupportedTheme(itemCategory, this.brandSoundVersion)) {
                        index = categories.indexOf(itemCategory);
                    }
                    else {
                        index = categories.indexOf("Ringtone");
                    }
                }
                else {
                    index = categories.indexOf("Custom");
                }
            }
            else {
                index = categories.indexOf("Ringtone");
            }

            // The item's category is rewritten to match the list it lands in, so later category
            // checks see "Custom" or "BrandSound".
            if(index == categories.indexOf("Custom")) {
                item.category = "Custom";
                ++this.customCount;
            }
            else if(!TextUtils.isEmpty(this.brandSoundVersion) && index == categories.indexOf("BrandSound")) {
                item.category = "BrandSound";
            }

            ((ArrayList)this.categoryItems.get(index)).add(item);
        }

        if(this.ringtoneType != 0x200) {
            for(int categoryIndex = 0; categoryIndex < this.categoryItems.size(); categoryIndex++) {
                ArrayList list = (ArrayList)this.categoryItems.get(categoryIndex);
                // Skip categories that contain only their header
                if(list.size() < 2) {
                    continue;
                }

                for(int itemIndex = 0; itemIndex < list.size(); itemIndex++) {
                    SoundItem item = (SoundItem)list.get(itemIndex);
                    if((item == null) || item.title.isEmpty()) {
                        continue;
                    }

                    // Type-0 entries are dropped when hideDefaultItems is set or their category is
                    // "Default" or "Ringtone", and added otherwise. Other entries pass only if
                    // their groupId shares a bit group with the picker type.
                    int itemType = item.type;
                    if(itemType == 0) {
                        if(this.hideDefaultItems || item.category.equals("Default") || item.category.equals("Ringtone")) {
                            continue;
                        }
                    }
                    else {
                        int type = this.ringtoneType;
                        int groupId = item.groupId;
                        // With ringtoneType 1, 1 & 0x85 = 1, so an entry whose groupId has bit
                        // 0x1, 0x4 or 0x80 is added; a type-2 entry also records its index in
                        // brandSoundPos. With ringtoneType 2, 2 & 0x85 = 0, so the 0x102 test
                        // decides, and it needs groupId bit 0x2 or 0x100.
                        if((type & 0x85) != 0 && ((groupId & 0x81) != 0 || (groupId & 4) != 0)) {
                            this.listItems.add(item);
                            if(itemType == 2) {
                                this.brandSoundPos = this.listItems.indexOf(item);
                            }

                            continue;
                        }

                        if((type & 0x102) == 0 || (groupId & 0x102) == 0) {
                            continue;
                        }
                    }

                    this.listItems.add(item);
                }
            }
        }
    }

    /**
     * Marks the other SIM slot's choice through the adapter's lastPosition. The mark is set only
     * when that choice is a Custom sound with a different id from this slot's; otherwise any
     * earlier mark is cleared. For example, slot 0 checks id 12 and slot 1 chose Custom id 40 at
     * row 9: the old mark is redrawn, lastPosition becomes 9, and row 9 is redrawn.
     */
    public final void updateOtherSimSelection() {
        Log.d("SecSoundPicker.Fragment", "updateSelectItemOtherSim[ " + this.simSlot + "]");
        SoundItem otherItem;
        if(this.simSlot == 0) {
            otherItem = ((SecSoundPickerActivity)this.getActivity()).getSim(1);
        }
        else {
            otherItem = ((SecSoundPickerActivity)this.getActivity()).getSim(0);
        }

        int position;
        if((otherItem != null) && (this.checkedItem != null) && TextUtils.equals(otherItem.category, "Custom")) {
            int checkedId = this.checkedItem.soundId;
            if(otherItem.soundId != checkedId && this.adapter != null) {
                position = this.findItemPosition(otherItem);
            }
            else {
                position = -1;
            }
        }
        else {
            position = -1;
        }

        SoundListAdapter listAdapter = this.adapter;
        if(listAdapter != null) {
            Log.d("SecSoundPicker.Adapter", "updateSelectItemOtherSim( " + position + " )");
            if(position == -1) {
                position = listAdapter.lastPosition;
                if(position != -1) {
                    listAdapter.lastPosition = -1;
                    listAdapter.notifyItemChanged(position);
                }
            }
            else {
                listAdapter.notifyItemChanged(listAdapter.lastPosition);
                listAdapter.lastPosition = position;
                listAdapter.notifyItemChanged(position);
            }
        }

        // For ringtone types the vibrate switch is re-read from settings and shown again, because
        // it may have been changed elsewhere.
        if(SoundPickerUtils.isRingtoneType(this.ringtoneType)) {
            boolean vibrateOn = Settings.System.getInt(this.mContext.getContentResolver(), "vibrate_when_ringing", 0) != 0;
            this.vibrateWhenRinging = vibrateOn;
            if(this.vibWhileRingingSwitch != null) {
                this.vibWhileRingingSwitch.setChecked(vibrateOn);
            }
        }
    }

    /**
     * Moves the check from prevSelectedPos to selectedPos. Rows on screen are edited directly, and
     * rows off screen get notifyItemChanged so they bind correctly later. Custom rows other than
     * type 2 hide their remove button while checked. Nothing happens when the two positions are
     * equal.
     */
    public final void updateCheckedState() {
        if(this.selectedPos != this.prevSelectedPos) {
            boolean sameAsOtherSim = false;
            if(this.selectedPos != -1) {
                ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.selectedPos);
                if(holder != null) {
                    View itemView = holder.itemView;
                    CheckedTextView checkView = itemView.findViewById(R.id.radiobuttion_checkedtextview);
                    if(checkView != null) {
                        checkView.setChecked(true);
                    }

                    if(this.adapter != null) {
                        SoundItem item = this.adapter.getItem(this.selectedPos);
                        if((item != null) && ("Custom".equals(item.category)) && (item.type != 2)) {
                            ((ImageButton)itemView.findViewById(R.id.removebutton)).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else if(this.adapter != null) {
                    this.adapter.notifyItemChanged(this.selectedPos);
                }
            }

            if(this.prevSelectedPos != -1) {
                ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.prevSelectedPos);
                if(holder != null) {
                    View itemView = holder.itemView;
                    CheckedTextView checkView = itemView.findViewById(R.id.radiobuttion_checkedtextview);
                    if(checkView != null) {
                        checkView.setChecked(false);
                    }

                    if(this.adapter != null) {
                        SoundItem item = this.adapter.getItem(this.prevSelectedPos);
                        if((item != null) && ("Custom".equals(item.category)) && (item.type != 2)) {
                            // Keep the remove button hidden while the other SIM uses the same sound
                            if(this.helper.dualSimMode) {
                                SoundItem otherItem = this.simSlot == 0 ? ((SecSoundPickerActivity)this.getActivity()).getSim(1) : ((SecSoundPickerActivity)this.getActivity()).getSim(0);
                                if((otherItem != null) && ("Custom".equals(otherItem.category)) && (item.soundId == otherItem.soundId) && (TextUtils.equals(otherItem.title, item.title))) {
                                    sameAsOtherSim = true;
                                }
                            }

                            if(!sameAsOtherSim) {
                                ((ImageButton)itemView.findViewById(R.id.removebutton)).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                else if(this.adapter != null) {
                    this.adapter.notifyItemChanged(this.prevSelectedPos);
                }
            }

            // After this, the next call does nothing until selectedPos moves again.
            this.prevSelectedPos = this.selectedPos;
        }
    }

    /**
     * Splits the width between the center list and two side spacers by weight. At 1200 dp wide the
     * center gets 840/1200 = 0.7 and each side 0.15. At 700 × 500 dp the center gets 0.86 and each
     * side 0.07. Narrower screens, or heights under 411 dp, get 1 and 0. findSideViews must have
     * run first.
     */
    public final void updateSideViewMargin() {
        Context context = this.mContext;
        float centerWeight;
        if(context != null) {
            int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
            int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
            if((screenWidthDp >= 589) && (screenWidthDp <= 959) && (screenHeightDp >= 411)) {
                centerWeight = 0.86f;
            }
            else if(screenWidthDp >= 960) {
                centerWeight = 840f / ((float)screenWidthDp);
            }
            else {
                centerWeight = 1f;
            }
        }
        else {
            centerWeight = 1f;
        }

        float sideWeight = (1f - centerWeight) / 2f;
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(0, -1, centerWeight);
        LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(0, -1, sideWeight);
        this.centerView.setLayoutParams(centerParams);
        this.leftDummyView.setLayoutParams(sideParams);
        this.rightDummyView.setLayoutParams(sideParams);
        Log.d("SecSoundPicker.Fragment", "updateSideViewMargin : " + centerWeight + " : " + sideWeight);
    }

    /**
     * When the chosen sound has haptic channels and sync is on, the summary says the vibration
     * follows the ringtone or notification. Otherwise it shows the pattern name. An empty summary
     * leaves the previous text in place.
     */
    public final void updateSummaryText() {
        String summary;
        if((this.hasRingtoneVibration) && (this.syncVibrationOn)) {
            if(SoundPickerUtils.isRingtoneType(this.ringtoneType)) {
                summary = this.getString(R.string.sec_sync_vibration_with_ringtone);
            }
            else if(!SoundPickerUtils.isNotificationType(this.ringtoneType)) {
                summary = "";
            }
            else {
                summary = this.getString(R.string.sec_sync_vibration_with_notification);
            }
        }
        else {
            summary = this.vibPatternName;
        }

        if((this.summaryText != null) && (!TextUtils.isEmpty(summary))) {
            this.summaryText.setText(summary);
        }
    }

    /**
     * Adds the call-background row under Custom when a usable audio source exists, and otherwise
     * turns off the helper's call-background and video flags. When the caller is the contacts app,
     * the helper's Uri is checked directly. Otherwise, and only while enabledCallBg is set, the
     * provider row selected for this type's slot supplies the Uri. Must run after
     * buildCategoryList so that "Custom" exists.
     */
    public final void addCallBackgroundItem() {
        if((!TextUtils.isEmpty(this.helper.fromApp)) && (TextUtils.equals(this.helper.fromApp, "com.android.contacts"))) {
            boolean validUri = SoundPickerUtils.hasAudioTrack(this.mContext, this.helper.callBackgroundUri);
            Log.d("SecSoundPicker.Fragment", "addCallBackgroundFromContact( validUri = " + validUri + " )");
            if(validUri) {
                Log.d("SecSoundPicker.Fragment", "addCallBackgroundFromContact( add callbgview )");
                SoundItem item = new SoundItem(2, -1, this.getString(R.string.sec_ringtone_callbg_title), null, "Custom", -1, this.ringtoneType, 0);
                ((ArrayList)this.categoryItems.get(this.categories.indexOf("Custom"))).add(item);
                ++this.customCount;
            }
            else {
                this.helper.enabledCallBg = false;
                this.helper.useVideoForRingtone = false;
            }

            return;
        }

        if(this.helper.enabledCallBg) {
            int type = this.ringtoneType;
            boolean useVideoSound;
            // Type 1 reads use_video_sound_for_ringtone and type 0x80 reads the _sim2 key; every
            // other type gets false.
            if(type == RingtoneManager.TYPE_RINGTONE) {
                useVideoSound = Settings.Global.getInt(this.mContext.getContentResolver(), "use_video_sound_for_ringtone", 0) == 1;
            }
            else {
                useVideoSound = type == 0x80 && Settings.Global.getInt(this.mContext.getContentResolver(), "use_video_sound_for_ringtone_sim2", 0) == 1;
            }

            this.helper.useVideoForRingtone = useVideoSound;
            Uri providerUri = Uri.parse("content://com.samsung.android.callbgprovider.media");
            ContentResolver resolver = this.mContext.getContentResolver();
            String selection = this.ringtoneType == 0x80 ? "is_selected_sim2 = ?" : "is_selected_sim1 = ?";
            String[] selectionArgs = new String[]{"1"};
            boolean validUri = false;
            try {
                Cursor cursor = resolver.query(providerUri, null, selection, selectionArgs, null);
                try {
                    cursor.moveToPosition(-1);
                    String imageUri = null;
                    boolean isPreloaded = false;
                    // The last selected row decides the call background
                    while(cursor.moveToNext()) {
                        int imageUriIndex = cursor.getColumnIndex("image_uri");
                        int preloadedIndex = cursor.getColumnIndex("is_preloaded");
                        imageUri = cursor.getString(imageUriIndex);
                        isPreloaded = cursor.getInt(preloadedIndex) != 0;
                    }

                    // A preloaded background's Uri is used as it is. Any other background must
                    // resolve to a file path that exists on disk.
                    if(isPreloaded) {
                        if(!TextUtils.isEmpty(imageUri)) {
                            this.helper.callBackgroundUri = Uri.parse(imageUri);
                            validUri = SoundPickerUtils.hasAudioTrack(this.mContext, this.helper.callBackgroundUri);
                        }
                    }
                    else {
                        Uri backgroundUri = Uri.parse(imageUri);
                        String path = SoundPickerFragment.getAudioFilePath(this.mContext, backgroundUri);
                        if(!TextUtils.isEmpty(path)) {
                            Log.d("SecSoundPicker.Fragment", "checkCallBackgroundUri( path = " + path + " )");
                            if(new File(path).exists()) {
                                this.helper.callBackgroundUri = backgroundUri;
                                validUri = SoundPickerUtils.hasAudioTrack(this.mContext, backgroundUri);
                            }
                        }
                    }
                }
                catch(Throwable e) {
                    if(cursor != null) {
                        try {
                            cursor.close();
                        }
                        catch(Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }

                    throw e;
                }

                cursor.close();
            }
            catch(Exception e) {
                e.printStackTrace();
                validUri = false;
            }

            if(validUri) {
                SoundItem item = new SoundItem(2, -1, this.getString(R.string.sec_ringtone_callbg_title), null, "Custom", -1, this.ringtoneType, 0);
                ((ArrayList)this.categoryItems.get(this.categories.indexOf("Custom"))).add(item);
                ++this.customCount;
            }
            else {
                this.helper.enabledCallBg = false;
                this.helper.useVideoForRingtone = false;
            }
        }
    }

    /**
     * checkedItem must not be null, because the log message dereferences it.
     */
    public final SoundItem getCheckedItem() {
        Log.d("SecSoundPicker.Fragment", "getCheckedItem( title = " + this.checkedItem.title + " , Pos = " + this.checkedItem.position);
        return this.checkedItem;
    }

    /**
     * Maps a RingtoneManager cursor position to an index in listItems, skipping the fixed rows. It
     * returns -1 when the sound is not listed, for example when the group-bit filter left it out.
     */
    public final int getListPosition(int position) {
        for(int index = this.headerCount; index < this.listItems.size(); ++index) {
            SoundItem item = (SoundItem)this.listItems.get(index);
            Log.d("SecSoundPicker.Fragment", "getListPosition( item = " + item.toString());
            int itemPosition = item.position;
            if(itemPosition == position) {
                Log.d("SecSoundPicker.Fragment", "getListPosition( return title = " + item.title + " , Pos = " + itemPosition);
                return index;
            }
        }

        return -1;
    }

    /**
     * Matches on both title and soundId. If nothing matches, the title is compared with the
     * default and silent labels, since the fixed rows are not scanned; defaultPos or silentPos may
     * still be -1.
     */
    public final int findItemPosition(SoundItem value) {
        for(int index = this.headerCount; index < this.listItems.size(); ++index) {
            SoundItem item = (SoundItem)this.listItems.get(index);
            Log.d("SecSoundPicker.Fragment", "getListPosition( listitem = " + item.toString());
            if((TextUtils.equals(value.title, item.title)) && (value.soundId == item.soundId)) {
                Log.d("SecSoundPicker.Fragment", "getListPosition( return title = " + value.title + " , Pos = " + value.position);
                return index;
            }
        }

        String defaultTitle = SoundPickerUtils.getDefaultSoundTitle(this.getActivity(), this.ringtoneType);
        String silentTitle = this.getString(R.string.ringtone_silent);
        if(TextUtils.equals(value.title, defaultTitle)) {
            return this.defaultPos;
        }

        if(TextUtils.equals(value.title, silentTitle)) {
            return this.silentPos;
        }

        return -1;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.e("SecSoundPicker.Fragment", "onConfigurationChanged - " + newConfig.orientation);
        if(!SoundPickerUtils.isTablet()) {
            ViewGroup root = (ViewGroup)this.mView;
            // removeAllViewsInLayout drops the old children without requesting a layout pass, and
            // the new layout is then inflated straight into root.
            root.removeAllViewsInLayout();
            LayoutInflater inflater;
            int layoutId;
            if(!((Activity)this.mContext).isInMultiWindowMode() && newConfig.smallestScreenWidthDp < 420 && newConfig.orientation == 2 && this.ringtoneType != 0x200) {
                inflater = LayoutInflater.from(this.mContext);
                layoutId = R.layout.sec_soundpicker_land;
            }
            else {
                inflater = LayoutInflater.from(this.mContext);
                layoutId = R.layout.sec_soundpicker;
            }

            View view = inflater.inflate(layoutId, root);
            this.findSideViews(view);
            this.recyclerView = view.findViewById(R.id.recycler);
            this.volumeSeekBar = view.findViewById(R.id.sec_volume_seekbar_container);
            this.setupVibWhileRinging(view);
            this.updateSummaryText();
            this.setupVolumeSeekBar(view);
            this.setupAlwaysRing(view);
            this.updateLayoutBackgrounds(view);
            this.setupRecyclerView(view);
        }

        this.updateSideViewMargin();
        if(this.recyclerView != null) {
            this.recyclerView.scrollToPosition(this.selectedPos);
        }

        this.mCalled = true;
    }

    /**
     * Returns the first row at or after headerCount whose category equals the key, and headerCount
     * if there is none. For type 0x200 the rows are blank(0), Galaxy(1), Calm(2) and so on, so
     * "Calm" gives 2, while a null or unknown key gives 1.
     */
    public final int findPositionByType(String category) {
        for(int index = this.headerCount; index < this.listItems.size(); ++index) {
            SoundItem item = (SoundItem)this.listItems.get(index);
            if((item != null) && (item.category.equals(category))) {
                return index;
            }
        }

        return this.headerCount;
    }

    /**
     * Turns the checked row into a PickResult. Type 512 returns only the row's category as the
     * sound theme. Other types resolve a Uri, refuse DRM-protected sounds, and may reset the
     * sync-vibration setting.
     */
    public final PickResult buildResult() {
        Log.d("SecSoundPicker.Fragment", "getResultFromSelection( " + this.hashCode() + " )");
        PickResult result = new PickResult();
        result.setSimSlot(this.helper.getSimSlot());
        result.setAlwaysRingShown(this.helper.isShowAlwaysRing());
        if(this.helper.isShowAlwaysRing()) {
            result.setAlwaysRingOn(this.helper.isAlwaysRingOnOff());
        }

        int type = this.ringtoneType;
        String resultText = null;
        if(type == 512) {
            SoundItem item = this.adapter.getItem(this.selectedPos);
            if(item != null) {
                result.setSoundTheme(item.getCategory());
            }
        }
        else {
            int position = this.selectedPos;
            Uri ringtoneUri;
            SoundItem item;
            // The default row returns the helper's stored default, which may be the indirect
            // settings Uri. The silent and brand-sound rows start with no Uri.
            if(position == this.defaultPos) {
                ringtoneUri = this.helper.getDefaultUri();
                item = null;
            }
            else if(position != this.silentPos && position != this.brandSoundPos) {
                item = this.adapter.getItem(position);
                if(item != null) {
                    this.playPosition = item.getPosition();
                    int sortKey = item.getSortKey();
                    // A positive sort key is appended as a highlight_offset query parameter; for
                    // example, 3000 gives "?highlight_offset=3000". If that throws
                    // UnsupportedOperationException, the Uri is null.
                    if(sortKey <= 0) {
                        ringtoneUri = this.ringtoneManager.getRingtoneUri(item.getPosition());
                    }
                    else {
                        try {
                            ringtoneUri = this.ringtoneManager.getRingtoneUri(item.getPosition()).buildUpon().appendQueryParameter("highlight_offset", Integer.toString(sortKey)).build();
                        }
                        catch(UnsupportedOperationException e) {
                            ringtoneUri = null;
                        }
                    }
                }
                else {
                    ringtoneUri = null;
                }

                int userId = UserHandle.semGetCallingUserId();
                // For a calling user other than 0, the user id is prefixed to the authority; for
                // example, user 10 and authority "media" give "10@media".
                if(userId != 0 && ringtoneUri != null) {
                    Uri.Builder builder = ringtoneUri.buildUpon();
                    builder.encodedAuthority(userId + "@" + ringtoneUri.getEncodedAuthority());
                    ringtoneUri = builder.build();
                }
            }
            else {
                ringtoneUri = null;
                item = null;
            }

            // A protected sound shows a toast and cancels the result, and no Uri is set.
            if(this.isDrmProtected(this.mContext, ringtoneUri)) {
                Toast.makeText(new ContextThemeWrapper(this.mContext, android.R.style.Theme_DeviceDefault_DayNight), this.getString(R.string.drm_licensed_message), Toast.LENGTH_SHORT).show();
                Log.i("SecSoundPicker.Fragment", "setResultFromSelection( drm_licensed )");
                result.cancel();
            }
            else {
                // Any non-silent row without a Uri falls back to the caller's existing Uri. This
                // includes the brand-sound row and failed lookups.
                if(position != this.silentPos && ringtoneUri == null) {
                    ringtoneUri = this.helper.getExistingUri();
                }

                // The call-background flag is set only when such a row exists: 1 if it is checked,
                // and 0 otherwise.
                int brandPos = this.brandSoundPos;
                if(brandPos != -1) {
                    if(this.selectedPos == brandPos) {
                        result.setCallBackgroundSound(1);
                    }
                    else {
                        result.setCallBackgroundSound(0);
                    }
                }

                result.setUri(ringtoneUri);
                // If sync was on but the chosen sound has no haptic channels, as last recorded in
                // hasRingtoneVibration, the type's sync setting is switched off.
                if(FeatureFlags.hapticPlaybackSupported && this.syncVibrationOn && !this.hasRingtoneVibration) {
                    String syncKey = type == RingtoneManager.TYPE_RINGTONE ? "sync_vibration_with_ringtone" : (type == 0x80 ? "sync_vibration_with_ringtone_2" : (SoundPickerUtils.isNotificationType(type) ? "sync_vibration_with_notification" : null));
                    Settings.System.putInt(this.mContext.getContentResolver(), syncKey, 0);
                }

                // The theme category is recorded for any type except alarm.
                if(ringtoneUri != null && item != null && type != RingtoneManager.TYPE_ALARM) {
                    String category = item.getCategory();
                    if(MiscUtils.isSupportedTheme(category, this.brandSoundVersion)) {
                        result.setSoundTheme(category);
                    }
                }
            }
        }

        if(type == 512) {
            resultText = result.getSoundTheme();
        }
        else {
            Uri resultUri = result.getUri();
            if(resultUri != null) {
                resultText = resultUri.toString();
            }
        }

        Log.i("SecSoundPicker.Fragment", !TextUtils.isEmpty(resultText) ? "getResultFromSelection( RESULT_OK : " + resultText + " )" : "getResultFromSelection( RESULT_OK )");
        return result;
    }

    /**
     * The cursor obtained here is read by loadRingtoneItems and closed in onDestroy. A type of -1
     * leaves RingtoneManager's own type in place, and the stream is inferred afterwards.
     */
    public final void initRingtoneManager() {
        this.ringtoneManager = new RingtoneManager(this.mContext);
        if(this.ringtoneType != -1) {
            Log.d("SecSoundPicker.Fragment", "SecSoundPickerFragment : type = " + this.ringtoneType);
            this.ringtoneManager.setType(this.ringtoneType);
        }

        this.cursor = this.ringtoneManager.getCursor();
        this.streamType = this.ringtoneManager.inferStreamType();
    }

    public final void setCallback(SoundPickerListener callback) {
        Log.d("SecSoundPicker.Fragment", "initSecSoundPickerFragment : hash =" + this.hashCode());
        this.callback = callback;
    }

    /**
     * Only media-store content Uris are checked. For example, the path "/storage/x/tone.DCF" gives
     * extension "dcf", which maps to "application/vnd.oma.drm.content". The result is false when
     * there is no client, no path or MIME type, the client cannot handle the file, or the file is
     * forward-locked. Other DRM files return true, except as the sales-code rule below decides.
     */
    public final boolean isDrmProtected(Context context, Uri uri) {
        if((uri != null) && (uri.toString().contains("content://media/"))) {
            String[] projection = new String[]{"_data"};
            String path = null;
            try {
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                try {
                    if((cursor != null) && cursor.getCount() == 1) {
                        cursor.moveToFirst();
                        path = cursor.getString(0);
                    }
                    else {
                        Log.e("SecSoundPicker.Fragment", "Not found. uri: " + uri);
                    }

                    if(cursor != null) {
                        cursor.close();
                    }
                }
                catch(Throwable e) {
                    if(cursor != null) {
                        try {
                            cursor.close();
                        }
                        catch(Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }

                    throw e;
                }
            }
            catch(NullPointerException e) {
                Log.e("SecSoundPicker.Fragment", "getAudioFilePath() failed", e);
                path = null;
            }

            String mimeType;
            if(path != null) {
                try {
                    // The extension is taken after the last dot and lowercased. A path with no dot
                    // uses the whole path as the key, which would only match an entry for that
                    // exact string.
                    mimeType = (String)SoundPickerFragment.mimeTypes.get(path.substring(path.lastIndexOf(".") + 1).toLowerCase());
                }
                catch(StringIndexOutOfBoundsException e) {
                    mimeType = null;
                }
            }
            else {
                mimeType = null;
            }

            DrmManagerClient client = this.drmClient;
            String message;
            if(client == null) {
                message = "mDrmClient is null!!";
            }
            else if((path != null) && (mimeType != null)) {
                if(!client.canHandle(path, mimeType)) {
                    return false;
                }

                DrmInfoRequest request = new DrmInfoRequest(14, "application/vnd.oma.drm.content");
                request.put("drm_path", path);
                DrmInfo info = this.drmClient == null ? null : this.drmClient.acquireDrmInfo(request);
                // FL - OMA Forward Lock type
                boolean isForwardLock;
                if(info != null) {
                    if(info.get("status").toString().equals("success")) {
                        Log.i("SecSoundPicker.Fragment", "isOmaForwardLockType: acquireDrmInfo Success");
                        Object drmTypeValue = info.get("type");
                        if(drmTypeValue != null) {
                            int drmType = Integer.parseInt(drmTypeValue.toString());
                            Log.i("SecSoundPicker.Fragment", "drmType = " + drmType);
                            if(drmType == 0) {
                                Log.i("SecSoundPicker.Fragment", "isOmaForwardLockType: this is FL");
                                isForwardLock = true;
                            }
                            else {
                                isForwardLock = false;
                            }
                        }
                        else {
                            Log.e("SecSoundPicker.Fragment", "isOmaForwardLockType: objType is null");
                            isForwardLock = false;
                        }
                    }
                    else {
                        Log.e("SecSoundPicker.Fragment", "isOmaForwardLockType: acquireDrmInfo Fail");
                        isForwardLock = false;
                    }
                }
                else {
                    Log.e("SecSoundPicker.Fragment", "isOmaForwardLockType: acquireDrmInfo Fail, drminfo is null");
                    isForwardLock = false;
                }

                if(!isForwardLock) {
                    // PlayReady sounds are allowed only with valid rights
                    if("DCM".equals(SoundPickerUtils.getSalesCode()) && "audio/isma".equals(mimeType)) {
                        // A rights status of 0 is RightsStatus.RIGHTS_VALID, which lets the sound
                        // through. Any other status is logged, and the file counts as protected.
                        if(this.drmClient.checkRightsStatus(uri, 2) == 0) {
                            return false;
                        }

                        Log.e("SecSoundPicker.Fragment", "PR DRM File Ringtone Rights Invalid !!!");
                    }

                    return true;
                }

                message = "FL DRM File. Check if RingtoneManager.getRingtone() is null!!";
            }
            else {
                message = "path or mimeType is null!!";
            }

            Log.e("SecSoundPicker.Fragment", message);
        }

        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SecSoundPicker.Fragment", "onCreate( " + this.hashCode() + " )");
        if(savedInstanceState != null) {
            this.simSlot = savedInstanceState.getInt("EXTRA_FRAGMENT_SIM_SLOT", -1);
            this.ringtoneType = savedInstanceState.getInt("EXTRA_FRAGMENT_RINGTONE_TYPE", 1);
        }
        else if(this.mArguments != null) {
            this.simSlot = this.mArguments.getInt("EXTRA_FRAGMENT_SIM_SLOT");
            this.ringtoneType = this.mArguments.getInt("EXTRA_FRAGMENT_RINGTONE_TYPE", 1);
        }

        // The audio manager is used for focus and the call-mode check, and the default vibrator
        // for pattern playback. Both must exist before onCreateView.
        this.audioManager = (AudioManager)this.getActivity().getSystemService("audio");
        this.vibrator = ((VibratorManager)this.getActivity().getSystemService("vibrator_manager")).getDefaultVibrator();
    }

    /**
     * Starts the pattern only when haptics are supported, vibrate-when-ringing is on, nothing is
     * already vibrating, the ringtone is not both haptic and synced, a pattern id exists, and a
     * vibrator is present. isVibrating stops repeated calls from restarting it;
     * stopAnyPlayingRingtone clears it again.
     */
    public final void playVibrationNow() {
        if((FeatureFlags.hapticPlaybackSupported) && (this.vibrateWhenRinging) && (!this.isVibrating) && ((!this.hasRingtoneVibration) || !this.syncVibrationOn) && (this.vibPatternIndex != -1) && (this.vibrator != null)) {
            this.vibrator.cancel();
            this.isVibrating = true;
            VibrationEffect.SemMagnitudeType magnitudeType = VibrationEffect.SemMagnitudeType.TYPE_CALL;
            int repeat = -1;
            // Notification patterns play once, call patterns repeat
            if(SoundPickerUtils.isNotificationType(this.ringtoneType)) {
                magnitudeType = VibrationEffect.SemMagnitudeType.TYPE_NOTIFICATION;
            }
            else {
                repeat = 0;
            }

            VibrationEffect effect = VibrationEffect.semCreateWaveform(this.vibPatternIndex, repeat, magnitudeType);
            Log.d("SecSoundPicker.Fragment", "playVibration( isVibrating = " + this.isVibrating + ")");
            this.vibrator.vibrate(effect);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("SecSoundPicker.Fragment", "onCreateView( " + this.hashCode() + " )");
        this.mContext = this.getContext();
        this.helper = new PickerHelper(this.getActivity().getIntent(), this.simSlot);
        Log.d("SecSoundPicker.Fragment", "SecSoundPickerFragment : mSecSoundPickerHelper = " + this.helper);

        final Configuration configuration = this.mContext.getResources().getConfiguration();
        this.drmClient = new DrmManagerClient(this.mContext);

        this.hideDefaultItems = SoundPickerUtils.isSepLite(this.mContext);

        this.brandSoundVersion = new SemSoundAssistantManager(this.mContext).getSoundAssistantProperty("brand_sound_version");
        if(TextUtils.isEmpty(this.brandSoundVersion)) {
            if(!this.hideDefaultItems) {
                this.brandSoundVersion = "3.1.1";
            }
        }

        this.previewPlayer = new PreviewPlayer(this.mContext, this.ringtoneType);
        this.previewPlayer.setListener(this.previewListener);
        boolean vibSupported = FeatureFlags.hapticPlaybackSupported;
        // loadVibrationPattern must run before setupVibWhileRinging, which may clear the flags it
        // sets.
        if(vibSupported) {
            this.loadVibrationPattern();
        }

        // 2 is Configuration.ORIENTATION_LANDSCAPE. The landscape layout applies to small screens
        // outside multi-window, and never to type 512.
        boolean usePickerLand = !(((Activity)this.mContext).isInMultiWindowMode()) && configuration.smallestScreenWidthDp < 420 && configuration.orientation == 2 && this.ringtoneType != 512;

        int layoutId = usePickerLand ? R.layout.sec_soundpicker_land : R.layout.sec_soundpicker;
        int checkedPosition = 0;
        View soundPickerView = inflater.inflate(layoutId, container, false);

        this.findSideViews(soundPickerView);

        // Type 512 plays through vibrationWorker. Its list is one blank fixed row followed by the
        // category headers.
        if(this.ringtoneType == 512) {
            this.vibrationWorker = new SystemSoundHelper(this.audioManager);
            this.prevSystemSound = Settings.System.getString(this.mContext.getContentResolver(), "prev_system_sound");
            this.clearLists();
            this.listItems.add(new SoundItem(0, -1, "", null, "", -1, 0, 0));
            ++this.headerCount;
            this.buildCategoryList();
        }
        else {
            // Order matters here. The cursor must exist before loadRingtoneItems, and the
            // categories must exist before the default rows, the call-background row and the
            // cursor rows are filed.
            this.initRingtoneManager();
            this.clearLists();
            this.buildCategoryList();
            this.updateDefaultItems();
            this.addCallBackgroundItem();
            this.loadRingtoneItems();
            // Hardware volume keys in the activity then adjust the same stream the preview uses.
            this.getActivity().setVolumeControlStream(this.streamType);
        }

        this.setupVibWhileRinging(soundPickerView);
        this.setupAlwaysRing(soundPickerView);
        this.setupVolumeSeekBar(soundPickerView);
        this.updateLayoutBackgrounds(soundPickerView);
        this.adapter = new SoundListAdapter(this.mContext, this.ringtoneType, this.listItems);
        // The silent row starts disabled when always-ring is on.
        this.adapter.setSilentDisabled(this.helper.isAlwaysRingOnOff());
        this.setupRecyclerView(soundPickerView);

        Uri existingUri = this.helper.getExistingUri();
        boolean updateCheckedItem;

        if(this.ringtoneType != 512) {
            int userId;
            // When the existing sound's authority names a different user than the caller, the
            // system ringtone replaces it and no row is checked.
            if(existingUri != null && (userId = UserHandle.semGetCallingUserId()) != SoundPickerUtils.parseUserId(existingUri.getAuthority(), userId)) {
                // The sound belongs to another user, fall back to the system ringtone
                Uri systemUri = RingtoneStore.getSystemRingtoneUri(this.mContext, this.ringtoneType);
                this.helper.setExistingUri(systemUri);
                updateCheckedItem = false;
            }
            else if(existingUri == null || existingUri.toString().contains("content://")) {
                updateCheckedItem = true;
            }
            else {
                updateCheckedItem = false;
            }
        }
        else {
            updateCheckedItem = true;
        }

        if(updateCheckedItem) {
            // Restoring isVibrating matters because stopAnyPlayingRingtone cancels the parked
            // savedVibrator only when isVibrating is true.
            if(savedInstanceState != null) {
                int soundId = savedInstanceState.getInt("clicked_item_ringtone_id", -1);
                String soundTitle = savedInstanceState.getString("clicked_item_ringtone_title");
                if(!TextUtils.isEmpty(soundTitle) && soundId > -1) {
                    checkedPosition = this.findItemPosition(new SoundItem(1, soundId, soundTitle, null, null, 0, this.ringtoneType, 0));
                }
                else {
                    checkedPosition = -1;
                }

                this.isVibrating = savedInstanceState.getBoolean("is_vibrating");
                int savedSimSlot = savedInstanceState.getInt("EXTRA_FRAGMENT_SIM_SLOT", 0);
                if(this.simSlot != savedSimSlot) {
                    this.simSlot = savedSimSlot;
                }

                Log.d("SecSoundPicker.Fragment", "savedInstanceState : position = " + checkedPosition + " , isVibrating = " + this.isVibrating);
            }
            else {
                // The checked row is derived from the incoming Uri. A match with the caller's
                // default or the type's settings Uri checks the default row; any other Uri is
                // looked up by cursor position. With no Uri, the silent row is checked if present,
                // and otherwise the type's default ringtone.
                if(this.selectedPos == -1) {
                    if(this.helper.getType() == 512) {
                        checkedPosition = this.findPositionByType(Settings.System.getString(this.mContext.getContentResolver(), "system_sound"));
                    }
                    else if(existingUri != null) {
                        if(this.helper.hasDefaultItem() && (this.helper.getDefaultUri() != null && this.helper.getDefaultUri().compareTo(existingUri) == 0 || RingtoneManager.getDefaultUri(this.helper.getType()).compareTo(existingUri) == 0)) {
                            checkedPosition = this.defaultPos;
                        }
                        else {
                            int ringtonePosition = this.ringtoneManager.getRingtonePosition(existingUri);
                            checkedPosition = this.getListPosition(ringtonePosition);
                        }
                    }
                    else if(this.helper.hasSilentItem()) {
                        checkedPosition = this.silentPos;
                    }
                    else {
                        int ringtonePosition = this.ringtoneManager.getRingtonePosition(RingtoneManager.getDefaultUri(this.helper.getType()));
                        checkedPosition = this.getListPosition(ringtonePosition);
                    }
                }

                // When the call background plays its video's sound, the call-background row,
                // recorded in brandSoundPos, is checked instead.
                if(this.helper.isEnabledCallBg() && this.helper.isUseVideoForRingtone()) {
                    checkedPosition = this.brandSoundPos;
                }
            }

            // prevSelectedPos is set equal to the new selection, so updateCheckedState sees
            // nothing to move until the user picks another row.
            if(this.recyclerView != null && checkedPosition != -1) {
                this.setCheckedPosition(checkedPosition);
                this.prevSelectedPos = checkedPosition;
                SoundListAdapter listAdapter = this.adapter;
                if(listAdapter != null) {
                    listAdapter.setSelectedPosition(checkedPosition);
                }

                this.recyclerView.scrollToPosition(checkedPosition);
            }
        }

        // The silent row's radio is disabled while always-ring is on, but only if its view holder
        // is already bound at this point.
        ViewHolder silentHolder = this.recyclerView.findViewHolderForAdapterPosition(this.silentPos);
        if(silentHolder != null) {
            View silentView = silentHolder.itemView.findViewById(R.id.radiobuttion_checkedtextview);
            if(silentView != null) {
                boolean alwaysRingOn = this.helper.isAlwaysRingOnOff();
                Log.d("SecSoundPicker.Fragment", "onResume( isAlwaysRingOnOff = " + alwaysRingOn + ")");
                silentView.setEnabled(!alwaysRingOn);
            }
        }
        else {
            Log.d("SecSoundPicker.Fragment", "onResume( not silent Pos)");
        }

        // Decides whether the initial selection has haptic channels. The default, silent and brand
        // rows keep the earlier hasRingtoneVibration.
        if(vibSupported && this.ringtoneType != 512) {
            int position = this.selectedPos;
            if(position != this.silentPos && position != this.defaultPos && position != this.brandSoundPos) {
                Uri ringtoneUri = null;
                SoundListAdapter listAdapter = this.adapter;
                if(listAdapter != null) {
                    SoundItem soundItem = listAdapter.getItem(position);
                    if(soundItem != null) {
                        ringtoneUri = this.ringtoneManager.getRingtoneUri(soundItem.getPosition());
                    }
                }

                if(ringtoneUri != null) {
                    this.hasRingtoneVibration = RingtoneManager.hasHapticChannels(ringtoneUri);
                }
            }

            this.updateSummaryText();
        }

        return soundPickerView;
    }

    /**
     * Resets the lists and the two counters. Position fields such as defaultPos and silentPos are
     * not reset here.
     */
    public final void clearLists() {
        this.categories.clear();
        this.categoryItems.clear();
        this.listItems.clear();
        this.headerCount = 0;
        this.customCount = 0;
    }

    /**
     * Closes the DRM client and cursor, stops the worker, and shuts down the seek bar's worker
     * looper. quitSafely lets already queued messages run first. Nulling callbackHandler keeps a
     * second run from touching the looper again.
     */
    @Override
    public final void onDestroy() {
        if(this.drmClient != null) {
            this.drmClient.close();
        }

        this.clearLists();
        if(this.cursor != null) {
            if(!this.cursor.isClosed()) {
                this.cursor.close();
            }

            // Setting the field to null makes a repeated destroy skip the close.
            this.cursor = null;
        }

        if(this.vibrationWorker != null) {
            this.vibrationWorker.stopWorker();
        }

        SecVolumeSeekBarView seekBarView = this.volumeSeekBar;
        if(seekBarView != null) {
            if(seekBarView.callbackHandler != null) {
                seekBarView.stateUpdater.setRegistered(false);
                seekBarView.seekBar.setOnSeekBarChangeListener(null);
                seekBarView.callbackHandler.getLooper().quitSafely();
                seekBarView.callbackHandler = null;
            }

            this.volumeSeekBar = null;
        }

        this.mCalled = true;
    }

    /**
     * selectedPos is set first, even when the adapter is missing or the position has no item;
     * everything after that needs an item. In dual-SIM mode the item is written into the
     * activity's simList at simSlot, where the other fragment reads it through getSim, so simSlot
     * must be a valid index whenever simList is non-empty.
     */
    public final void setCheckedPosition(int position) {
        this.selectedPos = position;
        if(this.adapter == null) {
            return;
        }

        SoundItem item = this.adapter.getItem(position);
        if(item == null) {
            Log.d("SecSoundPicker.Fragment", "setCheckedItem( Item is null )");
            return;
        }

        String title = item.title;
        Log.d("SecSoundPicker.Fragment", "setCheckedItem( title = " + title + " , Pos = " + item.position);
        this.checkedItem = item;
        SecSoundPickerActivity activity = (SecSoundPickerActivity)this.getActivity();
        int slot = this.simSlot;
        if(activity.dualSimMode) {
            ArrayList simList = activity.simList;
            if(!simList.isEmpty()) {
                simList.set(slot, item);
            }

            if(!simList.isEmpty()) {
                for(int index = 0; index < simList.size(); ++index) {
                    Log.d("SecSoundPicker.Activity", "setSelectedItem( [" + index + " } : " + ((SoundItem)simList.get(index)).toString() + " )");
                }
            }
        }

        // The silent row and always-ring exclude each other. Checking silent disables the
        // always-ring controls, and any other row enables them.
        if((this.alwaysRingContainer != null) && (this.alwaysRingContainer.getVisibility() == 0)) {
            if(TextUtils.equals(title, this.getString(R.string.ringtone_silent))) {
                this.alwaysRingContainer.setEnabled(false);
                this.alwaysRingTitle.setEnabled(false);
                this.alwaysRingSwitch.setEnabled(false);
            }
            else {
                this.alwaysRingContainer.setEnabled(true);
                this.alwaysRingTitle.setEnabled(true);
                this.alwaysRingSwitch.setEnabled(true);
            }
        }
    }

    /**
     * Must run after every inflate, before updateSideViewMargin uses these three views.
     */
    public final void findSideViews(View view) {
        this.centerView = (LinearLayout)view.findViewById(R.id.center_view);
        this.leftDummyView = view.findViewById(R.id.dummy_view1);
        this.rightDummyView = view.findViewById(R.id.dummy_view2);
    }

    /**
     * Shows the always-ring row only when the helper asks for it, with the switch starting from
     * the helper's stored state. The controls are enabled or disabled from checkedItem in the same
     * way as setCheckedPosition does.
     */
    public final void setupAlwaysRing(View view) {
        this.alwaysRingContainer = view.findViewById(R.id.sec_always_ring_container);
        if((this.helper != null) && (this.helper.showAlwaysRing)) {
            this.alwaysRingContainer.setVisibility(View.VISIBLE);
            this.alwaysRingContainer.setOnClickListener(new picker.ClickHandler(1, this));
            this.alwaysRingTitle = view.findViewById(R.id.sec_always_ring_title);
            this.alwaysRingSwitch = view.findViewById(R.id.sec_always_ring_switch);
            this.alwaysRingSwitch.setChecked(this.helper.alwaysRingOnOff);
            this.alwaysRingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(0, this));
            this.alwaysRingContainer.semSetRoundedCorners(15);
            this.alwaysRingContainer.semSetRoundedCornerColor(15, this.mContext.getColor(R.color.sec_widget_round_and_bgcolor));
            if(this.checkedItem != null) {
                String silentTitle = this.getString(R.string.ringtone_silent);
                if(TextUtils.equals(this.checkedItem.title, silentTitle)) {
                    this.alwaysRingContainer.setEnabled(false);
                    this.alwaysRingTitle.setEnabled(false);
                    this.alwaysRingSwitch.setEnabled(false);
                }
                else {
                    this.alwaysRingContainer.setEnabled(true);
                    this.alwaysRingTitle.setEnabled(true);
                    this.alwaysRingSwitch.setEnabled(true);
                }
            }
        }
        else {
            this.alwaysRingContainer.setVisibility(View.GONE);
        }
    }
}
