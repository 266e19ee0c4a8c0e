// Stand-in for androidx.appcompat.app.AppCompatActivity under its obfuscated name d (AAR not reachable).
package androidx.appcompat.app;

public class d extends AppCompatActivity {
}
