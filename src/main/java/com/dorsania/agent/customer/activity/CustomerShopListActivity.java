/*
 * Runs the customer store list screen: a frame holds either the filter fragment or the search
 * fragment, and a drawer on the end side collects store-type codes, tag codes and two business
 * toggles as the filter. initData shows the filter fragment and fetches the store-type and tag
 * lists, and their callbacks only store those lists. The drawer grids get adapters built from
 * those lists each time openDrawerLayout runs, so results that arrive later appear on the next
 * opening. Grid clicks and the toggle handlers edit the selection lists and flags and restyle the
 * views directly, and the confirm button turns the flags into business codes and passes all three
 * lists to the filter fragment. The search box, its cancel button, the toolbar back icon and the
 * Back key switch the frame between the two fragments and keep the cancel button and title in
 * step.
 */
package com.dorsania.agent.customer.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.customer.R;
import com.dorsania.agent.customer.adapter.CustomerSelectTagAdapter;
import com.dorsania.agent.customer.adapter.CustomerSelectTypeAdapter;
import com.dorsania.agent.customer.config.CustomerConfig;
import com.dorsania.agent.customer.entity.CustomerShopTag;
import com.dorsania.agent.customer.entity.CustomerStoreType;
import com.dorsania.agent.customer.fragment.CustomerMainFilterFragment;
import com.dorsania.agent.customer.fragment.CustomerSearchFragment;
import com.dorsania.agent.customer.widget.CustomerGridView;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：门店列表
 */
public class CustomerShopListActivity extends KBasicActivity implements CustomerMainFilterFragment.OnMainFilterListener, CustomerSearchFragment.OnCustomerSearchListener {

