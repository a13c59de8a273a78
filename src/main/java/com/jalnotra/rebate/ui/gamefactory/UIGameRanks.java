/*
 * Shows a one-shot ranking of players for a game: rank number, avatar, name and play count.
 * setJsonObject stores the game's JSON; onViewCreated parses it into a RecommendItem, sets up the
 * list once and calls load. load fetches the ranking by app id, appends the entries to list and
 * attaches the adapter. There is no paging or refresh, and a failed request is ignored.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppGameActivity;
import com.jalnotra.rebate.bean.main.game.GameRankItem;
import com.jalnotra.rebate.bean.main.game.JSONGameRank;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.factory.GamePageFragmentFactory;
import com.jalnotra.rebate.util.RegCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.AttachUtil;

import java.util.ArrayList;
import java.util.List;

public class UIGameRanks extends GamePageFragmentFactory {

    @BindView(R.id.frag_game_listview)
    JalnoTraRecyclerView recyclerView;

    @BindView(R.id.frag_game_bottom_layout)
    View bottomLayout;

    private List<Object> list = new ArrayList<>();

    private String jsonString;

    /**
     * Declared as Object but always holds a RecommendItem parsed in onViewCreated; load casts it
     * back to read the app id.
     */
    private Object object;

    private Context context;

    public UIGameRanks(Context context) {
        this.context = context;
    }

    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root drops the item root's layout_ attributes, so row sizing
            // follows RecyclerView defaults.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_login_rank, null)) {

            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                TextView index = (TextView) holder.itemView.findViewById(R.id.item_game_login_index);
                ImageView icon = (ImageView) holder.itemView.findViewById(R.id.item_game_login_avatar);
                TextView name = (TextView) holder.itemView.findViewById(R.id.item_game_login_name);
                TextView count = (TextView) holder.itemView.findViewById(R.id.item_game_login_count);
                int[] badges = new int[]{R.drawable.shape_login_rank1, R.drawable.shape_login_rank2, R.drawable.shape_login_rank3};
                // Positions 0 to 2 get white text on a badge; for example position 1 uses
                // shape_login_rank2 and shows "2". Every other row gets grey text on white.
                if (position >= 0 && position < 3) {
                    index.setTextColor(Color.parseColor("#ffffff"));
                    index.setBackgroundResource(badges[position]);
                } else {
                    index.setTextColor(Color.parseColor("#a7a7a7"));
                    index.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                index.setText((position + 1) + "");
                // Each entry in list is cast to GameRankItem. A failed cast or lookup is caught
                // below, so that row's remaining fields keep whatever the reused holder showed.
                ImageLoader.loadCorner(context, icon, ((GameRankItem) list.get(position)).getPhoto());
                name.setText(RegCompat.hideMobile(((GameRankItem) list.get(position)).getUsername()));
                count.setText("玩过" + ((GameRankItem) list.get(position)).getLogin_count() + "次");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    public void onViewCreated(boolean isViewPagerFirstIn) {
        // Setup and the request repeat on each call until a response succeeds, because only
        // onSuccess attaches the adapter.
        if (recyclerView.getAdapter() == null) {
            object = new Gson().fromJson(jsonString, RecommendItem.class);
            recyclerView.getHintView().setText("暂无数据");
            recyclerView.getHintView().setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    ((AppGameActivity) context).onTouchChanged();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            load();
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

    @Override
    public boolean shouldIntercept() {
        return AttachUtil.isRecyclerViewAttach(recyclerView.getRecyclerView());
    }

    @Override
    public void setJsonObject(String jsonString) {
        this.jsonString = jsonString;
    }

    private void load() {
        HTTPRebate.getLoginRank(((RecommendItem) object).getAppid(), new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONGameRank json = (JSONGameRank) object;
                    if (json != null) {
                        if (json.getData() != null) {
                            // Entries are appended without clearing list. Any repeated successful
                            // load would show duplicate rows.
                            list.addAll(json.getData());
                        }
                    }
                    // The adapter is attached even when the response has no data, which stops
                    // onViewCreated from loading again.
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
