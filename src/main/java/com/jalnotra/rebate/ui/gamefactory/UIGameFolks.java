/*
 * Fills the gift list page of a game's detail screen. setJsonObject parses the game record first.
 * onViewCreated then sets up the list once and calls load, which requests the game's gift list by
 * app id. On success load installs the adapter, and on failure it calls setNetWorkEnable(false) on
 * the list. The adapter reads every row from the stored response, and tapping a row opens the
 * single-gift screen with that gift's JSON and the game's icon.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalnotra.common.download.widget.ShapeTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppGameActivity;
import com.jalnotra.rebate.bean.game.GSONGame;
import com.jalnotra.rebate.bean.main.GSONGift;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.SingleGiftActivity;
import com.jalnotra.rebate.ui.factory.GamePageFragmentFactory;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.AttachUtil;

public class UIGameFolks extends GamePageFragmentFactory implements ConstantCompat{

    /**
     * Assigned by the generated view binder and set back to null when unbound, so the request
     * callbacks check it before use.
     */
    @BindView(R.id.frag_game_listview)
    JalnoTraRecyclerView recyclerView;

    private Context context;
    /**
     * Game record parsed from the JSON string; it supplies the app id for loading and the icon for
     * every row.
     */
    private Object game;
    /**
     * Response from the gift-list request, which the adapter's count and every row read from. It
     * stays null until a request succeeds.
     */
    private Object object;
    private String jsonString;

    public UIGameFolks(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(boolean onCreate) {
        // A null adapter means no load has succeeded yet. So setup and load run on the first view
        // creation and again after a failed load, but not after a success.
        if (recyclerView.getAdapter() == null) {
            recyclerView.getHintView().setText("暂无该游戏相关的礼包");
            recyclerView.getHintView().setVisibility(View.VISIBLE);
            recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.swipeColor1, R.color.swipeColor2, R.color.swipeColor3, R.color.swipeColor4);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.getTextView().setVisibility(View.GONE);
            // Any scroll state change notifies the host activity, so context must be an
            // AppGameActivity or the cast throws.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    ((AppGameActivity)context).onTouchChanged();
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
        // Asks AttachUtil about the inner RecyclerView held by the custom list widget.
        return AttachUtil.isRecyclerViewAttach(recyclerView.getRecyclerView());
    }

    @Override
    public void setJsonObject(String jsonString) {
        this.jsonString = jsonString;
        // Must run before onViewCreated, since load reads the app id from game; GameTabFragment
        // calls it right after construction.
        this.game = new Gson().fromJson(jsonString, RecommendItem.class);
    }

    private void load() {
        HTTPRebate.getGameMultiList(GSONGame.getAppId(game), new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {

                // Stores the response before installing the adapter so that getItemCount sees the
                // new data. recyclerView is null if the view was unbound before the reply arrived.
                try {
                    UIGameFolks.this.object = object;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                try {
                    if (recyclerView != null) {
                        recyclerView.setNetWorkEnable(false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Created with the instance but attached only in load's success callback, after object is set.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MultiGiftHolder(LayoutInflater.from(context).inflate(R.layout.item_folks_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            MultiGiftHolder holder = (MultiGiftHolder) viewHolder;
            holder.bindData(i);
        }

        @Override
        public int getItemCount() {
            return GSONGift.getCount(object);
        }
    };

    private class MultiGiftHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView title;
        TextView firstText;
        TextView secondText;
        ShapeTextView button;

        /**
         * Updated on each bind so that the click listener, made once per holder, uses the row
         * currently shown rather than the first one bound.
         */
        private int position;

        public MultiGiftHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_gift_icon);
            title = (TextView) itemView.findViewById(R.id.item_gift_title);
            firstText = (TextView) itemView.findViewById(R.id.item_gift_first_text);
            secondText = (TextView) itemView.findViewById(R.id.item_gift_second_text);
            button = (ShapeTextView) itemView.findViewById(R.id.item_gift_view_button);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Serializes the gift at the bound position back to JSON and passes it,
                    // together with the game icon, to SingleGiftActivity.
                    Gson gson = new Gson();
                    String param = gson.toJson(GSONGift.getGiftObject(object, position));
                    Intent intent = new Intent(context, SingleGiftActivity.class);
                    intent.putExtra("IntentThumbIcon", GSONGame.getIcon(game));
                    intent.putExtra("IntentJsonString", param);

                    context.startActivity(intent);
                }
            });
        }

        public void bindData(int position) {
            this.position = position;
            ImageLoader.load(context, icon, GSONGame.getIcon(game), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
            title.setText(GSONGift.getTitle(object, position));
            firstText.setText(GSONGift.getGiftCount(object, position));
            secondText.setText(GSONGift.getGiftInfo(object, position));
            button.setText("免费");
            // Gift type 0 shows the button. Any other type hides it with INVISIBLE, which keeps
            // its space in the row.
            if (GSONGift.getGiftType(object, position) == 0) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }
    }


}
