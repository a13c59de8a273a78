/*
 * Shows one gift's details and lets the user claim it. initViewsData parses the gift JSON from an
 * intent extra, and load() then fetches the full details by the gift's id. On success it replaces
 * gift and fills the views; on failure the loading view shows an error and retries on tap. Tapping
 * the claim view calls getGift, which sends a user who is not logged in to LoginActivity and
 * otherwise asks the server for a card. The price that load sets from the gift type is subtracted
 * from the stored income totals when the server reports the gift as paid for.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.main.GSONGift;
import com.jalnotra.rebate.bean.main.gift.GiftItem;
import com.jalnotra.rebate.bean.main.gift.JSONGiftCard;
import com.jalnotra.rebate.bean.main.gift.JSONSingleGiftInfo;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.LoadingView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;

import java.util.Locale;

public class SingleGiftActivity extends AppProgressBarActivity{
    @BindView(R.id.act_single_title_bar)
    BackTitleBar titleBar;
    @BindView(R.id.act_single_icon)
    ImageView icon;
    @BindView(R.id.act_single_count)
    TextView count;
    @BindView(R.id.act_single_time)
    TextView time;
    @BindView(R.id.act_single_content)
    TextView content;
    @BindView(R.id.act_single_use_method)
    TextView method;
    @BindView(R.id.act_single_loading)
    LoadingView loadingView;
    @BindView(R.id.act_sigle_gift_free_type)
    TextView priceText;

    /**
     * Image source from the launching intent, loaded into icon with rounded corners.
     */
    private String pic;
    /**
     * Starts at 0 and is set from the gift type on each successful load; updateInCome reads it
     * after a paid claim.
     */
    private float price = 0;

    /**
     * Starts as the gift parsed from the intent and is replaced by the server's copy on each
     * successful load; both requests read its id.
     */
    private GiftItem gift;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is only set when isCatched() returns false.
        if (!isCatched()){
            setContentView(R.layout.act_single_gift);
        }
    }

    @Override
    protected void initViewsData() {
        // Both extras must be supplied by the launching code under these exact keys.
        pic = getIntent().getStringExtra("IntentThumbIcon");
        String jsonString = getIntent().getStringExtra("IntentJsonString");
        // If the extra is missing, Gson returns null here and load() would then fail on getId().
        gift = new Gson().fromJson(jsonString,GiftItem.class);
        ImageLoader.loadRoundedCorners(this,icon,pic);
        // The retry first puts the loading view back into its loading state, then repeats the
        // request.
        loadingView.addErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setLoadingStatus();
                load();
            }
        });
        load();
    }

    private void load(){
        String id = gift.getId();
        // An empty id sends no request, so the loading view keeps whatever state it already shows.
        if (!TextUtils.isEmpty(id)){
            HTTPRebate.getGiftInfo(id, new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONSingleGiftInfo info = (JSONSingleGiftInfo) object;
                        // Replacing gift here means a later claim uses the id from the server
                        // response, not the one from the intent.
                        gift = info.getData();
                        titleBar.setText(GSONGift.getTitle(gift,0));
                        count.setText(GSONGift.getGiftCount(gift,0));
                        time.setText(GSONGift.getGiftValidEndTime(gift,0));
                        content.setText(GSONGift.getGiftInfo(gift,0));
                        method.setText(GSONGift.getGiftUseMethod(gift,0));
                        // Type 1 shows the price text and sets price 0.5, type 2 shows it and sets
                        // 1, and type 0 hides it and sets 0. Any other value matches no case, so
                        // price and the text's visibility keep their previous values (price 0 on a
                        // first load).
                        int type = GSONGift.getGiftType(gift,0);
                        switch (type){
                            case  1:
                                priceText.setVisibility(View.VISIBLE);
                                priceText.setText("该礼包将消耗0.5平台币");
                                price = 0.5f;
                                break;
                            case 2:
                                price = 1;
                                priceText.setVisibility(View.VISIBLE);
                                priceText.setText("该礼包将消耗1平台币");
                                break;
                            case 0:
                                priceText.setVisibility(View.GONE);
                                price = 0;
                                break;
                        }
                        // Success is only shown after every view has been filled; an exception at
                        // any earlier step goes to the catch instead.
                        loadingView.setLoadSuccess();
                    }catch (Exception e){
                        // As a failed request does.
                        onFailed(e);
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    // Any exception from the loading view is swallowed, so this callback never
                    // throws, including when it is called from onSuccess's catch.
                    try {
                        loadingView.setLoadErrorStatus();
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @OnClick(R.id.act_single_get_gift)
    void getGift(){
        // Being logged in is checked at tap time, so logging in and coming back lets the next tap
        // send the claim.
        if (!UserConfig.getInstance(this).isLogined()){
            startActivity(LoginActivity.class);
        }else{
            getGiftInfo();
        }
    }

    /**
     * Reads the uid and session id from UserConfig at call time, together with the current gift
     * id.
     */
    private void getGiftInfo(){
        String uid = UserConfig.getInstance(this).getUid();
        String sid = UserConfig.getInstance(this).getSessionId();
        String id = gift.getId();
        HTTPRebate.buyGift(id, uid, sid, new HTTPRebate.HTTPCallBack() {

            @Override
            public void onStart() {
                // The dialog opened here is closed in both onSuccess and onFailed; onFinish does
                // nothing.
                showProgressDialog("与服务器通信中");
            }

            @Override
            public void onSuccess(Object object) {
                hideProgressDialog();
                JSONGiftCard card = (JSONGiftCard) object;
                // Result 0 is success; 1037 sends the user to login; any other result shows the
                // server's message.
                if (card.getResult()==0){
                    // A nonzero pay_for_it triggers the local deduction; with 0 nothing is
                    // deducted, but the card screen still opens.
                    int payForIt = card.getData().getPay_for_it();
                    if (payForIt!=0){
                        updateInCome();
                    }
                    // The card number is the only data passed on, under the IntentGiftCard key.
                    Intent intent = new Intent(SingleGiftActivity.this,GetFolksActivity.class);
                    intent.putExtra("IntentGiftCard",card.getData().getCard_no());
                    startActivity(intent);
                }else if (card.getResult()==1037){
                    startActivity(LoginActivity.class);
                }else{
                    SingleToast.makeText(SingleGiftActivity.this, getErrorMessage(card.getResult()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                hideProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void updateInCome(){
        // Concatenation turns price into text, e.g. 0.5f becomes "0.5", which is parsed back at
        // 285.
        String income = "" + price;
        String allIncome = UserConfig.getInstance(this).getAllIncome();
        String todayIncome = UserConfig.getInstance(this).getTodayIncome();
        // All three parses happen before either write, so a non-numeric or null stored total
        // (parseFloat(null) throws NullPointerException) leaves both totals unchanged.
        try {
            float ai = Float.parseFloat(allIncome);
            float ti = Float.parseFloat(todayIncome);
            float i = Float.parseFloat(income);
            // Subtracts the price from both totals, e.g. all 10.00 and today 2.00 with price 1
            // become 9.00 and 1.00, saved with two decimals and a dot in any locale.
            ai = ai - i;
            ti = ti - i;
            UserConfig.getInstance(this).setAllIncome(String.format(Locale.US,"%.2f",ai));
            UserConfig.getInstance(this).setTodayIncome(String.format(Locale.US,"%.2f",ti));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
