/*
 * Stand-in for the material tab layout's page-change listener (obfuscated as h2.i_2): added to a
 * ViewPager's listeners, it selects the tab at the position of the page that became current.
 */
package h2;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class i_2 implements ViewPager.OnPageChangeListener {
    private final TabLayout tabLayout;

    public i_2(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void a(int position) {
        if (position >= 0 && position < tabLayout.d.size() && tabLayout.getSelectedTabPosition() != position) {
            tabLayout.d.get(position).a();
        }
    }

    @Override
    public void b(float offset, int position) {
    }

    @Override
    public void c(int state) {
    }
}
