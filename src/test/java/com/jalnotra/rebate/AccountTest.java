/*
 * Drives the account screens end to end under Robolectric. Each test starts activities from
 * intents, types into fields and taps buttons. It then waits until a toast, a finished activity or
 * a countdown label shows the server's reply. Tests share state only through the server object and
 * UserConfig, so any test that needs a logged-in user calls register() or login() before building
 * UserCenterActivity. Locked action buttons read as checked, while a CheckCodeEditText reads as
 * checked when a code may be requested. Every tap goes through click(), whose looper idle the next
 * tap depends on.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AvatarSelectActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.ui.activity.MakeMoneyActivity;
import com.jalnotra.rebate.ui.activity.RegistActivity;
import com.jalnotra.rebate.ui.activity.SignInActivity;
import com.jalnotra.rebate.ui.activity.UserCenterActivity;
import com.jalnotra.rebate.ui.dialog.RedWalletDialog;
import com.jalnotra.rebate.util.RegCompat;
import com.jalnotra.rebate.widget.BaseSettingView;
import com.jalnotra.rebate.widget.CheckCodeEditText;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.CheckTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** The account screens against the stand-in server. CheckTextView buttons: checked = locked. */
public class AccountTest extends AppTestCase {
    /**
     * Bumped by every newMobile() call and never reset, so numbers drawn in the same millisecond,
     * even in different tests, still differ.
     */
    private static int serial;

    /**
     * Runs before every test, so each one starts with ButterKnife's shared debounce flag open
     * before openApp().
     */
    @Before
    public void startFresh() throws Exception {
        setStatic(DebouncingOnClickListener.class, "enabled", true); // a tap left un-idled blocks every later tap
        openApp();
    }

    @Test
    public void registerFromLoginWithTheSmsCodeAsPassword() throws Exception {
        // While nobody is logged in, the sign entry on this screen leads to LoginActivity.
        MakeMoneyActivity money = start(new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class));
        click(money.findViewById(R.id.acy_make_money_sign));
        LoginActivity login = start(next(money, LoginActivity.class));
        click(login.findViewById(R.id.act_login_goto_regist));
        // The intent is kept because LoginActivity later receives the register result against it.
        Intent toRegist = next(login, RegistActivity.class);
        RegistActivity reg = start(toRegist);
        CheckCodeEditText code = view(reg, R.id.act_regist_phone_code);
        CheckTextView go = view(reg, R.id.act_regist_goto_regist);
        // At the start the code field cannot request a code and the register button is locked.
        assertFalse(code.isChecked());
        assertTrue(go.isChecked());

        String mobile = newMobile();
        // Ten digits are one short of a mobile, so the tap must neither send a request nor show
        // the progress dialog.
        type(reg, R.id.act_regist_phone, mobile.substring(1));
        click(code);
        assertFalse(busy());
        assertFalse(code.isChecked());
        type(reg, R.id.act_regist_phone, mobile);
        // A full eleven-digit number makes the code field ready.
        assertTrue(code.isChecked());
        click(code);
        // The label turns into the countdown only after the server accepts the request, and only
        // then may the code be read from the server.
        waitFor(() -> code.getCheckView().getText().toString().equals("60秒"));
        String sms = server.lastSms(mobile);
        assertFalse(code.isChecked());
        click(code); // held for 60 s: no second request
        assertFalse(busy());
        // Advancing the main looper clock by 61 seconds runs the countdown past its end, so the
        // label and the ready state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", code.getCheckView().getText().toString());
        assertTrue(code.isChecked());

