/*
 * Wraps Glide requests for plain, rounded, circular-avatar and splash-screen images. Avatar URLs
 * go through portraitHandleUrl, so relative server paths gain AppConfig.baseUrl before loading.
 * When a splash load fails, each splash loader falls back to an image remembered through
 * AccountUtil. One uses an earlier remote URL kept in a SplashImgBean. The other uses a bitmap
 * saved on the device, whose path is kept in a SplashInfo read from the ImageView's
 * R.id.view_tag_id3 tag.
 */
package com.zalriza.houeoa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.SplashImgBean;
import com.zalriza.houeoa.bean.SplashInfo;

/**
 * 图片加载工具类
 */

public class PicassoUtils {

    /**
     * CircleImageView的专用方法
     *
     * @param imgurl 資源地址
     */
    public static void setImageForCircleImageView(Context mContext, String imgurl, int defaultImg, ImageView mImageView) {
        // Casts the context to Activity, so any other kind of context throws ClassCastException. A
        // negative defaultImg selects R.drawable.iv_image as the placeholder.
        Glide.with((Activity) mContext)
                .load(imgurl)
                .centerCrop()
                .dontAnimate()
                .placeholder(defaultImg<0 ? R.drawable.iv_image : defaultImg)
                .into(mImageView);
    }

    /**
     * 普通的加载方法
     *
     * @param imgurl
     */
    public static void loadImage(Context mContext, String imgurl, ImageView mImageView) {
        // Skips the disk cache, so each call fetches the source again. The splash fallbacks reuse
        // this method for stored URLs and local file paths.
        Glide.with(mContext)
                .load(imgurl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);
    }

    /**
     * 圆角图片的加载方法
     *
     * @param imgurl
     */
    public static void loadImageRoundCorner(Context mContext, String imgurl,
                                            ImageView mImageView) {
        // Passes 4 to GlideRoundTransform and caches both the source and the transformed result on
        // disk.
        Glide.with(mContext)
                .load(imgurl)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 4)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    /**
     * 加载圆形头像的加载方法
     *
     * @param url imgurl ImageView mImageView
     */
    public static void headimg(Context context, String url, ImageView mImageView) {
        // Leaves the view unchanged when Utils.isNotEmpty rejects the URL. Otherwise the view's
        // current drawable serves as the placeholder, so the old avatar stays visible while
        // loading, and a failure shows R.drawable.iv_image.
        if (!Utils.isNotEmpty(url)) {
            return;
        }
        url = portraitHandleUrl(url);
        Glide
                .with(context)
                .load(url)
                .placeholder(mImageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.iv_image)
                .into(mImageView);
    }

    /**
     * 头像Url处理
     */
    public static String portraitHandleUrl(String url) {
        if (!url.contains("http://") && !url.contains("https://") && !url.contains("android")) {
            url = AppConfig.baseUrl + url;
        }
        return url;
    }

    /**
     * 设置闪屏页显示的图片
     * mImageView
     *
     * @param imgurlparam 網絡圖片地址
     */
    public static void setImageViewForSplashActivity(final Context mContext, final String imgurlparam, final ImageView mImageView, final int defaultImg, final String url) {
        Glide
                .with(mContext)
                .load(imgurlparam)
                .fitCenter()
                .crossFade()
                .into(new ImageViewTarget<GlideDrawable>(mImageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        mImageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // Keeps the request under R.id.glide_tag_id, leaving the view's plain tag
                        // free.
                        mImageView.setTag(R.id.glide_tag_id, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) mImageView.getTag(R.id.glide_tag_id);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // If no bean is stored or its current URL is empty, nothing more happens.
                        // If the failing URL equals the stored current one, the stored last URL is
                        // loaded, or the same URL again when no last URL is kept. Otherwise the
                        // current URL becomes the last one and is loaded, and the failing URL is
                        // saved as current. For example, with current A and failing B, A is loaded
                        // and the bean is saved with last A and current B.
                        SplashImgBean splashImgBean = AccountUtil.getSplashImgBean(mContext);
                        if (splashImgBean != null && !TextUtils.isEmpty(splashImgBean.getmCurrentImgUrl())) {
                            if (splashImgBean.getmCurrentImgUrl().equals(imgurlparam)) {
                                if (!TextUtils.isEmpty(splashImgBean.getmLastImgUrl())) {
                                    loadImage(mContext, splashImgBean.getmLastImgUrl(), mImageView);
                                } else {
                                    loadImage(mContext, imgurlparam, mImageView);
                                }
                            } else {
                                splashImgBean.setmLastImgUrl(splashImgBean.getmCurrentImgUrl());
                                if (!TextUtils.isEmpty(splashImgBean.getmLastImgUrl())) {
                                    loadImage(mContext, splashImgBean.getmLastImgUrl(), mImageView);
                                    splashImgBean.setmCurrentImgUrl(imgurlparam);
                                    AccountUtil.putSplashImgBeann(mContext, splashImgBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置闪屏页 显示的图片
     *
     * @param context   上下文
     * @param url       引导页下载链接地址
     * @param imageview 引导页展示view
     */
    public static void setImageViewForSplashActivity(final Context context, String url, final ImageView imageview) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource == null) {
                            Toast.makeText(context, "未获取到图片数据", Toast.LENGTH_LONG).show();
                        } else {
                            imageview.setImageBitmap(resource);
                            // Saves the bitmap to the device and records the returned path on the
                            // SplashInfo attached as the view's R.id.view_tag_id3 tag, so a later
                            // failed load can show that file.
                            String Local_path = SaveToLocalUtils.saveBitmap(context, resource);
                            SplashInfo last_splashInfoBean = (SplashInfo) imageview.getTag(R.id.view_tag_id3);
                            if (!TextUtils.isEmpty(Local_path) && last_splashInfoBean != null) {
                                last_splashInfoBean.setLocal_path(Local_path);
                                AccountUtil.putSplashInfoBean(context, last_splashInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Falls back to the stored SplashInfo's local file; if no path is stored,
                        // nothing further is loaded.
                        SplashInfo lastSplashInfoBean = AccountUtil.getSplashInfoBean(context);
                        if (lastSplashInfoBean != null && lastSplashInfoBean.getLocal_path() != null) {

                            loadImage(context, lastSplashInfoBean.getLocal_path(), imageview);

                        }
                    }
                });

    }

    public static void loadImageError(Context mContext, String url,
                                      ImageView imageView, int emptyImg, int errImg) {
    }
}
