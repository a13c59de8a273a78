/*
 * Question row that shows an icon, a title and an answer, and shows or hides the answer with an up
 * or down arrow when tapped. The constructor reads the answer, title and icon from the
 * contentDescription, text and src attributes by scanning the raw attribute names. It then
 * inflates the row layout and fills it. setData can later replace the texts from string resources.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.util.ResourceCompat;

public class QuestionExpendTextView extends RelativeLayout implements View.OnClickListener{

    private ImageView icon;
    private TextView title,content;
    private ImageView arrow;
    private View layout;
    private int DEFAULT_ICON=0;
    private int iconRS =DEFAULT_ICON;
    private String contentRS,titleRS;

    public QuestionExpendTextView(Context context) {
        this(context, null);
    }

    public QuestionExpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int num=0;
        // Matches by name only, resolves each value through ResourceCompat, and stops once all
        // three are found. A null attrs skips the loop, leaving both texts null and the icon 0.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String attribute=attrs.getAttributeName(i);
            if(attribute.equals("contentDescription")){
                contentRS= ResourceCompat.getString(context, attrs, i);
                num++;
            }else if(attribute.equals("text")){
                titleRS=ResourceCompat.getString(context, attrs, i);
                num++;
            }else if(attribute.equals("src")){
                iconRS=ResourceCompat.getDrawable(context,attrs,i);
                num++;
            }
            if(num>=3){
                break;
            }
        }
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_expendview, this);
        icon = (ImageView) findViewById(R.id.expendview_icon);
        title = (TextView) findViewById(R.id.expendview_title);
        arrow = (ImageView) findViewById(R.id.expendview_arrow);
        content = (TextView) findViewById(R.id.expendview_content);
        layout = findViewById(R.id.expendview_layout);
        setOnClickListener(this);
        initData();
    }

    /**
     * Runs right after the views are found; the icon resource is 0 when no src was given.
     */
    private void initData(){
        icon.setImageResource(iconRS);
        title.setText(titleRS);
        content.setText(contentRS);
    }

    /**
     * The locals shadow the fields, so the fields keep their constructor values. An empty resource
     * string leaves the current text unchanged.
     */
    public void setData(int titleId,int contentId){
        String titleRS = getResources().getString(titleId);
        String contentRS = getResources().getString(contentId);
        if (!TextUtils.isEmpty(titleRS)){
            title.setText(titleRS);
        }
        if (!TextUtils.isEmpty(contentRS)){
            content.setText(contentRS);
        }
    }

    @Override
    public void onClick(View v) {
        if (content.getVisibility()==View.VISIBLE){
            arrow.setImageResource(R.mipmap.arrow_help_down);
            content.setVisibility(View.GONE);
        }else if(content.getVisibility()==View.GONE){
            arrow.setImageResource(R.mipmap.arrow_help_up);
            content.setVisibility(View.VISIBLE);
        }
    }
}
