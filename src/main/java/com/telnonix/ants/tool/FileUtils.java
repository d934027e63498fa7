package com.telnonix.ants.tool;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The file name in dir, making dir if it is missing.
     */
    public static File getFile(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Deletes what dir holds (sub-folders too when recursive) and keeps dir.
     */
    public static void clear(File dir, boolean recursive) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) {
                    clear(f, true);
                    f.delete();
                }
            } else {
                f.delete();
            }
        }
    }

    /**
     * e.g. 1258291 gives "1.2MB".
     */
    public static String fomatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return i == 0 ? bytes + "B" : String.format(Locale.US, "%.1f%s", size, units[i]);
    }
}
