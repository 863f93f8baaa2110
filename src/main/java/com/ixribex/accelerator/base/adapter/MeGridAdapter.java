/*
 * Binds the fixed six-entry menu of the profile screen. Icons and labels come by position from the
 * PICTURE and TEXT arrays, while dataList only sets how many rows appear. Each tap is routed by
 * position to the device list, the mall URL, messages, online service, the help page or settings.
 * The messages row shows an unread badge when notReadNum is above zero. The Context must be an
 * Activity because several routes cast it, and the mall row opens whatever setMallUrl last stored.
 */
package com.ixribex.accelerator.base.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ixribex.accelerator.main.MessageSystemActivity;
import com.ixribex.accelerator.main.SettingActivity;
import com.ixribex.accelerator.view.util.ToastUtil;
import com.ixribex.accelerator.view.util.UIUtils;
import com.ixribex.accelerator.web_view.WebViewActivity;

import java.util.Arrays;
import java.util.List;

public class MeGridAdapter extends RecyclerView.Adapter<MeGridAdapter.BodyViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Parallel to TEXT: index n of each array describes menu entry n, and the click switch uses
     * the same indices.
     */
    private static final Integer[] PICTURE = {R.mipmap.ic_me_device, R.mipmap.ic_me_shop, R.mipmap.ic_me_message, R.mipmap.ic_me_kefu, R.mipmap.ic_me_help, R.mipmap.ic_me_set};
    private static final String[] TEXT = {"我的设备", "官方商城", "我的消息", "在线客服", "帮助与反馈", "设置"};
    /**
     * Only its size is read. It must hold at most six entries, since a position past 5 would index
     * beyond the PICTURE and TEXT lists.
     */
    private List<String> dataList;
    Context context;
    private String mallUrl = "";
    /**
     * Set only in the constructor, so a new count needs a new adapter.
     */
    private int notReadNum = 0;

    private List<Integer> pictureList = Arrays.asList(PICTURE);
    private List<String> textList = Arrays.asList(TEXT);

    public MeGridAdapter(Context context, List<String> dataList, int notReadNum) {
        this.dataList = dataList;
        this.context = context;
        this.notReadNum = notReadNum;
    }

    /**
     * Read when the mall row is tapped, so a URL set after binding is still used.
     */
    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    @Override
    public MeGridAdapter.BodyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MeGridAdapter.BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_menu_layout, null));
    }

    @Override
    public void onBindViewHolder(MeGridAdapter.BodyViewHolder holder, int position) {

        holder.ivLogo.setImageResource(pictureList.get(position));
        holder.tvName.setText(textList.get(position));
        // Only the messages entry (index 2) can show the unread badge. Other entries hide it, also
        // when their holder showed it before.
        if (position == 2) {
            System.out.println("notReadNum=====" + notReadNum);
            if (notReadNum > 0) {
                holder.unRead.setVisibility(View.VISIBLE);
            } else {
                holder.unRead.setVisibility(View.GONE);
            }
        } else {
            holder.unRead.setVisibility(View.GONE);
        }
        holder.layoutRoot.setOnClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                // The captured position selects the route, following the order of PICTURE and
                // TEXT. A position outside 0 to 5 falls through and does nothing.
                switch (position) {
                    case 0:
                        UIUtils.intentActivity(DeviceListActivity.class, null,
                                (Activity) context);
                        break;
                    case 1:
                        // Mall: hands mallUrl to any app that handles ACTION_VIEW, and shows a
                        // toast when none does.
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse(mallUrl));
                        try {
                            context.startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.getInstance(context, "未安装").show();
                        }
                        break;
                    case 2:
                        UIUtils.intentActivity(MessageSystemActivity.class, null,
                                (Activity) context);
                        break;
                    case 3:
                        // Online service: opens WebViewActivity.kefu outside this app through
                        // ACTION_VIEW, with the same toast if no app handles it.
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse(WebViewActivity.kefu));
                        try {
                            context.startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.getInstance(context, "未安装").show();
                        }
                        break;
                    case 4:
                        // Help opens inside this app in WebViewActivity, which gets the help URL
                        // and the row's title in the bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", WebViewActivity.help_url);
                        bundle.putString("name", "帮助与反馈");
                        UIUtils.intentActivity(WebViewActivity.class, bundle,
                                (Activity) context);
                        break;
                    case 5:
                        UIUtils.intentActivity(SettingActivity.class, null,
                                (Activity) context);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from dataList, not from the six-entry arrays.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 判断是否为头部
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Views of item_me_menu_layout. unRead is the badge that only the messages row can show.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLogo;
        TextView tvName;
        LinearLayout layoutRoot;
        TextView unRead;

        public BodyViewHolder(View view) {
            super(view);

            ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            tvName = (TextView) view.findViewById(R.id.tvName);
            layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
            unRead = (TextView) view.findViewById(R.id.iv_unread);
        }
    }

}
