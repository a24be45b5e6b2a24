/*
 * Describes a shop-profile response: a status code and message, plus licence image, business
 * state, category names, description, qualification, opening and creation times, and extra
 * information images. The fields are public and also have getters and setters, so callers can
 * reach them either way. Nothing here checks or converts the values, so they keep whatever shape
 * the parser produced.
 */
package com.sylarix.nanniwan.bean.shop;

import java.util.List;

public class ShopDesBean {

	public int state;
	public String info;
	public String business_licence_image;
	public String business_state;
	public String gc_names;
	public String description;
	/**
	 * Typed as Object, so it holds whatever shape the parser produced, and callers must check its
	 * runtime type before casting. ShopInfoBean, by contrast, declares a field of the same name as
	 * List<String>.
	 */
	public Object gc_qualification;
	public String open_time;
	public String add_time;
	/**
	 * Stays null when the response omits it; an absent list is not turned into an empty one here,
	 * so check before iterating.
	 */
	public List<String> other_information_image;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getBusiness_licence_image() {
		return business_licence_image;
	}

	public void setBusiness_licence_image(String business_licence_image) {
		this.business_licence_image = business_licence_image;
	}

	public String getBusiness_state() {
		return business_state;
	}

	public void setBusiness_state(String business_state) {
		this.business_state = business_state;
	}

	public String getGc_names() {
		return gc_names;
	}

	public void setGc_names(String gc_names) {
		this.gc_names = gc_names;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getGc_qualification() {
		return gc_qualification;
	}

	public void setGc_qualification(Object gc_qualification) {
		this.gc_qualification = gc_qualification;
	}

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public List<String> getOther_information_image() {
		return other_information_image;
	}

	public void setOther_information_image(List<String> other_information_image) {
		this.other_information_image = other_information_image;
	}
}
