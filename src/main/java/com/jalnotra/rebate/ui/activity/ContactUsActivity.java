/*
 * Offers two contact actions, each started from a tap on its view. One opens the phone dialer with
 * a fixed number, and the other opens a fixed group card URL. Any exception from starting either
 * intent is printed and the screen stays open.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;

public class ContactUsActivity extends AppActivity{
    @OnClick(R.id.act_contectus_phone)
    void openPhone(){
        try{
            // ACTION_DIAL only fills in the dialer, and the user must place the call, so no call
            // permission is needed.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:01234567890"));
            startActivity(phoneIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @OnClick(R.id.act_contectus_qqgroup) void openQQGroup(){
        try {
            String url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=100000000&card_type=group&source=qrcode";
            // If no installed app handles this URL scheme, startActivity throws
            // ActivityNotFoundException, which is caught below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected Activity getActivity() {return this;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only when isCatched() is false.
        if(!isCatched()){setContentView(R.layout.act_contactus);}
    }
    /**
     * Nothing to prepare; the two views need only their click handlers.
     */
    @Override
    protected void initViewsData() {

    }
}
