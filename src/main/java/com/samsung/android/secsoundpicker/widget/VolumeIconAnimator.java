package com.samsung.android.secsoundpicker.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.picker.ui.DelayedStartListener;
import app.picker.ui.TransitionRunnable;

/**
 * The volume icon's animations. The views are, in order: the note, the small wave, the large wave,
 * the vibrate image (null for media), the muted image and the mute splash. showHighLevel,
 * showMediumLevel and showLowLevel draw volume levels 3, 2 and 1 (the note with two, one or no
 * waves) and showMutedLevel draws level 0 (muted); shakeVibrate shakes the vibrate image and
 * drawMuteSplash draws the mute splash. A level further than one step away is reached through the
 * levels between: showMediumLevel and showLowLevel keep the next step in pendingStep, a
 * TransitionRunnable that DelayedStartListener posts on handler 200 ms after their animation
 * starts. resources gives the dimensions.
 */
public final class VolumeIconAnimator {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingStep;
    public final Resources resources;

    public VolumeIconAnimator(Context context) {
        this.resources = context.getResources();
    }

    /** Level 3: the note with both waves. */
    public final void showHighLevel(int stream, View note, View waveSmall, View waveLarge, View vibrate, View mute,
            View splash, boolean immediate) {
        this.handler.removeCallbacks(this.pendingStep);
        showLevel(note, waveSmall, 1f, waveLarge, 1f, vibrate, mute, splash, immediate).start();
    }

    /** Level 2: the note with the small wave, then on towards the target level. */
    public final void showMediumLevel(int stream, int target, View note, View waveSmall, View waveLarge, View vibrate,
            View mute, View splash, boolean immediate) {
        this.handler.removeCallbacks(this.pendingStep);
        AnimatorSet set = showLevel(note, waveSmall, 1f, waveLarge, 0f, vibrate, mute, splash, immediate);
        if (target != 2) {
            this.pendingStep = new TransitionRunnable(this, target, stream, note, waveSmall, waveLarge, vibrate, mute, splash, 0);
            set.addListener(new DelayedStartListener(this, 0));
        }
        set.start();
    }

    /** Level 1: the note alone, then on towards the target level. */
    public final void showLowLevel(int stream, int target, View note, View waveSmall, View waveLarge, View vibrate,
            View mute, View splash, boolean immediate) {
        this.handler.removeCallbacks(this.pendingStep);
        AnimatorSet set = showLevel(note, waveSmall, 0f, waveLarge, 0f, vibrate, mute, splash, immediate);
        if (target != 1) {
            this.pendingStep = new TransitionRunnable(this, target, stream, note, waveSmall, waveLarge, vibrate, mute, splash, 1);
            set.addListener(new DelayedStartListener(this, 1));
        }
        set.start();
    }

    /** Level 0: the muted image with its splash in place of the note and waves. */
    public final void showMutedLevel(int stream, View note, View waveSmall, View waveLarge, View vibrate, View mute,
            View splash, boolean immediate) {
        this.handler.removeCallbacks(this.pendingStep);
        note.setVisibility(View.INVISIBLE);
        waveSmall.setVisibility(View.INVISIBLE);
        waveLarge.setVisibility(View.INVISIBLE);
        if (vibrate != null) {
            vibrate.setVisibility(View.INVISIBLE);
        }
        mute.setVisibility(View.VISIBLE);
        splash.setVisibility(View.VISIBLE);
        if (!immediate) {
            drawMuteSplash(splash);
        }
    }

    /** Draws the mute splash across the icon from its left end. */
    public static void drawMuteSplash(View splash) {
        splash.setPivotX(0f);
        ObjectAnimator draw = ObjectAnimator.ofFloat(splash, "scaleX", 0f, 1f);
        draw.setDuration(300L);
        draw.start();
    }

    /** Shakes the vibrate image. */
    public final void shakeVibrate(View vibrate) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(vibrate, "rotation", 0f, -15f, 15f, -15f, 15f, 0f);
        shake.setDuration(400L);
        shake.start();
    }

    private static AnimatorSet showLevel(View note, View waveSmall, float smallAlpha, View waveLarge,
            float largeAlpha, View vibrate, View mute, View splash, boolean immediate) {
        if (vibrate != null) {
            vibrate.setVisibility(View.INVISIBLE);
        }
        mute.setVisibility(View.INVISIBLE);
        splash.setVisibility(View.INVISIBLE);
        note.setVisibility(View.VISIBLE);
        waveSmall.setVisibility(View.VISIBLE);
        waveLarge.setVisibility(View.VISIBLE);
        // The note slides back from where the vibrate state left it.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(note, "translationX", 0f),
                ObjectAnimator.ofFloat(waveSmall, "alpha", smallAlpha),
                ObjectAnimator.ofFloat(waveLarge, "alpha", largeAlpha));
        set.setDuration(immediate ? 0L : 200L);
        return set;
    }
}
