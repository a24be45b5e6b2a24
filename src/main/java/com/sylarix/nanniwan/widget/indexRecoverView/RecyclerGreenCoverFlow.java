/*
 * Carousel of banner entries: shows each entry's getImage() image and, on a click, hands its
 * class_id and goods_id to the CommonListener. Without a listener, a click does nothing.
 */
package com.sylarix.nanniwan.widget.indexRecoverView;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.nanniwan.bean.organic.BannerBean;

import java.util.List;

/**
 * 有机频道绿色产品画廊轮播
 */
public class RecyclerGreenCoverFlow extends CoverFlowView<BannerBean.BannerListBean> {
    private CommonListener commonListener;

    public RecyclerGreenCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerGreenCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProducts(Context context, List<BannerBean.BannerListBean> products) {
        // The entries are copied by setItems; null empties the carousel.
        setItems(products);
    }

    public void setCommonListener(CommonListener listener) {
        this.commonListener = listener;
    }

    @Override
    String imageOf(BannerBean.BannerListBean item) {
        return item.getImage();
    }

    @Override
    void onItemClick(BannerBean.BannerListBean item) {
        if (commonListener != null) {
            commonListener.viewGoods(item.getClass_id(), item.getGoods_id());
        }
    }

    public interface CommonListener {
        void viewGoods(String classId, String goodsId);
    }
}
