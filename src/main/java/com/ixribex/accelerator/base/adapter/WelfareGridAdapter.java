/*
 * Shows WelfareBean entries as cells in item_welfare, each with a name and an icon in a
 * HalfRoundImageView drawn by GlideDisplay. Binding only fills in content, and this class attaches
 * no click listeners. The list comes from the constructor by reference, so the cell count tracks
 * it once the adapter is notified.
 */
package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.weight.HalfRoundImageView;

import java.util.List;

public class WelfareGridAdapter extends RecyclerView.Adapter<WelfareGridAdapter.BodyViewHolder> {
    private final List<HomeFragmentResult.WelfareBean> dataList;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Used only to pass to GlideDisplay when icons are drawn.
     */
    Context context;

    public WelfareGridAdapter(Context context,List<HomeFragmentResult.WelfareBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare, parent, false));
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getIconName());
        // Passes ic_mortong alongside the icon URL as the image to fall back on.
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(),R.mipmap.ic_mortong);
    }

    @Override
    public int getItemCount() {
        // One cell for each entry; an empty list shows no cells.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public HalfRoundImageView ivLogo;


        public BodyViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once when the holder is created and reused on each bind.
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
