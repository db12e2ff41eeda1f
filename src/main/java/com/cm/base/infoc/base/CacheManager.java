/*
 * Keeps one shared manager over an "infoc" folder in the temp directory, where each pending report
 * is a file, and sends those files to a report endpoint. getInstance makes the manager on first
 * use. release drops it, so the next getInstance builds a fresh one that reads java.io.tmpdir
 * again. report posts every file in turn and deletes the ones the server accepted.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.report.ReportCallback;
import com.cm.base.infoc.util.Logger;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public final class CacheManager {

    private static CacheManager instance = null;
    // Reports not yet sent, one file each; null when the folder can't be made.
    File cacheData = null;

    private CacheManager() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "infoc");
        // An existing folder is reused; if mkdirs fails (for example because a plain file holds
        // the path), cacheData stays null.
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheData = dir;
        }
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    // Posts each file to the server at infoc.report.url; a file goes once answered 200, else it
    // stays for the next run.
    public final void report(ReportCallback callback) {
        File[] files = cacheData.listFiles();
        // listFiles gives null when the path is not a readable directory, so the loop then runs
        // over an empty array.
        for (File file : files == null ? new File[0] : files) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("infoc.report.url")).openConnection();
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
                // Reading the code completes the exchange; a 404 keeps the file just as an
                // exception does.
                int code = conn.getResponseCode();
                conn.disconnect();
                if (code == 200) {
                    file.delete();
                } else {
                    Logger.w("上报失败: " + file.getName() + " " + code);
                }
            } catch (Exception e) {
                Logger.w("上报失败: " + file.getName() + " " + e);
            }
        }
        // This runs once after all files are tried, since each file's failure is caught inside the
        // loop.
        callback.onFinish();
    }

    public final void release() {
        synchronized (CacheManager.class) {
            // This locks the same class monitor as the static synchronized getInstance, so a
            // release cannot interleave with a lazy creation.
            instance = null;
        }
    }
}
