// Stand-in for androidx.fragment.app.FragmentManager under its obfuscated name j (AAR not reachable); FragmentManager is its one subclass.
package androidx.fragment.app;

public abstract class j {
}
