package com.ixribex.accelerator.view.util;

import android.content.Context;

import com.ixribex.accelerator.AppCache;
import com.ixribex.accelerator.dialog.OneButtonNotTitleDialog;
import com.ixribex.accelerator.dialog.TwoButtonDialog;
import com.ixribex.accelerator.http.Constants;

/**
 * Prompt dialogs. The type of a two-button prompt (Constants.TYPE_DIALOG_*) decides what its
 * buttons do beyond closing it.
 */
public class DialogUtil {

    public interface OnItemClickListener {
        void OnOkItemClick();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both buttons close the prompt. Then the ok button calls the listener if one is set; without
     * one, a buy-device prompt opens the shop's mini program. For the bind-device and buy-device
     * prompts the cancel button ("直接加速" / "购买会员") opens the mini program where membership
     * is bought.
     */
    public void showTwoDialog(Context context, String title, String content, String ok, String cancel, int type) {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleVisible();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setButton(ok, cancel);
        dialog.setOnItemClickListener(new TwoButtonDialog.OnItemClickListener() {
            @Override
            public void OnOkItemClick() {
                dialog.hide();
                if (listener != null) {
                    listener.OnOkItemClick();
                } else if (type == Constants.TYPE_DIALOG_BUY_DEVICE) {
                    openShop(context);
                }
            }

            @Override
            public void OnCancelItemClick() {
                dialog.hide();
                if (type == Constants.TYPE_DIALOG_BINDDEVICE || type == Constants.TYPE_DIALOG_BUY_DEVICE) {
                    openShop(context);
                }
            }
        });
    }

    /**
     * A notice without title; its button closes it.
     */
    public static void showOneDialog(Context context, String content) {
        OneButtonNotTitleDialog dialog = new OneButtonNotTitleDialog(context);
        dialog.setContent(content);
        dialog.setOnItemClickListener(dialog::hide);
    }

    private static void openShop(Context context) {
        SystemUtil.gotoMiNi(context, AppCache.getInstance().getMiniUserName(), AppCache.getInstance().getMiniPath());
    }
}
