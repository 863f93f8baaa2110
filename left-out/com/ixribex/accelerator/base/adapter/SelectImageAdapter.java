/*
 * Shows a grid of picked image paths in a RecyclerView, followed by one add tile while fewer than
 * selectMax images are shown. getItemCount and getItemViewType both place the add tile at index
 * list.size(), which lets onBindViewHolder tell the tile from an image by its view type. Clicks go
 * out through OnItemClickListener: the add tile reports onItemClick and each delete icon reports
 * delete. Tapping an image opens PictureSelector's external preview over mediaList. Callers change
 * the shown paths through setList, which rebuilds mediaList and redraws the whole grid.
 */
package com.ixribex.accelerator.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.util.image.GlideEngine;
import com.ixribex.accelerator.view.util.image.ImageShow;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {


    /**
     * View type for the trailing add tile, returned when isShowAddItem matches the position.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;//图片
    private boolean isBd;
    private boolean addVideo = false;
    private LayoutInflater mInflater;
    /**
     * list holds the paths shown in the grid. mediaList mirrors them as LocalMedia so the preview
     * can use them, and it is rebuilt only in setList.
     */
    private List<String> list = new ArrayList<>();
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Cap on shown images: once list.size() reaches it, getItemCount drops the add tile. Default
     * is 9.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    protected OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * When false the grid has no add tile and delete icons stay invisible; only the three-argument
     * constructor sets it.
     */
    private boolean isShowAdd = true;

    public SelectImageAdapter(Context context, OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }

    public SelectImageAdapter(Context context, boolean isShowAdd, OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isShowAdd = isShowAdd;
        this.mItemClickListener = itemClickListener;
    }

    public boolean isAddVideo() {
        return addVideo;
    }

    public void setAddVideo(boolean addVideo) {
        this.addVideo = addVideo;
    }

    /**
     * Takes effect on the next getItemCount, but nothing here calls notifyDataSetChanged, so the
     * caller must refresh the grid.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Returns the list object the adapter holds, so edits to it change what the grid shows once it
     * is refreshed.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * list must not be null, since getItemCount reads its size. A null or empty list leaves
     * mediaList holding its previous entries.
     */
    public void setList(List<String> list) {
        this.list = list;
        if (list != null && !list.isEmpty()) {
            mediaList.clear();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(list.get(i));
                mediaList.add(localMedia);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example with isShowAdd true and selectMax 9: 3 paths give 4 cells (3 images plus the add
        // tile), and 9 paths give 9 cells with no tile.
        int count = 0;
        if (isShowAdd) {
            if (list.size() < selectMax) {
                count = list.size() + 1;
            } else {
                count = list.size();
            }
        } else {
            count = list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Without the add tile every position is an image, so TYPE_PICTURE is returned;
        // getItemCount then never reaches index list.size().
        if (isShowAdd) {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
        return TYPE_PICTURE;
    }

    @Override
    public SelectImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectImageAdapter.ViewHolder(mInflater.inflate(R.layout.item_select_pic, viewGroup, false));
    }

    /**
     * True only for the slot just past the last path; with 3 paths that is position 3.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final SelectImageAdapter.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The add tile reports its own position, which equals list.size(), and hides its
            // delete icon because it has nothing to remove.
            holder.ivImg.setOnClickListener(view -> mItemClickListener.onItemClick(position));
            holder.ivDel.setVisibility(View.INVISIBLE);
        } else {
            // Delete icons follow isShowAdd, so a grid without the add tile hides them but still
            // opens the preview.
            holder.ivDel.setVisibility(isShowAdd?View.VISIBLE:View.INVISIBLE);
            holder.ivDel.setOnClickListener(v -> mItemClickListener.delete(position));
            // The preview opens mediaList at the same index, so mediaList must line up with list.
            // mContext must be an Activity.
            holder.ivImg.setOnClickListener(view ->
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, mediaList));
            ImageShow.showImg(list.get(position), mContext, holder.ivImg);
        }

    }

    /**
     * Implemented by the host: onItemClick comes from the add tile and delete comes from an
     * image's delete icon with that image's index.
     */
    public interface OnItemClickListener {
        /**
         * 删除
         *
         * @param position
         */
        void delete(int position);

        /**
         * 选择图片
         *
         * @param position
         */
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        ImageView ivDel;

        public ViewHolder(View view) {
            super(view);
            // The add tile and the image cells both use the item_select_pic layout, so both have
            // these two views.
            ivImg = view.findViewById(R.id.ivImg);
            ivDel = view.findViewById(R.id.ivDel);
        }
    }
}
