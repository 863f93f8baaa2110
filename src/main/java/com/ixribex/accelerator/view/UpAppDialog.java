/*
 * A centered, full-width dialog announcing an update. It shows a title with the version, the
 * release notes with simple HTML tags stripped, and confirm and cancel buttons. Confirm only runs
 * the callback and leaves the dialog open, while cancel dismisses it. When the update is forced,
 * back and outside taps cannot close the dialog and cancel is hidden.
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

/**
 * 更新app
 */
public class UpAppDialog extends Dialog {
    private Activity context;
    private TextView tvVersion, tvContent, tvCancel, tvQueding;
    private ClickListener clickListener;
    private String version, content;
    private boolean isForceUpdate;

    public interface ClickListener {
        void click();
    }

    private void findViews() {
        tvVersion = findViewById(R.id.tvVersion);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvQueding = findViewById(R.id.tvQueding);
        // Confirm does not dismiss, so the dialog stays visible unless the callback closes it.
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.click();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public UpAppDialog(Context context, String version, String content, boolean isForceUpdate, ClickListener clickListener) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.version = version;
        this.content = content;
        this.isForceUpdate = isForceUpdate;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_up_app);


        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;//让对话框居中显示
        window.setAttributes(attributes);

        // findViews needs the layout set above, and it also attaches both click listeners.
        findViews();
        tvVersion.setText("版本更新" + version);
        // content must be non-null. Each br and p tag is removed and each closing p becomes a
        // newline. Example: "<p>Fix A</p><p>Fix B<br></p>" becomes "Fix A\nFix B\n"; any other
        // tags stay as text.
        content = content.replaceAll("<br>", "");
        content = content.replaceAll("<p>", "");
        content = content.replaceAll("</p>", "\n");
        tvContent.setText(content);
        // When isForceUpdate is true, back and outside taps do not close the dialog and cancel is
        // hidden, leaving only confirm.
        if (isForceUpdate) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        tvCancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
    }
}
