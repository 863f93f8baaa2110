/*
 * Drives a RecyclerView with three kinds of rows: a header at position 0, an add-device tile at
 * position 1, and one tile per device in dataList from position 2 on. The header holds a nested
 * horizontal RecyclerView with two tabs. One tab shows a brand adapter built from supportBrandList
 * and the other a product adapter built from productsList, and both lists come from
 * setDisplayDataList. setDataList has to be called before the list is laid out, and the Context
 * given to the constructor must be an Activity because device taps cast it. Taps on the add tile
 * go to the listener set with setOnAddClickListener.
 */
package com.ixribex.accelerator.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.http.Constants;
import com.ixribex.accelerator.main.DeviceInfoActivity;
import com.ixribex.accelerator.main.model.DeviceListResult;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.view.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class DevicesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ADD_DEVICE = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_HEADER = 3;
    /**
     * Added to the content count in getItemCount. The binding code still maps position 2 to data
     * index 0 and treats position 0 as the header whatever this value is.
     */
    private int mHeaderCount = 1;//头部View个数
    /**
     * Device rows. getItemCount reads their size on every call, so this must be set before the
     * adapter is attached.
     */
    private List<DeviceListResult.Device> dataList;
    /**
     * Invoked without a null check when the add tile is tapped, so it must be set before that tile
     * can be tapped.
     */
    private onAddDeviceClickListener mOnAddDeviceClickListener;

    private int selectMax = 100;
    Context context;
    List<HomeFragmentResult.ProductsBean> productsList;
    List<HomeFragmentResult.SupportBrandBean> supportBrandList;

    /**
     * The context loads images and colours and is cast to Activity to start DeviceInfoActivity, so
     * it must be an Activity.
     */
    public DevicesGridAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<DeviceListResult.Device> dataList) {
        this.dataList = dataList;
    }

    /**
     * Only stores the lists. Each bind of the header and each tab tap builds a new adapter from
     * them, so new lists show at the next header bind or tab tap.
     */
    public void setDisplayDataList(List<HomeFragmentResult.ProductsBean> productsList, List<HomeFragmentResult.SupportBrandBean> supportBrandList) {
        this.productsList = productsList;
        this.supportBrandList = supportBrandList;
    }

    private void initDisplay(List<HomeFragmentResult.ProductsBean> productsList, List<HomeFragmentResult.SupportBrandBean> supportBrandList) {

    }

    public void setOnAddClickListener(onAddDeviceClickListener mOnAddDeviceClickListener) {
        this.mOnAddDeviceClickListener = mOnAddDeviceClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicelist_header_layout, parent, false));
        } else {
            return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_device, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BodyViewHolder) {
            BodyViewHolder mHolder = (BodyViewHolder) holder;
            // Reset on every bind, so a recycled holder always starts from the same background.
            mHolder.layoutRoot.setBackgroundResource(R.drawable.shape_speed_bg);
            // Each branch sets the visibility of both sub-layouts, because the holder may last
            // have been bound as the other type.
            if (getItemViewType(position) == TYPE_ADD_DEVICE) {
                mHolder.rl_add_device.setVisibility(View.VISIBLE);
                mHolder.rl_device.setVisibility(View.GONE);
                mHolder.rl_add_device.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnAddDeviceClickListener.onAddDeviceClick();
                    }
                });
            } else {
                // The header and add tile take positions 0 and 1, so device i sits at position i +
                // 2. For example, position 4 reads dataList.get(2).
                int dataIndex = position - 2;
                mHolder.rl_add_device.setVisibility(View.GONE);
                mHolder.rl_device.setVisibility(View.VISIBLE);
                mHolder.tvTile.setText(dataList.get(dataIndex).getShowName());
                GlideDisplay.display(context, mHolder.ivLogo,
                        dataList.get(dataIndex).getUrl(),
                        R.mipmap.ic_chongdianbao);
                // An isEffect of 0 shows the expired label and any other value shows the active
                // label.
                if (dataList.get(dataIndex).getIsEffect() == 0) {
                    mHolder.tvSpeedState.setText("已过期");
                } else {
                    mHolder.tvSpeedState.setText("已生效");
                }
                // The listener captures dataIndex and reads dataList again at tap time. It passes
                // devId and the isSpeed flag in a bundle, with Constants.unBindDeviceCode as the
                // request code.
                mHolder.rl_device.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("devId", dataList.get(dataIndex).getDevId());
                        bundle.putBoolean("isSpeed", dataList.get(dataIndex).isSpeedUping());
                        UIUtils.intentActivityForResult(DeviceInfoActivity.class, bundle, Constants.unBindDeviceCode, (Activity) context);
                    }
                });
            }

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
            // Spacing for RecyclerViewSpacesItemDecoration keyed by side: 6 left and right, 0 top
            // and bottom.
            HashMap<String, Integer> map = new HashMap<>();
            map.put("top_decoration", 0);
            map.put("bottom_decoration", 0);
            map.put("left_decoration", 6);
            map.put("right_decoration", 6);
            // Each header bind builds a new brand adapter and layout manager. The callOnClick
            // below then replaces this adapter with another brand adapter.
            DeviceSupportBrandAdapter supportBrandAdapter = new DeviceSupportBrandAdapter(context, supportBrandList);
            holderHeader.recyclerViewDisplay.setAdapter(supportBrandAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A holder bound again keeps the spacing it got at its first bind.
            if (holderHeader.recyclerViewDisplay.getItemDecorationCount() == 0)
                holderHeader.recyclerViewDisplay.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
            holderHeader.recyclerViewDisplay.setLayoutManager(mLayoutManager);
            // Brand tab: shows a new brand adapter and makes the brand label black, bold and 16sp
            // with its underline shown. The product label turns grey, normal and 14sp with its
            // underline hidden.
            holderHeader.tvSupportBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceSupportBrandAdapter supportBrandAdapter = new DeviceSupportBrandAdapter(context, supportBrandList);
                    holderHeader.recyclerViewDisplay.setAdapter(supportBrandAdapter);
                    supportBrandAdapter.notifyDataSetChanged();
                    holderHeader.tvSupportBrand.setTextColor(context.getColor(R.color.color_000000));
                    holderHeader.tvProduct.setTextColor(context.getColor(R.color.color_666666));
                    Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    holderHeader.tvProduct.setTypeface(normalTypeface);
                    holderHeader.tvSupportBrand.setTypeface(boldTypeface);
                    holderHeader.tvSupportBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    holderHeader.tvProduct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    holderHeader.viewSupportBrandLine.setVisibility(View.VISIBLE);
                    holderHeader.viewProductLine.setVisibility(View.GONE);
                }
            });
            // Product tab, the mirror of the brand tab: shows a product adapter built from
            // productsList and gives the product label the bold, 16sp, underlined style.
            holderHeader.tvProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceProductAdapter productAdapter = new DeviceProductAdapter(context, productsList);
                    holderHeader.recyclerViewDisplay.setAdapter(productAdapter);
                    supportBrandAdapter.notifyDataSetChanged();
                    holderHeader.tvSupportBrand.setTextColor(context.getColor(R.color.color_666666));
                    holderHeader.tvProduct.setTextColor(context.getColor(R.color.color_000000));
                    Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    holderHeader.tvProduct.setTypeface(boldTypeface);
                    holderHeader.tvSupportBrand.setTypeface(normalTypeface);
                    holderHeader.tvSupportBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    holderHeader.tvProduct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    holderHeader.viewSupportBrandLine.setVisibility(View.GONE);
                    holderHeader.viewProductLine.setVisibility(View.VISIBLE);
                }
            });
            // A holder bound again may still show the product tab: the brand tab is selected
            // along with the brand list.
            holderHeader.tvSupportBrand.callOnClick();
        }
    }

    @Override
    public int getItemCount() {
        // One header plus the content rows. With three devices this is 1 + (3 + 1) = 5.
        return mHeaderCount + getContentItemCount();
    }

    /**
     * 内容的数量，这里除了添加设备的item，其他的都是数据item
     */
    public int getContentItemCount() {
        // The extra 1 is the add tile, which is always counted. An empty dataList still gives 2
        // rows: the header and the add tile.
        return dataList.size() + 1;
    }

    /**
     * 判断是否为头部
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TYPE_HEADER, position 1 gives TYPE_ADD_DEVICE, and every later position
        // gives TYPE_DEVICE.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isShowAddItem(position)) {
            return TYPE_ADD_DEVICE;
        }

        return TYPE_DEVICE;
    }

    /**
     * 判断是否是头部布局
     */
    public boolean isHeaderView(int position) {
        return position == 0;
    }

    /**
     * 判断当前item是否是第二项
     */
    private boolean isShowAddItem(int position) {
        return position == 1;
    }

    /**
     * Views of item_my_device. rl_add_device and rl_device are alternative sub-layouts, and each
     * bind shows exactly one of them.
     */
    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivLogo;
        TextView tvTile;
        TextView tvDeviceWifi;
        LinearLayout layoutRoot;
        LinearLayout rl_add_device;
        TextView tvSpeedState;
        RelativeLayout rl_device;

        public BodyViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            tvTile = (TextView) view.findViewById(R.id.tvTile);
            tvDeviceWifi = (TextView) view.findViewById(R.id.tvDeviceWifi);
            layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
            rl_add_device = (LinearLayout) view.findViewById(R.id.rl_add_device);
            rl_device = (RelativeLayout) view.findViewById(R.id.rl_device);
            tvSpeedState = (TextView) view.findViewById(R.id.tvSpeedState);
        }
    }

    /**
     * Views of the header layout: the nested list, the two tab labels and the underline under each
     * tab.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerViewDisplay;
        TextView tvSupportBrand;
        TextView tvProduct;
        View viewSupportBrandLine;
        View viewProductLine;
        LinearLayout layoutProduct;
        LinearLayout layoutSupportBrand;

        public HeaderViewHolder(View view) {
            super(view);
            recyclerViewDisplay = (RecyclerView) view.findViewById(R.id.recyclerViewDisplay);
            tvProduct = (TextView) view.findViewById(R.id.tvProduct);
            tvSupportBrand = (TextView) view.findViewById(R.id.tvSupportBrand);
            viewSupportBrandLine = view.findViewById(R.id.viewSupportBrandLine);
            viewProductLine = view.findViewById(R.id.viewProductLine);
            layoutProduct = (LinearLayout) view.findViewById(R.id.layoutProduct);
            layoutSupportBrand = (LinearLayout) view.findViewById(R.id.layoutSupportBrand);
        }
    }

    /**
     * Callback that the add tile invokes.
     */
    public interface onAddDeviceClickListener {
        void onAddDeviceClick();
    }
}
