/*
 * Carries one withdrawal record's status, review and finance memos, serial number, time, card
 * reference, gross, service and net amounts, and rejection reason, all as strings. It can be built
 * empty and filled through setters, or built in one call with the twelve-argument constructor. It
 * is Serializable, and toString prints every stored field.
 */
package com.sylarix.nanniwan.bean.seller.withdraw;

import java.io.Serializable;

/**
 * 提现信息查询返回结果
 */
public class WithdrawResultBean implements Serializable {

	private String state;
	private String verify_memo;
	private String financial_memo;
	private String detail_sn;
	private String add_time;
	private String card_sn;
	/**
	 * Amounts are kept as text exactly as received; nothing here checks that real_amount equals
	 * amount minus service_amount.
	 */
	private String amount;
	private String service_amount;
	private String real_amount;
	private String card_id;

	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}

	/**
	 * Declared after its accessors, but it is an ordinary instance field like the others, so the
	 * constructor sets it and toString prints it.
	 */
	private String reject_reason;

	/**
	 * Creates the bean empty; every field stays null until a setter runs.
	 */
	public WithdrawResultBean() {
	}

	/**
	 * Fields are assigned by position and every parameter is a String, so swapping two arguments,
	 * such as amount and real_amount, still compiles and silently mislabels the values.
	 */
	public WithdrawResultBean(String state, String verify_memo, String financial_memo, String extra, String detail_sn, String add_time, String card_sn, String amount, String service_amount,
			String real_amount, String card_id, String reject_reason) {
		this.state = state;
		this.verify_memo = verify_memo;
		this.financial_memo = financial_memo;
		this.detail_sn = detail_sn;
		this.add_time = add_time;
		this.card_sn = card_sn;
		this.amount = amount;
		this.service_amount = service_amount;
		this.real_amount = real_amount;
		this.card_id = card_id;
		this.reject_reason = reject_reason;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVerify_memo() {
		return verify_memo;
	}

	public void setVerify_memo(String verify_memo) {
		this.verify_memo = verify_memo;
	}

	public String getFinancial_memo() {
		return financial_memo;
	}

	public void setFinancial_memo(String financial_memo) {
		this.financial_memo = financial_memo;
	}

	public String getDetail_sn() {
		return detail_sn;
	}

	public void setDetail_sn(String detail_sn) {
		this.detail_sn = detail_sn;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getCard_sn() {
		return card_sn;
	}

	public void setCard_sn(String card_sn) {
		this.card_sn = card_sn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getService_amount() {
		return service_amount;
	}

	public void setService_amount(String service_amount) {
		this.service_amount = service_amount;
	}

	public String getReal_amount() {
		return real_amount;
	}

	public void setReal_amount(String real_amount) {
		this.real_amount = real_amount;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	@Override
	public String toString() {
		// A null field prints as the text null inside quotes, for example reject_reason='null',
		// because string concatenation renders null that way.
		return "WithdrawResultBean{" +
				"state='" + state + '\'' +
				", verify_memo='" + verify_memo + '\'' +
				", financial_memo='" + financial_memo + '\'' +
				", detail_sn='" + detail_sn + '\'' +
				", add_time='" + add_time + '\'' +
				", card_sn='" + card_sn + '\'' +
				", amount='" + amount + '\'' +
				", service_amount='" + service_amount + '\'' +
				", real_amount='" + real_amount + '\'' +
				", card_id='" + card_id + '\'' +
				", reject_reason='" + reject_reason + '\'' +
				'}';
	}
}
