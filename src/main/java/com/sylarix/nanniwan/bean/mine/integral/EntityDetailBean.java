/*
 * Holds one prize record: prize name, level and image, receiver name, mobile, area and address, a
 * validity window, delivery status with express name and number, and a list of TracesBean steps.
 * Every field is public and also has a plain getter and setter, so both access paths reach the
 * same value with no checks. Ints such as prize_level, delivery_state and is_expire read 0 when
 * unset, which cannot be told apart from an explicit 0.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class EntityDetailBean {

    public String state;
    public String info;
    public String prize_name;
    public int prize_level;
    public String prize_img;
    public String receiver_name;
    public String receiver_mobile;
    public String address_info;
    public String uid;
    /**
     * delivery_state and is_expire are raw ints; this class gives no meaning to their values and
     * does not check that they fall in any range.
     */
    public int delivery_state;
    public String area;
    /**
     * start_time and end_time are Strings, and is_expire is stored on its own rather than derived
     * from end_time.
     */
    public String end_time;
    public String start_time;
    public String delivery_sn;
    public String express_name;
    public int is_expire;
    /**
     * Null until set, and getTraces hands back this same list, so entries added through it change
     * the bean's own traces.
     */
    public List<TracesBean> traces;


    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public int getPrize_level() {
        return prize_level;
    }

    public void setPrize_level(int prize_level) {
        this.prize_level = prize_level;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getDelivery_state() {
        return delivery_state;
    }

    public void setDelivery_state(int delivery_state) {
        this.delivery_state = delivery_state;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesBean> traces) {
        this.traces = traces;
    }

    /**
     * One tracking step. The field names begin with capitals, so the getters are getAcceptTime and
     * getAcceptStation while the fields keep the capitalised spelling.
     */
    public static class TracesBean {

        public String AcceptTime;
        public String AcceptStation;

        public String getAcceptStation() {
            return AcceptStation;
        }

        /**
         * The parameter has the field's name, so the this. prefix is required; without it the
         * assignment would set the parameter to itself and leave the field unchanged.
         */
        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}
