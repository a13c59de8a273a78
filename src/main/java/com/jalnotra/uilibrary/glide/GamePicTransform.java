package com.jalnotra.uilibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * For the game's screenshot strip, whose cells are upright rectangles with the long-over-short
 * ratio of the pictures: a landscape picture is turned a quarter turn clockwise so that it
 * stands upright, then the picture is scaled to cover the cell and centred.
 */
public class GamePicTransform extends BitmapTransformation {

    public GamePicTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        boolean rotate = toTransform.getWidth() > toTransform.getHeight();
        int width = rotate ? toTransform.getHeight() : toTransform.getWidth();
        int height = rotate ? toTransform.getWidth() : toTransform.getHeight();
        if (outWidth <= 0 || outHeight <= 0) {
            outWidth = width;
            outHeight = height;
        }
        float scale = Math.max(outWidth / (float) width, outHeight / (float) height);

        Matrix matrix = new Matrix();
        if (rotate) {
            // Quarter turn clockwise about the origin, then back into view.
            matrix.postRotate(90);
            matrix.postTranslate(toTransform.getHeight(), 0);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((outWidth - width * scale) / 2, (outHeight - height * scale) / 2);

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public String getId() {
        return "com.jalnotra.uilibrary.glide.GamePicTransform";
    }
}
