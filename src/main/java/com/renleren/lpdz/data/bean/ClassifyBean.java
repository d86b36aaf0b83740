/*
 * Holds the top-level category list. Each entry carries an id, a display name and an icon address,
 * all plain Strings. The list is null when the reply lacks it, so readers must check before
 * iterating.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getAllCL1, the top-level categories.
 */
public class ClassifyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One category; its id is the key used to ask the server for that category's subcategories.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String iconUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