        // One digit short keeps the button locked. A wrong code of full length unlocks it, because
        // only the server checks the value.
        type(reg, R.id.act_regist_phone_code, sms.substring(1));
        assertTrue(go.isChecked());
        type(reg, R.id.act_regist_phone_code, wrong(sms));
        assertFalse(go.isChecked());
        click(go);
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        // A rejected code leaves the screen open for another try.
        assertFalse(reg.isFinishing());
        type(reg, R.id.act_regist_phone_code, sms);
        click(go);
        waitFor(reg::isFinishing);
        // RegistActivity finishes with result code 1, and handing that result to LoginActivity
        // must close it as well.
        assertEquals(1, shadowOf(reg).getResultCode());
        UserConfig user = UserConfig.getInstance(reg);
        assertTrue(user.isLogined());
        assertEquals(mobile, user.getMobile());
        // The stored password is the SMS code itself.
        assertEquals(sms, user.getPassword());
        shadowOf(login).receiveResult(toRegist, 1, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerInTheRedWalletDialog() throws Exception {
        // setup() takes MainActivity through create, start and resume before the dialog is built
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RedWalletDialog dialog = new RedWalletDialog(main);
        EditText phone = (EditText) dialog.findViewById(R.id.dialog_red_wallet_phone);
        CheckTextView getCode = (CheckTextView) dialog.findViewById(R.id.dialog_red_wallet_getcode);
        assertTrue(getCode.isChecked());
        // This number is already taken on the server, so the request ends in a toast and the
        // button is unlocked again.
        phone.setText("13800000000");
        assertFalse(getCode.isChecked());
        click(getCode);
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertFalse(getCode.isChecked());

        String mobile = newMobile();
        phone.setText(mobile);
        click(getCode);
        // While the countdown runs, the button stays locked.
        waitFor(() -> getCode.getText().toString().equals("60秒"));
        assertTrue(getCode.isChecked());
        ((EditText) dialog.findViewById(R.id.dialog_red_wallet_code)).setText(server.lastSms(mobile));
        click(dialog.findViewById(R.id.dialog_red_wallet_regist));
        waitFor(() -> !dialog.isShowing());
        assertTrue(UserConfig.getInstance(main).isLogined());
        assertEquals(mobile, UserConfig.getInstance(main).getMobile());
        assertEquals(server.lastSms(mobile), UserConfig.getInstance(main).getPassword());

        // An unbind takes its watcher off the phone field again and adds none.
        List<?> watchers = ReflectionHelpers.getField(phone, "mListeners");
        // The count is taken before bind(), so an equal size after unbind() shows that the added
        // watcher was removed again.
        int count = watchers.size();
        ButterKnife.bind(dialog).unbind();
        assertEquals(count, watchers.size());
    }

    @Test
    public void loginWithWrongThenRightPasswordAndLogout() throws Exception {
        MakeMoneyActivity money = start(new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class));
        click(money.findViewById(R.id.acy_make_money_sign));
        LoginActivity login = start(next(money, LoginActivity.class));
        CheckTextView go = view(login, R.id.login_loginbtn);
        assertTrue(go.isChecked());
        // A five-character password keeps the button locked; six characters unlock it.
        type(login, R.id.act_login_phone, "13800000000");
        type(login, R.id.act_login_password, "12345");
        assertTrue(go.isChecked());
        type(login, R.id.act_login_password, "654321");
        assertFalse(go.isChecked());
        click(go);
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A failed login stores no user.
        assertFalse(UserConfig.getInstance(login).isLogined());
        type(login, R.id.act_login_password, "123456");
        click(go);
        waitFor(login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        // The display name comes from the server's login reply.
        assertEquals("演示玩家", UserConfig.getInstance(login).getName());
        String session = UserConfig.getInstance(login).getSessionId(); // stays off the log
        // ShadowLog keeps every android.util.Log call made during the test, and none of them may
        // contain the session id.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> String.valueOf(log.msg).contains(session)));

        // Once a user is logged in, the same entry opens SignInActivity instead of LoginActivity.
        click(money.findViewById(R.id.acy_make_money_sign));
        next(money, SignInActivity.class);

        UserCenterActivity centre = userCentre().get();
        click(centre.findViewById(R.id.user_loginout_btn));
        // Confirms the logout dialog through its positive button. Afterwards the stored password
        // is an empty string, and the sign entry goes back to LoginActivity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(centre.isFinishing());
        assertFalse(UserConfig.getInstance(centre).isLogined());
        assertEquals("", UserConfig.getInstance(centre).getPassword());
        click(money.findViewById(R.id.acy_make_money_sign));
        next(money, LoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsSentBySms() throws Exception {
        // register() leaves this mobile logged in, with its SMS code as the password.
        String mobile = register();
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.act_login_goto_find_password));
        Activity miss = start(next(login, null));
        CheckTextView go = view(miss, R.id.act_miss_password_get_password);
        assertTrue(go.isChecked());
        // A seven-digit number keeps the button locked. An unregistered eleven-digit one unlocks
        // it, and the server answers with an error toast.
        type(miss, R.id.act_miss_password_phone, "1390000");
        assertTrue(go.isChecked());
        type(miss, R.id.act_miss_password_phone, "13000000000");
        assertFalse(go.isChecked());
        click(go);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // The last SMS so far is the registration code. The new password must arrive as a
        // different SMS and must work for a login.
        String old = server.lastSms(mobile);
        type(miss, R.id.act_miss_password_phone, mobile);
        click(go);
        waitFor(() -> "密码已经以短信的方式发送到您的手机".equals(toast()));
        assertNotEquals(old, server.lastSms(mobile));
        assertTrue(login(mobile, server.lastSms(mobile)).isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        String mobile = register();
        UserCenterActivity centre = userCentre().get();
        click(centre.findViewById(R.id.act_user_change_password));
        Activity change = start(next(centre, null));
        CheckTextView go = view(change, R.id.act_change_password_button);
        assertTrue(go.isChecked());
        // After register() the current password is the SMS code, so 999999 is wrong. A
        // five-character new password keeps the button locked.
        type(change, R.id.act_change_password_old, "999999");
        type(change, R.id.act_change_password_new, "abcde");
        assertTrue(go.isChecked());
        type(change, R.id.act_change_password_new, "abcdef");
        assertFalse(go.isChecked());
        click(go);
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        type(change, R.id.act_change_password_old, server.lastSms(mobile));
        click(go);
        waitFor(change::isFinishing);
        // The new password is saved locally and is also accepted by the server at the next login.
        assertEquals("abcdef", UserConfig.getInstance(change).getPassword());
        assertTrue(login(mobile, "abcdef").isFinishing());
    }

    @Test
    public void nicknameIsSavedShownAndComesBackWithTheAutomaticLogin() throws Exception {
        String mobile = register();
        ActivityController<UserCenterActivity> centre = userCentre();
        BaseSettingView name = view(centre.get(), R.id.act_user_name);
        // With no nickname, the row shows the mobile masked by RegCompat.hideMobile.
        assertEquals(RegCompat.hideMobile(mobile), name.getHelpTextView().getText().toString());
        click(name);
        Activity nick = start(next(centre.get(), null));
        CheckTextView save = view(nick, R.id.act_nick_name_save);
        assertTrue(save.isChecked());
        // One character is enough to unlock saving, and an empty field locks it again.
        type(nick, R.id.act_nick_name_edit, "小");
        assertFalse(save.isChecked());
        type(nick, R.id.act_nick_name_edit, "");
        assertTrue(save.isChecked());
        type(nick, R.id.act_nick_name_edit, "小明");
        click(save);
        waitFor(nick::isFinishing);
        // Pausing and resuming makes the user centre refill its rows, and that is when the new
        // name shows.
        centre.pause().resume();
        assertEquals("小明", name.getHelpTextView().getText().toString());
        // The local name is wiped, so only the automatic login can bring it back.
        UserConfig.getInstance(nick).setName("");
        setStatic(UserConfig.class, "config", null); // the app starts again and logs in by itself
        launch();
        waitFor(() -> "小明".equals(UserConfig.getInstance(nick).getName()));
        assertTrue(UserConfig.getInstance(nick).isLogined());
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
        register();
        UserCenterActivity centre = userCentre().get();
        click(centre.findViewById(R.id.act_user_avatar));
        AvatarSelectActivity avatar = start(next(centre, AvatarSelectActivity.class));
        click(avatar.findViewById(R.id.act_avatar_album));
        // The album button starts an ACTION_PICK. Answering it with a content URI leads straight
        // to a crop request for that URI at 150 by 150.
        Intent pick = next(avatar, null);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = next(avatar, null);
        assertEquals(picked, crop.getData());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        assertEquals(150, crop.getIntExtra("outputY", 0));

        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(avatar.findViewById(R.id.act_avatar_camera));
        // Without the permission, the tap only asks for CAMERA, which shows up as a started
        // activity. The grant is then fed back by hand under the same request code.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(avatar, null).getAction());
        int request = shadowOf(avatar).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        avatar.onRequestPermissionsResult(request, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = next(avatar, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries no data, so the crop request has to locate the photo by
        // itself.
        shadowOf(avatar).receiveResult(capture, Activity.RESULT_OK, null);
        crop = next(avatar, null);
        assertTrue(crop.getData().getLastPathSegment().startsWith("IMG_")); // the file the camera wrote
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result hands the bitmap back in the data extra, and the upload starts from
        // there.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(avatar::isFinishing);
        assertEquals("图片上传成功", toast());
        String url = UserConfig.getInstance(avatar).getAvatar();
        // The avatar URL lies under the files/avatar/ path beside the API base. Fetching it must
        // yield at least one byte, since read() returns -1 only at end of stream.
        assertTrue(url, url.startsWith(server.baseUrl().replace("api/", "files/avatar/")));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void bindMobileToAnAccountWithoutOne() throws Exception {
        // This account has no mobile bound, so the phone row offers binding.
        login("wanjia01", "123456");
        ActivityController<UserCenterActivity> centre = userCentre();
        BaseSettingView phoneRow = view(centre.get(), R.id.act_user_phone);
        assertEquals("去绑定", phoneRow.getHelpTextView().getText().toString());
        click(phoneRow);
        Activity bind = start(next(centre.get(), null));
        CheckCodeEditText code = view(bind, R.id.mobile_code);
        CheckTextView go = view(bind, R.id.mobile_bindbtn);
        assertFalse(code.isChecked());
        assertTrue(go.isChecked());
        // Ten digits leave the code field not ready.
        type(bind, R.id.mobile_phone, "1380000000");
        assertFalse(code.isChecked());
        type(bind, R.id.mobile_phone, "13800000000");
        assertTrue(code.isChecked());
        click(code);
        // An already bound number ends in a toast and leaves the field ready for another number.
        waitFor(() -> "该手机号已绑定".equals(toast()));
        assertTrue(code.isChecked());

        String mobile = newMobile();
        type(bind, R.id.mobile_phone, mobile);
        click(code);
        waitFor(() -> code.getCheckView().getText().toString().equals("60秒"));
        String sms = server.lastSms(mobile);
        type(bind, R.id.mobile_code, sms.substring(1));
        assertTrue(go.isChecked());
        type(bind, R.id.mobile_code, wrong(sms));
        assertFalse(go.isChecked());
        click(go);
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        type(bind, R.id.mobile_code, sms);
        click(go);
        waitFor(bind::isFinishing);
        assertEquals(mobile, UserConfig.getInstance(bind).getMobile());
        centre.pause().resume();
        // After binding, the row shows the masked mobile.
        assertEquals(RegCompat.hideMobile(mobile), phoneRow.getHelpTextView().getText().toString());
    }

    /**
     * Writes a static field by reflection. setAccessible opens private fields, and the null
     * receiver is accepted because the field is static.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The device's media scanner, which turns the camera's file:// output into a content:// one. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Ignores the method and arguments and answers every call with the same content URI
            // under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * The remaining provider methods do nothing, which is all that registering the provider
         * needs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Registers a new mobile through RegistActivity; the user is then logged in. */
    private static String register() throws Exception {
        // Follows the first test's steps without its checks. Waiting for the countdown label makes
        // sure the SMS exists before it is read.
        String mobile = newMobile();
        RegistActivity reg = start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        type(reg, R.id.act_regist_phone, mobile);
        CheckCodeEditText code = view(reg, R.id.act_regist_phone_code);
        click(code);
        waitFor(() -> code.getCheckView().getText().toString().equals("60秒"));
        type(reg, R.id.act_regist_phone_code, server.lastSms(mobile));
        click(reg.findViewById(R.id.act_regist_goto_regist));
        waitFor(reg::isFinishing);
        return mobile;
    }

    /**
     * Returns only after LoginActivity finishes, which it does once the server accepts the account
     * and password.
     */
    private static LoginActivity login(String account, String password) throws Exception {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.act_login_phone, account);
        type(login, R.id.act_login_password, password);
        click(login.findViewById(R.id.login_loginbtn));
        waitFor(login::isFinishing);
        return login;
    }

    private static ActivityController<UserCenterActivity> userCentre() {
        return Robolectric.buildActivity(UserCenterActivity.class).setup();
    }

    /** The activity `from` started last, which must be of class `cls` when given. */
    private static Intent next(Activity from, Class<?> cls) {
        // getNextStartedActivity takes the intent off the shadow's list, so each call moves on to
        // the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (cls != null) assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String newMobile() {
        // The eight-digit remainder fills the tail of a 139 number. With millis 12345 and serial
        // 0, the value is 1234500, printed as 13901234500.
        return String.format("139%08d", (System.currentTimeMillis() * 100 + serial++) % 100000000);
    }

    private static String wrong(String code) {
        // Returns a six-digit code other than the one given: 000000, or 111111 when the code is
        // 000000 itself.
        return code.equals("000000") ? "111111" : "000000";
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Every field typed into here is a TagEditText. setText fires its watchers, so the buttons'
     * checked state is already updated for the next assertion.
     */
    private static void type(Activity activity, int id, String text) {
        ((TagEditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the looper runs so the next tap passes ButterKnife's debounce. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A progress dialog (shown while a request runs) is up. */
    private static boolean busy() {
        // Only the latest dialog is checked, so an older dialog that is still showing goes unseen.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The text of the last SingleToast (a custom view around one TextView). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet; otherwise the first child of the toast's
        // view supplies the text.
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }
}
