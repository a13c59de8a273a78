/*
 * Declares the Retrofit endpoints for the rebate backend: login and registration, profile edits,
 * game and gift listings, sign-in, income, payment and update checks. Each method returns an
 * unexecuted Call that must be run with execute or enqueue, and each Call runs once unless it is
 * cloned. Every POST except the avatar upload is form-encoded, so each @Field becomes a body entry
 * under its annotated key; the Java parameter name never reaches the server. Calls that act on a
 * user carry the user id and a session id as ordinary fields rather than headers.
 */
package com.jalnotra.rebate.http;

import com.jalnotra.rebate.bean.act.JSONCampaign;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.bean.main.game.JSONGameRank;
import com.jalnotra.rebate.bean.main.game.JSONGameSort;
import com.jalnotra.rebate.bean.main.game.JSONSingleGame;
import com.jalnotra.rebate.bean.main.gift.JSONGift;
import com.jalnotra.rebate.bean.main.gift.JSONGiftCard;
import com.jalnotra.rebate.bean.main.gift.JSONGifts;
import com.jalnotra.rebate.bean.main.gift.JSONSearchGift;
import com.jalnotra.rebate.bean.main.gift.JSONSingleGiftInfo;
import com.jalnotra.rebate.bean.main.recommend.JSONGameResult;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.bean.opengame.JSONOpenGame;
import com.jalnotra.rebate.bean.pay.JSONPay;
import com.jalnotra.rebate.bean.rank.JSONRank;
import com.jalnotra.rebate.bean.testgame.JSONTestGame;
import com.jalnotra.rebate.bean.update.JSONUpdate;
import com.jalnotra.rebate.bean.user.gift.JSONMyGift;
import com.jalnotra.rebate.bean.user.income.JSONIncome;
import com.jalnotra.rebate.bean.user.login.JSONAvatar;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.bean.user.sign.JSONSign;
import com.jalnotra.rebate.bean.user.wallet.JSONWallet;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths such as auto_login have no leading slash, so Retrofit resolves them against the
 * base URL's path, which must end in a slash.
 */
public interface RebateService {

    /**
     * The session id travels under the key session_id here, while later endpoints use sessionid;
     * keys must match the server exactly.
     */
    @FormUrlEncoded
    @POST("auto_login")
    Call<JSONLogin> userAutoLogin(@Field("uid") String uid,
                                  @Field("session_id") String nonOverdueSession,
                                  @Field("appId") String appId,
                                  @Field("sign") String sign
    );

    /**
     * Sends a sign field alongside the credentials; this interface only forwards it, so callers
     * supply it already computed.
     */
    @FormUrlEncoded
    @POST("game/login")
    Call<JSONLogin> userLogin(@Field("username") String userName,
                              @Field("password") String password,
                              @Field("sign") String sign,
                              @Field("appId") String appId,
                              @Field("utdid") String utdid
    );

    /**
     * The value passed as userName is sent under the key mobile, and isTablet is a string, so
     * callers pass the flag already formatted.
     */
    @FormUrlEncoded
    @POST("game/register")
    Call<JSONLogin> userRegist(@Field("mobile") String userName,
                               @Field("password") String password,
                               @Field("channel_id") String channelId,
                               @Field("appId") String appId,
                               @Field("utdid") String utdid,
                               @Field("is_tablet") String isTablet,
                               @Field("sign") String sign
    );

    /**
     * 上传头像
     *
     * @param userId    用户id
     * @param sessionId 用户sessionId
     * @param partFile  文件
     * @return 上传结果
     */
    @Multipart
    @POST("index/up_header_photo")
    Call<JSONAvatar> uploadAvatar(@Query("userid") String userId,
                                  @Query("sessionid") String sessionId,
                                  @Part MultipartBody.Part partFile);

    @FormUrlEncoded
    @POST("index/new_nickname")
    Call<JSONBase> modifyNickName(@Field("nickname") String nickName,
                                  @Field("userid") String userId,
                                  @Field("sessionid") String sessionId);

    /**
     * The current password goes under the key password and the new one under newpwd; swapping the
     * two arguments would send them reversed with no compile error.
     */
    @FormUrlEncoded
    @POST("index/modify_password")
    Call<JSONBase> modifyPassword(@Field("userid") String userId,
                                  @Field("sessionid") String sessionId,
                                  @Field("password") String oldPwd,
                                  @Field("newpwd") String newPwd);

