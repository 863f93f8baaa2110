// Stand-in for SmartRefreshLayout v1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A one-line header whose text follows the pull: pull to refresh, release to refresh, refreshing,
 * done. SmartRefreshLayout tells it the state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public static final int PULLING = 0;
    public static final int RELEASE = 1;
    public static final int REFRESHING = 2;
    public static final int FINISHED = 3;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#666666"));
        setMinHeight(Math.round(60 * getResources().getDisplayMetrics().density));
        onStateChanged(PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    /** Called by SmartRefreshLayout with one of the states above. */
    public void onStateChanged(int state) {
        switch (state) {
            case RELEASE:
                setText("释放立即刷新");
                break;
            case REFRESHING:
                setText("正在刷新...");
                break;
            case FINISHED:
                setText("刷新完成");
                break;
            default:
                setText("下拉可以刷新");
                break;
        }
    }
}
