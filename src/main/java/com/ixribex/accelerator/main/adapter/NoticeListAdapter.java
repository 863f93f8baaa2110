/*
 * Shows system messages in a RecyclerView, with one placeholder row when there is nothing to list.
 * The adapter keeps one list, set through setDataBeanList or updateListView. getItemCount and
 * getItemViewType both read that list to choose a blank row (list is null), a "no messages" row
 * (list is empty) or one content row per message. onCreateViewHolder inflates the layout for that
 * type and onBindViewHolder fills it. Tapping a content row marks the message read, opens
 * MessageSystemInfoActivity with its id and passes the id to the registered OnItemClickListener.
 */
package com.ixribex.accelerator.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.MessageSystemInfoActivity;
import com.ixribex.accelerator.main.model.MessageSystemListResult;
import com.ixribex.accelerator.view.util.GlideDisplay;
import com.ixribex.accelerator.view.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the code
     * only compares them, so they just need to differ from each other.
     */
    private static final int TYPE_NOTHING = 2;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_NULL = 3;
    /**
     * Null and empty mean different things here: null shows the blank placeholder and empty shows
     * the no-messages placeholder. The adapter holds the caller's list object itself, so a later
     * append in updateListView adds into that same list.
     */
    List<MessageSystemListResult.RecordsListBean> dataBeanList;
    Activity context;
    private OnItemClickListener onItemClickListener;

    /**
     * Replaces the list without notifying the adapter, so the rows only change once something
     * calls a notify method (updateListView does this itself).
     */
    public void setDataBeanList(List<MessageSystemListResult.RecordsListBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public NoticeListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * With isAddLoad true the new page is appended, and the list is created first if it was null.
     * With false the given list replaces the current one, so null switches to the blank row and an
     * empty list to the no-messages row. Example: 10 rows shown, appending 5 gives 15, while
     * replacing with 5 gives 5.
     */
    public void updateListView(List<MessageSystemListResult.RecordsListBean> returnItem, boolean isAddLoad) {
        if (isAddLoad) {
            if(dataBeanList==null){
                dataBeanList=new ArrayList<>();
            }
            dataBeanList.addAll(returnItem);
        } else {
            this.dataBeanList = returnItem;
        }
        // Full refresh, since a change may also swap a placeholder row for content rows or back.
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelectId(String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Content rows wrap their height, while both placeholder layouts get MATCH_PARENT so the
     * single row fills the list area; the explicit params override those from inflation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = null;
        LinearLayout.LayoutParams params=null;
        RecyclerView.ViewHolder mViewHolder = null;
        switch (type) {
            case TYPE_CONTENT:
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_system_layout, viewGroup, false);
                itemView.setLayoutParams(params);
                mViewHolder = new NoticeListHolder(itemView);
                break;
            case TYPE_NOTHING:
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nothing_layout, viewGroup, false);
                itemView.setLayoutParams(params);
                mViewHolder = new NothingHolder(itemView);
                break;
            case TYPE_NULL:
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.null_layout, viewGroup, false);
                itemView.setLayoutParams(params);
                mViewHolder = new NullHolder(itemView);
                break;
        }
        return mViewHolder;
    }

    /**
     * Reading dataBeanList at position is valid here because content holders exist only for a
     * non-empty list, and getItemCount then equals its size.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoticeListHolder) {
            ((NoticeListHolder) holder).tv_item_message_notice_title.setText(dataBeanList.get(position).getTemplateTitle());
            ((NoticeListHolder) holder).tv_item_message_notice_time.setText(dataBeanList.get(position).getSendTimeStr());
            ((NoticeListHolder) holder).tv_item_message_notice_content.setText(dataBeanList.get(position).getMessageContent());
            // An empty icon URL skips the image load and shows the default icon, so a recycled row
            // drops the icon of the message it showed before.
            if(!TextUtils.isEmpty(dataBeanList.get(position).getIconUrl())){
                GlideDisplay.display(context,((NoticeListHolder) holder).ivMessage,
                        dataBeanList.get(position).getIconUrl(),R.mipmap.ic_message_default);
            }else{
                Glide.with(context).clear(((NoticeListHolder) holder).ivMessage);
                ((NoticeListHolder) holder).ivMessage.setImageResource(R.mipmap.ic_message_default);
            }
            // An isRead of 1 hides the unread dot. Any other value shows it with the red point
            // background, which also resets a recycled row that had hidden it.
            if(dataBeanList.get(position).getIsRead()==1){
                ((NoticeListHolder) holder).tv_message_system_unread.setVisibility(View.GONE);
            }else{
                ((NoticeListHolder) holder).tv_message_system_unread.setVisibility(View.VISIBLE);
                ((NoticeListHolder) holder).tv_message_system_unread.setBackgroundResource(R.drawable.shape_solid_red_point);
            }
            ((NoticeListHolder) holder).ll_item_message_notice.setOnClickListener(view -> {
                ((NoticeListHolder) holder).tv_message_system_unread.setVisibility(View.GONE);
                // Besides hiding the dot, the click opens the detail screen with the message id
                // under the key "id". It then sets isRead to 1 on the item so a later rebind keeps
                // the dot hidden, and passes the id on.
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBeanList.get(position).getId());
                UIUtils.intentActivity(MessageSystemInfoActivity.class, bundle, context);
                dataBeanList.get(position).setIsRead(1);
                // No null check here, so setOnItemClickListener must be called before any row can
                // be tapped.
                onItemClickListener.onSelectId(dataBeanList.get(position).getId());
            });
        } else if (holder instanceof NothingHolder) {
            ((NothingHolder) holder).tv_nothing.setVisibility(View.VISIBLE);
            ((NothingHolder) holder).iv_nothing.setVisibility(View.VISIBLE);
            ((NothingHolder) holder).tv_nothing.setText("暂时没有消息！");
            ((NothingHolder) holder).iv_nothing.setImageResource(R.mipmap.default_not_employee);
        }else if (holder instanceof NullHolder) {

        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    static class NoticeListHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_message_notice;
        TextView tv_item_message_notice_time;
        TextView tv_item_message_notice_title;
        TextView tv_item_message_notice_content, tv_message_system_unread;
        ImageView ivMessage;

        public NoticeListHolder(View view) {
            super(view);
            ll_item_message_notice = view.findViewById(R.id.ll_item_message_notice);
            tv_item_message_notice_time = view.findViewById(R.id.tv_item_message_notice_time);
            tv_item_message_notice_title = view.findViewById(R.id.tv_item_message_notice_title);
            tv_item_message_notice_content = view.findViewById(R.id.tv_item_message_notice_content);
            tv_message_system_unread = view.findViewById(R.id.tv_message_system_unread);
            ivMessage = view.findViewById(R.id.ivMessage);
        }
    }

    static class NothingHolder extends RecyclerView.ViewHolder {
        TextView tv_nothing;
        ImageView iv_nothing;

        public NothingHolder(View view) {
            super(view);
            iv_nothing = view.findViewById(R.id.iv_nothing);
            tv_nothing = view.findViewById(R.id.tv_nothing);
        }
    }

    /**
     * Holder for the blank placeholder shown while the list is null; binding leaves it as
     * inflated.
     */
    static class NullHolder extends RecyclerView.ViewHolder {

        public NullHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0, because a null or empty list still yields one placeholder row: null
        // gives 1, an empty list gives 1 and three messages give 3.
        return dataBeanList == null || dataBeanList.isEmpty() ? 1 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not used; only the list state decides the type, so every row of a
        // non-empty list is a content row.
        if (dataBeanList == null) {
            return TYPE_NULL;
        } else {
            if (dataBeanList.isEmpty()) {
                return TYPE_NOTHING;
            }
        }
        return TYPE_CONTENT;
    }
}
