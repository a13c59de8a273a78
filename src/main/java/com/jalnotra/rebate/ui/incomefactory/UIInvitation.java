/*
 * Lists the invitation rewards of the user held in UserConfig as a paged table with four columns,
 * filled from getInvitationIncome. The adapter passes every call on to a RecyclerViewCompat, which
 * reads this class's loading flags, page and rows and calls back for refresh, load-more and the
 * first load; each of these ends in load(). load() fetches the current page, and its callback
 * appends rows to the shared list, advances page and marks the end once a page holds fewer or more
 * than 20 rows. onViewCreated(true) needs the view fields bound first.
 */
package com.jalnotra.rebate.ui.incomefactory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class UIInvitation implements FragmentFactory {

    /**
     * Raised in the request's onStart and cleared in onFinish; while true, load() sends nothing.
     */
    private boolean isLoading = false;

    /**
     * True once a page arrives whose size is not 20; load() stays idle until refreshData sets it
     * back to false.
     */
    private boolean isLoadAll = false;

    /**
     * 1-based page to request next; it moves forward only after a reply is handled, so retrying
     * after a failure asks for the same page.
     */
    private int    page    = 1;

    /**
     * Holds IncomeItem rows typed as Object; a page 1 reply empties it first, later replies add to
     * its end.
     */
    private List<Object> list = new ArrayList<>();

    private Context context;
    public UIInvitation(Context context) {
        this.context = context;
    }

    /**
     * Assigned by the view binder and nulled again when its bindings are cleared.
     */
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

    @Override
    public void onViewCreated(boolean first) {
        // Only the first creation sets the headings, the retry listener and the layout manager, so
        // none of them is added twice.
        if (first) {
            title1.setText("日期");
            title2.setText("好友");
            title3.setText("状态");
            title4.setText("返利");
            // Retrying from the network-error view calls load() with the page number unchanged.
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

    /**
     * Every callback goes through the viewCompat pre* methods; the list receives this adapter only
     * when the first page has arrived.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            viewCompat.preBindViewHolder(holder, position);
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



    /**
     * Connects RecyclerViewCompat to this class: its getters read the fields above, and its data
     * hooks all call load().
     */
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
            // The reset has to come before load(): otherwise a list that already reached its end
            // would never ask again, and the old rows would not be cleared.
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
            // The parent supplies layout params while attachToRoot false leaves attaching to the
            // RecyclerView; ViewHolder is abstract, hence the empty subclass.
            View v = LayoutInflater.from(context).inflate(R.layout.item_income_adapter,parent, false);
            return new RecyclerView.ViewHolder(v){};
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // No views are cached in the holder, so each bind looks up the four cells again.
            TextView tv1 = (TextView) holder.itemView.findViewById(R.id.item_income_item1);
            TextView tv2 = (TextView) holder.itemView.findViewById(R.id.item_income_item2);
            TextView tv3 = (TextView) holder.itemView.findViewById(R.id.item_income_item3);
            TextView tv4 = (TextView) holder.itemView.findViewById(R.id.item_income_item4);

            IncomeItem incomeItem = (IncomeItem) list.get(position);

            tv1.setText(DateCompat.getDateString(incomeItem.getCreate_at(),false));
            tv2.setText(incomeItem.getTrigger_name());
            tv3.setText(incomeItem.getMsg());
                // No sign check is made here: each value gets a + prefix and colorPrimary, so 3.00
                // shows as +3.00.
                tv4.setText("+" + incomeItem.getValue());
                tv4.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }

        @Override
        protected int getItemViewType(int position) {
            // Single row type for every position.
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
     * Nothing is paused or cancelled here, so a reply to a pending load() still reaches its
     * callbacks.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyView() {

    }

    private void load() {
        // Returns without a request while one is running or after the last page; the uid and
        // session id are read again on every call.
        if (isLoading || isLoadAll) return;
        String uid       = UserConfig.getInstance(context).getUid();
        String sessionId = UserConfig.getInstance(context).getSessionId();
        HTTPRebate.getInvitationIncome(uid, sessionId, page, new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onSuccess(Object object) {
                // Any exception here is handled as a failed load, and the list and flags keep their
                // earlier state.
                try {
                    JSONIncome income = (JSONIncome) object;
                    // page is still the number that was requested, so page 1 means a first load or
                    // a refresh and the old rows go.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(income.getData());
                    // After the bindings are cleared recyclerView is null, but the rows are still
                    // stored in list.
                    if (recyclerView != null) {
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // A page of exactly 20 rows means more may follow: 20 rows on page 1 leaves
                    // isLoadAll false and page 2 next, while 12 rows ends loading.
                    if (income.getData().size() != 20) {
                        isLoadAll = true;
                    }else{
                        isLoadAll = false;
                    }
                    page++;
                    viewCompat.onLoadPreFinish(true);
                }catch (Exception e) {
                    e.printStackTrace();
                    onFailed(e);
                }

            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Only a failure on page 1 raises the refresh error; later pages keep the rows
                    // already shown.
                    if (page == 1) {
                        viewCompat.callRefreshError();
                    }
                    viewCompat.onLoadPreFinish(false);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

                // Clearing this flag is what lets the next load() send a request.
                isLoading = false;
            }
        });
    }
}
