/*
 * getUid reads the host activity's intent on each call, and Java evaluates the logged-in uid
 * default even when the extra is present.
 */
package com.belvinex.shejiao.fragment;

import app.core.LoginManager;

/**
 * 个人主页：动态页，列出主页主人（宿主的 uid，没有时为自己）的动态
 */
public class UsersHomeFragment_02 extends DynamicListFragment {

    @Override
    public int getUid() {
        return requireActivity().getIntent().getIntExtra("uid", LoginManager.getInstance().getUser().uid);
    }
}
