// Stand-in for SmartRefreshLayout's listener.OnLoadMoreListener under its obfuscated name e.a (library not served).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.j;

public interface a {
    void onLoadMore(j refreshLayout);
}
