/*
 * Shows the signed-in user's profile (avatar, name, masked phone and mail read from
 * SharedPreferencesUtil) and lets the user replace the avatar. Tapping the icon opens a bottom
 * sheet whose camera or gallery choice yields an image URI, which is passed to the system crop
 * activity. The crop writes crop.jpg in PictureUtil's root directory. When crop returns,
 * onActivityResult uploads that file through OKHttpUtil; on HTTP 200 it shows the file and sends a
 * local broadcast with MainActivity's user-data action. Permission requests use codes 300 (camera
 * plus storage) and 200 (storage for the gallery), and onRequestPermissionsResult maps them back
 * to the same actions.
 */
package com.synolin.home.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.MainActivity;
import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.DensityUtil;
import com.synolin.tools.PictureUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in initView, so initView must run before initData or any other method
     * that reads it.
     */
    Context mContext;
    private ImageView im_title_bar_myinfo_back;
    private ImageView iv_myinfo_icon;
    private TextView tv_myinfo_name;
    private TextView tv_myinfochange_username;
    private TextView tv_myinfo_email;
    private RelativeLayout rl_myinfo_name;
    private RelativeLayout rl_myinfo_phone;
    private RelativeLayout rl_myinfo_email;
    /*
     *拍照   裁剪   获取相册
     */
    private static final int REQUEST_IMAGE_GET = 0;
    /**
     * Request codes for the camera and crop steps; onActivityResult switches on them to move from
     * one step to the next.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    /**
     * Fixed camera output file; imageCapture and the REQUEST_IMAGE_CAPTURE branch both build this
     * same path, so a new photo overwrites the last one.
     */
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";

    /**
     * Built once in initView and shown while the avatar upload is in flight.
     */
    WaitShowDialog waitShowDialog;

    /**
     * onActivityResult skips any result with this code even when it is RESULT_OK.
     */
    private final static int REQUEST_CHANGE_USER_NICK_NAME = 10;

    /**
     * Kept as a field so each sheet button can cancel it before starting its own action.
     */
    Dialog bottomDialog;
    /**
     * Glide options, rebuilt in initData and showImages before each avatar load.
     */
    RequestOptions options;
    String old_name;


    /**
     * Builds and shows the bottom sheet with camera, gallery and cancel choices; each button
     * closes the sheet first, then checks permissions before launching its intent.
     */
    private void SelectImgforHead() {
        // Makes sure the picture directory exists before the camera or crop activity is asked to
        // write into it.
        PictureUtil.mkdirMyPetRootDirectory();
        bottomDialog = new Dialog(mContext, R.style.yozo_ui_BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.yozo_ui_dialog_takephone, null);
        final TextView btn_image = contentView.findViewById(R.id.tv_camera);
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE, because the photo
                // is written to a file on external storage.
                if ((ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
                ) {
                    imageCapture();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(PersonInfoActivity.this, Manifest.permission.CAMERA)) {
                    AlertDialog dialog = new AlertDialog.Builder(PersonInfoActivity.this)
                            .setTitle(R.string.yozo_string_you_need_to_accept_permissions)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Code 300 is handled in onRequestPermissionsResult, which
                                    // starts imageCapture when the first result is granted.
                                    ActivityCompat.requestPermissions(PersonInfoActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            300);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            }).create();
                    dialog.show();

                } else {
                    /*动态申请权限 CAMERA */
                    ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 300);
                }
            }
        });
        contentView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                // Gallery picking needs only storage access; a missing grant is requested with
                // code 200 (REQUEST_IMAGE_GET + 200).
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE_GET + 200);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // resolveActivity returns null when no app handles ACTION_PICK for images,
                    // which would otherwise make startActivityForResult throw.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_not_find_img_viewer);
                    }
                }
            }
        });
        contentView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();

            }
        });
        bottomDialog.setContentView(contentView);
        // The layout params exist only after setContentView has attached the view to the dialog,
        // so this cast must follow that call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen minus 16dp of side margin; on a 1080 px screen at density 3 that is
        // 1080 - 48 = 1032 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 8f);
        contentView.setLayoutParams(layoutParams);
        // Pins the dialog window to the bottom edge so it opens as a sheet.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /*使用相机进行拍照 并返回*/
    private void imageCapture() {
        Intent intent;
        // The camera writes into this file through EXTRA_OUTPUT.
        File tempFile = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", tempFile);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void initData() {
        // Both caches are disabled, so every load of the avatar URL fetches fresh data and never
        // shows an older image stored under the same URL.
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter().centerCrop().circleCrop();

        // The avatar URL comes from preferences; Glide shows the placeholder while loading and the
        // error drawable if the load fails.
        String avatarUrl = SharedPreferencesUtil.getInstance(mContext).getSP("avatarUrl");

        Glide.with(this)
                .load(avatarUrl)
                .apply(options)
                .into(iv_myinfo_icon);
        // The stored name is kept in old_name as well as shown.
        old_name = SharedPreferencesUtil.getInstance(mContext).getSP("name");
        tv_myinfo_name.setText(old_name);

        String mail = SharedPreferencesUtil.getInstance(mContext).getSP("mail");
        // A stored mail without an "@" is treated as not bound, and the unbind text is shown
        // instead.
        if (mail.contains("@")) {
            tv_myinfo_email.setText(mail);
        } else {
            tv_myinfo_email.setText(R.string.yozo_ui_unbind);
        }
        String phone = SharedPreferencesUtil.getInstance(mContext).getSP("phone");

        if (phone != null) {
            tv_myinfochange_username.setText(phone);
            try {
                // Keeps the first three and last four digits, so "12345678901" becomes
                // "123****8901". A value shorter than four characters throws
                // StringIndexOutOfBoundsException and falls to the unbind text.
                String p = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                tv_myinfochange_username.setText(p);
            } catch (Exception e) {
                e.printStackTrace();
                tv_myinfochange_username.setText(R.string.yozo_ui_unbind);
            }
        } else {
            tv_myinfochange_username.setText(R.string.yozo_ui_unbind);
        }

        // Accounts flagged iswechat have the phone row hidden.
        if (SharedPreferencesUtil.getInstance(mContext).getBooleanSP("iswechat")) {
            rl_myinfo_phone.setVisibility(View.GONE);
        }

    }

    private void initView() {
        mContext = this;
        im_title_bar_myinfo_back = findViewById(R.id.im_title_bar_myinfo_back);
        iv_myinfo_icon = findViewById(R.id.iv_myinfo_icon);
        tv_myinfo_name = findViewById(R.id.tv_myinfo_name);
        tv_myinfo_email = findViewById(R.id.tv_myinfo_email);
        tv_myinfochange_username = findViewById(R.id.tv_myinfochange_username);
        rl_myinfo_name = findViewById(R.id.rl_myinfo_name);
        rl_myinfo_name.setOnClickListener(this);
        rl_myinfo_phone = findViewById(R.id.rl_myinfo_phone);
        rl_myinfo_phone.setOnClickListener(this);
        rl_myinfo_email = findViewById(R.id.rl_myinfo_email);
        rl_myinfo_email.setOnClickListener(this);

        iv_myinfo_icon.setEnabled(false);
        iv_myinfo_icon.setOnClickListener(this);
        im_title_bar_myinfo_back.setOnClickListener(this);

        // Created here so the upload branch of onActivityResult can show and dismiss the same
        // dialog.
        waitShowDialog = new WaitShowDialog(mContext, getResources().getString(R.string.yozo_ui_in_request));
        iv_myinfo_icon.setEnabled(true);

    }

    /**
     * Starts this screen from any Context with a plain explicit intent and no extras.
     */
    public static void instance(Context context) {
        Intent it = new Intent(context, PersonInfoActivity.class);
        context.startActivity(it);
    }

    /*显示图片到图片框中*/
    private void showImages(Uri uri) {
        // The same options as initData, so an uploaded image also skips both caches and is cropped
        // to a circle.
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter().centerCrop().circleCrop();
        // mContext is this activity. Glide rejects loads into a destroyed activity, so the load is
        // skipped once the screen is finishing or destroyed.
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // showImages is called from the OkHttp callback thread, so the view update is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mContext).load(uri).apply(options).into(iv_myinfo_icon);
                }
            });

        }

    }

    /*调用系统裁剪功能裁剪图片*/
    private void startPhotoZoom(Uri uri) {
        // Any previous crop.jpg is deleted so the crop activity writes a fresh file at the path
        // the upload step reads.
        File file = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        try {
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri = Uri.fromFile(file);

        // Launches the crop activity on the given image; its result comes back to onActivityResult
        // with REQUEST_SMALL_IMAGE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop activity read a FileProvider URI from the camera path on Android N and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square 1:1 crop scaled to 300 x 300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The cropped image is written to EXTRA_OUTPUT rather than returned as a bitmap inside the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results continue the avatar chain; a cancel at any step ends it with
        // nothing uploaded.
        if (resultCode == RESULT_OK && requestCode != REQUEST_CHANGE_USER_NICK_NAME) {
            Uri uri = null;
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    // A picked gallery image goes straight to cropping.
                    uri = PictureUtil.getImageUri(mContext, data);
                    startPhotoZoom(uri);
                    break;
                case REQUEST_IMAGE_CAPTURE:
                    File temp = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", temp);
                    } else {
                        uri = Uri.fromFile(temp);
                    }
                    startPhotoZoom(uri);
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    // Shown before the asynchronous upload and dismissed in both callbacks.
                    waitShowDialog.show();
                    File tempCrop = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
                    Uri cropuri = Uri.fromFile(tempCrop);
                    //上传到服务器
                    OKHttpUtil.PostAvatarForUser(mContext, "/api/account/avatar", tempCrop, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.showShort(R.string.yozo_ui_avatar_upload_fail);
                            waitShowDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Closing releases the response body; the status code stays readable
                            // from the Response object afterwards.
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waitShowDialog.dismiss();
                                    if (response.code() == 200) {
                                        ToastUtil.showShort(R.string.yozo_ui_avatar_upload_succeed);
                                    }
                                }
                            });
                            // Only HTTP 200 counts as success; any other code keeps the old avatar
                            // on screen and shows the failure toast.
                            if (response.code() == 200) {
                                showImages(cropuri);
                                // Sends a local broadcast with type "userdata" so receivers
                                // registered for this action can reload user data.
                                Intent it = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                                it.putExtra("type", "userdata");
                                LocalBroadcastUtils.send(mContext, it);


                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(R.string.yozo_ui_avatar_upload_fail);
                                    }
                                });
                            }
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the icon, email row, name row and back button, all of which
        // register this activity as their listener in initView.
        switch (view.getId()) {
            case R.id.iv_myinfo_icon:
                SelectImgforHead();
                break;
            case R.id.rl_myinfo_email:
                // Opens the email change object with the email TextView it is given.
                new ChangeEmailAcitivty(mContext, tv_myinfo_email).show();
                break;
            case R.id.rl_myinfo_name:
                new ChangeNameActivity(mContext, tv_myinfo_name).show();
                break;
            case R.id.im_title_bar_myinfo_back:
                // Last case, so the missing break changes nothing.
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_activity_myinfo);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_main_top_tab);
        // initView must come first: it sets mContext and the views that initData fills.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the request codes from SelectImgforHead back to the action that was waiting for the
        // grant.
        switch (requestCode) {
            case 300:
                // Only grantResults[0] is checked, which is the CAMERA entry because results
                // follow the requested order.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                }
                break;
            // Code 200 is the gallery's storage request; a grant repeats the pick flow from the
            // sheet's gallery button.
            case REQUEST_IMAGE_GET + 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_not_find_img_viewer);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mail line is read again each time the screen resumes, so a value saved to
        // preferences while the screen was in the background is shown, with the same "@" rule as
        // initData.
        String mail = SharedPreferencesUtil.getInstance(mContext).getSP("mail");
        if (mail.contains("@")) {
            tv_myinfo_email.setText(mail);
        } else {
            tv_myinfo_email.setText(R.string.yozo_ui_unbind);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
