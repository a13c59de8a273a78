/*
 * Text view that shows a download status code as a matching background color and label. setStatus
 * stores the code and repaints both from two parallel switches, so a new code must be added to
 * both switches to keep color and label in step.
 */
package com.jalnotra.common.download.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class DownLoadTextView extends ShapeTextView {

    private View.OnClickListener listener;
    /**
     * Starts at 0, but no color or label is applied until setStatus is first called, because
     * neither constructor calls it.
     */
    private int status = 0;

    public DownLoadTextView(Context context) {
        super(context);
    }

    public DownLoadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The code is stored before repainting so getStatus matches what is shown; any unlisted code,
     * such as 0, 3 or 128, gets the default color and label.
     */
    public void setStatus(int status) {
        this.status = status;
        setBackgroundColor(getStatusColor(status));
        setText(getStatusText(status));
    }


    public int getStatus() {
        return status;
    }


    private int getStatusColor(int status) {
        switch (status) {
            // Codes 1 and 2 share the same color: case 1 has no return and falls through to case
            // 2.
            case 1:

            case 2:
                return Color.parseColor("#ff8200");
            case 4:
                return Color.parseColor("#ffe32a");

            case 8:
                return  Color.parseColor("#f2bc00");

            case 16:
                return Color.parseColor("#bf6f71");

            case 32:
                return Color.parseColor("#9dcedd");
            case 64:
                return  Color.parseColor("#e39ba2");

            default:
                return Color.parseColor("#1cbf61");
        }
    }


    private String getStatusText(int status) {
        switch (status) {
            // As in getStatusColor, code 1 falls through to code 2's label, so codes 1 and 2 show
            // the same text.
            case 1:

            case 2:
                return "下载中";
            case 4:
                return "已暂停";

            case 8:
                return "安装";

            case 16:
                return "失败";

            case 32:
                return "打开";


            case 64:
                return "更新";

            default:
                return "下载";
        }
    }


}
