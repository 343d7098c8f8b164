package com.norvovel.android.tuba40.ble;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log files of the device screens on external storage.
 */
public class BleUtils {
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tuba" + File.separator;
    public static String testPath = path + "ble" + File.separator;

    //当前时间
    public static String data(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Appends one line, with the time in front, to dir/fileName. */
    public static synchronized void writer(String text, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(data("yyyy-MM-dd HH:mm:ss") + " " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
