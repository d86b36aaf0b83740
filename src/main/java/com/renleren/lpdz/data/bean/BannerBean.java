/*
 * Data holder for one banner slide, with four String fields accessed only through getters and
 * setters. What targetinfo holds depends on targettype.
 */
package com.renleren.lpdz.data.bean;

/**
 * One home banner slide. targettype INNER: targetinfo is a product id; OUTER: a URL.
 */
public class BannerBean {

    private String pic;
    /**
     * Kept as a raw String, so a value other than the two listed ones passes through unchecked.
     */
    private String targettype;
    private String targetinfo;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTargettype() {
        return targettype;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getTargetinfo() {
        return targetinfo;
    }

    public void setTargetinfo(String targetinfo) {
        this.targetinfo = targetinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
