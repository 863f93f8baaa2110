/*
 * Shows ConfigListResult entries as plain text cells in item_one_text, one cell for each entry,
 * each showing the entry's remarks. No clicks are handled.
 */
package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.ConfigListResult;

import java.util.List;

public class TextGridAdapter extends RecyclerView.Adapter<TextGridAdapter.BodyViewHolder> {
    private final List<ConfigListResult.DataBean> dataList;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    Context context;

    public TextGridAdapter(Context context, List<ConfigListResult.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        // Shows getRemarks() rather than the config value, so entries with no remarks show as
        // empty cells.
        holder.tvContent.setText(dataList.get(position).getRemarks());
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, which is kept by reference; later changes show
        // after the caller notifies the adapter.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses one layout, so one view type is returned.
        return ITEM_VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        public BodyViewHolder(View itemView) {
            super(itemView);
            // The only view bound for each cell.
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
