// Stand-in for SmartRefreshLayout's listener.OnRefreshListener under its obfuscated name e.c (library not served).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.j;

public interface c {
    void onRefresh(j refreshLayout);
}
