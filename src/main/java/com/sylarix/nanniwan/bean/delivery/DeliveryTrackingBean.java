package com.sylarix.nanniwan.bean.delivery;

/**
 * 物流跟踪 (one step of a parcel's route).
 */
public class DeliveryTrackingBean {

    private String station;
    private String time;

    public String getStation() {
        return station;
    }

    public String getTime() {
        return time;
    }
}
