/*
 * Adapter helper that adds pull-to-refresh and a "load more" footer on top of a SuperRecyclerView.
 * An adapter forwards its create, bind, recycle, view-type and count calls to the pre* methods.
 * These methods add one footer row with view type -1 and pass every other row to the abstract
 * subclass callbacks. init must be called once; it sets up the refresh and scroll listeners,
 * records page and isLoadAll, then calls firstGetData. The subclass reports each load result
 * through onLoadPreFinish, which switches the footer between its normal and error layouts and
 * stops the refresh spinner.
 */
package com.jalnotra.rebate.util;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.MaterialProgressBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
* recycler view的兼容版本
* 需要手动调用init(boolean, boolean)方法
* 第一个参数表示是否需要下拉刷新，第二个表示是否需要加载更多
* 最后需要实现firstGetData方法实现第一次加载数据。
**/
public abstract class RecyclerViewCompat {
	
	/**
	 * Used only by getLastVisibleItemPosition to choose which layout manager cast to apply.
	 */
	public static enum LAYOUT_MANAGER_TYPE {
		LINEAR,
		GRID,
	};
	
	public static final int MAX_PAGE_ITEM_COUNT = 20;
	/** 底部加载更多布局 */
	private View footerView;
	/** 网络异常，正常加载更多布局 */
	private View errorLayout;
	/**
	 * The footer child views are assigned only in createFooterView, so they stay null until the
	 * footer row has been created at least once.
	 */
	private View normalLayout;
	private TextView textView;
	private MaterialProgressBar materialProgressBar;
	// 是否需要更多刷新
	private boolean more = false;
	/**
	 * Optional extra listener that receives each scroll event. Events are forwarded only if init
	 * enabled load-more, because that is where the internal listener is installed.
	 */
	private RecyclerView.OnScrollListener scrollListener;
	// 加载成功的页数
	private int page = -1;
	// 加载成功是否加载完毕
	private boolean isLoadAll = false;
	
