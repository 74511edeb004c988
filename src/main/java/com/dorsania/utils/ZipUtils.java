package com.dorsania.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip helpers.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of a zip into a directory, keeping the entries' paths and replacing files
     * already there.
     *
     * @param zipFilePath the zip to unpack
     * @param destDirPath the directory to unpack into; created when missing
     * @return the files and directories written
     * @throws IOException when the zip can't be read or a file can't be written
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        List<File> files = new ArrayList<>();
        File destDir = new File(destDirPath);
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("Can't create " + out);
                    }
                } else {
                    File parent = out.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Can't create " + parent);
                    }
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    }
                }
                files.add(out);
            }
        }
        return files;
    }
}
