/*
 * A ListView that measures tall enough to lay out every row rather than a scrolling window, by
 * replacing the height spec in onMeasure; layout and drawing are passed straight to ListView.
 */
package com.ixribex.accelerator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

public class DzListView extends ListView {

    public DzListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DzListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DzListView(Context context) {
        super(context);
    }

    //重写onmeasure方法
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets ListView add up the height of every row. The shift keeps
        // the size within the 30 bits a MeasureSpec leaves after its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }
}