	/**
	 * The field is read on every scroll event, so the listener can be set before or after init.
	 */
	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		scrollListener = listener;
	}
	
	
	/**
	 * 使用此方法转向onCreateViewHolder
	 * @param parent
	 * @param viewType
	 * @return
	 */
	public RecyclerView.ViewHolder preCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// -1 is the footer view type produced by preGetItemViewType, so a subclass's
		// getItemViewType must not return -1.
		if(viewType == -1) {
			createFooterView(parent.getContext(), parent);
			holder = new RecyclerFooterViewHolder(footerView);
		} else {
			holder = onCreateViewHolder(parent, viewType);
		}
		return holder;
	}
	
	
	/**
	 * 使用此方法转向onBindViewHolder
	 */
	public void preBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer holders are never passed on to the subclass; their content is set by
		// createFooterView and onLoadPreFinish instead.
		if(!(holder instanceof RecyclerFooterViewHolder)) {
			onBindViewHolder(holder, position);
		}
	}
	
	/**
	 * 使用此方法转向onViewRecycled
	 * @param holder
	 */
	public void preViewRecycled(RecyclerView.ViewHolder holder) {
		if(!(holder instanceof RecyclerFooterViewHolder)) {
			onViewRecycled(holder);
		}
	}
	
	/**
	 * 使用此方法转向getItemViewType
	 * @param position
	 * @return
	 */
	public int preGetItemViewType(int position) {
		// With load-more enabled, the position equal to getItemCount() is the extra slot added by
		// preGetItemCount. For example, with 20 items, positions 0 to 19 use the subclass type and
		// position 20 returns -1. The position > 0 check keeps an empty list from getting a footer
		// type.
		return !more ? getItemViewType(position) : (position > 0 && position == 
				getItemCount() ?  -1 : getItemViewType(position));
	}
	
	/**
	 * 展开加载更多布局定义
	 * @param context
	 */
	private void createFooterView(Context context, ViewGroup parent) {
		// Inflates a new footer when none exists yet, or when the existing one is still attached,
		// because one View can have only one parent. A detached footer is reused along with its
		// child references.
		if (footerView == null || ViewCompat.isAttachedToWindow(footerView)) {
			footerView = LayoutInflater.from(context).inflate(R.layout.footer_recycler_view,
				parent, false);
			materialProgressBar = 
				(MaterialProgressBar) footerView.findViewById(R.id.footer_recycler_loading_progressbar);
			textView = (TextView) footerView.findViewById(R.id.footer_recycler_loading_text_view);
			normalLayout = footerView.findViewById(R.id.footer_recycler_loading_layout);
			errorLayout = footerView.findViewById(R.id.footer_recycler_load_error_layout);
			footerView.findViewById(R.id.footer_recycler_load_error_button)
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Retry taps are ignored while a load is already running.
						if(!isLoading()) {
							loadmoreData();
						}
					}
				});
		}
		// Sets the footer text from the subclass's current isLoadAll.
		if(isLoadAll()) {
			normalLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			textView.setText("已经加载全部数据");
			materialProgressBar.setVisibility(View.GONE);
		} else {
			textView.setText("正在努力加载...");
			materialProgressBar.setVisibility(View.GONE);
		}
	}
	
	public void init(boolean isNeedRefresh, boolean isNeedLoadMore) {
		// Must be set before the first count and view-type queries so that the footer slot is
		// included.
		more = isNeedLoadMore;
		// If the view is null, no listeners are set and firstGetData is never called.
		if(getSuperRecyclerView() != null) {
			if(isNeedRefresh) {
				getSuperRecyclerView().setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A pull during a running load only stops the spinner; no second load
						// starts.
						if(isLoading()) {
							if(getSuperRecyclerView() != null && getSuperRecyclerView().getSwipeToRefresh() != null) {
								getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
							}
						} else {
							// Records page and isLoadAll before refreshing so that
							// callRefreshError can report the state from before the refresh.
							page = getCurrentPage();
							isLoadAll = isLoadAll();
							refreshData();
						}
					}
				});
			}
			if(isNeedLoadMore) {
				getSuperRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						if(scrollListener != null) {
							scrollListener.onScrollStateChanged(recyclerView, newState);
						}
					}
					
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						if (scrollListener != null) {
							scrollListener.onScrolled(recyclerView,dx,dy);
						}
						if (isLoadAll() || isLoading()) {
							return;
						}
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
						int lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager);
						// The layout manager's count includes the footer row. For example, with 20
						// items plus the footer, the total is 21; when the last visible position
						// is 20, 21 - 20 = 1 and a load starts. While the error layout is showing,
						// scrolling no longer loads more, and only the retry button does.
						int totalItemCount = layoutManager.getItemCount();
						// 滚动到底部且未处于网络错误状态时加载更多
						if (totalItemCount > 0
								&& totalItemCount - lastVisibleItemPosition <= 1
								&& errorLayout.getVisibility() != View.VISIBLE) {
							loadmoreData();
						}
					}
				});
			}
			// Takes the same snapshot as a refresh, then starts the first load.
			page = getCurrentPage();
			isLoadAll = isLoadAll();
			firstGetData();
		}
	}
	
	/**
	 * 在列表加载数据之前调用此方法进行预处理
	 */
	public void onLoadPreStart() {
	}
	
	/**
	 * 清除加载更多的布局或者将布局设置为网络错误
	 * @param success
	 */
	public void onLoadPreFinish(boolean success) {
		if(!success) {
			// With no adapter or no items there is no footer to show, so the whole view is
			// switched to its network-error state. This cast requires the view to be a
			// JalnoTraRecyclerView.
			if(getSuperRecyclerView().getAdapter() == null || getItemCount() == 0) {
				((JalnoTraRecyclerView) getSuperRecyclerView()).setNetWorkEnable(false);
			} else {
				// These are null if no footer row has been created yet, and the footer step is
				// then skipped.
				if(normalLayout != null && errorLayout != null) {
					errorLayout.setVisibility(View.VISIBLE);
					normalLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if(normalLayout != null && errorLayout != null) {
				normalLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				if(isLoadAll()) {
					textView.setText("已经加载全部数据");
					materialProgressBar.setVisibility(View.GONE);
				} else {
					textView.setText("正在努力加载...");
					materialProgressBar.setVisibility(View.GONE);
				}
			}
		}
		// Stops the swipe spinner after every load, whether it succeeded or failed.
		if(getSuperRecyclerView() != null && getSuperRecyclerView().getSwipeToRefresh() != null) {
			getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
		}
	}
	
	private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
		int lastVisibleItemPosition = -1;
		LAYOUT_MANAGER_TYPE layoutManagerType;
		if (layoutManager instanceof GridLayoutManager) {
			layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
		} else if (layoutManager instanceof LinearLayoutManager) {
			layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
		} 
		else {
			// Any other layout manager, such as StaggeredGridLayoutManager, makes this throw from
			// inside the scroll listener.
			throw new RuntimeException(
					"Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
		}

		switch (layoutManagerType) {
			case LINEAR:
				lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
						.findLastVisibleItemPosition();
				break;
			case GRID:
				lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
						.findLastVisibleItemPosition();
				break;
		}
		return lastVisibleItemPosition;
	}
	
	/**
	 * 使用此方法获取预处理的list size
	 * @return
	 */
	public int preGetItemCount() {
		// Adds the footer slot only when load-more is on and at least one item exists. For
		// example, 0 items gives 0 and 20 items gives 21.
		return getItemCount() + ((more && getItemCount() != 0) ? 1 : 0);
	}

	
	/**
	 * 第一次加载数据，由init调用
	 */
	protected abstract void firstGetData();
	
	// 是否正在更新某页数据
	protected abstract boolean isLoading();
	// 返回recycler view
	protected abstract SuperRecyclerView getSuperRecyclerView();
	// 返回需要加载数据的页数
	protected abstract int getCurrentPage();
	// 设置刷新
	protected abstract void setRefreshing(boolean isRefresh);
	// 刷新数据
	protected abstract void refreshData();
	// 加载更多数据
	protected abstract void loadmoreData();
	// 是否已经加载全部
	protected abstract boolean isLoadAll();
	
	
	// 原oncreateviewholder
	protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
	// 原onbindviewholder
	protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
	// 原getitemviewtype
	protected abstract int getItemViewType(int position);
	// 原view recycled
	public abstract void onViewRecycled(RecyclerView.ViewHolder holder);
	// 新的getitemcount
	protected abstract int getItemCount();
	// 刷新出错时的回调
	protected abstract void onRefreshingError(int page, boolean isLoadAll);
	
	
	/**
	 * Passes the page and isLoadAll values recorded at the last init or refresh, not the current
	 * ones.
	 */
	public void callRefreshError() {
		onRefreshingError(page, isLoadAll);
	}
	
	
	/**
	 * Marker type that lets the pre* methods recognise the footer row; as an inner class, it holds
	 * a reference to the enclosing instance.
	 */
	public class RecyclerFooterViewHolder extends RecyclerView.ViewHolder {
		public RecyclerFooterViewHolder(View itemView) {
			super(itemView);
		}
	}
	
}
