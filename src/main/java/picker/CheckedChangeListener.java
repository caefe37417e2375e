/*
 * Routes a compound button's check change to one of three handlers, chosen by the type given at
 * construction. Type 0 copies the always-ring switch into the picker's helper and adapter and
 * greys out the silent row. Type 1 writes the vibrate-when-ringing system setting and stops
 * preview playback. Any other type treats the target as a Chip: it updates the chip's checkable
 * group and then calls the chip's own listener. The target is cast according to type, so a
 * mismatched pair fails with ClassCastException on the first change.
 */
package picker;

import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.CheckableGroupListener;
import com.google.android.material.internal.MaterialCheckable;
import com.samsung.android.secsoundpicker.R;

import sound.SoundPickerUtils;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Held as Object because its class depends on type: a SoundPickerFragment for 0 and 1, a Chip
     * otherwise.
     */
    public final Object target;
    public final int type;

    public CheckedChangeListener(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0: {
                SoundPickerFragment soundPickerFragment = (SoundPickerFragment)object;
                PickerHelper pickerHelper = soundPickerFragment.helper;
                // Comparing with the stored value turns a repeated event with the same state into
                // a no-op, so the row lookup and enabling run only on a real change.
                if (isChecked != pickerHelper.alwaysRingOnOff) {
                    pickerHelper.alwaysRingOnOff = isChecked;
                    SoundListAdapter soundListAdapter = soundPickerFragment.adapter;
                    // The adapter may not exist yet; its flag is read on each bind, so rows bound
                    // later still get the right enabled state.
                    if (soundListAdapter != null) {
                        soundListAdapter.mSilentDisabled = isChecked;
                    }
                    // The silent item is disabled while always ring is on
                    ViewHolder holder = soundPickerFragment.recyclerView.findViewHolderForAdapterPosition(soundPickerFragment.silentPos);
                    // findViewHolderForAdapterPosition returns null when the silent row is off
                    // screen; that row then takes its state from mSilentDisabled when it is bound.
                    if (holder != null) {
                        View view = holder.itemView.findViewById(R.id.radiobuttion_checkedtextview);
                        if (view != null) {
                            view.setEnabled(!isChecked);
                        }
                    }
                }
                return;
            }
            case 1: {
                SoundPickerFragment soundPickerFragment = (SoundPickerFragment)object;
                int ringtoneType = soundPickerFragment.ringtoneType;
                // The setting is written only for ringtone types and only when the value really
                // changes, but playback is stopped on every event either way.
                if (SoundPickerUtils.isRingtoneType(ringtoneType) && isChecked != soundPickerFragment.vibrateWhenRinging) {
                    soundPickerFragment.vibrateWhenRinging = isChecked;
                    Settings.System.putInt(soundPickerFragment.mContext.getContentResolver(), "vibrate_when_ringing", isChecked ? 1 : 0);
                }
                soundPickerFragment.stopAnyPlayingRingtone();
                return;
            }
            default: {
                Chip chip = (Chip)object;
                MaterialCheckable.OnCheckedChangeListener internalListener = chip.onCheckedChangeListenerInternal;
                if (internalListener != null) {
                    CheckableGroupListener delegate = (CheckableGroupListener)internalListener;
                    // checkInternal and uncheckInternal report whether the group's state changed,
                    // and only then is the group told, so a no-op toggle sends no group
                    // notification.
                    if (isChecked) {
                        if (((CheckableGroup)delegate.group).checkInternal(chip)) {
                            ((CheckableGroup)delegate.group).onCheckedStateChanged();
                        }
                    } else {
                        CheckableGroup group = (CheckableGroup)delegate.group;
                        // The group's selectionRequired setting is passed along, so whether the
                        // uncheck takes effect depends on it; a notification follows only if it
                        // does.
                        if (group.uncheckInternal(chip, group.selectionRequired)) {
                            ((CheckableGroup)delegate.group).onCheckedStateChanged();
                        }
                    }
                }
                // The user's listener runs last, after the group state already matches the new
                // check.
                OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
                return;
            }
        }
    }
}
