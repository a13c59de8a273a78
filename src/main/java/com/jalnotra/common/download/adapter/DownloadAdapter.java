/*
 * Binds rows of a download-status cursor to list items. Each row supplies an id, title, byte
 * counts, status, media type and local file uri, read through column indexes resolved once in the
 * constructor. newView inflates an item and attaches the selection listener. bindView fills the
 * title, progress bar, size text and icon according to status, then hands a status value to the
 * status view. A successful download whose file is an installed package is passed on as status 32,
 * and the file path of the row being bound is kept in a field that the icon, color and string
 * helpers read after bindView sets it.
 */
package com.jalnotra.common.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotra.common.download.R;
import com.jalnotra.common.download.util.PackageManagerUtil;
import com.jalnotra.common.download.widget.DownLoadTextView;
import com.jalnotra.common.download.widget.DownloadItem;
import com.jalnotra.common.download.widget.ShapeTextView;

import java.text.DateFormat;

public class DownloadAdapter extends CursorAdapter {
    private Context mContext;

    private Resources mResources;

    private DateFormat mDateFormat;

    private DateFormat mTimeFormat;

    /**
     * Column indexes are resolved once from the constructor's cursor, and getColumnIndexOrThrow
     * makes construction fail if any listed column is absent, so a swapped cursor must keep the
     * same column layout.
     */
    private final int mIdColumnId;

    private final int mTitleColumnId;

    private final int mStatusColumnId;

    private final int mReasonColumnId;

    private final int mTotalBytesColumnId;

    private final int mCurrentBytesColumnId;

    private final int mMediaTypeColumnId;

    private final int mLocalUriColumnId;
    private final int mLastModifiedColumnId;
    private final int mPackageNameColumnId;
    /**
     * bindView and the helpers read from this cursor rather than from the cursor argument, so they
     * rely on it being the same object, positioned on the row being bound.
     */
    private Cursor mCursor;
    private DownloadItem.DownloadSelectListener mDownloadSelectionListener;
    /**
     * File path of the row most recently bound, shared with the icon, color and string helpers; if
     * parsing the uri fails it keeps the previous row's value.
     */
    private String path;

