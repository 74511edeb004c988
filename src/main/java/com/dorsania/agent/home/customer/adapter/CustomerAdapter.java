/*
 * Drives a RecyclerView of customer entities in which position 0 is always a header summary and
 * every other row's layout follows its entity's item type. Type 2 gives a shop row and any other
 * value gives an empty-state row. getItemViewType feeds onCreateViewHolder, which picks the
 * layout, and onBindViewHolder dispatches on the holder class to one fill method per kind. Header
 * and row clicks call three externally set listeners with the bound position, and those calls
 * assume the matching listener has been registered.
 */
package com.dorsania.agent.home.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.CommonImageCenterSpan;
import com.dorsania.agent.customer.entity.CustomerEntity;
import com.dorsania.agent.customer.entity.CustomerInfo;
import com.dorsania.utils.ScreenUtils;
import com.dorsania.utils.SizeUtils;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  /**
   * Held by reference as passed in; getItemCount treats null as empty, but the fill methods index
   * it directly.
   */
  private List<CustomerEntity> mDataList;
  private LayoutInflater mLayoutInflater;
  /**
   * Each of these three click callbacks is set through its own setter and receives the position
   * captured at bind time.
   */
  private OnListItemViewsClickListener mListener;
  private OnCustomerExplainClickListener mCustomerListener;
  private OnMoreDataViewsClickListener moreDataViewsClickListener;


  public CustomerAdapter(Context context, List<CustomerEntity> dataList) {
    mContext = context;
    mDataList = dataList;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  /**
   * 根据不同的viewType加载不同的布局类
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
    // viewType 1 only comes from position 0 and 2 gives a shop row; every other value, 3 included,
    // falls to the empty-data layout.
    if (viewType == 1) {
      final View view = mLayoutInflater.inflate(R.layout.customer_home_head, parent, false);
      return new HeadViewHolder(view);
    } else if (viewType == 2) {
      final View view = mLayoutInflater.inflate(R.layout.customer_layout_shop_item, parent, false);
      return new ListItemHolder(view);
    } else {
      final View view = mLayoutInflater.inflate(R.layout.customer_layout_empty_data, parent, false);
      return new EmptyDataItemHolder(view);
    }
  }

  /**
   * 根据onCreateViewHolder返回的布局struct类，组装数据
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Dispatches on the holder class rather than on the view type, so each holder is always filled
    // by the method matching the layout it was built with.
    if (holder instanceof HeadViewHolder) {
      setHeadDataHolder((HeadViewHolder) holder, position);
    } else if (holder instanceof ListItemHolder) {
      setListDataHolder((ListItemHolder) holder, position);
    } else if (holder instanceof EmptyDataItemHolder) {
      setEmptyDataHolder((EmptyDataItemHolder) holder, position);
    }
  }

  /**
   * Only wires the click; the empty row shows no entity data.
   */
  private void setEmptyDataHolder(final EmptyDataItemHolder viewHolder, int position){
    viewHolder.tvDevelopCustomer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 跳转到门店搜索
        KActivityUtils.startStoreSearchActivity(mContext);
      }
    });
  }

  private void setHeadDataHolder(final HeadViewHolder viewHolder, final int position) {
    // All four counts come from the header entity's CustomerInfo, so the entity at position 0 must
    // carry a non-null CustomerInfo.
    viewHolder.tvCutomerAmount
        .setText(String.valueOf(mDataList.get(position).getCustomerInfo().getCustomerSum()));
    viewHolder.tvPurchaseOpenQuantity.setText(
        String.valueOf(mDataList.get(position).getCustomerInfo().getEPurchaseOpenQuantity()));
    viewHolder.tvCustomerCount
        .setText(String.valueOf(mDataList.get(position).getCustomerInfo().getEPurchaseCustomerSum()));
    viewHolder.tvPharmacyOpenQuantity
        .setText(String.valueOf(mDataList.get(position).getCustomerInfo().getEPharmacyOpenQuantity()));
    /**
     * 更多数据
     */
    viewHolder.rlMoreData.setOnClickListener(view -> moreDataViewsClickListener.onMoreDataItemClick(position));

    /**
     * 客户详情跳转
     */
    viewHolder.tvAmountTips.setOnClickListener(view -> mCustomerListener.onCustomerItemClick(position));
    /**
     * 第二项类型为3时隐藏更多数据
     */
    if (mDataList.size() >= 2 && mDataList.get(1).getItemType() == 3){
      // Example: a header followed by a single item of type 3 hides the more-data link, while a
      // header followed by shop rows shows it; both branches are set on every bind because holders
      // are reused.
      viewHolder.rlMoreData.setVisibility(View.GONE);
    }else {
      viewHolder.rlMoreData.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reads storeType, shopName, isPurchase and tagList from the row's RecentCusListInfo, so that
   * object must be non-null; a switch on a null storeType string throws.
   */
  private void setListDataHolder(final ListItemHolder viewHolder, final int position) {
    viewHolder.rlRoot.setOnClickListener(view -> mListener.onItemClick(position));
    /**
     * 业务类型
     */
    String storeType = mDataList.get(position).getRecentCusListInfo().getStoreType();
    // Stays null for any storeType other than "1" to "5", in which case the shop name is shown as
    // plain text.
    Drawable drawable = null;
    /**
     * 根据业务类型选择标识图片，其他类型无图片
     */
    switch (storeType) {
      case "1":
        drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_1, null);
        break;
      case "2":
        drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_2, null);
        break;
      case "3":
        drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_3, null);
        break;
      case "4":
        drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_4, null);
        break;
      case "5":
        drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_5, null);
        break;
      default:
        break;
    }
    /**
     * 有标识图片时在店名前插入图片
     */
    if (drawable != null) {
      /**
       * 将imageSpanString的起始位置空出，以便添加ImageSpan
       */
      SpannableString imageSpanString = new SpannableString(
          "\u6807\u7b7e " + mDataList.get(position).getRecentCusListInfo().getShopName());
      /**
       * 修复标签与店名称的位置间距,设置宽高
       */
      drawable.setBounds(0, 0, ScreenUtils.getFitSize(SizeUtils.dp2px(40)),
          ScreenUtils.getFitSize(SizeUtils.dp2px(15)));
      /**
       * 指定文本替换范围
       */
      CommonImageCenterSpan imageSpan = new CommonImageCenterSpan(drawable, ImageSpan.ALIGN_CENTER);
      /**
       * 追加图片
       */
      imageSpanString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      // The span covers characters 0 and 1, the two-character prefix, so the icon, sized to 40 by
      // 15 dp and scaled by getFitSize, replaces them; the space and then the name follow it.
      viewHolder.tvShopInfo.setText(imageSpanString);
    } else {
      viewHolder.tvShopInfo.setText(mDataList.get(position).getRecentCusListInfo().getShopName());
    }

    /**
     * 是否是E采客户
     */
    boolean isPurchase = mDataList.get(position).getRecentCusListInfo().getIsPurchase();
    /**
     * 标识图片变动带动标题的位置调整
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // INVISIBLE rather than GONE keeps the icon's space in the row. In both cases the fresh
    // WRAP_CONTENT params are applied again below with margins, so this earlier set only matters
    // for the line count read next.
    if (isPurchase) {
      /**
       * 有标记的客户
       */
      viewHolder.ivESign.setVisibility(View.VISIBLE);
    } else {
      /**
       * 无标记的内容,标签缩小会填充父控件，需还原缩放样式
       */
      viewHolder.tvShopInfo.setLayoutParams(layoutParams);
      viewHolder.ivESign.setVisibility(View.INVISIBLE);
    }
    /**
     * 长度超出一行，使标签位于中间
     */
    if (viewHolder.tvShopInfo.getLineCount() > 1) {
      // Names longer than one line get a 24 dp top margin and single-line names get 35 dp, both
      // with 10 dp left and right margins, and every value is scaled by getFitSize.
      int topMargin = ScreenUtils.getFitSize(SizeUtils.dp2px(24));
      int leftMargin = ScreenUtils.getFitSize(SizeUtils.dp2px(10));
      layoutParams.setMargins(leftMargin, topMargin, leftMargin, 0);
      viewHolder.tvShopInfo.setLayoutParams(layoutParams);
    } else {
      int topMargin = ScreenUtils.getFitSize(SizeUtils.dp2px(35));
      int leftMargin = ScreenUtils.getFitSize(SizeUtils.dp2px(10));
      layoutParams.setMargins(leftMargin, topMargin, leftMargin, 0);
      viewHolder.tvShopInfo.setLayoutParams(layoutParams);
    }
    /**
     * 标签最多显示三个
     */
    List<CustomerInfo.TagList> tagList = mDataList.get(position).getRecentCusListInfo().getTagList();
    // size stays 0 only on the early-return path: a null or empty tag list shows the tip, hides
    // all three tag views and leaves the method.
    int size = 0;
    if (mDataList.get(position).getRecentCusListInfo().getTagList() == null
        || mDataList.get(position).getRecentCusListInfo().getTagList().size() == 0) {
      /**
       * 当没有标签时显示标签提示语
       */

      viewHolder.tvCustomerTagTip.setVisibility(View.VISIBLE);
      viewHolder.tvTagOne.setVisibility(View.GONE);
      viewHolder.tvTagTwo.setVisibility(View.GONE);
      viewHolder.tvTagThree.setVisibility(View.GONE);

      return;
    } else {
      /**
       * 动态设置标签的数量
       */
      size = tagList.size();
    }

    // Example: five tags show the first three names, two tags show the first and second and hide
    // the third, and one tag shows only the first.
    if (size >= 3) {
      /**
       * 超出三个标签，取前三个
       */

      viewHolder.tvCustomerTagTip.setVisibility(View.GONE);
      viewHolder.tvTagOne.setVisibility(View.VISIBLE);
      viewHolder.tvTagTwo.setVisibility(View.VISIBLE);
      viewHolder.tvTagThree.setVisibility(View.VISIBLE);

      viewHolder.tvTagOne.setText(tagList.get(0).getTagName());
      viewHolder.tvTagTwo.setText(tagList.get(1).getTagName());
      viewHolder.tvTagThree.setText(tagList.get(2).getTagName());
    } else if (size == 2) {

      viewHolder.tvCustomerTagTip.setVisibility(View.GONE);
      viewHolder.tvTagOne.setVisibility(View.VISIBLE);
      viewHolder.tvTagTwo.setVisibility(View.VISIBLE);
      viewHolder.tvTagThree.setVisibility(View.GONE);

      viewHolder.tvTagOne.setText(tagList.get(0).getTagName());
      viewHolder.tvTagTwo.setText(tagList.get(1).getTagName());
    } else if (size == 1) {
      viewHolder.tvCustomerTagTip.setVisibility(View.GONE);
      viewHolder.tvTagOne.setVisibility(View.VISIBLE);
      viewHolder.tvTagTwo.setVisibility(View.GONE);
      viewHolder.tvTagThree.setVisibility(View.GONE);
      /**
       * 当只有一个标签时，显示一个
       */
      viewHolder.tvTagOne.setText(tagList.get(0).getTagName());
    }
  }

  /**
   * 根据数据结构赋予类型
   */
  @Override
  public int getItemViewType(int position) {
    // Position 0 is the header whatever its entity's item type is; every other position returns
    // the entity's item type unchanged for onCreateViewHolder to map.
    if (position == 0) {
      /**
       * 头部type = 1
       */
      return 1;

    } else {
      /**
       * 列表type
       */
      return mDataList.get(position).getItemType();
    }
  }

  /**
   * 根据数据大小返回长度
   */
  @Override
  public int getItemCount() {
    // A null list yields zero rows, so no bind is ever attempted on it.
    return mDataList == null ? 0 : mDataList.size();
  }

  /**
   * Each setter replaces any earlier listener, and one listener serves every bound row.
   */
  public void setListItemOnViewsClickListener(OnListItemViewsClickListener listener) {
    this.mListener = listener;
  }
  public void setCustomerExplainClickListener(OnCustomerExplainClickListener listener){
    this.mCustomerListener = listener;
  }
  public void setAllDataItemOnViewsClickListener(OnMoreDataViewsClickListener listener){
    this.moreDataViewsClickListener = listener;
  }

  /**
   * 空数据类布局struct声明
   */
  public class EmptyDataItemHolder extends RecyclerView.ViewHolder {

    TextView tvDevelopCustomer;

    public EmptyDataItemHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind looks up the generated CustomerAdapter$EmptyDataItemHolder_ViewBinding,
      // which fills tvDevelopCustomer from the item view.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * 头部布局struct声明
   */
  public class HeadViewHolder extends RecyclerView.ViewHolder {

    TextView tvAmountTips;
    TextView tvCutomerAmount;
    FrameLayout
        flHead;
    TextView
        tvPharmacyOpenQuantity;
    TextView
        tvPurchaseOpenQuantity;
    TextView
        tvCustomerCount;
    TextView recentlyDataTips;
    TextView tvAllData;
    RelativeLayout rlMoreData;

    public HeadViewHolder(View itemView) {
      super(itemView);
      // Resolves to CustomerAdapter$HeadViewHolder_ViewBinding, which fills all nine fields or
      // throws if one is missing.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * 列表类布局struct声明
   */
  public class ListItemHolder extends RecyclerView.ViewHolder {

    TextView tvShopInfo;
    RelativeLayout rlRoot;
    ImageView ivESign;
    TextView tvTagOne;
    TextView tvTagTwo;
    TextView tvTagThree;
    TextView tvCustomerTagTip;
    LinearLayout llCustomerTag;

    public ListItemHolder(View itemView) {
      super(itemView);
      // Resolves to CustomerAdapter$ListItemHolder_ViewBinding, which fills all eight row fields.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * item整列点击事件回调
   */
  public interface OnListItemViewsClickListener {
    /**
     * position is the adapter index captured when the row was last bound.
     */
    void onItemClick(int position);
  }
  /**
   * 客户详情点击跳转
   */
  public interface OnCustomerExplainClickListener{
    /**
     * Receives the header's position, which is always 0.
     */
    void onCustomerItemClick(int position);
  }
  /**
   * 更多数据点击回调
   */
  public interface OnMoreDataViewsClickListener{
    /**
     * Receives the header's position, which is always 0, because only the header row has this
     * link.
     */
    void onMoreDataItemClick(int position);
  }
}
