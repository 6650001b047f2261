/*
 * Lists purchasable items grouped by payment channel. Each PayforGroup has a channel type and its
 * PayforItem entries. Each item has an id, a store sku and a buy_num count. Nothing in these
 * classes sets a field, and every value is read through a getter.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class PayForListResult extends BaseResultEntity {
    private List<PayforGroup> list;

    public List<PayforGroup> getList() {
        return list;
    }

    /**
     * The items of one payment channel; type 3 is Google Play.
     */
    public static class PayforGroup {
        private int type;
        /**
         * Entries of this one channel; an item appears under the channel whose type it belongs to.
         */
        private List<PayforItem> list;

        public int getType() {
            return type;
        }

        public List<PayforItem> getList() {
            return list;
        }
    }

    /**
     * third_id is the store sku of the item.
     */
    public static class PayforItem {
        private int id;
        private String third_id;
        private int buy_num;

        public int getId() {
            return id;
        }

        public String getThird_id() {
            return third_id;
        }

        public int getBuy_num() {
            return buy_num;
        }
    }
}
