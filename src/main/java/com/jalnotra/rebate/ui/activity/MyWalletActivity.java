/*
 * Shows the user's wallet of first-recharge cards as a list, optionally under a header row with
 * the user's total income. The IntentIsAction extra chooses the mode: when it is true the header
 * is left out, the title becomes 我的首充卡, and the default layout is shown until a load returns
 * cards. load fetches the wallet from HTTPRebate, stores it in wallet and attaches or refreshes
 * the adapter. The adapter reads wallet directly to bind up to five cards, each with a status from
 * getCardStatus.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.user.wallet.JSONWallet;
import com.jalnotra.rebate.bean.user.wallet.WalletItem;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.FirstRechargeCardView;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.LoginBackTitleBar;

/**
 * @Describe 我的钱包
 */
public class MyWalletActivity extends AppActivity {

    @BindView(R.id.act_my_wallet_recycler_view)
    JalnoTraRecyclerView recyclerView;
    @BindView(R.id.login_titlebar)
    LoginBackTitleBar backTitleBar;
    @BindView(R.id.act_my_wallet_default)
    View defaultLayout;

    /**
     * When true the list has no header row, so adapter position and card index are the same.
     */
    boolean isAction = false;
    private JSONWallet wallet;

    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 inflates the header and type 1 a card; any other type returns null.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 0:
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(MyWalletActivity.this)
                            .inflate(R.layout.item_my_wallet_head, parent, false)) {
                    };
                    break;
                case 1:
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(MyWalletActivity.this)
                            .inflate(R.layout.item_my_wallet_card, parent, false)) {
                    };
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int ip = position;
            if (!isAction) {
                // Outside action mode row 0 is the header, so positions shift down by one:
                // position 3 binds card 2, and position 0 gives -1 and binds no card.
                ip = position - 1;
                if (position == 0) {
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.item_my_wallet_head_income);
                    textView.setText(UserConfig.getInstance(MyWalletActivity.this).getAllIncome());
                }
            }
            if (ip >= 0) {
                FirstRechargeCardView cardView = (FirstRechargeCardView) holder.itemView.findViewById(R.id.item_my_wallet_card);
                if (cardView != null) {
                    cardView.setStatus(getCardStatus(ip));
                    WalletItem item = wallet.getData().get(ip);
                    cardView.setTime(item.getGot_time(), item.getExpired_time());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0, the header, is returned only for position 0 outside action mode; every other
            // row is a card.
            if (isAction || position != 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // At most 5 cards are shown; with the header and 8 cards the count is 1 + 5 = 6. A
            // null wallet or null data counts as no cards.
            if (wallet == null || wallet.getData() == null) return isAction ? 0 : 1;
            return (isAction ? 0 : 1) + (wallet.getData().size() > 5 ? 5 : wallet.getData().size());
        }

    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_my_wallet);
        }
    }

    @Override
    protected void initViewsData() {
        // Defaults to false, which gives the header layout when the extra is absent.
        isAction = getIntent().getBooleanExtra("IntentIsAction", false);
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);

            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
        }
        // load runs whether or not the adapter was already attached.
        load();
        if (isAction) {
            backTitleBar.setText("我的首充卡");
            defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        String uid = UserConfig.getInstance(MyWalletActivity.this).getUid();
        String sid = UserConfig.getInstance(MyWalletActivity.this).getSessionId();
        HTTPRebate.getMyWallet(uid, sid, new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // wallet is replaced before the result is checked, so the adapter reads the
                    // new reply on its next pass.
                    wallet = (JSONWallet) object;
                    if (wallet != null && wallet.getResult() == 1037) {
                        // session expired, log in again
                        MyWalletActivity.this.finish();
                        startActivity(new Intent(MyWalletActivity.this, LoginActivity.class));
                    } else if (recyclerView != null) {
                        // The first successful reply attaches the adapter and later ones only
                        // notify it, since getItemCount and onBindViewHolder read wallet directly.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The default layout is hidden and the network state turned on only when
                        // cards came back; an empty list leaves both as they were.
                        if (wallet.getData() != null && wallet.getData().size() > 0) {
                            defaultLayout.setVisibility(View.GONE);
                            recyclerView.setNetWorkEnable(true);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    recyclerView.setNetWorkEnable(false);
                    // Only action mode retries, 200 ms later and only while maxTryCount is above
                    // zero. Starting from 2, a load can be followed by at most two automatic
                    // retries, and the counter is never reset.
                    if (isAction && maxTryCount > 0) {
                        maxTryCount--;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                load();
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Retries left for failed loads in action mode, shared by every load this activity makes.
     */
    private int maxTryCount = 2;

    // 0 = usable, 1 = used, 2 = expired
    private int getCardStatus(int position) {
        try {
            WalletItem item = wallet.getData().get(position);
            // All three values are parsed as longs. A missing or non-numeric value throws, is
            // printed, and the card falls through to status 0.
            long expired_time = Long.parseLong(item.getExpired_time());
            long sys_time = Long.parseLong(item.getSys_time());
            long active = Long.parseLong(item.getTime_when_use());
            // A non-zero use time wins over expiry: a used card reports 1 even after expired_time
            // has passed.
            if (active != 0) {
                return 1;
            }
            // Example: expired_time 100 against sys_time 150 gives 2, while equal values still
            // count as usable.
            if (expired_time < sys_time) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
