package picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the activity's ViewPager: one SoundPickerFragment each, in SIM slot order. A page
 * is made by adding its fragment to the pager through the fragment manager, so the manager's
 * fragment list keeps the same order.
 */
public final class SoundPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final ArrayList<SoundPickerFragment> fragments = new ArrayList<>();

    public SoundPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        SoundPickerFragment fragment = this.fragments.get(position);
        this.fragmentManager.add((ViewGroup) container, fragment);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
