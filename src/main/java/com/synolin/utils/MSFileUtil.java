/*
 * Reports whether an Office document is password protected by opening it with FormatDetector and
 * checking either OOX openability or the detector's encrypt state.
 */
package com.synolin.utils;

import emo.base.ConvertException;
import emo.fc.format.FormatDetector;
import emo.fc.oox.OoxFileReader;

import java.io.File;
import java.io.IOException;

public class MSFileUtil {

    /**
     * 判断word、excel、ppt是否有密码
     * @param filePath 文件路径
     * @return true:有密码 false:没有密码
     */
    public static boolean checkFileHasPassword(String filePath) {
        // Every failure, including an unrecognised format, is turned into false here.
        try {
            FormatDetector formatDetector = new FormatDetector();
            return checkMsHasPassword(new File(filePath), formatDetector);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean checkMsHasPassword(File file, FormatDetector detector) throws IOException, ConvertException {
        try {
            detector.open(file, false);
            int fileType = detector.getFormatType();
            if (fileType == -1) {
                throw new ConvertException("unknown MS file type", 4);
            }

            // 37: OOX format
            if (fileType == 37) {
                // An OOX document counts as protected when OoxFileReader reports that it cannot be
                // opened.
                return !new OoxFileReader(detector, detector.source).isOpenable();
            }
            // Any other detected format is reported as protected only when the encrypt state
            // equals -999.
            return detector.getEncryptState() == -999;
        } catch (IOException | ConvertException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on every path, including the rethrow, so the detector is always closed.
            detector.close();
        }
    }
}
