// Stand-in for uCrop's FileUtils (the fork bundled with PictureSelector), which no registry serves: the members the app calls.
package com.yalantis.ucrop.util;

import java.io.File;

public class FileUtils {

    /** Deletes the file at the path, if there is one. */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
