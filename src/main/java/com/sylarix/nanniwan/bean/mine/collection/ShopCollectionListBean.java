/*
 * Models a list of store favourite records. The outer object pairs a total with a list of
 * StoreInfoBean, and each store holds its favourite metadata, descriptive Strings and a list of
 * StoreGoodsBean goods. StoreInfoBean alone holds a non-String flag, isSelected, which starts
 * false and changes through setSelected or the full constructor. Each toString includes the next
 * level's list, so printing the outer object prints every store and every goods entry.
 */
package com.sylarix.nanniwan.bean.mine.collection;

import java.util.List;

public class ShopCollectionListBean {

    /**
     * total is a String that is neither derived from nor checked against storeInfoList.size(), so
     * the two can disagree; for example, total "20" can sit beside a list of 10 entries.
     */
    private String total;
    /**
     * Null after the empty constructor, and getStoreInfoList returns the field itself, so callers
     * that iterate it must check for null.
     */
    private List<StoreInfoBean> storeInfoList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<StoreInfoBean> getStoreInfoList() {
        return storeInfoList;
    }

    public void setStoreInfoList(List<StoreInfoBean> storeInfoList) {
        this.storeInfoList = storeInfoList;
    }

    /**
     * Leaves both total and storeInfoList null.
     */
    public ShopCollectionListBean() {
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible through getStoreInfoList.
     */
    public ShopCollectionListBean(String total, List<StoreInfoBean> storeInfoList) {
        this.total = total;
        this.storeInfoList = storeInfoList;
    }

    @Override
    public String toString() {
        // storeInfoList is printed through the list's own toString, which calls each
        // StoreInfoBean.toString; a null list prints as null.
        return "ShopCollectionListBean{" +
                "total='" + total + '\'' +
                ", storeInfoList=" + storeInfoList +
                '}';
    }

    /**
     * One store entry: favourite metadata (favType, favId, favTime), store identity and display
     * Strings, a goods count and a goods list, plus the local isSelected flag.
     */
    public static class StoreInfoBean {

        private String favType;
        private String favId;
        private String favTime;
        private String storeId;
        private String storeName;
        /**
         * The only non-String field and the only one with an initial value. A store built with the
         * empty constructor therefore starts unselected.
         */
        private boolean isSelected = false;
        private String storeLogo;
        private String gcIds;
        private String state;
        private String gcNames;
        /**
         * goodsTotal is kept apart from goodsList and is never recomputed from the list's size.
         */
        private String goodsTotal;
        private List<StoreGoodsBean> goodsList;

        public StoreInfoBean() {
        }

        /**
         * The first argument is a boxed Boolean unboxed into the primitive isSelected, so passing
         * null throws a NullPointerException. The other arguments are stored as given, and
         * goodsList keeps the caller's list reference.
         */
        public StoreInfoBean(Boolean isSeleceted, String favId, String favTime, String favType, String storeId, String storeName, String storeLogo, String gcIds, String state, String gcNames, String goodsTotal, List<StoreGoodsBean> goodsList) {
            this.favId = favId;
            this.favTime = favTime;
            this.favType = favType;
            this.storeId = storeId;
            this.storeName = storeName;
            this.isSelected = isSeleceted;
            this.storeLogo = storeLogo;
            this.gcIds = gcIds;
            this.state = state;
            this.gcNames = gcNames;
            this.goodsTotal = goodsTotal;
            this.goodsList = goodsList;
        }

        @Override
        public String toString() {
            // Includes isSelected and, through goodsList's toString, each StoreGoodsBean, so one
            // call renders the whole nested store.
            return "StoreInfoBean{" +
                    "favType='" + favType + '\'' +
                    "favId='" + favId + '\'' +
                    "favTime='" + favTime + '\'' +
                    "storeId='" + storeId + '\'' +
                    ", storeName='" + storeName + '\'' +
                    ", isSelected='" + isSelected + '\'' +
                    ", storeLogo='" + storeLogo + '\'' +
                    ", gcIds='" + gcIds + '\'' +
                    ", state='" + state + '\'' +
                    ", gcNames='" + gcNames + '\'' +
                    ", goodsTotal='" + goodsTotal + '\'' +
                    ", goodsList=" + goodsList +
                    '}';
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getFavType() {
            return favType;
        }

        public void setFavType(String favType) {
            this.favType = favType;
        }

        public String getFavTime() {
            return favTime;
        }

        public void setFavTime(String favTime) {
            this.favTime = favTime;
        }

        public String getGoodsTotal() {
            return goodsTotal;
        }

        public void setGoodsTotal(String goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * The accessor pair isSelected/setSelected follows the JavaBeans is/set pattern for a
         * boolean property named selected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getGcIds() {
            return gcIds;
        }

        public void setGcIds(String gcIds) {
            this.gcIds = gcIds;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getGcNames() {
            return gcNames;
        }

        public void setGcNames(String gcNames) {
            this.gcNames = gcNames;
        }

        public List<StoreGoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<StoreGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One goods entry inside a store, with five String fields; goodsPrice stays a String and
         * is not parsed.
         */
        public static class StoreGoodsBean {

            private String goodsCommonid;
            private String goodsId;
            private String goodsPrice;
            private String goodsName;
            private String goodsImg;

            public StoreGoodsBean() {
            }

            public String getGoodsCommonid() {
                return goodsCommonid;
            }

            public void setGoodsCommonid(String goodsCommonid) {
                this.goodsCommonid = goodsCommonid;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            @Override
            public String toString() {
                return "StoreGoodsBean{" +
                        "goodsCommonid='" + goodsCommonid + '\'' +
                        ", goodsId='" + goodsId + '\'' +
                        ", goodsPrice='" + goodsPrice + '\'' +
                        ", goodsName='" + goodsName + '\'' +
                        ", goodsImg='" + goodsImg + '\'' +
                        '}';
            }

            /**
             * Arguments follow field order (goodsCommonid, goodsId, goodsPrice, goodsName,
             * goodsImg). All of them are Strings, so a swapped pair compiles unnoticed.
             */
            public StoreGoodsBean(String goodsCommonid, String goodsId, String goodsPrice, String goodsName, String goodsImg) {
                this.goodsCommonid = goodsCommonid;
                this.goodsId = goodsId;
                this.goodsPrice = goodsPrice;
                this.goodsName = goodsName;
                this.goodsImg = goodsImg;
            }
        }
    }
}
