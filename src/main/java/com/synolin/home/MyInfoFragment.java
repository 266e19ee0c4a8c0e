/*
 * Shows the account page, switching between a logged-in profile view and a logged-out prompt, and
 * runs the avatar change flow. onCreateView binds the views in initdata and then fills them in
 * InitUserData from stored profile values. Tapping the avatar opens a bottom sheet for camera or
 * gallery; the chosen image goes to a square crop, and onActivityResult uploads the cropped file
 * through OKHttpUtil. A successful upload shows the new image and sends a local user-data
 * broadcast. Both permission callbacks and activity results come back through this fragment, so
 * they share its request codes and the files in the picture root directory.
 */
package com.synolin.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.my.ChangeEmailAcitivty;
import com.synolin.home.my.ChangeNameActivity;
import com.synolin.home.my.ConvertToolsActivity;
import com.synolin.home.my.PersonInfoActivity;
import com.synolin.home.my.RecycleActivity;
import com.synolin.home.views.LoginOutDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.page.feedback.view.FeedbackActivity;
import com.synolin.page.system_setting.SysSettingActivity;
import com.synolin.page.template_page.view.TemplateManageActivity;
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

public class MyInfoFragment extends Fragment implements View.OnClickListener {

    private TextView tv_userName;
    private TextView tv_userEmail;
    private ImageView img_userInfo, img_userset, img_unlogin;
    private LinearLayout ll_myinfo_login, ll_myinfo_unlogin;
    private LinearLayout ll_myinfo_util;
    private LinearLayout ll_myinfo_mydel;
    private LinearLayout ll_myinfo_about;
    private LinearLayout ll_myinfo_logout, mouldSec, ll_myfb, ll_mysys_setting;
    /**
     * Shared instance handed out by instance(); nothing in this class resets it, so once created
     * the same fragment object is returned for the life of the process.
     */
    private static MyInfoFragment mMyInfoFragment;

    private TextView tv_myinfo_gender;
    private TextView tv_myinfo_name;
    private TextView tv_myinfochange_username, tv_myinfochange_birthday, tv_myinfo_birthday;
    private TextView tv_myinfo_title;
    private TextView tv_myinfo_email;
    private TextView tv_myinfochange_email;
    private RelativeLayout rl_myinfo_name;
    private RelativeLayout rl_myinfo_phone;
    private RelativeLayout rl_myinfo_email;
    /**
     * Glide options for the avatar image; InitUserData and showImages each replace them with their
     * own placeholder before loading.
     */
    RequestOptions options;
    Dialog bottomDialog;
    /**
     * Tags for the avatar steps in onActivityResult: gallery pick (0), camera (1) and crop (2).
     * Results carrying 10 are skipped there entirely.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private static final int REQUEST_CHANGE_USER_NICK_NAME=10;
    /**
     * Camera output name inside the picture root directory; imageCapture and the
     * REQUEST_IMAGE_CAPTURE result both build the same path, so each capture overwrites the last.
     */
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";
    /**
     * Progress dialog opened when the crop result starts the upload and dismissed from the upload
     * callbacks, which is why it lives in a field.
     */
    private WaitShowDialog waitShowDialog;

