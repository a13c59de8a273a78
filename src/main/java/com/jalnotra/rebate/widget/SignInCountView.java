/*
 * A seven-day sign-in strip that inflates its layout, binds the date, count and per-day views, and
 * starts at day 0. setSignInDay is the single public entry point. It stamps today's date and
 * resets every day view. It then shows the money view for the given day and checks the days before
 * it. Finally, setSignInCount writes a count line with its number highlighted.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.CheckTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignInCountView extends LinearLayout {

    @BindView(R.id.sign_count_day_time)
    TextView dateTime;
    @BindView(R.id.sign_count_sign_count)
    TextView signCount;
    @BindViews({R.id.sign_count_day1_text, R.id.sign_count_day2_text, R.id.sign_count_day3_text, R.id.sign_count_day4_text, R.id.sign_count_day5_text, R.id.sign_count_day6_text, R.id.sign_count_day7_text})
    List<View> dateMoneyViews;
    @BindViews({R.id.sign_count_day1_check, R.id.sign_count_day2_check, R.id.sign_count_day3_check, R.id.sign_count_day4_check, R.id.sign_count_day5_check, R.id.sign_count_day6_check, R.id.sign_count_day7_check})
    List<CheckTextView> dateCheckViews;

    public SignInCountView(Context context) {
        this(context, null);
    }

    public SignInCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_sign_in_count, this);
        ButterKnife.bind(this);
        setSignInDay(0);
    }

    public void setSignInDay(int day) {
        // The date is read from the clock on each call, so the text shows the date of the last
        // call, not a stored sign-in date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        dateTime.setText(date);

        // Clamped to 0..6 so it indexes the seven day views.
        if (day < 0) {
            day = 0;
        }
        if (day > 6) {
            day = 6;
        }

        // Every day is reset first, so earlier calls leave no stale state. Example: day 3 shows
        // the money view at index 3 and checks indices 0 to 2.
        for (int i = 0; i <= 6; i++) {
            dateMoneyViews.get(i).setVisibility(INVISIBLE);
            dateCheckViews.get(i).setChecked(false);
        }
        dateMoneyViews.get(day).setVisibility(VISIBLE);

        setSignInCount(day);

        // For day 0 this loop runs no iterations, so nothing is checked.
        for (int i = 0; i <= day - 1; i++) {
            dateCheckViews.get(i).setChecked(true);
        }
    }

    /**
     * Example: day 3 gives "连续签到3天", with the span over indices 4 to 5 so only the digit is
     * coloured. Because the day is clamped to 0..6, the number is always one character. The plain
     * setText below is overwritten by the styled builder.
     */
    private void setSignInCount(int day) {
        try {
            String dd = "" + day;
            String s = String.format("连续签到%d天", day);
            signCount.setText(s);
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fb6e72"));
            // The number starts after the four-character prefix "连续签到".
            int startIndex = 4;
            builder.setSpan(redSpan, startIndex, startIndex +
                    dd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            signCount.setText(builder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
