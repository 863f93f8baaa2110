/*
 * Feeds BindDeviceResult items to a BaseQuickAdapter list, using the row layout resource the
 * caller passes to the constructor.
 */
package com.ixribex.accelerator.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixribex.accelerator.main.model.BindDeviceResult;

public class HomeListAdapter extends BaseQuickAdapter<BindDeviceResult, BaseViewHolder> {

    public HomeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindDeviceResult item) {

    }

}
