/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the view shown under the content while more
 * is loading, told whether it is loading and whether there is no more data.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void onStateChanged(boolean loading, boolean noMoreData);
}
