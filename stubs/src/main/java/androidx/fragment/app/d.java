// Stand-in for androidx.fragment.app.Fragment under its obfuscated name d (AAR not reachable).
package androidx.fragment.app;

public class d extends Fragment {
}