    public DownloadAdapter(Context context, Cursor cursor, DownloadItem.DownloadSelectListener selectionListener) {
        super(context, cursor);
        mContext = context;
        mCursor = cursor;
        mResources = mContext.getResources();
        mDownloadSelectionListener = selectionListener;
        mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        mIdColumnId = cursor.getColumnIndexOrThrow("_id");
        mTitleColumnId = cursor.getColumnIndexOrThrow("title");
        mStatusColumnId = cursor.getColumnIndexOrThrow("status");
        mReasonColumnId = cursor.getColumnIndexOrThrow("reason");
        mTotalBytesColumnId = cursor.getColumnIndexOrThrow("total_size");
        mCurrentBytesColumnId = cursor.getColumnIndexOrThrow("bytes_so_far");
        mMediaTypeColumnId = cursor.getColumnIndexOrThrow("media_type");
        mLocalUriColumnId = cursor.getColumnIndexOrThrow("local_uri");
        mLastModifiedColumnId = cursor.getColumnIndexOrThrow("last_modified_timestamp");
        mPackageNameColumnId = cursor.getColumnIndexOrThrow("packageName");

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the root element's layout params are not applied; the
        // layout's root must be a DownloadItem for the cast to succeed.
        DownloadItem view = (DownloadItem) LayoutInflater.from(context).inflate(R.layout.item_adapter, null);
        view.setSelectListener(mDownloadSelectionListener);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        if (convertView instanceof DownloadItem) {
            long id = mCursor.getLong(mIdColumnId);
            String title = mCursor.getString(mTitleColumnId);
            long total = mCursor.getLong(mTotalBytesColumnId);
            long current = mCursor.getLong(mCurrentBytesColumnId);
            int status = mCursor.getInt(mStatusColumnId);
            // -1 stands for "no id recorded"; the item's tag holds the id last shown as running,
            // and a missing or non-Long tag makes the unboxing or cast throw, which the empty
            // catch absorbs, leaving -1.
            long lastTag = -1;
            try {
                lastTag = (Long) convertView.getTag();
            } catch (Exception e) {
            }

            ((DownloadItem) convertView).setDownloadId(id);
            try {
                // A null local uri makes Uri.parse throw; the exception is only printed and path
                // is left unchanged.
                path = PackageManagerUtil.uri2path(Uri.parse(mCursor.getString(mLocalUriColumnId)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // set the icon
            retrieveAndSetIcon(convertView);

            // An empty title is replaced by the missing-title string; a null title throws here
            // instead.
            if (title.length() == 0) {
                title = mResources.getString(R.string.missing_title);
            }
            setTextForView(convertView, R.id.download_title, title);
            // Percentage of bytes received, e.g. total 2000 and current 500 give 25.
            int progressValue = getProgressValue(total, current);

            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            progressBar.setProgress(progressValue);
            // 16: failed, 8: successful
            if (status == 16 || status == 8) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            TextView tv_info = (TextView) convertView.findViewById(R.id.download_info);
            // Successful rows show the total size and the info view; when the file at path is an
            // installed package, status becomes 32 so the status view gets the installed state
            // rather than plain success.
            if (status == 8) {
                setTextForView(convertView, R.id.size_text, getSizeText(total));
                tv_info.setVisibility(View.VISIBLE);
                if(PackageManagerUtil.isApkInstalled(context,path)){
                    // downloaded and already installed
                    status=32;
                }
            } else {
                tv_info.setVisibility(View.GONE);
                // 4: paused
                if (status == 4) {
                    // Paused rows show a fixed paused text in place of byte counts.
                    String textSizeText = String.format("下载已暂停");
                    setTextForView(convertView, R.id.size_text, textSizeText);
                }

                if (status == 16) {
                    setTextForView(convertView, R.id.size_text, "失败");
                }

                // 1: pending, 2: running
                if (status == 1 || status == 2) {

                    // First bind of this id on this view: the id is stored as the tag, and the
                    // current time and byte count become the baseline for later binds.
                    if (lastTag != id) {
                        convertView.setTag(Long.valueOf(id));
                        ((DownloadItem) convertView).setLastModifyTime(System.currentTimeMillis());
                        ((DownloadItem) convertView).setDownloadSize(current);
                        String textSizeText = String.format("下载中    %s/%s", getSizeText(current), getSizeText(total));
                        setTextForView(convertView, R.id.size_text, textSizeText);

                    } else {
                        // Later binds of the same id measure elapsed time and bytes since the
                        // previous bind, then move the baseline to now; e.g. 300000 more bytes
                        // over 1500 ms give 200000 bytes per second.
                        long timeSpan = System.currentTimeMillis() - ((DownloadItem) convertView).getLastModifyTime();
                        long sizeSpan = current - ((DownloadItem) convertView).getDownloadSize();
                        ((DownloadItem) convertView).setLastModifyTime(System.currentTimeMillis());
                        ((DownloadItem) convertView).setDownloadSize(current);
                        // Bytes per second. A timeSpan of 0 makes the float division infinite or
                        // NaN, which the cast turns into Long.MAX_VALUE or 0.
                        long size = (long) (((float) sizeSpan / (float) timeSpan) * 1000);
                        getSizeText(current);
                        String textSizeText = String.format("下载中    %s/%s", getSizeText(current), getSizeText(total));
                        setTextForView(convertView, R.id.size_text, textSizeText);
                    }

                    // Pending rows overwrite the byte text just set with the queued text.
                    if (status == 1) {
                        setTextForView(convertView, R.id.size_text, "队列中...");
                    }
                }
            }
            // status may be 32 here, a value produced only by this adapter.
            setTextColor(convertView, R.id.status_text, status, lastTag);
        }
    }

    /**
     * 设置下载速度
     *
     * @param convertView
     * @param size
     */
    private void setDownloadSpeed(View convertView, int id, long size) {
    }

    /**
     * @param convertView
     * @param status
     */
    private void setTextColor(View convertView, int id, int status, long lastTag) {
        // Only a ShapeTextView child receives the status, and it is then cast to DownLoadTextView,
        // so that child must be both types; it also gets lastTag as its tag, while any other child
        // is tagged -1.
        View tv = convertView.findViewById(id);
        if (tv != null && tv instanceof ShapeTextView) {
            ((DownLoadTextView) tv).setStatus(status);
            tv.setTag(Long.valueOf(lastTag));
        } else {
            tv.setTag(Integer.valueOf(-1));
        }
    }

    /**
     * Returns the color for the status text of a download
     *
     * @param status The status of the download
     */
    private int getStatusColor(int status) {
        // Maps status to a fixed color. Paused rows choose between two colors by whether the
        // reason column is 3, and successful rows by whether the file at path is installed; both
        // read the current row, so the cursor and path must match it.
        int color;
        switch (status) {
            case 4: {
                if (mCursor.getInt(mReasonColumnId) == 3) {
                    color = Color.parseColor("#1cbf61");
                } else {
                    color = Color.parseColor("#ffe32a");
                }
                break;
            }

            case 8:
                if (PackageManagerUtil.isApkInstalled(mContext, path)) {
                    color = Color.parseColor("#19b4ed");

                } else {
                    color = Color.parseColor("#f2bc00");

                }
                break;

            case 16: {
                color = Color.parseColor("#bf6f71");
                break;
            }

            case 1:
                color = Color.parseColor("#1cbf61");
                break;

            case 2:
                color = Color.parseColor("#1cbf61");

                break;

            default:
                color = Color.parseColor("#1cbf61");
                break;
        }
        return color;
    }

    /**
     * Returns the resource id for the status text of a download
     *
     * @param status The status of the download
     */
    private int getStatusStringId(int status) {
        // Maps status to a string resource, choosing the installed or plain success text for
        // status 8 by checking path. Any other status, including 32, throws IllegalStateException,
        // whose message takes the status from the cursor rather than from the argument.
        int id;
        switch (status) {
            case 4:
                id = R.string.download_paused;
                break;

            case 1:
                id = R.string.download_pending;
                break;

            case 2:
                id = R.string.download_running;
                break;

            case 8: {
                if (PackageManagerUtil.isApkInstalled(mContext, path)) {
                    id = R.string.download_setuped;

                } else {
                    id = R.string.download_success;

                }
                break;
            }
            case 16:
                id = R.string.download_error;
                break;

            default:
                throw new IllegalStateException("Unknown status: " + mCursor.getInt(mStatusColumnId));
        }
        return id;
    }

    /**
     * 把大小变成文字
     *
     * @param size
     * @return
     */
    private String getSizeText(long size) {
        // Negative sizes give an empty string; other sizes are formatted by the platform's
        // Formatter, which picks the unit.
        return size >= 0 ? Formatter.formatFileSize(mContext, size) : "";
    }

    /**
     * Returns the download progress as a percentage
     */
    public int getProgressValue(long total, long current) {
        int value;
        // An unknown or zero total gives 0, which also avoids dividing by zero.
        if (total <= 0) {
            value = 0;
        } else {
            // current * 100 can overflow for huge values, and the negative result is clamped to 0.
            value = (int) (current * 100 / total);
            // A result above 100, as when current exceeds total, is reset to 0 rather than capped
            // at 100.
            if (value < 0 || value > 100) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * Sets the text of the given child of the given parent view
     *
     * @param parent  The parent of the child whose text is to be set
     * @param childId The id of the child whose text is to be set
     * @param text    The text to set.
     */
    private void setTextForView(View parent, int childId, String text) {
        // The child must exist and be a TextView, or the cast or setText throws.
        TextView v = (TextView) parent.findViewById(childId);
        v.setText(text);
    }

    /**
     * Retrieve the appropriate icon for the Uri and then update the ImageView
     */
    private void retrieveAndSetIcon(View parent) {
        // With a null media type the image view only becomes visible, keeping whatever drawable
        // the reused view already had.
        String contentType = mCursor.getString(mMediaTypeColumnId);
        ImageView imageView = (ImageView) parent.findViewById(R.id.download_icon);
        imageView.setVisibility(View.VISIBLE);

        if (contentType != null) {
            Intent activityIntent = new Intent(Intent.ACTION_VIEW);
            activityIntent.setDataAndType(Uri.fromParts("file", "", null), contentType);
            try {
                // The icon comes from the package file at path; a null drawable or any exception
                // falls back to the launcher icon.
                Drawable d = PackageManagerUtil.getApkIcon(mContext, path);
                if (d != null) {
                    imageView.setImageDrawable(d);

                } else {
                    imageView.setImageResource(R.mipmap.ic_download_app_launcher);

                }
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageResource(R.mipmap.ic_download_app_launcher);

            }
        }
    }
}
