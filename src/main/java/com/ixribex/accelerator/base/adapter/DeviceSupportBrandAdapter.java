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
 * The type Device support brand adapter.
 */
public class DeviceSupportBrandAdapter extends RecyclerView.Adapter<DeviceSupportBrandAdapter.BodyViewHolder> {

    /**
     * Represents a normal item in recycler view.
     */

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * The caller's list is kept by reference, and rows read it at bind and click time.
     */
    private final List<HomeFragmentResult.SupportBrandBean> dataList;

    Context context;

    /**
     * Instantiates a new Device support brand adapter.
     *
     * @param context  the context
     * @param dataList the data list
     */
    public DeviceSupportBrandAdapter(Context context, List<HomeFragmentResult.SupportBrandBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This layout is shared with DeviceProductAdapter, which binds the same ivLogo and tvName
        // views.
        return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_display_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getIconName());
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(), R.mipmap.ic_mortong);
        // The click routes by platform type in the same way as DeviceProductAdapter: 1 opens an
        // in-app page, 2 opens another app by URL, and 3 calls gotoMiNi. Other values are ignored.
        holder.ivLogo.setOnClickListener(view -> {
            if (dataList.get(position).getPlatformType() == 1) {
                // 1表示本app里面的页面跳转

                if (dataList.get(position).getAndroidPageCode().equals("myDeviceList")) {
                    // An in-app jump needs an Activity, so the constructor's context must be one
                    // or this cast fails.
                    UIUtils.intentActivity(DeviceListActivity.class, null, ((Activity) context));
                }

            } else if (dataList.get(position).getPlatformType() == 2) {
                //跳到其他app
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The brand's jump URL becomes the intent data, and the system chooses the app
                // that handles its scheme. When no installed app handles it, the user is told so.
                intent.setData(Uri.parse(dataList.get(position).getJumpUrl()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance(context, "未安装").show();
                }

            } else if (dataList.get(position).getPlatformType() == 3) {
                // The brand's mini user name and mini path are passed through unchanged.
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
