/*
 * Runs a pick-and-crop flow for a circular photo. It asks for storage and camera permissions,
 * opens the camera or the gallery, loads the result into ClipImgView under the ClipView circle and
 * saves the cropped square when the user confirms. onCreate starts checkPermission, a grant leads
 * to initPhoto, and the camera or gallery result returns through onActivityResult to setData.
 * ClipView's draw callback hands the circle's radius and centre to ClipImgView, and the confirm
 * button drives saveBitmap, whose outcome goes to the IClip methods onClipSave and onClipError.
 * The window stays fully transparent until an image is loaded.
 */
package com.dorsania.agent.personal.widget.photo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.personal.util.PhotoUtil;

import java.io.File;
import java.util.List;

public abstract class ClipActivity extends KBasicActivity implements ClipView.IClipViewDrawCompleteListener,
        ClipImgView.IClipImgListener, View.OnClickListener, IClip {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_clip;
    }

    private ClipImgView clipImgView;

    private ClipView clipView;


    public String mCameraSavePath;
    public String mClipSavePath;
    public String storagePath;
    // 图片来源：10001 拍照，10002 相册
    public int mPhotoType = 10001;
    private ImageView photoYesIv;
    private ImageView photoNoIv;
    private String originalImgPath;
    /**
     * Counts checkPermission calls; the settings prompt is offered only while this count is at
     * most 4.
     */
    private int mRequestPermissionCount = 0;
    /**
     * Set only when a denial is permanent and the settings page is opened, so that a return with
     * code 330 checks permissions again.
     */
    private boolean isPermanentlyDeniedLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission();
    }

    /**
     * 开启拍照或图片选择器
     */
    private void initPhoto() {
        // Every file goes under a photo folder on external storage, and mkdirs also creates any
        // missing parent folders.
        storagePath = Environment.getExternalStorageDirectory() + File.separator + "photo";
        File destDir = new File(storagePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Both names share one millisecond stamp, giving <millis>_camera.jpg and
        // <millis>_clip.jpg. The camera path is passed to PhotoUtil.picFromCamera and read back by
        // onActivityResult for code 10001.
        mCameraSavePath = storagePath + File.separator + currentTimeMillis + "_camera.jpg";
        mClipSavePath = storagePath + File.separator + currentTimeMillis + "_clip.jpg";

        // Any type other than 10001 opens the gallery. mPhotoType must hold the intent's choice
        // before this runs, or the camera default is used.
        if (mPhotoType == 10001) {
            PhotoUtil.picFromCamera(mCameraSavePath, this, 10001);
        } else {
            PhotoUtil.pickPhoto(this, 10002);
        }
    }


    private void setData(final String path) {
        // Posting to clipView queues the work on the UI thread. A fresh stamp gives each loaded
        // image its own clip file name. The button listeners are attached only here, so confirm
        // and cancel do nothing until an image path has been handed over.
        clipView.post(new Runnable() {
            @Override
            public void run() {
                originalImgPath = path;
                long currentTimeMillis = System.currentTimeMillis();
                mClipSavePath = storagePath + File.separator + currentTimeMillis + "_clip.jpg";
                setBgColor(1);
                clipImgView.setImgPath(originalImgPath);
                initListener();
            }
        });
    }

    @Override
    protected void initView() {
        // Alpha 0 keeps the window invisible during the permission requests and the camera or
        // gallery round trip; setData raises it to 1.
        setBgColor(0);
        clipImgView = (ClipImgView) findViewById(R.id.clipImgView);
        clipView = (ClipView) findViewById(R.id.clipView);
        clipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clipView.addDrawCompleteListener(this);
        photoYesIv = (ImageView) findViewById(R.id.photoYesIv);
        photoNoIv = (ImageView) findViewById(R.id.photoNoIv);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 10001, the camera.
            mPhotoType = intent.getIntExtra("picture_source_key", 10001);
        }
    }


    private void initListener() {
        clipImgView.addClipImgListener(this);
        photoYesIv.setOnClickListener(this);
        photoNoIv.setOnClickListener(this);
    }


    @Override
    public void onClipImgSave(int type, String message) {
        // type is 1 on success and 0 on failure. The view's image resources are released only
        // after the result has been forwarded.
        onClipSave(mClipSavePath, type, message);
        ClipImgViewUtil.releaseImageViewResouce(clipImgView);
    }

    @Override
    public void onClipImgError(String message) {
        onClipError(message);
    }


    @Override
    public void onClipViewDrawComplete(int radius, float cx, float cy) {
        // Removing the listener first means the circle geometry reaches ClipImgView once, on the
        // first completed draw.
        clipView.removeOnDrawCompleteListener();
        clipImgView.initImg(radius, cx, cy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoYesIv:
                // Guards against a confirm click arriving before initPhoto has built a save path.
                if (TextUtils.isEmpty(mClipSavePath)) {
                    throw new IllegalArgumentException("saveImgPath can not be null");
                }
                clipImgView.saveBitmap(mClipSavePath);
                break;
            case R.id.photoNoIv:
                // Calling super bypasses any onBackPressed override in subclasses of this class.
                super.onBackPressed();
                break;
            default:
                break;
        }

    }

    private void setBgColor(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 330：从应用权限设置页返回
        if (requestCode == 330) {
            // After more than 4 requests, or without a recorded permanent denial, the activity
            // closes; a return from the settings opened on a permanent denial checks again.
            if (mRequestPermissionCount > 4 || !isPermanentlyDeniedLoad) {
                super.onBackPressed();
            } else {
                checkPermission();
            }
        } else {
            // Any result other than RESULT_OK, such as a cancelled camera or gallery, reports 修剪失败
            // through onClipError and then closes the activity.
            switch (resultCode) {
                case RESULT_OK: {
                    switch (requestCode) {
                        case 10001:
                            setData(mCameraSavePath);
                            break;
                        case 10002:
                            if (data != null) {
                                Uri selectedImage = data.getData();
                                String srcPath = "";
                                if (selectedImage != null) {
                                    // PhotoUtil.getPath turns the gallery Uri into a file path. A
                                    // null or empty path closes the activity, because ClipImgView
                                    // loads images only by file path.
                                    srcPath = PhotoUtil.getPath(this, selectedImage);
                                }
                                if (srcPath != null && srcPath.length() > 0) {
                                    setData(srcPath);
                                } else {
                                    ClipActivity.super.onBackPressed();
                                }
                            } else {
                                ClipActivity.super.onBackPressed();
                            }
                            break;
                    }
                }
                break;
                default:
                    onClipError("修剪失败");
                    super.onBackPressed();
                    break;
            }
        }

    }

    public void recycle() {
        clipImgView.recycle();
    }


    private void checkPermission() {
        // The count rises before the request, so the fifth call already has count 5, and a
        // permanent denial then closes the activity instead of opening settings.
        mRequestPermissionCount++;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        performCodeWithPermission(getString(R.string.permission_storage_rationale), 320, permissions, new PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPermissions) {
                initPhoto();
            }

            @Override
            public void noPermission(List<String> deniedPermissions, List<String> allPermissions, Boolean hasForeverDenied) {
                // A permanent denial, while tries remain, opens the app settings with code 330;
                // any other denial closes the activity.
                if (hasForeverDenied && mRequestPermissionCount <= 4) {
                    isPermanentlyDeniedLoad = true;
                    alertAppSetPermission(getString(R.string.permissions_prompt), 330);
                } else {
                    ClipActivity.super.onBackPressed();
                }
            }
        });
    }
}
