/*
 * Callback reporting the outcome of a move or copy as a boolean flag.
 */
package com.synolin.home.Interface;

public interface FileWorkListener {
    void MoveFilesOnFail(boolean isSelected);

    void CopyFilesOnResult(boolean isSelected);
}
