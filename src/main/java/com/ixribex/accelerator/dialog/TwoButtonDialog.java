/*
 * Shows a cancellable confirmation dialog with a title, a content line and two buttons whose texts
 * can be replaced. The constructor calls initView, which shows the dialog at once and wires both
 * buttons to the listener field. A tap on either button calls OnOkItemClick or OnCancelItemClick
 * on whatever listener setOnItemClickListener stored by the time of the tap, so the listener
 * should be set before the user can press a button. The buttons do not close the dialog; the
 * caller does that through hide.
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

public class TwoButtonDialog {
    private Context context;
    private AlertDialog dlg;
    private OnListener mListener;
    private Window window;
    private TextView tv_title;
    private TextView tv_content;
    private TextView button_yes;
    private TextView button_no;


    public TwoButtonDialog(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_two_button);
        tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) window.findViewById(R.id.tv_dialog_content);
        button_yes = (TextView) window.findViewById(R.id.send_news_yes_three);
        button_no = (TextView) window.findViewById(R.id.send_news_no_three);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The lambdas read the listener field when a button is clicked, not when they are created,
        // so a listener set after construction still receives the clicks.
        button_no.setOnClickListener(v -> listener.OnCancelItemClick());
        button_yes.setOnClickListener(v -> listener.OnOkItemClick());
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
     * VISIBLE brings the title back after setTitleGone. GONE removes the title from the layout
     * entirely, so the content moves up instead of leaving a blank gap.
     */
    public void setTitleVisible() {
        if (tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleGone() {
        if (tv_title != null) {
            tv_title.setVisibility(View.GONE);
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

    /**
     * Unlike the setters above, this has no null check and relies on initView having found both
     * button views in dialog_two_button.
     */
    public void setButton(String okText, String cancelText) {
        button_yes.setText(okText);
        button_no.setText(cancelText);
    }
}
