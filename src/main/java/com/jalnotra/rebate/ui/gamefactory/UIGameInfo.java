/*
 * Shows a game's detail page: an expandable description, a horizontal strip of screenshots and
 * four related games. The owner must pass the game JSON through setJsonObject and the related list
 * through setLoves before onViewCreated runs with first true, which parses both and fills the
 * views once. Tapping a related slot opens that game's page, tapping a screenshot opens a picture
 * viewer, and the expand flag toggles between a collapsed and a full copy of the description.
 * isEllipsized, set by the ExpandTextView listener, decides whether the flag is shown and whether
 * toggling works, and checkStatus keeps the flag's label in line with the visible copy.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.app.AppGameActivity;
import com.jalnotra.rebate.bean.game.GSONGame;
import com.jalnotra.rebate.bean.game.LovesGameItem;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.bean.main.recommend.RecommendPicItem;
import com.jalnotra.rebate.ui.activity.GameForLoveActivity;
import com.jalnotra.rebate.ui.activity.PictureActivity;
import com.jalnotra.rebate.ui.factory.GamePageFragmentFactory;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.ExpandTextView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.AttachUtil;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.PercentHorizontalScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UIGameInfo extends GamePageFragmentFactory implements ConstantCompat {

    @BindView(R.id.game_info_expand_text)
    ExpandTextView expandInfo;
    @BindView(R.id.game_info_expanded_text)
    TextView expandedInfo;
    @BindView(R.id.game_info_expand_info)
    TextView expandFlag;

    @BindView(R.id.game_info_scrollview)
    ScrollView scrollView;

    /**
     * Set only by ellipsizeListener; while it is false, onExpandClick does nothing.
     */
    boolean isEllipsized = false;
    private int maxLines = 2;

    @BindView(R.id.game_info_scrollview_horizontal)
    PercentHorizontalScrollView horizontalScrollView;

    @BindViews({R.id.game_love_image_1, R.id.game_love_image_2, R.id.game_love_image_3, R.id.game_love_image_4})
    List<ImageView> lovesImages;

    @BindViews({R.id.game_love_text_1, R.id.game_love_text_2, R.id.game_love_text_3, R.id.game_love_text_4})
    List<TextView> lovesTitles;

    /**
     * Starts empty, so a failed parse in setLoves leaves a list whose size is not four, which
     * onViewCreated and openLove both treat as no data.
     */
    private List<LovesGameItem> loves = new ArrayList<>();
    /**
     * Holds the parsed RecommendItem; it is read through GSONGame helpers and serialized again for
     * PictureActivity.
     */
    private Object object;
    private String jsonString;

    /**
     * When the collapsed text fits, the flag is hidden; when it is cut off, the flag is shown and
     * its label is refreshed to match the visible copy.
     */
    private ExpandTextView.OnEllipsizeListener ellipsizeListener = new ExpandTextView.OnEllipsizeListener() {
        @Override
        public void onTextChanged(boolean isEllipsized) {
            if (!isEllipsized) {
                UIGameInfo.this.isEllipsized = false;
                expandFlag.setVisibility(View.GONE);
            } else {
                UIGameInfo.this.isEllipsized = true;
                expandFlag.setVisibility(View.VISIBLE);
                checkStatus();
            }
        }


    };


    /**
     * Used for intents, strings and toasts; the touch and picture handlers cast it to
     * AppGameActivity and Activity, so it must be both when those handlers fire.
     */
    private Context context;

    public UIGameInfo(Context c) {
        context = c;

    }

    @OnClick(R.id.game_love_layout_1)
    void openLove1() {
        openLove(0);
    }

    @OnClick(R.id.game_love_layout_2)
    void openLove2() {
        openLove(1);
    }

    @OnClick(R.id.game_love_layout_3)
    void openLove3() {
        openLove(2);
    }

    @OnClick(R.id.game_love_layout_4)
    void openLove4() {
        openLove(3);
    }

    private void openLove(int index) {
        // Once AppApplication's count of open game detail pages reaches 5, a toast is shown and no
        // page opens.
        if (AppApplication.sGameInfoActivityCount >= 5) {
            SingleToast.makeText(context, "您最多可以打开6个游戏详情页面!").show();
            return;
        }

        // Index 0..3 comes from the four layout click handlers; the slots hold games only when
        // onViewCreated filled them from exactly four loves, so placeholder slots open nothing.
        if (loves == null || loves.size() != 4) return;
        // The chosen game's app id, package name and version are passed to GameForLoveActivity as
        // extras under fixed keys.
        String gameid = loves.get(index).getAppid();
        String packageName = loves.get(index).getPackageName();
        String version = loves.get(index).getVersion();

        Intent intent = new Intent(context, GameForLoveActivity.class);
        intent.putExtra("IntentPackage", packageName);
        intent.putExtra("IntentAppId", gameid);
        intent.putExtra("IntentVersion", version);
        context.startActivity(intent);

    }

    @OnClick(R.id.game_info_expand_info)
    void onExpandClick() {
        // Toggling swaps which of the two description views is visible; the label is refreshed
        // afterwards so it names the action now available.
        if (isEllipsized){
            if (expandInfo.getVisibility() == View.VISIBLE) {
                expandInfo.setVisibility(View.GONE);
                expandedInfo.setVisibility(View.VISIBLE);
            } else {
                expandedInfo.setVisibility(View.GONE);
                expandInfo.setVisibility(View.VISIBLE);
            }
            checkStatus();
        }
    }

    /**
     * Parses a JSON array of related games; if parsing throws, the error is printed and the
     * earlier list is kept. Returns this so calls can be chained.
     */
    public UIGameInfo setLoves(String loves) {
        try {
            Type type = new TypeToken<List<LovesGameItem>>() {
            }.getType();
            this.loves = new Gson().fromJson(loves, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onViewCreated(boolean first) {
        // All view setup runs only on the first call; later calls just refresh the flag label.
        if (first) {
            // jsonString must already be set by setJsonObject; the result stays in object for the
            // picture click handler.
            object = new Gson().fromJson(jsonString, RecommendItem.class);
            // Slots are filled only when there are exactly four loves, matching the four bound
            // image and title views; otherwise they keep their layout defaults.
            if (loves != null && loves.size() == 4) {
                for (int i = 0; i < loves.size(); i++) {
                    lovesTitles.get(i).setText(loves.get(i).getName());
                    ImageLoader.load(context,lovesImages.get(i),
                            loves.get(i).getUri(),R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);
                }
            }
            expandInfo.setOnEllipsizeListener(ellipsizeListener);

            // With no screenshots the strip is hidden; otherwise each screenshot's thumbnail URL
            // is collected in order and handed to the strip.
            if (GSONGame.getGamePics(object).size() == 0) {
                horizontalScrollView.setVisibility(View.GONE);
            } else {
                horizontalScrollView.setVisibility(View.VISIBLE);
                horizontalScrollView.setBackgroundDrawable(R.mipmap.ic_jalnotra_logo_grey4);

                List<String> pics = new ArrayList<>();
                for (int i = 0; i < GSONGame.getGamePics(object).size(); i++) {
                    String pic = ((RecommendPicItem) GSONGame.getGamePics(object).get(i)).getThum();
                    pics.add(pic);
                }

                horizontalScrollView.setPercentHeight(GSONGame.getPercent(object));
                horizontalScrollView.addPics(pics);
                // The viewer receives the whole item serialized again as JSON, plus the tapped
                // position; passing 0 for both animations turns off the activity transition.
                horizontalScrollView.addOnPictureClickListener(new PercentHorizontalScrollView.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(View v, int position) {
                        String picture;
                        try {
                            picture = new Gson().toJson(object);
                            Intent intent = new Intent(context, PictureActivity.class);
                            intent.putExtra("IntentPicture", picture);
                            intent.putExtra("IntentPicIndex", position);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Both copies get the same text; only their visibility differs.
            expandInfo.setText(GSONGame.getGameContent(object));
            expandedInfo.setText(GSONGame.getGameContent(object));

            // Returning false lets the scroll view still handle the touch; the owning activity is
            // only told that a touch happened.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((AppGameActivity)context).onTouchChanged();
                    return false;
                }
            });
        }
        checkStatus();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyView() {
    }

    /**
     * The label follows the full copy: when it is visible the flag shows the expanded string,
     * otherwise the expand string.
     */
    private void checkStatus() {
        if (expandedInfo.getVisibility() == View.VISIBLE) {
            expandFlag.setText(context.getString(R.string.game_expanded_info));
        } else
            expandFlag.setText(context.getString(R.string.game_expand_info));
    }

    @Override
    public boolean shouldIntercept() {
        return AttachUtil.isScrollViewAttach(scrollView);
    }

    @Override
    public void setJsonObject(String jsonString) {
        // Only stores the string; it is parsed in onViewCreated, so this must be called before
        // that first run.
        this.jsonString = jsonString;
    }
}
