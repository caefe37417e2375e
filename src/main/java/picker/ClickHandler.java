/*
 * One click listener serves two kinds of target, chosen by type: type 0 treats the target as a
 * RadioViewHolder and selects its row, and any other type treats it as a SoundPickerFragment and
 * flips its always-ring switch. For a row click, the adapter's selectedPosition is set first. The
 * owning fragment then unchecks the old row, records the new checked position and plays the item.
 * Picker type 512 gets extra check handling in both the adapter and the fragment.
 */
package picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.samsung.android.secsoundpicker.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Only 0 takes the row path; every other value casts target to SoundPickerFragment, so target
     * must match the type.
     */
    public final int type;
    public final Object target;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                RadioViewHolder radioViewHolder = (RadioViewHolder) obj;
                // Later steps read this field, so it must be set before them; it is -1 if the
                // holder is no longer bound.
                radioViewHolder.adapter.selectedPosition = radioViewHolder.getAbsoluteAdapterPosition();
                SoundListAdapter soundListAdapter = radioViewHolder.adapter;
                if (soundListAdapter.mPickerType == 512) {
                    radioViewHolder.checkedView.setChecked(true);
                    if ("Custom".equals(soundListAdapter.getItem(soundListAdapter.selectedPosition).category)) {
                        // A "Custom" row is also marked changed so it is rebound.
                        soundListAdapter.notifyItemChanged(soundListAdapter.selectedPosition);
                    }
                }
                // Without a fragment listener only the adapter changes and nothing plays.
                SoundPickerListener fragmentHost = soundListAdapter.fragment;
                if (fragmentHost != null) {
                    int position = soundListAdapter.selectedPosition;
                    SoundPickerFragment soundPickerFragment = (SoundPickerFragment) fragmentHost.owner;
                    if (soundPickerFragment.ringtoneType == 512) {
                        // Uncheck the previously selected row
                        int previous = soundPickerFragment.selectedPos;
                        // -1 means nothing was selected yet, and re-clicking the same row needs no
                        // uncheck.
                        if (previous != -1 && previous != position) {
                            ViewHolder holder = soundPickerFragment.recyclerView.findViewHolderForAdapterPosition(previous);
                            if (holder != null) {
                                CheckedTextView checkedTextView = holder.itemView.findViewById(R.id.radiobuttion_checkedtextview);
                                if (checkedTextView != null) {
                                    checkedTextView.setChecked(false);
                                }
                            } else {
                                // An off-screen row has no view to uncheck, so it is marked
                                // changed and rebound later.
                                Adapter adapter = soundPickerFragment.adapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(soundPickerFragment.selectedPos);
                                }
                            }
                        }
                    }
                    // Selecting an Open_theme item is reported as the position of prevSystemSound.
                    // setCheckedPosition still gets the clicked position.
                    if (soundPickerFragment.adapter != null) {
                        soundPickerFragment.setCheckedPosition(position);
                        if (soundPickerFragment.ringtoneType == 512) {
                            SoundItem item = soundPickerFragment.adapter.getItem(position);
                            if (item != null && TextUtils.equals(item.category, "Open_theme")) {
                                position = soundPickerFragment.findPositionByType(soundPickerFragment.prevSystemSound);
                            }
                        }
                    }
                    // For an Open_theme item this is the remapped position, not the clicked one.
                    SoundPickerFragment.playItem(soundPickerFragment, position);
                    return;
                }
                return;
            default:
                SoundPickerFragment soundPickerFragment2 = (SoundPickerFragment) obj;
                // Clicks are ignored when there is no switch or the clicked view is disabled.
                if (soundPickerFragment2.alwaysRingSwitch == null || !view.isEnabled()) {
                    return;
                }
                // The new value comes from the helper's stored flag, not from the switch. The
                // switch, the helper and the adapter's mSilentDisabled are then kept equal.
                boolean checked = !soundPickerFragment2.helper.alwaysRingOnOff;
                SeslToggleSwitch seslToggleSwitch = soundPickerFragment2.alwaysRingSwitch;
                seslToggleSwitch.setChecked(checked);
                soundPickerFragment2.helper.alwaysRingOnOff = checked;
                SoundListAdapter soundListAdapter2 = soundPickerFragment2.adapter;
                if (soundListAdapter2 != null) {
                    soundListAdapter2.mSilentDisabled = checked;
                    return;
                }
                return;
        }
    }
}
