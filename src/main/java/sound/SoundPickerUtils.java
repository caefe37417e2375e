/*
 * Collects stateless helpers the sound picker calls: classifying sound types, reading system
 * properties, settings and features, building SIM labels, setting window flags, and checking
 * profile access for ringtone URIs. Three helpers reach framework methods by reflection
 * (addCustomRingtone, getProfileParent and shouldShowRingtoneVolume). Each turns the failures it
 * catches into a logged null or false instead of throwing. Types 2 and 256 count as notification
 * types and 1 and 128 as ringtone types, matching the cases in RingtoneStore. The static
 * defaultTheme is the only mutable state.
 */
package sound;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SoundPickerUtils {

    /** Default theme */
    public static int defaultTheme = R.style.RingtonePickerDefault;

    /**
     * Looks up RingtoneManager.addCustomRingtone(Uri, int) by reflection on every call and returns
     * the Uri it gives back. A failure inside that method is logged with its cause, and any other
     * failure, such as a missing method, is logged as well. Both return null, so callers must
     * handle a null result.
     */
    public static final Uri addRingtoneCompat(SecSoundPickerActivity context,
                                              Uri uri, int type) {
        try {
            final RingtoneManager ringtoneManager = new RingtoneManager((Context) context);
            final Method addRingtoneMethodCompat = Class.forName("android.media.RingtoneManager")
                    .getMethod("addCustomRingtone",
                            Uri.class,
                            int.class
                    );
            return (Uri)addRingtoneMethodCompat.invoke(ringtoneManager, uri, type);
        } catch (InvocationTargetException invocationtargetexception) {
            Log.e("SecSoundPicker.Utils", "addCustomRingtone: " + invocationtargetexception.getCause());
        } catch (Exception ex) {
            Log.e("SecSoundPicker.Utils", "Exception: " + ex);
        }
        return null;
    }

    public static void applyWindowFlags(Context context, Window window) {
        // The context must be an Activity, since it is cast, and a null context returns before any
        // change. Fullscreen is set only outside multi-window, with smallestScreenWidthDp below
        // 420, in landscape: a 411 dp phone gets it in landscape and loses it in portrait. All
        // other flag bits are kept as they were.
        if (context == null) return;
        final Activity activity = (Activity)context;
        final Configuration config = context.getResources().getConfiguration();
        final WindowManager.LayoutParams attrs = window.getAttributes();
        final int flags = attrs.flags;
        attrs.flags = (!activity.isInMultiWindowMode()
                && config.smallestScreenWidthDp < 420
                && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? WindowManager.LayoutParams.FLAG_FULLSCREEN | flags
                        : ~WindowManager.LayoutParams.FLAG_FULLSCREEN & flags;

        attrs.semAddExtensionFlags(1);

        // The edited attributes take effect only once they are written back here.
        window.setAttributes(attrs);
    }

    /**
     * Returns true when none of the bits 1, 2, 4, 8, 16, 128 and 256 is set in the policy's
     * priorityCategories; other bits are ignored. For example, 32 alone gives true, while 40 (32
     * plus 8) gives false.
     */
    public static final boolean hasNoPriorityCategories(NotificationManager.Policy policy) {
        final int priorityCategories = policy.priorityCategories;
        final boolean hasPriorityCategoryReminders = (1 
                & priorityCategories) != 0;
        final boolean hasPriorityCategoryCalls = (8 
                & priorityCategories) != 0;
        final boolean hasPriorityCategoryMessages = (4 
                & priorityCategories) != 0;
        final boolean hasPriorityCategoryEvents = (2 
                & priorityCategories) != 0;
        final boolean hasPriorityCategoryConversations = (256 
                & priorityCategories) != 0;
        final boolean hasPriorityCategorySystem = (128 
                & priorityCategories) != 0;
        final boolean hasPriorityCategoryRepeatCallers = (16 
                & priorityCategories) != 0;
        return !hasPriorityCategoryReminders
                && !hasPriorityCategoryCalls
                && !hasPriorityCategoryMessages
                && !hasPriorityCategoryEvents
                && !hasPriorityCategoryConversations
                && !hasPriorityCategorySystem
                && !hasPriorityCategoryRepeatCallers
                ;
    }

    public static final String getDefaultSoundTitle(Context context, int type) {
        // Masks the type with 0x102, the bits 2 and 256. Type 2 or 256 picks the notification
        // title, type 4 the alarm title, and type 1 or 128 falls through to the ringtone title. A
        // combined value such as 3 also picks the notification title, because 3 & 0x102 is 2.
        final int resId = (type & 0x102) != 0
                ? R.string.notification_sound_default :
                (type == RingtoneManager.TYPE_ALARM) ?
                        R.string.alarm_sound_default : R.string.ringtone_default;
        return context.getString(resId);
    }

    /**
     * Search sep version of device.
     * @param context context used to query the package manager
     * @return if the package has feature, return version int
     * else, return -1
     */
    public static final int getSemVersion(Context context) {
        final PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("com.samsung.feature.samsung_experience_mobile")) {
            return Build.VERSION.SEM_INT;
        } else {
            return -1;
        }
    }

    public static final String getSalesCode() {
        // Tries three properties in order and keeps the first non-empty value. If all three are
        // empty, the last lookup's value is returned as is.
        String salesCode = SemSystemProperties.get("persist.omc.sales_code");
        if (TextUtils.isEmpty(salesCode)) {
            salesCode = SemSystemProperties.get("ro.csc.sales_code");
            if (TextUtils.isEmpty(salesCode))
            {
                salesCode = SemSystemProperties.get("ril.sales_code");
            }
        }
        return salesCode;
    }

    /**
     * Subscription 0 means the first SIM, and any other value means the second.
     */
    public static final String getSimDisplayName(Context context, int subscription) {
        String simDisplayName;
        final ContentResolver resolver = context.getContentResolver();
        // Under sales code CTC, a SIM whose state is not READY gets the fixed resource label.
        // Otherwise the user-set name comes from Settings.Global select_name_1 or select_name_2.
        if ("CTC".equals(getSalesCode())) {
            final String simState0 = getSimState(0);
            final String simState1 = getSimState(1);
            if (subscription == 0) {
                if (!"READY".equals(simState0)) {
                    simDisplayName = context.getResources().getString(R.string.sec_sim1);
                } else {
                    simDisplayName = Settings.Global.getString(resolver, "select_name_1");
                }
            } else if (!"READY".equals(simState1)) {
                simDisplayName = context.getResources().getString(R.string.sec_sim2);
            } else {
                simDisplayName = Settings.Global.getString(resolver, "select_name_2");
            }
        } else {
            simDisplayName = subscription != 0 ? Settings.Global.getString(resolver, "select_name_2")
                    : Settings.Global.getString(resolver, "select_name_1");
        }

        // A missing or empty name falls back to the resource label for that SIM.
        if (TextUtils.isEmpty(simDisplayName)) {
            simDisplayName = subscription == 0 ? context.getString(R.string.sec_sim1)
                    : context.getString(R.string.sec_sim2);
        }

        final int configScreenLayout = context.getResources().getConfiguration().screenLayout;
        // The name is wrapped when the layout is right-to-left. In a left-to-right layout it is
        // wrapped only when some character has a right-to-left directionality, and the scan stops
        // at the first such character.
        boolean containsRtl = (configScreenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
        if (!containsRtl && simDisplayName != null) {
            for (int i = 0; i < simDisplayName.length(); i++) {
                int directionality = Character.getDirectionality(simDisplayName.charAt(i));
                if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    containsRtl = true;
                    break;
                }
            }
        }
        if (containsRtl) {
            // Puts a U+200F right-to-left mark on both sides of the label. A Latin name such as
            // SIM 1 in a left-to-right layout is returned unchanged.
            simDisplayName = "\u200f" + simDisplayName + "\u200f";
        }

        return simDisplayName;
    }

    public static final String getSimState(int subscription) {
        SemSystemProperties.get("ril.ICC_TYPE0");
        SemSystemProperties.get("ril.ICC_TYPE1");
        // Returns the per-slot gsm.sim.state telephony property, or UNKNOWN when it is absent;
        // getSimDisplayName compares the result with READY.
        return TelephonyManager.semGetTelephonyProperty(subscription, "gsm.sim.state", "UNKNOWN");
    }

    public final static int parseUserId(String uriString, int defaultUserId) {
        if (uriString == null) {
            return defaultUserId;
        }
        final int idx = uriString.lastIndexOf('@');
        if (idx == -1) {
            return defaultUserId;
        }
        final String userIdString = uriString.substring(0, idx);
        try {
            return Integer.parseInt(userIdString);
        } catch (NumberFormatException ex) {
            Log.w("SecSoundPicker.Utils", "Error parsing userId.", ex);
            return defaultUserId;
        }
    }

    public static final boolean isVolumeAdjustRestricted(Context context) {
        // True when the calling user carries the DISALLOW_ADJUST_VOLUME restriction.
        return ((UserManager) context.getSystemService(Context.USER_SERVICE))
                .hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME);
    }

    public static final boolean isAllSoundOff(Context context) {
        // A missing all_sound_off setting reads as 0, and so as false.
        return (Settings.System.getInt(context.getContentResolver(), "all_sound_off", 0) != 0);
    }

    /**
     * Type 256 is treated like RingtoneManager.TYPE_NOTIFICATION, which also decides the audio
     * usage in PreviewPlayer.
     */
    public static final boolean isNotificationType(int type) {
        return type == RingtoneManager.TYPE_NOTIFICATION || type == 256;
    }

    public static final boolean isRingtoneType(int type) {
        return type == RingtoneManager.TYPE_RINGTONE || type == 128;
    }

    public static final boolean isSepLite(Context context) {
        // An empty floating-feature value falls back to the package-manager feature check. A set
        // value counts as lite only when it is exactly sep_lite or sep_lite_new.
        final String sepCategory =
                SemFloatingFeature.getInstance()
                    .getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_SEP_CATEGORY");
        return TextUtils.isEmpty(sepCategory) ?
                    context.getPackageManager()
                        .hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite") :
                    TextUtils.equals(sepCategory, "sep_lite")
                        || TextUtils.equals(sepCategory, "sep_lite_new");
    }

    public static final boolean isSettingsPackage(String packageName) {
        // Matches one of three fixed names exactly; null or empty gives false.
        return !TextUtils.isEmpty(packageName) && (TextUtils.equals(packageName, "com.android.settings")
                || TextUtils.equals(packageName, "call_setting_ringtones")
                || TextUtils.equals(packageName, "call_setting"));
    }

    public static final boolean isNonAudioMime(String mimeType) {
        // Returns false only for audio/ types and application/ogg. Null and anything else, such as
        // video/mp4, return true and are logged.
        if (mimeType != null && (mimeType.startsWith("audio/") || mimeType.equals("application/ogg"))) {
            return false;
        }
        Log.d("SecSoundPicker.Utils", "mimeType is " + mimeType + " skip default setting");
        return true;
    }

    public static final boolean isTablet() {
        final String characteristicList = SemSystemProperties.get("ro.build.characteristics");
        if (characteristicList != null) {
            // This is a substring test, so any characteristics value containing tablet, such as
            // default,tablet, returns true.
            return characteristicList.contains("tablet");
        }
        return false;
    }

    public final static boolean isValidRingtoneUri(Context context, Uri uri, int userId) {
        // Returns true at once when the URI's authority carries no user ID or the same ID as
        // userId; uri must not be null. Otherwise the two IDs must be a profile and its parent.
        // For caller 0, not a profile, and authority 10@media, profileId is 10 and ownerId is 0.
        // The URI is then valid only if user 10's parent is user 0 and user 0 lacks
        // no_sharing_into_profile.
        int ringtoneUserId = parseUserId(uri.getAuthority(), userId);
        if (ringtoneUserId != userId) {
            UserManager um = context.getSystemService(UserManager.class);
            int profileId, ownerId;
            // Order the pair so that profileId is the profile and ownerId its expected parent.
            if (um.isProfile()) {
                profileId = userId;
                ownerId = ringtoneUserId;
            } else {
                profileId = ringtoneUserId;
                ownerId = userId;
            }

            UserHandle parentUser;
            try {
                // getProfileParent is reached by reflection. Any failure leaves parentUser null,
                // which rejects the URI below.
                Method getProfileParent
                        = um.getClass().getDeclaredMethod("getProfileParent", UserHandle.class);
                parentUser = (UserHandle) getProfileParent
                        .invoke(um, UserHandle.semOf(profileId));
            } catch (Exception ex) {
                Log.e("SecSoundPicker.Utils", "Error getProfileParent.", ex);
                parentUser = null;
            }
            if (parentUser==null || parentUser.semGetIdentifier() != ownerId) {
                Log.e("SecSoundPicker.Utils", "isValidRingtoneUri failed: user "
                        + profileId + " is not a profile of user " + ownerId);
                return false;
            } else if (um.semHasUserRestriction(
                    "no_sharing_into_profile",
                    UserHandle.semOf(ownerId))) {
                Log.e("SecSoundPicker.Utils", "isValidRingtoneUri failed: user "
                        + ownerId + " has restriction: "
                        + "no_sharing_into_profile");
                return false;
            }
        }
        return true;
    }

    public static final boolean hasAudioTrack(Context context, Uri uri) {
        // Returns true only when the retriever reports the string yes for the has-audio key. A
        // source that cannot be opened, or any other exception, gives false, and
        // try-with-resources closes the retriever on every path.
        boolean result = false;
        try (final MediaMetadataRetriever mdRetriever = new MediaMetadataRetriever()) {
            mdRetriever.setDataSource(context, uri);
            // 16: METADATA_KEY_HAS_AUDIO
            result = "yes".equals(mdRetriever.extractMetadata(16));
        } catch (Exception ex) {
            Log.e("SecSoundPicker.Utils", "VideoHaveAudioTrack(uri) : " + ex);
        }
        return result;
    }

    public static final boolean supportsRingtoneMenu(Context context) {
        // Returns the Boolean from AudioManager.shouldShowRingtoneVolume, reached by reflection; a
        // null context gives false without logging. A missing method or denied access logs the
        // default message, and an exception thrown inside the method logs its cause; both give
        // false. A NullPointerException, including one from unboxing a null result, is handled the
        // same way.
        if (context != null) {
            final AudioManager audioManager = (AudioManager)
                    context.getSystemService(Context.AUDIO_SERVICE);
            String s = "supportRingtoneMenu is not found";
            try {
                final Method shouldShowVolume =
                        audioManager.getClass().getDeclaredMethod("shouldShowRingtoneVolume");
                return (Boolean) shouldShowVolume.invoke(audioManager);
            } catch (InvocationTargetException ite) {
                s = "supportRingtoneMenu: " + ite.getCause();
            } catch (NullPointerException | IllegalAccessException | NoSuchMethodException ex) {
                // handled below
            }
            Log.e("SecSoundPicker.Utils", s);
        }
        return false;
    }
}
