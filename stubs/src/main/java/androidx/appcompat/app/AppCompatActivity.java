// Stand-in for androidx.appcompat.app.AppCompatActivity (AAR not reachable): a FragmentActivity; the platform theme draws the bars.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void supportPostponeEnterTransition() {
        postponeEnterTransition();
    }
}
