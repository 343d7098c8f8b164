/*
 * Collects a dealer's shop name, real name, ID number, address, ID-card photo and business-license
 * photo, then sends them to the presenter as a new certification or as an update. Fields are first
 * filled from the stored login info, then overwritten by a DealerDetailBean from the intent
 * extras, whose status can lock the form or switch the button to resubmission. On submit, local
 * photos are compressed on a worker thread. MyHandler gets a "show loading" message before that
 * thread starts and a message holding the form values once compression ends, then calls submit on
 * its own thread with the compressed files. Photo and address pickers report back through
 * onActivityResult with request codes 1, 2 and 3.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.CompressHelper;
import com.jiarui.base.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectAddressActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.SelectAddressBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.DealerDetailBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServicerDetailBean;
import com.norvovel.android.tuba40.allFragment.mine.bean.CutServiceBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.utils.GlideEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/********
 * *
 * 认证经销商
 */
public class CertificationDealerActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationView {

    @BindView(R.id.certification_dealer_shopname_edit)
    EditText certificationDealerShopnameEdit;
    @BindView(R.id.certification_dealer_name_edit)
    EditText certificationDealerNameEdit;
    @BindView(R.id.certification_dealer_card_number_edit)
    EditText certificationDealerCardNumberEdit;
    @BindView(R.id.certification_dealer_identity_card_img)
    ImageView certificationDealerIdentityCardImg;
    @BindView(R.id.certification_dealer_business_license_img)
    ImageView certificationDealerBusinessLicenseImg;
    @BindView(R.id.certification_dealer_address)
    TextView certificationDealerAddress;
    @BindView(R.id.certification_dealer_address_liner)
    LinearLayout certificationDealerAddressLiner;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    /**
     * Chosen address; stays null until it is prefilled from the dealer detail or returned by the
     * address picker. Submission is refused while it is null.
     */
    private SelectAddressBean addressBean = null;

    /**
     * Compressed copies of the local photos. The worker thread writes them and MyHandler reads
     * them after that thread's message arrives; they stay null when a photo is remote or unset.
     */
    private File idFile;
    private File licenseFile;
    /**
     * Either a local file path from the picker or a remote URL from saved data; the code tells
     * them apart by whether the string contains "http".
     */
    private String idUrl;
    private String licenseUrl;

    /**
     * Null for a first application. When present, its id turns the "重新提交" flow into an update of
     * this record.
     */
    private DealerDetailBean mDealerDetailBean;//经销商信息

    private MyHandler mMyHandler;

    /**
     * Read once in initView. Its id is sent as mid, and its ID-photo URL alone satisfies the
     * ID-photo check for a new application.
     */
    private LoginBean mLoginBean;

    @Override
    public int getLayoutId() {
        return R.layout.act_certification_dealer;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AuthenticationPresenter(this);
    }

