/*
 * Routes each message to one of three owner objects, chosen by mode and cast on every call. In the
 * date-picker mode, what 1000 refreshes the month title text, its announcement and its content
 * description. In the same mode, what 1001 sets the previous and next button state from the
 * current page. In mode 1, what 100 starts an app-bar offset animation on an animator that the
 * behavior keeps and that is reused across messages. In the volume mode, what 1 copies progress
 * and mute state into the view and refreshes its enabled state and icon.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.PathInterpolator;
import android.widget.ImageButton;

import androidx.appcompat.widget.SelfRemovingAnimatorListener;
import androidx.appcompat.widget.TooltipCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarOffsetUpdateListener;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.widget.SecVolumeIcon;
import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import app.support.AppUtils;

import util.HoverPopupTypes;

/**
 * Message handler whose behaviour is picked by mode: 0 treats owner as a SeslDatePicker, 1 as a
 * SeslImmersiveScrollBehavior, and any other value as a SecVolumeSeekBarView.
 */
public final class SharedMessageHandler extends Handler {
    /**
     * Not final, so the two-argument volume constructor can overwrite it after delegating. It is
     * read on every handleMessage call, so changing it changes the cast applied to owner.
     */
    public int mode;
    /**
     * Stored untyped and cast to the type that mode selects; an owner of another type makes the
     * cast throw ClassCastException.
     */
    public final Object owner;

    /**
     * Messages are handled on the thread of the given looper.
     */
    public SharedMessageHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.owner = target;
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's looper.
     */
    public SharedMessageHandler(SecVolumeSeekBarView configChangeSource) {
        this.mode = 2;
        this.owner = configChangeSource;
    }

