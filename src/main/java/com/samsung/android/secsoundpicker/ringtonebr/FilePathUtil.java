package com.samsung.android.secsoundpicker.ringtonebr;

import java.io.File;

public abstract class FilePathUtil {
    /** The file name under the directory, with one separator between them. */
    public static String join(String directory, String fileName) {
        if (directory.endsWith(File.separator)) {
            return directory + fileName;
        }
        return directory + File.separator + fileName;
    }
}
