// Stand-in for the Umeng share SDK (not served by any registry): the activity Weibo returns to after a share;
// it has nothing to finish, so a response just closes it.
package com.umeng.socialize.media;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.BaseResponse;

public class WBShareCallBackActivity extends Activity {
    public void onResponse(BaseResponse baseResponse) {
        finish();
    }
}
