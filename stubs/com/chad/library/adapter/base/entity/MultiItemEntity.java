// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not served by any registry here): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
