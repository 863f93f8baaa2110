/*
 * Builds and shows, on construction, a dialog where the user types or scans a device number and
 * hands it to OnItemClickListener. snWatcher copies the trimmed text of etSn into content on every
 * change, and the bind button reads content, so setEditText updates it too. The scan row first
 * checks the camera permission. If it is granted, the HMS scan starts at once; otherwise the user
 * is asked through a TwoButtonDialog and then through PermissionUtils before scanning. The scan
 * result returns to the hosting Activity under Constants.REQUEST_CODE_SCAN_ONE, not to this class.
 */
package com.ixribex.accelerator.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.http.Constants;
import com.ixribex.accelerator.view.util.DialogUtil;
import com.ixribex.accelerator.view.util.PermissionUtils;
import com.ixribex.accelerator.view.util.ToastUtil;

import java.util.List;

public class BindDeviceDialog {

    private TextView button_yes;
    private TextView button_no;
    /**
     * Latest trimmed text of etSn, kept in step by snWatcher; it is null until the first edit.
     */
    String content;


    private TextView tv_title;
    private AlertDialog dlg;
    private Window window;
    LinearLayout ll_scan;

    private Context context;

    private boolean isShowPassword = false;
    EditText etSn;

    public BindDeviceDialog(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog)
                .create();
        dlg.show();

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_bind_device);
        tv_title = window.findViewById(R.id.tv_dialog_title);
        ImageView ivDescription = window.findViewById(R.id.iv_description);
        etSn = window.findViewById(R.id.et_password);
        // The watcher is attached before any text is set, so a later setEditText call still
        // refreshes content.
        etSn.addTextChangedListener(snWatcher);
        ll_scan = window.findViewById(R.id.ll_scan);
        button_yes = window.findViewById(R.id.send_news_yes_three);
        button_no = window.findViewById(R.id.send_news_no_three);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window. Clearing it lets the soft
        // keyboard open for the device number field.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        ll_scan.setOnClickListener(view -> {
            //申请权限
            checkPermission(context);
        });

        button_yes.setOnClickListener(view -> {
            // Input of only spaces also counts as empty, because content is trimmed. For example "
            // " becomes "", and the toast shows instead of binding.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.getInstance(context, "请输入设备号").show();
                return;
            }
            listener.OnItemBindClick(content);
        });

        // The second button calls OnItemBuyClick rather than closing. The dialog stays open unless
        // the listener hides it.
        button_no.setOnClickListener(view -> {
            listener.OnItemBuyClick();
        });

        ivDescription.setOnClickListener(view -> {
            //如果没有设备，特别提示……
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showTwoDialog(context, "暂无设备",
                    "方法1 : 购买会员即可直接加速\n" +
                            "方法2 : 购买设备即可加速", "购买设备", "购买会员", Constants.TYPE_DIALOG_BUY_DEVICE);
        });

    }

    private void checkPermission(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.CAMERA, "com.ixribex.accelerator"));
        if (permission) {
            start(context);
            return;
        }
        // When the permission is missing, the need is explained first. The positive button starts
        // the system request; the negative button only closes the explanation.
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setContent("“闪猫加速”想访问您的相机来扫描我司设备的二维码");
        dialog.setTitleVisible();
        dialog.setTitle("权限申请");
        dialog.setButton("同意", "拒绝");
        dialog.setOnItemClickListener(new TwoButtonDialog.OnItemClickListener() {
            @Override
            public void OnOkItemClick() {
                requestBasicPermission(context);
                dialog.hide();
            }

            @Override
            public void OnCancelItemClick() {
                dialog.hide();
            }
        });
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnItemBindClick(String content);

        void OnItemBuyClick();
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setEditText(String content) {
        if (etSn != null) {
            etSn.setText(content);
        }
    }


    TextWatcher snWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the EditText, which holds the same text as s here. Trimming keeps leading and
            // trailing spaces from ever reaching the listener.
            content = etSn.getText().toString().trim();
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

    public void setButton(String positiveName, String negativeName) {
        button_yes.setText(positiveName);
        button_no.setText(negativeName);
    }

    private void start(Context context) {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
        // The cast means this dialog needs an Activity context. The scan screen is started for a
        // result that is delivered to that Activity.
        ScanUtil.startScan((Activity) context, Constants.REQUEST_CODE_SCAN_ONE, options);
    }


    /**
     * 请求相机权限
     */
    private void requestBasicPermission(Context context) {
        // Asks for the camera permission group, and the rationale callback always asks again. On
        // grant the scan starts directly; a denial only shows a toast.
        PermissionUtils
                .permission(context, Manifest.permission_group.CAMERA)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //权限请求成功
                        start(context);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        Toast.makeText(context, "获取相机权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                })
                .request();
    }
}
