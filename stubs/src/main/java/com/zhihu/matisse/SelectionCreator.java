// Stand-in for Matisse's SelectionCreator: builds the system picker's intent.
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

    /** The system picker numbers nothing. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** The system picker offers no camera entry here. */
    public SelectionCreator capture(boolean capture) {
        return this;
    }

    /** The picker shows only the chosen types anyway. */
    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    /** More than one allows a multiple choice. */
    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    /** The system picker keeps its own theme. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** The system picker loads its own thumbnails. */
    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    /** The system picker sizes its own thumbnails. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** Opens the picker; the choice comes back to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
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