    /**
     * Created on first use by showFilterFragment and reused afterwards; the drawer's reset and
     * confirm paths check it for null before calling into it.
     */
    CustomerMainFilterFragment mFilterFragment;          // 底部筛选栏
    /**
     * Created on first use by showSearchFragment; back handling tests isVisible on it to choose
     * between leaving search and leaving the screen.
     */
    CustomerSearchFragment mSearchFragment;              // 搜索页面
    DrawerLayout mDrawerLayout;
    CustomerGridView gridviewCutomerType;
    CustomerGridView gridviewCustomerTag;
    TextView tvSelectReset;
    TextView tvSelectSure;
    TextView tvEPurchase;//电商
    ImageView ivEPurchase;
    TextView tvEMedical;//医药
    ImageView ivEMedical;
    FrameLayout mFlRoot;
    ClearEditText mCetSearch;
    LinearLayout mLlCetRoot;
    TextView mTvCancel;
    KToolBarLayout mToolbar;
    private CustomerSelectTypeAdapter customerSelectTypeAdapter;
    private CustomerSelectTagAdapter customerSelectTagAdapter;
    /**
     * Holds codes taken from storeTypeList. A grid click adds a code only after a search finds it
     * absent and removes it otherwise, so clicks never add a code twice.
     */
    private List<String> selectedStoreTypesList = new ArrayList();//选中的门店类型编码
    /**
     * Rebuilt from the two toggle flags only when the drawer is confirmed: 2 for the medical
     * toggle, 1 for the purchase toggle.
     */
    private List<Integer> selectedbusinessTypesList = new ArrayList();//选中的业务类型集合
    private List<String> selectedtagCodesList = new ArrayList();//选中的门店标签编码集合
    /**
     * Live state of the two business toggles inside the drawer; changes reach
     * selectedbusinessTypesList only on confirm.
     */
    private boolean isSelectEpurchase, isSelectEMedical;//判断是否选中了该业务
    /**
     * Null until the store-type request succeeds. Item clicks index it by grid position, so it
     * must match the list the grid adapter was built from.
     */
    List<CustomerStoreType> storeTypeList;//门店类型集合
    List<CustomerShopTag> shopTagList;//门店标签集合
    /**
     * True while the tag grid is collapsed to its first 8 tags; reset sets it back to false.
     */
    private boolean isHideTag = false;
    ImageView ivHideOrShowTag;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The left toolbar icon acts like the Back key: inside search it hands back handling to
        // the search fragment, otherwise it leaves the screen. Unlike onKeyDown, it does not touch
        // the focusability of the search bar container.
        mToolbar.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                if (mSearchFragment != null && mSearchFragment.isVisible()) {
                    mSearchFragment.onBackPress();
                } else {
                    onBackPressed();
                    finish();
                }
            }

            @Override
            public void onRightIconClick() {
                super.onRightIconClick();
            }
        });
    }

    @Override
    public void onBackKeyPress() {
        // Clearing the text first means the box is empty when the filter fragment replaces search;
        // the cancel button is then hidden.
        mCetSearch.setText("");
        showFilterFragment();           // 返回到底部筛选栏
        mTvCancel.setVisibility(View.GONE);
    }

    @Override
    public void setCenterText(String text) {
        mToolbar.setCenterText(text);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only listeners are attached here. The drawer adapters are built later, because the type
        // and tag lists exist only after the requests in initData return.
        initEditSearchView();
        initGridViewClick();
    }

    @Override
    protected void initData() {
        super.initData();
        // The filter fragment is placed in the frame before the requests start, so the frame holds
        // it before either request completes.
        showFilterFragment();
        requestGetStoreTypeList();
        requestGetShopTagList();
    }

    /*
     * 筛选框条目点击
     * */
    private void initGridViewClick() {
        // These fresh lists replace the field initialisers. From here on, reset and confirm clear
        // and refill these same instances, and the drawer adapters are constructed with these
        // references.
        selectedtagCodesList = new ArrayList<>();
        selectedStoreTypesList = new ArrayList<>();
        selectedbusinessTypesList = new ArrayList<>();

        gridviewCutomerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection is keyed by type code, not by position. For example, with selected
                // codes [A, C], clicking the item whose code is C finds it at index 1, removes it
                // and greys the cell; clicking B appends B.
                boolean isContains = false;
                int mPosition = -1;
                String code = storeTypeList.get(position).getTypeCode();
                //判断是否选中了集合里的条目(判断编码)
                for (int j = 0; j < selectedStoreTypesList.size(); j++) {
                    if (code.equals(selectedStoreTypesList.get(j))) {
                        isContains = true;
                        mPosition = j;
                        break;
                    }
                }
                //如果该条目，被选中了，则再点一次取消选中
                if (isContains) {
                    // The clicked cell is restyled directly here; what the confirm path sends is
                    // the selection list, not the look of the cell.
                    view.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
                    ((TextView) view.findViewById(R.id.tv_shop_type)).setTextColor(getResources().getColor(R.color.kCustomer9B9B9B));
                    view.findViewById(R.id.iv_choice_tag).setVisibility(View.GONE);
                    // mPosition comes from the loop above and is used only when isContains is
                    // true, so -1 is never passed to remove.
                    selectedStoreTypesList.remove(mPosition);
                } else {
                    //没选中的话，再选中该条目
                    view.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
                    ((TextView) view.findViewById(R.id.tv_shop_type)).setTextColor(getResources().getColor(R.color.kCustomer417FCE));
                    view.findViewById(R.id.iv_choice_tag).setVisibility(View.VISIBLE);
                    selectedStoreTypesList.add(code);
                }
            }
        });

        gridviewCustomerTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same toggle as the store-type grid, keyed by tag code. Positions index
                // shopTagList, which matches the grid whether it shows the full list or only its
                // first 8 entries, because both start at index 0.
                boolean isContains = false;
                int mPosition = -1;
                String code = shopTagList.get(position).getTagCode();
                //判断是否选中了集合里的条目
                for (int j = 0; j < selectedtagCodesList.size(); j++) {
                    if (code.equals(selectedtagCodesList.get(j))) {
                        isContains = true;
                        mPosition = j;
                        break;
                    }
                }
                //如果该条目，被选中了，则再点一次取消选中
                if (isContains) {
                    view.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
                    ((TextView) view.findViewById(R.id.tv_shop_type)).setTextColor(getResources().getColor(R.color.kCustomer9B9B9B));
                    view.findViewById(R.id.iv_choice_tag).setVisibility(View.GONE);
                    selectedtagCodesList.remove(mPosition);
                } else {
                    //没选中的话，再选中该条目
                    view.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
                    ((TextView) view.findViewById(R.id.tv_shop_type)).setTextColor(getResources().getColor(R.color.kCustomer417FCE));
                    view.findViewById(R.id.iv_choice_tag).setVisibility(View.VISIBLE);
                    selectedtagCodesList.add(code);
                }
            }
        });
    }

    private void requestGetStoreTypeList() {
        // Posts without parameters; the result reaches storeTypeList only through the callback
        // below, and nothing is redrawn at this point.
        PostRequest request = KHttp.post(KPaths.GET_SHOP_STORE_TYPE_LIST);
        // Tags the request with this activity, as the tag request does too.
        request.tag(this);
        request.execute(new getStoreTypeCallback(this));
    }

    /*
     * 获取门店类型列表
     * */
    private class getStoreTypeCallback extends JsonWithDialogCallback<EResponse<List<CustomerStoreType>>> {

        public getStoreTypeCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<List<CustomerStoreType>>> response) {
            // A missing body or missing Data leaves storeTypeList unchanged, which means null if
            // no earlier request succeeded.
            EResponse<List<CustomerStoreType>> bodyEResponse = response.body();
            if (bodyEResponse != null && bodyEResponse.Data != null) {
                storeTypeList = bodyEResponse.Data;
                // The emptiness check keeps get(0) from throwing on an empty result; the list
                // itself is stored either way.
                if (!storeTypeList.isEmpty()) {
                    Log.i("storeTypeList", storeTypeList.get(0).getTypeName());
                }

            }
        }

        @Override
        public void onError(Response<EResponse<List<CustomerStoreType>>> response) {
            // The base class handles the error first; a toast follows only when a non-empty
            // message can be extracted from the response.
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }


    /*
     * 选择框数据传递监听
     * */
    @Override
    public void onEditTextSearchContent(String txt) {
        // Sets the search box text on behalf of a fragment that holds this activity as its
        // listener; it does not start a search.
        mCetSearch.setText(txt);
    }

    private void requestGetShopTagList() {
        // Mirrors requestGetStoreTypeList for tags. Its callback fills shopTagList, which the tag
        // grid and the collapse logic read.
        PostRequest request = KHttp.post(KPaths.GET_SHOP_TAG_LIST);
        request.tag(this);
        request.execute(new getGetShopTagListCallback(this));
    }

    private class getGetShopTagListCallback extends JsonWithDialogCallback<EResponse<List<CustomerShopTag>>> {

        public getGetShopTagListCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<List<CustomerShopTag>>> response) {
            EResponse<List<CustomerShopTag>> bodyEResponse = response.body();
            // As with store types, a missing body or Data keeps the previous shopTagList, and the
            // first tag name is logged only when the list is non-empty.
            if (bodyEResponse != null && bodyEResponse.Data != null) {
                shopTagList = bodyEResponse.Data;
                if (!shopTagList.isEmpty()) {
                    Log.i("ShopTagList", shopTagList.get(0).getTagName());
                }
            }
        }

        @Override
        public void onError(Response<EResponse<List<CustomerShopTag>>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void onDrawerViewClicked(View view) {
        // One click handler serves the search bar and the drawer views, dispatched by view id.
        switch (view.getId()) {

            // Tapping the search box switches the frame to search, just as gaining focus does.
            case R.id.cet_search:
                showSearchFragment();
                mTvCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                mTvCancel.setVisibility(View.GONE);
                // Cancel restores the list title and the filter fragment but leaves the typed text
                // in place, unlike onBackKeyPress.
                setCenterText("客户列表");
                showFilterFragment();
                break;
            case R.id.tv_select_reset:
                //清空集合
                selectedStoreTypesList.clear();
                selectedtagCodesList.clear();
                selectedbusinessTypesList.clear();
                isSelectEpurchase = false;
                isSelectEMedical = false;
                if (mFilterFragment != null) {
                    mFilterFragment.setFilterTabNormalState();
                }
                if (mFilterFragment != null) {
                    mFilterFragment.resetDrawerSelectedData();
                }
                //初始化界面
                isHideTag = false;
                // The tag grid goes back to its expanded state: its adapter is rebound with the
                // whole shopTagList and the now empty selection, and the type adapter is cleared
                // the same way. Both adapters exist only once openDrawerLayout has run.
                ivHideOrShowTag.setImageResource(R.drawable.kcustomer_show);
                customerSelectTagAdapter.updateSelectedData(shopTagList, selectedtagCodesList);
                customerSelectTypeAdapter.clearSelectedData(storeTypeList, selectedStoreTypesList);
                changeViewByReset();
                break;
            case R.id.tv_select_sure:
                // Business codes are rebuilt from the flags each time, medical first: both toggles
                // on gives [2, 1], only purchase gives [1], and neither gives an empty list.
                selectedbusinessTypesList.clear();
                if (isSelectEMedical) {
                    selectedbusinessTypesList.add(2);
                }
                if (isSelectEpurchase) {
                    selectedbusinessTypesList.add(1);
                }
                // The drawer closes, then the filter fragment is marked as filtered and handed the
                // three lists to request data with.
                mDrawerLayout.closeDrawer(GravityCompat.END);//关闭抽屉
                //设置筛选框状态
                if (mFilterFragment != null) {
                    mFilterFragment.setFilterTabSelectedState();
                }
                if (mFilterFragment != null) {
                    mFilterFragment.requestDataByDrawer(selectedStoreTypesList, selectedbusinessTypesList, selectedtagCodesList);
                }
                break;
            case R.id.tv_e_medical:
            case R.id.iv_e_medical:
                changeMedicalLayout();
                break;
            // The prescription ids drive the purchase toggle and the medical ids drive the medical
            // toggle; each pair covers both the label and the icon.
            case R.id.tv_e_prescription:
            case R.id.iv_e_prescription:
                changePurchaselayout();
                break;
            case R.id.iv_hide_show_tag:
                // Collapsing shows only the first 8 tags, and only when there are more than 8.
                // With 12 tags the grid shows tags 0 to 7; expanding rebinds all 12 with the
                // current selection. With 8 or fewer tags, or none loaded yet, only the icon and the
                // flag change.
                if (isHideTag) {//展开标签
                    ivHideOrShowTag.setImageResource(R.drawable.kcustomer_show);
                    if (shopTagList != null && shopTagList.size() > 8) {
                        customerSelectTagAdapter.updateSelectedData(shopTagList, selectedtagCodesList);
                    }
                    isHideTag = false;
                } else {//隐藏标签
                    ivHideOrShowTag.setImageResource(R.drawable.kcustomer_hide);
                    List<CustomerShopTag> showList = new ArrayList<>();
                    if (shopTagList != null && shopTagList.size() > 8) {
                        for (int i = 0; i < 8; i++) {
                            showList.add(shopTagList.get(i));
                        }
                        customerSelectTagAdapter.updateSelectedData(showList, selectedtagCodesList);
                    }
                    isHideTag = true;
                }

                break;

        }
    }

    /*
     * 更新筛选条件 */
    private void changeViewByReset() {
        // Resets only the look of the two toggles; the reset case has already cleared their flags
        // before calling this.
        tvEPurchase.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
        tvEPurchase.setTextColor(getResources().getColor(R.color.kCustomer9B9B9B_other));
        ivEPurchase.setVisibility(View.GONE);

        tvEMedical.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
        tvEMedical.setTextColor(getResources().getColor(R.color.kCustomer9B9B9B_other));
        ivEMedical.setVisibility(View.GONE);
    }

    /*
     * 显示过滤Fragment
     */
    private void showFilterFragment() {
        // One instance is created and its listener set once; later calls only swap it back into
        // the frame.
        if (mFilterFragment == null) {
            mFilterFragment = CustomerMainFilterFragment.newInstance();
            mFilterFragment.setOnMainFilterListener(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment held fl_root. Committing while allowing state loss and
        // then executing pending transactions applies the swap at once, even after state has been
        // saved.
        transaction.replace(R.id.fl_root, mFilterFragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /*
     * 显示搜索Fragment
     */
    private void showSearchFragment() {
        if (mSearchFragment == null) {
            mSearchFragment = CustomerSearchFragment.newInstance();
            mSearchFragment.setOnCustomerSearchListener(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_root, mSearchFragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // The title is set here, so every path into search, whether focus or tap, changes it.
        mToolbar.setCenterText("搜索客户");
    }

    /*
     * 搜索框初始化
     * */
    private void initEditSearchView() {
        // Gaining focus is one way into search; losing focus only hides the cancel button and
        // leaves the current fragment in place.
        mCetSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mTvCancel.setVisibility(View.VISIBLE);
                mToolbar.setCenterText("搜索客户");
                showSearchFragment();
            } else {
                mTvCancel.setVisibility(View.GONE);
            }
        });

        mCetSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Enter is handled, so each press searches once rather than also
            // on key-up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(mCetSearch);
                String content = mCetSearch.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    KToastUtils.showNormalShort("请输入搜索内容");
                } else {
                    // A trimmed, non-empty query is added to history before searching, and the
                    // search itself runs only through an existing search fragment.
                    CustomerConfig.getInstance().addHistoryRecord(content);
                    mTvCancel.setVisibility(View.GONE);
                    if (mSearchFragment != null) {
                        mSearchFragment.requestSearchResult(content);
                    }
                }
            }
            // Returning false lets the key event continue to the edit text's own handling.
            return false;
        });
    }

    /*
     * 数据展示
     * */
    private void initDrawerLayoutData() {
        // Adapters are recreated on every drawer opening from the current lists and selections, so
        // type and tag results that arrived since the last opening appear.
        customerSelectTypeAdapter = new CustomerSelectTypeAdapter(this, storeTypeList, selectedStoreTypesList);
        gridviewCutomerType.setAdapter(customerSelectTypeAdapter);

        customerSelectTagAdapter = new CustomerSelectTagAdapter(this, shopTagList, selectedtagCodesList);
        gridviewCustomerTag.setAdapter(customerSelectTagAdapter);

        //遍历选中的业务选项，数据回显
        if (selectedbusinessTypesList != null || selectedbusinessTypesList.size() > 0) {
            // Restores the business toggles from the last confirmed codes: 1 marks purchase and
            // any other value marks medical. The flags are only ever set to true here, never
            // cleared.
            for (int i = 0; i < selectedbusinessTypesList.size(); i++) {
                int businessTypes = selectedbusinessTypesList.get(i);
                if (businessTypes == 1) {
                    isSelectEpurchase = true;
                    tvEPurchase.setTextColor(getResources().getColor(R.color.kCustomer417FCE));
                    tvEPurchase.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
                    ivEPurchase.setVisibility(View.VISIBLE);
                } else {
                    isSelectEMedical = true;
                    tvEMedical.setTextColor(getResources().getColor(R.color.kCustomer417FCE));
                    tvEMedical.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
                    ivEMedical.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void changePurchaselayout() {
        if (isSelectEpurchase) {
            isSelectEpurchase = false;
            tvEPurchase.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
            ivEPurchase.setVisibility(View.GONE);
            tvEPurchase.setTextColor(getResources().getColor(R.color.kCustomer9B9B9B));
            tvEPurchase.setClickable(true);
        } else {
            isSelectEpurchase = true;
            tvEPurchase.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
            ivEPurchase.setVisibility(View.VISIBLE);
            tvEPurchase.setTextColor(getResources().getColor(R.color.kCustomer417FCE));

        }
    }


    /**
     * Same toggle as changePurchaselayout, for the medical option; the flag becomes code 2 only on
     * confirm.
     */
    private void changeMedicalLayout() {
        if (isSelectEMedical) {
            isSelectEMedical = false;
            tvEMedical.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout_no);
            ivEMedical.setVisibility(View.GONE);
            tvEMedical.setTextColor(getResources().getColor(R.color.kCustomer9B9B9B));
        } else {
            isSelectEMedical = true;
            tvEMedical.setBackgroundResource(R.drawable.customer_radiobutton_droawerlayout);
            ivEMedical.setVisibility(View.VISIBLE);
            tvEMedical.setTextColor(getResources().getColor(R.color.kCustomer417FCE));
        }
    }

    /*
     * 打开抽屉布局
     * */
    @Override
    public void openDrawerLayout() {
        // The drawer opens first, then its grids get fresh adapters from initDrawerLayoutData.
        mDrawerLayout.openDrawer(GravityCompat.END);
        //显示门店类型数据
        initDrawerLayoutData();
    }

    /**
     * 物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys than Back take their usual course. While search is visible, Back backs out of
        // search and makes the search bar container focusable again. Otherwise the activity finishes.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (mSearchFragment != null && mSearchFragment.isVisible()) {
            mSearchFragment.onBackPress();
            mLlCetRoot.setFocusable(true);
            mLlCetRoot.setFocusableInTouchMode(true);
        } else {
            onBackPressed();
            finish();
        }
        // For Back, false is returned in both branches once the key has been handled here.
        return false;
    }

}