    @Override
    public void initView() {
        // Login info prefills name, ID number and ID photo; any non-empty value in the dealer
        // detail below replaces it.
        mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
        if (!StringUtils.isEmpty(mLoginBean.getRealName())) {
            certificationDealerNameEdit.setText(mLoginBean.getRealName());
        }
        if (!StringUtils.isEmpty(mLoginBean.getIdNumber())) {
            certificationDealerCardNumberEdit.setText(mLoginBean.getIdNumber());
        }
        if (!StringUtils.isEmpty(mLoginBean.getIdUrl())) {
            idUrl = mLoginBean.getIdUrl();
            GlideUtil.loadImg(mContext, idUrl, certificationDealerIdentityCardImg, R.mipmap.add_photo);
        }
        mMyHandler = new MyHandler(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // HideReturnsTransformationMethod shows the ID number as plain, unmasked text.
            certificationDealerCardNumberEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mDealerDetailBean = extras.getParcelable("key");
            if (mDealerDetailBean != null) {
                // "AUDITING" disables every input and the submit button, so a pending application
                // cannot be changed from this screen.
                if (mDealerDetailBean.getStatus().equals("AUDITING")) {
                    submitTv.setEnabled(false);
                    submitTv.setText("审核中");

                    certificationDealerNameEdit.setEnabled(false);
                    certificationDealerCardNumberEdit.setEnabled(false);
                    certificationDealerShopnameEdit.setEnabled(false);
                    certificationDealerIdentityCardImg.setEnabled(false);
                    certificationDealerBusinessLicenseImg.setEnabled(false);
                    certificationDealerAddressLiner.setEnabled(false);
                }

                // "UNPASS" only relabels the button. The click handler branches on that label to
                // send an update instead of a new certification.
                if (mDealerDetailBean.getStatus().equals("UNPASS")) {
                    submitTv.setText("重新提交");
                }

                if (!StringUtils.isEmpty(mDealerDetailBean.getRealName())) {
                    certificationDealerNameEdit.setText(mDealerDetailBean.getRealName());
                }
                if (!StringUtils.isEmpty(mDealerDetailBean.getIdNumber())) {
                    certificationDealerCardNumberEdit.setText(mDealerDetailBean.getIdNumber());
                }
                if (!StringUtils.isEmpty(mDealerDetailBean.getName())) {
                    certificationDealerShopnameEdit.setText(mDealerDetailBean.getName());
                }

                // The address is rebuilt only when province, city and area are all non-empty;
                // otherwise addressBean stays null and the user must pick one.
                if (!StringUtils.isEmpty(mDealerDetailBean.getProvince())
                        && !StringUtils.isEmpty(mDealerDetailBean.getCity())
                        && !StringUtils.isEmpty(mDealerDetailBean.getArea())) {
                    addressBean = new SelectAddressBean(mDealerDetailBean.getProvince(), mDealerDetailBean.getCity(), mDealerDetailBean.getArea(),
                            mDealerDetailBean.getLat(), mDealerDetailBean.getLng(), mDealerDetailBean.getAddr());
                    certificationDealerAddress.setText(addressBean.getAddressStr());
                }

                // Remote photo URLs replace the local prefill. Because they contain "http", they
                // are not compressed again on resubmission.
                if (mDealerDetailBean.getIdFace() != null && !StringUtils.isEmpty(mDealerDetailBean.getIdFace().getUrl())) {
                    idUrl = mDealerDetailBean.getIdFace().getUrl();
                    GlideUtil.loadImg(mContext, idUrl, certificationDealerIdentityCardImg, R.mipmap.add_photo);
                }

                if (mDealerDetailBean.getLicense() != null && !StringUtils.isEmpty(mDealerDetailBean.getLicense().getUrl())) {
                    licenseUrl = mDealerDetailBean.getLicense().getUrl();
                    GlideUtil.loadImg(mContext, licenseUrl, certificationDealerBusinessLicenseImg, R.mipmap.add_photo);
                }
            }
        }
        setTitle();
        tv_title.setText("认证");
    }

    @OnClick({R.id.certification_dealer_identity_card_img, R.id.certification_dealer_business_license_img, R.id.certification_dealer_address_liner, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Photo taps open the picker with request code 1 for the ID card or 2 for the license,
        // matching the branches in onActivityResult.
        switch (view.getId()) {

            case R.id.certification_dealer_identity_card_img://身份证照片
                selectPicture(1);
                break;

            case R.id.certification_dealer_business_license_img://营业执照
                selectPicture(2);
                break;

            case R.id.certification_dealer_address_liner:
                // The picker's answer comes back under REQUEST_CODE_DELIVERY_ADDRESS in the
                // "result_address" extra.
                startActivityForResult(SelectAddressActivity.class, REQUEST_CODE_DELIVERY_ADDRESS);
                break;
                case R.id.submit_tv:
                    // Checked first, so every submission path below can read the address fields
                    // without a null check.
                    if (addressBean == null) {
                        showShortToast("地址不能为空");
                        break;
                    }
                    // The action depends on the button's current text: the original "提交" label
                    // sends a new application, and "重新提交" sends an update. Any other label, such
                    // as "审核中", does nothing.
                    if (submitTv.getText().equals("提交")) {
                        // An ID photo counts as present if either the login info or idUrl has one,
                        // but the license must have been picked here.
                        if (StringUtils.isEmpty(mLoginBean.getIdUrl())
                                && StringUtils.isEmpty(idUrl)) {
                            showShortToast("请选择身份证照片");
                        } else if (StringUtils.isEmpty(licenseUrl)) {
                            showShortToast("请选择营业执照照片");
                        } else {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a local ID path is compressed; a remote one leaves
                                    // idFile as it was.
                                    if (!StringUtils.isEmpty(idUrl)) {
                                        if (!idUrl.contains("http")) {
                                            idFile = CompressHelper.getDefault(mContext).compressToFile(new File(idUrl));
                                        }
                                    }

                                    // licenseUrl was checked non-empty above, so it is compressed
                                    // without another test.
                                    licenseFile = CompressHelper.getDefault(mContext).compressToFile(new File(licenseUrl));

                                    // Form values are copied into the Bundle on the worker thread
                                    // for MyHandler. The empty id makes submit validate the fields
                                    // and create a new certification.
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", "");
                                    bundle.putString("mid", mLoginBean.getId());
                                    bundle.putString("name", certificationDealerShopnameEdit.getText().toString().trim());
                                    bundle.putString("realName", certificationDealerNameEdit.getText().toString().trim());
                                    bundle.putString("idNumber", certificationDealerCardNumberEdit.getText().toString().trim());
                                    bundle.putString("province", addressBean.getProvince());
                                    bundle.putString("city", addressBean.getCity());
                                    bundle.putString("area", addressBean.getDistrict());
                                    bundle.putString("town", "");
                                    bundle.putString("village", "");
                                    bundle.putString("addr", addressBean.getAddressStr());
                                    bundle.putString("lng", String.valueOf(addressBean.getLongitude()));
                                    bundle.putString("lat", String.valueOf(addressBean.getLatitude()));
                                    message.what = 1;
                                    message.setData(bundle);
                                    mMyHandler.sendMessage(message);
                                }
                            });
                            // The loading message is queued before the thread starts, so the same
                            // handler processes it before the result message.
                            mMyHandler.sendEmptyMessage(0);
                            thread.start();
                        }
                    }

