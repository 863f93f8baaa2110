/*
 * Binds ProductsBean entries to icon cells, each showing a name and an icon drawn by GlideDisplay
 * with ic_mortong passed as the fallback image. Tapping the icon routes by platform type. Type 1
 * opens DeviceListActivity when the Android page code is "myDeviceList". Type 2 opens the jump URL
 * through an ACTION_VIEW intent, and type 3 passes the mini user name and path to
 * SystemUtil.gotoMiNi. Any other type does nothing. The list is kept by reference from the
 * constructor and is never replaced.
 */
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

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.BodyViewHolder> {
    private final List<HomeFragmentResult.ProductsBean> dataList;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Used for image loading and for launches; the type 1 branch casts it to Activity, so for that
     * route it must be one.
     */
    Context context;

    public ProductAdapter(Context context, List<HomeFragmentResult.ProductsBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getIconName());
        GlideDisplay.display(context, holder.ivLogo, dataList.get(position).getIconUrl(), R.mipmap.ic_mortong);
        holder.ivLogo.setOnClickListener(v -> {
            if (dataList.get(position).getPlatformType() == 1) {
                // getAndroidPageCode() must not be null for type 1 entries; a type 1 entry with
                // any other code does nothing on tap.
                if (dataList.get(position).getAndroidPageCode().equals("myDeviceList")) {
                    UIUtils.intentActivity(DeviceListActivity.class, null, (Activity) context);
                }
            } else if (dataList.get(position).getPlatformType() == 2) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(dataList.get(position).getJumpUrl()));
                // When no installed app can handle the URL, startActivity throws
                // ActivityNotFoundException, and a "未安装" toast is shown instead.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance(context, "未安装").show();
                }
            } else if (dataList.get(position).getPlatformType() == 3) {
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
        // Every cell uses item_display_layout, so a single view type is enough.
        return ITEM_VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public RoundImageView ivLogo;

        public BodyViewHolder(View itemView) {
            super(itemView);
            // ivLogo takes the click for the whole cell; tvName only shows the name.
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
