/*
 * Bottom dialog for picking a province and then a city. Once the activity exists, it posts the
 * area request without a province code to fill the province list. Tapping a province posts again
 * with that code to fill the city list. When that reply arrives, the province label and stored
 * code are updated together. Tapping a city passes both names and codes to the listener and
 * dismisses the dialog. initArea and addAreaDialogListener return this, so they chain after
 * newInstance.
 */
package com.dorsania.agent.personal.widget.area;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class AreaDialog extends KBasicDialogFragment {

    /**
     * These four views are public because AreaDialog_ViewBinding assigns them directly; they must
     * be bound before initView uses them.
     */
    public TextView areaProvinceTv;
    public TextView areaCityTv;
    public RecyclerView areaProvinceRv;
    public RecyclerView areaCityRv;
    private AreaAdapter areaProvinceAdapter;
    private AreaAdapter areaCityAdapter;
    /**
     * Preset only through initArea, and used only to label the headers in initView.
     */
    private String province;
    private String city;
    private IAreaDialogListener mIAreaDialogListener;
    /**
     * Written in the same step as the province label when a city list arrives, so a city pick
     * reports a matching province name and code.
     */
    private String mProvinceCode;

    public interface IAreaDialogListener {
        void onAreaDialogListener(String province, String city, String provinceCode, String cityCode);
    }

    public static AreaDialog newInstance() {
        Bundle args = new Bundle();
        AreaDialog fragment = new AreaDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_area;
    }

    @Override
    public void initView(@NonNull View viewRoot) {
        areaProvinceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        areaCityRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists start without data; setNewData fills them when each reply arrives.
        areaProvinceAdapter = new AreaAdapter(null);
        areaCityAdapter = new AreaAdapter(null);
        areaCityRv.setAdapter(areaCityAdapter);
        areaProvinceRv.setAdapter(areaProvinceAdapter);
        areaProvinceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                AreaEntity areaEntity = (AreaEntity) adapter.getData().get(position);
                // The province code is passed twice: once as the request parameter, and once to be
                // stored as mProvinceCode after a successful reply.
                initHttp(areaEntity.getCode(), areaCityAdapter, areaEntity.getName(), areaEntity.getCode());
                // The old city label no longer applies once a new province is chosen, so it goes
                // back to the placeholder.
                areaCityTv.setText("请选择");
            }
        });

        areaCityAdapter.setOnItemClickListener(
                new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseAdapter adapter, View view, int position) {
                        AreaEntity areaCityEntity = (AreaEntity) adapter.getItem(position);
                        // Rows without a name are ignored, so the listener never gets an empty
                        // city.
                        if (areaCityEntity != null && !TextUtils.isEmpty(areaCityEntity.getName())) {
                            String cityName = areaCityEntity.getName();
                            areaCityTv.setText(cityName);
                            if (mIAreaDialogListener != null) {
                                // The province name comes from the header, which initHttp set
                                // together with mProvinceCode.
                                String provinceName = areaProvinceTv.getText().toString();
                                mIAreaDialogListener.onAreaDialogListener(provinceName, cityName, mProvinceCode, areaCityEntity.getCode());
                                // The dialog closes only when a listener is set; otherwise it
                                // stays open with the city label updated.
                                dismiss();
                            }
                        }
                    }
                });

        // The headers use the preset names if initArea stored both, and the placeholder otherwise.
        if (!TextUtils.isEmpty(province)) {
            areaProvinceTv.setText(province);
        } else {
            areaProvinceTv.setText("请选择");
        }
        if (!TextUtils.isEmpty(city)) {
            areaCityTv.setText(city);
        } else {
            areaCityTv.setText("请选择");
        }
    }

    /**
     * Left empty because initDialog, run from onStart, sets the window's style and position.
     */
    @Override
    public void setDialogStyle() {
    }

    @Override
    public void setDialogLocation() {
    }

    /**
     * The dialog's window exists by onStart, so the attributes set in initDialog take effect.
     */
    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the province load; the callback casts getActivity() to KBasicActivity, so the
        // host activity must be of that type.
        initData();
    }

    @Override
    public void initData() {
        // No code and no province name: the reply fills the province list and leaves the header
        // and mProvinceCode unchanged.
        initHttp(null, areaProvinceAdapter, null, null);
    }

    /**
     * Posts the area request and fills the given adapter with the reply. Only city loads pass a
     * province name and code, so only they update the province header and mProvinceCode.
     */
    private void initHttp(String provinceCode, final AreaAdapter adapter, final String provice, final String code) {
        PostRequest<AreaBean> request = KHttp.post(KPaths.GET_AREAS)
                .tag(this)
                .params("ProvinceCode", provinceCode);
        request.execute(new JsonWithDialogCallback<AreaBean>((KBasicActivity) getActivity()) {
            @Override
            public void onSuccess(Response<AreaBean> response) {
                // A missing response or body is treated like a network error: the dialog shows a
                // toast and closes.
                if (response == null || response.body() == null) {
                    KToastUtils.showErrorLong("获取地区信息失败");
                    dismiss();
                } else {
                    AreaBean areaBean = response.body();
                    // If Data is null, the target list keeps its current rows.
                    if (areaBean.getData() != null) {
                        List<AreaEntity> areaProvinceEntities = new ArrayList<>();
                        for (AreaBean.DataBean data : areaBean.getData()) {
                            AreaEntity areaProvinceEntity = new AreaEntity();
                            areaProvinceEntity.setName(data.getName());
                            areaProvinceEntity.setCode(data.getCode());
                            areaProvinceEntities.add(areaProvinceEntity);
                        }
                        if (!TextUtils.isEmpty(provice)) {
                            areaProvinceTv.setText(provice);
                            mProvinceCode = code;
                        }
                        adapter.setNewData(areaProvinceEntities);
                    }
                }
            }

            @Override
            public void onError(Response<AreaBean> response) {
                super.onError(response);
                KToastUtils.showErrorLong("获取地区信息失败");
                dismiss();
            }
        });
    }

    private void initDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Assigning flags replaces every existing window flag, leaving only the dim flag.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Half of the screen height; for example, 1920 pixels gives 960.
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.4f;
            layoutParams.windowAnimations = R.style.BottomAnimation;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
        }
    }

    public AreaDialog addAreaDialogListener(IAreaDialogListener iListener) {
        this.mIAreaDialogListener = iListener;
        return this;
    }

    /**
     * Stores the names only when both are non-empty; if either is missing, neither is kept and
     * both headers show the placeholder.
     */
    public AreaDialog initArea(String province, String city) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            this.province = province;
            this.city = city;
        }
        return this;
    }
}
