/*
 * Draws a white radial highlight circle over the image while a finger is down. onTouchEvent
 * toggles the pressed flag and schedules a redraw. onDraw paints the circle on top of the image
 * whenever the flag is set. The gradients are built once in the constructor from resource
 * dimensions.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jalnotra.uilibrary.R;

public class RoundImageButton extends ImageView {

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, and read only by onDraw.
     */
    private boolean isDown = false;
    private Paint paint = new Paint();
    private RadialGradient maxRad,minRad;

    public RoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundGradient();
    }

    public RoundImageButton(Context context) {
        this(context, null);
    }

    private void initRoundGradient() {
        // The gradient centre is half the title bar height, not the view centre, so it lines up
        // with the drawn circle only when the view's sides equal that height. REPEAT tiles the
        // ramp beyond the 14dp radius.
        maxRad = new RadialGradient(getTitleBarHeight() / 2, getTitleBarHeight() / 2,
                dp2px(14), Color.argb(255, 255, 255, 255), Color.argb(117, 255, 255, 255),
                Shader.TileMode.REPEAT);
        minRad = new RadialGradient(getTitleBarHeight() / 2, getTitleBarHeight() / 2,
                dp2px(7), Color.argb(255, 255, 255, 255), Color.argb(160, 255, 255, 255),
                Shader.TileMode.REPEAT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean ret;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            isDown = true;
            // Super still gets the down event, but its return value is ignored.
            super.onTouchEvent(motionEvent);
            postInvalidate();
            // always consume the down event so that the up event arrives
            ret = true;
        }else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            // Pressed state is cleared before super handles the up or cancel event, so a click
            // handler sees the highlight already gone.
            isDown = false;
            postInvalidate();
            ret = super.onTouchEvent(motionEvent);
        }else{
            ret = super.onTouchEvent(motionEvent);
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDown){
            paint.setShader(maxRad);
            // The radius matches the 14dp radius of maxRad, so the ramp spans the whole circle; at
            // density 3 that is 42 px.
            canvas.drawCircle(getWidth()/2,getHeight()/2,dp2px(14),paint);
        }
    }

    private int getTitleBarHeight() {
        // getDimension already returns pixels, and the cast drops any fraction.
        return (int) getContext().getResources().getDimension(R.dimen.com_jalnotra_uilibrary_title_bar_height);
    }
    /**
     * For example, 14dp at density 2.625 is 36.75, plus 0.5 is 37.25, which truncates to 37 px.
     */
    private int dp2px(float dp){
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to nearest.
        return (int)(dp * density +0.5f);
    }
}
