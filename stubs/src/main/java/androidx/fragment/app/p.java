// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter under its obfuscated name p (AAR not reachable).
package androidx.fragment.app;

public abstract class p extends FragmentStatePagerAdapter {
    public p(j fm) {
        super((FragmentManager) fm);
    }
}
