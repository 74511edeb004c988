package com.dorsania.agent.common.widget.extend.recyclerview;

/**
 * A list item of a multi-type adapter: its type picks the layout registered with addItemType.
 */
public interface BaseEntity {
    int getItemType();
}
