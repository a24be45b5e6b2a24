/*
 * Immutable holder of nine strings, all set once through the constructor, since no setter exists.
 */
package com.sylarix.nanniwan.bean.index;

/**
 * One banner (or pop-up ad), built by IndexBannerParser from the banner list.
 */
public class IndexBannerBean {

    private String contenId;
    private String image;
    private String url;
    private String position;
    private String id;
    private String goods_id;
    private String gc_id;
    /**
     * url_type is plain text, and no check here ties it to which of url, goods_id, gc_id or
     * store_id is filled.
     */
    private String url_type;
    private String store_id;

    /**
     * All nine parameters are Strings, so swapping two arguments still compiles; keep the order
     * contenId, image, url, position, id, goods_id, gc_id, url_type, store_id.
     */
    public IndexBannerBean(String contenId, String image, String url, String position, String id,
            String goods_id, String gc_id, String url_type, String store_id) {
        this.contenId = contenId;
        this.image = image;
        this.url = url;
        this.position = position;
        this.id = id;
        this.goods_id = goods_id;
        this.gc_id = gc_id;
        this.url_type = url_type;
        this.store_id = store_id;
    }

    /**
     * The banner picture, as the banner views load it; the same address as getImage().
     */
    public String getUri() {
        return image;
    }

    public String getContenId() {
        return contenId;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGc_id() {
        return gc_id;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getStore_id() {
        return store_id;
    }
}
