/*
 * Binds a grid of shortcut icons from FbtBean entries and routes each tap by the entry's platform
 * type. Type 1 opens an in-app screen, type 2 opens jumpUrl through an ACTION_VIEW intent, and
 * type 3 passes a mini user name and path to SystemUtil.gotoMiNi. The Context must be an Activity,
 * because the in-app route casts it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.listener.OnMyClickListener;
import com.ixribex.accelerator.main.DeviceListActivity;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.view.util.SystemUtil;
import com.ixribex.accelerator.view.util.ToastUtil;
import com.ixribex.accelerator.view.util.UIUtils;

import java.util.List;

public class FbtGridAdapter extends RecyclerView.Adapter<FbtGridAdapter.BodyViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Read directly on every bind and tap. getItemCount takes its size, so it cannot be null.
     */
    private final List<HomeFragmentResult.FbtBean> dataList;
    Context context;

    public FbtGridAdapter(Context context, List<HomeFragmentResult.FbtBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public FbtGridAdapter.BodyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FbtGridAdapter.BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fbt_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FbtGridAdapter.BodyViewHolder holder, int i) {
        // The fixed icon replaces whatever a recycled holder showed before GlideDisplay gets the
        // entry's icon URL and ic_mortong.
        holder.ivLogo.setImageResource(R.mipmap.ic_me_video);
        holder.tvName.setText(dataList.get(i).getIconName());
        GlideDisplay.display(context, holder.ivLogo, dataList.get(i).getIconUrl(), R.mipmap.ic_mortong);
        holder.layoutRoot.setOnClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                // The listener captures i and reads the entry at tap time. Type 1 acts only on the
                // page code myDeviceList, and other page codes or platform types outside 1 to 3 do
                // nothing.
                if (dataList.get(i).getPlatformType() == 1) {
                    if (dataList.get(i).getAndroidPageCode().equals("myDeviceList")) {
                        UIUtils.intentActivity(DeviceListActivity.class, null,
                                (Activity) context);
                    }
                } else if (dataList.get(i).getPlatformType() == 2) {
                    Intent intent = new Intent();
                    // When no installed app handles the URI, the user is told so.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dataList.get(i).getJumpUrl()));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.getInstance(context, "未安装").show();
                    }
                } else if (dataList.get(i).getPlatformType() == 3) {
                    SystemUtil.gotoMiNi(context, dataList.get(i).getMiniUserName(), dataList.get(i).getMiniPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All items use one layout, so there is a single type.
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 判断是否为头部
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Views of item_fbt_layout. layoutRoot takes the tap.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLogo;
        TextView tvName;
        LinearLayout layoutRoot;

        public BodyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            tvName = (TextView) view.findViewById(R.id.tvName);
            layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
        }
    }

}
