package com.ixribex.accelerator.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.model.AvatarListResult;
import com.ixribex.accelerator.view.util.GlideDisplay;

import java.util.List;

/**
 * The type Avatar grid adapter.
 */
public class AvatarGridAdapter extends RecyclerView.Adapter<AvatarGridAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * The list is held by reference, so the caller must keep it unchanged between bind and click.
     */
    private final List<AvatarListResult.DataBean> dataList;

    Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new Avatar grid adapter.
     *
     * @param context  the context
     * @param dataList the data list
     */
    public AvatarGridAdapter(Context context, List<AvatarListResult.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Must be set before the first tap; the click handler does not check for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_avatar_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {

        // R.mipmap.ic_user_avatar is passed as the image resource argument, unlike the icon
        // adapters, which pass ic_mortong.
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getUrl(), R.mipmap.ic_user_avatar);

        // The whole row is the tap target. Only the index is reported, so the caller reads the
        // avatar from its own list at that index.
        holder.layoutRoot.setOnClickListener(view -> onItemClickListener.onSelectPosition(position));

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


        public ImageView ivLogo;
        LinearLayout layoutRoot;

        /**
         * Instantiates a new Body view holder.
         *
         * @param view the view
         */
        public BodyViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            layoutRoot = view.findViewById(R.id.layoutRoot);

        }
    }

    public interface OnItemClickListener {
        void onSelectPosition(int position);
    }
}
