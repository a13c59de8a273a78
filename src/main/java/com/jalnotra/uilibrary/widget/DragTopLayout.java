package com.jalnotra.uilibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: the top view, then the content view laid out right under it. A vertical
 * drag pushes the top view up out of sight (the content follows and then fills the layout) or
 * pulls it back; on release it settles fully open or fully closed. Drags are taken only while
 * the touch mode is on and every callback allows it.
 */
public class DragTopLayout extends FrameLayout {

    /**
     * Asked only once a move has passed the slop and the top view can move that way. Any single
     * false blocks the drag.
     */
    public interface OnShouldInterceptCallBack {
        boolean shouldIntercept();
    }

    private final List<OnShouldInterceptCallBack> callBacks = new ArrayList<>();
    private final int touchSlop;
    private boolean touchMode = true;
    /**
     * How far the top view is pushed up: 0 shows it whole, its height hides it.
     */
    private int collapsed;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void addOnShouldInterceptCallBack(OnShouldInterceptCallBack callBack) {
        callBacks.add(callBack);
    }

    private View topView() {
        return getChildAt(0);
    }

    private View contentView() {
        return getChildAt(1);
    }

    /**
     * With no callbacks added, touch mode alone decides.
     */
    private boolean canDrag() {
        if (!touchMode) {
            return false;
        }
        for (OnShouldInterceptCallBack callBack : callBacks) {
            if (!callBack.shouldIntercept()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            throw new IllegalStateException("DragTopLayout needs two children: the top view and the content view");
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChild(topView(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        // The content is as tall as the layout, so that it fills it once the top view is hidden.
        contentView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View topView = topView();
        int topHeight = topView.getMeasuredHeight();
        // Keeps the offset valid if the top view got shorter after a remeasure.
        collapsed = Math.max(0, Math.min(collapsed, topHeight));
        topView.layout(0, -collapsed, topView.getMeasuredWidth(), topHeight - collapsed);
        View contentView = contentView();
        contentView.layout(0, topHeight - collapsed, contentView.getMeasuredWidth(),
                topHeight - collapsed + contentView.getMeasuredHeight());
    }

    private void moveTo(int value) {
        // Uses the laid-out height, so the offset stays between 0 and what onLayout last placed.
        value = Math.max(0, Math.min(value, topView().getHeight()));
        int delta = collapsed - value;
        if (delta != 0) {
            collapsed = value;
            // Children are shifted rather than laid out again. A positive delta moves both down,
            // which shows more of the top view.
            topView().offsetTopAndBottom(delta);
            contentView().offsetTopAndBottom(delta);
            invalidate();
        }
    }

    private void settle() {
        // Past half-hidden it closes fully, otherwise it opens. With height 200, collapsed 101
        // goes to 200 and 100 goes to 0.
        int target = collapsed > topView().getHeight() / 2 ? topView().getHeight() : 0;
        settleAnimator = ValueAnimator.ofInt(collapsed, target);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        settleAnimator.start();
    }

    /**
     * A drag may start when it goes up while some of the top view shows, or down while some of
     * it is hidden.
     */
    private boolean startsDrag(float x, float y) {
        float dy = y - downY;
        // The move must pass the system touch slop and be more vertical than horizontal, so
        // sideways swipes stay with the children.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(x - downX)) {
            return false;
        }
        boolean movable = dy < 0 ? collapsed < topView().getHeight() : collapsed > 0;
        return movable && canDrag();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle, so the finger takes over from wherever the
                // views are.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    // Tracking restarts here, so the slop distance already covered does not show
                    // as a jump.
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the children get a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep it to see whether it becomes a drag.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // Truncated to whole pixels. Finger up is a positive delta, which hides more
                    // of the top view.
                    int delta = (int) (lastY - ev.getY());
                    moveTo(collapsed + delta);
                    // Only the pixels applied are taken from lastY, so fractions add up. From
                    // lastY 100 to y 97.6, delta is 2, lastY becomes 98, and 0.4 carries over.
                    lastY -= delta;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Any release or cancel after a drag ends fully open or fully closed.
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
