/*
 * Shows an update prompt that neither an outside tap nor the back key can close. As a result, the
 * user leaves it only through the two buttons, whose clicks go to the OnItemClickListener set by
 * setOnItemClickListener. The constructor runs initView, which shows the dialog at once and finds
 * the title, content and button views. setCancelButtonVisible(false) can then remove the cancel
 * button, leaving confirm as the only way forward. Closing is left to the caller through hide.
 */
package com.ixribex.accelerator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixribex.accelerator.R;

public class UpdateDialog {
    private Context context;
    private AlertDialog dlg;
    private OnListener mListener;
    private Window window;
    private TextView tv_title;
    private TextView tv_content;
    private TextView button_yes;
    private TextView button_no;


    public UpdateDialog(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog).create();
        dlg.show();
        // Both flags are false, so the dialog stays up until a button handler calls hide.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_update);
        tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) window.findViewById(R.id.tv_dialog_content);
        button_yes = (TextView) window.findViewById(R.id.send_news_yes_three);
        button_no = (TextView) window.findViewById(R.id.send_news_no_three);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCancelItemClick();
            }
        });
        // Both handlers read the listener field at click time, so the listener should be set
        // before the user can press a button.
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnOkItemClick();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void OnCancelItemClick();

        void OnOkItemClick();
    }


    /**
     * 设置标题
     *
     * @param title
     */

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置内容
     *
     * @param content
     */

    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }


    /**
     * 隐藏和取消dialog
     */
    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

    public interface OnListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public void setButton(String okText, String cancelText) {
        button_yes.setText(okText);
        button_no.setText(cancelText);
    }
    /**
     * GONE instead of INVISIBLE, so the hidden cancel button also gives up its space and the
     * confirm button takes over the row.
     */
    public void setCancelButtonVisible(boolean isVisible){
        if(isVisible){
            button_no.setVisibility(View.VISIBLE);
        }else{
            button_no.setVisibility(View.GONE);
        }
    }
}
