/*
 * Shows a single-button dialog on construction that back press and an outside tap cannot close.
 * The button, reported through OnItemClickListener, is the only way the user moves on.
 */
package com.ixribex.accelerator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixribex.accelerator.R;

public class OneButtonNotTitleDialog {


    public interface OnListener {
        //接口的文件
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private TextView button_copy;
    private TextView tv_title;
    private AlertDialog dlg;
    private Window window;
    private TextView tv_content;
    private OnListener mListener;

    private Context context;

    public OneButtonNotTitleDialog(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog)
                .create();
        dlg.show();

        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        window = dlg.getWindow();
        // If dialog_one_button_not_title has no view with this id, tv_title stays null and
        // setTitle does nothing.
        window.setContentView(R.layout.dialog_one_button_not_title);
        tv_title = window.findViewById(R.id.tv_dialog_title);
        tv_content = window.findViewById(R.id.tv_dialog_content);
        button_copy = window.findViewById(R.id.send_news_yes_three);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        // The tap leaves the dialog open and the listener decides whether to call hide. The
        // listener must be set before the tap.
        if (button_copy != null) {
            button_copy.setOnClickListener(view -> {
                listener.OnOkItemClick();
            });
        }

    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnOkItemClick();

    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setContent(String content){
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * User cancelling is disabled, so this is how callers remove the dialog; hiding and then
     * cancelling dismisses it.
     */
    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

}
