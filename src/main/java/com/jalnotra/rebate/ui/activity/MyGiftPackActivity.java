/*
 * Shows the signed-in user's gift packs as a paged list, where each row gives an icon, the game
 * and pack name, the validity period and the card number, plus a button that copies the card
 * number to the clipboard. The RecyclerView adapter forwards its calls to viewCompat, whose
 * firstGetData, refreshData and loadmoreData hooks all end in load. load asks HTTPRebate for the
 * current page and, on success, fills list, sets isLoadAll and attaches or refreshes the adapter.
 * The fields isLoading, isLoadAll, page and list are shared by load, its callback and viewCompat's
 * hooks.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.user.gift.JSONMyGift;
import com.jalnotra.rebate.bean.user.gift.MyGiftItem;
import com.jalnotra.rebate.bus.BusMessage;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 我的礼包
 */
public class MyGiftPackActivity extends AppActivity {

    @BindView(R.id.act_my_gift_pack_recycler_view)
    JalnoTraRecyclerView recyclerView;
    private List<MyGiftItem> list = new ArrayList<>();
    /**
     * Each method forwards to viewCompat's pre* variant. viewCompat is read only when the adapter
     * is called, not when the adapter is built, so declaring it further down works.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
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
     * True between the request's onStart and onFinish; while it is set, load returns at once.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back smaller than a full page, and load does nothing while it holds.
     * refreshData clears it.
     */
    private boolean isLoadAll = false;
    /**
     * The page load asks for: each successful load advances it, refreshData sets it back to 1 and
     * onRefreshingError restores it; list.clear runs only while it is 1.
     */
    private int page = 1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_my_gift_pack);
        }
    }

    @Override
    protected void initViewsData() {

        // The layout manager, viewCompat.init and the network-error listener are set up only while
        // no adapter is attached, which stays so until the first successful load.
        if (recyclerView.getAdapter() == null) {
            final LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);
            viewCompat.init(true, true);


            // Tapping the network-error view asks for the same page again, because page moves on
            // only after a success.
            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
        }
    }

    @OnClick(R.id.layout_recycler_empty_text)
    void gotoGiftFragment() {
        BusMessage msg = new BusMessage();
        // MainActivity subscribes to this message and opens its gift page.
        msg.what = BusMessage.WM_GOTO_FRAGMENT_GIFT;
        EventBus.getDefault().post(msg);
        finish();
    }

    /**
     * Hooks that viewCompat calls to read the loading state, start loads and build rows. Every
     * loading path goes through load, so its isLoading/isLoadAll guard covers all of them.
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
        protected void setRefreshing(boolean refreshing) {
            recyclerView.setRefreshing(refreshing);
        }

        @Override
        protected void refreshData() {
            // Going back to page 1 makes the next successful load clear list before adding, and
            // clearing isLoadAll lets load run again.
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int _page, boolean _isLoadAll) {
            // Writes back the page and isLoadAll values that viewCompat passes in, without
            // starting a request.
            page = _page;
            isLoadAll = _isLoadAll;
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
            View v = LayoutInflater.from(MyGiftPackActivity.this).inflate(R.layout.adapter_my_gitfs, parent, false);
            // The copy listener is set once per created row. It reads the row position from the
            // tag that setData stores on each bind, so a recycled row copies the card it currently
            // shows.
            v.findViewById(R.id.adapter_my_gifts_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: after binding position 4 the tag is 4, and the card of list.get(4)
                    // is copied.
                    int position = (int) v.getTag();
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(list.get(position).getCard());
                    SingleToast.makeText(MyGiftPackActivity.this, "卡号复制成功", Toast.LENGTH_SHORT).show();
                }
            });
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            setData(holder.itemView, position);
        }

        private void setData(View v, int position) {
            ImageView icon = (ImageView) v.findViewById(R.id.adapter_my_gifts_icon);
            TextView name = (TextView) v.findViewById(R.id.adapter_my_gifts_name);
            TextView time = (TextView) v.findViewById(R.id.adapter_my_gifts_time);
            TextView card_no = (TextView) v.findViewById(R.id.adapter_my_gifts_card_no);

            ImageLoader.load(MyGiftPackActivity.this, icon, list.get(position).getPic(), R.mipmap.ic_jalnotra_logo_grey
                    , R.mipmap.ic_jalnotra_logo_grey);
            // Game and pack name are joined with no separator; for example, "A" and "B" show as
            // "AB".
            name.setText(list.get(position).getGame() + list.get(position).getName());

            time.setText("有效期:" + list.get(position).getValidstartime() + "至" + list.get(position).getValidendtime());
            card_no.setText(list.get(position).getCard());
            v.findViewById(R.id.adapter_my_gifts_copy).setTag(position);
        }

        @Override
        protected int getItemViewType(int position) {
            // All gift rows share one layout, so every position reports view type 0.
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

    private void load() {
        // Skips the request while one is in flight or after the last page. refreshData clears
        // isLoadAll before calling here, so a refresh can still run.
        if (isLoading || isLoadAll) {
            return;
        }

        String uid = UserConfig.getInstance(MyGiftPackActivity.this).getUid();
        String sid = UserConfig.getInstance(MyGiftPackActivity.this).getSessionId();
        HTTPRebate.getMyGifts(uid, sid, page, new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // An exception anywhere in this block, such as a failed cast, is caught and
                    // ignored.
                    JSONMyGift gift = (JSONMyGift) object;
                    if (gift.getResult() == ConstantCompat.HTTP_RET_OK) {
                        if (page == 1) {
                            list.clear();
                        }

                        list.addAll(gift.getData());
                        // a short page means there is nothing more to load
                        if (gift.getData().size() != RecyclerViewCompat.MAX_PAGE_ITEM_COUNT) {
                            // Example: a full page of MAX_PAGE_ITEM_COUNT items keeps isLoadAll
                            // false, and page moves to the next number. Any other size, including
                            // zero, ends paging.
                            isLoadAll = true;
                        } else {
                            isLoadAll = false;
                        }
                        // The adapter is first attached here, once data exists; later pages and
                        // refreshes only notify it.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The page advances only on success, so a failed page is asked for again.
                        page++;
                    } else if (gift.getResult() == 1037) {
                        // session expired, log in again
                        MyGiftPackActivity.this.finish();
                        startActivity(LoginActivity.class);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Only a failure on the first page reports a refresh error to viewCompat. A
                    // failed later page leaves page unchanged for the next try.
                    if (page == 1) {
                        viewCompat.callRefreshError();
                    }
                    recyclerView.setNetWorkEnable(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                // isLoading is cleared only here, so load stays blocked until this callback runs.
                isLoading = false;
            }
        });
    }
}
