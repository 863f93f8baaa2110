/*
 * Shows each DataBean's title as a row and highlights the row at selectPosition in black, bold,
 * 16sp with its underline shown. Every other row is grey, normal and 14sp with its underline
 * hidden. A tap stores the tapped position, reports it to the listener and rebinds every row, so
 * the old highlight is cleared and the new one is drawn.
 */
package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.AppListResult;

import java.util.List;

/**
 * The type App title list adapter.
 */
public class AppTitleListAdapter extends RecyclerView.Adapter<AppTitleListAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private final List<AppListResult.DataBean> dataList;

    Context context;
    /**
     * Index of the highlighted row. A value outside the list's range, such as -1, highlights no
     * row.
     */
    int selectPosition;

    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new App title list adapter.
     *
     * @param context        the context
     * @param dataList       the data list
     * @param selectPosition the selected position
     */
    public AppTitleListAdapter(Context context, List<AppListResult.DataBean> dataList, int selectPosition) {
        this.dataList = dataList;
        this.context = context;
        this.selectPosition = selectPosition;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_title_layout, parent, false));

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {
        holder.tvTitle.setText(dataList.get(position).getTitle());

        // Both branches set colour, typeface, size and underline, because a recycled holder may
        // still carry the other state from its previous row.
        if (selectPosition == position) {
            holder.tvTitle.setTextColor(context.getColor(R.color.color_000000));
            Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            holder.tvTitle.setTypeface(boldTypeface);
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(context.getColor(R.color.color_666666));
            Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            holder.tvTitle.setTypeface(normalTypeface);
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // INVISIBLE rather than GONE keeps the underline's space, so a row's height stays the
            // same whether it is selected or not.
            holder.viewLine.setVisibility(View.INVISIBLE);
        }

        // The handler captures the position at bind time. Each tap rebinds every row, which
        // refreshes the captured positions.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                onItemClickListener.onSelectPosition(position);
                // With row 0 selected, tapping row 2 sets selectPosition to 2. The rebind then
                // turns row 0 grey at 14sp and row 2 black and bold at 16sp.
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Used to determine if item in particular position is HeaderView
     *
     * @param position the position
     * @return boolean
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * The type Body view holder.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle;
        public LinearLayout layoutRoot;
        View viewLine;

        /**
         * Instantiates a new Body view holder.
         *
         * @param view the view
         */
        public BodyViewHolder(View view) {
            super(view);
            // Each id must exist in item_app_title_layout; otherwise the field stays null and
            // binding fails.
            layoutRoot = view.findViewById(R.id.layoutRoot);
            tvTitle = view.findViewById(R.id.tvTitle);
            viewLine = view.findViewById(R.id.viewLine);

        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's position after the selection has already been stored.
         */
        void onSelectPosition(int position);
    }
}
