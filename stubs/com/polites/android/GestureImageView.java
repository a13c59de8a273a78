// Stand-in for the gesture-imageview library (com.polites.android, not served by any registry): the view type the
// image loader fills; here a plain ImageView, without pinch-zoom.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
