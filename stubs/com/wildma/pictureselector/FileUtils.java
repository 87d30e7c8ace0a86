// Stand-in for PictureSelector (com.github.wildma:PictureSelector), which no registry serves: removes the
// picker's cached (cropped) images from the app's cache folder.
package com.wildma.pictureselector;

import android.content.Context;

import java.io.File;

public class FileUtils {
    public static void deleteAllCacheImage(Context context) {
        File dir = new File(context.getCacheDir(), "pictureselector");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
