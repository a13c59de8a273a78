package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnotra.uilibrary.R;

/**
 * 彩色ImageView
 *
 */
public class ColorImageView extends ImageView
{
	/**
	 * srcRes and srcColor describe the source image and its base colour; setColor rescales each
	 * channel from srcColor to the new colour.
	 */
	private int srcRes = 0;
	private int srcColor = 0;
	private int changeColor = 0;
	public ColorImageView(Context context) {
		this(context, null);
	}

	public ColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorImageView);
		srcRes = array.getResourceId(R.styleable.ColorImageView_imageSrc, 0);
		srcColor = array.getColor(R.styleable.ColorImageView_imageColor, 0);
		changeColor = array.getColor(R.styleable.ColorImageView_changeColor, 0);
		array.recycle();
		// A colour of 0 from XML means unset, so no tint is applied.
		if(changeColor!=0){
			setColor(changeColor);
		}
	}
	public void setImageRes(int imageRes){
		this.srcRes = imageRes;
	}
	public void setImageColor(int imageColor){
		this.srcColor = imageColor;
	}
	public int getSrcColor(){
		return srcColor;
	}
	public void setColor(int color){
		// Both source values are required; the method returns without changing the image if either
		// is 0.
		if(srcColor == 0 || srcRes == 0){
			return;
		}
		int srcRed = (srcColor>>16)&0xff;
		int srcGreen = (srcColor>>8)&0xff;
		int srcBlue = srcColor&0xff;
		int srcAlpha = (srcColor>>24)&0xff;
		int newRed = (color>>16)&0xff;
		int newGreen = (color>>8)&0xff;
		int newBlue = color&0xff;
		int newAlpha = (color>>24)&0xff;
		
		// Each channel of the target is divided by the matching source channel. A colour channel of 0
		// in the source has nothing to scale, so the target's value is set through the offset; a
		// source alpha of 0 counts as opaque.
		float red = srcRed == 0 ? 0 : (float)newRed/srcRed;
		float green = srcGreen == 0 ? 0 : (float)newGreen/srcGreen;
		float blue = srcBlue == 0 ? 0 : (float)newBlue/srcBlue;
		float alpha = (float)newAlpha/(srcAlpha == 0 ? 255 : srcAlpha);
		
		// The matrix is diagonal, so each channel of every pixel is only multiplied by its factor,
		// or set by its offset where the source channel is 0.
		float[] colorMatrix = new float[] { red, 0, 0, 0, srcRed == 0 ? newRed : 0, 
	                                        0, green, 0, 0, srcGreen == 0 ? newGreen : 0, 
	                                        0, 0, blue, 0, srcBlue == 0 ? newBlue : 0, 
	                                        0, 0, 0, alpha, 0 };
		// Decodes a new bitmap from srcRes on every call; the filter is never applied on top of an
		// earlier tinted result.
		Bitmap oldBitmap = BitmapFactory.decodeResource(getResources(), srcRes);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(), oldBitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		ColorMatrix colormatrix = new ColorMatrix(colorMatrix);
		ColorMatrixColorFilter colormatrixfilter = new ColorMatrixColorFilter(colormatrix);
		paint.setColorFilter(colormatrixfilter);
		canvas.drawBitmap(oldBitmap, new Matrix(), paint);
		setImageBitmap(newBitmap);
	}
	
}
