package com.alredex.sao.wallpaper.ui.helper.bottombar;

/**
 * One item of the bottom bar: its id, and its icons when not selected and when selected.
 */
public class BottomItem {
    private int mId;
    private int mIcon;
    private int mSelectedIcon;
    private boolean mLast;

    public BottomItem(int id, int icon, int selectedIcon, boolean last) {
        mId = id;
        mIcon = icon;
        mSelectedIcon = selectedIcon;
        mLast = last;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getSelectedIcon() {
        return mSelectedIcon;
    }
}
