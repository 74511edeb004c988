/*
 * Binds the RecyclerView field of WalletSettlementProductListActivity. The constructor looks it up
 * by id rcv_product under source and fails if it is missing or not a RecyclerView; unbind nulls
 * the field again and rejects a second call.
 */
package com.dorsania.agent.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletSettlementProductListActivity_ViewBinding implements Unbinder {
      private WalletSettlementProductListActivity target;

      @UiThread
      public WalletSettlementProductListActivity_ViewBinding(
              WalletSettlementProductListActivity target, View source) {
            this.target = target;

            target.mRcvProduct = Utils
                    .findRequiredViewAsType(source, R.id.rcv_product, "field 'mRcvProduct'",
                            RecyclerView.class);
      }

      @Override
      @CallSuper
      public void unbind() {
            WalletSettlementProductListActivity target = this.target;
            // A null target means unbind already ran for this binding.
            if (target == null) {
                  throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.mRcvProduct = null;
      }
}
