// Stand-in for androidx.multidex.MultiDexApplication (AAR not reachable): the JVM loads every class, so a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
