/*
 * Read-only view of one picked item: its link kind, name, link URI, named thumbnail links and
 * size.
 */
package com.synolin.home.ondrivecloud.picker;

import android.net.Uri;

import java.util.Map;

public interface IPickerResult {

    LinkType getLinkType();

    String getName();

    Uri getLink();

    Map<String, Uri> getThumbnailLinks();

    long getSize();

}
