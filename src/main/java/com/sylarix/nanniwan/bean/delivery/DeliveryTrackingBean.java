package com.sylarix.nanniwan.bean.delivery;

import java.util.List;

/**
 * 物流跟踪 (one step of a parcel's route). The answer of order_traces is read into this class
 * too: its data holds the carrier, the waybill number and the steps.
 */
public class DeliveryTrackingBean {

    private String station;
    private String time;
    private DataBean data;

    public String getStation() {
        return station;
    }

    public String getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String express_name;
        private String delivery_sn;
        private List<DeliveryTrackingBean> traces;

        public String getExpress_name() {
            return express_name;
        }

        public String getDelivery_sn() {
            return delivery_sn;
        }

        public List<DeliveryTrackingBean> getTraces() {
            return traces;
        }
    }
}
