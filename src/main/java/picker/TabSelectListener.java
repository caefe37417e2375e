/*
 * Keeps the activity's ViewPager and its fragments in step with tab changes. Selecting a tab moves
 * the pager and refreshes the other-SIM selection of the fragment at that index. If that fragment
 * has custom ringtones, their rows are then marked changed. Unselecting stops any playing ringtone
 * in that tab's fragment, and reselecting only logs. Fragments are found by tab position in
 * getFragments(), so that list's order must match the tabs.
 */
package picker;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

public final class TabSelectListener implements OnTabSelectedListener {
    public final SecSoundPickerActivity activity;

    public TabSelectListener(SecSoundPickerActivity secSoundPickerActivity) {
        this.activity = secSoundPickerActivity;
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabReselected(Tab tab) {
        Log.d("SecSoundPicker.Activity", "onTabReselected( " + tab.position + " )");
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabSelected(Tab tab) {
        int position = tab.position;
        Log.d("SecSoundPicker.Activity", "onTabSelected( " + position + " )");
        SecSoundPickerActivity secSoundPickerActivity = this.activity;
        secSoundPickerActivity.viewPager.setCurrentItem(position);
        ((SoundPickerFragment) secSoundPickerActivity.getSupportFragmentManager().getFragments().get(position)).updateOtherSimSelection();
        SoundPickerFragment soundPickerFragment = (SoundPickerFragment) secSoundPickerActivity.getSupportFragmentManager().getFragments().get(position);
        // With no custom ringtones there are no rows to refresh.
        if (soundPickerFragment.customCount > 0) {
            // Look for the first custom ringtone; a built-in section before it means there is none
            int customPos = -1;
            // Example: categories [Default, Custom, ...] give customPos 1, and [Default, Galaxy,
            // Custom] give -1, since Galaxy is reached first; other categories are skipped.
            for (int i = 0; i < soundPickerFragment.listItems.size(); i++) {
                if (TextUtils.equals("Custom", ((SoundItem) soundPickerFragment.listItems.get(i)).category)) {
                    Log.d("SecSoundPicker.Fragment", "updateCustomRingtoneList( pos = " + i);
                    customPos = i;
                    break;
                } else if (TextUtils.equals("Galaxy", ((SoundItem) soundPickerFragment.listItems.get(i)).category) || TextUtils.equals("BrandSound", ((SoundItem) soundPickerFragment.listItems.get(i)).category)) {
                    Log.d("SecSoundPicker.Fragment", "updateCustomRingtoneList( there is no Custom ringtone ");
                } else {
                    continue;
                }
                customPos = -1;
                break;
            }
            Adapter adapter = soundPickerFragment.adapter;
            // Nothing is refreshed without an adapter or when no "Custom" row was found.
            if (adapter == null || customPos <= -1) {
                return;
            }
            // With default items shown the range starts one row later. Example: customPos 3 and
            // customCount 2 notify rows 4 and 5, or rows 3 and 4 when defaults are hidden.
            adapter.mObservable.notifyItemRangeChanged(!soundPickerFragment.hideDefaultItems ? customPos + 1 : customPos, soundPickerFragment.customCount);
        }
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabUnselected(Tab tab) {
        Log.d("SecSoundPicker.Activity", "onTabUnselected( " + tab.position + " )");
        ((SoundPickerFragment) this.activity.getSupportFragmentManager().getFragments().get(tab.position)).stopAnyPlayingRingtone();
    }
}
