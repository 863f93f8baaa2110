/*
 * A full-width dialog anchored to the bottom, offering two choices and a cancel button. Each
 * choice calls the ClickListener with 1 or 2 and then dismisses; cancel dismisses without calling
 * it. The views are found and wired in onCreate after the layout is set.
 */
package com.ixribex.accelerator.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.listener.OnMyClickListener;

/**
 * 选择相册相机
 */
public class SelectPhotoDialog extends Dialog {
    private Activity context;
    private TextView tvText1, tvText2, tvCancel;
    private ClickListener clickListener;

    public interface ClickListener {
        void click(int type);//1为tvText1，2为tvText2
    }

    private void findViews() {
        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvCancel = findViewById(R.id.tvCancel);
    }

    public SelectPhotoDialog(Context context, ClickListener clickListener) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_select_photo);


        Window window = getWindow();
        // The window can be null, so the layout attributes are changed only when it exists.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;//让对话框显示的时候在最下面
            window.setAttributes(attributes);
        }

        // Must come after setContentView, since the ids belong to dialog_select_photo.
        findViews();
        tvText1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View view) {
                // The type is sent before dismissing, so the callback runs while the dialog is
                // still showing; a null listener skips straight to the dismiss.
                if (clickListener != null)
                    clickListener.click(1);
                dismiss();
            }
        });
        tvText2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View view) {
                if (clickListener != null)
                    clickListener.click(2);
                dismiss();
            }
        });
        // Cancel only dismisses; the ClickListener is never told about it.
        tvCancel.setOnClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View view) {
                dismiss();
            }
        });
    }
}
