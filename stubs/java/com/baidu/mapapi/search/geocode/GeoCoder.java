// Stand-in for Baidu's map search SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Geocoding from a small table of regions with their centre points (stubs/data/baidu_regions.csv:
 * province,city,district,lat,lng). An address finds the region whose province and city it names, best one whose
 * district it names too, and answers that centre; a point finds the nearest region. Answers come on the main
 * thread after the call returns, as the real service's do.
 */
public class GeoCoder {
    private static List<String[]> regions;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only the option's address text is matched and its city is never read, whereas the real
     * geocoding service also uses the city it is given.
     */
    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        result.address = option.address;
        String[] best = null;
        for (String[] region : regions()) {
            if (option.address != null && option.address.contains(region[0].replace("省", "")) && option.address.contains(region[1])
                    && (best == null || option.address.contains(region[2]))) {
                best = region;
            }
        }
        if (best != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = new LatLng(Double.parseDouble(best[3]), Double.parseDouble(best[4]));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = reverse(option.location);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult reverse(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Any point gets the region with the closest centre by squared difference in degrees,
        // however far away it lies, and its address is just province, city and district joined,
        // where the real service gives the address actually found at the point.
        for (String[] region : regions()) {
            double dLat = Double.parseDouble(region[3]) - point.latitude;
            double dLng = Double.parseDouble(region[4]) - point.longitude;
            if (dLat * dLat + dLng * dLng < nearestDistance) {
                nearestDistance = dLat * dLat + dLng * dLng;
                nearest = region;
            }
        }
        if (nearest != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = nearest[0];
            result.addressDetail.city = nearest[1];
            result.addressDetail.district = nearest[2];
            result.address = nearest[0] + nearest[1] + nearest[2];
        }
        return result;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized List<String[]> regions() {
        if (regions == null) {
            regions = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GeoCoder.class.getResourceAsStream("/baidu_regions.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        regions.add(line.split(","));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return regions;
    }
}
