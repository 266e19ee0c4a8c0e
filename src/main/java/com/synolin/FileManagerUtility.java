package com.synolin;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Local storage roots and file-array helpers of the file browsers.
 */
public class FileManagerUtility {

    /** The phone's shared storage, where documents are browsed and saved by default. */
    public static String getDefaultPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Roots of the mounted storages: the phone's shared storage first, then removable cards.
     */
    public static File[] getAllMountedFolder(Context context) throws IOException {
        // a root keeps the path the phone names it by; one that leads to a root listed is not listed again
        List<File> roots = new ArrayList<>();
        List<File> canonical = new ArrayList<>();
        roots.add(new File(getDefaultPath(context)));
        canonical.add(roots.get(0).getCanonicalFile());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                // An app folder is <root>/Android/data/<package>/files.
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                File root = index > 0 ? new File(path.substring(0, index)) : null;
                if (root != null && root.exists() && !canonical.contains(root.getCanonicalFile())) {
                    roots.add(root);
                    canonical.add(root.getCanonicalFile());
                }
            }
        }
        return roots.toArray(new File[0]);
    }

    public static File[] pathsToFileArray(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        return files;
    }

    public static File[] vectorToFileArray(Vector<String> paths) {
        return pathsToFileArray(paths.toArray(new String[0]));
    }

    /** Folders first, then files, each by name ignoring case. */
    public static void sortFiles(File[] files) {
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
    }
}
