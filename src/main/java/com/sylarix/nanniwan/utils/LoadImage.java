/*
 * Glide shortcuts that load an image address into an ImageView, optionally with a placeholder or
 * with the memory cache skipped. Each one returns quietly on a null view and sends the address
 * through fullUrl, which puts the image host from BaseApplication.IMAGET_HEAD in front of relative
 * server paths.
 */
package com.sylarix.nanniwan.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;

/**
 * 加载网络图片
 */
public class LoadImage {

    /**
     * 加载图片
     */
    public static void load(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(fullUrl(url)).into(imageView);
    }

    /**
     * 加载图片,加载中和加载失败显示placeholder
     */
    public static void load(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        // The same resource is shown while loading and when the load fails.
        Glide.with(imageView.getContext()).load(fullUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 加载图片(如本地文件"file://...")
     *
     * @param skipMemoryCache 是否跳过内存缓存
     */
    public static void load(ImageView imageView, String url, boolean skipMemoryCache) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(fullUrl(url)).skipMemoryCache(skipMemoryCache).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param skipMemoryCache 是否跳过内存缓存
     * @param hasPlaceholder  是否显示默认占位图
     */
    public static void load(ImageView imageView, String url, boolean skipMemoryCache, boolean hasPlaceholder) {
        if (imageView == null) {
            return;
        }
        // Only this flag picks the built-in square placeholder; otherwise nothing is shown until
        // the image arrives.
        if (hasPlaceholder) {
            Glide.with(imageView.getContext()).load(fullUrl(url)).skipMemoryCache(skipMemoryCache)
                    .placeholder(R.mipmap.ic_placeholder_square).error(R.mipmap.ic_placeholder_square).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(fullUrl(url)).skipMemoryCache(skipMemoryCache).into(imageView);
        }
    }

    /**
     * 服务器返回的相对路径前加图片域名(BaseApplication.IMAGET_HEAD,由首页获取)
     */
    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://") || TextUtils.isEmpty(BaseApplication.IMAGET_HEAD)) {
            return url;
        }
        return BaseApplication.IMAGET_HEAD + url;
    }
}
