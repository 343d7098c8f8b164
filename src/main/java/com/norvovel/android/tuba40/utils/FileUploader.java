/*
 * Sends a photo or video as a multipart file, with the token and type as text parts, on an RxJava
 * io thread. The result comes back on the main thread through UploadListener. Each call is
 * independent; nothing is kept between uploads.
 */
package com.norvovel.android.tuba40.utils;

import android.os.Handler;
import android.os.Looper;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.api.Api;

import java.io.File;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传作业照片/视频: the file goes to the server with the upload token; the listener hears the file's URL
 * on the main thread.
 */
public class FileUploader {
    /** 1 图片 */
    public static final int TYPE_IMAGE = 1;
    /** 2 视频 */
    public static final int TYPE_VIDEO = 2;

    public interface UploadListener {
        void onComplete(String url);

        void onFail(String msg);

        void onProgress(int progress);
    }

    public static void upload(String path, String token, int type, UploadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            // The missing-file failure is also posted, so the listener is always called later on
            // the main thread and never inside upload itself.
            main.post(() -> listener.onFail("文件不存在"));
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse(type == TYPE_VIDEO ? "video/mp4" : "image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Api.getInstance().service.uploadFile(RequestBody.create(MediaType.parse("text/plain"), token == null ? "" : token),
                        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type)), part)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A success code without data is treated as a failure, with the server's
                    // message.
                    if (BaseResponse.SUCCESS.equals(response.getCode()) && response.getData() != null) {
                        main.post(() -> {
                            // Progress is not tracked while the file is sent; it jumps straight to
                            // 100 just before onComplete.
                            listener.onProgress(100);
                            listener.onComplete(response.getData());
                        });
                    } else {
                        main.post(() -> listener.onFail(response.getMsg()));
                    }
                }, e -> main.post(() -> listener.onFail(e.getMessage())));
    }
}
