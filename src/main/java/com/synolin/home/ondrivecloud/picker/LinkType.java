/*
 * Chooses which link a picker returns: a web view link or a download link.
 */
package com.synolin.home.ondrivecloud.picker;

public enum LinkType {
    WebViewLink,
    DownloadLink
}
