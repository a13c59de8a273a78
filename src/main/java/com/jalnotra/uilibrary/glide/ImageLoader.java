/*
 * Wraps Glide image loads into an ImageView, and every request sets skipMemoryCache(true), so each
 * load bypasses Glide's in-memory cache. The overloads differ only in the source (a URL string or
 * a resource id) and in the extras they add: a given BitmapTransformation, placeholder and error
 * images, a circle crop, or rounded corners. Each call is self-contained and shares no state. Any
 * exception thrown while the request is built or started is printed and swallowed, so callers get
 * no failure signal and the view keeps whatever it showed before.
 */
package com.jalnotra.uilibrary.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.polites.android.GestureImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader
{
    /**
     * The caller-supplied transformation is applied to the decoded bitmap before it reaches the
     * view; the resource-id overload below does the same for a drawable resource.
     */
    public static void load(Context context, ImageView imageView, String url, BitmapTransformation transformation)
    {
        try
        {
            Glide.with(context).load(url).bitmapTransform(transformation).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void load(Context context, ImageView imageView, int res, BitmapTransformation transformation)
    {
        try
        {
            Glide.with(context).load(res).bitmapTransform(transformation).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * defaultImage shows while the URL loads and errorImage replaces it if the load fails; both
     * are drawable resource ids.
     */
    public static void load(Context context, ImageView imageView, String url, int defaultImage, int errorImage)
    {
        try
        {
            Glide.with(context).load(url).placeholder(defaultImage).error(errorImage).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void load(Context context, ImageView imageView, String url)
    {
        try
        {
            Glide.with(context).load(url).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void load(Context context, ImageView imageView, int res)
    {
        try
        {
            Glide.with(context).load(res).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The image is cropped to a circle by CropCircleTransformation, built on the given context for
     * each call.
     */
    public static void loadCorner(Context context, ImageView imageView, String url)
    {
        try
        {
            Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void loadCorner(Context context, ImageView imageView, int res)
    {
        try
        {
            Glide.with(context).load(res).bitmapTransform(new CropCircleTransformation(context)).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Corners are rounded with a 14 dp radius converted to pixels for this screen, and a margin of
     * 0, so the rounding sits on the image's own edges.
     */
    public static void loadRoundedCorners(Context context, ImageView imageView, String url)
    {
        try
        {
            Glide.with(context).load(url).bitmapTransform(new RoundedCornersTransformation(context,DimentUtil.dp2px(context,14),0)).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same plain URL load as above, but the target is a GestureImageView and no transformation is
     * applied.
     */
    public static void loadPicture(Context context, GestureImageView imageView, String url)
    {
        try
        {
            Glide.with(context).load(url).skipMemoryCache(true).into(imageView);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
