/*
 * Stand-in for GlideImageLoader of the transferee image viewer (com.hitomi.glideloader), which no
 * registry serves. It loads an image URL into an ImageView through the served Glide 3.7.0, with the
 * given placeholder and error images, and says when the load has ended.
 */
package com.hitomi.glideloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {

    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    /** Loads url into imageView; done (may be null) runs when the load succeeds or fails. */
    public void showImage(String url, ImageView imageView, int placeHolder, int errorHolder, final Runnable done) {
        Glide.with(context).load(url)
                .placeholder(placeHolder)
                .error(errorHolder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (done != null) {
                            done.run();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (done != null) {
                            done.run();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
