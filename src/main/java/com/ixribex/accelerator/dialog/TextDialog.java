/*
 * Builds and immediately shows a cancellable dialog that lists configuration entries in a vertical
 * RecyclerView under a title. The constructor stores the context and the list and then calls
 * initView, so the dialog is already on screen when the constructor returns. setTitle and hide
 * only act on the views and dialog that initView created, and their null checks make them do
 * nothing if those are missing.
 */
package com.ixribex.accelerator.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration;
import com.ixribex.accelerator.base.adapter.TextGridAdapter;
import com.ixribex.accelerator.main.model.ConfigListResult;

import java.util.HashMap;
import java.util.List;

public class TextDialog {
    private Context context;
    private AlertDialog dlg;
    private Window window;
    private TextView tv_title;
    List<ConfigListResult.DataBean> dataBeanList;


    public TextDialog(Context context, List<ConfigListResult.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        initView();
    }

    public void initView() {

        // Content is set only after show(), and every findViewById call below depends on the
        // dialog_text layout being installed in this window first.
        dlg = new AlertDialog.Builder(context, R.style.MyDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_text);
        tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        RecyclerView recyclerViewDescribe = (RecyclerView) window.findViewById(R.id.recyclerViewDescribe);
        // The adapter receives the same list reference passed to the constructor, so an empty list
        // simply produces an empty list area.
        recyclerViewDescribe.setAdapter(new TextGridAdapter(context, dataBeanList));
        // Every side of the decoration is set to 0, so rows are laid out with no extra spacing.
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_decoration", 0);
        spaceMap.put("bottom_decoration", 0);
        spaceMap.put("left_decoration", 0);
        spaceMap.put("right_decoration", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDescribe.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        recyclerViewDescribe.setLayoutManager(layoutManager);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the soft keyboard like a
        // normal focusable window.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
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
     * 隐藏和取消dialog
     */
    public void hide() {
        // cancel() also dismisses the dialog, and the null check makes a second call harmless.
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

}
