/*
 * Installed games with a newer version on the server fill games through
 * KuaiDownloadManager.getUpdateGames, and a BaseAdapter field reads that list. The list is loaded
 * in each onCreateView and again in onResume when needUpdate() reports true. Rows reuse
 * item_recommend_list filled through GSONRecommend, with the download button relabelled 更新 so it
 * calls updateApk, while a tap elsewhere on the row opens GameActivity.
 */
package com.jalnotra.rebate.ui.downloadfragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.main.GSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.widget.GameTitleLinearLayout;
import com.jalnotra.uilibrary.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 可更新: the installed games the server has in a newer version. A row opens the game, its button updates it.
 */
public class UpdateTaskFragment extends Fragment {

    /**
     * One list object for the fragment's life; each load clears and refills it.
     */
    private List<Object> games = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_task, container, false);
        ListView listView = (ListView) view.findViewById(R.id.frag_update_task_list);
        // The adapter is a field initialised when the fragment is built, so it exists here before
        // any data arrives.
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.frag_update_task_empty));
        // Each view creation asks for the list again, so a rebuilt view never shows stale rows
        // alone.
        load();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so on the first show the list may be requested twice when
        // needUpdate() is true.
        if (KuaiDownloadManager.getInstance(null).needUpdate()) {
            load();
        }
    }

    private void load() {
        KuaiDownloadManager.getInstance(null).getUpdateGames(new KuaiDownloadManager.OnUpdateGamesListener() {
            @Override
            public void onUpdateGames(List<RecommendItem> list) {
                // Clear then add replaces the rows; an empty reply leaves the empty view showing.
                games.clear();
                games.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is; every field and listener below is set on each call,
            // so it shows and acts on the current row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_list, parent, false);
            }
            ImageLoader.load(getActivity(), (ImageView) convertView.findViewById(R.id.game_item_icon),
                    GSONRecommend.getApkIcon(games, position), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
            ((GameTitleLinearLayout) convertView.findViewById(R.id.game_item_title_layout)).setGameTitle(GSONRecommend.getApkName(games, position),
                    GSONRecommend.haveFirstRechargeCard(games, position), GSONRecommend.haveGift(games, position));
            ((TextView) convertView.findViewById(R.id.game_item_download_count)).setText(String.format("%s人下载   %sM",
                    GSONRecommend.getDownLoadCount(games, position), GSONRecommend.getApkFileSize(games, position)));
            ((TextView) convertView.findViewById(R.id.game_item_info)).setText(GSONRecommend.getGameInfo(games, position));
            ((TextView) convertView.findViewById(R.id.game_item_rebate_percent)).setText(GSONRecommend.getRebatePercent(games, position));
            TextView update = (TextView) convertView.findViewById(R.id.game_item_go_download);
            update.setText("更新");
            // Listeners are replaced on each bind and capture the final position, so a recycled
            // view updates the game it now shows.
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw list entry is passed to updateApk.
                    KuaiDownloadManager.getInstance(null).updateApk(games.get(position));
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GameActivity.class);
                    // The same three values GameRowHolder.openIntent sends, here under literal key
                    // strings.
                    intent.putExtra("IntentAppId", GSONRecommend.getAppId(games, position));
                    intent.putExtra("IntentPackage", GSONRecommend.getPackageName(games, position));
                    intent.putExtra("IntentVersion", GSONRecommend.getApkVersion(games, position));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };
}
