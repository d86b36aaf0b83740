/*
 * Stand-in for com.youth.banner.loader.ImageLoader (youth Banner 1.4.x). No registry here serves
 * youth Banner, so this small working replacement is written from the app's callers.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page; Banner makes the ImageView and hands it over with the image's path.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
