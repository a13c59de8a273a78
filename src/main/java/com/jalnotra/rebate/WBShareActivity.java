/*
 * Receives Weibo share responses; onResponse only passes each response on to the Umeng base class.
 */
package com.jalnotra.rebate;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博回调需要重新一个Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    public void onResponse(BaseResponse baseResponse) {
        super.onResponse(baseResponse);
    }
}
