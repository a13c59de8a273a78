/*
 * Lets the user choose a new avatar from the gallery or the camera, crops it to a 150-pixel
 * square, saves it as a PNG on external storage and uploads it. Control passes through
 * startActivityForResult several times. The album (SEL_PIC_REQ) and camera (CAM_PIC_REQ) results
 * both lead to startPhotoZoom, and its CUT_PIC_REQ result triggers the upload. The camera path
 * first passes through the permission dispatcher. The only result code this class sets is 0, and
 * the screen closes when the upload callback reports finish.
 */
package com.jalnotra.rebate.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppCustomActivity;
import com.jalnotra.rebate.bean.user.login.JSONAvatar;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.uilibrary.util.SingleToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AvatarSelectActivity extends AppCustomActivity implements
        ConstantCompat {

    private View root;
    /**
     * Created lazily on the first showProgressDialog call and reused afterwards; onBackPressed
     * reads it to block back while it is showing.
     */
    private AlertDialog alertDialog = null;

    /**
     * The first call inflates the progress layout and builds a non-cancelable dialog. Later calls
     * only change the title and show the same dialog again.
     */
    public void showProgressDialog(String title) {
        if (alertDialog == null) {
            root = LayoutInflater.from(AvatarSelectActivity.this).inflate(
                    R.layout.dialog_progress, null);
            alertDialog = new AlertDialog.Builder(AvatarSelectActivity.this)
                    .setView(root).setCancelable(false).create();
        }
        ((TextView) root.findViewById(R.id.dialog_progress_title))
                .setText(title);
        alertDialog.show();
    }

    public void hideProgressDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Both the backdrop layout and the close button lead here, so tapping outside the panel
     * behaves like pressing close.
     */
    @OnClick({R.id.act_avatar_layout, R.id.act_avatar_close})
    void close() {
        setResult(0);
        finish();
    }

    @OnClick(R.id.act_avatar_album)
    void openAlbum() {
        // The action string is the standard pick action. With the external images Uri and an image
        // type, the chosen image's Uri comes back in data.getData().
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, SEL_PIC_REQ);
    }

    @OnClick(R.id.act_avatar_camera)
    void openCamera() {
        // The dispatcher calls needCameraPermission directly if the permission is already held,
        // and otherwise requests it first.
        AvatarSelectActivityPermissionsDispatcher.needCameraPermissionWithCheck(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCatched() is true, setup stops before the layout is set, so mFile and
        // mTempPhotoPath stay null.
        if (isCatched()) {
            return;
        }
        setContentView(R.layout.act_avatar_select);
        ButterKnife.bind(this);
        // Result 0 stays in place unless something later replaces it, so backing out reports the
        // same code as close.
        setResult(0);

        // The name is fixed, so each cropped avatar overwrites the previous one before it is
        // uploaded.
        mFile = new File(Environment.getExternalStorageDirectory(),
                "ky_avatar.jpg");
        // The timestamped name is chosen once per activity instance, so repeated camera shots
        // within one instance reuse the same file.
        mTempPhotoPath = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
    }

    private String mPath;
    private File mFile;
    private File mTempPhotoPath;

    /**
     * The quoted IMG is literal text. It is followed by an underscore, eight date digits, an
     * underscore and six 24-hour time digits, in the default locale and time zone, and then ".jpg"
     * is appended.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @NeedsPermission(android.Manifest.permission.CAMERA)
    void needCameraPermission() {

        // The camera writes the full photo to mTempPhotoPath, so the CAM_PIC_REQ result reads the
        // file rather than the intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(mTempPhotoPath));
        // The result is handled in onActivityResult under CAM_PIC_REQ.
        startActivityForResult(intent, CAM_PIC_REQ);
    }

    /**
     * proceed is called at once, so no rationale is ever shown and the system permission prompt
     * appears directly.
     */
    @OnShowRationale(android.Manifest.permission.CAMERA)
    void onShowCameraPermission(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Left empty, so a permanently refused camera permission simply leaves the user on this screen
     * with no message.
     */
    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    void onNeverAskCameraPermission() {

    }

    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    void OnDeniedCameraPermission() {

    }

    /**
     * super runs first, then the dispatcher matches the request code and continues or abandons the
     * camera flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AvatarSelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressWarnings("static-access")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK is acted on; a cancelled capture leaves the screen open for another
            // choice.
            case CAM_PIC_REQ:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(mTempPhotoPath), 150);
                }
                break;
            case SEL_PIC_REQ:
                // data is null-checked here before getData is read, because a cancelled pick may
                // return no intent.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        startPhotoZoom(data.getData(), 150);
                    }
                }
                break;
            case CUT_PIC_REQ:
                if (resultCode == RESULT_OK) {
                    // The crop was started with return-data set to true, so the cropped bitmap
                    // arrives in the extras under "data". data is not null-checked in this branch.
                    Bitmap photo = data.getParcelableExtra("data");
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(mFile);
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 65 for
                        // this format.
                        photo.compress(Bitmap.CompressFormat.PNG, 65, os);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Nothing was written, so nothing is uploaded; the screen closes as after
                        // a failed upload.
                        SingleToast.makeText(AvatarSelectActivity.this,
                                "图片上传失败", Toast.LENGTH_SHORT).show();
                        finish();
                        // break leaves the switch, so super.onActivityResult below still runs
                        // after the failure path.
                        break;
                    } finally {
                        // os stays null only when opening the file failed, so close is attempted
                        // only on a stream that was actually opened.
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached only once the file was opened and written.
                    RequestBody requestBody = RequestBody
                            .create(MediaType.parse("image/png"), mFile);
                    // The multipart field is named "photos" and the file is sent as "icon.png",
                    // whatever name it has on disk.
                    MultipartBody.Part file = MultipartBody.Part
                            .createFormData("photos", "icon.png", requestBody);
                    HTTPRebate.uploadAvatar(UserConfig.getInstance(this)
                            .getUid(), UserConfig.getInstance(this)
                            .getSessionId(), file, new HTTPRebate.HTTPCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            try {
                                JSONAvatar avatar = (JSONAvatar) object;
                                // Any ret other than HTTP_RET_OK opens LoginActivity. A failed
                                // cast or a null avatar or data falls into the catch and shows
                                // nothing.
                                if (avatar.getRet() == ConstantCompat.HTTP_RET_OK) {
                                    SingleToast.makeText(AvatarSelectActivity.this,
                                            "图片上传成功", Toast.LENGTH_SHORT).show();
                                    UserConfig.getInstance(AvatarSelectActivity.this).setAvatar(
                                            avatar.getData().getPic());
                                } else {
                                    startActivity(new Intent(AvatarSelectActivity.this, LoginActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            try {
                                SingleToast.makeText(AvatarSelectActivity.this,
                                        "图片上传失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The screen closes here rather than in onSuccess or onFailed, so success
                        // and failure share the same exit.
                        @Override
                        public void onFinish() {
                            AvatarSelectActivity.this.finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
        // super runs for every request code, after this class has handled its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests a square crop of size x size pixels from the system crop activity; the result comes
     * back as CUT_PIC_REQ.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data asks the crop activity to return the bitmap inside the result intent, which
        // is what the CUT_PIC_REQ branch reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PIC_REQ);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog is showing, which matches the dialog being
        // built as non-cancelable.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition for every finish call,
        // including the one after an upload.
        overridePendingTransition(0, 0);
    }
}
