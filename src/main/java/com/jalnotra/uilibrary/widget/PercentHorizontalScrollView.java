/*
 * A horizontal scroller whose height can be set from the screen width times a percent, either from
 * the layout_percent attribute at first measure or later through setPercentHeight. addPics fills
 * its first child, which must be a LinearLayout, with one clickable ImageView per URL. Each image
 * is sized to 1/2.5 of the screen width, has a 4 dp margin on its inner sides, and is loaded
 * through ImageLoader with a GamePicTransform. Clicks go to the single registered listener with
 * the picture's index. Scroll bars are turned off in the constructor.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnotra.uilibrary.R;
import com.jalnotra.uilibrary.glide.GamePicTransform;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.DimentUtil;

import java.util.List;

/**
 * 按照比例缩放的HorizonScroll
 */
public class PercentHorizontalScrollView extends HorizontalScrollView
{
	/**
	 * -1 means layout_percent was not set; onMeasure then keeps the declared height.
	 */
	private float percent = -1.0F;
	/**
	 * Set on the first measure with a positive percent, so the height from layout_percent is
	 * applied only once.
	 */
	boolean isSeted = false;
	public PercentHorizontalScrollView(Context context)
	{
		this(context, null);
	}

	public PercentHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// 读取属性比例
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLinearLayout);
		percent = array.getFloat(R.styleable.PercentLinearLayout_layout_percent, -1.0F);
		array.recycle();
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * Sets the height right away from the given percent; if there are no layout params yet,
	 * nothing changes, not even the stored percent.
	 */
	public void setPercentHeight(float percent)
	{
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null)
		{
			this.percent = percent;
			params.height = ((int) (DimentUtil.getScreenWidth(getContext()) * percent));
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		ViewGroup.LayoutParams params = getLayoutParams();
		// Height is set once from the screen width and a positive percent
		if (params != null && this.percent > 0)
		{
			if(isSeted == false){
				isSeted = true;
				// For example, a 1080 px wide screen with percent 0.4 gives a height of 432 px.
				params.height = ((int) (DimentUtil.getScreenWidth(getContext()) * this.percent));
				requestLayout();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	
	
	private OnPictureClickListener listener;
	private int drawableRes = 0;
	public interface OnPictureClickListener
	{
		public void onPictureClick(View view,int index);
	}
	
	public void addOnPictureClickListener(OnPictureClickListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Overloads View's Drawable version by taking a resource id; it only stores the id, which
	 * applies to images added by later addPics calls.
	 */
	public void setBackgroundDrawable(int drawable)
	{
		this.drawableRes = drawable;
	}
	/**
	 * Needs a LinearLayout as the first child. A null or empty list only clears it, and any other
	 * list replaces all the existing pictures.
	 */
	public void addPics(List<String> pics)
	{
		if(pics == null || pics.size() == 0){
			LinearLayout ly = (LinearLayout)getChildAt(0);
			ly.removeAllViews();
			return;
		}
		
		LinearLayout ly = (LinearLayout)getChildAt(0);
		ly.removeAllViews();
		
		int w = DimentUtil.getScreenWidth(getContext());
		// Each image is 1/2.5 of the screen width, so about two and a half show at once.
		w = (int) (w/2.5f);
		int size = pics.size();
		for(int i=0;i<size;i++)
		{
			String url = pics.get(i);
			ImageView img = new ImageView(getContext());
			img.setOnClickListener(new PictureClickListener(i));
			img.setBackgroundResource(drawableRes);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);
			// The first image gets only a right margin, the last only a left one and the middle
			// ones both, so neighbours sit 8 dp apart. A single image takes the first branch.
			if(i==0){
				params.rightMargin = DimentUtil.dp2px(getContext(), 4);
			}else if(i==size-1){
				params.leftMargin = DimentUtil.dp2px(getContext(), 4);
			}else{
				params.leftMargin = DimentUtil.dp2px(getContext(), 4);
				params.rightMargin = DimentUtil.dp2px(getContext(), 4);
			}
			img.setLayoutParams(params);
			ly.addView(img);
			// Loading starts after the view is added, with the transform built fresh for each
			// image.
			ImageLoader.load(getContext(), img, url, new GamePicTransform(getContext()));
		}
	}
	
	/**
	 * Holds the picture's index and reads the listener at click time, so a listener set after
	 * addPics still receives clicks.
	 */
	private class PictureClickListener implements OnClickListener{
		
		private int index;
		public PictureClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v)
		{
			if(listener!=null)
			{
				listener.onPictureClick(v, index);
			}
		}
	}
}
