/*
 * Models a goods response: a state code and info message, one DataBean summarising the goods on
 * show, and a list of GoodsInfoAllBean entries, each with its own prices, stock and share link.
 * Every value inside the nested beans, including prices, times, counts and flags, is a String, so
 * callers must parse them before doing arithmetic or numeric comparisons. Nothing links the
 * summary to the entries; matching them, for example by goods_id or goods_spec, is left to
 * callers. All fields are private with plain getters and setters and no validation.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

public class SpellGoodsinfoBean {

	/**
	 * Summary of the goods as a single object; it stays null if the response carries none.
	 */
	private DataBean data;
	/**
	 * Per-item entries; the list is null rather than empty when absent, so check it before
	 * iterating.
	 */
	private List<GoodsInfoAllBean> goods_info_all;
	private String info;
	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<GoodsInfoAllBean> getGoods_info_all() {
		return goods_info_all;
	}

	public void setGoods_info_all(List<GoodsInfoAllBean> goods_info_all) {
		this.goods_info_all = goods_info_all;
	}

	/**
	 * A single goods summary: group, member, single and market prices, scale, valid and rest
	 * times, name, spec, description, sales, banner list and the is_activity and is_expire flags,
	 * all kept as text.
	 */
	public static class DataBean {

		private String goods_id;
		private String group_price;
		private String member_price;
		private String single_price;
		private String scale;
		private String valid_time;
		private String goods_name;
		private String goods_spec;
		private String market_price;
		/**
		 * Flags are strings, so a check must compare text with equals rather than read a boolean;
		 * the values they take are set by the sender.
		 */
		private String is_activity;
		private String goods_description;
		private String goods_sale;
		private String is_expire;
		/**
		 * Kept as received; turning it into a countdown needs parsing by the caller, which fails
		 * on non-numeric text.
		 */
		private String rest_time;

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGroup_price() {
			return group_price;
		}

		public void setGroup_price(String group_price) {
			this.group_price = group_price;
		}

		public String getMember_price() {
			return member_price;
		}

		public void setMember_price(String member_price) {
			this.member_price = member_price;
		}

		public String getSingle_price() {
			return single_price;
		}

		public void setSingle_price(String single_price) {
			this.single_price = single_price;
		}

		public String getScale() {
			return scale;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}

		public String getValid_time() {
			return valid_time;
		}

		public void setValid_time(String valid_time) {
			this.valid_time = valid_time;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_spec() {
			return goods_spec;
		}

		public void setGoods_spec(String goods_spec) {
			this.goods_spec = goods_spec;
		}

		public String getGoods_description() {
			return goods_description;
		}

		public void setGoods_description(String goods_description) {
			this.goods_description = goods_description;
		}

		public String getGoods_sale() {
			return goods_sale;
		}

		public void setGoods_sale(String goods_sale) {
			this.goods_sale = goods_sale;
		}

		public String getRest_time() {
			return rest_time;
		}

		public void setRest_time(String rest_time) {
			this.rest_time = rest_time;
		}

		public List<String> getGoods_banner() {
			return goods_banner;
		}

		public void setGoods_banner(List<String> goods_banner) {
			this.goods_banner = goods_banner;
		}

		/**
		 * Declared after its accessors, but it is an ordinary field; it holds the banner strings
		 * and is null when absent.
		 */
		private List<String> goods_banner;

		public String getIs_activity() {
			return is_activity;
		}

		public void setIs_activity(String is_activity) {
			this.is_activity = is_activity;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public String getIs_expire() {
			return is_expire;
		}

		public void setIs_expire(String is_expire) {
			this.is_expire = is_expire;
		}
	}

	/**
	 * Each entry ties a goods_id to a goods_commonid and carries its own spec, stock, four prices,
	 * minimum amount, deletion flag, state and share link.
	 */
	public static class GoodsInfoAllBean {

		private String goods_commonid;
		/**
		 * Stock count as text; compare it numerically only after parsing, since string order puts
		 * "10" before "9".
		 */
		private String goods_storage;
		private String goods_id;
		private String market_price;
		private String group_price;
		private String member_price;
		private String single_price;
		private String is_del;
		/**
		 * The per-entry state is a String, unlike the int state of the outer bean, so the two
		 * cannot be compared directly.
		 */
		private String state;
		/**
		 * Text like the other amounts; parse it before comparing it with a chosen quantity.
		 */
		private String min_amount;
		private String share_url;
		private String goods_spec;


		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getGoods_spec() {
			return goods_spec;
		}

		public void setGoods_spec(String goods_spec) {
			this.goods_spec = goods_spec;
		}

		public String getGoods_storage() {
			return goods_storage;
		}

		public void setGoods_storage(String goods_storage) {
			this.goods_storage = goods_storage;
		}

		public String getGroup_price() {
			return group_price;
		}

		public void setGroup_price(String group_price) {
			this.group_price = group_price;
		}

		public String getMember_price() {
			return member_price;
		}

		public void setMember_price(String member_price) {
			this.member_price = member_price;
		}

		public String getSingle_price() {
			return single_price;
		}

		public void setSingle_price(String single_price) {
			this.single_price = single_price;
		}

		public String getIs_del() {
			return is_del;
		}

		public void setIs_del(String is_del) {
			this.is_del = is_del;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGoods_commonid() {
			return goods_commonid;
		}

		public void setGoods_commonid(String goods_commonid) {
			this.goods_commonid = goods_commonid;
		}

		public String getMin_amount() {
			return min_amount;
		}

		public void setMin_amount(String min_amount) {
			this.min_amount = min_amount;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}
	}
}
