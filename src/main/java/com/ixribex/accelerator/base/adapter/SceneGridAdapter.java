/*
 * Shows ConfigListResult entries as scene tiles with a name and an image, and highlights the tile
 * at selectPosition. The highlight comes from the constructor. A tap only reports onSelectPosition
 * with the tile's position, config value and second value, and nothing in this class changes
 * selectPosition, so the caller decides how a new selection is shown. setOnItemClickListener must
 * be called before any tile is tapped.
 */
package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.ConfigListResult;
import com.ixribex.accelerator.view.util.GlideDisplay;

import java.util.List;

public class SceneGridAdapter extends RecyclerView.Adapter<SceneGridAdapter.BodyViewHolder> {
    private final List<ConfigListResult.DataBean> dataList;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    Context context;
    /**
     * Index of the highlighted tile. A value outside 0 to size-1, such as -1, leaves every tile in
     * the normal style.
     */
    int selectPosition;
    private OnItemClickListener onItemClickListener;

    public SceneGridAdapter(Context context, List<ConfigListResult.DataBean> dataList, int selectPosition) {
        this.dataList = dataList;
        this.context = context;
        this.selectPosition = selectPosition;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_layout, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getConfigValue());
        // The selected item gets the select shape, the accent color, bold text and the
        // getUrlPick() image. Other items get the normal shape, black normal text and the getUrl()
        // image.
        if (selectPosition == position) {
            holder.layoutRoot.setBackgroundResource(R.drawable.shape_scene_select);
            holder.tvName.setTextColor(context.getColor(R.color.color_02d0c4));
            Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            holder.tvName.setTypeface(boldTypeface);
            GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getUrlPick(), R.mipmap.ic_mortong);
        } else {
            holder.layoutRoot.setBackgroundResource(R.drawable.shape_scene_normal);
            holder.tvName.setTextColor(context.getColor(R.color.color_000000));
            // Every style is set again in this branch because holders are recycled. Without it, a
            // holder last bound as the selected tile would keep its bold accent text and select
            // background.
            holder.tvName.setTypeface(Typeface.DEFAULT);
            GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getUrl(), R.mipmap.ic_mortong);
        }
        // layoutRoot takes the click, so a tap anywhere on the tile reports it. The listener must
        // already be set, since it is called without a check.
        holder.layoutRoot.setOnClickListener(view -> {
            onItemClickListener.onSelectPosition(position, dataList.get(position).getConfigValue(), dataList.get(position).getSecondValue());
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All tiles share item_scene_layout, so there is one view type.
        return ITEM_VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * The host receives tile taps through this interface; the adapter does not move its own
     * highlight.
     */
    public interface OnItemClickListener {
        /**
         * 默认监听事件
         *
         * @param position     当前位置
         * @param configValue  第一层
         * @param secondValue 第二层
         */
        void onSelectPosition(int position, String configValue, int secondValue);
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public ImageView ivLogo;
        LinearLayout layoutRoot;

        public BodyViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
            // layoutRoot carries both the tile background and the click listener.
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }
    }
}
