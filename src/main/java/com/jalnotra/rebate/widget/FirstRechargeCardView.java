/*
 * Card view showing an amount, a validity range and a status. The constructor inflates the card
 * layout into itself and binds the child views. setTime formats two timestamp strings into a date
 * range. setStatus recolours the card and sets its status text and icon for one of the three CARD_
 * constants.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.ColorImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirstRechargeCardView extends LinearLayout {
    public static final int CARD_NORMAL = 0;
    public static final int CARD_USED = 1;
    public static final int CARD_EXPIRE = 2;

    @BindView(R.id.rechard_card_left_image)
    ColorImageView leftImage;
    @BindView(R.id.widget_first_recharg_right_image)
    ColorImageView rightImage;
    @BindView(R.id.rechard_card_center_layout)
    View centerLayout;
    @BindView(R.id.widget_first_recharg_money)
    TextView tvMoney;
    @BindView(R.id.widget_first_recharg_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.widget_first_recharg_time)
    TextView tvTime;
    @BindView(R.id.widget_first_recharg_image_flag)
    ImageView ivFlag;
    @BindView(R.id.rechard_card_right_text_status)
    TextView tvStatus;

    public FirstRechargeCardView(Context context) {
        this(context, null);
    }

    public FirstRechargeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_first_recharge_card, this);
        // Binding must follow inflation, because the ids are looked up among the children just
        // added; it fills the fields through FirstRechargeCardView$$ViewBinder.
        ButterKnife.bind(this);
    }
    /**
     * Accepts a timestamp in milliseconds, or a 10-digit one in seconds that gets three zeros
     * appended: 1500000000 becomes 1500000000000. Null or non-numeric text makes Long.parseLong
     * throw NumberFormatException. Formatting uses the default time zone.
     */
    private String getDateString(String time){
        long tm=0l;
        if(time!=null&&time.length()==10){
            //兼容秒为单位的时间戳
            time=time+"000";
        }
        tm = Long.parseLong(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(tm);
        return formatter.format(curDate);
    }
    public void setTime(String startTime,String endTime) {
        // The range is the two formatted dates joined by a separator, and it is only shown once
        // tvTime has been bound.
        String tm=getDateString(startTime)+"至"+getDateString(endTime);

        if (tvTime != null) {
            tvTime.setText(tm);
        }
    }

    //0 可用 1已用 2过期
    public void setStatus(int status) {
        // Each array is indexed by status, so only 0, 1 and 2 are valid. Any other value throws
        // ArrayIndexOutOfBoundsException before any view changes. The used and expired states
        // share their colours and differ only in text and flag icon.
        int[] lcolors = {Color.parseColor("#21bf64"), Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")};
        int[] rColors = {Color.parseColor("#1eac5a"), Color.parseColor("#d6d6d6"), Color.parseColor("#d6d6d6")};
        // Each label puts one character on each line, so it reads vertically.
        String[] text = {"未\n使\n用", "已\n使\n用", "已\n过\n期"};
        int[] tColors = {Color.parseColor("#ffffff"), Color.parseColor("#7e7e7e"), Color.parseColor("#7e7e7e")};
        int[] sColors = {Color.parseColor("#ffffff"), Color.parseColor("#999999"), Color.parseColor("#999999")};

        leftImage.setColor(lcolors[status]);
        rightImage.setColor(rColors[status]);
        centerLayout.setBackgroundColor(lcolors[status]);
        tvMoney.setTextColor(tColors[status]);
        tvMoneyFlag.setTextColor(tColors[status]);
        tvTime.setTextColor(tColors[status]);
        tvStatus.setText(text[status]);
        tvStatus.setBackgroundColor(rColors[status]);
        tvStatus.setTextColor(sColors[status]);
        int flags[] = {R.mipmap.ic_recharge_card_can_use, R.mipmap.ic_recharge_card_used, R.mipmap.ic_recharge_card_expired};
        ivFlag.setImageResource(flags[status]);
    }


}
