/*
 * Shows a single-button message dialog as soon as it is constructed. The caller fills in the title
 * and content afterwards and receives the button tap through OnItemClickListener.
 */
package com.ixribex.accelerator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixribex.accelerator.R;

public class OneButtonDialog {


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
    private OneButtonDialog.OnListener mListener;

    private Context context;

    public OneButtonDialog(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context,R.style.MyDialog)
                .create();
        dlg.show();

        // Back press and an outside tap both close the dialog without any callback, so the
        // listener hears only the button.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_one_button);
        tv_title = window.findViewById(R.id.tv_dialog_title);
        tv_content = window.findViewById(R.id.tv_dialog_content);
        button_copy = window.findViewById(R.id.send_news_yes_three);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        // The tap does not close the dialog itself; the listener has to call hide. The listener
        // must be registered before the tap, because it is called without a check.
        button_copy.setOnClickListener(view -> {
            listener.OnOkItemClick();
        });

    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnOkItemClick();

    }

    /**
     * setTitle and setContent ignore the call when the view was not found in dialog_one_button.
     */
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

    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

}
