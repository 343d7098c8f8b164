/*
 * Builds the network calls for registering owners and machines, adding and deleting machines, and
 * reading the owner's detail, all through the shared Api service. The plain calls pass a map or
 * ids straight on. The upload calls turn their text arguments into multipart text parts with
 * fields and each picture into a files part with parts, then send both together. Every call except
 * checkBeforeRegist is composed with RxHelper.handleResult. checkBeforeRegist only sets its
 * threads, so its caller sees the whole reply envelope.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.model;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.BaseDataBean;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.api.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MachineDirectoryAddModel implements BaseModel {

    /** The envelope comes back whole: its code tells a free number from "4206"/"4207". */
    public Observable<BaseDataBean> checkBeforeRegist(Map<String, String> map) {
        // The work runs on the io scheduler and results arrive on the Android main thread.
        return Api.getInstance().service.checkBeforeRegist(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> relateBySiteMid(Map<String, String> map) {
        return Api.getInstance().service.relateBySiteMid(map).compose(RxHelper.handleResult());
    }

    public Observable<String> registMacher(String mid, String province, String city, String area, String category, String brand,
                                           String model, List<File> files, String name, String mobile) {
        // Nine text fields go in the listed order. Any null argument simply produces no part, so
        // the server sees it as absent rather than empty.
        Map<String, RequestBody> fields = fields("mid", mid, "province", province, "city", city, "area", area,
                "category", category, "brand", brand, "model", model, "name", name, "mobile", mobile);
        return Api.getInstance().service.registMacher(fields, parts(files)).compose(RxHelper.handleResult());
    }

    public Observable<List<MachPhotoBean>> addMachineDirectory(String mid, String category, String brand, String plate, String model,
                                                               List<File> files, String months, String equipmentId) {
        // Passing null for plate, months or equipmentId sends no part for it.
        Map<String, RequestBody> fields = fields("mid", mid, "category", category, "brand", brand, "plate", plate,
                "model", model, "months", months, "equipmentId", equipmentId);
        return Api.getInstance().service.addMachineDirectory(fields, parts(files)).compose(RxHelper.handleResult());
    }

    public Observable<List<MachPhotoBean>> registMachine(String mid, String province, String city, String area, String category,
                                                         String brand, String model, String plate, List<File> files, String months,
                                                         String siteId) {
        // siteId goes last among the text parts; a null siteId leaves it out of the request.
        Map<String, RequestBody> fields = fields("mid", mid, "province", province, "city", city, "area", area,
                "category", category, "brand", brand, "model", model, "plate", plate, "months", months, "siteId", siteId);
        return Api.getInstance().service.registMachine(fields, parts(files)).compose(RxHelper.handleResult());
    }

    public Observable<String> deleteMachie(String mid, String ids) {
        // ids is sent as one string, exactly as the caller formed it.
        return Api.getInstance().service.deleteMachie(mid, ids).compose(RxHelper.handleResult());
    }

    public Observable<MachinerDetailsForOwnerBean> machinerForOwnerDetail(Map<String, String> map) {
        return Api.getInstance().service.machinerForOwnerDetail(map).compose(RxHelper.handleResult());
    }

    /** name, value pairs as text parts; a null value is left out */
    private static Map<String, RequestBody> fields(String... pairs) {
        // LinkedHashMap keeps the parts in the order given. A repeated name replaces the earlier
        // value but keeps its first place.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        // Steps two at a time and stops once a name has no value after it, so an odd trailing name
        // is dropped: ("mid", "7", "plate", null, "x") gives only mid.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put(pairs[i], RequestBody.create(MediaType.parse("text/plain"), pairs[i + 1]));
            }
        }
        return map;
    }

    /** the pictures, each a "files" part */
    private static List<MultipartBody.Part> parts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }
}
