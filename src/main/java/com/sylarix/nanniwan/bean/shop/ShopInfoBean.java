/*
 * Holds a shop's description, category names, opening time and qualification list as private
 * fields with getters and setters. Here gc_qualification is a List<String>, whereas ShopDesBean
 * keeps a field of that name as Object.
 */
package com.sylarix.nanniwan.bean.shop;

import java.util.List;

public class ShopInfoBean {

	private String description;
	private String gc_names;
	private List<String> gc_qualification;
	private String open_time;

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public List<String> getGc_qualification() {
		return gc_qualification;
	}

	public void setGc_qualification(List<String> gc_qualification) {
		this.gc_qualification = gc_qualification;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGc_names() {
		return gc_names;
	}

	public void setGc_names(String gc_names) {
		this.gc_names = gc_names;
	}
}
