/*
 * Writes a work record with Gson to dir as name.json, and later reads every .json file back and
 * sends each to the work-history endpoint with a blocking call. The files are the only shared
 * state: a record stays until the server accepts it, and it stays even then if keepUploaded is
 * true.
 */
package com.norvovel.android.tuba40.utils;

import com.google.gson.Gson;
import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.api.Api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 作业记录备份: a work record whose upload failed is kept as a JSON file in dir, and retryUpload sends
 * the kept records again.
 */
public class DataBackup {
    private final File mDir;
    /** Whether a record sent again is still kept. */
    private final boolean mKeepUploaded;

    public DataBackup(String dir, boolean keepUploaded) {
        mDir = new File(dir);
        mKeepUploaded = keepUploaded;
    }

    /** Keeps a record under its name. */
    public void backup(String name, ActualBlockDiagramAutoBean bean) throws IOException {
        mDir.mkdirs();
        // A file with the same name is overwritten, so one name holds one record.
        Files.write(new File(mDir, name + ".json").toPath(), new Gson().toJson(bean).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends each kept record again, on the calling thread; a record the server takes is removed. */
    public void retryUpload() throws IOException {
        File[] files = mDir.listFiles((d, n) -> n.endsWith(".json"));
        // listFiles gives null when the directory does not exist yet or cannot be listed.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A read failure throws out of the loop and leaves the remaining files for the next
            // call.
            ActualBlockDiagramAutoBean bean = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    ActualBlockDiagramAutoBean.class);
            BaseResponse<String> response = Api.getInstance().service.uploadWorkHistory(bean).blockingFirst();
            if (BaseResponse.SUCCESS.equals(response.getCode()) && !mKeepUploaded) {
                f.delete();
            }
        }
    }
}
