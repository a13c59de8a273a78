/*
 * A ViewPager that shows one ImageView per banner in an endless loop and advances by itself every
 * 5 seconds. A Builder collects title, url and image for each banner; createBannerWithBuilder
 * turns each image into a FIT_XY ImageView and starts the timer. The adapter reports
 * Integer.MAX_VALUE pages and maps each virtual position to a banner with position % count, and
 * the page listener reports the real index and title. A Handler runnable moves one page forward
 * and reposts itself; touch-down and detaching from the window stop it, while touch-up, cancel and
 * attaching start it again.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotra.uilibrary.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner Pager 
 */
public class BannerPager extends ViewPager
{
	public static class BannerItem
	{
		private int position;
		private String title;
		private String url;
		private String image;
	}
	/**
	 * Made only through create(); banners are kept in the order they were added.
	 */
	public static class Builder
	{
		private List<BannerItem> list = new ArrayList<BannerPager.BannerItem>();
		private Builder()
		{
			
		}
		public static Builder create()
		{
			return new Builder();
		}
		public String getTitle(int index){
			BannerItem item = list.get(index);
			return item.title;
		}
		public int getCount(){
			return list.size();
		}
		public Builder addBanner(String title,String url,String image)
		{
			BannerItem item = new BannerItem();
			item.title = title;
			// The index is the list size before the add, so banners are numbered from 0.
			item.position = list.size();
			item.url = url;
			item.image = image;
			list.add(item);
			return this;
		}
	}
	
	
	
	public interface OnBannerChangedListener{
		void onPageSelected(int position, String bannerTitle);
	}
	private OnBannerChangedListener listener;
	private Builder builder = new Builder();
	private List<View> bannerList = new ArrayList<View>();
	private Handler handler = new Handler();
	/**
	 * Removing its own callbacks before reposting keeps only one pending tick, so the loop runs
	 * once every 5 seconds until stopTimer removes it.
	 */
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			handler.removeCallbacks(this);
			setCurrentItem(getCurrentItem()+1, true);
			handler.postDelayed(runnable, 5000);
		}
	};

	public BannerPager(Context context)
	{
		this(context, null);
	}

	public BannerPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Field initializers run after super() and before this line, so the adapter field is
		// already set when init() installs it.
		init();
	}
	
	public void addOnBannerChangedListener(OnBannerChangedListener listener)
	{
		this.listener = listener;
	}
	
	private void init(){
		setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int position)
			{
				if(listener!=null)
				{
					// Maps the virtual page to a banner; for example, page 61 with 4 banners gives
					// banner 1.
					position = position%builder.getCount();
					listener.onPageSelected(position, builder.list.get(position).title);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		setAdapter(adapter);
	}

	private PagerAdapter adapter = new PagerAdapter()
	{

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Many virtual positions share one view per banner, so the real index is recovered
			// here; with one or two banners neighbouring pages share a view, which is added once.
			position = position % builder.list.size();
			// Views already attached, such as a banner shared by neighbouring pages, are not added
			// a second time.
			if (bannerList.get(position).getParent() == null)
				container.addView(bannerList.get(position));
			return bannerList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			position = position % builder.list.size();
			// With only one or two banners, the same view can belong to neighbouring pages, so
			// it stays in the pager rather than leave a page still in use.
			if (bannerList.size() > 2)
				container.removeView(bannerList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getCount()
		{
			// Zero pages until there are banners; after that the count is effectively endless, so
			// the looping relies on the modulo above.
			return bannerList.size() == 0 ? 0 : Integer.MAX_VALUE;
		}
	};

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		super.setAdapter(adapter);
	}
	
	/**
	 * Builds one FIT_XY ImageView per banner, loads its image and restarts the timer.
	 */
	public void createBannerWithBuilder(Builder builder)
	{
		// Replaces the stored builder and drops the old views, so the pages are rebuilt from this
		// builder alone.
		this.builder = builder;
		bannerList.clear();
		for (int i = 0; i < builder.list.size(); i++)
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.load(getContext(), imageView, builder.list.get(i).image);
			bannerList.add(imageView);
		}
		// Tells the pager the page count went from 0 to Integer.MAX_VALUE, so it instantiates the
		// pages.
		adapter.notifyDataSetChanged();
		startTimer();
	}

	private void startTimer()
	{
		// With no banners the timer stays off, since there is nothing to advance.
		if (bannerList.size() > 0)
		{
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 5000L);
		}
	}

	private void stopTimer()
	{
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (bannerList.size() > 0)
			startTimer();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		stopTimer();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Holding a finger on the banner pauses the auto-advance; lifting it or a cancelled
		// gesture restarts the full 5-second delay.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			stopTimer();
		}else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
			startTimer();
		}
		return super.onTouchEvent(ev);
	}
}
