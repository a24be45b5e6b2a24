/*
 * Launch ad reply: one DataBean with the image and the goods or category it leads to.
 */
package com.sylarix.nanniwan.bean.ads;

/**
 * 启动广告 (commonAds): the ad image and the goods it leads to.
 */
public class AdsBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	/**
	 * All fields are strings, so goods and category ids keep the server's text; any may be null if
	 * absent.
	 */
	public static class DataBean {
		private String image;
		private String goods_commonid;
		private String url_type;
		private String goods_id;
		private String gc_id;

		public String getImage() {
			return image;
		}

		public String getGoods_commonid() {
			return goods_commonid;
		}

		public String getUrl_type() {
			return url_type;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGc_id() {
			return gc_id;
		}
	}
}