    /**
     * plistString is sent as a single form value, so any list must be serialised into one string
     * by the caller; getMyGameList uses the same list key.
     */
    @FormUrlEncoded
    @POST("game/fresh_my_localgame")
    Call<JSONRecommend> getLocalGamesList(@Field("list") String plistString);

    /**
     * Paging is passed as a string field; no numeric check is made here.
     */
    @FormUrlEncoded
    @POST("game/shouye")
    Call<JSONRecommend> getHomePageList(@Field("page") String page);

    /**
     * The search text is sent under the key game with a string page number; a null name is omitted
     * from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("game/search_game")
    Call<JSONRecommend> getGameListByKey(@Field("game") String gameName,
                                         @Field("page") String page);

    @FormUrlEncoded
    @POST("index/my_game")
    Call<JSONRecommend> getMyGameList(@Field("userid") String userId,
                                      @Field("sessionid") String nonOverdueSession,
                                      @Field("page") String page,
                                      @Field("list") String plistString);

    /**
     * Unlike getMyGameList it sends no list field, only the session pair and page.
     */
    @FormUrlEncoded
    @POST("index/my_collection")
    Call<JSONRecommend> getMyCollections(@Field("userid") String userId,
                                         @Field("sessionid") String nonOverdueSession,
                                         @Field("page") String page);

    /**
     * Takes a free-form map, so the sent keys are whatever the caller puts in it; a null map, key
     * or value makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("game/get_game_info_withrecommending")
    Call<JSONSingleGame> getGameInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * Same map-driven form as getGameInfo but a different path; both decode into JSONSingleGame.
     */
    @FormUrlEncoded
    @POST("game/hangout_game_info")
    Call<JSONSingleGame> getHangoutGameInfo(@FieldMap Map<String, String> paramsMap);

    @GET("game/recommend_game_in_search")
    Call<JSONGameResult> getGameRecommend();

    /**
     * Gift search uses the key name, while game search uses game.
     */
    @FormUrlEncoded
    @POST("game/search_libao")
    Call<JSONSearchGift> searchGiftListByKey(@Field("name") String giftName,
                                             @Field("page") String page);

    /**
     * The tag argument is sent under the key fenlei, paired with a string page number.
     */
    @FormUrlEncoded
    @POST("game/get_games_via_fenlei")
    Call<JSONRecommend> getGameList(@Field("fenlei") String tag,
                                    @Field("page") String page);

    /**
     * Pages through gifts across all games; only the page field is sent.
     */
    @FormUrlEncoded
    @POST("game/all_game_gift_pack")
    Call<JSONGifts> getAllGameGift(@Field("page") String page);

    /**
     * The gift pack id is sent under gift_pack_id whatever the Java parameter is called.
     */
    @FormUrlEncoded
    @POST("index/get_one_card")
    Call<JSONGiftCard> getAnGift(@Field("gift_pack_id") String libao_id,
                                 @Field("userid") String userid,
                                 @Field("sessionid") String sessionid);

    @FormUrlEncoded
    @POST("index/my_sck")
    Call<JSONWallet> getMyWallet(@Field("userid") String userid,
                                 @Field("sessionid") String sessionid);

    /**
     * Paged like the other list calls, with page passed as a string alongside the session pair.
     */
    @FormUrlEncoded
    @POST("index/my_libao")
    Call<JSONMyGift> myGifts(@Field("userid") String userid,
                             @Field("sessionid") String sessionid,
                             @Field("page") String page);

    @GET("game/fenlei")
    Call<JSONGameSort> getGameSort();

    @FormUrlEncoded
    @POST("game/gift_pack_info")
    Call<JSONSingleGiftInfo> getGiftInfo(@Field("id") String infoId);

