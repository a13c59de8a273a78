/*
 * Provides static, callback-based access to two HTTP backends: a main service for games, gift
 * packs, accounts, income and payment, and a separate news service. create() builds one Retrofit
 * instance per backend with a shared Gson converter and stores the generated service proxies in
 * static fields that every request method reads. Until create() has run, each request method
 * returns without sending anything or calling its listener. A request method usually fires onStart
 * on the caller's thread, enqueues the call, and later reports onSuccess or onFailed followed by
 * onFinish from Retrofit's asynchronous callbacks. A null response body, which Retrofit yields for
 * non-2xx replies, becomes an ErrorObjectThrowable in most methods, while a few methods route
 * their results through the private callStart, callSuccess and callFailed helpers instead.
 */
package com.jalnotra.rebate.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnotra.rebate.BuildConfig;
import com.jalnotra.rebate.app.AppApplication;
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
import com.jalnotra.rebate.bean.main.news.JSONNews;
import com.jalnotra.rebate.bean.main.recommend.JSONGameResult;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.bean.opengame.JSONOpenGame;
import com.jalnotra.rebate.bean.pay.JSONPay;
import com.jalnotra.rebate.bean.rank.JSONRank;
import com.jalnotra.rebate.bean.testgame.JSONTestGame;
import com.jalnotra.rebate.bean.update.JSONUpdate;
import com.jalnotra.rebate.bean.update.UpdateData;
import com.jalnotra.rebate.bean.user.gift.JSONMyGift;
import com.jalnotra.rebate.bean.user.income.JSONIncome;
import com.jalnotra.rebate.bean.user.login.JSONAvatar;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.bean.user.sign.JSONSign;
import com.jalnotra.rebate.bean.user.wallet.JSONWallet;
import com.jalnotra.rebate.util.PasswordUtil;
import com.jalnotra.rebate.util.SignCompat;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static, so callers use the class directly without an instance; the only shared
 * state is the four static fields that create() fills.
 */
public class HTTPRebate {

	/**
	 * Listener for the general request methods. The usual sequence is onStart, then one of
	 * onSuccess or onFailed, then onFinish. onSuccess receives the deserialized reply typed as
	 * Object, so a listener casts it to the response type of the method it called. onFailed may
	 * receive a network throwable, an ErrorObjectThrowable, a plain Throwable with a short
	 * message, or null when postStatistics fails.
	 */
	public interface HTTPCallBack {
        void onStart();
        void onSuccess(Object json);
        void onFailed(Throwable throwable);
        void onFinish();
    }

    /**
     * Listener used only by getUpdateInfo. It has no failure method: on an error only onStart and
     * onFinish fire, and onUpdateCallback runs only when all four update strings in the reply are
     * non-empty.
     */
    public interface UpdateCallBack {
        void onStart();

        void onUpdateCallback(String mineVersion, String newVersion, String updateUrl, String updateMsg);

        void onFinish();
    }


    /**
     * Retrofit instance for the main backend. It stays null until create() runs, and create()
     * tests this field to decide whether to build anything at all.
     */
    static Retrofit retrofit = null;
    /**
     * Proxy for the main API. Every main-backend request method checks it for null first and does
     * nothing, not even onStart, while it is unset.
     */
    static RebateService rebateService = null;
    /**
     * Retrofit instance for the news backend, built during the same create() pass as the main one.
     */
    static Retrofit retrofitNews = null;
    /**
     * News API proxy, read only by getNewsPageList and getNewsPageListWithAppId; it follows the
     * same null rule as rebateService.
     */
    static NewsService newsService = null;

    /**
     * Default base URL of the main backend, used unless the rebate.host system property supplies
     * another. Retrofit rejects a base URL whose path lacks a trailing slash, so an override must
     * keep the slash or building fails.
     */
    final static String HOST = "https://api.rebate.example/";
    /**
     * Default base URL of the news backend, overridable through the rebate.news.host system
     * property under the same trailing-slash rule.
     */
    final static String NEWS_HOST = "https://news.rebate.example/";

    /**
     * Initializes both backends and must run before any request method is used. Only retrofit is
     * tested, so the first call builds both backends together and every later call leaves all four
     * fields unchanged.
     */
    public static void create() {
        if (retrofit == null) {
            // One Gson instance backs both converters, so date handling is the same for both
            // backends. The pattern expects a literal T between date and time and a numeric zone
            // offset such as +0800 after the seconds.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            // The base URL is read from the system property at build time, so the property must be
            // set before the first create() call to have any effect.
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("rebate.host", HOST))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getOkHttpClient())
                    .build();
            // Retrofit generates the RebateService implementation from its annotated interface;
            // the request methods below call this proxy.
            rebateService = retrofit.create(RebateService.class);

