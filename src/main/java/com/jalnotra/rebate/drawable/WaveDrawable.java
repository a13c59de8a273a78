/*
 * Paints a wavy two-colour banner: the whole canvas is filled with the top colour, then pie-shaped
 * arcs in the bottom colour are layered along the lower edge, mirrored left to right. Every shape
 * is recomputed from the canvas size on each draw, so only the two paints persist between frames.
 */
package com.jalnotra.rebate.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class WaveDrawable extends Drawable {

    private int topColor;
    private int bottomColor;

    private Paint topPaint;
    private Paint bottomPaint;

    private int topHeight;

    public WaveDrawable(int topColor, int bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;

        topPaint = new Paint();
        topPaint.setAntiAlias(true);
        topPaint.setColor(topColor);

        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setColor(bottomColor);
        bottomPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the top fill covers the whole canvas, so the bottom shapes must be drawn
        // after it or they would be hidden.
        drawTop(canvas);
        drawBottom(canvas);
    }

    private void drawTop(Canvas canvas) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), topPaint);
    }

    private void drawBottom(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        RectF rectF;

        // 在左下角圆形部分，饼状
        rectF = new RectF(-w / 10, 0, w / 10, h * 2);
        // The arc's oval spans x from -w/10 to w/10 and y from 0 to 2h, so a 90-degree wedge from
        // 270 fills a quarter-ellipse in the left corner.
        canvas.drawArc(rectF, 270, 90, true, bottomPaint);

        // 在左下角圆形部分，小圆
        int radiusLeft = w / 8;
        // Worked example with w = 480: radiusLeft = 60 and centerXLeft = (int) 80.016 = 80, giving
        // an oval from x 20 to 140; the right-hand mirror uses .8333 to land at 399.
        int centerXLeft = (int) (w * .1667f);
        rectF = new RectF(centerXLeft - radiusLeft, h / 2, centerXLeft + radiusLeft, h / 2 + h);
        // Starting at 180 and sweeping 180 clockwise covers the upper half of the oval, a bump
        // centred on the bottom edge.
        canvas.drawArc(rectF, 180, 180, true, bottomPaint);

        // 波峰左侧第一个弧形
        int centerXWave1 = (int) (w * .374f);
        int radiusWave1 = (int) ((w * .25) / 2);
        // h / 3 * 2 divides before multiplying, so integer rounding applies. The same spans are
        // used for the peak and the second arc.
        rectF = new RectF(centerXWave1 - radiusWave1, h / 3 * 2, centerXWave1 + radiusWave1, h / 3 * 6);
        // Angles 210 to 330 span 60 degrees either side of the top, so each wave arc is a wedge
        // around the oval's highest point; with h = 90 the oval runs from y 60 to 180.
        canvas.drawArc(rectF, 210, 120, true, bottomPaint);

        // 波峰
        int centerXWavePi = (int) (w * .52f);
        int radiusWavePi = (int) (w * .18 / 2);
        rectF = new RectF(centerXWavePi - radiusWavePi, h / 3 * 2, centerXWavePi + radiusWavePi, h / 3 * 6);
        canvas.drawArc(rectF, 210, 120, true, bottomPaint);

        // 波峰右侧第二个弧形
        int centerXWave2 = (int) (w * .651f);
        int radiusWave2 = (int) ((w * .25) / 2);
        rectF = new RectF(centerXWave2 - radiusWave2, h / 3 * 2, centerXWave2 + radiusWave2, h / 3 * 6);
        canvas.drawArc(rectF, 210, 120, true, bottomPaint);

        // 在右下角圆形部分，饼状
        rectF = new RectF(w - w / 10, 0, w / 10 + w, h * 2);
        // Mirror of the left corner pie: the oval is centred on x = w, and starting at 180 with a
        // sweep of 90 fills its upper-left quarter.
        canvas.drawArc(rectF, 180, 90, true, bottomPaint);

        // 在右下角圆形部分，小圆
        int radiusRight = w / 8;
        int centerXRight = (int) (w * .8333f);
        rectF = new RectF(centerXRight - radiusRight, h / 2, centerXRight + radiusRight, h / 2 + h);
        canvas.drawArc(rectF, 180, 180, true, bottomPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Returns UNKNOWN and ignores alpha and color filters.
        return PixelFormat.UNKNOWN;
    }
}
