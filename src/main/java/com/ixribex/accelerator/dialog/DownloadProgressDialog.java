/*
 * Shows a download progress dialog on construction that back press and an outside touch cannot
 * dismiss, so the cancel text is the only way out. Callers push updates with setProgress and
 * setProgressText. Tapping cancel hides the dialog and then tells the OnItemClickListener, which
 * must be set by then.
 */
package com.ixribex.accelerator.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixribex.accelerator.R;

public class DownloadProgressDialog {

    private TextView tv_updata_progress;
    private ProgressBar mProgress;
    private TextView tv_cancel;
    private AlertDialog dlg;
    private Window window;
    private Context context;

    public DownloadProgressDialog(Context context) {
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
        window.setContentView(R.layout.dialog_download_progress_dialog);
        mProgress = window.findViewById(R.id.update_progress);
        tv_updata_progress = window.findViewById(R.id.tv_updata_progress);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // hide runs before the listener, so the dialog is already gone when the caller reacts to
        // the cancel.
        tv_cancel.setOnClickListener(view -> {
            hide();
            listener.OnItemClick();
        });

    }

    public void setProgressText(String content){
        if (tv_updata_progress!=null)
        tv_updata_progress.setText(content);
    }

    /**
     * The value goes straight to the ProgressBar, which bounds it by its own max. The null check
     * makes the call harmless if the view was not found.
     */
    public void setProgress(int progress) {
        if (mProgress!=null)
            mProgress.setProgress(progress);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick();
    }

    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }



}
