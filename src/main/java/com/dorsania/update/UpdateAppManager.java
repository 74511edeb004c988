package com.dorsania.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorsania.utils.AppUtils;
import com.dorsania.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * App update: asks the update URL through the HttpManager whether a newer APK than the installed
 * one exists; if so offers it in a dialog, downloads it through the HttpManager into
 * {@code <cacheDir>/update/} and hands it to the package installer (through UpdateFileProvider,
 * authority {@code <package>.updatefileprovider}); if not, tells UpdateCallback.noNewApp.
 * <p>
 * The update URL answers the update config, a JSON object:
 * <pre>
 * {
 *   "versionCode": 3,                     // a new app when above AppUtils.getAppVersionCode()
 *   "versionName": "1.2.0",
 *   "apkUrl": "http://host/agent.apk",    // where to download the APK
 *   "updateLog": "1. ...\n2. ...",        // shown in the dialog
 *   "md5": "..."                          // the APK's md5, any case; "" skips the check
 * }
 * </pre>
 * An empty answer means there is no new app.
 */
public class UpdateAppManager {

    /**
     * Hears the exceptions an update check meets (an unreadable config).
     */
    public interface ExceptionHandler {
        void onException(Exception e);
    }

    private Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final Map<String, String> mParams;
    private final boolean mIsPost;
    private final int mThemeColor;
    private final ExceptionHandler mExceptionHandler;
    private AlertDialog mDialog;
    private ProgressDialog mProgressDialog;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mHttpManager = builder.mHttpManager;
        mUpdateUrl = builder.mUpdateUrl;
        mParams = builder.mParams;
        mIsPost = builder.mIsPost;
        mThemeColor = builder.mThemeColor;
        mExceptionHandler = builder.mExceptionHandler;
    }

    /**
     * 检查更新
     *
     * @param callback told when there is no new app or the check fails
     */
    public void update(final UpdateCallback callback) {
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                // After recycle() the answer is dropped.
                if (mActivity == null) {
                    return;
                }
                try {
                    JSONObject app = TextUtils.isEmpty(result) ? null : new JSONObject(result);
                    if (app != null && app.getInt("versionCode") > AppUtils.getAppVersionCode()) {
                        showUpdateDialog(app);
                    } else {
                        callback.noNewApp("已是最新版本");
                    }
                } catch (JSONException e) {
                    if (mExceptionHandler != null) {
                        mExceptionHandler.onException(e);
                    }
                    callback.noNewApp(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                if (mActivity != null) {
                    callback.noNewApp(error);
                }
            }
        };
        if (mIsPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, httpCallback);
        }
    }

    /**
     * Closes the dialogs and lets go of the activity; a check still under way then ends silently.
     * A download already started still goes on to the installer.
     */
    public void recycle() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        dismissProgress();
        mActivity = null;
    }

    private void showUpdateDialog(JSONObject app) throws JSONException {
        final String apkUrl = app.getString("apkUrl");
        final String versionName = app.optString("versionName");
        final String md5 = app.optString("md5");
        if (mActivity.isFinishing()) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(app.optString("updateLog"))
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkUrl, versionName, md5);
                    }
                })
                .create();
        mDialog.show();
        if (mThemeColor != 0) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
        }
    }

    private void download(String apkUrl, String versionName, final String md5) {
        final Context context = mActivity.getApplicationContext();
        File dir = new File(context.getCacheDir(), "update");
        String fileName = context.getPackageName() + "-" + versionName + ".apk";
        mHttpManager.download(apkUrl, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setTitle("正在下载新版本");
                    mProgressDialog.setMax(100);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (mProgressDialog != null && total > 0) {
                    mProgressDialog.setProgress((int) (progress * 100 / total));
                }
            }

            @Override
            public void onResponse(File file) {
                dismissProgress();
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(FileUtils.getFileMD5ToString(file))) {
                    file.delete();
                    Toast.makeText(context, "安装包校验失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                install(context, file);
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Hands the APK to the package installer.
     */
    private static void install(Context context, File apk) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static class Builder {
        private Activity mActivity;
        private HttpManager mHttpManager;
        private String mUpdateUrl;
        private Map<String, String> mParams;
        private boolean mIsPost;
        private int mThemeColor;
        private ExceptionHandler mExceptionHandler;

        /**
         * The activity the dialogs show on.
         */
        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        /**
         * The URL that answers the update config.
         */
        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        /**
         * Params sent with the update config request.
         */
        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        /**
         * true asks the update URL by POST, false by GET.
         */
        public Builder setPost(boolean isPost) {
            mIsPost = isPost;
            return this;
        }

        /**
         * Colour of the dialog's update button; 0 keeps the theme's.
         */
        public Builder setThemeColor(int themeColor) {
            mThemeColor = themeColor;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            mExceptionHandler = exceptionHandler;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
