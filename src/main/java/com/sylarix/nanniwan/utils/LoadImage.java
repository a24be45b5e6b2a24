package com.sylarix.nanniwan.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.a.a.e_2;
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
        e_2.b(imageView.getContext()).a(fullUrl(url)).a(imageView);
    }

    /**
     * 加载图片,加载中和加载失败显示placeholder
     */
    public static void load(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        e_2.b(imageView.getContext()).a(fullUrl(url)).a(placeholder).b(placeholder).a(imageView);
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
        e_2.b(imageView.getContext()).a(fullUrl(url)).a(skipMemoryCache).a(imageView);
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
        if (hasPlaceholder) {
            e_2.b(imageView.getContext()).a(fullUrl(url)).a(skipMemoryCache)
                    .a(R.mipmap.ic_placeholder_square).b(R.mipmap.ic_placeholder_square).a(imageView);
        } else {
            e_2.b(imageView.getContext()).a(fullUrl(url)).a(skipMemoryCache).a(imageView);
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
