package com.renleren.lpdz.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of meAdvList: one page of the "My" page's ads.
 */
public class MeAdvBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One ad. Serializable because it is passed to VideoActivity.
     */
    public static class ListBean implements Serializable {

        private String pic;
        // URI opened by the row's button
        private String targetinfo;
        private String content;
        // video address played by VideoActivity
        private String video;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTargetinfo() {
            return targetinfo;
        }

        public void setTargetinfo(String targetinfo) {
            this.targetinfo = targetinfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
