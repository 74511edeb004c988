/*
 * Lets the user clip a picture through the inherited clip screen and uploads the clipped file as
 * multipart form data. It then reads the stored file reference from the "Data" field of the JSON
 * reply and posts it as the user's "Logo". On success the reference goes back under "name" with
 * RESULT_OK. An upload failure or a missing reference shows a failure toast and closes the screen
 * at once, while the update request closes it from onFinish. PersonalInfoActivity starts this
 * screen through newInstance and reads the result under request 10004.
 */
package com.dorsania.agent.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.personal.widget.photo.ClipActivity;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;

import java.io.File;

import okhttp3.MediaType;

public class PersonalPhotoUploadActivity extends ClipActivity {

    /**
     * code is passed on as the "picture_source_key" extra; the request code is always 10004, which
     * matches PersonalInfoActivity.onActivityResult.
     */
    public static void newInstance(Activity activity, int code) {
        Intent intent = new Intent(activity, PersonalPhotoUploadActivity.class);
        intent.putExtra("picture_source_key", code);
        activity.startActivityForResult(intent, 10004);
    }

    @Override
    public void onClipSave(String path, int state, String msg) {
        // State 1 starts the upload; any other state only shows msg and leaves the screen open.
        if (state == 1) {
            recycle();
            upload(mClipSavePath);
        } else {
            KToastUtils.showErrorShort(msg);
        }
    }

    @Override
    public void onClipError(String msg) {
        KToastUtils.showErrorShort(msg);
    }

    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    private void upload(String path) {
        File f = new File(path).getAbsoluteFile();
        PostRequest request = KHttp.post(KPaths.UPLOAD_FILE);
        request.tag(this);
        // The file goes in the "upload_file" form field under its own name. Because the callback
        // type is String, the JSON body is parsed by hand below.
        request.params("upload_file", f, f.getName(), MediaType.parse("multipart/form-data"))
                .execute(new JsonWithDialogCallback<String>(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // logo stays null if the response is null, the body is not a JSON object,
                        // or "Data" is absent or not a plain value. updateUserImage then reports
                        // failure and closes the screen.
                        String logo = null;
                        if (response != null) {
                            String data = response.body();
                            JsonParser parser = new JsonParser();
                            JsonElement parse;
                            try {
                                // A null body is parsed as an empty string and a malformed one is
                                // caught, so neither throws. For example, {"Data":"a.png"} yields
                                // logo "a.png", while {"Data":{}} or a JSON array yields null.
                                parse = parser.parse(data == null ? "" : data);
                            } catch (JsonParseException e) {
                                parse = null;
                            }
                            if (parse != null && parse.isJsonObject()) {
                                JsonObject jsonObject = parse.getAsJsonObject();
                                JsonElement element = jsonObject.get("Data");
                                if (element != null && element.isJsonPrimitive()) {
                                    logo = element.getAsString();
                                }
                            }
                        }
                        updateUserImage(logo);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Closes without setting a result, so the caller sees no data and changes
                        // nothing.
                        super.onError(response);
                        KToastUtils.showErrorLong("修改失败");
                        PersonalPhotoUploadActivity.super.onBackPressed();
                    }
                });
    }

    /**
     * 修改用户信息
     *
     * @param logo 用户头像
     */
    private void updateUserImage(final String logo) {
        // An empty string from "Data" is rejected here just like null.
        if (!TextUtils.isEmpty(logo)) {
            PostRequest request = KHttp.post(KPaths.UPDATE_USER_INFO);
            request.tag(this).params("Logo", logo).execute(new JsonWithDialogCallback<EResponse<String>>(this) {
                @Override
                public void onSuccess(Response<EResponse<String>> response) {
                    // Success is judged on HTTP 200 alone.
                    if (response != null && response.code() == 200) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", logo);
                        intent.putExtras(bundle);
                        // PersonalInfoActivity reads "name" from this result and puts it into the
                        // photo row.
                        setResult(RESULT_OK, intent);
                    } else {
                        KToastUtils.showErrorShort("修改失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    PersonalPhotoUploadActivity.super.onBackPressed();
                }
            });
        } else {
            KToastUtils.showErrorLong("修改失败");
            super.onBackPressed();
        }

    }
}
