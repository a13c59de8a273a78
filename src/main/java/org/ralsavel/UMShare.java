/*
 * Wraps the Umeng social SDK to share a link with a title, text and image to QQ, Qzone, WeChat,
 * WeChat Moments or Sina Weibo, or to copy the link to the clipboard. One UMShareAPI instance is
 * kept in a static field, created through init by the first constructor call that gets a non-null
 * context. share accepts only an Activity context, validates the fields with check, then builds
 * one ShareAction for the chosen platform. That action's callback passes only successful results
 * on to the caller's listener. onActivityResult hands the host Activity's result data to the SDK.
 */
package org.ralsavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMShare {
	
	/**
	 * These are the platform codes accepted by share and check. Any other value passes check but
	 * matches no branch in share, so nothing happens.
	 */
	public static final int SHARE_QQ = 0;
	public static final int SHARE_QZONE = 1;
	public static final int SHARE_WECHAT = 2;
	public static final int SHARE_CIRCLE = 3;
	public static final int SHARE_SINA = 4;
	public static final int SHARE_COPY = 5;

	/**
	 * The field is static, so every UMShare object shares one instance, and nothing in this class
	 * resets it to null.
	 */
	private static UMShareAPI mShareAPI = null;
	
	public UMShare(Context ctx){
		if (ctx != null) {
			init(ctx);
		}
	}
	
	/**
	 * Creates the shared UMShareAPI instance once.
	 * 
	 * @param ctx
	 */
	public void init(Context ctx) {
		if (mShareAPI == null) {
			mShareAPI = UMShareAPI.get(ctx);
		}
	}
	
	public void share(Context ctx, int mediatp,String title, String url, String img, String content, final UMShareListener listener){
		// Other contexts are ignored because each ShareAction is built from the context cast to
		// Activity.
		if (ctx == null || !(ctx instanceof Activity)) {
			return;
		}
		if (check(mediatp, title, url, content, img)) {
			UMImage image;
			if (mediatp == SHARE_QQ) {
				// The img string is wrapped as a UMImage in every platform branch. For QQ and
				// Sina, check has already made sure it is non-empty.
				image = new UMImage(ctx, img);
				new ShareAction((Activity)ctx).withTitle(title)
				.withText(content)
				.withTargetUrl(url)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.QQ)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						// Only success reaches the caller; onError and onCancel are empty, so a
						// failed or cancelled share produces no callback at all.
						if (listener != null) {
							listener.onResult(platform);
						}
					}
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
			}else if (mediatp == SHARE_SINA) {
				image = new UMImage(ctx, img);
				// Sina gets no separate title; title and content are joined with CRLF, so "Sale"
				// and "Half off" become "Sale\r\nHalf off".
				new ShareAction((Activity)ctx).withText(title+"\r\n"+content)
				.withTargetUrl(url)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.SINA)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if (listener != null) {
							listener.onResult(platform);
						}
					}
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
			}else if (mediatp == SHARE_QZONE) {
				image = new UMImage(ctx, img);
				new ShareAction((Activity)ctx).withTitle(title)
				.withText(content)
				.withTargetUrl(url)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.QZONE)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if (listener != null) {
							listener.onResult(platform);
						}
					}
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
			}else if (mediatp == SHARE_WECHAT) {
				image = new UMImage(ctx, img);
				new ShareAction((Activity)ctx).withTitle(title)
				.withText(content)
				.withTargetUrl(url)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if (listener != null) {
							listener.onResult(platform);
						}
					}
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
			}else if (mediatp == SHARE_CIRCLE) {
				image = new UMImage(ctx, img);
				// Moments uses the same joined title and content string for both the title and the
				// text.
				new ShareAction((Activity)ctx).withTitle(title+"\r\n"+content)
				.withText(title+"\r\n"+content)
				.withTargetUrl(url)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if (listener != null) {
							listener.onResult(platform);
						}
					}
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
			}else if (mediatp == SHARE_COPY) {
				if (ctx != null && url != null) {
					ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies only the link. With SHARE_COPY, check passes even when url is null,
					// so a null url copies nothing.
					clipboard.setText(url.trim());
				}
			}

		}
	}

	/**
	 * Only QQ and Sina require title, url, img and content to be non-empty, and TextUtils.isEmpty
	 * counts null as empty. Every other code returns true, so empty fields go on to the SDK for
	 * Qzone, WeChat and Moments.
	 */
	private boolean check(int mediatp, String title, String url, String content, String img) {
		if (mediatp == SHARE_QQ) {
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(img)
					|| TextUtils.isEmpty(content)) {
				return false;
			}
			return true;
		}else if (mediatp == SHARE_SINA) {
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(img)
					|| TextUtils.isEmpty(content)) {
				return false;
			}
			return true;
		}
		return true;
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The API is fetched from the activity itself instead of the static field, so this call
		// does not depend on init having run.
		UMShareAPI.get(activity ).onActivityResult(requestCode, resultCode, data);
	}
}
