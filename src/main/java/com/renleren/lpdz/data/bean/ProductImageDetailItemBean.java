/*
 * Holds one entry of the list that getProductImageList returns, as plain fields with getters and
 * setters filled from the response. No field is validated or derived, so each getter returns
 * exactly what was set or deserialized.
 */
package com.renleren.lpdz.data.bean;

public class ProductImageDetailItemBean {

    /**
     * Kept as a String, so any timestamp format passes through unparsed.
     */
    private String createtime;
    private String createuser;
    private String extids;
    private String ids;
    /**
     * Typed Object, so whatever value type the response holds maps here. Callers must check or
     * cast before use, and remark works the same way.
     */
    private Object md5;
    private String name;
    private String originalfilename;
    private String osskey;
    private String ossurl;
    /**
     * A primitive int, so it reads 0 when the response omits it, and typeord behaves the same.
     * Sorting by it is left to callers.
     */
    private int picord;
    private Object remark;
    private String type;
    private int typeord;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getExtids() {
        return extids;
    }

    public void setExtids(String extids) {
        this.extids = extids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Object getMd5() {
        return md5;
    }

    public void setMd5(Object md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalfilename() {
        return originalfilename;
    }

    public void setOriginalfilename(String originalfilename) {
        this.originalfilename = originalfilename;
    }

    public String getOsskey() {
        return osskey;
    }

    public void setOsskey(String osskey) {
        this.osskey = osskey;
    }

    public String getOssurl() {
        return ossurl;
    }

    public void setOssurl(String ossurl) {
        this.ossurl = ossurl;
    }

    public int getPicord() {
        return picord;
    }

    public void setPicord(int picord) {
        this.picord = picord;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeord() {
        return typeord;
    }

    public void setTypeord(int typeord) {
        this.typeord = typeord;
    }
}
