// Stand-in for chaychan BottomBarLayout (not served by any registry): only the members this app calls.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, each an icon over a title. The selected tab shows its selected icon and
 * colour. Tied to a ViewPager, a tab click turns the page and a page change selects the tab.
 */
public class BottomBarLayout extends LinearLayout {
    private static final int TEXT_NORMAL = Color.parseColor("#999999");
    private static final int TEXT_SELECTED = Color.parseColor("#D33D3C");

    private final List<TabData> tabs = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per entry; the current tab is kept if it still exists, else the first. */
    public void setData(List<TabData> data) {
        removeAllViews();
        tabs.clear();
        icons.clear();
        titles.clear();
        tabs.addAll(data);
        if (currentItem >= tabs.size()) {
            currentItem = 0;
        }
        for (int i = 0; i < tabs.size(); i++) {
            addTab(i, tabs.get(i));
        }
        updateTabs();
    }

    private void addTab(final int position, TabData data) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = dp(4);
        item.setPadding(0, pad, 0, pad);

        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(getContext());
        title.setText(data.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        item.addView(title, titleParams);

        item.setOnClickListener(v -> setCurrentItem(position));
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        icons.add(icon);
        titles.add(title);
    }

    /** Tab clicks turn the pager's page, and page changes select the matching tab. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** With a pager the page is turned (which selects the tab); without one the tab is selected. */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item, false);
        }
        selectTab(item);
    }

    private void selectTab(int item) {
        currentItem = item;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentItem;
            TabData data = tabs.get(i);
            icons.get(i).setImageResource(selected ? data.getSelectedIcon() : data.getNormalIcon());
            titles.get(i).setTextColor(selected ? TEXT_SELECTED : TEXT_NORMAL);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
