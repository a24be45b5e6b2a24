/*
 * Models a withdrawal-page response: an int state and an info message at the top level, plus an
 * ali_info account record, a real_info record of holder details and amounts, and a list of bank
 * cards. All values are plain fields with getters and setters, filled by whatever deserializes the
 * response. Nothing here validates the values or combines them with one another.
 */
package com.sylarix.nanniwan.bean.seller.withdraw;

import com.sylarix.nanniwan.bean.seller.bankcard.BankCardListBean;

import java.util.List;

public class WithdrawBean {

	private int state;
	private AliInfoBean ali_info;
	private RealInfoBean real_info;
	private String info;
	/**
	 * The element type is the nested DataBean of BankCardListBean, so card entries follow that
	 * class's shape rather than BankCardInfoBean's.
	 */
	private List<BankCardListBean.DataBean> cash_info;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public AliInfoBean getAli_info() {
		return ali_info;
	}

	public void setAli_info(AliInfoBean ali_info) {
		this.ali_info = ali_info;
	}

	public RealInfoBean getReal_info() {
		return real_info;
	}

	public void setReal_info(RealInfoBean real_info) {
		this.real_info = real_info;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<BankCardListBean.DataBean> getCash_info() {
		return cash_info;
	}

	public void setCash_info(List<BankCardListBean.DataBean> cash_info) {
		this.cash_info = cash_info;
	}

	/**
	 * Account record held in ali_info: an id, a card number and a card name, all kept as strings.
	 */
	public static class AliInfoBean {

		private String id;
		private String card_sn;
		private String card_name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCard_sn() {
			return card_sn;
		}

		public void setCard_sn(String card_sn) {
			this.card_sn = card_sn;
		}

		public String getCard_name() {
			return card_name;
		}

		public void setCard_name(String card_name) {
			this.card_name = card_name;
		}
	}

	/**
	 * Holder details held in real_info; cash_amount and today_cash are strings, so any arithmetic
	 * on them needs parsing by the caller and fails on non-numeric text.
	 */
	public static class RealInfoBean {

		private String real_name;
		private String real_mobile;
		private String cash_amount;
		private String today_cash;

		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public String getReal_mobile() {
			return real_mobile;
		}

		public void setReal_mobile(String real_mobile) {
			this.real_mobile = real_mobile;
		}

		public String getCash_amount() {
			return cash_amount;
		}

		public void setCash_amount(String cash_amount) {
			this.cash_amount = cash_amount;
		}

		public String getToday_cash() {
			return today_cash;
		}

		public void setToday_cash(String today_cash) {
			this.today_cash = today_cash;
		}
	}
}
