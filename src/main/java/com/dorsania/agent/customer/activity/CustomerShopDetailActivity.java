/*
 * Shows one shop customer's details and its set tags, lets the user edit those tags through a
 * selection dialog, and opens the phone dialer for the shop owner. initData sends two independent
 * POSTs. One fetches the detail record, which setViewData renders. The other fetches the full tag
 * list, which is kept in mTagInfoList and filtered to set tags for the flow layout. Confirming the
 * tag dialog posts the new tag codes; a true reply redraws the list the dialog passed back and
 * raises isTagChanged, so the back icon returns RESULT_OK. Calling goes through a confirm dialog,
 * then a CALL_PHONE permission check, then ACTION_DIAL.
 */
package com.dorsania.agent.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.ShareDialogFragment;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.menu.KPopupMenuWindow;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.customer.adapter.TagAdapter;
import com.dorsania.agent.customer.dialog.CustomerCallNumerDialogFragment;
import com.dorsania.agent.customer.dialog.SelectShopTagDialogFragment;
import com.dorsania.agent.customer.entity.TagCodeStatus;
import com.dorsania.agent.customer.entity.UserCusDetailInfo;
import com.dorsania.agent.customer.entity.UserCusTagInfo;
import com.dorsania.agent.customer.widget.flowLayout.FlowLayout;
import com.dorsania.agent.customer.widget.flowLayout.TagFlowLayout;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.request.base.BodyRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerShopDetailActivity extends KBasicActivity implements SelectShopTagDialogFragment.OnSelectTagListener, CustomerCallNumerDialogFragment.DialogCallListener {
    KToolBarLayout toolbar;
    TextView tvShopName;
    TextView tvCustomerType;
    TextView tvBusinessValueName;
    TextView tvManageAddress;
    RelativeLayout rlManageAddress;
    TextView tvAccountManager;
    TextView tvRlCustomerSign;
    TextView customerSignCount;
    LinearLayout llShowTag;
    TextView tvAddTag;
    ImageView ivMoreTag;
    TagFlowLayout idTagflowlayout;
    TextView tvTagEmpty;
    NestedScrollView scrollView;
    ImageView ivESign;
    TextView tvShopownerName;
    TextView tvShopownerPhone;
    /**
     * Built lazily from mTagInfoList on the first add-tag tap and reused after that. Any success
     * reply of the save request sets it back to null, so the next tap builds a new instance.
     */
    private SelectShopTagDialogFragment dialogFragment;
    /**
     * Built once with the phoneNumber current at the first tap and reused afterwards; onCancel
     * dismisses it.
     */
    private CustomerCallNumerDialogFragment dialogCallNumberFragment;
    Handler mhandler = new Handler();
    private String shopCode;
    /**
     * Filled by setViewData from the detail reply and null until that reply arrives; both the call
     * dialog and the permission callback read it.
     */
    private String phoneNumber;
    private TextView tagTv;
    private TagAdapter tagAdapter;
    /**
     * Full tag list from the tag request, unset entries included; it seeds the selection dialog,
     * while only entries whose getIsSet is true are drawn.
     */
    private ArrayList<UserCusTagInfo> mTagInfoList;
    /**
     * Raised after a tag save that the server confirms with true; the back icon then sets
     * RESULT_OK before finishing.
     */
    private boolean isTagChanged;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            shopCode = extras.getString("shopCode");
            Log.i("shopCode", shopCode);
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                if (isTagChanged){
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }


            @Override
            public void onRightIconClick() {
                super.onRightIconClick();
                // 更多弹出菜单
                KPopupMenuWindow popupMenuWindow = new KPopupMenuWindow(CustomerShopDetailActivity.this);
                // 显示到菜单下方
                popupMenuWindow.showAsDropDown(toolbar, 0, 0, Gravity.END);

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ivMoreTag.setVisibility(View.VISIBLE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.canScrollVertically(1)) {
                    ivMoreTag.setVisibility(View.VISIBLE);
                } else {
                    ivMoreTag.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestGetUserCusDetail(shopCode);
        requestGetShopTagInfo(shopCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_customer_shop_detail;
    }

    /**
     * 设置店铺标签
     * @param shopCode
     * @param userTagList
     * @param mAfterChangeTagList
     */
    private void requestSetShopCode(String shopCode, List<TagCodeStatus> userTagList, ArrayList<UserCusTagInfo> mAfterChangeTagList) {
        Log.i("tagshopCode",shopCode);
        try {
            Gson gson = new Gson();
            String json = gson.toJson(userTagList);
            Log.i("tagJson",json);
            JSONObject params = new JSONObject();
            params.put("shopCode",shopCode);
            JSONArray jsonArray = new JSONArray(json);
            params.put("tagCodeList",jsonArray);
            BodyRequest request = KHttp.post(KPaths.SET_SHOP_TAG);
            request.upJson(params);
            request.execute(new setShopCodeCallback(this,mAfterChangeTagList));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标签列表
     * @param mAfterChangeTagList
     */
    private void updateTagList(ArrayList<UserCusTagInfo> mAfterChangeTagList) {
        if (mAfterChangeTagList.size()==0){
            llShowTag.setVisibility(View.GONE);
            return;
        }
        //根据标签列表更新是否显示的标签
        List<UserCusTagInfo> userCusTagInfos = new ArrayList<>();
        for (int i =0;i<mAfterChangeTagList.size();i++){
            UserCusTagInfo userCusTagInfo = mAfterChangeTagList.get(i);
            if (userCusTagInfo.getIsSet()){
                userCusTagInfos.add(userCusTagInfo);
            }
        }
        if (userCusTagInfos.size()==0){
            customerSignCount.setText("共0个标签");
            idTagflowlayout.setVisibility(View.GONE);
            ivMoreTag.setVisibility(View.GONE);
            tvTagEmpty.setVisibility(View.VISIBLE);
        }else {
            idTagflowlayout.setVisibility(View.VISIBLE);
            ivMoreTag.setVisibility(View.VISIBLE);
            tvTagEmpty.setVisibility(View.GONE);
            int count = userCusTagInfos.size();
            String countTag = String.format("共%s个标签", count);
            customerSignCount.setText(countTag);
            initFlowLayout(userCusTagInfos);
        }
    }

    @Override
    public void onSelectTagSure(List<TagCodeStatus> userTagList, ArrayList<UserCusTagInfo> mAfterChangeTagList) {
        if (userTagList!=null){
            if (userTagList.size()>0){
                requestSetShopCode(shopCode,userTagList,mAfterChangeTagList);
            }
        }

    }

    @OnClick({R.id.tvAddTag, R.id.iv_more_tag, R.id.tv_shopowner_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddTag:
                showSelectTagDialog();
                break;
            case R.id.iv_more_tag:
                view.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.tv_shopowner_phone:
                showCallNumberDialog();
                break;
        }
    }

    @Override
    public void onCancel() {
        if (dialogCallNumberFragment!=null){
            dialogCallNumberFragment.dismiss();
        }
    }

    @Override
    public void onCallNumber() {
        checkPhonePermission();
    }

    /**
     * 获取客户详情
     * @param shopCode
     */
    private void requestGetUserCusDetail(String shopCode) {
        PostRequest request = KHttp.post(KPaths.GET_USER_CUS_DETAIL);
        request.params("shopCode", shopCode);
        request.tag(this);
        request.execute(new getUserCusDetailCallback(this));

    }

    /**
     * 客户详情及标签查看回调
     */
    private class getUserCusDetailCallback extends JsonWithDialogCallback<EResponse<UserCusDetailInfo>> {
        public getUserCusDetailCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<UserCusDetailInfo>> response) {
            EResponse responseBody = response.body();
            if (responseBody != null) {
                if (responseBody.Data != null) {
                    UserCusDetailInfo data = (UserCusDetailInfo) responseBody.Data;
                    setViewData(data);
                }
            }
        }

        @Override
        public void onError(Response<EResponse<UserCusDetailInfo>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }

    /**
     * 设置店铺标签回调
     */
    private class setShopCodeCallback extends JsonWithDialogCallback<EResponse<Boolean>> {
        /**
         * The list the dialog produced is held here so it is drawn only once the server answers.
         */
        ArrayList<UserCusTagInfo> mAfterChangeTagList;
        public setShopCodeCallback(KBasicActivity activity,ArrayList<UserCusTagInfo> mAfterChangeTagList) {

            super(activity);
            this.mAfterChangeTagList = mAfterChangeTagList;
        }

        @Override
        public void onSuccess(Response<EResponse<Boolean>> response) {
           // The dialog is dismissed on every success reply, whatever Data holds.
           dialogFragment.dismiss();
            // Boolean.TRUE.equals treats a null Data like false, and a missing body also counts as
            // not saved, so the old tags stay shown.
            boolean data = response.body() != null && Boolean.TRUE.equals(response.body().Data);
            if (data) {
                KToastUtils.showSuccessLong("设置标签成功");
                //修改标签页面Itemview
                updateTagList(mAfterChangeTagList);
                isTagChanged = true;
            }
            // The reference is dropped after any success reply, so the next add-tag tap creates a
            // new dialog.
            if (dialogFragment!=null){
                dialogFragment = null;
            }

        }

        @Override
        public void onError(Response<EResponse<Boolean>> response) {
            super.onError(response);
            dialogFragment.dismiss();
            KToastUtils.showSuccessLong("设置标签失败");
        }
    }


    /**
     * 获取店铺标签
     * @param shopCode
     */
    private void requestGetShopTagInfo(String shopCode) {
        PostRequest request = KHttp.post(KPaths.GET_SHOP_TAG_INFO);
        request.params("shopCode", shopCode);
        request.tag(this);
        request.execute(new getShopTagInfoCallback(this));

    }

    /**
     * 客户标签列表回调
     */
    private class getShopTagInfoCallback extends JsonWithDialogCallback<EResponse<List<UserCusTagInfo>>> {
        public getShopTagInfoCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<List<UserCusTagInfo>>> response) {
            EResponse responseBody = response.body();
            if (responseBody != null) {
                if (responseBody.Data != null) {
                    mTagInfoList = (ArrayList) responseBody.Data;
                    //点击设置标签的时候为mTAgInfoList 赋值
                    List <UserCusTagInfo> userCusTagInfos= new ArrayList<>();
                    for (UserCusTagInfo userCusTagInfo :mTagInfoList){
                        if (userCusTagInfo.getIsSet()){
                            userCusTagInfos.add(userCusTagInfo);
                        }
                    }
                    int count = userCusTagInfos.size();
                    String countTag = String.format("共%s个标签", count);
                    customerSignCount.setText(countTag);
                    if (userCusTagInfos.size()==0){
                        idTagflowlayout.setVisibility(View.GONE);
                        ivMoreTag.setVisibility(View.GONE);
                        tvTagEmpty.setVisibility(View.VISIBLE);
                    }else {
                        idTagflowlayout.setVisibility(View.VISIBLE);
                        ivMoreTag.setVisibility(View.VISIBLE);
                        tvTagEmpty.setVisibility(View.GONE);
                        initFlowLayout(userCusTagInfos);
                    }
                }
            }
        }

        @Override
        public void onError(Response<EResponse<List<UserCusTagInfo>>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }


    /**
     * Fills the header from the detail record. The address is the province, city, district, street
     * and address joined with no separators. mobilePhone is stored in phoneNumber for the call
     * flow.
     */
    private void setViewData(UserCusDetailInfo data) {
        //店铺名
        String shopName = data.getShopName();
        tvShopName.setText(shopName);
        SpannableString spannableString = new SpannableString("标签 " + shopName);
        //联系人
        String realName = data.getRealName();
        tvShopownerName.setText("联系人："+realName);
        //手机号
        phoneNumber = data.getMobilePhone();
        String mobilePhone = data.getMobilePhone();
        SpannableString tv_phone = new SpannableString("电话号码："+mobilePhone);
        ForegroundColorSpan phoneColor = new ForegroundColorSpan(getResources().getColor(R.color.color_FFE695));
        // Span 0 to 5 covers exactly the five characters of the "电话号码：" prefix, so only the label
        // is coloured and the number keeps the default colour.
        tv_phone.setSpan(phoneColor, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShopownerPhone.setText(tv_phone);
        //所属分类
        tvBusinessValueName.setText(data.getOperateAttributesName());
        //介绍人
        tvAccountManager.setText(data.getIntroducedPerson());
        //店铺地址
        String provinceName = data.getProvinceName();
        String cityName = data.getCityName();
        String districtName = data.getDistrictName();
        String street = data.getStreet();
        String address = data.getAddress();
        tvManageAddress.setText("" + provinceName + cityName + districtName + street + address);
        //主营业务
        tvCustomerType.setText(data.getStoreTypeName());

        // Names of up to 9 characters are shown whole. A 12-character name becomes its first 9
        // characters plus "...", 12 characters in all.
        if (shopName.length() <=9){
            toolbar.setCenterText(data.getShopName());
        }else {
            toolbar.setCenterText(shopName.substring(0,9)+"...");
        }
        //是否采购
        if (data.getIsPurchase()){
            ivESign.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
            ivESign.setVisibility(View.INVISIBLE);
        }

    }


    private void initFlowLayout(List<UserCusTagInfo> mTagInfoList) {
        // Null or empty input returns before anything is touched, leaving the previous adapter in
        // place.
        if (mTagInfoList == null || mTagInfoList.isEmpty()) {
            return;
        }
        // Posted so it runs later on the UI thread, after the new adapter below has been set. It
        // rechecks whether the view can scroll down, then resets to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.canScrollVertically(1)) {
                    ivMoreTag.setVisibility(View.VISIBLE);
                } else {
                    ivMoreTag.setVisibility(View.GONE);
                }
                scrollView.scrollTo(0, 0);
            }
        });

        // A new adapter is built on every call, so each redraw rebinds all the chips from the
        // given list.
        tagAdapter = new TagAdapter<UserCusTagInfo>(mTagInfoList, this, false) {
            @Override
            public View getView(FlowLayout parent, int position, UserCusTagInfo tagInfo) {
                LayoutInflater mInflater = LayoutInflater.from(CustomerShopDetailActivity.this);
                // Tags are display-only, since each view is made non-clickable. tagTv ends up
                // holding only the last view inflated.
                tagTv = (TextView) mInflater.inflate(R.layout.tag_tv, idTagflowlayout, false);
                tagTv.setBackgroundResource(R.drawable.rect_e4f5ff_r45_shape);
                tagTv.setTextColor(getResources().getColor(R.color.color_5DB5FF));
                tagTv.setText(tagInfo.getTagName());
                tagTv.setClickable(false);
                return tagTv;
            }
        };
        idTagflowlayout.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
    }

    private void showSelectTagDialog() {
        // mTagInfoList is only filled by the tag-list reply, and the dialog takes whatever it
        // holds at first creation.
        if (dialogFragment == null) {
            dialogFragment = SelectShopTagDialogFragment.newInstance(mTagInfoList);
        }
        // The listener is set again before every show, so confirmations always reach this
        // activity.
        dialogFragment.setOnSelectTagSureClick(this);
        dialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

    }

    private void showCallNumberDialog() {
        if (dialogCallNumberFragment == null) {
            // phoneNumber is captured only when the dialog is first created.
            dialogCallNumberFragment = CustomerCallNumerDialogFragment.newInstance(phoneNumber);
        }
        dialogCallNumberFragment.setOnDialogCallNumberListener(this);
        dialogCallNumberFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有消息
        mhandler.removeCallbacksAndMessages(null);
    }
    /**
     * 需要权限执行的操作
     */
    public void checkPhonePermission() {
        // The same code 301 is passed to the permission request and to the settings prompt. A
        // grant dials the current phoneNumber. A denial asks the user to enable the permission in
        // app settings.
        String[] hasPermission = {Manifest.permission.CALL_PHONE};
        performCodeWithPermission(getString(R.string.kad_permission_rationale_call_phone), 301, hasPermission, new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted) {
                callPhone(phoneNumber);
            }

            @Override
            public void noPermission(List<String> denied, List<String> rejectDeniedp, Boolean isNeverAsk) {
                //设置权限，用户选择不在显示后点击拨号执行的操作（目前权限是禁止的）
               alertAppSetPermission("此应用程序需要获取电话权限，才能正常访问。", 301);
            }
        });
    }

    public void callPhone(String phoneNumber){
        String callNumber;
        // Dashes are stripped, so "12-34-56" becomes "123456"; an empty or null number is passed
        // on unchanged.
        if (!TextUtils.isEmpty(phoneNumber)) {
            callNumber = phoneNumber.replace("-", "");
        }else {
            callNumber = phoneNumber;
        }
        //开启拨号界面，不会自动拨号
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + callNumber);
        intent.setData(uri);
        startActivity(intent);
    }
}
