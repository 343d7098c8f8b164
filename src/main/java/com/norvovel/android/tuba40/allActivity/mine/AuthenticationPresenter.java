/*
 * Submits a dealer certification, new or updated, from individual arguments. fields turns the
 * twelve named values, plus an optional id, into ordered text parts. The model then adds the two
 * image parts, and send subscribes to the request. send registers the subscription with mRxManage
 * and shows loading, then stops loading and reports either CertificationDealerSuccess or the error
 * message, so both submit paths end in the same view callbacks.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView, AuthenticationModel> {
    public AuthenticationPresenter(AuthenticationView view) {
        setVM(view, new AuthenticationModel());
    }

    /** A new dealer application; the ID image may be null. */
    public void distributorCertification(String mid, String name, String realName, String idNumber, String province, String city,
                                         String area, String town, String village, String addr, String lng, String lat,
                                         File idFile, File licenseFile) {
        // Passing null as id leaves the id part out, which is what separates a new application
        // from an update.
        Map<String, RequestBody> fields = fields(null, mid, name, realName, idNumber, province, city, area, town, village, addr, lng, lat);
        send(mModel.distributorCertification(fields, idFile, licenseFile));
    }

    /** The application again after a refusal; a null image keeps the one the server has. */
    public void distributorCertificationUpdate(String id, String mid, String name, String realName, String idNumber, String province,
                                               String city, String area, String town, String village, String addr, String lng,
                                               String lat, File idFile, File licenseFile) {
        // The id comes first here and is the only argument that differs from
        // distributorCertification.
        Map<String, RequestBody> fields = fields(id, mid, name, realName, idNumber, province, city, area, town, village, addr, lng, lat);
        send(mModel.distributorCertificationUpdate(fields, idFile, licenseFile));
    }

    /**
     * Values must be in the same order as names and at least twelve long, or values[i] throws. For
     * example, fields("7", "m1", null, ...) puts id=7 first, then mid=m1, then name as an empty
     * string, because LinkedHashMap keeps insertion order and null becomes an empty string.
     */
    private static Map<String, RequestBody> fields(String id, String... values) {
        String[] names = {"mid", "name", "realName", "idNumber", "province", "city", "area", "town", "village", "addr", "lng", "lat"};
        Map<String, RequestBody> fields = new LinkedHashMap<>();
        // Only a non-null id adds the id part; an empty id string would still be sent.
        if (id != null) {
            fields.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
        }
        for (int i = 0; i < names.length; i++) {
            fields.put(names[i], RequestBody.create(MediaType.parse("text/plain"), values[i] == null ? "" : values[i]));
        }
        return fields;
    }

    private void send(Observable<String> request) {
        // CommonObserver is used here instead of ViewObserver, so subscription, loading text and
        // errors are handled in the overrides below.
        request.subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                mView.CertificationDealerSuccess();
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                // Adding the disposable to mRxManage lets the presenter cancel the request later;
                // loading is shown as soon as the request is subscribed.
                mRxManage.add(d);
                mView.showLoading("正在提交...");
            }
        });
    }
}
