// Stand-in for SmartRefreshLayout's api.RefreshLayout under its obfuscated name a.j (library not served).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.e.a;
import com.scwang.smartrefresh.layout.e.c;

public interface j {
    /** setOnRefreshListener */
    j b(c listener);

    /** setOnLoadMoreListener */
    j b(a listener);

    /** setEnableRefresh */
    j e(boolean enabled);

    /** setEnableLoadMore */
    j f(boolean enabled);

    /** finishLoadMore */
    j l();

    /** finishRefresh */
    j m();
}
