/*
 * A title bar variant holding an editable search box, a clear button and a right-aligned action
 * label, all reporting to one OnSearchCallback. The constructor passes 0 and an empty title to the
 * inherited TitleBar setters, adds the inflated search box, then adds the label. Typing reports
 * each trimmed key through onSearchTextChanged and shows the clear button only for non-blank text.
 * The keyboard search action and the label both report onSearchOnClicked. A label tap with empty
 * text, or while the label reads "取消", reports onSearchCanceled instead. Callbacks are skipped
 * while none is registered.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.TitleBar;

public class SearchInnerTitleBar extends TitleBar {

    private View searchView;
    private EditText editText;
    private TextView tv;
    private OnSearchCallback callback;
    private View deleteSeaarchText;

    public SearchInnerTitleBar(Context context) {
        this(context, null);
    }

    public SearchInnerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftImage(0);
        setRightImage(0);
        setText("");
        addSearchView();
        tv = new TextView(context);
        tv.setText("搜索");
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, unlike the search box's margins.
        lp.setMargins(10, 0, 30, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(tv, lp);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text such as "  " passes both length checks, so
                // onSearchOnClicked can receive an empty string after trim; the keyboard path
                // rejects that case.
                if(editText.getText().length()>0 && !TextUtils.isEmpty(editText.getText().toString())&&!tv.getText().equals("取消")){
                    if (callback != null) {
                        callback.onSearchOnClicked(editText.getText().toString().trim());
                    }
                }else {
                    if(callback!=null){
                        callback.onSearchCanceled();
                    }
                }
            }
        });
    }

    private void addSearchView() {
        // Inflated with a null root, so layout params from the XML root are ignored and the
        // RelativeLayout params below apply.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.widget_searchbar_center, null);
        editText = (EditText) searchView.findViewById(R.id.widget_searchbar_edit_text);
        deleteSeaarchText = searchView.findViewById(R.id.widget_searchbar_close);
        searchView.setBackgroundResource(R.drawable.shape_search_titlebar_round);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimentUtil.dp2px(getContext(), 32));
        params.leftMargin = DimentUtil.dp2px(getContext(), 2);
        // The 54dp right margin leaves room for the action label added after this view.
        params.rightMargin = DimentUtil.dp2px(getContext(), 54);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(searchView, params);
        // This must come after editText is looked up above, because setCanSearch dereferences it.
        setCanSearch(true);

        deleteSeaarchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the watcher below, so the callback gets an empty key from
                // that path as well as from the explicit call.
                editText.setText("");
                deleteSeaarchText.setVisibility(View.INVISIBLE);
                if (callback != null) {
                    callback.onSearchTextChanged("");
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed before it is reported, so "a " and "a" report the same text.
                String key = s.toString().trim();
                if (callback != null) {
                    callback.onSearchTextChanged(key);
                }
                if (TextUtils.isEmpty(key)) {
                    tv.setText("搜索");
                    deleteSeaarchText.setVisibility(View.INVISIBLE);
                } else {
                    tv.setText("搜索");
                    deleteSeaarchText.setVisibility(View.VISIBLE);
                }
            }

        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean success = false;
                // Only the search action is consumed; returning false for other actions lets the
                // editor apply its default handling. An empty key is still consumed but reported
                // to no one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String key = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        if (callback != null) {
                            callback.onSearchOnClicked(editText.getText().toString().trim());
                        }
                    }
                    success = true;
                }
                return success;

            }
        });

    }

    /**
     * Setting the label to "取消" makes any later label tap report onSearchCanceled.
     */
    public void setRightViewText(String text){
        if(tv!=null){
            tv.setText(text);
        }
    }

    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    /**
     * Disabling blocks both typing and clicks on the field; it leaves the clear button and the
     * label as they are.
     */
    public void setCanSearch(boolean can) {
        if (can) {
            editText.setClickable(true);
            editText.setEnabled(true);
        } else {
            editText.setClickable(false);
            editText.setEnabled(false);
        }
    }

    /**
     * Replaces any earlier callback, because only one is kept.
     */
    public void addOnSearchCallback(OnSearchCallback callback) {
        this.callback = callback;
    }

    public interface OnSearchCallback {
        void onSearchTextChanged(String key);

        void onSearchOnClicked(String key);

        void onSearchCanceled();
    }
}
