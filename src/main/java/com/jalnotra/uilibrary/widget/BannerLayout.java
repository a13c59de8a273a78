/*
 * A banner container that inflates a layout holding a BannerPager, a row of dot indicators and a
 * title bar. Its height is fixed once, in the first measure pass, to the screen width times the
 * layout_percent attribute. createBannerWithBuilder works only on its first call: it builds one
 * dot per banner, sets the title bar's look and hands the builder to the pager. From then on, the
 * pager's page-selected callback drives selectItem and the title text. The custom LayoutParams
 * take the container's own percent for children inflated from XML.
 */
package com.jalnotra.uilibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.uilibrary.R;
import com.jalnotra.uilibrary.util.DimentUtil;

/**
 * Banner LayOut
 */
public class BannerLayout extends RelativeLayout
{
	BannerPager pager = null;
	ViewGroup dots = null;
	View titleLayout = null;
	TextView title;
	boolean showTitle = false;
	/**
	 * Read from layout_percent in the constructor; -1 when the attribute is absent.
	 */
	private float subPercent = -1.0F;
	/**
	 * An inner class rather than a static nested one, so each instance is tied to a BannerLayout
	 * and can copy its subPercent when built from XML attributes.
	 */
	public class LayoutParams extends RelativeLayout.LayoutParams
	{
		public float percent = 0.0F;
		public LayoutParams(int w, int h)
		{
			super(w, h);
		}

		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
			percent = subPercent;
		}

		public LayoutParams(ViewGroup.LayoutParams p)
		{
			super(p);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source)
		{
			super(source);
		}

		@SuppressLint("NewApi")
		public LayoutParams(RelativeLayout.LayoutParams source)
		{
			super(source);
		}

	}

	/**
	 * 设置标识是否已经设置高度
	 */
	private boolean isSeted = false;
	/**
	 * Guards createBannerWithBuilder, so a second builder is ignored.
	 */
	private boolean created = false;

	public BannerLayout(Context context)
	{
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLinearLayout);
		subPercent = array.getFloat(R.styleable.PercentLinearLayout_layout_percent, -1.0F);
		array.recycle();
		// The children are inflated in the constructor, so pager, dots and title exist before any
		// caller can pass a builder.
		createView();
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		ViewGroup.LayoutParams params = getLayoutParams();
		// Height is set once from the screen width and subPercent
		if (params != null && !isSeted)
		{
			isSeted = true;
			// For example, a 1080 px wide screen with subPercent 0.5 gives a height of 540 px.
			params.height = ((int) (DimentUtil.getScreenWidth(getContext()) * this.subPercent));
			// This pass was asked for the old height: the children are measured for the new one
			// now, as the next pass would.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			// Schedules another pass so the parent also lays this view out at the new height.
			requestLayout();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void createView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.com_jalnotra_uilibrary_widget_banner_layout, this);
		pager = (BannerPager) findViewById(R.id.banner_layout_pager);
		dots = (ViewGroup) findViewById(R.id.com_jalnotra_widget_banner_title_tab);
		titleLayout = findViewById(R.id.com_jalnotra_widget_banner_title_layout);
		title = (TextView) findViewById(R.id.com_jalnotra_widget_banner_title_text);
		// The pager reports the real banner index (0 to count-1) and its title; the dot for that
		// index is highlighted and the title text updated.
		pager.addOnBannerChangedListener(new BannerPager.OnBannerChangedListener()
		{
			@Override
			public void onPageSelected(int position, String bannerTitle)
			{
				selectItem(position);
				title.setText(bannerTitle);
			}
		});
	}

	/**
	 * Expects a real banner index; with an index at or beyond the dot count, every dot gets the
	 * normal background.
	 */
	public void selectItem(int position)
	{
		for (int i = 0; i < dots.getChildCount(); i++)
		{
			View child = dots.getChildAt(i);
			if (i == position)
			{
				child.setBackgroundResource(R.drawable.layer_tab_indicator_selected);
			}
			else
			{
				child.setBackgroundResource(R.drawable.layer_tab_indicator_normal);
			}
		}
	}

	/**
	 * Only the first call does anything. With isShowTitle true, the builder needs at least one
	 * banner, since the title of index 0 is read at once.
	 */
	public void createBannerWithBuilder(BannerPager.Builder builder,boolean isShowTitle)
	{
		if(!created)
		{
			created = true;
			this.showTitle = isShowTitle;
			if(isShowTitle == false){
				titleLayout.setBackgroundColor(Color.TRANSPARENT);
				title.setText("");
				title.setVisibility(View.GONE);
			}else{
				titleLayout.setBackgroundColor(Color.argb(160, 51, 51, 51));
				title.setVisibility(View.VISIBLE);
				title.setText(builder.getTitle(0));
			}
			dots.removeAllViews();
			for(int i=0;i<builder.getCount();i++){
				View view = new View(getContext());
				view.setBackgroundResource(R.drawable.layer_tab_indicator_normal);
				// Each dot is a plain View of 15 dp by 15 dp.
				int side = DimentUtil.dp2px(getContext(), 15);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
				dots.addView(view,params);
			}
			selectItem(0);
			if(pager!=null)
			{
				pager.createBannerWithBuilder(builder);
				// The pager starts at count*15, a multiple of count, so the first banner shows
				// with room to swipe back; for example, 4 banners start at page 60, and 60 % 4 =
				// 0.
				pager.setCurrentItem(builder.getCount()*15);
			}
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		// Any other params type is rejected, so the framework converts it through
		// generateLayoutParams(ViewGroup.LayoutParams) below.
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// RelativeLayout params are tested first because they are also MarginLayoutParams; the
		// other order would drop the relative rules.
		if (p instanceof RelativeLayout.LayoutParams)
			return new LayoutParams((RelativeLayout.LayoutParams) p);
		if (p instanceof ViewGroup.MarginLayoutParams)
			return new LayoutParams((ViewGroup.MarginLayoutParams) p);
		return new LayoutParams(p);
	}
}
