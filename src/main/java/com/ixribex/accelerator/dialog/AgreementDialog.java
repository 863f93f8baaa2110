/*
 * Builds and shows the agreement dialog as soon as it is constructed, puts body text with two
 * tappable links into it, and reports its two buttons to an OnItemClickListener. The constructor
 * runs initView, which puts the layout into the dialog window, wires the buttons and then calls
 * userAgreement to install the linked text. Each link opens WebViewActivity with a url and a name.
 * setOnItemClickListener must be called before either button is tapped, because the click handlers
 * call the listener without a check.
 */
package com.ixribex.accelerator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.util.UIUtils;
import com.ixribex.accelerator.web_view.WebViewActivity;

public class AgreementDialog {


    public interface OnListener {
        //接口的文件
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private TextView button_yes;
    private TextView button_no;
    private TextView tv_title;
    private AlertDialog dlg;
    private Window window;
    private TextView tv_content;
    private OnListener mListener;
    private Context context;

    public AgreementDialog(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Called once from the constructor, so the dialog is already visible before any setter runs.
     * If getWindow returns null, every view field stays null and the guarded setters below do
     * nothing.
     */
    public void initView() {
        dlg = new AlertDialog.Builder(context,R.style.MyDialog)
                .create();
        dlg.show();

        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);

        window = dlg.getWindow();
        if (window != null) {
            window.setContentView(R.layout.agreement_dialog);

            tv_title = window.findViewById(R.id.tv_dialog_title);
            tv_content = window.findViewById(R.id.tv_dialog_content);
            button_yes = window.findViewById(R.id.send_news_yes_three);
            button_no = window.findViewById(R.id.send_news_no_three);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (button_no != null) {
            button_no.setOnClickListener(view -> {
                listener.OnCancelItemClick();
            });
        }

        if (button_yes != null) {
            button_yes.setOnClickListener(view -> {
                listener.OnOkItemClick();
            });
        }

        // Runs last because it needs tv_content, which is found above. A later setContent call
        // replaces the linked text with plain text and drops both links.
        userAgreement(context);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnOkItemClick();

        void OnCancelItemClick();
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

    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

    public void setButton(String positiveName, String negativeName) {
        button_yes.setText(positiveName);
        button_no.setText(negativeName);
    }

    /**
     * 用户协议和隐私政策
     */
    private void userAgreement(Context context) {
        String tips = "感谢您选择使用闪猫加速，在使用我们服务前，请您认真阅读并理解《闪猫加速用户协议》和《隐私政策》的全部内容，了解您的个人信息与自主选择的权力";
        SpannableString ss = new SpannableString(tips);
        // The first link covers characters 30 through 39 of tips, since end index 40 is exclusive.
        // If the wording of tips changes, these offsets must move with it.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewActivity.profile_url);
                bundle.putString("name", "用户协议");
                // The context is cast to Activity here, so the dialog must be built with an
                // Activity context or the tap throws ClassCastException.
                UIUtils.intentActivity(WebViewActivity.class, bundle, (Activity) context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look: the span is drawn in the app's accent colour,
                // with no underline and no shadow.
                ds.setColor(ContextCompat.getColor(context, R.color.color_02d0c4));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 30, 40, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewActivity.privacy_url);
                bundle.putString("name", "隐私政策");
                UIUtils.intentActivity(WebViewActivity.class, bundle, (Activity) context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_02d0c4));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 41, 47, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight stops a coloured box being painted behind a link while it is
        // pressed. LinkMovementMethod is what routes taps to the ClickableSpans at all.
        tv_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ss);

    }
}
