/*
 * Draws a TextView's background as a six-sided badge with pointed left and right ends. A filled
 * outer shape is drawn with paint, then the same shape inset on every side is drawn with paint1,
 * so a thin rim of the first color remains; the text is painted last, on top.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnotra.uilibrary.util.DimentUtil;

public class InvitationPolyView extends TextView {
    Paint paint=new Paint();
    Paint paint1 = new Paint();
    public InvitationPolyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#d3f2e0"));
        paint.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#21bf84"));
        paint1.setAntiAlias(true);
    }
    public InvitationPolyView(Context context){
        this(context,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal distance from each side tip to where the top and bottom edges begin; the tips
        // sit at half the height.
        int offsize = DimentUtil.dp2px(getContext(), 8);
        Path path=new Path();
        int width=getWidth();
        int height=getHeight();
        path.moveTo(0, height/2);
        path.lineTo(offsize, 0);
        path.lineTo(width - offsize, 0);
        path.lineTo(width, height/2);
        path.lineTo(width - offsize, height);
        path.lineTo(offsize, height);
        path.lineTo(0, height/2);

        canvas.drawPath(path, paint);

        Path path1=new Path();
        // Inset of the inner shape. If off is 6 and offsize is 24, a 200 by 40 view gets an inner
        // shape spanning x 6 to 194 and y 6 to 34, with its slanted edges meeting the top at x 30
        // and 170.
        int off = DimentUtil.dp2px(getContext(), 2);
        path1.moveTo(0+off, height/2);
        path1.lineTo(offsize+off, 0+off);
        path1.lineTo(width - offsize -off, 0+off);
        path1.lineTo(width-off, height/2);
        path1.lineTo(width - offsize -off, height-off);
        path1.lineTo(offsize+off, height-off);
        path1.lineTo(0+off, height/2);

        canvas.drawPath(path1, paint1);
        // Called after both fills so the text stays visible over them.
        super.onDraw(canvas);
    }
}
