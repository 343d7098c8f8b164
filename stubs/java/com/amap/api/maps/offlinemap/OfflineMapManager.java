// Stand-in for the AMap 3D map SDK, which no registry here serves: the members the app calls.
package com.amap.api.maps.offlinemap;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/** The offline maps downloaded to the device: one directory a city under files/amap/offline. */
public class OfflineMapManager {
    private final Context context;

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);
    }

    /**
     * The listener is ignored, so no download progress is ever reported, unlike the AMap SDK.
     */
    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.context = context;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        File[] cities = new File(context.getFilesDir(), "amap/offline").listFiles(File::isDirectory);
        if (cities != null) {
            for (File c : cities) {
                list.add(new OfflineMapCity(c.getName()));
            }
        }
        return list;
    }
}
