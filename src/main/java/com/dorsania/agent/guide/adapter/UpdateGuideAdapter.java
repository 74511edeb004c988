/*
 * Pager adapter that inflates one image view per resource id, adds it to the container and returns
 * that view as the page key. Because of this, isViewFromObject is a plain identity check and
 * destroyItem removes the same view. Only the final page gets a click handler, which forwards to
 * the registered listener.
 */
package com.dorsania.agent.guide.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.FrescoLocalUriUtils;

import java.util.List;

/**
 * 更新导航页适配器
 */
public class UpdateGuideAdapter extends PagerAdapter {

  private List<Integer> mGuideImageIds;
  private Activity mActivity;
  private OnLastViewClickListener mListener;

  public UpdateGuideAdapter(Activity activity, List<Integer> guideImageIds) {
    mGuideImageIds = guideImageIds;
    mActivity = activity;
  }

  @Override
  public int getCount() {
    return mGuideImageIds.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Holds because instantiateItem returns exactly the view it added to the container.
    return view == object;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    SimpleDraweeView draweeView = (SimpleDraweeView) View.inflate(mActivity, R.layout.update_guide_item, null);
    draweeView.setImageURI(FrescoLocalUriUtils.getResUri(mGuideImageIds.get(position)));
    // With five ids, only position 4 is clickable; the listener is read at click time, so it may
    // be set after the page has been built.
    if (position == mGuideImageIds.size() - 1) {
      draweeView.setOnClickListener(v -> {
        if (mListener != null) {
          mListener.onLastViewClick();
        }
      });
    }
    container.addView(draweeView);
    return draweeView;
  }

  public void setOnLastViewClickListener(OnLastViewClickListener listener) {
    this.mListener = listener;
  }

  /**
   * 更新导航页最后一页点击回调接口
   */
  public interface OnLastViewClickListener {
    /**
     * 导航页最后一页被点击时回调
     */
    void onLastViewClick();
  }
}
