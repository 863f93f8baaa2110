/*
 * Binds a display-only grid of game icons and names from GameBean entries, using the same
 * item_fbt_layout as the shortcut grid but with no tap handling.
 */
package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;

import java.util.List;

public class GameGridAdapter extends RecyclerView.Adapter<GameGridAdapter.BodyViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private final List<HomeFragmentResult.GameBean> dataList;
    Context context;

    public GameGridAdapter(Context context, List<HomeFragmentResult.GameBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public GameGridAdapter.BodyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GameGridAdapter.BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fbt_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GameGridAdapter.BodyViewHolder holder, int i) {
        // The fixed icon replaces a recycled holder's old image before GlideDisplay gets the
        // entry's icon URL and ic_mortong.
        holder.ivLogo.setImageResource(R.mipmap.ic_me_video);
        holder.tvName.setText(dataList.get(i).getIconName());
        GlideDisplay.display(context, holder.ivLogo, dataList.get(i).getIconUrl(), R.mipmap.ic_mortong);
    }

    @Override
    public int getItemCount() {
        // One row per GameBean, so an empty list shows nothing.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 判断是否为头部
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Only the icon and name views of item_fbt_layout are looked up here.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {


        public ImageView ivLogo;
        TextView tvName;

        public BodyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }

}
