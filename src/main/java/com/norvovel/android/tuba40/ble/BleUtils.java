/*
 * Builds log directory paths under external storage and appends text lines to files there,
 * creating the directories as needed.
 */
package com.norvovel.android.tuba40.ble;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件工具
 */
public class BleUtils {
    /** 日志目录(以分隔符结尾) */
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tuba/ble/";
    /** 蓝牙终端通信日志目录 */
    public static String testPath = path + "test/";

    /** 当前时间，按给定格式 */
    public static String date(String pattern) {
        // Locale.CHINA fixes the month and weekday names, so the output does not follow the
        // device's locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 追加一行到 dirPath/fileName */
    public static void writer(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // If the directory can't be created, the line is dropped without any error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // true opens the file in append mode. For example, writer("x", testPath, "log.txt") adds
        // "x" and a newline to test/log.txt, and the file is closed after each line.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
