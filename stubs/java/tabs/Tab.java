/*
 * Stand-in for the tab of the material tab layout as its listeners see it (h2.h_2 is the same tab
 * under its other name and extends this): its position in the layout, -1 while it is in none.
 */
package tabs;

public class Tab {
    public int position = -1;
}
