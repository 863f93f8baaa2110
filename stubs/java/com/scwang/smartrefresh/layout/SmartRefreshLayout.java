// Stand-in for SmartRefreshLayout v1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content child. Pulling the content down past the header height and releasing starts
 * a refresh; pulling it up past the footer, or scrolling a list inside it to its end, loads more.
 * Header and footer come from the static creators when the layout is attached.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private RecyclerView list;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float spinner;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        if (header == null) {
            // Without a header creator this stub falls back to its own one-line ClassicsHeader,
            // unlike SmartRefreshLayout v1, whose default header creator builds a
            // BezierRadarHeader.
            header = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            applyColors();
        }
        // Without a footer creator this stub adds no footer at all, so the pull-up height falls
        // back to 60dp. SmartRefreshLayout v1 instead builds its default footer (a
        // BallPulseFooter) when no creator is set.
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(noMoreData);
        }
        list = findList(content);
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
            list.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content fills the layout; the header sits just above it and the footer just below. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int b = getHeight() - getPaddingBottom();
        if (header != null) {
            View v = header.getView();
            v.layout(l, t - v.getMeasuredHeight(), l + v.getMeasuredWidth(), t);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(l, b, l + v.getMeasuredWidth(), b + v.getMeasuredHeight());
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        applyColors();
        return this;
    }

    /** The first primary colour is the header background, as the classic header takes it. */
    private void applyColors() {
        // Only the header gets a colour here, and only the first one. The footer and any further
        // colours are ignored, unlike SmartRefreshLayout, which hands the whole colour list to
        // both header and footer.
        if (header != null && primaryColors != null && primaryColors.length > 0) {
            header.getView().setBackgroundColor(primaryColors[0]);
        }
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a listener turns loading on unless setEnableLoadMore decided it. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            headerState(ClassicsHeader.FINISHED);
            animateSpinner(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateSpinner(0);
        }
        return this;
    }

    /** Ends loading and loads no more until the layout is built again. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        if (footer != null) {
            footer.setNoMoreData(true);
        }
        return finishLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirection(ev);
                }
                break;
            default:
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirection(ev);
                }
                if (dragDirection != 0) {
                    float offset = (ev.getY() - downY) * DRAG_RATE;
                    moveSpinner(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** A vertical move beyond the touch slop starts a pull when the content can scroll no further. */
    private int dragDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (state != IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return 0;
        }
        if (dy > 0 && enableRefresh && !canScroll(-1)) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && !noMoreData && !canScroll(1)) {
            return -1;
        }
        return 0;
    }

    private boolean canScroll(int direction) {
        View target = list != null ? list : content;
        return target != null && target.canScrollVertically(direction);
    }

    private void moveSpinner(float offset) {
        if (animator != null) {
            animator.cancel();
        }
        setSpinner(offset);
        if (offset > 0) {
            headerState(offset >= headerHeight() ? ClassicsHeader.RELEASE : ClassicsHeader.PULLING);
        }
    }

    private void release() {
        if (dragDirection > 0 && spinner >= headerHeight()) {
            state = REFRESHING;
            headerState(ClassicsHeader.REFRESHING);
            animateSpinner(headerHeight());
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (dragDirection < 0 && -spinner >= footerHeight()) {
            startLoadMore();
        } else {
            animateSpinner(0);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || state != IDLE) {
            return;
        }
        state = LOADING;
        // The footer is never told that loading started or finished here; it only hears
        // setNoMoreData. SmartRefreshLayout passes every state change to the footer as well.
        animateSpinner(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void headerState(int headerState) {
        // Only a ClassicsHeader hears state changes in this stub, so a header from a custom
        // creator stays unchanged while pulling and refreshing. SmartRefreshLayout calls
        // onStateChanged on any RefreshHeader.
        if (header instanceof ClassicsHeader) {
            ((ClassicsHeader) header).onStateChanged(headerState);
        }
    }

    private int headerHeight() {
        return height(header != null ? header.getView() : null);
    }

    private int footerHeight() {
        return height(footer != null ? footer.getView() : null);
    }

    /** A view's height, or 60dp while it has none. */
    private int height(View view) {
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return Math.round(60 * getResources().getDisplayMetrics().density);
    }

    private void animateSpinner(float to) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == to) {
            return;
        }
        animator = ValueAnimator.ofFloat(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setSpinner((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Moves content, header and footer together by the given offset. */
    private void setSpinner(float offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset);
        }
    }
}
