// Stand-in for the reader engine's zoom settings: the smallest and largest scale of a ScaleView.
package com.reader;

public class ScaleConfig {
    float minScale = 1f;
    float maxScale = 1f;

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