            // The news backend gets its own Retrofit and a second client from a separate
            // getOkHttpClient call, so the two backends do not share a connection pool or
            // dispatcher.
            retrofitNews = new Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("rebate.news.host", NEWS_HOST))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getOkHttpClient())
                    .build();
            // Assigned last, so newsService becomes non-null only after the main service is
            // already set.
            newsService = retrofitNews.create(NewsService.class);

        }
    }

    /**
     * Builds a new client on each call, carrying one logging interceptor. In debug builds the
     * interceptor writes full request and response bodies, including whatever user ids, session
     * ids and encoded passwords the requests carry, to the log; in release builds Level.NONE turns
     * logging off.
     */
    private static OkHttpClient getOkHttpClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
    }
    /**
     * Fetches one page of the home list as a JSONRecommend. The page number is sent as its decimal
     * string, so page 3 becomes "3". The method shows the pattern most methods below repeat:
     * onStart before the call, onSuccess then onFinish for a non-null body, an
     * ErrorObjectThrowable then onFinish for a null body, and the network throwable then onFinish
     * on failure.
     */
    public static void getHomePageList(int page, final HTTPCallBack callBack) {
        // Returns without any callback when create() has not run.
        if (rebateService != null) {
            try {
                // onStart fires on the caller's thread before the request is queued, so a screen
                // can show progress at once.
                if(callBack!=null)callBack.onStart();
                Call<JSONRecommend>call= rebateService.getHomePageList(""+page);
                // enqueue runs the request on OkHttp's worker threads; on Android, Retrofit posts
                // onResponse and onFailure to the main thread by default.
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        // Retrofit leaves body() null for non-2xx status codes and for 204 or 205
                        // replies, so a server error arrives here rather than in onFailure.
                        JSONRecommend body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                // onFinish always follows the outcome call, so a listener can end
                                // its progress state in one place.
                                callBack.onFinish();
                            }else{
                                // The null body is reported with the default ErrorObjectThrowable
                                // message, which carries no status code or error body.
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    // onFailure covers I/O errors, cancellation and conversion errors such as
                    // malformed JSON; the original throwable is passed on unchanged.
                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while creating or queueing the call is printed and then reported
                // as a plain Throwable that keeps only the message, followed by onFinish.
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    /**
     * Sends a caller-built JSON string through doPlus. Unlike most methods, onSuccess receives the
     * body even when it is null, so a non-2xx reply is still reported as success, and onFailure
     * passes null rather than the throwable, so listeners must accept a null argument. There is no
     * try block, so an exception while building the call reaches the caller after onStart has
     * fired.
     */
    public static void postStatistics(String json, final HTTPCallBack callBack) {
        if (rebateService != null){
                if (callBack != null) callBack.onStart();
                Call<JSONBase> call = rebateService.doPlus(json);
                call.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        if (callBack != null) {
                            // response.body() is passed without a null check, so the listener must
                            // handle a null object here.
                            callBack.onSuccess(response.body());
                            callBack.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            // The network throwable is dropped; the listener gets null.
                            callBack.onFailed(null);
                            callBack.onFinish();
                        }
                    }
                });
        }
    }

    /**
     * Queries the news backend for one page of a category. type and page go out as decimal strings
     * followed by three fixed literals. The catch block only prints, so an exception while
     * building the call leaves the listener after onStart with neither onFailed nor onFinish.
     */
    public static void getNewsPageList(int type, int page, final HTTPCallBack callBack) {
        if (newsService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                // Argument order matters: type, page, then the three literals, which differs from
                // getNewsPageListWithAppId.
                Call<JSONNews>call= newsService.getNewsPageList(""+type,""+page,"app","rebate","lists");
                call.enqueue(new Callback<JSONNews>() {
                    @Override
                    public void onResponse(Call<JSONNews> call, Response<JSONNews> response) {
                        JSONNews body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONNews> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


	/**
	 * Logs in with phone and password. The password is transformed by PasswordUtil.encodePassword
	 * first; an empty result ends the method with an ErrorObjectThrowable carrying its own message
	 * and no request is sent. Otherwise the encoded password, the device identifier from
	 * AppApplication.UTDID, a signature over phone, encoded password and that identifier, and a
	 * fixed "0" are sent.
	 */
	public static void userLogin(String phone, String password,final HTTPCallBack callBack) {

        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                // Encoding runs once and the result feeds both the request and the signature, so
                // both always see the same value.
                final String pawd= PasswordUtil.encodePassword(password);
                if(TextUtils.isEmpty(pawd)){
                    callBack.onFailed(new ErrorObjectThrowable("password encode error"));
                    callBack.onFinish();
                }else {
                    // The static identifier is copied once so the signature and the request carry
                    // the same value even if the field changes in between.
                    final String utdid= AppApplication.UTDID;
                    // The signature is computed before the call object exists, so any exception
                    // from SignCompat lands in the catch block below.
                    Call<JSONLogin> loginCall = rebateService.userLogin(phone,pawd,SignCompat.signLogin(phone,pawd,utdid), "0",utdid);
                    loginCall.enqueue(new Callback<JSONLogin>() {
                        @Override
                        public void onResponse(Call<JSONLogin> call, Response<JSONLogin> response) {
                            JSONLogin body = response.body();
                            if (callBack != null) {
                                if (body != null) {
                                    callBack.onSuccess(body);
                                    callBack.onFinish();
                                } else {
                                    // A null login body, such as after a non-2xx reply, is
                                    // reported like every other null body, with the default
                                    // ErrorObjectThrowable.
                                    callBack.onFailed(new ErrorObjectThrowable());
                                    callBack.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONLogin> call, Throwable t) {
                            if (callBack != null) {
                                callBack.onFailed(t);
                                callBack.onFinish();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions here are only printed; the listener has seen onStart but gets no
                // onFailed or onFinish.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a click for a user and an app through the helper methods. Any HTTP response,
     * including a non-2xx one, produces onSuccess with a null object, and a network failure
     * produces a plain Throwable with the message "error". No try block surrounds the call, so a
     * synchronous exception reaches the caller.
     */
    public static void activityClick(String userid,String appid,final HTTPCallBack callBack) {
        if (rebateService != null) {
            callStart(callBack);
            Call<JSONBase> call= rebateService.activityClick(userid,appid);
            call.enqueue(new Callback<JSONBase>() {
                @Override
                public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                    // The body is never read, so a listener cannot learn the server's answer from
                    // this method.
                    callSuccess(callBack,null);
                }

                @Override
                public void onFailure(Call<JSONBase> call, Throwable t) {
                    // The network throwable is replaced by the fixed text, so its cause is lost.
                    callFailed(callBack,"error");
                }
            });
        }
    }



    /**
     * Renews a login from a stored user id and session id. The signature from
     * SignCompat.signAutoLogin covers only those two values, and a fixed "0" is sent between the
     * session id and the signature. Success delivers a JSONLogin as userLogin does, so one
     * listener type can handle both kinds of login.
     */
    public static void userAutoLogin(String userid, String sessionid, final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                // Unlike userLogin, no device identifier goes into this request or its signature.
                Call<JSONLogin> loginCall = rebateService.userAutoLogin(userid, sessionid,"0",SignCompat.signAutoLogin(userid,sessionid));
                loginCall.enqueue(new Callback<JSONLogin>() {
                    @Override
                    public void onResponse(Call<JSONLogin> call, Response<JSONLogin> response) {
                        JSONLogin body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONLogin> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                // Only printed; no onFailed or onFinish follows a synchronous exception here.
                e.printStackTrace();
            }
        }
    }



//获取邮箱验证码
    public static void getPasswordByMail(String phone,final HTTPCallBack callBack) {
        // Requests a verification code through getCheckCode with the purpose string "password".
        // The same purpose string goes into SignCompat.signCode and into the request, so the two
        // must be changed together. getBindCode and getCheckRegCode use this endpoint with "bind"
        // and "reg".
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                // The signature covers the phone and the purpose, so the same phone signed for
                // "bind" produces a different signature than for "password".
                String sign = SignCompat.signCode(phone,"password");
                Call<JSONBase> loginCall = rebateService.getCheckCode(phone,"password",sign);
                loginCall.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        JSONBase body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Null-safe onStart used by the methods that route results through these helpers.
     */
    private static void callStart(HTTPCallBack callBack) {
        if (callBack != null) callBack.onStart();
    }

    /**
     * Null-safe success path: onSuccess with the given object, which may itself be null as in
     * activityClick, then onFinish.
     */
    private static void callSuccess(HTTPCallBack callBack, Object object){
        if(callBack!=null) {
            callBack.onSuccess(object);
            callBack.onFinish();
        }
    }

    /**
     * Wraps the text in a plain Throwable, not an ErrorObjectThrowable, so these failures carry no
     * cause and do not match type checks for ErrorObjectThrowable.
     */
    private static void callFailed(HTTPCallBack callBack, String content){
        if(callBack!=null){
            callBack.onFailed(new Throwable(content));
            callBack.onFinish();
        }
    }

    //用户绑定手机号
    public static void bindMobile(String uid,String sid, String code,String mobilephone, final HTTPCallBack httpCallBack) {
        // Binds a phone number to the account identified by uid and sid, using the code argument.
        // No signature is computed here, unlike the code-request methods. A null body maps to the
        // text "unknown error" and a network failure to "error", both as plain Throwables through
        // callFailed.
        if (rebateService != null) {
            try {
                callStart(httpCallBack);
                Call<JSONBase> call = rebateService.bindMobile(uid,sid,code,mobilephone);
                call.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        // The helpers already check the listener for null, so the body test can
                        // come first here.
                        JSONBase base = response.body();
                        if(base!=null){
                            callSuccess(httpCallBack,base);
                        }else{
                            callFailed(httpCallBack,"unknown error");
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        callFailed(httpCallBack,"error");
                    }
                });

            } catch (Exception e) {
                // Only printed; the listener gets no failure or finish after onStart.
                e.printStackTrace();
            }
        }
    }

    //获取绑定手机验证码
    public static void getBindCode(String phone,final HTTPCallBack callBack) {
        // Same flow as getPasswordByMail with the purpose "bind"; phone is the number the code
        // should go to.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                String sign=SignCompat.signCode(phone,"bind");
                Call<JSONBase> loginCall = rebateService.getCheckCode(phone, "bind",sign);
                loginCall.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        JSONBase body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //用户注册
    public static void userRegister(final String utdid, final String is_tablet, String phone, String password,final String channel_id, final HTTPCallBack callBack) {
        // Registers a new account. The password is encoded as in userLogin, but here the encoded
        // value goes straight into the signature and request without the emptiness test that
        // userLogin applies. The signature covers phone, encoded password, device id and tablet
        // flag; channel_id and the fixed "0" are sent but not signed.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                String pawd=PasswordUtil.encodePassword(password);
                String sign=SignCompat.signRegist(phone,pawd,utdid,is_tablet);
                // Argument order to the service: phone, encoded password, channel_id, "0", utdid,
                // is_tablet, signature.
                Call<JSONLogin> call = rebateService.userRegist(phone,pawd,channel_id, "0",utdid,is_tablet,sign);
                call.enqueue(new Callback<JSONLogin>() {
                    @Override
                    public void onResponse(Call<JSONLogin> call, Response<JSONLogin> response) {
                        JSONLogin body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONLogin> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });

            } catch (Exception e) {
                // Only printed; no onFailed or onFinish follows.
                e.printStackTrace();
            }
        }
    }

    //注册验证码
    public static void getCheckRegCode(String phone,String channel_id, final HTTPCallBack callBack) {
        // Requests a registration code with the purpose "reg", signed over the phone and that
        // purpose.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                String sign=SignCompat.signCode(phone,"reg");
                Call<JSONBase> loginCall = rebateService.getCheckCode(phone, "reg",sign);
                loginCall.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        JSONBase body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取所有礼包
    public static void getAllGameGift(int page, final HTTPCallBack callBack) {
        // Fetches one page of gift packs across all games, delivered as JSONGifts; page is sent as
        // its decimal string.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONGifts> call = rebateService.getAllGameGift(""+page);
                call.enqueue(new Callback<JSONGifts>() {
                    @Override
                    public void onResponse(Call<JSONGifts> call, Response<JSONGifts> response) {
                        JSONGifts body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONGifts> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //获取某游戏的所有礼包
    public static void getGameMultiList(String appid,final HTTPCallBack callBack) {
        // Fetches the gift packs of the single game identified by appid, delivered as JSONGift. No
        // page parameter is sent.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONGift> call = rebateService.getGameMultiList(appid);
                call.enqueue(new Callback<JSONGift>() {
                    @Override
                    public void onResponse(Call<JSONGift> call, Response<JSONGift> response) {
                        JSONGift body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONGift> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //游戏种类
    public static void getGameSortList(final HTTPCallBack callBack) {
        // Fetches the game categories as JSONGameSort; the endpoint takes no arguments. The catch
        // block only prints, so a synchronous exception leaves onFinish unfired.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONGameSort> call = rebateService.getGameSort();
                call.enqueue(new Callback<JSONGameSort>() {
                    @Override
                    public void onResponse(Call<JSONGameSort> call, Response<JSONGameSort> response) {
                        JSONGameSort body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONGameSort> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //我的收藏游戏列表
    public static void getMyCollections(String userid, String sessionid, int page, final HTTPCallBack callBack) {
        // Fetches one page of the user's collected games, authenticated by userid and sessionid.
        // The reply uses the same JSONRecommend type as getHomePageList and getGameList, so the
        // same parsing code serves all three.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONRecommend> call = rebateService.getMyCollections(userid,sessionid,""+page);
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        JSONRecommend body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // This method, unlike the login and code methods above, reports call-creation
                // exceptions to the listener as a plain Throwable.
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //修改密码
    public static void modifyPassword(String userid,String sessionid, String oldpwd, String newpwd, final HTTPCallBack callBack) {
        // Changes the password. Old and new passwords both pass through
        // PasswordUtil.encodePassword before sending. If either encoding is empty, no request is
        // sent and the listener gets a plain Throwable with a fixed message, then onFinish.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                String pwd_old= PasswordUtil.encodePassword(oldpwd);
                String pwd_new=PasswordUtil.encodePassword(newpwd);
                // Both values must be non-empty; an empty old password encoding alone is enough to
                // stop the request.
                if(!TextUtils.isEmpty(pwd_old) && !TextUtils.isEmpty(pwd_new)) {
                    Call<JSONBase> call = rebateService.modifyPassword(userid, sessionid, pwd_old,pwd_new);
                    call.enqueue(new Callback<JSONBase>() {
                        @Override
                        public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                            // Here the listener check comes first and the body is read only when a
                            // listener exists.
                            if (callBack != null) {
                                JSONBase base = response.body();
                                if (base != null) {
                                    callBack.onSuccess(base);
                                    callBack.onFinish();
                                } else {
                                    callBack.onFailed(new ErrorObjectThrowable());
                                    callBack.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONBase> call, Throwable t) {
                            if (callBack != null) {
                                callBack.onFailed(t);
                                callBack.onFinish();
                            }
                        }
                    });
                }else{
                    // This branch uses a plain Throwable, not an ErrorObjectThrowable, so it can
                    // be told apart from a null server reply.
                    if(callBack!=null){
                        callBack.onFailed(new Throwable("unknown error happend"));
                        callBack.onFinish();
                    }
                }
            } catch (Exception e) {
                // Only printed; no further callback.
                e.printStackTrace();
            }
        }
    }


    //获取某分类的游戏列表
    public static void getGameList(String catId, int page,final HTTPCallBack callBack) {
        // Fetches one page of games in the category catId. catId is passed as given and page as
        // its decimal string.
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONRecommend>call= rebateService.getGameList(catId,""+page);
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        JSONRecommend body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }



    //某用户的游戏库数据
    public static void getMyGameList(String userid,String sid, int page,String list,final HTTPCallBack callBack) {
        // Fetches one page of a user's game library. list is passed through unchanged as the last
        // argument, after the page string.
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONRecommend> call = rebateService.getMyGameList(userid,sid,""+page,list);
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        JSONRecommend body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //单个游戏信息
    public static void getHangoutGameInfo(String appid,String userid,final HTTPCallBack callBack) {
        // Fetches the details of one game through a parameter map. appid is always put into the
        // map; userid is added only when it is neither null nor empty, so anonymous callers omit
        // the key instead of sending an empty value. For appid "12" and userid "", the map holds
        // only appid=12.
        if (rebateService != null) {
            try {
                // A HashMap keeps no key order, so the order of parameters in the request is not
                // fixed.
                Map<String,String>map=new HashMap<>();
                map.put("appid",appid);
                if(callBack!=null)callBack.onStart();
                // TextUtils.isEmpty treats null and "" alike, so both cases leave userid out.
                if(!TextUtils.isEmpty(userid)){
                    map.put("userid",userid);
                }
                Call<JSONSingleGame>call= rebateService.getHangoutGameInfo(map);
                call.enqueue(new Callback<JSONSingleGame>() {
                    @Override
                    public void onResponse(Call<JSONSingleGame> call, Response<JSONSingleGame> response) {
                        JSONSingleGame body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSingleGame> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


//游戏信息
    public static void getGameInfo(String appid,String userid,final HTTPCallBack callBack) {
        // Builds the same parameter map as getHangoutGameInfo but calls the getGameInfo endpoint;
        // both deliver JSONSingleGame.
        if (rebateService != null) {
            try {
                Map<String,String>map=new HashMap<>();
                map.put("appid",appid);
                if(callBack!=null)callBack.onStart();
                if(!TextUtils.isEmpty(userid)){
                    map.put("userid",userid);
                }
                Call<JSONSingleGame>call= rebateService.getGameInfo(map);
                call.enqueue(new Callback<JSONSingleGame>() {
                    @Override
                    public void onResponse(Call<JSONSingleGame> call, Response<JSONSingleGame> response) {
                        JSONSingleGame body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSingleGame> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    /**
     * Fetches the ranking selected by type, passed unchanged as a string, and delivers JSONRank.
     */
    public static void getRankList(String type,final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONRank>call= rebateService.getRank(type);
                call.enqueue(new Callback<JSONRank>() {
                    @Override
                    public void onResponse(Call<JSONRank> call, Response<JSONRank> response) {
                        JSONRank body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRank> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //搜索接口
    public static void getGameListByKey(String key, int page,final HTTPCallBack callBack) {
        // Searches games by keyword. key is sent unchanged and page as its decimal string; results
        // share JSONRecommend with the other game lists.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONRecommend> call = rebateService.getGameListByKey(key,""+page);
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        JSONRecommend body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }
    /**
     *  props : appid userid sessionid
     */

    public static void addCollection(String appid,String userid,String sessionid,final HTTPCallBack callBack) {
        // Adds a game to the user's collection. A null or empty appid or userid fails before any
        // request, and even before the create() check, with onStart, a plain Throwable "empty
        // params" and onFinish. sessionid is not checked.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(userid)) {
            if (callBack != null) {
                callBack.onStart();
                callBack.onFailed(new Throwable("empty params"));
                callBack.onFinish();
            }
        } else {
            if (rebateService != null) {
                try {
                    if (callBack != null) callBack.onStart();
                    SignCompat.signAddCollection(appid, userid);
                    // Only appid, userid and sessionid are sent.
                    Call<JSONBase> call = rebateService.addCollection(appid, userid,sessionid);
                    call.enqueue(new Callback<JSONBase>() {
                        @Override
                        public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                            JSONBase body = response.body();
                            if (callBack != null) {
                                if (body != null) {
                                    callBack.onSuccess(body);
                                    callBack.onFinish();
                                } else {
                                    callBack.onFailed(new ErrorObjectThrowable());
                                    callBack.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONBase> call, Throwable t) {
                            if (callBack != null) {
                                callBack.onFailed(t);
                                callBack.onFinish();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Printed and then reported with the exception's message, followed by
                    // onFinish.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(new Throwable(e.getMessage()));
                        callBack.onFinish();
                    }
                }
            }
        }
    }


    //新闻 apptopic_id
    public static void getNewsPageListWithAppId(String apptopic_id, int page, String type, final HTTPCallBack callBack) {
        // Queries the news backend for articles of one topic. Three fixed literals come first,
        // then apptopic_id and type unchanged, then page as a decimal string, the reverse of
        // getNewsPageList, which puts type and page first.
        if (newsService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                // type is a String here, unlike the int type of getNewsPageList, so it is passed
                // without conversion.
                Call<JSONNews>call= newsService.getNewsPageListByAppId("app","rebate","specialContent",apptopic_id,type,""+page);
                call.enqueue(new Callback<JSONNews>() {
                    @Override
                    public void onResponse(Call<JSONNews> call, Response<JSONNews> response) {
                        JSONNews body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONNews> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    /**
     * Uploads an avatar as a multipart part the caller has already built, together with userid and
     * sessionid, and delivers JSONAvatar.
     */
    public static void uploadAvatar(String userid, String sessionid, MultipartBody.Part body, final  HTTPCallBack callBack){
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONAvatar> call = rebateService.uploadAvatar(userid,sessionid,body);
                call.enqueue(new Callback<JSONAvatar>() {
                    @Override
                    public void onResponse(Call<JSONAvatar> call, Response<JSONAvatar> response) {
                        // This local body shadows the MultipartBody.Part parameter of the same
                        // name; inside onResponse it refers to the parsed reply.
                        JSONAvatar body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONAvatar> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //获取签到信息
    public static void getSignInfo(String userid, String sessionid, final HTTPCallBack callBack) {
        // Reads the user's check-in status as JSONSign, authenticated by userid and sessionid.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONSign> call = rebateService.getSignInfo(userid,sessionid);
                call.enqueue(new Callback<JSONSign>() {
                    @Override
                    public void onResponse(Call<JSONSign> call, Response<JSONSign> response) {
                        JSONSign body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSign> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    //今日签到
    public static void userSignToday(String userid, String sessionid, final HTTPCallBack callBack) {
        // Performs today's check-in through todaySign. It returns the same JSONSign type as
        // getSignInfo, so one listener type can handle both replies.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONSign> call = rebateService.todaySign(userid,sessionid);
                call.enqueue(new Callback<JSONSign>() {
                    @Override
                    public void onResponse(Call<JSONSign> call, Response<JSONSign> response) {
                        JSONSign body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSign> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //购买礼包
    public static void buyGift(String id, String userid, String sessionid, final HTTPCallBack callBack) {
        // Claims one gift pack by its id through the getAnGift endpoint for the authenticated
        // user; a successful reply is a JSONGiftCard.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONGiftCard> call = rebateService.getAnGift(id,userid,sessionid);
                call.enqueue(new Callback<JSONGiftCard>() {
                    @Override
                    public void onResponse(Call<JSONGiftCard> call, Response<JSONGiftCard> response) {
                        JSONGiftCard body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONGiftCard> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    //我的礼包
    public static void getMyGifts(String userid, String sessionid, int page, final HTTPCallBack callBack) {
        // Fetches one page of the gift packs the user already holds as JSONMyGift.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONMyGift> call = rebateService.myGifts(userid,sessionid,""+page);
                call.enqueue(new Callback<JSONMyGift>() {
                    @Override
                    public void onResponse(Call<JSONMyGift> call, Response<JSONMyGift> response) {
                        JSONMyGift body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONMyGift> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    //全部收益
    public static void getUserAllIncome(String userid, String sessionid, int page, final HTTPCallBack callBack) {
        // Fetches one page of all income records. getInvitationIncome and getRechargeIncome below
        // differ only in the endpoint they call; all three deliver JSONIncome.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONIncome> call = rebateService.getAllIncome(userid,sessionid,""+page);
                call.enqueue(new Callback<JSONIncome>() {
                    @Override
                    public void onResponse(Call<JSONIncome> call, Response<JSONIncome> response) {
                        JSONIncome body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONIncome> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    //邀请收益
    public static void getInvitationIncome(String userid, String sessionid, int page, final HTTPCallBack callBack) {
        // Income page from the invitation endpoint, with the same arguments and callbacks as
        // getUserAllIncome.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONIncome> call = rebateService.getInvitationIncome(userid,sessionid,""+page);
                call.enqueue(new Callback<JSONIncome>() {
                    @Override
                    public void onResponse(Call<JSONIncome> call, Response<JSONIncome> response) {
                        JSONIncome body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONIncome> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    //充值收益
    public static void getRechargeIncome(String userid, String sessionid, int page, final HTTPCallBack callBack) {
        // Income page from the recharge endpoint, with the same arguments and callbacks as
        // getUserAllIncome.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONIncome> call = rebateService.getRechargeIncome(userid,sessionid,""+page);
                call.enqueue(new Callback<JSONIncome>() {
                    @Override
                    public void onResponse(Call<JSONIncome> call, Response<JSONIncome> response) {
                        JSONIncome body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONIncome> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

//我的钱包

    public static void getMyWallet(String userid, String sessionid, final HTTPCallBack callBack) {
        // Reads the user's wallet as JSONWallet; no page parameter is sent.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONWallet> call = rebateService.getMyWallet(userid,sessionid);
                call.enqueue(new Callback<JSONWallet>() {
                    @Override
                    public void onResponse(Call<JSONWallet> call, Response<JSONWallet> response) {
                        JSONWallet body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONWallet> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    /**
     * Fetches open-game data for the user as JSONOpenGame. Exceptions while building the call are
     * swallowed without even a stack trace, so such a failure leaves the listener after onStart
     * with no further callback.
     */
    public static void feedOpenGame(String userid, String sessionid,final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONOpenGame> call = rebateService.feedOpenGame(userid, sessionid);
                call.enqueue(new Callback<JSONOpenGame>() {
                    @Override
                    public void onResponse(Call<JSONOpenGame> call, Response<JSONOpenGame> response) {
                        JSONOpenGame body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONOpenGame> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    //修改昵称
    public static void modifyNickName(String nickname, String userid, String sessionid, final HTTPCallBack callBack) {
        // Sends the new nickname first, then userid and sessionid. The nickname is passed without
        // trimming or length checks.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONBase> call = rebateService.modifyNickName(nickname, userid, sessionid);
                call.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        JSONBase body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }



    /**
     * Asks whether a newer app build exists for channel_id and reports through UpdateCallBack
     * rather than HTTPCallBack.
     */
    public static void getUpdateInfo(String channel_id,final UpdateCallBack callBack) {
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONUpdate> call = rebateService.getUpdateInfo(channel_id);
                call.enqueue(new Callback<JSONUpdate>() {
                    @Override
                    public void onResponse(Call<JSONUpdate> call, Response<JSONUpdate> response) {
                        // All body handling sits inside try because a null body, as after a
                        // non-2xx reply, or a null data object throws a NullPointerException here;
                        // the exception is printed and only onFinish follows.
                        try {
                            JSONUpdate update = response.body();
                            UpdateData data = update.getData();
                            String mineVersion = data.getOldversion();
                            String newVersion = data.getNewversion();
                            String updateUrl = data.getNew_down_url();
                            String updateMsg = data.getNew_des();
                            if (callBack != null) {
                                // All four strings must be non-empty. A reply with a new version
                                // and URL but an empty description produces no onUpdateCallback,
                                // only onFinish. Both versions are passed on as received, so any
                                // comparison between them is left to the listener.
                                if (!TextUtils.isEmpty(mineVersion) &&
                                        !TextUtils.isEmpty(newVersion) &&
                                        !TextUtils.isEmpty(updateUrl) &&
                                        !TextUtils.isEmpty(updateMsg)) {
                                    callBack.onUpdateCallback(mineVersion, newVersion, updateUrl, updateMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // finally makes onFinish run once per response, whether the update
                            // callback ran or an exception occurred.
                            if (callBack != null) callBack.onFinish();
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONUpdate> call, Throwable t) {
                        // Network failures surface only as onFinish, since UpdateCallBack has no
                        // failure method.
                        if(callBack!=null){
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                // Only printed; onStart has fired but onFinish does not follow.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a ranking for one app as JSONGameRank, sending the fixed string "20" ahead of appid.
     */
    public static void getLoginRank(String appid, final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if(callBack!=null)callBack.onStart();
                Call<JSONGameRank>call= rebateService.getLoginRank("20",appid);
                call.enqueue(new Callback<JSONGameRank>() {
                    @Override
                    public void onResponse(Call<JSONGameRank> call, Response<JSONGameRank> response) {
                        JSONGameRank body= response.body();
                        if(callBack!=null){
                            if(body!=null){
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }else{
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONGameRank> call, Throwable t) {
                        if(callBack!=null){
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }
    /**
     * Fetches one page of test games through the helper methods. Both a null body and a network
     * failure end as a plain Throwable "unknown error", so the two cases cannot be told apart and
     * the original throwable is dropped.
     */
    public static void getTestGameList(String userid, String sid, int page, final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                callStart(callBack);
                Call<JSONTestGame> call = rebateService.getTestGameList(userid,sid,""+page);
                call.enqueue(new Callback<JSONTestGame>() {
                    @Override
                    public void onResponse(Call<JSONTestGame> call, Response<JSONTestGame> response) {
                        JSONTestGame game = response.body();
                        // The helpers check the listener, so a null callBack is fine on every path
                        // here.
                        if(game!=null){
                            callSuccess(callBack,game);
                        }else{
                            callFailed(callBack,"unknown error");
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONTestGame> call, Throwable t) {
                        callFailed(callBack,"unknown error");

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches recommended games, with no parameters, as JSONGameResult.
     */
    public static void getGameRecommend(final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONGameResult> call = rebateService.getGameRecommend();
                call.enqueue(new Callback<JSONGameResult>() {
                    @Override
                    public void onResponse(Call<JSONGameResult> call, Response<JSONGameResult> response) {
                        JSONGameResult body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONGameResult> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    /**
     * Fire-and-forget download counter for appid and channel_id. There is no listener, both
     * Retrofit callbacks are empty, and the outcome is discarded. Without create() the report is
     * skipped silently.
     */
    public static void feedDownloadCount(String appid,String channel_id) {
        if (rebateService != null) {
                // No try block, so an exception while building the call reaches the caller.
                Call<JSONBase> call= rebateService.feedDownloadCount(appid,channel_id);
                call.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                    }
                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                    }
                });
        }
    }

    /**
     * Fetches game data for the list string the caller supplies, delivered as JSONRecommend.
     * Call-creation exceptions are only printed.
     */
    public static void getLocalGamesList(final String list,final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONRecommend> call = rebateService.getLocalGamesList(list);
                call.enqueue(new Callback<JSONRecommend>() {
                    @Override
                    public void onResponse(Call<JSONRecommend> call, Response<JSONRecommend> response) {
                        JSONRecommend body = response.body();
                        // The body test comes before the listener test here; the outcome is the
                        // same as in the other methods.
                        if (body != null) {
                            if (callBack != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONRecommend> call, Throwable t) {
                        if (callBack != null) {
                            // Unlike most methods, the network throwable is replaced by an
                            // ErrorObjectThrowable, so timeouts and bad JSON look the same to the
                            // listener as a null body.
                            callBack.onFailed(new ErrorObjectThrowable());
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //意见反馈
    public static void feedBack(String userid,String sid,String say,final HTTPCallBack callBack) {
        // Submits feedback text. say goes first in the service call, before userid and sid, the
        // reverse of this method's own parameter order.
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONBase> call = rebateService.feedBack(say,userid,sid);
                call.enqueue(new Callback<JSONBase>() {
                    @Override
                    public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                        JSONBase body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONBase> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }


    /**
     * Creates a payment order. amount is sent before pay_type, swapping this method's parameter
     * order, and a fixed "0", channel_id, a subject text containing the amount, a fixed
     * description and another fixed "0" follow. For amount "10" the subject text ends in "(10)".
     */
    public static void pay(String uid, String sid, String pay_type, String amount, String channel_id, final HTTPCallBack callBack) {
        if (rebateService != null) {
            // Writes the user id to the error log under the tag "TAG" on every call, in all build
            // types.
            Log.e("TAG", "u:" + uid);
            try {
                if (callBack != null)
                    callBack.onStart();

                // ""+0 yields the string "0", so both fixed arguments of this call are "0".
                Call<JSONPay> call = rebateService.pay(uid, sid, amount, pay_type, ""+0, channel_id, "星辰游戏平台币(" + amount + ")",
                        "星辰游戏平台币充值", "0");
                call.enqueue(new Callback<JSONPay>() {
                    @Override
                    public void onResponse(Call<JSONPay> call, Response<JSONPay> response) {
                        JSONPay recommend = response.body();
                        // Success requires both a body and a code of exactly "1". Any other code,
                        // "0" for example, is reported as an ErrorObjectThrowable, and the body
                        // itself is not passed to onFailed.
                        if (recommend != null && recommend.getCode().equals("1")) {
                            if (callBack != null) {
                                callBack.onSuccess(recommend);
                                callBack.onFinish();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONPay> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                // Only printed; no onFailed or onFinish follows.
                e.printStackTrace();

            }
        }
    }


    /**
     * Searches gift packs by keyword, with page as its decimal string, and delivers
     * JSONSearchGift.
     */
    public static void searchGiftListByKey(String key, int page, final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONSearchGift> call = rebateService.searchGiftListByKey(key,""+page);
                call.enqueue(new Callback<JSONSearchGift>() {
                    @Override
                    public void onResponse(Call<JSONSearchGift> call, Response<JSONSearchGift> response) {
                        JSONSearchGift body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSearchGift> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }

    /**
     * Fetches one page of campaigns through the helper methods, delivered as JSONCampaign.
     */
    public static void getCampaignList(int page, final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                callStart(callBack);
                Call<JSONCampaign>call= rebateService.getCampaignList(""+page);
                call.enqueue(new Callback<JSONCampaign>() {
                    @Override
                    public void onResponse(Call<JSONCampaign> call, Response<JSONCampaign> response) {
                        JSONCampaign campaign= response.body();
                        if(campaign!=null){
                            callSuccess(callBack,campaign);
                        }else{
                            // A null body and a network failure both end as a plain Throwable with
                            // the text "error", so a listener cannot tell them apart.
                            callFailed(callBack,"error");
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONCampaign> call, Throwable t) {
                        callFailed(callBack,"error");
                    }
                });
            } catch (Exception e) {
                // Only printed; no further callback.
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the details of one gift pack by its id as JSONSingleGiftInfo.
     */
    public static void getGiftInfo(String id,final HTTPCallBack callBack) {
        if (rebateService != null) {
            try {
                if (callBack != null) callBack.onStart();
                Call<JSONSingleGiftInfo> call = rebateService.getGiftInfo(id);
                call.enqueue(new Callback<JSONSingleGiftInfo>() {
                    @Override
                    public void onResponse(Call<JSONSingleGiftInfo> call, Response<JSONSingleGiftInfo> response) {
                        JSONSingleGiftInfo body = response.body();
                        if (callBack != null) {
                            if (body != null) {
                                callBack.onSuccess(body);
                                callBack.onFinish();
                            } else {
                                callBack.onFailed(new ErrorObjectThrowable());
                                callBack.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONSingleGiftInfo> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailed(t);
                            callBack.onFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack!=null){
                    callBack.onFailed(new Throwable(e.getMessage()));
                    callBack.onFinish();
                }
            }
        }
    }



    /**
     * Marks a reply that arrived without a usable object: most methods use it for a null body,
     * getLocalGamesList also for network failures, and pay also for a code other than "1". It
     * extends Throwable directly, so it is not an Exception and type checks against Exception miss
     * it.
     */
    public static class ErrorObjectThrowable extends Throwable{
        /**
         * Default message, used for the null-body case.
         */
        public ErrorObjectThrowable(){
            super("error json object!");
        }
        /**
         * Custom message, used by userLogin when password encoding yields an empty string.
         */
        public ErrorObjectThrowable(String e){
            super(e);
        }

    }
}
