// Stand-in for the Huawei HiAI document corners (the local engine does not look for page corners).
package com.huawei.hiai.vision.visionkit.image.detector;

import java.util.ArrayList;
import java.util.List;

/** The corners of a document in a picture, as x, y pairs. */
public class DocCoordinates {
    private final List<Integer> points;

    private DocCoordinates(List<Integer> points) {
        this.points = points;
    }

    public static DocCoordinates toCoordinates(ArrayList<Integer> points) {
        return new DocCoordinates(new ArrayList<Integer>(points));
    }
}
