/*
 * Adds pull-to-refresh and paged load-more to a SuperRecyclerView, and supplies a footer row that
 * shows a loading, all-loaded or network-error state. The constructor styles the list and installs
 * the refresh and scroll listeners. Those listeners call back into the abstract hooks a subclass
 * implements for item count, loading state, load-all state and the actual data requests. An
 * adapter is expected to route item count, view types, holder creation and binding through
 * getCount, getItemViewType, onCreateFooterViewHolder and onBindViewHolder. The footer view and
 * its child views are shared state: onCreateFooterViewHolder creates them, and checkStatus and
 * setNetWorkError update them later.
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
import com.jalnotra.rebate.widget.MaterialProgressBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class SuperRecyclerViewCompat {
    public static final int PAGE_ITEM_MAX_COUNT = 20;
    public static enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID
    }

    private boolean canRefresh = false;
    private boolean canLoadMore = false;
    private int currentPage = 1;
    private View footerView = null;
    private boolean netWorkError;

    public SuperRecyclerViewCompat(final SuperRecyclerView superRecyclerView, boolean canRefresh, boolean canLoadmore) {
        // Turns off fading edges, scroll bars and the overscroll glow, so the list draws without
        // edge effects.
        superRecyclerView.getSwipeToRefresh().setVerticalFadingEdgeEnabled(false);
        superRecyclerView.getRecyclerView().setHorizontalFadingEdgeEnabled(false);
        superRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        superRecyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
        superRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // canLoadMore decides whether getCount reserves a footer row, so it is stored even when no
        // scroll listener is installed.
        this.canRefresh = canRefresh;
        this.canLoadMore = canLoadmore;

        if (canRefresh) {
            superRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull during a running load only hides the spinner, so a refresh does not
                    // start a second request. Otherwise the load-all state is reset first, so
                    // paging can begin again.
                    if (isLoadingData()) {
                        superRecyclerView.getSwipeToRefresh().setRefreshing(false);
                    } else {
                        resetLoadAll();
                        isLoadingData = true;
                        needRefreshData();
                    }
                }
            });
        }

        if (canLoadmore) {
            this.canLoadMore = canLoadmore;
            // This listener drives automatic paging. It runs on every scroll step, so the checks
            // below decide whether a request is actually made.
            superRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging stops once isLoadAll() reports true, and it is skipped while the
                    // subclass reports a load in progress.
                    if (!isLoadAll() && !isLoadingData()) {
                        isLoadingData = true;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager);
                        int totalItemCount = layoutManager.getItemCount();
                        // Loads the next page only when the last visible position is the last row
                        // or past it. No load runs while the error footer is shown.
                        if (totalItemCount > 0) {
                            // With 20 items plus the footer, totalItemCount is 21. A last visible
                            // position of 20 gives 1 and loads, while 19 gives 2 and waits. When
                            // nothing is visible the layout manager returns -1, which gives at
                            // least 2 and never loads.
                            if ((totalItemCount - lastVisibleItemPosition) <= 1 && errorLayout.getVisibility()!=View.VISIBLE) {
                                needLoadmoreData();
                            }
                        }
                    }
                }
            });
        }

    }
    /**
     * lastPage and lastLoadAllStatus are plain holders for callers; lastPage stays -1 until it is
     * set.
     */
    private int lastPage = -1;
    private boolean lastLoadAllStatus = false;

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean getLastLoadAllStatus() {
        return lastLoadAllStatus;
    }

    public void setLastLoadAllStatus(boolean lastLoadAllStatus) {
        this.lastLoadAllStatus = lastLoadAllStatus;
    }

    /**
     * References into the current footer view, replaced each time createFooterView inflates a new
     * one.
     */
    private MaterialProgressBar materialProgressBar;
    private TextView textView;
    private View normalLayout, errorLayout;

    /**
     * The footer is inflated once and reused while it is not attached to the window (a scrapped
     * holder's view stays attached); a second footer holder, created while the first is attached,
     * gets a new view, and the child references follow it.
     */
    private void createFooterView(Context context, ViewGroup parent) {
        if (footerView == null || ViewCompat.isAttachedToWindow(footerView)) {
            footerView = LayoutInflater.from(context)
                    .inflate(R.layout.footer_recycler_view, parent, false );
            materialProgressBar = (MaterialProgressBar) footerView.findViewById(R.id.footer_recycler_loading_progressbar);
            textView = (TextView) footerView.findViewById(R.id.footer_recycler_loading_text_view);
            normalLayout=footerView.findViewById(R.id.footer_recycler_loading_layout);
            errorLayout=footerView.findViewById(R.id.footer_recycler_load_error_layout);
            // Retry from the error footer. It is ignored while a load is running; otherwise it
            // restores the loading layout before asking for the next page again.
            footerView.findViewById(R.id.footer_recycler_load_error_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isLoadingData()) {
                        setNetWorkError(false);
                        needLoadmoreData();
                    }
                }
            });
        }
    }

    public void setLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }


    /**
     * GridLayoutManager is tested first because it extends LinearLayoutManager, and both branches
     * end in findLastVisibleItemPosition. Any other layout manager throws a RuntimeException.
     */
    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        LAYOUT_MANAGER_TYPE layoutManagerType;
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof GridLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
        } else if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
        } else {
            throw new RuntimeException(
                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Sets the footer spinner and text from isLoadAll(): the all-loaded state hides the spinner,
     * and any other state shows it with the loading text. It does nothing before a footer exists.
     * The footer only changes when this runs, so it must be called again after the load-all state
     * changes for the footer to follow.
     */
    public void checkStatus() {
        if (materialProgressBar != null && textView != null) {
            if (isLoadAll()) {
                materialProgressBar.setVisibility(View.GONE);
                textView.setText(textView.getContext().getString(R.string.loadall));
            } else {
                materialProgressBar.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext().getString(R.string.loading));
            }
        }
    }

    /**
     * An empty list reports 0 rows, so no footer appears on its own. Otherwise the footer adds one
     * row when load-more is enabled.
     */
    public int getCount() {
        if (getRecyclerViewItemCountWithOutFooterView() != 0) {
            // For example, 20 items with load-more on report 21 rows; with load-more off they
            // report 20.
            return getRecyclerViewItemCountWithOutFooterView() + (canLoadMore ? 1 : 0);
        } else {
            return 0;
        }
    }

    /**
     * Creates or reuses the footer view and syncs its text before wrapping it. For any other view
     * type it returns null, so the adapter must build its own holders for those types.
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder vh = null;
        if (type == ITEM_FOOTER) {
            createFooterView(viewGroup.getContext(), viewGroup);
            checkStatus();
            vh = new RecyclerFooterViewHolder(footerView);
        }
        return vh;
    }

    /**
     * Returns true for the footer holder so the adapter can skip its own binding, since the footer
     * has nothing to bind.
     */
    public boolean onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof RecyclerFooterViewHolder) {
            return true;
        }
        return false;
    }

    /**
     * The footer sits at the index just past the data rows: with 20 items, position 20 is
     * ITEM_FOOTER. The position > 0 test keeps position 0 of an empty list a normal row.
     */
    public int getItemViewType(int position) {
        int type = ITEM_NORMAL;
        if (position > 0 && position == getRecyclerViewItemCountWithOutFooterView() ) {
            type = ITEM_FOOTER;
        }
        return type;
    }

    /**
     * Number of data rows with the footer excluded; getCount and getItemViewType derive the footer
     * position from it.
     */
    public abstract int getRecyclerViewItemCountWithOutFooterView();

    /**
     * Called from pull-to-refresh after resetLoadAll, and only when isLoadingData() is false.
     */
    public abstract void needRefreshData();

    /**
     * Called when the list is scrolled to its last row or when the retry button is pressed.
     */
    public abstract void needLoadmoreData();

    /**
     * Gate checked before each refresh, scroll-triggered load and retry; while it is true, none of
     * them starts a new request.
     */
    public abstract boolean isLoadingData();

    public abstract void resetLoadAll();

    /**
     * When true, scrolling no longer requests pages and checkStatus shows the all-loaded text.
     */
    public abstract boolean isLoadAll();

    private static final int ITEM_NORMAL = 0;
    /**
     * -1 marks the footer row, and every data row gets ITEM_NORMAL, so adapter view types should
     * not reuse -1.
     */
    private static final int ITEM_FOOTER = -1;
    private boolean isLoadingData = false;
    private boolean isLoadAll = false;

    public class RecyclerFooterViewHolder extends RecyclerView.ViewHolder {
        public RecyclerFooterViewHolder(View itemView) {
            super(itemView);
        }
    }


   /**
    * Switches the footer between its loading layout and its error layout; while the error layout
    * is visible, scrolling does not load more. Before any footer exists, only the flag is stored.
    */
   public void setNetWorkError(boolean error){
       this.netWorkError=error;
       if(footerView!=null){
           if(error){
               normalLayout.setVisibility(View.GONE);
               errorLayout.setVisibility(View.VISIBLE);
           }else{
               normalLayout.setVisibility(View.VISIBLE);
               errorLayout.setVisibility(View.GONE);
           }
       }
   };
}
