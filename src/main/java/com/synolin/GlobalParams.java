package com.synolin;

/**
 * Which file kinds the file lists offer besides documents.
 */
public class GlobalParams {
    /** Pictures stay out of the document lists when set. */
    public static boolean IS_SHOW_PIC = true;
    /** TIFF pictures open in the app's own viewer. */
    public static boolean IS_SUPPORT_TIFF = true;
    /** Archives open in the app's own viewer. */
    public static boolean IS_SUPPORT_RAR_ZIP = true;
}
