/*
 * getItemOffsets gives every item the same four offsets, read through value from the caller's map
 * on each layout pass.
 */
package com.ixribex.accelerator.base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Adds the same spacing (in px) around every item. Keys: top_decoration, bottom_decoration,
 * left_decoration, right_decoration; a missing key means 0.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    private final HashMap<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap) {
        // The map is kept, not copied, so later changes to it apply from the next layout pass.
        this.mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom; a map with top 10 and left 4 gives (4, 10, 0,
        // 0).
        outRect.set(value(LEFT_DECORATION), value(TOP_DECORATION),
                value(RIGHT_DECORATION), value(BOTTOM_DECORATION));
    }

    private int value(String key) {
        Integer value = mSpaceValueMap.get(key);
        // Returning 0 for a missing key avoids unboxing null.
        return value != null ? value : 0;
    }
}
