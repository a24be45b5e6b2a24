/*
 * Area tree built by AreaParser: a province list plus two maps that give the cities or counties
 * under a parent id. To fill three pickers, read sheng, then look up shiMap by the chosen
 * province's areaId, then xianMap by the chosen city's areaId.
 */
package com.sylarix.nanniwan.bean.area;

import java.util.List;
import java.util.Map;

/**
 * All areas: provinces (sheng), and the cities (shi) and counties (xian) under each parent id. Built by AreaParser.
 */
public class AreaBean {

    /**
     * Top level; its order is the order the provinces were added.
     */
    private List<AreaInfoBean> sheng;
    /**
     * Keyed by a province's areaId; a missing key returns null, not an empty list.
     */
    private Map<String, List<AreaInfoBean>> shiMap;
    /**
     * Keyed by a city's areaId, the same way as shiMap.
     */
    private Map<String, List<AreaInfoBean>> xianMap;

    public List<AreaInfoBean> getSheng() {
        return sheng;
    }

    public void setSheng(List<AreaInfoBean> sheng) {
        this.sheng = sheng;
    }

    public Map<String, List<AreaInfoBean>> getShiMap() {
        return shiMap;
    }

    public void setShiMap(Map<String, List<AreaInfoBean>> shiMap) {
        this.shiMap = shiMap;
    }

    public Map<String, List<AreaInfoBean>> getXianMap() {
        return xianMap;
    }

    public void setXianMap(Map<String, List<AreaInfoBean>> xianMap) {
        this.xianMap = xianMap;
    }

    /**
     * One area entry; it is built only through the five-argument constructor, as it has no
     * setters.
     */
    public static class AreaInfoBean {

        private String areaId;
        private String areaName;
        private String pId;
        private String area_sort;
        private String area_deep;

        /**
         * pId, area_sort and area_deep are stored but have no getters here, so readers reach an
         * area's parent through the map key it was listed under.
         */
        public AreaInfoBean(String areaId, String areaName, String pId, String area_sort, String area_deep) {
            this.areaId = areaId;
            this.areaName = areaName;
            this.pId = pId;
            this.area_sort = area_sort;
            this.area_deep = area_deep;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
