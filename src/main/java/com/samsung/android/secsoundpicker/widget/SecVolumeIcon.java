/*
 * Draws the icon beside a volume slider for one audio stream and keeps it matched to that stream's
 * volume and ringer state. bind stores the VolumeIconAnimator and the stream, takes the theme's
 * primary color as active tint and forces a first updateIcon. updateIcon rebuilds the child layout
 * only when forced or when the stream's animated status changes, then draws the current state:
 * streams 1, 2, 3 and 5 get multi-part layouts whose parts the animator shows or moves, and other
 * streams get one image. lastVolumeLevel, lastIconType and iconChanged carry the previous draw
 * between calls, so repeats are skipped and only real transitions animate.
 */
package com.samsung.android.secsoundpicker.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.secsoundpicker.R;

import java.util.HashMap;

import sound.SoundPickerUtils;

public class SecVolumeIcon extends FrameLayout {
    public final AudioManager audioManager;
    /**
     * True while iconView holds one of the animated layouts; updateIcon compares it with
     * isAnimatedStream to decide whether the layout must be rebuilt.
     */
    public boolean animated;
    public final ColorStateList mutedTint;
    public int streamType;
    /**
     * Set when the layout was just rebuilt or a redraw was forced, so the level branches redraw
     * even if the level is unchanged; they clear it once they draw.
     */
    public boolean iconChanged;
    public View iconView;
    public final Context context;
    /**
     * Supplied by bind; the level branches and the vibrate and mute effects delegate to it, so
     * updateIcon on an animated stream needs bind to have run first.
     */
    public VolumeIconAnimator iconHelper;
    /**
     * Starts as the color resource, but bind replaces it with the theme's colorPrimary before the
     * first draw when a theme is present.
     */
    public ColorStateList activeTint;
    /**
     * Only streams 2 and 5 have entries in these maps. Any other stream gets the ringtone and mute
     * icons.
     */
    public final HashMap mutedIcons = new HashMap();
    public final HashMap normalIcons = new HashMap();
    /**
     * Level 0 to 3 from the last animated draw of stream 2 or 3; -1 means nothing drawn yet, which
     * makes the first draw immediate.
     */
    public int lastVolumeLevel = -1;

