/*
 * Shows the download manager's rows through a Cursor handed to DownloadAdapter. A click reads the
 * status from the row's DownLoadTextView and pauses or resumes through KuaiDownloadManager,
 * installs the file or opens the game. A long click reads the cursor's status column and asks in
 * an AlertDialog before deleting or stopping the download. getItem turns a row into the minimal
 * RecommendItem those calls take, and onDestroyView detaches the cursor.
 */
package com.jalnotra.rebate.ui.downloadfragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gzsll.downloads.SupportDownloadManager;
import com.jalnotra.common.download.adapter.DownloadAdapter;
import com.jalnotra.common.download.util.PackageManagerUtil;
import com.jalnotra.common.download.widget.DownLoadTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.config.LocalGameConfig;
import com.jalnotra.rebate.download.KuaiDownloadManager;

/**
 * 下载任务: every download of the download manager, running and finished, as DownloadAdapter rows. A row's click acts
 * on its status button (pause, resume, install, open), a long click cancels or deletes it.
 */
public class DownloadTaskFragment extends Fragment {

    /**
     * Created anew in each onCreateView; its cursor is detached in onDestroyView.
     */
    private DownloadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_download_task, container, false);
        ListView listView = (ListView) view.findViewById(R.id.frag_download_task_list);
        // The cursor watches the downloads table, so the adapter requeries itself on every change.
        Cursor cursor = SupportDownloadManager.getInstance(null).query(new SupportDownloadManager.Query());
        adapter = new DownloadAdapter(getActivity(), cursor, null);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.frag_download_task_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item, cast to Cursor, is read as the clicked row.
                Cursor row = (Cursor) adapter.getItem(position);
                RecommendItem item = getItem(row);
                // The status shown by the row's button picks the action: 1 or 2 pause, 4 or 16
                // resume, 8 installs the file at local_uri, 32 opens the installed game, and any
                // other value does nothing.
                int status = ((DownLoadTextView) view.findViewById(R.id.status_text)).getStatus();
                if (status == 1 || status == 2) {
                    KuaiDownloadManager.getInstance(null).pauseDownload(item);
                } else if (status == 4 || status == 16) {
                    KuaiDownloadManager.getInstance(null).resumeDownload(item);
                } else if (status == 8) {
                    PackageManagerUtil.installApk(getActivity(), Uri.parse(row.getString(row.getColumnIndexOrThrow("local_uri"))));
                } else if (status == 32) {
                    LocalGameConfig.openLoaclGame(getActivity(), item.getAppid(), item.getInit_package());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor row = (Cursor) adapter.getItem(position);
                final RecommendItem item = getItem(row);
                // Only status 8 counts as finished here; every other value, 32 included, leads to
                // the cancel question and stopDownload.
                final boolean finished = row.getInt(row.getColumnIndexOrThrow("status")) == 8;
                new AlertDialog.Builder(getActivity()).setTitle(finished ? "是否删除该游戏的安装包?" : "是否取消该游戏的下载?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (finished) {
                                    KuaiDownloadManager.getInstance(null).deleteDownload(item);
                                } else {
                                    KuaiDownloadManager.getInstance(null).stopDownload(item);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                // Returning true consumes the long click, so the item click does not also run.
                return true;
            }
        });
        return view;
    }

    /**
     * The game of a download row, as KuaiDownloadManager takes it: the row's description holds the appid.
     */
    private RecommendItem getItem(Cursor row) {
        RecommendItem item = new RecommendItem();
        // The description column is read as the app id, and packageName as the package.
        item.setAppid(row.getString(row.getColumnIndexOrThrow("description")));
        item.setInit_package(row.getString(row.getColumnIndexOrThrow("packageName")));
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cursor when the view goes; the next onCreateView queries a new one.
        adapter.changeCursor(null);
    }
}
