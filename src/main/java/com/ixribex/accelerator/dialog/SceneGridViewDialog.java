/*
 * Shows, on construction, a dialog with a three-column, non-scrolling grid of the given DataBean
 * entries, passing selectPosition to SceneGridAdapter. A tap on a grid item goes from the
 * adapter's listener to this dialog's OnItemClickListener with its position, title and type id.
 * The info icon constructs a TextDialog from the same list.
 */
package com.ixribex.accelerator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration;
import com.ixribex.accelerator.base.adapter.SceneGridAdapter;
import com.ixribex.accelerator.main.model.ConfigListResult;
import com.ixribex.accelerator.view.CustomGridLayoutManager;

import java.util.HashMap;
import java.util.List;

public class SceneGridViewDialog {


    public interface OnListener {
        //接口的文件
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private TextView tv_title;
    private AlertDialog dlg;
    private Window window;
    private ImageView ivDescribe;
    private OnListener mListener;

    private Context context;
    /**
     * Index handed to the adapter as the current selection. The dialog itself does not update it
     * when items are tapped.
     */
    int selectPosition;
    List<ConfigListResult.DataBean> dataBeanList;

    public SceneGridViewDialog(Context context, int selectPosition, List<ConfigListResult.DataBean> dataBeanList) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.dataBeanList = dataBeanList;
        initView();
    }

    public void initView() {
        dlg = new AlertDialog.Builder(context, R.style.MyDialog)
                .create();
        dlg.show();

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        window = dlg.getWindow();
        window.setContentView(R.layout.dialog_scene_gridview);
        tv_title = window.findViewById(R.id.tv_dialog_title);
        ivDescribe = window.findViewById(R.id.ivDescribe);

        RecyclerView recyclerView = window.findViewById(R.id.recyclerViewScene);
        SceneGridAdapter sceneGridAdapter = new SceneGridAdapter(context, dataBeanList, selectPosition);
        recyclerView.setAdapter(sceneGridAdapter);
        // The adapter's callback is passed on unchanged. The dialog does not close on a selection,
        // so closing is left to the listener, which must be set before any item is tapped.
        sceneGridAdapter.setOnItemClickListener(new SceneGridAdapter.OnItemClickListener() {
            @Override
            public void onSelectPosition(int position, String title, int typeId) {
                listener.OnOkItemClick(position, title, typeId);
            }
        });

        ivDescribe.setOnClickListener(view -> {
            new TextDialog(context, dataBeanList);
        });

        // 3 is the column count. Scrolling is turned off, so the grid does not scroll inside the
        // dialog.
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(context, 3);
        // Spacing for each item edge, read by RecyclerViewSpacesItemDecoration under these keys:
        // 20 above and below, and 8 left and right, in whatever unit that class applies.
        HashMap<String, Integer> margins = new HashMap<>();
        customGridLayoutManager.setScrollEnabled(false);
        margins.put("top_decoration", 20);
        margins.put("bottom_decoration", 20);
        margins.put("left_decoration", 8);
        margins.put("right_decoration", 8);

        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(margins));
        recyclerView.setLayoutManager(customGridLayoutManager);

        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window. Clearing it after the content
        // is built keeps the soft keyboard from being blocked.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public interface OnItemClickListener {
        void OnOkItemClick(int position, String title, int typeId);

    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void hide() {
        if (dlg != null) {
            dlg.hide();
            dlg.cancel();
        }
    }

}
