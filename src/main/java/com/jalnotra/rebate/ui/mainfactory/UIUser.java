/*
 * Drives the user tab: a header showing avatar, name, income totals and invitation count, plus a
 * three-column grid of nine shortcut tiles that open other screens. UIUser's view binder fills the
 * annotated fields before onViewCreated runs. The first onViewCreated installs the pay plugin,
 * builds the tile list and attaches the adapter; onResume then refreshes the header from
 * UserConfig each time the tab is shown. Clicks are cast to AppActivity, so the context passed in
 * must be an AppActivity. Most destinations go through startActivityWithLogin.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.CampaignActivity;
import com.jalnotra.rebate.ui.activity.IncomeActivity;
import com.jalnotra.rebate.ui.activity.InvitationActivity;
import com.jalnotra.rebate.ui.activity.MakeMoneyActivity;
import com.jalnotra.rebate.ui.activity.MyCollectionActivity;
import com.jalnotra.rebate.ui.activity.MyGameListActivity;
import com.jalnotra.rebate.ui.activity.MyGiftPackActivity;
import com.jalnotra.rebate.ui.activity.MyWalletActivity;
import com.jalnotra.rebate.ui.activity.RechargeActivity;
import com.jalnotra.rebate.ui.activity.SettingActivity;
import com.jalnotra.rebate.ui.activity.SignInActivity;
import com.jalnotra.rebate.ui.activity.UserCenterActivity;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.util.RegCompat;
import com.jalnotra.rebate.widget.GridItemDecoration;
import com.jalnotra.rebate.widget.RoundImageTextView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;

import java.util.ArrayList;
import java.util.List;

import org.belnodor.paysdk.PaySDK;

/**
 * 用户界面
 */
public class UIUser implements FragmentFactory {


    /**
     * Package-private so the binder can assign them; they are null again after the binder's
     * unbind.
     */
    @BindView(R.id.frag_user_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.frag_user_circleicon)
    ImageView userIcon;
    @BindView(R.id.frag_main_tab_user_all_income_text)
    TextView allIncome;
    @BindView(R.id.frag_main_tab_user_all_income_text1)
    TextView allIncome1;
    @BindView(R.id.frag_main_tab_user_today_income_text)
    TextView todayIncome;
    @BindView(R.id.frag_main_tab_user_invitation_count_text)
    TextView invitationCount;
    @BindView(R.id.frag_user_name)
    TextView userName;

