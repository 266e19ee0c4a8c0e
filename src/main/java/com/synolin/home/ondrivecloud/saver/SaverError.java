/*
 * Failure kinds a SaverException reports; Unknown covers any name it cannot match.
 */
package com.synolin.home.ondrivecloud.saver;

public enum SaverError {
    Unknown,
    Cancelled,
    OutOfQuota,
    InvalidFileName,
    NoNetworkConnectivity,
    CouldNotAccessFile,
    NoFileSpecified
}
