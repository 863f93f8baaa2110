/*
 * Base screen that wraps each subclass layout in a shared frame. onCreate inflates activity_base,
 * and the overridden setContentView adds the subclass view into ll_root_base_view, so subclasses
 * must call super.onCreate before setContentView. setPageState lays a loading, empty or error
 * overlay over that content, and the error button calls the registered ReloadInterface. The class
 * also registers with AppManager, blocks repeat launches of the same target within 500 ms, hides
 * the keyboard on taps outside the focused EditText, and on a restart_app event clears the stored
 * token and relaunches the app.
 */
package com.ixribex.accelerator.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.ixribex.accelerator.BaseApplication;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.dialog.LoadingProgressDialog;
import com.ixribex.accelerator.event.MessageEvent;
import com.ixribex.accelerator.view.util.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends BaseFragmentActivity implements BaseView {

    public String TAG;
    private String page_name; // 页面名称

    public View backView;
    public TextView titleTv;
    private LoadingProgressDialog progressDialog;
    public RelativeLayout layout_base_top;
    protected BaseApplication application;
    public ReloadInterface reloadInterface;

    LinearLayout ll_root_base_view, ll_base_state;
    Toolbar base_toolbar;
    ImageView base_iv;
    Button base_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (BaseApplication) getApplicationContext();
        // Calls the parent's setContentView directly, because this class's override would try to
        // add into ll_root_base_view, which is still null at this point.
        super.setContentView(R.layout.activity_base);

        layout_base_top = (RelativeLayout) findViewById(R.id.layout_base_top);
        progressDialog = new LoadingProgressDialog(this, R.style.CustomDialog);

        // Registering here and removing in onDestroy keeps AppManager's list in step with the live
        // activities.
        AppManager.getInstance().addActivity(this);
        page_name = getClass().getName();
        // TAG takes the subclass's name, so each screen logs under its own tag.
        TAG = getLocalClassName();

        initBaseView();
        setStatusBarColor();
    }

    private void initBaseView() {
        ll_root_base_view = (LinearLayout) findViewById(R.id.ll_root_base_view);//基础根view
        ll_base_state = (LinearLayout) findViewById(R.id.ll_base_state);
        base_toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        // The shared toolbar starts hidden; a subclass that wants it has to make it visible.
        base_toolbar.setVisibility(View.GONE);
        base_iv = (ImageView) findViewById(R.id.base_iv);
        base_btn = (Button) findViewById(R.id.base_btn);
        backView = findViewById(R.id.ll_return);//返回
        titleTv = (TextView) findViewById(R.id.tv_page_name);

    }

    /**
     * 设置状态栏背景颜色
     */
    public void setStatusBarColor() {
        // Gives a transparent status bar with dark icons; fitsSystemWindows(true) pads the content
        // below the bar.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).fitsSystemWindows(true).statusBarDarkFont(true, 1f).init();
    }


    /**
     * 设置页面加载的布局 Layout
     *
     * @param resView
     */
    @Override
    public void setContentView(int resView) {
        // Inflates with a null parent, so the layout's own root layout parameters are dropped and
        // replaced by MATCH_PARENT in both directions. If ll_root_base_view is null, the view is
        // silently not added.
        View viewResult = getLayoutInflater().inflate(resView, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ll_root_base_view != null) {
            ll_root_base_view.addView(viewResult, params);
        }
    }

    /**
     * 设置页面加载的View视图
     *
     * @param view View
     */
    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ll_root_base_view != null) {
            ll_root_base_view.addView(view, params);
        }
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    /**
     * 设置页面的状态
     *
     * @param state 页面状态
     */
    @Override
    public void setPageState(PageState state) {
        // LOADING redraws only while the overlay is hidden. EMPTY and ERROR always redraw, so
        // either one replaces the spinner of LOADING.
        switch (state) {
            // NORMAL only hides the overlay and leaves the image, animation and button as they
            // were; the next state to be shown sets them again.
            case NORMAL:
                if (ll_base_state.getVisibility() == View.VISIBLE)
                    ll_base_state.setVisibility(View.GONE);
                break;
            case LOADING:
                if (ll_base_state.getVisibility() == View.GONE) {
                    ll_base_state.setVisibility(View.VISIBLE);
                    base_iv.setImageResource(R.mipmap.base_loading);
                    // Spins the image once per second around its own centre with no end; EMPTY and
                    // ERROR clear it, but NORMAL only hides it.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setFillAfter(true);
                    base_iv.startAnimation(rotateAnimation);
                    base_btn.setText("努力加载中...");
                    base_btn.setClickable(false);
                }
                break;
            case EMPTY:
                ll_base_state.setVisibility(View.VISIBLE);
                base_iv.setImageResource(R.mipmap.default_not_employee);
                base_iv.clearAnimation();
                base_btn.setText("暂无数据");
                base_btn.setClickable(false);
                break;
            case ERROR:
                if (ll_base_state.getVisibility() == View.GONE) {
                    ll_base_state.setVisibility(View.VISIBLE);
                    base_iv.setImageResource(R.mipmap.ic_not_network);
                    base_iv.clearAnimation();
                    base_btn.setText("网络异常，点击重新加载");
                    base_btn.setClickable(true);
                    // Reads reloadInterface at click time, not when the listener is set, so a
                    // later setReloadInterface still takes effect; with no interface the click
                    // does nothing.
                    base_btn.setOnClickListener((v) -> {
                        if (reloadInterface != null)
                            reloadInterface.reloadClickListener();
                    });
                }else {
                    // When the overlay is already visible, it is set GONE and then VISIBLE before
                    // the same error view as the other branch is drawn.
                    ll_base_state.setVisibility(View.GONE);
                    ll_base_state.setVisibility(View.VISIBLE);
                    base_iv.setImageResource(R.mipmap.ic_not_network);
                    base_iv.clearAnimation();
                    base_btn.setText("网络异常，点击重新加载");
                    base_btn.setClickable(true);
                    base_btn.setOnClickListener((v) -> {
                        if (reloadInterface != null)
                            reloadInterface.reloadClickListener();
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Messages are dropped here; a subclass must override this to show them.
     */
    @Override
    public void showMessage(String s) {

    }

    public interface ReloadInterface {      //重新加载接口
        public void reloadClickListener();
    }

    /**
     * 避免快速点击，而启动同一个Activity
     */
    private long mClickTime;
    /**
     * Component class name or action of that last attempt.
     */
    private String mActivityJumpTag;

    /**
     * A launch made through this overload is dropped silently when checkDoubleClick refuses it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 尽可能的防止重复启动相同的Activity
     *
     * @param intent 即将启动Activity的Intent
     * @return true:可以启动，false:将被禁止启动。
     */
    protected boolean checkDoubleClick(Intent intent) {
        String jumpActivityTag;
        // The target is identified by its component class name, or failing that by its action; an
        // intent with neither is always allowed and leaves the stored state alone.
        if (intent.getComponent() != null) {
            jumpActivityTag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            jumpActivityTag = intent.getAction();
        } else {
            return true;
        }
        // Example: a launch of the same target at 10,000 ms and another at 10,300 ms; 10,000 >=
        // 10,300 − 500 = 9,800, so the second is refused. A third at 10,900 compares 10,300 >=
        // 10,400, which is false, so it starts.
        boolean canStart = !(jumpActivityTag.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 500));
        // The tag and time are saved even on a refused launch, so each refused tap restarts the
        // 500 ms window.
        mActivityJumpTag = jumpActivityTag;
        mClickTime = SystemClock.uptimeMillis();
        return canStart;
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //软键盘关闭
    @Override    // 监听用户点击区域，干掉键盘
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always passes the event on, so the tap still reaches its
        // target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // getCurrentFocus can return null, but null is not an EditText, so
            // isShouldHideKeyboard returns false and v.getWindowToken is reached only with a real
            // EditText.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v     输入框视图
     * @param event 触摸事件
     * @return true表示可以隐藏软键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            // Example: an EditText at left 40, top 200, 300 wide and 100 high gives right 340 and
            // bottom 300. A tap at (100, 250) is inside, so it returns false and the keyboard
            // stays; a tap at (100, 350) returns true. The comparisons are strict, so a tap
            // exactly on an edge counts as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // 点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Ignores a null token and hides with HIDE_NOT_ALWAYS; the static overload below takes a view,
     * which must not be null, and uses flag 0.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void finish() {
        // The slide animation applies to every finish, including those started from AppManager.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);//左右滑动
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it is not left on a window that is going
        // away; then the activity leaves AppManager's list.
        hideProgressDialog();
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Runs on an EventBus background thread, so it touches no views and hands the restart to
     * handlerRestartApp instead.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void callEvent(MessageEvent event) {
        // refresh_data leads to no action here; only restart_app does anything.
        if (!TextUtils.isEmpty(event.tagName) && event.tagName.equals("refresh_data")) {
            // 刷新数据
        } else if (!TextUtils.isEmpty(event.tagName) && event.tagName.equals("restart_app")) {
            // 重新登录
            message = event.content;
            handlerRestartApp.sendEmptyMessage(1);
        }

    }

    /**
     * Created without a Looper during field initialization, so it runs on the looper of the thread
     * that builds the activity, normally the main thread; that moves the restart off the EventBus
     * thread.
     */
    public Handler handlerRestartApp = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Empties the stored token before restarting, so the relaunched app starts with no
                // token.
                SPUtils.put("token", "");
                restartApp();
            }
            return false;
        }
    });

    String message = "";

    /**
     * Waits 400 ms, then starts the launcher intent in a new, cleared task and ends the current
     * process. It does nothing when the package has no launch intent.
     */
    public void restartApp() {
        Intent mStartActivity = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (mStartActivity != null) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                overridePendingTransition(0, 0);
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses("com.ixribex.accelerator");
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                System.exit(0);
                finish();
            }, 400);
        }
    }
}
