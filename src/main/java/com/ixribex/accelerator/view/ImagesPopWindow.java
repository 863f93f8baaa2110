/*
 * A bottom sheet that lists avatar choices in a five-column grid; tapping one reports its position
 * to the caller and closes the sheet. The constructor inflates the layout, wires the close button
 * and the grid through initView, and then makes the inflated view the content in init. Callers
 * register the selection callback with setOnItemClickListener.
 */
package com.ixribex.accelerator.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixribex.accelerator.BaseApplication;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.base.adapter.AvatarGridAdapter;
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration;
import com.ixribex.accelerator.main.model.AvatarListResult;

import java.util.HashMap;
import java.util.List;

public class ImagesPopWindow extends BottomSheetDialog {

    private ImageView ivClose;
    private Context context;
    private View view;

    RecyclerView recyclerViewAvatar;

    List<AvatarListResult.DataBean> dataBeanList;

    private OnItemClickListener onItemClickListener;


    public ImagesPopWindow(Context context, List<AvatarListResult.DataBean> dataBeanList) {
        super(context);
        this.context = context;
        this.dataBeanList = dataBeanList;
        // Inflated once, with the application context and no parent; every later view lookup goes
        // through this view.
        view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.pop_layout_img, null);

        initView();

        init();
    }

    public interface OnItemClickListener {
        void onSelectPosition(int position);
    }

    private void init() {
        setContentView(view);
    }


    private void initView() {
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The grid is built during construction, so the list passed to the constructor is the one
        // shown.
        addAvatar(dataBeanList);

    }

    private void addAvatar(List<AvatarListResult.DataBean> dataBeanList) {

        recyclerViewAvatar = view.findViewById(R.id.recyclerViewAvatar);
        //GridLayoutManager创建，第二个参数为每行的宫格数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        // Per-side spacing for RecyclerViewSpacesItemDecoration, keyed by side name; all four
        // sides get 8.
        HashMap<String, Integer> dividers = new HashMap<>();
        dividers.put("top_decoration", 8);
        dividers.put("bottom_decoration", 8);
        dividers.put("left_decoration", 8);
        dividers.put("right_decoration", 8);
        recyclerViewAvatar.addItemDecoration(new RecyclerViewSpacesItemDecoration(dividers));
        recyclerViewAvatar.setLayoutManager(gridLayoutManager);
        AvatarGridAdapter avatarGridAdapter = new AvatarGridAdapter(context, dataBeanList);
        recyclerViewAvatar.setAdapter(avatarGridAdapter);

        avatarGridAdapter.setOnItemClickListener(selectPosition -> {
            // There is no null check, so setOnItemClickListener must be called before any avatar
            // is tapped. The position comes from AvatarGridAdapter, and the sheet closes after the
            // callback returns.
            onItemClickListener.onSelectPosition(selectPosition);
            dismiss();
        });

    }


    public void setOnItemClickListener(ImagesPopWindow.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