    /**
     * The same context is used for inflating, config lookups, toasts and navigation, and it is
     * cast to Activity and AppActivity.
     */
    private Context context;
    /**
     * Filled once in onViewCreated; index i here matches tag i in UserItemHolder's click switch.
     */
    private List<UserItem> userItems = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout attributes on the item root are not applied by the
            // inflater.
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
            return new UserItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tile view is looked up again on every bind and filled with icon, background
            // colour and label resources.
            RoundImageTextView item = (RoundImageTextView) holder.itemView.findViewById(R.id.frag_user_list_item);
            item.setData(userItems.get(position).imageId,userItems.get(position).backGround, userItems.get(position).text);
            // The tag carries the adapter position and is read when the tile is clicked; it is
            // reset on each bind because holders are recycled across positions.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Fixed at nine to match the nine items added in onViewCreated; changing the list size
            // without this count makes get(position) fail or leaves tiles unshown.
            return 9;
        }
    };

    public UIUser(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(boolean firstShow) {
        // A missing adapter marks the first call for this view, so the plugin install, list fill
        // and item decoration happen once; repeating them would grow userItems by nine each time
        // and stack decorations.
        if (recyclerView.getAdapter() == null) {
            // The cast requires the context to be an Activity.
            PaySDK.installPayPlugin((Activity) context);
            userItems.add(UserItem.create(R.mipmap.user_item_1,R.color.user_item_1, R.string.user_item_1));
            userItems.add(UserItem.create(R.mipmap.user_item_2,R.color.user_item_2, R.string.user_item_2));
            userItems.add(UserItem.create(R.mipmap.user_item_3,R.color.user_item_3, R.string.user_item_3));
            userItems.add(UserItem.create(R.mipmap.user_item_4,R.color.user_item_4, R.string.user_item_4));
            userItems.add(UserItem.create(R.mipmap.ic_my_zc,R.color.user_item_5, R.string.user_item_5));
            userItems.add(UserItem.create(R.mipmap.user_item_6,R.color.user_item_6, R.string.user_item_6));
            userItems.add(UserItem.create(R.mipmap.ic_my_hd,R.color.user_item_7, R.string.user_item_7));
            userItems.add(UserItem.create(R.mipmap.user_item_5,R.color.user_item_8, R.string.user_item_8));
            userItems.add(UserItem.create(R.mipmap.ic_my_xh,R.color.user_item_9, R.string.user_item_9));

            // Three columns lay the nine tiles out as three rows of three.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setVerticalFadingEdgeEnabled(false);
            recyclerView.setHorizontalFadingEdgeEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.addItemDecoration(new GridItemDecoration(context));
            recyclerView.setAdapter(adapter);
        }
        // Set on every call, replacing any earlier listener; opening the user center goes through
        // the login check.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppActivity) context).startActivityWithLogin(UserCenterActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        // When logged in, every header value comes from the stored UserConfig values.
        if (UserConfig.getInstance(context).isLogined()) {
            ImageLoader.loadCorner(context, userIcon, UserConfig.getInstance(context).getAvatar());
            todayIncome.setText(UserConfig.getInstance(context).getTodayIncome());
            allIncome.setText(UserConfig.getInstance(context).getAllIncome());
            // Both total-income views show the same value.
            allIncome1.setText(UserConfig.getInstance(context).getAllIncome());
            invitationCount.setText(UserConfig.getInstance(context).getInvitationCount());
            userName.setText(getUserName());
        } else {
            // When logged out, the default avatar and zero placeholders are shown with the
            // not-logged-in label.
            ImageLoader.load(context, userIcon, R.mipmap.my_head);
            todayIncome.setText("0.0");
            allIncome.setText("0.0");
            allIncome1.setText("0.0");
            invitationCount.setText("0");
            userName.setText(context.getString(R.string.user_no_login));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {

    }

    /**
     * The same handler serves all three header areas, and each needs a login.
     */
    @OnClick({R.id.frag_main_tab_user_all_income, R.id.frag_main_tab_user_today_income, R.id.frag_main_tab_user_invitation_count})
    void openIncomeActivity() {
        ((AppActivity) context).startActivityWithLogin(IncomeActivity.class);
    }

    @OnClick(R.id.frag_main_tab_user_recharge)
    void openRecharge() {
        ((AppActivity) context).startActivityWithLogin(RechargeActivity.class);
    }

    @OnClick(R.id.frag_user_settings)
    void openSetting() {
        // Settings opens without the login check, and any exception from starting it is printed
        // and swallowed, so the tap just does nothing on failure.
        try {
            context.startActivity(new Intent(context, SettingActivity.class));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取用户名
     */
    public String getUserName(){
        // Builds the display name: the stored name, or the mobile number when the name is empty,
        // masked whenever the result equals the mobile.
        String name = UserConfig.getInstance(context).getName();
        String mobile = UserConfig.getInstance(context).getMobile();
        // Falls back to the mobile number when no name is stored.
        if(TextUtils.isEmpty(name))
            name = UserConfig.getInstance(context).getMobile();
        // Masks the number whether it came from the fallback or the stored name itself equals the
        // mobile; for example, an empty name with a stored mobile shows the masked form from
        // RegCompat.hideMobile.
        if(name.equals(mobile))
            name = RegCompat.hideMobile(mobile);
        return name;
    }

    /**
     * Holds three resource ids for a tile: icon drawable, background colour and label string.
     */
    private static class UserItem {
        int imageId;
        int backGround;
        int text;

        public static UserItem create(int imageId, int backGround,int text) {
            UserItem item = new UserItem();
            item.imageId = imageId;
            item.backGround = backGround;
            item.text = text;
            return item;
        }
    }

    /**
     * The click listener is set once per holder but reads the view's tag at click time, so it
     * follows whatever position the holder is currently bound to.
     */
    private class UserItemHolder extends RecyclerView.ViewHolder {

        public UserItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the boxed position set in onBindViewHolder; cases 0 to 8 cover
                    // every position the fixed item count allows.
                    switch ((int) v.getTag()) {
                        case 0:
                            ((AppActivity) context).startActivityWithLogin(MyGameListActivity.class);
                            break;
                        case 1:
                            ((AppActivity) context).startActivityWithLogin(MyWalletActivity.class);
                            break;
                        case 2:
                            ((AppActivity) context).startActivityWithLogin(MyGiftPackActivity.class);
                            break;
                        case 3:
                            ((AppActivity) context).startActivityWithLogin(SignInActivity.class);
                            break;
                        // Positions 4, 5 and 6 call startActivity rather than
                        // startActivityWithLogin.
                        case 4:
                            ((AppActivity) context).startActivity(MakeMoneyActivity.class);
                            break;
                        case 5:
                            ((AppActivity) context).startActivity(InvitationActivity.class);
                            break;
                        case 6:
                            ((AppActivity) context).startActivity(CampaignActivity.class);
                            break;
                        case 7:
                            ((AppActivity) context).startActivityWithLogin(MyCollectionActivity.class);
                            break;
                        case 8:
                            // The last tile shows a toast instead of opening a screen.
                            SingleToast.makeText(context, "功能开发中").show();
                            break;
                    }
                }
            });
        }
    }


}
