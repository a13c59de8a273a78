// Stand-in for the Sina Weibo SDK (not served by any registry): the type of a share response.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
