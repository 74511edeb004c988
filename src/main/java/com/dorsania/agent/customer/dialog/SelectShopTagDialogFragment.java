/*
 * Bottom dialog that shows the user's tags in a flow layout and hands the selection back on
 * confirm. newInstance stores the tag list as a parcelable list in the arguments, getArgumentsData
 * reads it back, and initData builds a TagAdapter whose getView styles each tag by its set flag.
 * onCreateView binds the views and onDestroyView releases them. The sure button passes the
 * adapter's selected status list and its full tag list to OnSelectTagListener, and cancel
 * dismisses.
 */
package com.dorsania.agent.customer.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.customer.adapter.TagAdapter;
import com.dorsania.agent.customer.entity.TagCodeStatus;
import com.dorsania.agent.customer.entity.UserCusTagInfo;
import com.dorsania.agent.customer.widget.flowLayout.FlowLayout;
import com.dorsania.agent.customer.widget.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 选择标签的弹窗
 */
public class SelectShopTagDialogFragment extends KBasicDialogFragment {

    TagFlowLayout idTagflowlayout;
    TextView tvCancel;
    LinearLayout llShareRoot;
    TextView tvSure;

    /**
     * A raw TagAdapter, built in initFlowLayout and read again when the sure button is pressed.
     */
    private TagAdapter tagAdapter;
    private TextView tagTv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private OnSelectTagListener selectTaglistener;
    private ArrayList<UserCusTagInfo> tagList;

    public static SelectShopTagDialogFragment newInstance(ArrayList<UserCusTagInfo> tagList){
        Bundle args = new Bundle();
        args.putParcelableArrayList("tagList",tagList);
        SelectShopTagDialogFragment fragment = new SelectShopTagDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        super.initData();
        // Needs idTagflowlayout to be bound already, since initFlowLayout sets the adapter on it.
        initFlowLayout(tagList);
    }

    /*
    * 初始化标签groupItem*/
    private void initFlowLayout(ArrayList<UserCusTagInfo> tagInfoList) {
        tagAdapter = new TagAdapter<UserCusTagInfo>(tagInfoList, getActivity(), true) {
            @Override
            public View getView(FlowLayout parent, int position, UserCusTagInfo t) {
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                // The parent supplies layout params, but the view is not attached here. tagTv is
                // overwritten on each call, so it holds only the last view made.
                tagTv = (TextView) mInflater.inflate(R.layout.customer_dialog_tag_item,
                        idTagflowlayout, false);
                // Tags that are already set get the selected background and theme text color; the
                // rest get the unselected look.
                if (t.getIsSet()) {
                    tagTv.setBackgroundResource(R.drawable.bg_tag_selected);
                    tagTv.setTextColor(getResources().getColor(R.color.colorTheme));
                } else {
                    tagTv.setBackgroundResource(R.drawable.bg_tag_unselected);
                    tagTv.setTextColor(getResources().getColor(R.color.color_4c4c4c));
                }
                tagTv.setText(t.getTagName());
                return tagTv;
            }
        };
        idTagflowlayout.setAdapter(tagAdapter);
    }


    @Override
    public void setDialogStyle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomerBottomDialog);
    }

    @Override
    public void getArgumentsData(Bundle arguments) {
        super.getArgumentsData(arguments);
        if (arguments != null) {
            // Reads the list back under the same "tagList" key that newInstance wrote; it stays
            // null without arguments.
            tagList = arguments.getParcelableArrayList("tagList");
        }
    }

    @Override
    public void setDialogLocation() {

        //设置属性参数
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Pinned to the bottom at full width, with a 0.3 dim and the open and close animation
            // from CustomerBottomDialogAnim.
            wlp.gravity = Gravity.BOTTOM;
            // Assignment replaces all existing window flags with dim-behind alone.
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.dimAmount = 0.3f;//背景灰度
            wlp.windowAnimations = R.style.CustomerBottomDialogAnim;//dialog打开关闭动画
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(wlp);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the package-access view fields from the inflated root through
        // SelectShopTagDialogFragment_ViewBinding and wires its click handlers.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_select_tag_dialog;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the flow layout itself are bound but do nothing.
            case R.id.id_tagflowlayout:
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Confirms only when at least one tag status is selected, and otherwise just
                // dismisses. On the confirm path the dialog is not dismissed here.
                if (tagAdapter.getSelectTagStatusList() != null && tagAdapter.getSelectTagStatusList().size() > 0) {
                    selectTaglistener.onSelectTagSure(tagAdapter.getSelectTagStatusList(), (ArrayList<UserCusTagInfo>) tagAdapter.getAllTagList());
                } else {
                    dismiss();
                }
                break;
        }
    }

    // 确定按钮
    public void setOnSelectTagSureClick(OnSelectTagListener listener) {
        selectTaglistener = listener;
    }

    /**
     * Receives the selected statuses and the full tag list when the sure button is pressed with a
     * selection.
     */
    public interface OnSelectTagListener {

        void onSelectTagSure(List<TagCodeStatus> list, ArrayList<UserCusTagInfo> allList);
    }
}
