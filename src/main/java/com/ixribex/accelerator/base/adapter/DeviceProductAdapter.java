package com.ixribex.accelerator.base.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.DeviceListActivity;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.view.util.SystemUtil;
import com.ixribex.accelerator.view.util.ToastUtil;
import com.ixribex.accelerator.view.util.UIUtils;
import com.ixribex.accelerator.weight.RoundImageView;

import java.util.List;

/**
 * The type Device product adapter.
 */
public class DeviceProductAdapter extends RecyclerView.Adapter<DeviceProductAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private final List<HomeFragmentResult.ProductsBean> dataList;

    Context context;

    /**
     * Instantiates a new Device product adapter.
     *
     * @param context  the context
     * @param dataList the data list
     */
    public DeviceProductAdapter(Context context, List<HomeFragmentResult.ProductsBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout is shared with DeviceSupportBrandAdapter, and both holders find ivLogo and
        // tvName in it.
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_display_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getIconName());
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(), R.mipmap.ic_mortong);
        holder.ivLogo.setOnClickListener(view -> {
            // The platform type picks the target: 1 opens a page in this app, 2 opens the jump URL
            // in another app, and 3 calls SystemUtil.gotoMiNi. Any other value makes the tap do
            // nothing.
            if (dataList.get(position).getPlatformType() == 1) {

                // Only the "myDeviceList" page code is routed. Other codes with type 1 are
                // ignored.
                if (dataList.get(position).getAndroidPageCode().equals("myDeviceList")) {
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity context.
                    UIUtils.intentActivity(DeviceListActivity.class, null, ((Activity) context));
                }

            } else if (dataList.get(position).getPlatformType() == 2) {
                //跳到其他app
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // With ACTION_VIEW the system picks whichever app handles the jump URL's scheme.
                // When no installed app handles it, the user is told so.
                intent.setData(Uri.parse(dataList.get(position).getJumpUrl()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance(context, "未安装").show();
                }

            } else if (dataList.get(position).getPlatformType() == 3) {
                // Both the mini user name and the mini path come from the same product entry.
                SystemUtil.gotoMiNi(context, dataList.get(position).getMiniUserName(), dataList.get(position).getMiniPath());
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
}
