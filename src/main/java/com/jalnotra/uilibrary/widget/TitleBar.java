/*
 * Title bar with optional left and right image buttons, centre text and a bottom divider, inflated
 * from a layout into this RelativeLayout. The base class constructor calls initAttrs to read the
 * XML attributes into fields. It then calls initSubViews to inflate the children and apply those
 * values through the public setters. Taps on either image go to one OnTitleClickListener with a
 * flag telling which side was tapped.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.uilibrary.R;

public class TitleBar extends URelativeLayout {

    ImageView leftImageView;

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    ImageView rightImageView;
    TextView centerTextView;
    View lineView;
    /**
     * These fields have no initializers because they are set from inside the superclass
     * constructor. An initializer would run afterwards and replace the values read from XML.
     */
    private int leftImage;
    private int rightImage;
    private String centerText;
    private boolean bottomLine;
    public interface OnTitleClickListener{
        /**
         * isLeft is true for the left image and false for the right.
         */
        void onClick(boolean isLeft);
    }
    public TitleBar(Context context) {
        super(context);
    }
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TitleBar);
        // A resource id of 0 means no image, and the matching setter then hides that view. With
        // null attributes, as from the one-argument constructor, every default applies: no images,
        // empty text and no line.
        leftImage = typedArray.getResourceId(R.styleable.TitleBar_leftSrc, 0);
        rightImage = typedArray.getResourceId(R.styleable.TitleBar_rightSrc, 0);
        centerText = typedArray.getString(R.styleable.TitleBar_centerText);
        bottomLine = typedArray.getBoolean(R.styleable.TitleBar_bottomLine, false);
        typedArray.recycle();
    }

    @Override
    protected void initSubViews() {
        // Inflating with this as the root attaches the children directly, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.com_jalnotra_uilibrary_widget_titlebar, this);
        leftImageView = (ImageView) findViewById(R.id.com_jalnotra_uilibrary_widget_titlebar_left_image);
        centerTextView = (TextView) findViewById(R.id.com_jalnotra_uilibrary_widget_titlebar_center_text);
        rightImageView = (ImageView) findViewById(R.id.com_jalnotra_uilibrary_widget_titlebar_right_image);
        lineView = findViewById(R.id.com_jalnotra_uilibrary_widget_titlebar_bottom_line);
        setLeftImage(leftImage);
        setRightImage(rightImage);
        setText(centerText);
        enableLine(bottomLine);
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at tap time, so one set after construction still
                // receives clicks.
                if (listener != null)
                    listener.onClick(true);
            }
        });

        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick(false);
            }
        });
    }

    /**
     * Works once initSubViews has run, which the constructor ensures. An id of 0 hides the image
     * with GONE, so the slot takes no space.
     */
    public void setLeftImage(int res){
        if (res == 0){
            leftImageView.setVisibility(GONE);
        }else{
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageResource(res);
        }
    }
    public View getLeftView(){
        return leftImageView;
    }

    public void setRightImage(int res){
        if (res == 0){
            rightImageView.setVisibility(GONE);
        }else{
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageResource(res);
        }
    }

    public void setText(String text){
        // Null or empty text becomes the empty string, which clears any previous title.
        centerTextView.setText(TextUtils.isEmpty(text)?"":text);
    }

    public void enableLine(boolean visible){
        if (visible){
            lineView.setVisibility(VISIBLE);
        }else{
            lineView.setVisibility(GONE);
        }
    }

    /**
     * Null until setOnTitleClickListener is called, and until then taps do nothing.
     */
    private OnTitleClickListener listener;
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        this.listener = onTitleClickListener;
    }



}
