// Stand-in for SubsamplingScaleImageView's ImageSource: a file path/URI or a drawable resource.
package com.davemorrissey.labs.subscaleview;

public final class ImageSource {
    final String uri;
    final int resource;

    private ImageSource(String uri, int resource) {
        this.uri = uri;
        this.resource = resource;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri, 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, resId);
    }
}
