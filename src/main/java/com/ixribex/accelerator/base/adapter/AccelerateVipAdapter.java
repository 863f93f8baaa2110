package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.SpeedFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.weight.BigRoundImageView;

import java.util.List;

/**
 * The type Accelerate vip adapter.
 */
public class AccelerateVipAdapter extends RecyclerView.Adapter<AccelerateVipAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * The caller's list is kept by reference. Changes to it must be followed by a notify call, or
     * getItemCount and binding will disagree.
     */
    private final List<SpeedFragmentResult.PrivilegeBean> dataList;

    Context context;

    /**
     * Set only in the constructor. Every row shows the same badge colour, so a change in VIP state
     * needs a new adapter.
     */
    boolean isVip;


    /**
     * Instantiates a new Accelerate vip adapter.
     *
     * @param context  the context
     * @param dataList the data list
     * @param isVip    whether the user is a vip
     */
    public AccelerateVipAdapter(Context context, List<SpeedFragmentResult.PrivilegeBean> dataList, boolean isVip) {
        this.dataList = dataList;
        this.context = context;
        this.isVip = isVip;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accelerate_vip, parent, false));

    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {
        // The icon is loaded from the item's icon URL, with R.mipmap.ic_mortong passed as the
        // image resource argument.
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(), R.mipmap.ic_mortong);

        // Both branches set a background, so a recycled holder never keeps the previous row's
        // colour.
        if (isVip) {
            holder.tvVip.setBackgroundResource(R.drawable.shape_2bcc9c_circle);
        } else {
            holder.tvVip.setBackgroundResource(R.drawable.shape_b5b5b5_circle);
        }


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row, including position 0, is inflated from
        // item_accelerate_vip.
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Used to determine if item in particular position is HeaderView
     *
     * @param position the position
     * @return boolean
     */
    public boolean isHeader(int position) {
        // This only compares the position with 0; no separate header row is created, because every
        // row has the same view type.
        return position == 0;
    }

    /**
     * The type Body view holder.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {


        public BigRoundImageView ivLogo;
        public TextView tvVip;

        /**
         * Instantiates a new Body view holder.
         *
         * @param view the view
         */
        public BodyViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            tvVip = view.findViewById(R.id.tvVip);

        }
    }
}