    /**
     * Redraws the page from the login state and the profile values kept in shared preferences. It
     * dereferences the fields bound by initdata, so it must run after initdata.
     */
    private void InitUserData() {
        // Disk and memory caching are off, so reloading the same address or file path fetches
        // fresh bytes instead of a stale cached avatar.
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_unlogin_user_icon1)
                .error(R.drawable.yozo_ui_unlogin_user_icon1)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        // The profile is shown only when MainActivity reports network available and LoginUtil
        // reports a login; either one being false falls to the logged-out layout.
        if (MainActivity.NET_STATE && LoginUtil.isLoginState(getActivity())) {
            ll_myinfo_unlogin.setVisibility(View.GONE);
            ll_myinfo_login.setVisibility(View.VISIBLE);
            ll_myinfo_logout.setVisibility(View.VISIBLE);
            ll_myfb.setVisibility(View.VISIBLE);
            ll_mysys_setting.setVisibility(View.VISIBLE);
            mouldSec.setVisibility(View.VISIBLE);
            String userIcon = SharedPreferencesUtil.getInstance(getActivity()).getSP("avatarUrl");
            String userName = SharedPreferencesUtil.getInstance(getActivity()).getSP("name");
            String userEmail = SharedPreferencesUtil.getInstance(getActivity()).getSP("mail");
            String userPhone = SharedPreferencesUtil.getInstance(getActivity()).getSP("phone");
            // A fragment not attached to an activity returns null here, and Glide cannot be
            // started without a context, so the avatar load is skipped in that case.
            if (getActivity()!=null) {
                Glide.with(getActivity()).load(userIcon).apply(options).into(img_userInfo);
            }

           // When the stored "iswechat" flag is set, the name, email and phone rows and the avatar
           // are disabled, so their clicks never reach onClick; otherwise all four are re-enabled.
           if(SharedPreferencesUtil.getInstance(getActivity()).getBooleanSP("iswechat")){
               rl_myinfo_name.setEnabled(false);
               rl_myinfo_email.setEnabled(false);
               rl_myinfo_phone.setEnabled(false);
               img_userInfo.setEnabled(false);
           }else{
               img_userInfo.setEnabled(true);
               rl_myinfo_name.setEnabled(true);
               rl_myinfo_email.setEnabled(true);
               rl_myinfo_phone.setEnabled(true);
           }

            tv_userName.setText(userName);
            tv_myinfo_name.setText(userName);

            // Any stored mail value without an "@" is shown as "-" rather than raw.
            if (!userEmail.contains("@")){
                tv_myinfo_email.setText("-");
            }else {
                tv_myinfo_email.setText(userEmail);

            }
            // Numbers of at least 11 characters are masked to the first 3 and last 4 characters,
            // e.g. "13812345678" becomes "138****5678"; shorter values show "-".
            if (userPhone.length() >=11) {
                tv_myinfochange_username.setText(String.format("%s****%s", userPhone.substring(0, 3), userPhone.substring(userPhone.length() - 4, userPhone.length())));

            }else{
                tv_myinfochange_username.setText("-");
            }
        } else {

            // Logged-out layout: the profile rows are disabled, the login prompt shown, the
            // logged-in sections hidden, and every detail field reset to "-" so no earlier user's
            // values stay on screen.
            rl_myinfo_name.setEnabled(false);
            rl_myinfo_email.setEnabled(false);
            rl_myinfo_phone.setEnabled(false);
            ll_myinfo_unlogin.setVisibility(View.VISIBLE);
            ll_myinfo_login.setVisibility(View.GONE);
            ll_myinfo_logout.setVisibility(View.GONE);
            ll_myfb.setVisibility(View.GONE);
            ll_mysys_setting.setVisibility(View.GONE);
            mouldSec.setVisibility(View.GONE);
            ll_myinfo_mydel.setVisibility(View.GONE);
            tv_myinfo_name.setText("-");
            tv_myinfo_email.setText("-");
            tv_myinfochange_username.setText("-");
        }

    }

    /**
     * Builds and shows the bottom sheet for picking a new avatar. Each option cancels the sheet
     * first, then starts the camera or gallery, or asks for permissions whose answers arrive in
     * onRequestPermissionsResult.
     */
    private void SelectImgforHead() {
        // Ensures the picture root directory exists before the camera or the cropper writes files
        // into it.
        PictureUtil.mkdirMyPetRootDirectory();
        bottomDialog = new Dialog(getActivity(), R.style.yozo_ui_BottomDialog);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.yozo_ui_dialog_takephone, null);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();

                // The camera starts only when both camera and storage permissions are held. If the
                // platform suggests a rationale for the camera, a dialog explains it and its OK
                // button repeats the request; otherwise the request goes out directly. Request
                // code 300 resumes through onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                } else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    // Explain why the permissions are needed before asking again
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.yozo_string_you_need_to_accept_permissions).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).create().show();
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                }
            }
        });

        contentView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.cancel();
                // Without storage permission the request goes out with code 200 and the click ends
                // here; onRequestPermissionsResult opens the picker once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    return;
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Checks that some app can handle the pick intent before starting it, because
                    // startActivityForResult throws when none can; the user gets a toast instead.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_not_find_img_viewer);
                    }
                }
            }
        });
        contentView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.cancel();
            }
        });

        bottomDialog.setContentView(contentView);
        // The content view is inflated with no parent, so it has no layout params until
        // setContentView attaches it; reading them before that call would return null.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Sheet width is the screen width minus 16dp, e.g. 1080px minus 48px at a density where
        // 16dp is 48px gives 1032px; the 8dp bottom margin lifts it off the screen edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Starts the camera app and asks it to write the full photo to IMAGE_FILE_NAME in the picture
     * root directory.
     */
    private void imageCapture() {
        // 拍照
        File file = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);

        Intent intent;
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getActivity(), "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(file);

        }

        // With EXTRA_OUTPUT the photo goes to the file, not the result intent, which is why the
        // capture result rebuilds the Uri from the same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

    }

    /**
     * Looks up every view used later and registers this fragment as their click listener; onClick
     * tells them apart by view id.
     */
    private void initdata(View view) {
        img_userInfo = view.findViewById(R.id.iv_userinfo);
        img_userInfo.setOnClickListener(this);
        img_userset = view.findViewById(R.id.iv_useredit);
        img_unlogin = view.findViewById(R.id.iv_user_unlogin_icon);
        img_userset.setOnClickListener(this);
        tv_userName = view.findViewById(R.id.tv_username);
        tv_userEmail = view.findViewById(R.id.tv_useremail);
        ll_myinfo_login = view.findViewById(R.id.ll_myinfo_login);
        ll_myinfo_login.setOnClickListener(this);
        ll_myinfo_unlogin = view.findViewById(R.id.ll_myinfo_unlogin);
        ll_myinfo_unlogin.setOnClickListener(this);
        ll_myinfo_util = view.findViewById(R.id.ll_myinfo_util);
        ll_myinfo_util.setOnClickListener(this);
        mouldSec = (LinearLayout) view.findViewById(R.id.mouldSec);
        mouldSec = (LinearLayout) view.findViewById(R.id.mouldSec);
        mouldSec.setOnClickListener(this);
        ll_myinfo_mydel = view.findViewById(R.id.ll_myinfo_mydel);
        ll_myinfo_mydel.setOnClickListener(this);
        ll_myinfo_about = view.findViewById(R.id.ll_myinfo_about);
        ll_myinfo_about.setOnClickListener(this);
        ll_myinfo_logout = view.findViewById(R.id.ll_myinfo_logout);
        ll_myinfo_logout.setOnClickListener(this);
        ll_myfb = view.findViewById(R.id.ll_myfb);
        ll_myfb.setOnClickListener(this);
        ll_mysys_setting = view.findViewById(R.id.ll_mysys_setting);
        ll_mysys_setting.setOnClickListener(this);

        rl_myinfo_name = view.findViewById(R.id.rl_myinfo_name);
        rl_myinfo_name.setOnClickListener(this);
        rl_myinfo_phone = view.findViewById(R.id.rl_myinfo_phone);
        rl_myinfo_phone.setOnClickListener(this);
        rl_myinfo_email = view.findViewById(R.id.rl_myinfo_email);
        rl_myinfo_email.setOnClickListener(this);

        tv_myinfo_name = view.findViewById(R.id.tv_myinfo_name);
        tv_myinfochange_username = view.findViewById(R.id.tv_myinfochange_username);
        tv_myinfo_gender = view.findViewById(R.id.tv_myinfo_gender);
        tv_myinfo_birthday = view.findViewById(R.id.tv_myinfo_birthday);
        tv_myinfo_email = view.findViewById(R.id.tv_myinfo_email);

    }

    /**
     * Creates the shared instance on first call and returns the same object after that.
     */
    public static MyInfoFragment instance() {
        if (mMyInfoFragment == null) {
            mMyInfoFragment = new MyInfoFragment();
        }
        return mMyInfoFragment;
    }


    /**
     * Loads the cropped avatar into the header image. Glide has to run on the main thread, and
     * this is called from an OkHttp callback thread, so the load is posted with runOnUiThread.
     */
    private void showImages(final Uri imageUri) {
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        Activity activity = getActivity();
        // Skips the load once the host activity is finishing or destroyed, since Glide cannot load
        // into a destroyed activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getActivity()).load(imageUri).apply(options).into(img_userInfo);
                }
            });
        }

    }

    /**
     * Sends the image to the system crop action for a 1:1, 300x300 JPEG written to crop.jpg, which
     * the REQUEST_SMALL_IMAGE_CUTTING result then uploads.
     */
    private void startPhotoZoom(Uri uri) {
        File f = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        // Removes any previous crop.jpg first, so the next upload never picks up an earlier crop.
        try {
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri = Uri.fromFile(f);

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加Uri临时访问权限

        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Asks the cropper to write to EXTRA_OUTPUT and not return the bitmap in the result
        // intent, which keeps large images out of the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);

    }

    /**
     * Continues the avatar flow: pick or capture leads to the crop, and the crop leads to the
     * upload. Results with other codes, such as 4 from PersonInfoActivity, reach the default
     * branch and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        Activity activity = getActivity();

        // Cancelled or failed results are dropped, and so is the nickname request code, so only
        // successful avatar steps go further.
        if (resultCode == Activity.RESULT_OK && requestCode!=REQUEST_CHANGE_USER_NICK_NAME) {

            Uri uri;
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    // PictureUtil turns the picker's result intent into a Uri, which is passed
                    // straight to the cropper.
                    uri = PictureUtil.getImageUri(getActivity(), data);
                    startPhotoZoom(uri);

                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // Rebuilds the same Uri imageCapture gave the camera, content Uri on N and
                    // above and file Uri below, because the result intent carries no image.
                    File f = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getActivity(), "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", f);
                    } else {
                        uri = Uri.fromFile(f);
                    }
                    startPhotoZoom(uri);
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    // The crop has been written to crop.jpg; a wait dialog stays open until the
                    // upload callback dismisses it.
                    waitShowDialog = new WaitShowDialog(getActivity(),R.style.yozo_ui_dialog_style,getResources().getString(R.string.yozo_ui_in_request));
                    waitShowDialog.show();
                    File file = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
                    Uri uri22 = Uri.fromFile(file);

                    // Uploads crop.jpg as the account avatar. OkHttp runs the callback on a
                    // background thread, so UI work inside it is posted to the main thread.
                    OKHttpUtil.PostAvatarForUser(getActivity(),"/api/account/avatar", file, new Callback() {
                        // On network failure, shows the failure toast and closes the wait dialog
                        // if it is still showing.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.showShort(R.string.yozo_ui_avatar_upload_fail);
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The status code is read before close() frees the response, and only
                            // that int is used afterwards.
                            final int reponseCode =response.code();
                            response.close();
                            // A null activity means the fragment has been detached while the
                            // upload ran, so nothing further is done.
                            if (getActivity() == null) {
                                return;
                            }
                            // Always closes the wait dialog; the success toast appears only for
                            // HTTP 200.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                        waitShowDialog.dismiss();
                                    }
                                    if (reponseCode == 200) {
                                        ToastUtil.showShort(R.string.yozo_ui_avatar_upload_succeed);
                                    }

                                }
                            });
                            Log.d("yanggan","头像response.code()："+reponseCode);
                            // On 200, the cropped file is shown as the avatar and a local
                            // broadcast with type "userdata" tells listeners of
                            // MainActivity.BROADCAST_ACTION_USERDATA that the profile changed. Any
                            // other code shows the failure toast.
                            if(reponseCode ==200){
                                showImages(uri22);
                                Intent intent2 = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                                intent2.putExtra("type", "userdata");
                                LocalBroadcastUtils.send(getActivity(), intent2);

                            }else{
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(R.string.yozo_ui_avatar_upload_fail);
                                    }
                                });
                            }

                        }
                    });
                    break;
                default:
            }


        }
    }

    /**
     * Routes every click registered in initdata by view id. Name and email rows open editors that
     * receive the TextView showing the value, the avatar opens the picker sheet, and the remaining
     * entries start activities or the login or logout screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_myinfo_name:
                new ChangeNameActivity(getActivity(), tv_myinfo_name).show();
                break;
            case R.id.rl_myinfo_email:
                new ChangeEmailAcitivty(getActivity(),tv_myinfo_email).show();
                break;
            case R.id.iv_useredit:
                Intent intent_person = new Intent(getActivity(), PersonInfoActivity.class);
                // Started with request code 4, which onActivityResult has no case for.
                startActivityForResult(intent_person, 4);

                break;
            case R.id.ll_myinfo_logout:
                LoginOutDialog loginOutDialog = new LoginOutDialog(getActivity());
                loginOutDialog.show();
                break;
            case R.id.ll_myinfo_util:

                Intent intentUtil = new Intent(getActivity(), ConvertToolsActivity.class);
                startActivity(intentUtil);
                break;
            case R.id.mouldSec:
                Intent mould = new Intent(getActivity(), TemplateManageActivity.class);
                startActivity(mould);
                break;
            case R.id.ll_mysys_setting:
                Intent system = new Intent(getActivity(), SysSettingActivity.class);
                startActivity(system);
                break;

            case R.id.ll_myfb:
                Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedback);
                break;
            case R.id.ll_myinfo_about:
                Intent about = new Intent(getActivity(), AboutYozoActivity.class);
                startActivity(about);
                break;
            case R.id.ll_myinfo_mydel:
                Intent intentDel = new Intent(getActivity(), RecycleActivity.class);
                startActivity(intentDel);
                break;
            case R.id.iv_userinfo:
                SelectImgforHead();
                break;
            case R.id.ll_myinfo_unlogin:
                LoginPwdActivity.instance(getActivity(), false);
                break;
            default:
        }
    }

    /**
     * Inflates the layout and binds views before InitUserData reads them, so the first frame
     * already reflects the login state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_appcompat_buttonbar_alertdialog, container, false);
        Activity activity = getActivity();
        initdata(view);
        Log.e("yanggan", "myinfo onCreateView");
        InitUserData();

        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Resumes whatever was waiting on a permission answer: 200 opens the gallery picker and 300
     * starts the camera, each only when the first requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    if(intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    }else {
                        ToastUtil.showShort(R.string.yozo_ui_not_find_img_viewer);
                    }
                    break;
                }

            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                    break;
                }
        }
    }

    /**
     * Public hook that re-reads stored profile values and redraws the page; it needs the views
     * bound in onCreateView.
     */
    public void setUserDataChange(){
        InitUserData();
    }
}
