/*
 * Extracts a zip archive entry by entry into a target folder and reports the result through a
 * two-method callback. Each entry's resolved path is checked before anything is written, and the
 * first IOException stops the work.
 */
package com.dormero.liveapp.util.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZIPUtil {

    public interface ZIPListener {
        void erorr();

        void succeed();
    }

    /**
     * Unpacks the zip file zipPath into the folder outPath on the calling thread, then tells the
     * listener how it went. An entry that would land outside outPath fails the whole unpacking.
     */
    public static void UnZipFolder(String zipPath, String outPath, ZIPListener listener) {
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            // The trailing separator keeps a sibling folder such as "out2" from passing the prefix
            // check for "out".
            String root = new File(outPath).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outPath, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" resolves outside root and
                // is rejected here.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // The archive may list a file before its folder, or leave out folder entries, so
                // the parents are created here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns only the current entry's bytes and gives -1 at that entry's
                    // end.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure stay on disk.
            listener.erorr();
            return;
        }
        // Reached only when the whole loop finished without an exception.
        listener.succeed();
    }
}
