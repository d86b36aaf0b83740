/*
 * Mirrors the reply's nesting: showapi_res_body holds a data list, and each entry has a time
 * string and its tracking text. The snake_case field keeps the JSON key name, which is why its
 * getter and setter carry the underscore too.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of expressInfoByOrderId, the tracking record.
 */
public class LogisticsBean {

    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(ShowapiResBodyBean showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    public static class ShowapiResBodyBean {

        /**
         * Kept in the order the server sends; nothing here sorts it by time, and it is null when
         * the body has no data.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            // "yyyy-MM-dd HH:mm:ss"
            private String time;
            // the tracking text
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