                    if (submitTv.getText().equals("重新提交")) {
                        // Sends the update at once, with no photo files, when there is nothing
                        // local to upload: both paths empty, or both remote. String.valueOf turns
                        // a null path into "null", which has no "http". For example, idUrl null
                        // with licenseUrl "/sdcard/a.jpg" fails both tests and takes the
                        // compressing branch.
                        if ((StringUtils.isEmpty(idUrl) && StringUtils.isEmpty(licenseUrl))
                                || (String.valueOf(idUrl).contains("http") && String.valueOf(licenseUrl).contains("http"))) {
                            submit(String.valueOf(mDealerDetailBean.getId())
                                    , mLoginBean.getId()
                                    , certificationDealerShopnameEdit.getText().toString().trim()
                                    , certificationDealerNameEdit.getText().toString().trim()
                                    , certificationDealerCardNumberEdit.getText().toString().trim()
                                    , addressBean.getProvince()
                                    , addressBean.getCity()
                                    , addressBean.getDistrict()
                                    , ""
                                    , ""
                                    , addressBean.getAddressStr()
                                    , String.valueOf(addressBean.getLongitude())
                                    , String.valueOf(addressBean.getLatitude())
                                    , null
                                    , null);
                        } else {
                            // Otherwise, each non-empty local image path is compressed before the
                            // update is sent; a remote one is already on the server.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    if (!StringUtils.isEmpty(idUrl) && !idUrl.contains("http")) {
                                        idFile = CompressHelper.getDefault(mContext).compressToFile(new File(idUrl));
                                    }
                                    if (!StringUtils.isEmpty(licenseUrl) && !licenseUrl.contains("http")) {
                                        licenseFile = CompressHelper.getDefault(mContext).compressToFile(new File(licenseUrl));
                                    }


                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    // The dealer's id makes submit skip the field checks and call
                                    // the update request.
                                    bundle.putString("id", String.valueOf(mDealerDetailBean.getId()));
                                    bundle.putString("mid", mLoginBean.getId());
                                    bundle.putString("name", certificationDealerShopnameEdit.getText().toString().trim());
                                    bundle.putString("realName", certificationDealerNameEdit.getText().toString().trim());
                                    bundle.putString("idNumber", certificationDealerCardNumberEdit.getText().toString().trim());
                                    bundle.putString("province", addressBean.getProvince());
                                    bundle.putString("city", addressBean.getCity());
                                    bundle.putString("area", addressBean.getDistrict());
                                    bundle.putString("town", "");
                                    bundle.putString("village", "");
                                    bundle.putString("addr", addressBean.getAddressStr());
                                    bundle.putString("lng", String.valueOf(addressBean.getLongitude()));
                                    bundle.putString("lat", String.valueOf(addressBean.getLatitude()));
                                    message.what = 1;
                                    message.setData(bundle);
                                    mMyHandler.sendMessage(message);
                                }
                            });
                            mMyHandler.sendEmptyMessage(0);
                            thread.start();
                        }
                    }
                    break;
        }

    }

    /**
     * Entry point for both flows, called directly and from MyHandler. An empty id means a new
     * certification. The fields are checked in order, and the first failure shows a toast and
     * stops. The address fails only when province, city and area are all empty, and a missing
     * license file blocks the request while a missing ID file does not. A non-empty id sends the
     * update with no checks, passing along null files as they are.
     */
    public void submit(String id, String mid, String name, String realName, String idNumber
            , String province, String cityStr, String areaStr, String town, String village, String addrStr, String longitude, String latitude, File mIdFile, File mLicenseFile) {
        if (StringUtils.isEmpty(id)) {
            if (StringUtils.isEmpty(name)) {
                showShortToast("店名不能为空");
            } else if (StringUtils.isEmpty(realName)) {
                showShortToast("姓名不能为空");
            } else if (StringUtils.isEmpty(idNumber)) {
                showShortToast("身份证号不能为空");
            } else if (StringUtils.isEmpty(province) && StringUtils.isEmpty(cityStr) && StringUtils.isEmpty(areaStr)) {
                showShortToast("地址不能为空");
            } else if (mLicenseFile == null) {
                showShortToast("营业执照不能为空");
            } else {
                mPresenter.distributorCertification(mid, name, realName, idNumber, province, cityStr
                        , areaStr, town, village, addrStr, longitude, latitude, mIdFile, mLicenseFile);
            }
        } else {
            mPresenter.distributorCertificationUpdate(id, mid, name, realName, idNumber, province, cityStr
                    , areaStr, town, village, addrStr, longitude, latitude, mIdFile, mLicenseFile);
        }
    }


    @Override
    public void showLoading(String showText) {
        startProgressDialog(showText);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Empty callbacks in this group need no action on this screen; the failure callbacks still
     * show their message.
     */
    @Override
    public void CertificationFacilitatorSuccess() {

    }

    /**
     * Success shows a toast and ends the screen with the exit animation.
     */
    @Override
    public void CertificationDealerSuccess() {
        showShortToast("提交成功");
        finish();
        fininshActivityAnim();
    }

    @Override
    public void servicerDetailSuccess(ServicerDetailBean servicerDetailBean) {

    }

    @Override
    public void servicerDetailFail(String msg) {
        showShortToast(msg);
    }

    @Override
    public void dealerDetailSuccess(DealerDetailBean dealerDetailBean) {

    }

    @Override
    public void dealerDetailFail(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getAllCutServiceSuccess(List<CutServiceBean> cutServiceBeans) {

    }

    /**
     * Must differ from the photo request codes 1 and 2, since all three results arrive in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_DELIVERY_ADDRESS = 3;//收货地址的请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // The picker allows a single image, so only the first entry is used; an empty list
                // keeps the previous path.
                if (result.size() > 0) {
                    idUrl = result.get(0).getPath();
                    GlideUtil.loadImg(mContext, idUrl, certificationDealerIdentityCardImg, R.mipmap.add_photo);
                }
            }
            if (requestCode == 2) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result.size() > 0) {
                    licenseUrl = result.get(0).getPath();

                    GlideUtil.loadImg(mContext, licenseUrl, certificationDealerBusinessLicenseImg, R.mipmap.add_photo);
                }
            }
            if (requestCode == REQUEST_CODE_DELIVERY_ADDRESS) {
                // Overwrites any earlier address. If the extra is absent, addressBean becomes null
                // and submit is refused until another address is picked.
                addressBean = data.getParcelableExtra("result_address");
                if (addressBean != null) {
                    certificationDealerAddress.setText(addressBean.getAddressStr());
                }
            }
        }
    }

    /**
     * Opens the gallery for exactly one image (minimum and maximum 1), with preview and no
     * cropping; the result returns to onActivityResult under the given code.
     */
    private void selectPicture(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .enableCrop(false)
                .forResult(requestCode);
    }

    /**
     * Reads the activity through a WeakReference and ignores a message once that reference is
     * cleared. what 0 shows the compressing progress dialog. what 1 hides it and passes the
     * bundled form values and the activity's compressed files to submit.
     */
    class MyHandler extends Handler {
        private WeakReference<CertificationDealerActivity> activityWeakReference;

        MyHandler(CertificationDealerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if (activityWeakReference.get() != null) {
                if (type == 0) {
                    activityWeakReference.get().showLoading("正在压缩图片");
                } else if (type == 1) {
                    activityWeakReference.get().stopLoading();
                    Bundle data = msg.getData();
                    String id = data.getString("id");
                    String mid = data.getString("mid");
                    String name = data.getString("name");
                    String realName = data.getString("realName");
                    String idNumber = data.getString("idNumber");
                    String province = data.getString("province");
                    String city = data.getString("city");
                    String area = data.getString("area");
                    String town = data.getString("town");
                    String village = data.getString("village");
                    String addr = data.getString("addr");
                    String lng = data.getString("lng");
                    String lat = data.getString("lat");

                    // The files come from the activity's fields, not the Bundle; the worker thread
                    // set them before sending this message.
                    activityWeakReference.get().submit(id, mid, name, realName, idNumber
                            , province, city, area, town, village, addr, lng, lat, activityWeakReference.get().idFile, activityWeakReference.get().licenseFile);
                }

            }
        }
    }
}
