package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.event.MessageEvent;
import com.ixribex.accelerator.main.model.AppListResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.weight.RoundImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type App icon adapter.
 */
public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private final List<AppListResult.areaLinkBean> dataList;

    Context context;

    private OnItemClickListener onItemClickListener;
    /**
     * The group is posted as text in the "speed_app" event so that receivers can tell which
     * group's icon was tapped.
     */
    int group;

    /**
     * Instantiates a new App icon adapter.
     *
     * @param context  the context
     * @param dataList the data list
     * @param group    the group
     */
    public AppIconAdapter(Context context, List<AppListResult.areaLinkBean> dataList, int group) {
        this.dataList = dataList;
        this.context = context;
        this.group = group;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_appicon_layout, parent, false));

    }

    /**
     * Must be called before any icon is clicked; the click handler calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getIconName());
        // R.mipmap.ic_mortong is passed along with the icon URL, the same as in the other icon
        // adapters.
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(), R.mipmap.ic_mortong);

        // Only the icon is clickable, not the name. The listener gets the jump URL first, and the
        // event is posted after it returns.
        holder.ivLogo.setOnClickListener(view -> {
            // The position is the one captured at bind time, so the list must not change between
            // binding and the click.
            onItemClickListener.onSelectPosition(dataList.get(position).getJumpUrl());
            // For example, group 3 is sent as "3".
            EventBus.getDefault().post(new MessageEvent("speed_app", group + ""));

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


        public RoundImageView ivLogo;
        TextView tvName;

        /**
         * Instantiates a new Body view holder.
         *
         * @param view the view
         */
        public BodyViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            tvName = view.findViewById(R.id.tvName);

        }
    }

    public interface OnItemClickListener {
        void onSelectPosition(String jumpUrl);
    }
}
