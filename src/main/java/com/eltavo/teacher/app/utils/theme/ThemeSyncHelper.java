/*
 * Extracts every entry of a zip archive into a destination directory, creating that directory and
 * any missing parent directories and keeping the archive's relative paths. Each entry name is
 * resolved against the destination and compared by canonical path, and names that resolve outside
 * the destination are skipped without notice. If the destination can't be created or the archive
 * can't be read, an IOException propagates to the caller.
 */
package com.eltavo.teacher.app.utils.theme;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 主题包解压
 */
public class ThemeSyncHelper {

    /**
     * 把 zip 中的文件解压到 destDir（保留目录结构；指向 destDir 之外的条目跳过）
     */
    public static void upZipFile(File zip, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator makes the prefix test match only paths inside the directory, e.g.
        // "/data/theme/" does not prefix "/data/theme2/a.png".
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // The canonical path resolves ".." and symbolic links, so an entry named "../x"
                // lands outside destPath and is skipped.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // A file entry may come before its directory entry, so its parent directories are
                // created here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read reports no more bytes.
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
                Log.d("ThemeSyncHelper", "解压 " + entry.getName() + " → " + out.getPath());
            }
        }
    }
}
