/*
 * Payload of ApiService.checkVersion, holding a version record with description, creation time,
 * id, version string, loadUrl and force flag, plus the inherited BaseBean fields.
 */
package com.renleren.lpdz.data.bean;

public class VersionBean extends BaseBean{

    private String descr;
    private String createTime;
    /**
     * A primitive int, so a response that omits it leaves it at 0.
     */
    private int force; //是否强制更新
    private String id;
    /**
     * A String here, while checkVersion sends the local version as an int path segment, so any
     * comparison between the two needs a conversion.
     */
    private String version;
    private String loadUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
