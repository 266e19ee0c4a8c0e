// Stand-in for Matisse's SelectionCreator (obfuscated setters): builds the system picker's intent.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** countable: the system picker numbers nothing. */
    public SelectionCreator a(boolean countable) {
        return this;
    }

    /** capture: the system picker offers no camera entry here. */
    public SelectionCreator c(boolean capture) {
        return this;
    }

    /** showSingleMediaType: the picker shows only the chosen types anyway. */
    public SelectionCreator b(boolean single) {
        return this;
    }

    /** maxSelectable: more than one allows a multiple choice. */
    public SelectionCreator b(int max) {
        maxSelectable = max;
        return this;
    }

    /** theme: the system picker keeps its own. */
    public SelectionCreator a(int themeId) {
        return this;
    }

    /** imageEngine: the system picker loads its own thumbnails. */
    public SelectionCreator a(ImageEngine engine) {
        return this;
    }

    /** thumbnailScale: the system picker sizes its own thumbnails. */
    public SelectionCreator a(float scale) {
        return this;
    }

    /** forResult: opens the picker; the choice comes back to onActivityResult with requestCode. */
    public void c(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeType;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