    /**
     * The int argument is ignored, and mode ends up 2 exactly as with the one-argument constructor.
     */
    public SharedMessageHandler(SecVolumeSeekBarView configChangeSource, int unused) {
        this(configChangeSource);
        this.mode = 2;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                super.handleMessage(message);
                // Only what 1000 and 1001 are handled in this mode; any other value falls through
                // to the return below.
                int what = message.what;
                if (what == 1000) {
                    SeslDatePicker seslDatePicker = (SeslDatePicker) owner;
                    // The title is left unchanged while the displayed year in shownMonth is outside
                    // the min/max range.
                    if (seslDatePicker.shownMonth.get(1) > seslDatePicker.getMaxYear() || seslDatePicker.shownMonth.get(1) < seslDatePicker.getMinYear()) {
                        return;
                    }
                    // The same title string feeds both the visible text and the content
                    // description built below.
                    String monthTitle = SeslDatePicker.formatMonthTitle(seslDatePicker, seslDatePicker.shownMonth);
                    seslDatePicker.titleView.setText(monthTitle);
                    // The title is announced only when the month it shows differs from the one
                    // built from currentDate, so a redundant announcement is avoided.
                    if (!SeslDatePicker.formatMonthTitle(seslDatePicker, seslDatePicker.shownMonth).equals(SeslDatePicker.formatMonthTitle(seslDatePicker, seslDatePicker.currentDate))) {
                        seslDatePicker.calendarPager.announceForAccessibility(seslDatePicker.titleView.getText());
                    }
                    // The hint appended to the title depends on currentViewType: view type 0 gets
                    // the month-day-year hint, any other value gets the calendar hint.
                    seslDatePicker.titleView.setContentDescription(monthTitle + ", " + seslDatePicker.context.getString(seslDatePicker.currentViewType == 0 ? R.string.sesl_date_picker_switch_to_month_day_year_view_description : R.string.sesl_date_picker_switch_to_calendar_description));
                    return;
                }
                if (what != 1001) {
                    return;
                }
                SeslDatePicker seslDatePicker2 = (SeslDatePicker) owner;
                // Both values are read before any branching, so each branch below works from the
                // same snapshot.
                int viewType = seslDatePicker2.currentViewType;
                int page = seslDatePicker2.currentPage;
                if (viewType == 1) {
                    SeslDatePicker.d(seslDatePicker2, 0.0f, false);
                    SeslDatePicker.a(seslDatePicker2, 0.0f, false);
                    // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, sent on the title.
                    seslDatePicker2.titleView.sendAccessibilityEvent(8);
                    return;
                }
                int hoverType = HoverPopupTypes.getTooltipType();
                ImageButton imageButton = seslDatePicker2.prevButton;
                ImageButton imageButton2 = seslDatePicker2.nextButton;
                // A tooltip type of -1 skips the hover popup, but the tooltip texts are set either
                // way.
                if (hoverType != -1) {
                    AppUtils.setHoverPopupType(imageButton, hoverType);
                    AppUtils.setHoverPopupType(imageButton2, hoverType);
                }
                TooltipCompat.setTooltipText(imageButton, seslDatePicker2.getResources().getString(R.string.sesl_date_picker_decrement_month));
                TooltipCompat.setTooltipText(imageButton2, seslDatePicker2.getResources().getString(R.string.sesl_date_picker_increment_month));
                // With J=5, pages 1 to 3 take this branch, page 0 takes the first-page branch and
                // page 4 takes the last-page branch.
                if (page > 0 && page < seslDatePicker2.J - 1) {
                    SeslDatePicker.d(seslDatePicker2, 1.0f, true);
                    SeslDatePicker.a(seslDatePicker2, 1.0f, true);
                } else {
                    int pageCount = seslDatePicker2.J;
                    // Checked before page == 0 because with a single page, page 0 is both first
                    // and last; that case passes 0.4f and false to both calls.
                    if (pageCount == 1) {
                        SeslDatePicker.d(seslDatePicker2, 0.4f, false);
                        SeslDatePicker.a(seslDatePicker2, 0.4f, false);
                    } else if (page == 0) {
                        SeslDatePicker.d(seslDatePicker2, 0.4f, false);
                        SeslDatePicker.a(seslDatePicker2, 1.0f, true);
                    } else {
                        // A page outside 0..J-1 returns here without calling stopPageRepeat().
                        if (page != pageCount - 1) {
                            return;
                        }
                        SeslDatePicker.d(seslDatePicker2, 1.0f, true);
                        SeslDatePicker.a(seslDatePicker2, 0.4f, false);
                    }
                    // stopPageRepeat() runs only on the edge-page branches, not for middle pages.
                    seslDatePicker2.stopPageRepeat();
                }
                return;
            case 1:
                // Only what 100 is handled in this mode.
                if (message.what != 100) {
                    return;
                }
                SeslImmersiveScrollBehavior immersiveScrollBehavior = (SeslImmersiveScrollBehavior) owner;
                // Nothing is animated unless the behavior's check canMoveAppBar() returns true.
                if (immersiveScrollBehavior.canMoveAppBar()) {
                    int intValue = -immersiveScrollBehavior.appBarLayout.getUpNestedPreScrollRange();
                    CoordinatorLayout coordinatorLayout = immersiveScrollBehavior.coordinatorLayout;
                    AppBarLayout appBarLayout = immersiveScrollBehavior.appBarLayout;
                    // The target is the negated up-scroll range, so a range of 260 stores -260.
                    immersiveScrollBehavior.targetOffset = intValue;
                    PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
                    float scrollOffset = immersiveScrollBehavior.appBarLayout.getCollapsedHeight();
                    // Example: a height of 300 and getCollapsedHeight() of 40 give -260.
                    float collapsedOffset = -immersiveScrollBehavior.appBarLayout.getHeight() + scrollOffset;
                    // One-element array handed to the update listener only when the animator is
                    // first created.
                    int[] animatedOffset = {0};
                    ValueAnimator animator = immersiveScrollBehavior.offsetAnimator;
                    // The animator is created once and reused, so its listeners are added only on
                    // creation. A running animation is cancelled before new values are set.
                    if (animator == null) {
                        ValueAnimator valueAnimator = new ValueAnimator();
                        immersiveScrollBehavior.offsetAnimator = valueAnimator;
                        valueAnimator.addUpdateListener(new AppBarOffsetUpdateListener(immersiveScrollBehavior, animatedOffset, coordinatorLayout, appBarLayout));
                        valueAnimator.addListener(new SelfRemovingAnimatorListener(4, immersiveScrollBehavior));
                    } else {
                        animator.cancel();
                    }
                    // Duration, interpolator and start delay are set again on every message, so a
                    // reused animator never keeps older settings.
                    immersiveScrollBehavior.offsetAnimator.setDuration(150L);
                    immersiveScrollBehavior.offsetAnimator.setInterpolator(pathInterpolator);
                    immersiveScrollBehavior.offsetAnimator.setStartDelay(0L);
                    // When startsHidden is false, the start and end values are equal.
                    int height = immersiveScrollBehavior.startsHidden ? -immersiveScrollBehavior.appBarLayout.getHeight() : (int) collapsedOffset;
                    // Example: with startsHidden set, a height of 300 and a collapsed height of
                    // 40, the offset animates from -300 to -260.
                    immersiveScrollBehavior.offsetAnimator.setIntValues(height, (int) collapsedOffset);
                    immersiveScrollBehavior.offsetAnimator.start();
                    return;
                }
                return;
            default:
                // Only what 1 is handled in this mode.
                if (message.what != 1) {
                    return;
                }
                SecVolumeSeekBarView configChangeSource = (SecVolumeSeekBarView) owner;
                // Without a seek bar the message is dropped entirely, including its progress and
                // mute values.
                if (configChangeSource.seekBar == null) {
                    return;
                }
                // arg1 is scaled by 100, so arg1 7 stores 700.
                configChangeSource.lastProgress = message.arg1 * 100;
                // obj is unboxed, so it must be a non-null Boolean.
                Boolean bool = (Boolean) message.obj;
                if (bool.booleanValue() != configChangeSource.muted) {
                    configChangeSource.muted = bool.booleanValue();
                }
                // Runs whether or not the mute flag changed.
                configChangeSource.updateEnabledState();
                SecVolumeIcon secVolumeIcon = configChangeSource.volumeIcon;
                if (secVolumeIcon != null) {
                    secVolumeIcon.updateIcon(false);
                    return;
                }
                return;
        }
    }
}
