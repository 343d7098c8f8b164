// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Image loading through Glide. */
public class GlideUtil {

    public static void loadImg(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImg(Context context, int res, ImageView view) {
        Glide.with(context).load(res).into(view);
    }

    public static void loadImg(Context context, String url, ImageView view, int error) {
        Glide.with(context).load(url).error(error).into(view);
    }

    public static void loadImg(Context context, int res, ImageView view, int error) {
        Glide.with(context).load(res).error(error).into(view);
    }

    public static void loadImg(Context context, String url, ImageView view, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void loadImgAsBackground(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(new CustomViewTarget<ImageView, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
