/*
 * Shows a paged list of recharge income records under four column headers. onViewCreated
 * configures the list and hands control to a RecyclerViewCompat helper, whose callbacks call load
 * for the first fetch, for refresh and for load-more. load requests one page with the stored user
 * id and session id, appends the records to list, attaches or refreshes the adapter and advances
 * page. The flags isLoading and isLoadAll are shared by load and the helper, and keep a new
 * request from starting while one runs or after the last page.
 */
package com.jalnotra.rebate.ui.incomefactory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.user.income.IncomeItem;
import com.jalnotra.rebate.bean.user.income.JSONIncome;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.util.DateCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class UIRecharge implements FragmentFactory {

    private Context context;

    /**
     * isLoading is set in the request's onStart and cleared in onFinish; isLoadAll is set once a
     * page returns other than 20 records and is cleared by refreshData.
     */
    private boolean isLoading =false,isLoadAll = false;
    /**
     * One-based number of the next page to request; it advances after each successful page and is
     * reset to 1 on refresh.
     */
    private int page = 1;

    @BindView(R.id.frag_income_text_index1)
    TextView title1;
    @BindView(R.id.frag_income_text_index2)
    TextView title2;
    @BindView(R.id.frag_income_text_index3)
    TextView title3;
    @BindView(R.id.frag_income_text_index4)
    TextView title4;

    @BindView(R.id.income_recycler_view)
    JalnoTraRecyclerView recyclerView;

    /**
     * Holds the IncomeItem objects from all pages loaded so far, in page order; it is cleared only
     * when page 1 succeeds.
     */
    private List<Object> list = new ArrayList<>();

    public UIRecharge(Context context) {
        this.context = context;
    }

    /**
     * Each adapter method forwards to a viewCompat pre* method; viewCompat is declared below, but
     * it is read only when the list calls the adapter, and by then construction has set it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewCompat.preCreateViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            viewCompat.preBindViewHolder(holder,position);
        }

        @Override
        public int getItemCount() {
            return viewCompat.preGetItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return viewCompat.preGetItemViewType(position);
        }
    };

    private RecyclerViewCompat viewCompat = new RecyclerViewCompat() {
        @Override
        protected boolean isLoading() {
            return isLoading;
        }

        @Override
        protected boolean isLoadAll() {
            return isLoadAll;
        }

        @Override
        protected void firstGetData() {
            load();
        }

        @Override
        protected void setRefreshing(boolean isRefreshing) {
            recyclerView.setRefreshing(isRefreshing);
        }

        @Override
        protected void refreshData() {
            // Refresh restarts at page 1 with isLoadAll cleared, because load returns at once
            // while isLoadAll is set.
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {

        }

        @Override
        protected void loadmoreData() {
            load();
        }

        @Override
        protected int getCurrentPage() {
            return page;
        }


        @Override
        protected SuperRecyclerView getSuperRecyclerView() {
            return recyclerView;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_income_adapter,parent,false);
            return new RecyclerView.ViewHolder(v){};
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tv1 = holder.itemView.findViewById(R.id.item_income_item1);
            TextView tv2 = holder.itemView.findViewById(R.id.item_income_item2);
            TextView tv3 = holder.itemView.findViewById(R.id.item_income_item3);
            TextView tv4 = holder.itemView.findViewById(R.id.item_income_item4);

            // Each row is cast to IncomeItem and indexed straight into list, since this list has a
            // single view type and no header row.
            IncomeItem incomeItem = (IncomeItem) list.get(position);
            tv1.setText(DateCompat.getDateString(incomeItem.getCreate_at(),false));
            // A missing or empty game name falls back to a fixed label.
            tv2.setText(TextUtils.isEmpty(incomeItem.getGame())?"示例娱乐中心":incomeItem.getGame());
            tv3.setText(""+incomeItem.getCharge_value());
            // The rebate value is shown with a leading plus sign and in the primary colour.
            tv4.setText("+"+incomeItem.getValue());
            tv4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        @Override
        protected int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected int getItemCount() {
            return list.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

        }
    };



    /**
     * Setup runs only when firstShow is true. Otherwise the headers, layout manager and retry
     * listener are never configured and no first load is started.
     */
    @Override
    public void onViewCreated(boolean firstShow) {
        if (firstShow){
            title1.setText("日期");
            title2.setText("游戏名");
            title3.setText("充值");
            title4.setText("返利");
            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            viewCompat.init(false,true);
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

    /**
     * Does nothing while a request is running or after the last page; otherwise it reads the user
     * id and session id afresh and requests the current page.
     */
    private void load(){
        if (!isLoading && !isLoadAll){
            String uid = UserConfig.getInstance(context).getUid();
            String sid = UserConfig.getInstance(context).getSessionId();

            HTTPRebate.getRechargeIncome(uid, sid, page, new HTTPRebate.HTTPCallBack() {

                @Override
                public void onStart() {
                    isLoading = true;
                }

                @Override
                public void onSuccess(Object object) {

                    try {
                        JSONIncome income = (JSONIncome) object;
                        // Page 1 replaces the list, so a refresh drops the old rows; later pages
                        // append to it.
                        if (page == 1)
                            list.clear();
                        list.addAll(income.getData());
                        // The adapter is attached on the first successful page and only notified
                        // of changes after that.
                        if (recyclerView != null){
                            if (recyclerView.getAdapter() == null)
                                recyclerView.setAdapter(adapter);
                            else
                                adapter.notifyDataSetChanged();
                        }
                        // A page size other than 20 is treated as the last page.
                        if (income.getData().size() != 20)
                            isLoadAll = true;
                        else
                            isLoadAll = false;
                        // For example, page 1 returning 20 records keeps isLoadAll false and moves
                        // page to 2; if page 2 then returns 7, isLoadAll becomes true and further
                        // load calls do nothing until refreshData.
                        page++;

                        viewCompat.onLoadPreFinish(true);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception while reading the response, such as a failed cast, takes
                        // the same path as a network failure.
                        onFailed(e);
                    }

                }

                @Override
                public void onFailed(Throwable t) {
                    try {
                        // Only a failure on page 1 is reported as a refresh error, and either way
                        // the helper is told the load did not succeed.
                        if (page == 1)
                            viewCompat.callRefreshError();
                        viewCompat.onLoadPreFinish(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing isLoading here lets the next load go ahead after either outcome.
                    isLoading = false;
                }

            });
        }
    }
}