    /**
     * A ColorStateList whose only state set is empty applies its single color in every state, so
     * each tint is one fixed color.
     */
    public SecVolumeIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lastIconType = -1;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.normalIcons.put(2, Integer.valueOf(R.drawable.tw_ic_audio_sound_ringtone));
        this.normalIcons.put(5, Integer.valueOf(R.drawable.tw_ic_audio_noti_mtrl));
        this.mutedIcons.put(2, Integer.valueOf(R.drawable.tw_ic_audio_mute_mtrl));
        this.mutedIcons.put(5, Integer.valueOf(R.drawable.tw_ic_audio_noti_mute_mtrl));
        this.activeTint = new ColorStateList(new int[][]{new int[0]},
                new int[]{context.getResources().getColor(R.color.sec_volume_icon_color, null)});
        this.mutedTint = new ColorStateList(new int[][]{new int[0]},
                new int[]{context.getResources().getColor(R.color.sec_volume_icon_no_sound_color, null)});
    }
    /**
     * Icon type seen at the last draw, -1 before bind; comparing against it decides whether a
     * vibrate shake or mute splash plays.
     */
    public int lastIconType;

    public final void bind(VolumeIconAnimator iconHelper, int streamType) {
        this.iconHelper = iconHelper;
        this.streamType = streamType;
        // Recording the current type before the first draw means that draw sees no type change, so
        // it plays no shake or splash and runs immediately.
        this.lastIconType = getIconType();
        // The theme tint is read before updateIcon so the first draw already uses it; the
        // TypedArray is recycled after its single entry is read.
        if (this.context.getTheme() != null) {
            TypedArray attributes = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
            this.activeTint = attributes.getColorStateList(0);
            attributes.recycle();
        }
        updateIcon(true);
    }

    // 0 = vibrate, 1 = muted, 3 = normal
    private int getIconType() {
        // A zero volume counts as silent for every stream except 8. A silent stream is muted (1)
        // unless the ringer mode is 1, where streams 2 and 5 show vibrate (0); a non-zero volume,
        // or stream 8, is normal (3), and type 2 is never returned.
        int stream = this.streamType;
        if (stream != 8 && this.audioManager.getStreamVolume(stream) == 0) {
            int ringerMode = this.audioManager.semGetRingerModeInternal();
            if (ringerMode != 1) {
                return 1;
            }
            int currentStream = this.streamType;
            return (currentStream != 2 && currentStream != 5) ? 1 : 0;
        }
        return 3;
    }

    /**
     * Streams 3, 2, 5 and 1 use the inflated animated layouts, and every other stream uses the
     * single-image default layout.
     */
    public final boolean isAnimatedStream() {
        int stream = this.streamType;
        return stream == 3 || stream == 2 || stream == 5 || stream == 1;
    }

    /**
     * force rebuilds the layout and redraws even when nothing changed; without it the layout is
     * kept and only state that differs is redrawn.
     */
    public final void updateIcon(boolean force) {
        boolean animatedStream = isAnimatedStream();
        this.iconChanged = force || this.animated != animatedStream;
        if (this.iconChanged) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            // Stream 3 gets the media layout, stream 2 the ringtone layout and streams 1 and 5 the
            // generic animated one; afterwards animated always equals isAnimatedStream.
            if (animatedStream) {
                int stream = this.streamType;
                LayoutInflater inflater;
                int layoutId;
                if (stream == 3) {
                    inflater = LayoutInflater.from(this.context);
                    layoutId = R.layout.volume_animated_media_icon;
                } else if (stream == 2) {
                    inflater = LayoutInflater.from(this.context);
                    layoutId = R.layout.volume_animated_ringtone_icon;
                } else {
                    inflater = LayoutInflater.from(this.context);
                    layoutId = R.layout.volume_animated_icon;
                }
                this.iconView = inflater.inflate(layoutId, null);
                this.animated = true;
            } else {
                this.iconView = LayoutInflater.from(this.context).inflate(R.layout.volume_default_icon, null);
                this.animated = false;
            }
            addView(this.iconView);
        }
        int iconRes = R.drawable.tw_ic_audio_noti_vibrate_mtrl;
        if (isAnimatedStream() && this.animated) {
            int stream = this.streamType;
            if (stream == 3 || stream == 2) {
                int streamVolume = this.audioManager.getStreamVolume(stream);
                int maxVolume = this.audioManager.getStreamMaxVolume(this.streamType);
                double volume = streamVolume;
                double max = maxVolume;
                int volumeLevel;
                // Levels split the range at strict half and quarter marks. With a maximum of 15,
                // volume 8 gives 3 (8 > 7.5), volume 7 gives 2 (7 > 3.75), volume 3 gives 1 and
                // volume 0 gives 0; exactly half stays at 2.
                if (volume > 0.5d * max) {
                    volumeLevel = 3;
                } else if (volume > max * 0.25d) {
                    volumeLevel = 2;
                } else {
                    volumeLevel = streamVolume > 0 ? 1 : 0;
                }
                if (this.streamType == 2) {
                    int iconType = getIconType();
                    int lastLevel = this.lastVolumeLevel;
                    // Redraws only when the level, the layout or the icon type changed since the
                    // last draw, so a repeated call with the same state does nothing.
                    if (volumeLevel != lastLevel || this.iconChanged || this.lastIconType != iconType) {
                        // Move at most one level per update so the icon passes through the intermediate states
                        int step = (lastLevel == -1 || volumeLevel == 0 || volumeLevel == lastLevel) ? volumeLevel : volumeLevel - (iconType != 0 ? lastLevel : 0) > 0 ? lastLevel + 1 : lastLevel - 1;
                        ImageView muteSplash = (ImageView) this.iconView.findViewById(R.id.volume_icon_mute_splash);
                        ImageView muteIcon = (ImageView) this.iconView.findViewById(R.id.volume_mute_icon);
                        ImageView normalIcon = (ImageView) this.iconView.findViewById(R.id.volume_normal_icon);
                        ImageView waveLarge = (ImageView) this.iconView.findViewById(R.id.volume_sound_icon_wave_l);
                        ImageView waveSmall = (ImageView) this.iconView.findViewById(R.id.volume_sound_icon_wave_s);
                        ImageView vibrateIcon = (ImageView) this.iconView.findViewById(R.id.volume_vibrate_icon);
                        // Animations run at zero length on a first draw, or when level and icon
                        // type are both unchanged, as after a forced rebuild.
                        boolean immediate = (lastLevel == -1 || lastLevel == volumeLevel) && this.lastIconType == iconType;
                        // At level 0, the muted type is handed to the helper, and the else branch
                        // draws the vibrate state here directly.
                        if (volumeLevel == 0) {
                            VolumeIconAnimator helper = this.iconHelper;
                            if (iconType == 1) {
                                helper.showMutedLevel(this.streamType, normalIcon, waveSmall, waveLarge, vibrateIcon, muteIcon, muteSplash, immediate);
                            } else {
                                vibrateIcon.setVisibility(View.VISIBLE);
                                muteIcon.setVisibility(View.INVISIBLE);
                                normalIcon.setVisibility(View.INVISIBLE);
                                muteSplash.setVisibility(View.INVISIBLE);
                                waveSmall.setVisibility(View.INVISIBLE);
                                waveLarge.setVisibility(View.INVISIBLE);
                                // Cancels any step the helper has queued on its handler, so that
                                // step cannot redraw over the vibrate state.
                                helper.handler.removeCallbacks(helper.pendingStep);
                                int dimensionPixelSize = helper.resources.getDimensionPixelSize(R.dimen.volume_sound_icon_note_min_x);
                                ObjectAnimator waveSmallFade = ObjectAnimator.ofFloat(waveSmall, "alpha", waveSmall.getAlpha(), 0.0f);
                                ObjectAnimator waveLargeFade = ObjectAnimator.ofFloat(waveLarge, "alpha", waveLarge.getAlpha(), 0.0f);
                                // Both wave fades run together over 50 ms, and the outer set plays
                                // them alongside the 200 ms slide of the note to its minimum x;
                                // when immediate, every duration is 0.
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(waveSmallFade);
                                animatorSet.playTogether(waveLargeFade);
                                animatorSet.setDuration(immediate ? 0L : 50L);
                                animatorSet.setInterpolator(new LinearInterpolator());
                                ObjectAnimator noteMove = ObjectAnimator.ofFloat(normalIcon, "x", normalIcon.getX(), dimensionPixelSize);
                                noteMove.setDuration(immediate ? 0L : 200L);
                                noteMove.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
                                AnimatorSet animatorSet2 = new AnimatorSet();
                                animatorSet2.playTogether(animatorSet);
                                animatorSet2.playTogether(noteMove);
                                animatorSet2.start();
                                if (!immediate) {
                                    helper.shakeVibrate(vibrateIcon);
                                }
                            }
                        } else if (step == 3) {
                            this.iconHelper.showHighLevel(this.streamType, normalIcon, waveSmall, waveLarge, vibrateIcon, muteIcon, muteSplash, immediate);
                        } else if (step == 2) {
                            this.iconHelper.showMediumLevel(this.streamType, volumeLevel, normalIcon, waveSmall, waveLarge, vibrateIcon, muteIcon, muteSplash, immediate);
                        } else if (step == 1) {
                            this.iconHelper.showLowLevel(this.streamType, volumeLevel, normalIcon, waveSmall, waveLarge, vibrateIcon, muteIcon, muteSplash, immediate);
                        }
                        this.iconChanged = false;
                        this.lastVolumeLevel = volumeLevel;
                        this.lastIconType = iconType;
                    }
                } else {
                    // Stream 3 follows the same scheme without icon types, so only a level change
                    // or a rebuild redraws, and the media layout has no vibrate view, hence the
                    // null.
                    int lastLevel = this.lastVolumeLevel;
                    if (volumeLevel != lastLevel || this.iconChanged) {
                        // Move at most one level per update so the icon passes through the intermediate states
                        int step = (lastLevel != -1 && volumeLevel != lastLevel) ? (volumeLevel - lastLevel > 0 ? lastLevel + 1 : lastLevel - 1) : volumeLevel;
                        ImageView muteSplash = (ImageView) this.iconView.findViewById(R.id.volume_icon_mute_splash);
                        ImageView muteIcon = (ImageView) this.iconView.findViewById(R.id.volume_media_icon_mute);
                        ImageView noteIcon = (ImageView) this.iconView.findViewById(R.id.volume_media_icon_note);
                        ImageView waveLarge = (ImageView) this.iconView.findViewById(R.id.volume_media_icon_wave_l);
                        ImageView waveSmall = (ImageView) this.iconView.findViewById(R.id.volume_media_icon_wave_s);
                        boolean immediate = lastLevel == -1 || lastLevel == volumeLevel;
                        if (step == 3) {
                            this.iconHelper.showHighLevel(this.streamType, noteIcon, waveSmall, waveLarge, null, muteIcon, muteSplash, immediate);
                        } else if (step == 2) {
                            this.iconHelper.showMediumLevel(this.streamType, volumeLevel, noteIcon, waveSmall, waveLarge, null, muteIcon, muteSplash, immediate);
                        } else if (step == 1) {
                            this.iconHelper.showLowLevel(this.streamType, volumeLevel, noteIcon, waveSmall, waveLarge, null, muteIcon, muteSplash, immediate);
                        } else {
                            this.iconHelper.showMutedLevel(this.streamType, noteIcon, waveSmall, waveLarge, null, muteIcon, muteSplash, immediate);
                        }
                        this.iconChanged = false;
                        this.lastVolumeLevel = volumeLevel;
                    }
                }
            } else {
                // Streams 1 and 5 switch the visibility of the generic layout's parts instead of
                // animating levels; stream 5 first swaps in the notification drawables.
                int iconType = getIconType();
                ImageView normalIcon = (ImageView) this.iconView.findViewById(R.id.volume_normal_icon);
                ImageView muteIcon = (ImageView) this.iconView.findViewById(R.id.volume_mute_icon);
                ImageView vibrateIcon = (ImageView) this.iconView.findViewById(R.id.volume_vibrate_icon);
                ImageView muteSplash = (ImageView) this.iconView.findViewById(R.id.volume_icon_mute_splash);
                if (this.streamType == 5) {
                    normalIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.tw_ic_audio_noti_mtrl));
                    muteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.tw_ic_audio_noti_mute_mtrl));
                    vibrateIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.tw_ic_audio_noti_vibrate_mtrl));
                }
                if (iconType == 0) {
                    normalIcon.setVisibility(View.GONE);
                    muteIcon.setVisibility(View.GONE);
                    muteSplash.setVisibility(View.GONE);
                    vibrateIcon.setVisibility(View.VISIBLE);
                    // The shake here and the splash below run only when the type differs from the
                    // last draw, so redrawing a steady state stays still.
                    if (this.lastIconType != iconType) {
                        this.iconHelper.shakeVibrate(vibrateIcon);
                    }
                } else if (iconType == 1) {
                    normalIcon.setVisibility(View.GONE);
                    muteIcon.setVisibility(View.VISIBLE);
                    muteSplash.setVisibility(View.VISIBLE);
                    vibrateIcon.setVisibility(View.GONE);
                    if (this.lastIconType != iconType) {
                        VolumeIconAnimator.drawMuteSplash(muteSplash);
                    }
                } else if (iconType == 3) {
                    normalIcon.setVisibility(View.VISIBLE);
                    muteIcon.setVisibility(View.GONE);
                    muteSplash.setVisibility(View.GONE);
                    vibrateIcon.setVisibility(View.GONE);
                }
                this.lastIconType = iconType;
            }
        } else {
            // Single-image layout: vibrate uses the audio vibrate drawable, muted uses the
            // stream's muted drawable and normal uses the stream's normal drawable.
            int iconType = getIconType();
            int normalRes = (Integer) this.normalIcons.getOrDefault(this.streamType, R.drawable.tw_ic_audio_sound_ringtone);
            if (iconType != 0) {
                if (iconType == 1) {
                    iconRes = (Integer) this.mutedIcons.getOrDefault(this.streamType, R.drawable.tw_ic_audio_mute_mtrl);
                } else if (iconType == 3) {
                    iconRes = normalRes;
                } else {
                    iconRes = normalRes;
                }
            } else if (this.streamType != 5) {
                iconRes = R.drawable.tw_ic_audio_vibrate_mtrl;
            }
            ((ImageView) this.iconView).setImageDrawable(getResources().getDrawable(iconRes, null));
        }
        // A muted draw uses the no-sound tint and every other type the active tint; the single
        // image is tinted whole, while among animated layouts only stream 2's parts are retinted,
        // and only when not muted.
        int iconType = getIconType();
        ColorStateList tint = iconType == 1 ? this.mutedTint : this.activeTint;
        if (!isAnimatedStream()) {
            ((ImageView) this.iconView).setImageTintList(tint);
        } else if (iconType != 1 && this.streamType == 2) {
            ImageView vibrateIcon = (ImageView) this.iconView.findViewById(R.id.volume_vibrate_icon);
            ImageView normalIcon = (ImageView) this.iconView.findViewById(R.id.volume_normal_icon);
            ImageView waveSmall = (ImageView) this.iconView.findViewById(R.id.volume_sound_icon_wave_s);
            ImageView waveLarge = (ImageView) this.iconView.findViewById(R.id.volume_sound_icon_wave_l);
            vibrateIcon.setImageTintList(tint);
            normalIcon.setImageTintList(tint);
            waveSmall.setImageTintList(tint);
            waveLarge.setImageTintList(tint);
        }
        if (this.audioManager.semGetRingerModeInternal() == 1 || this.audioManager.semGetRingerModeInternal() == 0) {
            // Notification and system streams are disabled while the ringer is in vibrate or silent mode
            if (this.streamType == 5 || this.streamType == 1) {
                // Returning here skips the sound-off and restriction check below, leaving the view
                // disabled and dimmed to 0.4.
                setEnabled(false);
                setAlpha(0.4f);
                return;
            }
        }
        // Every other case is enabled only when all-sound-off is not set and volume adjustment is
        // not restricted, and a disabled view gets the same 0.4 alpha as above.
        boolean enabled = !SoundPickerUtils.isAllSoundOff(this.context) && !SoundPickerUtils.isVolumeAdjustRestricted(this.context);
        setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
