/*
 * Builds the news tab from a tab strip, a ViewPager with four empty placeholder pages, and four
 * lists. Each list has a RecyclerData holder in its tag and a NewsRecyclerCompat. Selecting a page
 * hides the old list, shows the new one and loads it if it has no adapter yet. loadData fetches
 * one page per request into the holder. On the first success it attaches a NewsAdapter, which
 * sends every callback to the matching compat, and the compat binds rows from the holder's list.
 * onViewCreated must run after the views are bound, and it sets up everything only while the pager
 * has no adapter.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.main.GSONNews;
import com.jalnotra.rebate.bean.main.news.JSONNews;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.NewsWebActivity;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment content for the news tab: four tabs, each backed by its own JalnoTraRecyclerView, data
 * holder and compat. The pager only drives the tab strip; its pages are empty placeholder views,
 * and the visible list is chosen by toggling visibility.
 */
public class UINews implements FragmentFactory, ConstantCompat {

    @BindView(R.id.frag_main_tab_news_viewpager)
    ViewPager viewPager;

    @BindView(R.id.frag_main_tab_news_pager_flag)
    TabLayout tabLayout;

    @BindView(R.id.frag_main_tab_news_recycler1)
    JalnoTraRecyclerView recyclerView1;
    @BindView(R.id.frag_main_tab_news_recycler2)
    JalnoTraRecyclerView recyclerView2;
    @BindView(R.id.frag_main_tab_news_recycler3)
    JalnoTraRecyclerView recyclerView3;
    @BindView(R.id.frag_main_tab_news_recycler4)
    JalnoTraRecyclerView recyclerView4;

    /**
     * This is the 0-based position of the visible list, from 0 to 3, and it indexes the array in
     * selectRecyclerView. It starts at 0, so the first list is taken to be the one shown at first.
     */
    private int currentPage = 0;
    /**
     * Holds the pager's placeholder pages, and its size is the pager's page count.
     */
    private List<View> list = new ArrayList<>();

