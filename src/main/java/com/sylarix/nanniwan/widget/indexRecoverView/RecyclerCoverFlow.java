/*
 * Carousel of home-page products: shows each entry's getUri() image and, on a click, passes the
 * entry's id, goods_id and gc_id to the listener set with setCommonListener. A click does nothing
 * while no listener is set.
 */
package com.sylarix.nanniwan.widget.indexRecoverView;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.nanniwan.bean.index.IndexSuperiorProductsBean;

import java.util.List;

/**
 * 首页优质商品画廊轮播
 */
public class RecyclerCoverFlow extends CoverFlowView<IndexSuperiorProductsBean.DataBean> {
    private CommonListener commonListener;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Context context, List<IndexSuperiorProductsBean.DataBean> data) {
        // The entries are copied by setItems; null shows an empty carousel.
        setItems(data);
    }

    public void setCommonListener(CommonListener listener) {
        this.commonListener = listener;
    }

    @Override
    String imageOf(IndexSuperiorProductsBean.DataBean item) {
        return item.getUri();
    }

    @Override
    void onItemClick(IndexSuperiorProductsBean.DataBean item) {
        if (commonListener != null) {
            commonListener.viewGoods(item.getId(), item.getGoods_id(), item.getGc_id());
        }
    }

    public interface CommonListener {
        void viewGoods(String commodityId, String goods_id, String gc_id);
    }
}
