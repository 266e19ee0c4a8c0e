// Stand-in for ButterKnife's obfuscated butterknife.a.a: the view lookups of Utils under another name.
package butterknife.a;

import butterknife.internal.Utils;

public class a extends Utils {
    private a() {
    }
}
