/*
 * Shows a centered confirm dialog with one hint text and cancel and confirm buttons; each button
 * runs its callback if one is set and then dismisses. The constructor stores the hint and the
 * confirm callback, and onCreate sets the layout, sizes the window, finds the three text views and
 * wires the buttons, so the views exist only once the dialog has been created.
 */
package com.ixribex.accelerator.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.util.PlayerUtils;

public class BaseHintDialog extends Dialog {
    private final String hint;
    private Activity context;
    private TvCancelClickListener tvCancelClickListener;
    private ClickListener clickListener;
    private TextView tvHint, tvCancel, tvQueDing;
    public interface ClickListener {
        void click();
    }
    public interface TvCancelClickListener {
        void click();
    }
    public interface DeleteClickListener {
        void click(String str);
    }
    private String lef = "", ri = "";
    private void findViews() {
        tvHint = findViewById(R.id.tvHint);
        tvCancel = findViewById(R.id.tvCancel);
        tvQueDing = findViewById(R.id.tvQueDing);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_base_hint);
        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width becomes the dp_300 dimension only when the screen width times 3, halved in
        // integer math, is nonzero. For example, a width of 1080 gives 1620, so 300dp is used;
        // otherwise the window keeps the width it already had.
        if (PlayerUtils.getScreenWidth(context) * 3 / 2 != 0)
            attributes.width = (int) context.getResources().getDimension(R.dimen.dp_300);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;//让对话框居中显示
        window.setAttributes(attributes);

        // Must run after setContentView, since the ids are looked up in the layout set above.
        findViews();
        tvHint.setText(hint);
        tvCancel.setOnClickListener(view -> {
            if (tvCancelClickListener != null) {
                tvCancelClickListener.click();
            }
            dismiss();
        });
        tvQueDing.setOnClickListener(view -> {
            if (clickListener != null)
                clickListener.click();
            dismiss();
        });
    }
    public BaseHintDialog(Context context, String hint, ClickListener clickListener) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity or this cast throws ClassCastException; onCreate later
        // reads the screen width and the dimension through it.
        this.context = (Activity) context;
        this.hint = hint;
        this.clickListener = clickListener;
    }
}
