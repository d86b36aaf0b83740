package com.renleren.lpdz.data.bean;

import java.io.Serializable;

/**
 * One subcategory of getAllCL2ByCL1. Serializable because it travels in fragment arguments;
 * selected is the left list's highlight.
 */
public class KindBean implements Serializable {

    private String id;
    private String name;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
