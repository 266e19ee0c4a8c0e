// Stand-in for androidx.fragment.app.FragmentActivity under its obfuscated name e (AAR not reachable).
package androidx.fragment.app;

public class e extends FragmentActivity {
}
