/*
 * Shows, on construction, a nickname edit dialog prefilled with the given text. When the confirm
 * button is tapped, it passes the trimmed result to OnItemClickListener. content starts as the
 * constructor argument, and nickWatcher then keeps it equal to the trimmed EditText text.
 */
package com.ixribex.accelerator.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.util.ToastUtil;

public class EditUserDialog {

    private TextView button_yes;
    String content;


    private TextView tv_title;
    private AlertDialog dlg;
    private Window window;
    private Context context;

    EditText etNick;

    public EditUserDialog(Context context, String content) {
        this.context = context;
        this.content = content;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog)
                .create();
        dlg.show();

        // Back press and an outside tap both close the dialog without calling the listener.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_edit_user);
        tv_title = window.findViewById(R.id.tv_dialog_title);
        etNick = window.findViewById(R.id.et_password);
        // Adding the watcher before setText makes the prefill pass through it, so content is
        // trimmed from the start. For example, a prefill of " Tom " leaves content as "Tom".
        etNick.addTextChangedListener(nickWatcher);
        etNick.setText(content);
        button_yes = window.findViewById(R.id.send_news_yes_three);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        button_yes.setOnClickListener(view -> {
            // A nickname of only spaces trims to empty and is rejected with a toast while the
            // dialog stays open. The listener must be set before a non-empty confirm.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.getInstance(context, "昵称不能为空").show();
                return;
            }
            listener.OnItemClick(content);
        });


    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(String content);

    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setEditText(String edit) {
        if (etNick != null) {
            etNick.setText(edit);
        }
    }


    TextWatcher nickWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = etNick.getText().toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

    /**
     * This layout has only one button, so negativeName is ignored.
     */
    public void setButton(String positiveName, String negativeName) {
        button_yes.setText(positiveName);
    }

}
