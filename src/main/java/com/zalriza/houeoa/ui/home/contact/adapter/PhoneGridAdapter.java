/*
 * Backs a photo-picker grid in which each LocalImage becomes a tile, and a trailing non-local
 * entry is drawn as an add button. setData supplies the list. getView picks the tile kind and
 * loads the picture either from its file path or from its upload URL. Taps go to the AddItemsClick
 * listener or, for local photos, to PhotoDetailsActivity through lookPhotoDetails, with the
 * preview list rebuilt from all entries on each tap.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.ui.home.homeview.PhotoDetailsActivity;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片，照相机adapter
 */
public class PhoneGridAdapter extends BaseAdapter {
    private Context context;
    private List<LocalImage> localImages;
    private LayoutInflater mInflater;
    private int selectedPosition = -1;
    private int itemWidth = 170;
    private int imageSize=9;
    /**
     * Scratch buffers rebuilt on every photo tap: imageStr holds one URL per entry, and
     * mLookimageStr holds the copy actually sent to the preview.
     */
    private ArrayList<String> imageStr = new ArrayList<>();
    private ArrayList<String> mLookimageStr = new ArrayList<>();
    /**
     * 照片浏览
     */
    public static final int PREVIEW_PHOTO = 2;
    /**
     * 添加图片
     */
    public static final int ADD_PHOTO = 1;
    /**
     * Receives delete and add-tile taps; it must be set before such a tap, because getView calls
     * it without a check.
     */
    private AddItemsClick addItemsClick;

    public PhoneGridAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Division binds before subtraction, so this is ((width - padding) / 4) - 6 in integer
        // math; if the two DensityUtil calls return 1080 and 60, the result is 1020 / 4 - 6 = 249.
        itemWidth = (DensityUtil.getScreenWidthPix(context) - DensityUtil.dp2px(context,20))  / 4-6;
    }

    /**
     * A null list is ignored and the previous one kept, but the grid is still redrawn.
     */
    public void setData(List<LocalImage> listImg) {
        if (listImg != null) {
            localImages = listImg;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return localImages != null ? localImages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return localImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_phone_image, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
        ImageView delete = (ImageView) view.findViewById(R.id.item_phone_delete);
        final LocalImage imageItem = localImages.get(position);
        // The add icon appears only on the last entry, only when that entry is not local, and only
        // while the list has at most imageSize entries; with 4 entries and the default of 9,
        // position 3 shows the icon, but with 10 entries the last one takes the photo branch.
        if (position == localImages.size() - 1 && localImages.size()<=imageSize&&!imageItem.isLocalImage) {
            imageView.setImageResource(R.mipmap.iv_add_pictures);
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            if (!imageItem.isHasUpLoad()) {
                String urlString = "file://" + imageItem.path;
                Picasso.with(context).load(urlString).into(imageView);
            } else {
                PicassoUtils.loadImage(context, imageItem.getUpLoadUrl(), imageView);
            }
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only local images report a delete tap, passing the grid position for the
                // listener to act on.
                if(imageItem.isLocalImage){
                    addItemsClick.onItemsClick(position);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageItem.isLocalImage) {
                    imageStr.clear();
                    for (int i = 0; i < localImages.size(); i++) {
                        LocalImage imageItem = localImages.get(i);
                        if (!imageItem.isHasUpLoad()) {
                            //本地图片
                            String urlString = "file://" + imageItem.path;
                            imageStr.add(urlString);
                        } else {
                            //等于上传地址
                            imageStr.add(imageItem.getUpLoadUrl());
                        }
                    }
                    mLookimageStr.clear();
                    mLookimageStr.addAll(imageStr);
                    // This drops the last path when it is the add tile's slot, so the preview only
                    // lists photos. The position is passed unchanged, so it lines up only for
                    // entries before that tail.
                    if (!localImages.get(localImages.size() - 1).isLocalImage) {
                        mLookimageStr.remove(imageStr.size() - 1);
                    }
                    PhoneGridAdapter.lookPhotoDetails(context, mLookimageStr,position);
                }else{
                    addItemsClick.onMaxItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * 照片详情
     */
    public static void lookPhotoDetails(Context context, ArrayList<String> lookimageStr, int position) {
        // The cast requires the adapter to have been built with an Activity context, because
        // startActivity is called on it.
        Activity activity = (Activity) context;
        Intent intent_detatil = new Intent(context, PhotoDetailsActivity.class);
        // ArrayList is Serializable, so this uses the Serializable overload; the receiver finds
        // the URLs under imageAll and the start index under position.
        intent_detatil.putExtra("imageAll", lookimageStr);
        intent_detatil.putExtra("position", position);
        activity.startActivity(intent_detatil);
    }

    public void setAddItemsClick(AddItemsClick addItemsClick) {
        this.addItemsClick = addItemsClick;
    }

    public interface AddItemsClick {
        /*点击删除区域*/
        void onItemsClick(int position);
        /*点击图片最大数量*/
        void onMaxItemClick(int position);
    }

    public void setImageSize(int size){
        // Only changes the add-tile threshold used by later getView calls; it does not redraw the
        // grid.
        imageSize=size;
    }
}
