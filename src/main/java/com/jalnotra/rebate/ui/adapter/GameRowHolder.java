/*
 * Row holder that inflates item_recommend_list, hides its download button and fills the row from
 * the shared games list through GSONRecommend accessors at the bound position. bind records the
 * position, and the click listener set once in the constructor reads that field at click time, so
 * a recycled holder opens the game it currently shows. openIntent is the hook a list overrides to
 * send rows elsewhere.
 */
package com.jalnotra.rebate.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.main.GSONRecommend;
import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.GameTitleLinearLayout;
import com.jalnotra.uilibrary.glide.ImageLoader;

import java.util.List;

/**
 * A game row (item_recommend_list) bound as in MyCollectionActivity, for the game lists of the home
 * page, categories, search, my games and trial games; a click opens the game the row shows now.
 */
public class GameRowHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final List<Object> games;
    /**
     * Written by bind and read by the click listener; it always holds the last bound row.
     */
    private int position;

    public GameRowHolder(ViewGroup parent, List<Object> games) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_list, parent, false));
        this.context = parent.getContext();
        this.games = games;
        // The download button is hidden for every row this holder shows.
        itemView.findViewById(R.id.game_item_go_download).setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position field, not a value captured when the holder was built, so the
                // click follows recycling.
                context.startActivity(openIntent(context, games, position));
            }
        });
    }

    /**
     * The game's detail page; a list whose rows open another screen overrides it.
     */
    protected Intent openIntent(Context context, List<Object> games, int position) {
        // Carries the app id, package name and version read from GSONRecommend at the clicked
        // position.
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(ConstantCompat.INTENT_APP_ID, GSONRecommend.getAppId(games, position));
        intent.putExtra(ConstantCompat.INTENT_PACKAGE, GSONRecommend.getPackageName(games, position));
        intent.putExtra(ConstantCompat.INTENT_VERSION, GSONRecommend.getApkVersion(games, position));
        return intent;
    }

    public void bind(int position) {
        this.position = position;
        ImageLoader.load(context, (ImageView) itemView.findViewById(R.id.game_item_icon),
                GSONRecommend.getApkIcon(games, position), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
        itemView.findViewById(R.id.game_item_first_release_icon)
                .setVisibility(GSONRecommend.isFirstRelease(games, position) ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.game_item_download_count)).setText(String.format("%s人下载   %sM",
                GSONRecommend.getDownLoadCount(games, position), GSONRecommend.getApkFileSize(games, position)));
        ((TextView) itemView.findViewById(R.id.game_item_info)).setText(GSONRecommend.getGameInfo(games, position));
        ((TextView) itemView.findViewById(R.id.game_item_rebate_percent)).setText(GSONRecommend.getRebatePercent(games, position));
        ((GameTitleLinearLayout) itemView.findViewById(R.id.game_item_title_layout)).setGameTitle(
                GSONRecommend.getApkName(games, position), GSONRecommend.haveFirstRechargeCard(games, position),
                GSONRecommend.haveGift(games, position));
    }
}
