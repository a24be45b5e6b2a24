/*
 * Groups a list of ShowPageDetailBean.DataBean items under one title and type string; every field
 * starts null and is filled only through the setters.
 */
package com.sylarix.nanniwan.bean.ads;

import java.util.List;

public class ShowPageDetailBelowBean {

	private String title;
	private List<ShowPageDetailBean.DataBean> dataBean;
	private String type;

	public ShowPageDetailBelowBean() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Keeps the list it is given, not a copy, so later edits to that list show through
	 * getDataBean.
	 */
	public void setDataBean(List<ShowPageDetailBean.DataBean> dataBean) {
		this.dataBean = dataBean;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ShowPageDetailBean.DataBean> getDataBean() {
		return dataBean;
	}

	public String getType() {
		return type;
	}
}