    /**
     * Nine form fields, all strings: the price, pay type and order id are formatted by the caller,
     * and a field passed as null is left out of the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("game/pay")
    Call<JSONPay> pay(@Field("userid") String userId,
                      @Field("sessionid") String nonOverdueSession,
                      @Field("pay_price") String priceAmount,
                      @Field("pay_type") String channel,
                      @Field("appId") String appId,
                      @Field("channel_id") String channelId,
                      @Field("goods_name") String goodsName,
                      @Field("goods_desc") String goodsDesc,
                      @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("index/toggle_collection")
    Call<JSONBase> addCollection(@Field("gameid") String gameId,
                                 @Field("userid") String userId,
                                 @Field("sessionid") String nonOverdueSession);


    // 签到相关
    @FormUrlEncoded
    @POST("index/sign_info_today")
    Call<JSONSign> getSignInfo(@Field("userid") String userId,
                               @Field("sessionid") String nonOverdueSession);

    /**
     * Same userid and sessionid pair as getSignInfo, and both decode into JSONSign.
     */
    @FormUrlEncoded
    @POST("index/sign_in_every_day")
    Call<JSONSign> todaySign(@Field("userid") String userId,
                             @Field("sessionid") String nonOverdueSession);

    // 意见反馈
    @FormUrlEncoded
    @POST("index/feedback")
    Call<JSONBase> feedBack(@Field("say") String say,
                            @Field("userid") String userId,
                            @Field("sessionid") String nonOverdueSession);

    // 已开启的游戏
    @FormUrlEncoded
    @POST("index/first_time_open_game_everyday")
    Call<JSONOpenGame> feedOpenGame(@Field("userid") String userId,
                                    @Field("sessionid") String nonOverdueSession);

    // 游戏一键加成
    @GET("game/do_plus/{channel_params}")
    Call<JSONBase> doPlus(@Path("channel_params") String params);

    /**
     * The app id key here is lower-case appid, while the login and register calls send appId.
     */
    @FormUrlEncoded
    @POST("game/add_download_count")
    Call<JSONBase> feedDownloadCount(@Field("appid") String appId,
                                     @Field("channel_id") String channelId);

    @FormUrlEncoded
    @POST("game/game_gift_pack")
    Call<JSONGift> getGameMultiList(@Field("appid") String appId);

    // 排行榜
    @GET("paihang/{type}")
    Call<JSONRank> getRank(@Path("type") String type);

    // 绑定手机号
    @FormUrlEncoded
    @POST("index/bind_mobile")
    Call<JSONBase> bindMobile(@Field("userid") String userId,
                              @Field("sessionid") String nonOverdueSession,
                              @Field("encrypt") String code,
                              @Field("mobile") String mobile);

    // 游戏排行榜
    @FormUrlEncoded
    @POST("game/login_ranking_board")
    Call<JSONGameRank> getLoginRank(@Field("top") String top,
                                    @Field("appid") String appid);

    // 获取我的收益
    @FormUrlEncoded
    @POST("index/all_incoming")
    Call<JSONIncome> getAllIncome(@Field("userid") String userid,
                                  @Field("sessionid") String sessionid,
                                  @Field("page") String page);

    // 获取邀请收益
    @FormUrlEncoded
    @POST("index/incoming_because_otherone")
    Call<JSONIncome> getInvitationIncome(@Field("userid") String userid,
                                         @Field("sessionid") String sessionid,
                                         @Field("page") String page);

    // 获取充值收益
    @FormUrlEncoded
    @POST("index/incoming_because_charge")
    Call<JSONIncome> getRechargeIncome(@Field("userid") String userid,
                                       @Field("sessionid") String sessionid,
                                       @Field("page") String page);

    // 获取活动列表
    @FormUrlEncoded
    @POST("game/activity_page")
    Call<JSONCampaign> getCampaignList(@Field("page") String page);

    // 获取短信验证码
    @FormUrlEncoded
    @POST("game/sendMsg")
    Call<JSONBase> getCheckCode(@Field("mobile") String mobile,
                                @Field("type") String type,
                                @Field("sign") String sign);

    /**
     * Identifies the user under user_id, not the userid key used by the other user calls, and
     * sends no session id.
     */
    @FormUrlEncoded
    @POST("game/activity_8m_click")
    Call<JSONBase> activityClick(@Field("user_id") String user_id,
                                 @Field("appid") String appid);

    // 获取内测游戏
    @FormUrlEncoded
    @POST("game/activity_8m_game")
    Call<JSONTestGame> getTestGameList(@Field("userid") String userid,
                                       @Field("sessionid") String sessionid,
                                       @Field("page") String page);

    /**
     * Sends only the channel id, with no user or session fields.
     */
    @FormUrlEncoded
    @POST("game/latest_version")
    Call<JSONUpdate> getUpdateInfo(@Field("channel_id") String channelId);
}
