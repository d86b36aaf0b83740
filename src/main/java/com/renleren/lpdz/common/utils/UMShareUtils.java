/*
 * Builds a Umeng share of a web page and sends it to WeChat chat or WeChat Moments. The
 * constructor creates one ShareAction bound to the activity. umweb attaches a web card to it, and
 * share sets the platform and starts sharing at once. Both return this so calls chain, and umweb
 * must come first so the card is attached before share runs.
 */
package com.renleren.lpdz.common.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMShareUtils {

	/**
	 * The order is the contract for share's type argument, so reordering or inserting entries
	 * changes which platform a given index selects.
	 */
	private SHARE_MEDIA[] shareTypes = new SHARE_MEDIA[]{
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
	};
	private Activity activity=null;
	private ShareAction shareAction=null;
	public UMShareUtils(Activity activity){
		this.activity=activity;
		shareAction=new ShareAction(activity);
	}
    /**
     * type indexes shareTypes: 0 is WEIXIN and 1 is WEIXIN_CIRCLE. Any other value throws
     * ArrayIndexOutOfBoundsException before anything is shared.
     */
    public UMShareUtils share(int type,UMShareListener callback){
		if(callback!=null){
			// A null callback leaves any callback set by an earlier share call in place on the
			// reused ShareAction.
			shareAction.setCallback(callback);
		}
		shareAction.setPlatform(shareTypes[type]).share();
		return this;
	}
	public UMShareUtils umweb(String url,String titlestr,String desc,String thumb){
		UMWeb web = new UMWeb(url);
		web.setTitle(titlestr);//标题
		// The thumbnail is built from the thumb string with the activity as context.
		web.setThumb(new UMImage(activity,thumb));
		web.setDescription(desc);//描述
		shareAction.withMedia(web);
		return this;
	}
}
