package com.samsung.android.secsoundpicker;

/**
 * The picker's up/home action, posted 100 ms after the tap: it leaves the screen as back does, so
 * the picked sound is returned the same way. The number names the action; the picker only posts
 * 9, so it is not kept.
 */
public final class NavigateUpRunnable implements Runnable {
    public final SecSoundPickerActivity activity;

    public NavigateUpRunnable(int action, SecSoundPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onBackPressed();
    }
}
