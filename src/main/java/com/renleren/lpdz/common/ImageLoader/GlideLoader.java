/*
 * Wraps Glide 3 requests in static helpers. Each helper starts from the shared mContext and shows
 * the same placeholder while the picture loads. LoadPNG draws the picture with the view's own
 * scale type. LoadFullWidthPNG resizes the view to the picture's aspect ratio before the bitmap is
 * set. LoadRoundImg passes the decoded picture through CircleTransform. Every request begins with
 * Glide.with(mContext), so mContext must be set before any helper is called.
 */
package com.renleren.lpdz.common.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renleren.lpdz.R;

/**
 * Glide 3 loading with the grey placeholder; mContext is the Application, set in App.onCreate.
 */
public class GlideLoader {
    /**
     * Shared by all three loaders and by CircleTransform's constructor, so it must hold a Context
     * before the first load.
     */
    public static Context mContext;

    public static void LoadPNG(String url, ImageView iv) {
        Glide.with(mContext).load(url).placeholder(R.mipmap.ic_default).into(iv);
    }

    /**
     * Long detail pictures: shown at the view's full width with the height following the
     * picture's proportions, so nothing is cropped.
     */
    public static void LoadFullWidthPNG(String url, final ImageView iv) {
        Glide.with(mContext).load(url).asBitmap().placeholder(R.mipmap.ic_default)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Layout params are edited in place and then reapplied, so the view's
                        // width stays as laid out and only its height changes.
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        // Resizing is skipped when there is no bitmap, no layout params, or a zero
                        // width that would divide by zero. In each case the bitmap is still set
                        // below.
                        if (resource != null && lp != null && resource.getWidth() > 0) {
                            // Before the first layout the view reports width 0, so the screen
                            // width is used instead.
                            int width = iv.getWidth() > 0 ? iv.getWidth()
                                    : mContext.getResources().getDisplayMetrics().widthPixels;
                            // Multiplying before dividing keeps the ratio exact in int arithmetic.
                            // For example, a 1080 px view and a 750x1500 picture give 1080 * 1500
                            // / 750 = 2160 px.
                            lp.height = width * resource.getHeight() / resource.getWidth();
                            iv.setLayoutParams(lp);
                            // FIT_XY does not distort here, because the view now has the picture's
                            // proportions.
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // The bitmap goes into the view only after the resize, so it is drawn at
                        // the new height.
                        super.setResource(resource);
                    }
                });
    }

    public static void LoadRoundImg(String url, ImageView iv) {
        Glide.with(mContext).load(url).placeholder(R.mipmap.ic_default)
                .transform(new CircleTransform(mContext)).into(iv);
    }

    /**
     * Crops the centre square of the picture to a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The side of the square is the shorter edge; a 400x300 picture gives 300.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // A pooled bitmap of the right size is reused when available; the pool can return
            // null, so a new one is created then.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The shift centres the square on the picture. For 400x300 the x shift is -(400-300)/2
            // = -50 and the y shift is 0, so the middle 300x300 is painted.
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The radius is half the side, so the circle touches all four edges and the corners
            // stay transparent.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id as part of the cache key. It is constant because the transform
            // has no settings that change its output.
            return "GlideLoader.CircleTransform";
        }
    }
}
