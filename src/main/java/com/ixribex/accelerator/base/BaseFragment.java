/*
 * Base fragment with the same loading, empty and error overlay as BaseActivity, but it does not
 * wrap layouts itself. A subclass inflates its own view holding the shared state views and must
 * pass it to initBaseView before calling setPageState, or those fields are null. It owns a loading
 * dialog that is created in onCreate and dismissed in onDestroy. forward and backward switch
 * fragments in the enclosing FragmentManager through the back stack.
 */
package com.ixribex.accelerator.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.dialog.LoadingProgressDialog;

public class BaseFragment extends Fragment implements BaseView {

    private LoadingProgressDialog progressDialog;

    LinearLayout ll_base_state,ll_base;
    ImageView base_iv;
    Button base_btn;
    public ReloadInterface reloadInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from getActivity() in onCreate, so showProgressDialog does nothing before then
        // because of its null check.
        progressDialog = new LoadingProgressDialog(getActivity(), R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    /**
     * Looks up the state views inside the given view, which must contain ll_base_state, ll_base,
     * base_iv and base_btn.
     */
    public void initBaseView(View view){
        ll_base_state = (LinearLayout) view.findViewById(R.id.ll_base_state);
        ll_base = (LinearLayout) view.findViewById(R.id.ll_base);
        base_iv = (ImageView) view.findViewById(R.id.base_iv);
        base_btn = (Button) view.findViewById(R.id.base_btn);
    }

    /**
     * 设置页面的状态
     *
     * @param state 页面状态
     */
    @Override
    public void setPageState(PageState state) {
        // Every state but NORMAL redraws even while the overlay is showing, so LOADING replaces
        // the error of a reload and EMPTY the spinner.
        switch (state) {
            case NORMAL:
                if (ll_base_state.getVisibility() == View.VISIBLE)
                    ll_base_state.setVisibility(View.GONE);
                break;
            case LOADING:
                ll_base_state.setVisibility(View.VISIBLE);
                base_iv.setImageResource(R.mipmap.base_loading);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(true);
                base_iv.startAnimation(rotateAnimation);
                base_btn.setText("努力加载中...");
                base_btn.setClickable(false);
                break;
            case EMPTY:
                ll_base_state.setVisibility(View.VISIBLE);
                base_iv.setImageResource(R.mipmap.img_nothing);
                base_iv.clearAnimation();
                base_btn.setText("暂无数据");
                base_btn.setClickable(false);
                break;
            case ERROR:
                    // The error state makes the whole ll_base container clickable instead of
                    // base_btn, so a tap anywhere in it calls reloadInterface when one is set.
                    ll_base_state.setVisibility(View.VISIBLE);
                    base_iv.setImageResource(R.mipmap.ic_not_network);
                    base_iv.clearAnimation();
                    base_btn.setText("网络异常，点击重新加载");
                    ll_base.setClickable(true);
                    ll_base.setOnClickListener((v) -> {
                        if (reloadInterface != null)
                            reloadInterface.reloadClickListener();
                    });
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String s) {

    }

    public interface ReloadInterface {      //重新加载接口
        public void reloadClickListener();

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    /***************Fragment start*****************/
    public void forward(Fragment fragment, boolean add2Stack) {
        // Uses this fragment's own container id from getId and no back-stack name, so the new
        // fragment goes into the same container this one occupies.
        forward(getId(), fragment, null, add2Stack);//hide true  ,false
    }

    /**
     * With add2Stack true, this fragment is hidden but kept and the new one is added on top, so
     * popping the stack shows it again with its views intact; with false, replace removes it from
     * the container. Either way the transaction goes on the back stack, so backward undoes it.
     * commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
     * that the change can be lost if the activity is recreated.
     */
    public void forward(int resId, Fragment fragment, String tag, boolean add2Stack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (add2Stack) {
            transaction.hide(this);
            transaction.add(resId, fragment);
        } else
            transaction.replace(resId, fragment);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the newest back-stack entry, reversing the last forward; popBackStack is asynchronous,
     * so the change shows only after the FragmentManager runs it.
     */
    public void backward() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
    }
    /****************Fragment end*****************/
}
