/*
 * Runs one registration step in which the user supplies two images, a card image and a recent
 * personal photo. Each image is taken with a camera screen or picked from the gallery, then
 * uploaded on its own request. showDialog stores the tag "card" or "photo" in the type field, and
 * onActivityResult reads it later to route the upload to uploadCard or uploadPhoto. A successful
 * upload fills card_url or photo_url. The next button calls saveIcon only once both URLs are set,
 * and on status 0 it opens AnnouncementActivity. A single subscription field holds the latest
 * request and is unsubscribed in onDestroy.
 */
package com.jalvinix.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.jalvinix.R;
import com.jalvinix.bean.SaveIcon;
import com.jalvinix.bean.UploadBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.FileUtil;
import com.jalvinix.utils.PermissionManger;
import com.jalvinix.utils.PermissionUtil;
import com.jalvinix.utils.SPUtil;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterPhotoActivity extends BaseActivity implements PermissionUtil.PermissionAllowListener {

    /**
     * ButterKnife-bound views, which stay null until ButterKnife.bind runs in initView, so no
     * method may touch them before that call.
     */
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_register_photo_card)
    ImageView ivRegisterPhotoCard;
    @BindView(R.id.iv_register_photo_photo)
    ImageView ivRegisterPhotoPhoto;
    @BindView(R.id.tv_register_photo_next)
    TextView tvRegisterPhotoNext;

    private Context mContext;
    /**
     * Request code for the one runtime permission request in showContacts, which covers storage
     * read, storage write and camera, not only storage write.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    /**
     * TACK_PHOTO and CHOSE_PHOTO tell camera results from gallery results in onActivityResult.
     */
    private static final int TACK_PHOTO = 1;
    private static final int CHOSE_PHOTO = 2;
    /**
     * Holds only the most recent request; each upload or save replaces the reference, so onDestroy
     * unsubscribes just the last one started.
     */
    Subscription subscription;
    /**
     * type is "card" or "photo" as set by showDialog and is read when the picker result returns;
     * card_url and photo_url stay null until their upload reports status 0, and the next button
     * checks both.
     */
    String type, photo_url, card_url;
    private PermissionManger mPermissionManger;
    /**
     * The three permissions showContacts checks on M and above.
     */
    private static String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_CODE_PERMISSION = 111;
    /**
     * Holds the "type" intent extra; the value "photo" hides the back arrow.
     */
    String extra;

    @Override
    public int initLayout() {
        return R.layout.activity_register_photo;
    }

    @TargetApi(Build.VERSION_CODES.P)
    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must happen before initTitle and getIntentData, because both change bound views.
        ButterKnife.bind((Activity) mContext);
        // Runtime permissions exist only from M; below M, mPermissionManger stays null and no
        // request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionManger = new PermissionManger(mContext);
            // Registers this activity so PermissionUtil can call allowPermission with an intent to
            // start.
            PermissionUtil.setPermissionAllowListener(this);
            showContacts();
        }
        // Order matters: initTitle makes the back arrow visible first, so getIntentData can then
        // hide it for the "photo" extra; swapped, the arrow would always show.
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        extra = getIntent().getStringExtra("type");
        if ("photo".equals(extra)) {
            imgItemTitleBack.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void showContacts() {
        // Collects only the permissions not yet granted; when all three are granted the list is
        // empty and nothing is requested. For example, with only CAMERA missing, a one-element
        // array is requested.
        List<String> permissionList = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!mPermissionManger.isPermissionGranted(permission)) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() > 0) {
            // Copies the list into an array because requestPermissions takes a String[].
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            // The answer arrives in onRequestPermissionsResult under this same code.
            requestPermissions(permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("注册");
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no upload or save was ever started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Callback from PermissionUtil, registered in initView on M and above.
     */
    @Override
    public void allowPermission(Intent intent) {
        // The result of this Intent comes back to onActivityResult under PermissionUtil.Request_Code.
        startActivityForResult(intent, PermissionUtil.Request_Code);
    }

    //处理权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks each requested permission through mPermissionManger instead of reading
        // grantResults, so the decision rests on the current granted state.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (!mPermissionManger.isPermissionGranted(permission)) {
                    permissionList.add(permission);
                }
            }
            // If any permission is still missing, a dialog offers two choices: open the system
            // settings or leave this screen.
            if (permissionList.size() > 0) {
                String[] permissionStrings = new String[permissionList.size()];
                for (int i = 0; i < permissionList.size(); i++) {
                    permissionStrings[i] = permissionList.get(i);
                }
                mPermissionManger.showNoPermissionDialog(permissionStrings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //跳转系统设置
                        PermissionUtil.gotoSystemSetting1(mContext);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining closes the registration screen, because the flow needs storage
                        // and camera access.
                        finish();
                    }
                });
            }
        }
    }

    @OnClick({R.id.img_item_title_back, R.id.iv_register_photo_card, R.id.iv_register_photo_photo, R.id.tv_register_photo_next})
    public void onViewClicked(View view) {
        // Back closes the screen; the two images open the source picker with their tag; next
        // validates and saves.
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.iv_register_photo_card:
                showDialog("card");
                break;
            case R.id.iv_register_photo_photo:
                showDialog("photo");
                break;
            case R.id.tv_register_photo_next:
                // The card is checked first, so when both images are missing only the card message
                // is shown.
                if (TextUtils.isEmpty(card_url)) {
                    showToast(mContext, "您还没有上传退伍资料证");
                    return;
                }
                if (TextUtils.isEmpty(photo_url)) {
                    showToast(mContext, "您还没有上传个人近照");
                    return;
                }
                // The progress dialog opened here is closed by the saveIcon subscriber in onNext
                // or onError, or by toNext when no uid is stored.
                showDialog();
                toNext();
                break;
        }
    }

    private void toNext() {
        // Reads the stored uid through SPUtil with an empty-string default, so a missing key is
        // treated like an empty one.
        String uid = (String) SPUtil.get(mContext, "uid", "");
        // Without a uid the save is not sent, and the progress dialog opened by the caller is
        // closed here.
        if(TextUtils.isEmpty(uid)) {
            closeDialog();
            showToast(mContext,"uid不能为空");
            return;
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can close dialogs, show toasts and start activities.
        subscription = NetWork.develope().saveIcon(uid, card_url, photo_url)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveIcon>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed for every error type; an HttpException with a code
                        // other than 500 or 404, for example 401, closes it without any toast.
                        closeDialog();
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            closeDialog();
                            showToast(mContext, "保存失败");
                        }
                    }

                    @Override
                    public void onNext(SaveIcon saveIcon) {
                        closeDialog();
                        // Status 0 counts as success; finishing after starting
                        // AnnouncementActivity keeps the back button from returning to this step.
                        if (saveIcon.getStatus() == 0) {
                            showToast(mContext, "保存成功");
                            startActivity(mContext, AnnouncementActivity.class);
                            finish();
                        } else {
                            // Any non-zero status shows the same failure toast and keeps the user
                            // here with both URLs still set, so next can be tapped again.
                            showToast(mContext, "保存失败");
                        }
                    }
                });
    }


    @Override
    public void showDialog(String type) {
        // Stored in the field because the picker result comes back later in onActivityResult,
        // which needs to know which image it belongs to.
        this.type = type;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_card, null);
        LinearLayout ll_camera = inflate.findViewById(R.id.ll_up_camera);
        LinearLayout ll_photo = inflate.findViewById(R.id.ll_up_photo);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        // Full-width popup as tall as its content, offering camera, gallery or cancel.
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup's window has a transparent backdrop behind its
        // own layout.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(false);
        // Shown at the bottom of the screen with no offset.
        popupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // sets it back to 1.0, so every path closes the popup through dismiss.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera screen writes its image to the path from FileUtil.getSaveFile, and
                // onActivityResult reads that same call's path back, so both must resolve to the
                // same file.
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(mContext).getAbsolutePath());
                intent.putExtra("contentType",
                        "general");
                // The popup is dismissed after the start call, which also restores the window's
                // opacity.
                startActivityForResult(intent, TACK_PHOTO);
                popupWindow.dismiss();
            }
        });


        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, CHOSE_PHOTO);
                popupWindow.dismiss();
            }
        });
        // Cancel only dismisses; type keeps the tag just set, which is harmless because no result
        // will arrive for it.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    //处理返回结果
    @TargetApi(Build.VERSION_CODES.P)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request_Code is the request code used by allowPermission. Coming back from it checks the
            // permissions again on M and above and closes the screen below M.
            case PermissionUtil.Request_Code:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContacts();
                } else
                    finish();
                break;
            // REQUEST_CODE_PERMISSION is handled the same way as Request_Code.
            case REQUEST_CODE_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContacts();
                } else
                    finish();
                break;
            // A cancelled capture does nothing; on success the preview changes only after the
            // upload succeeds, inside upPhotoLine.
            case TACK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The path is computed again rather than read from the result intent, so it
                    // depends on getSaveFile returning the same file as at launch.
                    String outputFilePath = FileUtil.getSaveFile(mContext).getAbsolutePath();
                    // Opens the progress dialog that the upload subscriber closes in onNext or
                    // onError.
                    showDialog();
                    upPhotoLine(outputFilePath, type);
                }
                break;
            case CHOSE_PHOTO:
                //处理从相册中选择照片
                if (resultCode == RESULT_OK) {
                    try {
                        //获得照片路径并上传到服务器
                        Uri selectedimg = data.getData();
                        String imagepath = getRealPathFromURI(selectedimg);
                        showDialog();
                        // Unlike the camera path, the gallery preview is set right away, before
                        // the upload result is known.
                        upAlbumLine(imagepath, type);

                        //将选择的照片显示
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedimg));
                        if (type == "card") {
                            ivRegisterPhotoCard.setImageBitmap(bitmap);
                        } else if (type == "photo") {
                            ivRegisterPhotoPhoto.setImageBitmap(bitmap);
                        }


                    } catch (Exception e) {
                        // An exception after upAlbumLine has already started does not cancel that
                        // request; its subscriber may still set the URL.
                        e.printStackTrace();
                        closeDialog();
                        showToast(mContext, "上传失败");
                    }
                }
                break;
        }

    }

    private void upAlbumLine(String imagepath, String type) {
        // Sends the whole file as an application/octet-stream body; type picks the endpoint, and a
        // type other than "card" or "photo" starts no request.
        File file1 = new File(imagepath);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/octet-stream"), file1);
        if (type.equals("card")) {
            subscription = NetWork.develope().uploadCard(requestBody1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            e.printStackTrace();
                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();
                                if (code == 500 || code == 404) {
                                    showToast(mContext, "服务器出错");
                                }
                            } else if (e instanceof ConnectException) {
                                showToast(mContext, "网络断开,请打开网络!");
                            } else if (e instanceof SocketTimeoutException) {
                                showToast(mContext, "网络连接超时!!");
                            } else {
                                closeDialog();
                                showToast(mContext, "上传失败");
                            }
                        }

                        @Override
                        public void onNext(UploadBean uploadBean) {
                            String msg = uploadBean.getMessage();
                            if (uploadBean.getStatus() == 0) {
                                // On status 0 the first element of the returned data list is taken
                                // as the card URL; the next button depends on this field.
                                card_url = uploadBean.getData().get(0);
                                closeDialog();
                            } else {
                                // A non-zero status shows the server's own message, and card_url
                                // keeps any earlier value.
                                showToast(mContext, msg);
                                closeDialog();
                            }
                        }
                    });
        } else if (type.equals("photo")) {
            // Same flow as the card branch, but it fills photo_url from uploadPhoto.
            subscription = NetWork.develope().uploadPhoto(requestBody1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            e.printStackTrace();
                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();
                                if (code == 500 || code == 404) {
                                    showToast(mContext, "服务器出错");
                                }
                            } else if (e instanceof ConnectException) {
                                showToast(mContext, "网络断开,请打开网络!");
                            } else if (e instanceof SocketTimeoutException) {
                                showToast(mContext, "网络连接超时!!");
                            } else {
                                closeDialog();
                                showToast(mContext, "上传失败");
                            }
                        }

                        @Override
                        public void onNext(UploadBean uploadBean) {
                            String msg = uploadBean.getMessage();
                            if (uploadBean.getStatus() == 0) {
                                // The first returned URL becomes photo_url, which the next button
                                // needs before it sends saveIcon.
                                photo_url = uploadBean.getData().get(0);
                                closeDialog();
                            } else {
                                closeDialog();
                                showToast(mContext, msg);
                            }
                        }
                    });
        }
    }

    //上传拍照
    private void upPhotoLine(String path, String type) {
        // Uploads a camera image like upAlbumLine, but on success it also decodes the local file
        // into the matching preview, so a failed upload leaves the old preview.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        if (type.equals("card")) {
            // The card endpoint's response fills card_url and the card preview.
            subscription = NetWork.develope().uploadCard(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            e.printStackTrace();
                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();
                                if (code == 500 || code == 404) {
                                    showToast(mContext, "服务器出错");
                                }
                            } else if (e instanceof ConnectException) {
                                showToast(mContext, "网络断开,请打开网络!");
                            } else if (e instanceof SocketTimeoutException) {
                                showToast(mContext, "网络连接超时!!");
                            } else {
                                closeDialog();
                                showToast(mContext, "上传失败");
                            }
                        }

                        @Override
                        public void onNext(UploadBean uploadBean) {
                            String msg = uploadBean.getMessage();
                            if (uploadBean.getStatus() == 0) {
                                card_url = uploadBean.getData().get(0);
                                // Reads the captured file from disk at full size; path is
                                // effectively final, so the inner class can capture it.
                                Bitmap bit = BitmapFactory.decodeFile(path);
                                ivRegisterPhotoCard.setImageBitmap(bit);
                                closeDialog();
                            } else {
                                showToast(mContext, msg);
                                closeDialog();
                            }
                        }
                    });
        } else if (type.equals("photo")) {
            // The photo endpoint's response fills photo_url and the personal-photo preview.
            subscription = NetWork.develope().uploadPhoto(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            e.printStackTrace();
                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();
                                if (code == 500 || code == 404) {
                                    showToast(mContext, "服务器出错");
                                }
                            } else if (e instanceof ConnectException) {
                                showToast(mContext, "网络断开,请打开网络!");
                            } else if (e instanceof SocketTimeoutException) {
                                showToast(mContext, "网络连接超时!!");
                            } else {
                                closeDialog();
                                showToast(mContext, "上传失败");
                            }
                        }

                        @Override
                        public void onNext(UploadBean uploadBean) {
                            String msg = uploadBean.getMessage();
                            if (uploadBean.getStatus() == 0) {
                                photo_url = uploadBean.getData().get(0);
                                // Same preview step as the card branch, shown in the
                                // personal-photo view.
                                Bitmap bit = BitmapFactory.decodeFile(path);
                                ivRegisterPhotoPhoto.setImageBitmap(bit);
                                closeDialog();
                            } else {
                                closeDialog();
                                showToast(mContext, msg);
                            }
                        }
                    });
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        // Resolves a picked URI to a file path for upload. A null cursor falls back to the URI's
        // own path; otherwise the DATA column of the first row is read.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String res;
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            // The query for a single picked item is expected to return one row, so the cursor is
            // moved to the first row before the column is read.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            // The cursor is closed once the path string has been read, before the method returns.
            cursor.close();
        }
        return res;
    }

}
