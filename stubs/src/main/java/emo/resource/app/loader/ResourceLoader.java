// Stand-in for the document engine: resource loader, kept to the members the app calls.
package emo.resource.app.loader;

import android.app.Activity;

public class ResourceLoader {
    public ResourceLoader(Activity a0) {}
}
