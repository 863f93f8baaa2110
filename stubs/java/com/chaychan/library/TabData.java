// Stand-in for chaychan BottomBarLayout (not served by any registry): only the members this app calls.
package com.chaychan.library;

/**
 * One bottom tab: its title and the icons shown when it is not selected and when it is.
 */
public class TabData {
    private String title;
    private int normalIcon;
    private int selectedIcon;

    public TabData(String title, int normalIcon, int selectedIcon) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
