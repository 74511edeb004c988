/*
 * Wraps one list row as a BaseEntity: an item type plus either a WalletData, a WalletFlowData.Rows
 * or neither. Each constructor fills only its own payload, so the getter for the other payload
 * returns null.
 */
package com.dorsania.agent.wallet.entity;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class WalletEntity implements BaseEntity {

    private int itemType;
    private WalletData walletData;
    private WalletFlowData.Rows walletFlowData;

    public WalletEntity(int itemType, WalletData walletData) {
        this.itemType = itemType;
        this.walletData = walletData;
    }

    public WalletEntity(int itemType, WalletFlowData.Rows walletFlowData) {
        this.itemType = itemType;
        this.walletFlowData = walletFlowData;
    }

    /**
     * For rows that carry no data, both getters return null.
     */
    public WalletEntity(int itemType) {
        this.itemType = itemType;
    }

    public WalletData getWalletData() {
        return walletData;
    }

    public WalletFlowData.Rows getWalletFlowData() {
        return walletFlowData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
