/*
 * Shows pictures in one fullscreen Dialog that is created together with the viewer. Each display
 * call builds a fresh content view: a ViewPager over imgList, a single picture from an address, or
 * a bitmap. showView then swaps that view into the dialog and shows the dialog if it is hidden.
 * Every picture view closes the dialog when tapped. display(int) reads imgList through its
 * adapter, so setImgList has to be called first.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片(多张可左右滑动),点击图片退出
 */
public class PictureDisPlay {

    private Activity activity;
    private Dialog dialog;
    /**
     * Starts empty, so calling display(int) before setImgList opens an empty black pager instead
     * of failing.
     */
    private List<String> imgList = new ArrayList<>();

    public PictureDisPlay(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * 设置要查看的图片地址
     */
    public void setImgList(List<String> imgList) {
        // A null list becomes an empty one; a list that is given is held as it is, not copied.
        this.imgList = imgList == null ? new ArrayList<String>() : imgList;
    }

    /**
     * 从第position张开始查看图片列表
     */
    public void display(int position) {
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView that instantiateItem returns, so the view and its key
                // are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = newImageView();
                // Pages load through LoadImage, so relative paths get the image host in front.
                LoadImage.load(imageView, imgList.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that the pager drops are taken out of the container here.
                container.removeView((View) object);
            }
        });
        // An out-of-range position leaves the pager on its first page; with three pictures,
        // position 5 opens picture 0.
        if (position >= 0 && position < imgList.size()) {
            pager.setCurrentItem(position);
        }
        showView(pager);
    }

    /**
     * 查看一张图片
     */
    public void display(String url) {
        ImageView imageView = newImageView();
        LoadImage.load(imageView, url);
        showView(imageView);
    }

    /**
     * 查看一张本地图片
     */
    public void display(Bitmap bitmap) {
        ImageView imageView = newImageView();
        imageView.setImageBitmap(bitmap);
        showView(imageView);
    }

    /**
     * 是否正在查看
     */
    public boolean isPlaying() {
        // True while the dialog is shown.
        return dialog.isShowing();
    }

    /**
     * 退出查看
     */
    public void exit() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private ImageView newImageView() {
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        return imageView;
    }

    private void showView(View view) {
        // The dialog is reused, so a display call while it is open swaps the picture in place.
        dialog.setContentView(view);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
