package com.jalnotra.common.download.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalnotra.common.download.R;

/**
 * @Description  下载项
 */
public class DownloadItem extends LinearLayout {

    /**
     * Negative value marks the area as not yet measured.
     */
    private static float CHECKMARK_AREA = -1.0f;

    /**
     * Lets the owner keep the selection state outside the item, so a recycled view can ask whether
     * its current download is selected.
     */
    public interface DownloadSelectListener {
        /**
         * Called when a download is selected or deselected.
         *
         * @param downloadId the download ID
         * @param isSelected true if selected, false otherwise
         */
        public void onDownloadSelectionChanged(long downloadId, boolean isSelected);

        /**
         * Returns true if the download is selected, false otherwise.
         *
         * @param downloadId the download ID
         * @return true if the download is selected, false otherwise.
         */
        public boolean isDownloadSelected(long downloadId);
    }

    private DownloadSelectListener mListener;
    private long mDownloadId;

    private long mLastModifyTime;

    private long mDownloadSize;

    /**
     * Starts false; nothing shown here sets it.
     */
    private boolean mIsInDownEvent = false;

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public long getLastModifyTime() {
        return mLastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.mLastModifyTime = lastModifyTime;
    }

    public long getDownloadSize(){return mDownloadSize;}

    public void setDownloadSize(long size)
    {
        this.mDownloadSize = size;
    }

    public DownloadItem(Context context) {
        this(context, null);
    }


    /**
     * Inflated with a null parent, so layout params from the root of item_download are not
     * applied; the item stacks it vertically.
     */
    private void initialize() {
        setOrientation(LinearLayout.VERTICAL);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.item_download, null));
    }

    public void setSelectListener(DownloadSelectListener listener) {
        mListener = listener;
    }

    public void setDownloadId(long downloadId) {
        mDownloadId = downloadId;
    }
}
