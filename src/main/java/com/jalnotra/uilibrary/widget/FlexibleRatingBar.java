/*
 * Sizes the row from the height in onMeasure. onDraw then works the star side out again from the
 * real bounds, rebuilds one shared Path at that size and stamps it five times. Each star is drawn
 * in grey first, then in gold clipped to its filled fraction. setRating only clamps and
 * invalidates, so the rating is read in onDraw alone.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotra.uilibrary.util.DimentUtil;

/**
 * Five stars in a row, filled up to the rating (0 to 5, fractions fill part of a star). The stars
 * take the view's height, or 14dp each when the height is wrap_content.
 */
public class FlexibleRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public FlexibleRatingBar(Context context) {
        this(context, null);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.parseColor("#ffb400"));
        emptyPaint.setColor(Color.parseColor("#dddddd"));
    }

    public void setRating(float rating) {
        // Out-of-range ratings are clamped: -1 becomes 0 and 7 becomes 5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    private int gap() {
        return DimentUtil.dp2px(getContext(), 2.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = DimentUtil.dp2px(getContext(), 14.0F);
        // With wrap_content the height is one 14dp star plus vertical padding; an exact height
        // wins over it.
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int side = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // The wanted width is five sides plus four 2dp gaps. At density 2 with a 28px side, that
        // is 28*5 + 4*4 = 156px plus horizontal padding.
        int width = resolveSize(side * STAR_COUNT + gap() * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int gap = gap();
        // The side is the smaller of the content height and a fifth of the width left after the
        // gaps, so the stars shrink in a view narrower than measured.
        float side = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (STAR_COUNT - 1)) / (float) STAR_COUNT);
        // A view too small for any star draws nothing.
        if (side <= 0) {
            return;
        }
        buildStar(side);
        // Centres the stars vertically when the width, not the height, limited the side.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (side + gap);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(star, emptyPaint);
            // This star's share of the rating. At 3.4, star 3 gets 0.4 and star 4 gets 0, so only
            // the grey outline is drawn for it.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // Clipping to the left part of the star's square makes the gold cover just the
                // filled fraction. The earlier save and the later restore keep both the clip and
                // the translation from reaching the next star.
                canvas.clipRect(0, 0, side * fill, side);
                canvas.drawPath(star, filledPaint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star inside a side x side square, its first point at the top.
     */
    private void buildStar(float side) {
        star.reset();
        float centre = side / 2;
        float outer = side / 2;
        // The inner points sit at 0.382 of the outer radius.
        float inner = outer * 0.382f;
        for (int i = 0; i < 10; i++) {
            // The ten vertices step 36 degrees apart, starting at -90 degrees, which is straight
            // up. Even indices are outer points and odd ones inner.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = centre + (float) (radius * Math.cos(angle));
            float y = centre + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
