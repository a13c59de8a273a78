/*
 * A vertical tile with an image inside a circular coloured background, above a single-line grey
 * caption. Initial content comes from styled attributes in initAttrs. setData later replaces it
 * from resource ids and reuses the existing oval background when there is one. Both paths set the
 * image and background only when an image and a non-zero colour are both given.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;

public class RoundImageTextView extends LinearLayout {
	private TextView textView;
	private ImageView imageView;

	public RoundImageTextView(Context context) {
		this(context, null);
	}

	public RoundImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageTextView);
		String text = typedArray.getString(R.styleable.RoundImageTextView_roundText);
		int bgColor = typedArray.getColor(R.styleable.RoundImageTextView_roundBackground, 0);
		int res = typedArray.getResourceId(R.styleable.RoundImageTextView_roundImage, 0);
		// getDimension returns pixels; an unset size yields 0.
		int imageSize = (int) typedArray.getDimension(R.styleable.RoundImageTextView_roundImageSize, 0);
		typedArray.recycle();

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		imageView = new ImageView(getContext());
		setPadding(0, dp(16), 0, dp(18));
		// The 12dp padding on each side insets the icon within its oval; with the 45dp default
		// size, the icon draws in a 21dp square.
		imageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Sizes of 10px or less, including the unset case, fall back to 45dp, so the image is
        // never laid out at zero size.
        if(imageSize <= 10) {
            imageSize = dp(45);
        }
        addView(imageView, new LayoutParams(imageSize, imageSize));

		textView = new TextView(getContext());
		textView.setSingleLine();
		textView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		textView.setTextSize(13f);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = dp(8);
		addView(textView, params);

		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		// A colour of 0 (fully transparent) counts as absent, so a transparent background cannot
		// be set this way.
		if (res != 0 && bgColor != 0) {
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.OVAL);
			gradientDrawable.setColor(bgColor);
			imageView.setBackgroundDrawable(gradientDrawable);
			imageView.setImageResource(res);
		}
	}

	/**
	 * res is a drawable id, bgColor a colour resource id resolved here, and textId a string
	 * resource id; an unknown id makes the Resources lookup throw.
	 */
	public void setData(int res, int bgColor, int textId) {
		String text = getResources().getString(textId);
		bgColor = getResources().getColor(bgColor);

		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		if (res != 0 && bgColor != 0) {
			Drawable drawableBg = imageView.getBackground();
			GradientDrawable gradientDrawable;
			// Reusing the current GradientDrawable keeps a single background instance; any other
			// background type is replaced by a new oval.
			if(drawableBg != null && drawableBg instanceof GradientDrawable) {
				gradientDrawable = (GradientDrawable) drawableBg;
			}else {
				gradientDrawable = new GradientDrawable();
			}
			gradientDrawable.setShape(GradientDrawable.OVAL);
			gradientDrawable.setColor(bgColor);
			imageView.setBackgroundDrawable(gradientDrawable);
			imageView.setImageResource(res);
		}
	}

	private int dp(int size) {
		return DimentUtil.dp2px(getContext(), size);
	}

}
