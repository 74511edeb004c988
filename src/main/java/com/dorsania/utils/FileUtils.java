package com.dorsania.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers on paths.
 */
public class FileUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Returns the size in bytes of a file, or -1 when the path is not a file.
     */
    public static long getFileLength(String filePath) {
        File file = new File(filePath);
        return file.isFile() ? file.length() : -1;
    }

    /**
     * Deletes a file. True when the file is gone afterwards (also when it never existed); false for
     * a directory or a failed delete.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * Deletes everything inside a directory and keeps the directory.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteFilesInDirWithFilter(dirPath, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
    }

    /**
     * Deletes the direct children of a directory that the filter accepts; an accepted
     * sub-directory goes with all it holds.
     *
     * @return true when every accepted child was deleted (also when the directory does not
     * exist); false when the path is a file or a delete failed
     */
    public static boolean deleteFilesInDirWithFilter(String dirPath, FileFilter filter) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] children = dir.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                if (filter.accept(child)) {
                    ok &= deleteRecursively(child);
                }
            }
        }
        return ok;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static String getFileMD5ToString(String filePath) {
        return filePath == null ? "" : getFileMD5ToString(new File(filePath));
    }

    /**
     * Returns the MD5 of the file's bytes as 32 upper-case hex digits, or "" when the file can't be
     * read.
     */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] md5 = digest.digest();
            char[] out = new char[md5.length * 2];
            for (int i = 0; i < md5.length; i++) {
                out[i * 2] = HEX[(md5[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[md5[i] & 0x0F];
            }
            return new String(out);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
