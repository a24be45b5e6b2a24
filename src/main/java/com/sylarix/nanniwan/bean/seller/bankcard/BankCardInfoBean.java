/*
 * Holds one bank card's logo, bank name and card number as plain strings, written and read through
 * accessors. It implements Serializable so it can be stored or passed in serialized form, and
 * toString prints all three fields.
 */
package com.sylarix.nanniwan.bean.seller.bankcard;

import java.io.Serializable;

public class BankCardInfoBean implements Serializable{

	private String bank_logo;
	private String bank_name;
	private String card_sn;

	public void setBank_logo(String bank_logo) {
		this.bank_logo = bank_logo;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCard_sn(String card_sn) {
		this.card_sn = card_sn;
	}

	public String getCard_sn() {
		return card_sn;
	}

	public String getBank_logo() {
		return bank_logo;
	}

	public String getBank_name() {
		return bank_name;
	}

	@Override
	public String toString() {
		// A null field prints as the text null inside quotes, for example card_sn='null', because
		// string concatenation renders null that way.
		return "BankCardInfoBean{" +
				"bank_logo='" + bank_logo + '\'' +
				", bank_name='" + bank_name + '\'' +
				", card_sn='" + card_sn + '\'' +
				'}';
	}
}
