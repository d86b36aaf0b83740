/*
 * Lists the delivery time slots as ListBean items. Each has an id, a display time and a
 * client-side tick flag that starts false.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getServiceTime: the delivery time slots.
 */
public class SendTimeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One time slot. Its id is the value a placed order carries as serviceTimeId.
     */
    public static class ListBean {

        private String id;
        private String time;
        // ticked in the time popup
        private boolean checkType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isCheckType() {
            return checkType;
        }

        /**
         * Setting one slot leaves the others unchanged; any one-at-a-time rule must be kept by the
         * caller.
         */
        public void setCheckType(boolean checkType) {
            this.checkType = checkType;
        }
    }
}
