// Stand-in for SmartRefreshLayout 2.x (not served by any registry here): only the members this app calls.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, PullUpToLoad,
    PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad,
    RefreshReleased, LoadReleased,
    Refreshing, Loading,
    RefreshFinish, LoadFinish
}
