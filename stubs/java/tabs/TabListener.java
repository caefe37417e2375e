/*
 * Stand-in for the material tab layout's selection listener: the listeners in TabLayout.F hear
 * of each selection. When a tab is selected, the one selected before hears onTabUnselected2 and
 * then the new one onTabSelected2; selecting the selected tab again gives onTabReselected2.
 */
package tabs;

public interface TabListener {
    void onTabReselected2(Tab tab);

    void onTabSelected2(Tab tab);

    void onTabUnselected2(Tab tab);
}
