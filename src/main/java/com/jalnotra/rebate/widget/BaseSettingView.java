/*
 * Setting row that shows a title on the left and, on the right, optional help text, an optional
 * image and an arrow. XML attributes are read by name before the layout is inflated, then applied
 * to the child views. setTitle and setHelpText hide their view when given null or empty text, so
 * an omitted text or hint attribute leaves that view hidden.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.util.ResourceCompat;

public class BaseSettingView extends LinearLayout {

    private TextView leftText;
    private TextView rightText;
    private ImageView rightImage;
    private View arrow;


    private String text;
    private String help;
    private int helpColor;
    private int imageSrc=0;
    private boolean right_arraw = true;
    private boolean right_image = false;

    /**
     * getHelpTextView and getRightText return the same view.
     */
    public TextView getTitleTextView(){
        return leftText;
    }
    public TextView getHelpTextView(){
        return rightText;
    }
    public ImageView getImageView(){
        return rightImage;
    }
    public TextView getRightText(){return rightText;}
    public BaseSettingView(Context context) {
        this(context, null);
    }



    public BaseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Counts matched attributes so the scan stops once five have been read; a repeated name
        // counts again.
        int counter = 0;
        // attrs is null when the one-argument constructor is used; then no attribute is read.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Attributes are matched only by name, and any name not listed below is ignored.
            String attrName = attrs.getAttributeName(i);

            if (attrName.equals("text")) {
                text = ResourceCompat.getString(getContext(), attrs, i);
                counter++;
            } else if (attrName.equals("src")) {
                // A src attribute both stores the image and turns the right image on; without it
                // the image view is hidden.
                right_image = true;
                imageSrc = ResourceCompat.getDrawable(getContext(), attrs, i);
                counter++;
            } else if (attrName.equals("checked")) {
                // checked controls the arrow, which is shown when the attribute is absent.
                right_arraw = ResourceCompat.getBoolean(getContext(), attrs, i);
                counter++;
            }else if(attrName.equals("textColor")){
                helpColor=ResourceCompat.getColor(getContext(), attrs, i);
                counter++;
            }else if(attrName.equals("hint")){
                help=ResourceCompat.getString(getContext(), attrs, i);
                counter++;
            }

            if (counter >= 5) {
                break;
            }
        }

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // Inflates into this layout itself, then looks up the children that the setters below and
        // the getters use.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_base_setting_view, this);
        leftText = (TextView) findViewById(R.id.widget_base_setting_left_text);
        rightText = (TextView) findViewById(R.id.widget_base_setting_right_text);
        rightImage = (ImageView) findViewById(R.id.widget_base_setting_right_image);
        arrow=findViewById(R.id.widget_base_setting_right_arrow);
        setTitle(text);
        setHelpText(help);
        // If "textColor" is absent, helpColor stays 0 and the help text keeps its default colour.
        if (helpColor != 0) rightText.setTextColor(helpColor);
        if(right_image){
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(imageSrc);
        }else{
            rightImage.setVisibility(View.GONE);
        }
        if(right_arraw){
            arrow.setVisibility(View.VISIBLE);
        }else{
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title hides the left text instead of leaving a blank view.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            leftText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(title);
        }
    }

    public void setHelpText(String help) {
        if (TextUtils.isEmpty(help)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(help);
        }
    }

    /**
     * Applies at once and replaces any colour set from the textColor attribute.
     */
    public void setHelpTextColor(int color){
        rightText.setTextColor(color);
    }

    public void setHelpTextSize(float size) {
        rightText.setTextSize(size);
    }
}