    /**
     * Each page is a placeholder view that is added to and removed from the pager. The pages carry
     * no content; they exist only so the tab strip gets positions and titles.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array is rebuilt on each call and has four entries, so positions 0 to 3 are
            // valid, which matches the four placeholders from createList.
            String[] titles = {context.getString(R.string.news_tab1),
                    context.getString(R.string.news_tab2),
                    context.getString(R.string.news_tab3),
                    context.getString(R.string.news_tab4)};
            return titles[position];
        }
    };

    private Context context;

    /**
     * This context is used for strings, layout managers, row inflation, image loading and starting
     * the news page.
     */
    public UINews(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(boolean firstShow) {

        // A null adapter marks the first setup, so later calls leave listeners, tags and compats
        // as they are.
        if (viewPager.getAdapter() == null) {
            //创建ViewPager对应的List
            if (list.size() == 0)
                createList();
            //禁止 OverScroll
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 设置适配器
            viewPager.setAdapter(pagerAdapter);
            // 设置Tab和ViewPager关联
            tabLayout.setupWithViewPager(viewPager);
            // Call Page Selected
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Changing pages only switches which list is visible; the pager pages
                    // themselves stay empty.
                    selectRecyclerView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 设置 LayoutManager
            recyclerView1.setLayoutManager(new LinearLayoutManager(context));
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
            recyclerView3.setLayoutManager(new LinearLayoutManager(context));
            recyclerView4.setLayoutManager(new LinearLayoutManager(context));
            // 保存对应的数据对象
            recyclerView1.setTag(new RecyclerData(1));
            // Tag indexes run from 1 to 4, matching the NewsAdapter switch. The tags must be set
            // before the compats below are built, because the NewsRecyclerCompat constructor reads
            // RecyclerData from the tag.
            recyclerView2.setTag(new RecyclerData(2));
            recyclerView3.setTag(new RecyclerData(3));
            recyclerView4.setTag(new RecyclerData(4));
            // 设置 RecyclerViewCompat
            recyclerCompat1 = new NewsRecyclerCompat(recyclerView1);
            recyclerCompat1.init(true, true);
            recyclerCompat2 = new NewsRecyclerCompat(recyclerView2);
            recyclerCompat2.init(true, true);
            recyclerCompat3 = new NewsRecyclerCompat(recyclerView3);
            recyclerCompat3.init(true, true);
            recyclerCompat4 = new NewsRecyclerCompat(recyclerView4);
            recyclerCompat4.init(true, true);
            // retry loading when the network error view is clicked
            recyclerView1.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry uses the refresh path, so it works even when the list was marked
                    // fully loaded. It does not reset the page, so it requests the page that
                    // failed.
                    loadData(recyclerView1, true);
                }
            });
            recyclerView2.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(recyclerView2, true);
                }
            });
            recyclerView3.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(recyclerView3, true);
                }
            });
            recyclerView4.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(recyclerView4, true);
                }
            });
        }

    }

    private void selectRecyclerView(int position) {
        if (position != currentPage) {
            // The array order matches the page positions, so position 2 is recyclerView3.
            JalnoTraRecyclerView[] viewList = {recyclerView1, recyclerView2, recyclerView3, recyclerView4};
            // Visibility changes before loadData, because loadData does nothing for a list that is
            // not visible.
            viewList[currentPage].setVisibility(View.GONE);
            viewList[position].setVisibility(View.VISIBLE);
            // An adapter is set only after a successful load, so a list whose first load failed
            // tries again each time it is selected.
            if (viewList[position].getAdapter() == null) {
                loadData(viewList[position], false);
            }
            currentPage = position;
        }
    }


    private void createList() {
        // Four placeholders give four pages, one for each list and title.
        for (int i = 0; i < 4; i++) {
            View view = new View(context);
            list.add(view);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyView() {

    }


    // RecyclerViewCompat

    private NewsRecyclerCompat recyclerCompat1;
    private NewsRecyclerCompat recyclerCompat2;
    private NewsRecyclerCompat recyclerCompat3;
    private NewsRecyclerCompat recyclerCompat4;

    /**
     * Matches by reference and returns null for any view other than the four lists.
     */
    private RecyclerViewCompat getCompat(JalnoTraRecyclerView recyclerView) {
        return recyclerView == recyclerView1 ? recyclerCompat1 :
                recyclerView == recyclerView2 ? recyclerCompat2 :
                        recyclerView == recyclerView3 ? recyclerCompat3 :
                                recyclerView == recyclerView4 ? recyclerCompat4 : null;

    }

    /**
     * Requests the holder's current page for its index and reports start and finish to the compat.
     * On success it clears the list when the page is 1, appends the items, attaches or refreshes
     * the adapter and advances the page.
     */
    private void loadData(final JalnoTraRecyclerView recyclerView, boolean isRefresh) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            final RecyclerData data = (RecyclerData) recyclerView.getTag();
            final RecyclerViewCompat viewCompat = getCompat(recyclerView);

            // A refresh goes ahead unless a load is already running. A normal load also needs the
            // list not to be fully loaded. For example, with isRefresh false, isLoading false and
            // isLoadAll true, the first part is false, so nothing is requested.
            if ((isRefresh || (!data.isLoading && !data.isLoadAll)) && (!isRefresh || !data.isLoading))
                HTTPRebate.getNewsPageList(data.index, data.page, new HTTPRebate.HTTPCallBack() {

                    // The outcome of this request, set by onSuccess or onFailed and passed to the
                    // compat in onFinish.
                    boolean success = false;

                    @Override
                    public void onStart() {
                        // The flag stays true from here until onFinish, which blocks overlapping
                        // loads in the check above.
                        data.isLoading = true;
                        success = false;
                        viewCompat.onLoadPreStart();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        JSONNews jsonNews = (JSONNews) object;
                        // A null response or null data leaves success false, so onFinish reports a
                        // failure and the page does not advance.
                        if (jsonNews != null && jsonNews.getData() != null) {

                            // refresh the data list
                            if (data.page == 1)
                                data.list.clear();
                            // add new data
                            data.list.addAll(jsonNews.getData());
                            // set adapter to the recyclerView
                            if (recyclerView.getAdapter() == null) {
                                // The adapter is created only here, which is why
                                // selectRecyclerView treats a null adapter as not yet loaded.
                                recyclerView.setAdapter(new NewsAdapter(data.index));
                            } else {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            // add the page and load More status
                            data.page++;
                            // Pages are expected to hold 20 items. Any other size, including an
                            // empty page, marks the end.
                            if (jsonNews.getData().size() != 20)
                                data.isLoadAll = true;

                            // A full page gives, for example, page 3 becoming 4 with isLoadAll
                            // still false, so the next load-more asks for page 4.
                            success = true;
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        success = false;
                        // Only a failure on the first page calls callRefreshError; a failed
                        // load-more is reported only through onLoadPreFinish(false).
                        if (data.page == 1) {
                            viewCompat.callRefreshError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clearing isLoading here lets the next refresh or load-more through the
                        // check in loadData.
                        data.isLoading = false;
                        viewCompat.onLoadPreFinish(success);
                    }

                });
        }

    }

    // RecyclerData
    private class RecyclerData {
        // The Index of the RecyclerView
        int index = 0;
        // 初始化数据
        int page = 1;
        /**
         * True while a request for this list is running.
         */
        boolean isLoading = false;
        /**
         * Set after a page whose size is not 20 and cleared by refreshData, and it blocks
         * non-refresh loads.
         */
        boolean isLoadAll = false;
        // data list
        List<Object> list = new ArrayList<>();

        /**
         * The index, from 1 to 4, is sent to getNewsPageList and also picks the compat in
         * NewsAdapter.
         */
        public RecyclerData(int index) {
            this.index = index;
        }
    }

    // Compat
    private class NewsRecyclerCompat extends RecyclerViewCompat {

        JalnoTraRecyclerView jalnoTraRecyclerView;

        /**
         * This is the same object loadData reads from the tag, so the compat and loadData share
         * page, flags and items.
         */
        RecyclerData recyclerData;

        public NewsRecyclerCompat(JalnoTraRecyclerView jalnoTraRecyclerView) {
            this.jalnoTraRecyclerView = jalnoTraRecyclerView;
            this.recyclerData = ((RecyclerData) this.jalnoTraRecyclerView.getTag());
        }

        @Override
        protected boolean isLoading() {
            return recyclerData.isLoading;
        }

        @Override
        protected boolean isLoadAll() {
            return recyclerData.isLoadAll;
        }

        @Override
        protected void firstGetData() {
            loadData(jalnoTraRecyclerView, false);
        }

        @Override
        protected void setRefreshing(boolean isRefreshing) {
            jalnoTraRecyclerView.setRefreshing(isRefreshing);
        }

        @Override
        protected void refreshData() {
            // Resetting to page 1 makes a successful response clear the old items. For example,
            // page 4 becomes 1, the refreshed first page replaces the list, and page becomes 2.
            recyclerData.page = 1;
            recyclerData.isLoadAll = false;
            loadData(jalnoTraRecyclerView, true);
        }

        @Override
        protected void onRefreshingError(int page, boolean isAll) {
            // Sets the page and end flag to the values the compat passes in, replacing the values
            // refreshData reset.
            recyclerData.page = page;
            recyclerData.isLoadAll = isAll;
        }

        @Override
        protected void loadmoreData() {
            // Uses the non-refresh path, so it does nothing once isLoadAll is set or while a load
            // is running.
            loadData(jalnoTraRecyclerView, false);

        }

        @Override
        protected int getCurrentPage() {
            return recyclerData.page;
        }

        @Override
        protected SuperRecyclerView getSuperRecyclerView() {
            return jalnoTraRecyclerView;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_adapter_news, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // show data

            ImageLoader.load(context, (ImageView) holder.itemView.findViewById(R.id.item_news_image),
                    GSONNews.getNewsImage(recyclerData.list.get(position)),
                    R.drawable.shape_default_loading_image, R.drawable.shape_default_loading_image);

            ((TextView) holder.itemView.findViewById(R.id.item_news_title)).setText(GSONNews.getNewsTitle(recyclerData.list.get(position)));

            ((TextView) holder.itemView.findViewById(R.id.item_news_count)).setText(GSONNews.getNewsViews(recyclerData.list.get(position)));

            ((TextView) holder.itemView.findViewById(R.id.item_news_time)).setText(GSONNews.getNewsTime(recyclerData.list.get(position)));

            // set click

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the news in NewsWebActivity
                    Intent intent = new Intent(context, NewsWebActivity.class);
                    // The extra keys are used exactly as written, so the receiving activity must
                    // read the same strings.
                    intent.putExtra("InetntTitleName", GSONNews.getNewsTitle(recyclerData.list.get(position)));
                    intent.putExtra("IntentUrl",GSONNews.getNewsUrl(recyclerData.list.get(position)));
                    context.startActivity(intent);
                }
            });

        }

        @Override
        protected int getItemViewType(int position) {
            // All rows use the single layout from onCreateViewHolder, so one view type is enough.
            return 0;
        }

        @Override
        protected int getItemCount() {
            return recyclerData.list.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

        }
    }


    // Adapter
    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The index runs from 1 to 4 and selects this adapter's compat, and it matches the
         * RecyclerData index it was built with.
         */
        int index = 0;

        public NewsAdapter(int index) {
            this.index = index;
        }

        /**
         * The switch has no default, so an index outside 1 to 4 returns null.
         */
        private RecyclerViewCompat getRecyclerViewCompat() {
            RecyclerViewCompat compat = null;

            switch (index) {
                case 1:
                    compat = recyclerCompat1;
                    break;
                case 2:
                    compat = recyclerCompat2;
                    break;
                case 3:
                    compat = recyclerCompat3;
                    break;
                case 4:
                    compat = recyclerCompat4;
                    break;
            }

            return compat;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter holds no data. Each callback goes to the compat's pre methods, and the
            // item count comes from preGetItemCount.
            return getRecyclerViewCompat().preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            getRecyclerViewCompat().preBindViewHolder(holder, position);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            getRecyclerViewCompat().preViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return getRecyclerViewCompat().preGetItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getRecyclerViewCompat().preGetItemViewType(position);
        }
    }
}
