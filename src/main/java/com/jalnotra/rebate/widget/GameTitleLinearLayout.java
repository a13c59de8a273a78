/*
 * Shows a game name with up to two badge views beside it, in a horizontal row inflated into this
 * layout. setGameTitle sets the text and measures it with the title's paint. It caps the title
 * width only when the text would overrun the room left after the reserved space and the visible
 * badges; shorter names keep WRAP_CONTENT. Badge visibility follows the two flags.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;

public class GameTitleLinearLayout extends LinearLayout {

    private TextView title;
    private View recharge;
    private View gift;

    public GameTitleLinearLayout(Context context) {
        this(context, null);
    }

    public GameTitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    /**
     * Runs from the constructor, so the title and badge fields are set before setGameTitle can use
     * them; the inflated layout must contain all three ids.
     */
    private void addView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_game_title_layout, this);

        title = (TextView) findViewById(R.id.game_item_name);
        recharge = findViewById(R.id.game_item_first_recharge);
        gift = findViewById(R.id.game_item_have_gift);
    }

    public void setGameTitle(String name, boolean isFirstRecharge,boolean isHaveGift) {
        try{
            title.setText(name);
            TextPaint paint=title.getPaint();
            float textLength=paint.measureText(name);
            int deleWidth = 0;
            int width = 0;
            if(isFirstRecharge){
                deleWidth = deleWidth+27;
            }
            if (isHaveGift){
                deleWidth = deleWidth + 27;
            }
            // Width left for the title is screen width minus 190dp, minus 27dp for each visible
            // badge.
            width = DimentUtil.getScreenWidth(getContext()) - DimentUtil.dp2px(getContext(), 190);
            // Badge space is subtracted only when at least 100 px remain; below that, width stays
            // at screen width minus 190dp. Example: if the screen is 1080 px and 190dp maps to 570
            // px, width is 510; with both badges shown and 54dp mapping to 162 px, width becomes
            // 348.
            if(width>=100){
                width = width - DimentUtil.dp2px(getContext(), deleWidth);
            }
            ViewGroup.LayoutParams params=  title.getLayoutParams();
            // Text measuring 400 px against a width of 348 gets a fixed width of 348 px; text
            // measuring 300 px keeps WRAP_CONTENT.
            if(textLength>width){
                params.width=width;
            }else{
                params.width=LayoutParams.WRAP_CONTENT;
            }
            title.requestLayout();
            if (isFirstRecharge) {
                recharge.setVisibility(View.VISIBLE);
            } else {
                recharge.setVisibility(View.GONE);
            }
            if (isHaveGift) {
                gift.setVisibility(View.VISIBLE);
            } else {
                gift.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
