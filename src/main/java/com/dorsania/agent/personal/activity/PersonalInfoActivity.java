/*
 * Shows the user's profile as five fixed rows (photo, name, sex, phone, address) and edits them.
 * initData fetches the profile and fills each row's text by index. A whole-row tap on sex or
 * address opens a choice dialog and posts the change, and a tap on the avatar view checks camera
 * permission before offering capture or album upload. Results from other screens arrive in
 * onActivityResult and, like the update callbacks, go through updateData, which rewrites one row,
 * redraws the list and asks the React Native bridge to refresh user info. Every path addresses
 * rows by position, so the row order built in initView is a shared contract.
 */
package com.dorsania.agent.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.personal.adapter.PersonalInfoAdapter;
import com.dorsania.agent.personal.bean.PersonalBean;
import com.dorsania.agent.personal.entity.PersonalInfoEntity;
import com.dorsania.agent.personal.widget.area.AreaDialog;
import com.dorsania.agent.personal.widget.dialog.PersonalDialog;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends KBasicActivity {

    private RecyclerView mRecyclerView;

    private PersonalInfoAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.personal_info_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row order fixes the indices used everywhere else: 0 photo, 1 name, 2 sex, 3 phone, 4
        // address. Inserting or reordering rows breaks getUserInfo, the click switch and
        // onActivityResult.
        List<PersonalInfoEntity> listData = new ArrayList<>();
        listData.add(new PersonalInfoEntity(2, getString(R.string.personal_photo) , ""));
        listData.add(new PersonalInfoEntity(3,getString(R.string.personal_name), ""));
        listData.add(new PersonalInfoEntity(1, getString(R.string.personal_sex), ""));
        listData.add(new PersonalInfoEntity(3, getString(R.string.personal_phone), ""));
        listData.add(new PersonalInfoEntity(1, getString(R.string.personal_address), "", false));
        mAdapter = new PersonalInfoAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                PersonalInfoEntity entity = (PersonalInfoEntity) adapter.getData().get(position);
                // Dispatches on position, not on row content; only the sex row (2) and the address
                // row (4) react to a whole-row tap here.
                switch (position) {
                    case 2:
                        //跳入个人中心-个人信息-性别
                        PersonalDialog sexDialog = PersonalDialog.newInstance(getString(R.string.personal_boy), getString(R.string.personal_girl));
                        sexDialog.addPersonalDialogListener(new PersonalDialog.IPersonalDialogListener() {
                            @Override
                            public void onPersonalDialogListener(int result) {
                                // Result 1 sends Sex "1" and any other result sends "2";
                                // getUserInfo maps 1 back to the boy label and any other non-zero
                                // value to the girl label.
                                if (result == 1) {
                                    updateUserInfoSex("1", position);
                                } else {
                                    updateUserInfoSex("2", position);
                                }
                            }
                        });
                        sexDialog.show(getSupportFragmentManager(), "");
                        break;
                    case 4:
                        //跳入个人中心-个人信息-地址
                        getSite(position, entity);
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Among child clicks, only the avatar view is handled.
                    case R.id.item_avatar_sdv:
                        //拍摄或选取图片
                        checkPhotoPermission();
                        break;
                }
            }
        });
    }

    public void checkPhotoPermission() {
        // Only the camera permission is requested, under request code 401, and the settings prompt
        // shown on denial reuses that code.
        final String[] perms = {Manifest.permission.CAMERA};
        performCodeWithPermission(getString(R.string.basic_permission_camera), 401, perms, new PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                showPhotoDialog();
            }

            @Override
            public void noPermission(List<String> hasPerms, List<String> misPerms, Boolean ask) {
                alertAppSetPermission("此应用程序需要获取相应权限，才能正常访问。", 401);
            }
        });
    }

    private void showPhotoDialog() {
        PersonalDialog photoDialog = PersonalDialog.newInstance("拍照", "从相册选择");
        photoDialog.addPersonalDialogListener(new PersonalDialog.IPersonalDialogListener() {
            @Override
            public void onPersonalDialogListener(int result) {
                // 10001 or 10002 only sets the upload screen's picture source. That screen always
                // starts with request code 10004, which is the code onActivityResult matches.
                if (result == 1) {
                   PersonalPhotoUploadActivity.newInstance(PersonalInfoActivity.this, 10001);
                } else {
                    PersonalPhotoUploadActivity.newInstance(PersonalInfoActivity.this, 10002);
                }
            }
        });
        photoDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void initData() {
        super.initData();
        getUserInfo();
    }

    private void getSite(final int position, PersonalInfoEntity entity) {
        // The row's text is expected in the form "province，city" with a full-width comma, the same
        // form that getUserInfo and updateUserInfoArea write.
        String address = entity.getName();
        AreaDialog dialog = AreaDialog.newInstance();
        if (!TextUtils.isEmpty(address)) {
            String[] split = address.split("，");
            // Only exactly two parts prefill the dialog: "P，C" gives initArea("P", "C"), while an
            // empty text, "P" alone or three parts leave the dialog at its defaults.
            if (split.length == 2) {
                dialog.initArea(split[0], split[1]);
            }
        }
        dialog.addAreaDialogListener(new AreaDialog.IAreaDialogListener() {
            @Override
            public void onAreaDialogListener(String pName, String cName, String pCode, String cCode) {
                // The listener supplies names before codes, while updateUserInfoArea takes each
                // name followed by its code, hence the reordering.
                updateUserInfoArea(pName, pCode, cName, cCode, position);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * position must index an existing row. The whole list is redrawn, and the bridge refresh runs
     * after every local change.
     */
    private void updateData(String text, int position) {
        mAdapter.getData().get(position).setName(text);
          mAdapter.notifyDataSetChanged();
        KRNBridgeManager.refreshUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a plain cancel, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 10003:
                    // The result code from the edit screen is used directly as the row index: 1
                    // updates the name row and 3 the phone row, and other codes are ignored.
                    if (resultCode == 1 || resultCode == 3) {
                        if (data.getStringExtra("name") != null) {
                            updateData(data.getStringExtra("name"), resultCode);
                        }
                    }
                    break;
                case 10004:
                    // The upload screen returns RESULT_OK with the new logo under "name", which
                    // replaces row 0. A failed upload sets no result, so it never reaches this
                    // branch.
                    if (resultCode == RESULT_OK) {
                        String logo = data.getStringExtra("name");
                        if (!TextUtils.isEmpty(logo)) {
                            updateData(logo, 0);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Runs once from initData; the rows keep their empty initial text until it succeeds.
        PostRequest request = KHttp.post(KPaths.GET_USER_INFO);
        request.tag(this).execute(new JsonWithDialogCallback<EResponse<PersonalBean>>(this) {
            @Override
            public void onSuccess(Response<EResponse<PersonalBean>> response) {
                final EResponse<PersonalBean> eResponse = response.body();
                // Each row's text is replaced by index from the fetched profile; nothing changes
                // if the body or its Data is null.
                if (eResponse != null) {
                    final PersonalBean data = eResponse.Data;
                    if (data != null) {
                        List<PersonalInfoEntity> list = mAdapter.getData();
                        list.get(0).setName(data.getLogo());
                        list.get(1).setName(data.getTrueName());
                        // Sex 0 shows a fixed "unknown" label, 1 shows the boy label and any other
                        // value shows the girl label.
                        if (data.getSex() == 0) {
                            list.get(2).setName("未知");
                        } else {
                            list.get(2).setName(data.getSex() == 1 ? getString(R.string.personal_boy) : getString(R.string.personal_girl));
                        }
                        list.get(3).setName(data.getMobile());
                        String provinceName = data.getProvince();
                        String cityName = data.getCity();
                        // The address row is set only when a city is present, as "province，city";
                        // otherwise it keeps its current text.
                        if (!TextUtils.isEmpty(cityName)) {
                            list.get(4).setName(provinceName + "，" + cityName);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<EResponse<PersonalBean>> response) {
                super.onError(response);
                // Shows an error only when one can be extracted from the failed response.
                String msg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(msg)) {
                    KToastUtils.showErrorLong(msg);
                }
            }
        });
    }

    /**
     * 修改用户信息 性别
     *
     * @param sex 性别
     */
    private void updateUserInfoSex(final String sex, final int position) {
        // No onError override is present, so request failures are left to JsonWithDialogCallback's
        // own handling.
        PostRequest request = KHttp.post(KPaths.UPDATE_USER_INFO);
        request.tag(this).params("Sex", sex).execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                if (response != null && response.code() == 200) {
                    // The label comes from the value that was sent, not from the response body.
                    if (sex.equals("1")) {
                        updateData(getString(R.string.personal_boy), position);
                    } else {
                        updateData(getString(R.string.personal_girl), position);
                    }
                    KToastUtils.showSuccessLong(R.string.personal_safety_success);
                } else {
                    KToastUtils.showErrorLong(R.string.personal_safety_failure);
                }
            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param province     省份
     * @param provinceCode 省份Code
     * @param city         城市
     * @param cityCode     城市Code
     * @param position     下标
     */
    private void updateUserInfoArea(final String province, String provinceCode, final String city, String cityCode, final int position) {
        PostRequest request = KHttp.post(KPaths.UPDATE_USER_INFO);
        // Province and city, each as a name and a code, go in one request; the row changes only
        // after an HTTP 200.
        request.tag(this).params("ProvinceCode", provinceCode)
                .params("Province", province)
                .params("CityCode", cityCode)
                .params("City", city).execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                if (response != null && response.code() == 200) {
                    // Rebuilds the same "province，city" form that getSite splits when the dialog
                    // is reopened.
                    String result = province + "，" + city;
                    updateData(result, position);
                    KToastUtils.showSuccessLong(R.string.personal_safety_success);
                } else {
                    KToastUtils.showErrorLong(R.string.personal_safety_failure);
                }
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                String msg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(msg)) {
                    KToastUtils.showErrorShort(msg);
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.personal_activity_info;
    }
}
