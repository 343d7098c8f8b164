/*
 * Lets the user pick a place as province, city, district, town and village from lists the
 * presenter loads, or use the device's current location, then returns it to the caller. The
 * starting list comes from getlocalAreas after the first location fix. Each list tap asks
 * getChildAreas for the next level, and getChildAreasSuccess moves index along with the new list.
 * A confirm tap sets flag, builds one address string and geocodes it with the Baidu GeoCoder. The
 * geocode listener then reads flag, selectAddressFlag, index and the select_/location_ fields, and
 * either stores forecast preferences or sets an activity result before finishing.
 * selectAddressFlag comes from the "select_address_flag" extra and decides how deep the lists go,
 * when the confirm button shows and which extras go back.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.fcpermission.FcPermissions;
import com.jiarui.base.fcpermission.impl.FcPermissionsCallbacks;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;
import com.norvovel.android.tuba40.allFragment.machineForecast.MachineForecastFragment;
import com.norvovel.android.tuba40.bean.TBLocation;
import com.norvovel.android.tuba40.flavor.FlavorUtils;
import com.norvovel.android.tuba40.utils.LocationUtil;
import com.norvovel.android.tuba40.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceNewActivity extends BaseActivity<SelectProvinceNewPresenter> implements SelectProvinceNewView, FcPermissionsCallbacks {

    /**
     * Views bound by ButterKnife from act_select_province_new. act_select_address_text shows the
     * path picked so far, and act_select_address_location shows the located address and also
     * serves as the button that confirms it.
     */
    @BindView(R.id.act_select_now_address_tv)
    TextView act_select_now_address_tv;
    @BindView(R.id.act_select_address_text)
    TextView act_select_address_text;
    @BindView(R.id.act_select_address_switch)
    TextView act_select_address_switch;
    @BindView(R.id.act_select_address_location)
    TextView act_select_address_location;
    @BindView(R.id.act_select_address_lv)
    ListView act_select_address_lv;
    @BindView(R.id.act_select_address_title)
    TextView act_select_address_title;
    @BindView(R.id.act_select_address_layout)
    LinearLayout act_select_address_layout;
    /**
     * Backs mCommonAdapter. Both success callbacks clear and refill it, and the tap handler reads
     * the tapped row from it by position, so it must hold the list currently on screen.
     */
    private List<AreaBean.AreasBean> mLvLists;
    private CommonAdapter<AreaBean.AreasBean> mCommonAdapter;
    private String select_address;
    /**
     * Province without "省", then city and district, joined with no separator. It stays null until
     * the first fix succeeds, and the location tap uses its emptiness to choose between restarting
     * location and confirming.
     */
    private String location_address;
    /**
     * Created on the first confirm and reused for later confirms, with its listener attached once;
     * released in onDestroy.
     */
    private GeoCoder mGeoCoder;
    /**
     * Filled from each successful fix; location_lat and location_lng hold the numbers as text
     * because they are joined with "".
     */
    private String location_province;
    private String location_city;
    private String location_district;
    private String location_town;
    private String location_lat;
    private String location_lng;
    /**
     * Created only after permission request 1 is granted, so null here means the location tap must
     * ask for permission again.
     */
    private LocationUtil mLocationUtil;
    /**
     * The bundle_ fields are read from the extras only for forecast_order_address_yes and
     * choose_village; under other flags they stay null.
     */
    private String bundle_aid;
    private String bundle_level;
    private String bundle_province;
    private String bundle_city;
    private String bundle_area;
    private String bundle_town;
    private final String bundle_village = "";
    /**
     * Entry mode from the "select_address_flag" extra. Most branches compare it with fixed strings
     * such as "add_farmer" or "home_forecast", and any value not named falls to the default cases.
     */
    private String selectAddressFlag;

    private final String PROVINCE = "province";
    private final String CITY = "city";
    private final String DISTRICT = "district";
    /**
     * The tap handler also uses 4, meaning a village list is shown, and 5, meaning a village has
     * been tapped. For example, a province tap at 0 requests cities, and getChildAreasSuccess then
     * sets 1, so the next tap is handled as a city.
     */
    private int index = 0;//当前lv要展示的列表 0:省 1:市 2:区 3:镇
    private String select_province;
    private String select_city;
    private String select_district;
    /**
     * Town and village start as "" so that joining the address in geocodeAndReturn adds nothing
     * when no town or village has been picked.
     */
    private String select_town = "";
    private String select_id;
    private String select_level;
    private String select_village = "";

    /**
     * Set just before geocodeAndReturn and read again in the asynchronous geocode listener, so its
     * value when the result arrives decides which branch runs.
     */
    private int flag = 0;//0:选择区域，1:选择定位
    /**
     * Set true after the nationwide province request and cleared by any list tap.
     * getChildAreasSuccess checks it to decide whether to reset or advance index.
     */
    private boolean isNationwide = false;
    private boolean isLocationSuc = true; //区分是定位过来的数据还是获取全国的数据
    /**
     * True for the "key_from_write_work_info" extra or the service_station_apply flag; it only
     * matters when FlavorUtils.isGuiGangBuild() is true.
     */
    private boolean isLimitArea = false;   // 是否限制区域

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its SelectProvinceNewView, and its responses arrive
        // in the success, loading and error methods below.
        mPresenter = new SelectProvinceNewPresenter(this);
    }

    @Override
    public void initView() {
        // When there are no extras, every field keeps its default.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The extra's default is false, so a caller that doesn't pass it gets no area limit
            // unless the flag below is service_station_apply.
            isLimitArea = bundle.getBoolean("key_from_write_work_info", false);

            selectAddressFlag = bundle.getString("select_address_flag");
            // 服务站申请也限制区域
            isLimitArea = isLimitArea || StringUtils.equals(selectAddressFlag, "service_station_apply") ;
            // 选地块带过来的
            if (selectAddressFlag.equals("forecast_order_address_yes")) {
                // Plot entry: the now-address row and the location button are hidden, so a located
                // address can't be confirmed here; the area always comes from the extras.
                act_select_now_address_tv.setVisibility(View.GONE);
                act_select_address_location.setVisibility(View.GONE);
                bundle_aid = bundle.getString("bundle_aid");
                bundle_level = bundle.getString("bundle_level");
                bundle_province = bundle.getString("bundle_province");
                bundle_city = bundle.getString("bundle_city");
                bundle_area = bundle.getString("bundle_area");
                bundle_town = bundle.getString("bundle_town");
                Log.e("initView", "-bundle_aid: " + bundle_aid + "-bundle_level: " + bundle_level);
                // With both plot id and level, the screen starts at village level. Index 4 is set
                // before any list loads, and the location callback then requests the plot's
                // children. Without them, the location callback loads the town list of the passed
                // area.
                if (StringUtils.isNotEmpty(bundle_aid) && StringUtils.isNotEmpty(bundle_level)) {
                    select_town = bundle_town;

                    index = 4;
                    act_select_address_switch.setVisibility(View.GONE);
                } else {
                    act_select_address_switch.setVisibility(View.GONE);
                }
                // Seeds the picked path from the plot so the result and header use the plot's
                // province, city and district.
                select_province = bundle_province;
                select_city = bundle_city;
                select_district = bundle_area;

                act_select_address_text.setText(bundle_province + "　" + bundle_city + "　"
                        + bundle_area + "　" + bundle_town);

            } else if (TextUtils.equals(selectAddressFlag, "choose_village")) {//选择村的入口，只能选择村
                act_select_address_switch.setVisibility(View.GONE);

                // choose_village: the caller passes a full path down to the town, and only a
                // village is left to pick. The location fix then loads that town's villages with
                // level "5".
                bundle_level = bundle.getString("bundle_level");
                bundle_province = bundle.getString("bundle_province");
                bundle_city = bundle.getString("bundle_city");
                bundle_area = bundle.getString("bundle_area");
                bundle_town = bundle.getString("bundle_town");

                select_province = bundle_province;
                select_city = bundle_city;
                select_district = bundle_area;
                select_town = bundle_town;
                select_level = bundle_level;

                act_select_address_text.setText(bundle_province + "　" + bundle_city + "　"
                        + bundle_area + "　" + bundle_town);
            }

        }

        // tv_title and tv_right are not declared in this class; tv_right is the confirm button and
        // stays hidden until a level that may be confirmed is reached.
        setTitle();
        tv_title.setText("选择地址");
        tv_right.setText("确定");
        tv_right.setVisibility(View.GONE);
        act_select_address_text.setText("选择地址");


        // Must run before any area response arrives, because both success callbacks write into
        // mLvLists and mCommonAdapter.
        initListView();

        // Location starts only from onPermissionsGranted, so without a grant the list stays empty
        // until the user taps the nationwide button.
        initPermissionChecker();


    }

    private void initPermissionChecker() {
        // Request code 1 is the code onPermissionsGranted checks before it starts location.
        FcPermissions.requestPermissions(this, getString(R.string.receive_fc),
                1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to FcPermissions together with this activity, which implements
        // FcPermissionsCallbacks.
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Substring test on both names, false when either is empty. For example "广西壮族自治区" with "贵港市"
     * passes, and a province of "广西" with another city fails.
     */
    private boolean isGuiGang(String provinceStr, String cityStr) {

        return !StringUtils.isEmpty(provinceStr)
                && !StringUtils.isEmpty(cityStr)
                && provinceStr.contains("广西")
                && cityStr.contains("贵港");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any other request code is ignored, so no location helper is made.
        if (requestCode == 1) {
            // Each startLocation call yields one fix handled here, because the listener stops
            // location at once on success or failure.
            mLocationUtil = new LocationUtil(this, new LocationUtil.OnLocationListener() {
                @Override
                public void onSuccess(TBLocation bdLocation) {

                    //  获取到自己对应的信息

                    mLocationUtil.stopLocation();//定位成功后立即停止定位
                    // Removes "省" so the province matches the short form sent to the presenter and
                    // tested by isGuiGang, e.g. "山东省" becomes "山东".
                    location_province = bdLocation.getProvince().replace("省", "");
                    location_city = bdLocation.getCity();
                    location_district = bdLocation.getDistrict();
                    location_town = bdLocation.getStreet();
                    // Once this is non-empty, the location tap confirms instead of locating again.
                    location_address = location_province + location_city + location_district;
                    location_lat = bdLocation.getLatitude() + "";
                    location_lng = bdLocation.getLongitude() + "";
                    // Only the first fix loads the list. getlocalAreasSuccess clears
                    // isLocationSuc, so a later fix only refreshes the location label. The
                    // location button sets it true again when there is no address yet.
                    if (isLocationSuc) {
                        // The last argument is the level code sent to the presenter.
                        // home_forecast, machine_directory, farmer_directory and unknown flags
                        // send "3"; add_farmer and pulish_forecast send "4". getlocalAreasSuccess
                        // sets index to match the list each one returns.
                        switch (selectAddressFlag) {
                            case "home_forecast"://查询天气 选择省市区县
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "3");
                                break;
                            case "add_farmer"://添加农户 选择地址
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "4");
                                break;
                            case "machine_directory"://农机目录 选择省市区县
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "3");
                                break;
                            case "farmer_directory"://农户目录 选择省市区县
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "3");
                                break;
                            case "pulish_forecast"://发布预测选择地址
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "4");
                                break;
                            case "choose_village":
                                // The fix only triggers the load here; the request uses the town
                                // passed by the caller, not the device location.
                                mPresenter.getlocalAreas(bundle_province, bundle_city, bundle_area, bundle_town, "5");
                                break;

                            case "forecast_order_address_yes":
                                if (StringUtils.isNotEmpty(bundle_aid) && StringUtils.isNotEmpty(bundle_level)) {
                                    // This goes to getChildAreas, not getlocalAreas, so
                                    // getlocalAreasSuccess does not run, isLocationSuc stays true
                                    // and a later fix sends the request again.
                                    // getChildAreasSuccess has no case for 4, so index stays 4 for
                                    // the village list.
                                    mPresenter.getChildAreas(bundle_aid, bundle_level);
                                    index = 4;
                                } else {
                                    mPresenter.getlocalAreas(bundle_province, bundle_city, bundle_area, "4");
                                }
                                break;
                            default:
                                mPresenter.getlocalAreas(location_province, location_city, location_district, "3");
                                break;
                        }
                    } else {
                        Log.e("onSuccess", isLocationSuc + "");
                    }
                    // The null check lets a late fix arrive without touching a view that is no
                    // longer bound.
                    if (act_select_address_location != null)
                        act_select_address_location.setText(location_address);

                }

                @Override
                public void onError() {
                    mLocationUtil.stopLocation();//定位失败后立即停止定位

                    // location_address keeps its old value, so if no fix has succeeded the next
                    // location tap starts locating again.
                    act_select_address_location.setText("定位失败");
                }
            });
            // The label shows progress before the fix, and the listener then replaces it with the
            // address or a failure text.
            act_select_address_location.setText("定位中...");

            mLocationUtil.startLocation();


        }

    }

    /**
     * Passes the denied permissions to FcPermissions with a prompt and the settings and cancel
     * labels; mLocationUtil stays null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被拒绝
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.prompt_we_need_ps),
                R.string.setting, R.string.cancle, perms);
    }

    /**
     * Rows show only the area name; the id is read from mLvLists when a row is tapped.
     */
    private void initListView() {
        mLvLists = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<AreaBean.AreasBean>(mContext, mLvLists, R.layout.act_select_province_item) {
            @Override
            public void convert(ViewHolder holder, AreaBean.AreasBean item) {
                holder.setText(R.id.act_select_address_item_title, item.getName());
            }

        };
        act_select_address_lv.setAdapter(mCommonAdapter);

        // Acts on the level in index when the tap happens. It records the tapped name, may request
        // the next level and sets which buttons show; the level itself moves only in
        // getChildAreasSuccess.
        act_select_address_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap after the nationwide reset must advance index, not reset it again, so the
                // flag is cleared here.
                isNationwide = false;
                String areaId = mLvLists.get(position).getId();
                String areaName = mLvLists.get(position).getName();
                // Province tapped: the request carries level "1" and the response sets index to 1.
                // Confirming stays hidden at this level.
                if (index == 0) {
                    mPresenter.getChildAreas(areaId, "1");
                    act_select_address_title.setText("选择省份");
                    tv_right.setVisibility(View.GONE);
                    select_province = areaName;
                    act_select_address_text.setText(select_province);
                } else if (index == 1) {
                    mPresenter.getChildAreas(areaId, "2");
                    act_select_address_title.setText("选择城市");
                    // Confirm stays hidden for these flags because they need a deeper pick; other
                    // flags may confirm at city level.
                    if (selectAddressFlag.equals("add_farmer") || selectAddressFlag.equals("home_forecast")
                            || selectAddressFlag.equals("pulish_forecast")
                            || selectAddressFlag.equals("service_station_apply")
                            || selectAddressFlag.equals("choose_type")
                            || selectAddressFlag.equals("village_authentication")) {
                        tv_right.setVisibility(View.GONE);
                    } else if (selectAddressFlag.equals("forecast_order_address_yes")) {
                        tv_right.setVisibility(View.GONE);
                        act_select_address_switch.setVisibility(View.GONE);
                    } else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                    select_city = areaName;
                    act_select_address_text.setText(select_province + "　" + select_city);

                } else if (index == 2) {

                    // District tapped. Flags that need a town request the town list; home_forecast
                    // does too but may confirm now; choose_area and the default stop here without
                    // a request.
                    if (selectAddressFlag.equals("add_farmer") || selectAddressFlag.equals("pulish_forecast")
                            || selectAddressFlag.equals("forecast_order_address_no")
                            || selectAddressFlag.equals("village_authentication")
                            || selectAddressFlag.equals("choose_type")) {
                        tv_right.setVisibility(View.GONE);
                        mPresenter.getChildAreas(areaId, "3");
                        act_select_address_title.setText("选择县区");
                        select_district = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district);

                    } else if (selectAddressFlag.equals("forecast_order_address_yes")) {
                        tv_right.setVisibility(View.GONE);
                        mPresenter.getChildAreas(areaId, "3");
                        act_select_address_title.setText("选择县区");
                        select_district = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district);
                        act_select_address_switch.setVisibility(View.GONE);//县区 不显示切换Btn
                    } else if (selectAddressFlag.equals("home_forecast")) {
                        tv_right.setVisibility(View.VISIBLE);

                        mPresenter.getChildAreas(areaId, "3");
                        act_select_address_title.setText("选择县区");
                        select_district = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district);
                    } else if ("choose_area".equals(selectAddressFlag)) {
                        // choose_area sends no request, so index stays 2 and a later tap on the
                        // same list replaces the district.
                        tv_right.setVisibility(View.VISIBLE);
                        select_district = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district);
                    } else {
                        // Default flags such as machine_directory hide the list layout; the
                        // district is the last level and only confirm is left.
                        tv_right.setVisibility(View.VISIBLE);
                        act_select_address_layout.setVisibility(View.GONE);
                        select_district = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district);
                    }

                } else if (index == 3) {
                    // Town tapped. Flags that need a village request the village list; others end
                    // here.
                    if (selectAddressFlag.equals("add_farmer")) {
                        tv_right.setVisibility(View.VISIBLE);
                        mPresenter.getChildAreas(areaId, "4");
                        act_select_address_title.setText("选择乡镇");
                        select_town = areaName;
                        select_id = areaId;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district + "　" + select_town);
                    } else if (selectAddressFlag.equals("forecast_order_address_no") || selectAddressFlag.equals("village_authentication")) {
                        // When the caller passed a plot, any town other than the plot's town is
                        // refused with a toast, and the return leaves the picked path unchanged.
                        if ((StringUtils.isNotEmpty(bundle_aid) || StringUtils.isNotEmpty(bundle_level))
                                && !areaName.equals(bundle_town)) {
                            showShortToast("请选择" + bundle_town + ",已选地块所属乡村!");
                            return;
                        }
                        tv_right.setVisibility(View.GONE);
                        mPresenter.getChildAreas(areaId, "4");
                        act_select_address_title.setText("选择乡镇");
                        select_town = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　"
                                + select_district + "　" + select_town);
                    } else if (selectAddressFlag.equals("forecast_order_address_yes")) {
                        if ((StringUtils.isNotEmpty(bundle_aid) || StringUtils.isNotEmpty(bundle_level))
                                && !areaName.equals(bundle_town)) {
                            showShortToast("请选择" + bundle_town + ",已选地块所属乡村!");
                            return;
                        }
                        tv_right.setVisibility(View.GONE);
                        mPresenter.getChildAreas(areaId, "4");
                        act_select_address_title.setText("选择乡镇");
                        select_town = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　"
                                + select_district + "　" + select_town);
                        // Showing the switch again lets the nationwide button reload the plot's
                        // town list, since that button only acts while the switch is visible.
                        act_select_address_switch.setVisibility(View.VISIBLE);
                    } else if (selectAddressFlag.equals("home_forecast")) {
                        tv_right.setVisibility(View.VISIBLE);

                        // For home_forecast a town tap requests with level "4", so index moves to 4
                        // and the town is saved with the area.
                        mPresenter.getChildAreas(areaId, "4");
                        act_select_address_title.setText("选择乡镇");
                        select_town = areaName;
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district + "　" + select_town);
                    } else {
                        // For flags such as pulish_forecast and choose_type the town ends the
                        // path. Its id and level "4" are kept for the pulish_forecast result.
                        tv_right.setVisibility(View.VISIBLE);
                        act_select_address_layout.setVisibility(View.GONE);
                        select_town = areaName;
                        select_id = areaId;
                        select_level = "4";
                        act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district + "　" + select_town);
                    }

                } else if (index == 4) {
                    // Village tapped: index is set to 5 here without a request, so the list stays
                    // as it is. Taps at 5 are handled only for choose_village, so under other
                    // flags a second village tap changes nothing.
                    act_select_address_switch.setVisibility(View.VISIBLE);
                    index = 5;
                    select_id = areaId;
                    tv_right.setVisibility(View.VISIBLE);
                    act_select_address_layout.setVisibility(View.GONE);
                    act_select_address_title.setText("选择乡村");
                    select_village = areaName;
                    act_select_address_text.setText(select_province + "　" + select_city + "　" + select_district + "　" + select_town + "　" + select_village);
                    Log.e("act_select_address_text", select_province + "　" + select_city + "　" + select_district + "　" + select_town + "　" + select_village);

                } else if (index == 5) {
                    // choose_village may tap again to replace the village; the header uses the
                    // caller's path, not the select_ fields.
                    if (TextUtils.equals(selectAddressFlag, "choose_village")) {
                        tv_right.setVisibility(View.VISIBLE);
                        select_village = areaName;
                        act_select_address_text.setText(bundle_province + "　" + bundle_city + "　" + bundle_area + "　" + bundle_town + "　" + select_village);
                    }
                }
            }
        });
    }

    /**
     * Progress and error calls from the presenter map onto the base activity's dialog and toast.
     */
    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Either helper may be null: the geocoder exists only after a confirm, and the location
        // helper only after a grant.
        super.onDestroy();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
    }

    /**
     * Response to a getlocalAreas request. It sets index to one below the level of the list
     * received, so the next tap is read correctly. For example, add_farmer requests "4" and gets
     * towns, so index becomes 3; the default requests "3" and gets districts, so index becomes 2.
     */
    @Override
    public void getlocalAreasSuccess(AreaBean areaBean) {
        // Clearing this stops later fixes from reloading the list and wiping taps the user has
        // made.
        isLocationSuc = false;
        // The path starts from the located area, so confirming without further taps returns those
        // names.
        select_province = location_province;
        select_city = location_city;
        select_district = location_district;
        switch (selectAddressFlag) {
            case "add_farmer":
                act_select_address_text.setText(location_province + "　" + location_city + "　" + location_district);
                index = 3;
                break;
            case "forecast_order_address_yes":
                act_select_address_text.setText(bundle_province + "　" + bundle_city + "　" + bundle_area);
                index = 3;
                break;
            case "choose_village":
                // choose_village shows the caller's town and sets index 5, so its taps only pick
                // the village.
                act_select_address_text.setText(bundle_province + "　" + bundle_city + "　" + bundle_area + "　" + bundle_town);
                index = 5;
                break;
            case "pulish_forecast":
                act_select_address_text.setText(location_province + "　" + location_city + "　" + location_district);
                index = 3;
                break;
            default:
                act_select_address_text.setText(location_province + "　" + location_city);
                index = 2;
                break;
        }

        // Replaces the list in place, because the adapter holds mLvLists itself; the selection
        // call scrolls back to the first row.
        mLvLists.clear();
        mLvLists.addAll(areaBean.getAreas());
        mCommonAdapter.notifyDataSetChanged();
        act_select_address_lv.setSelection(0);

        // Here the limit only warns. Confirming a located address is blocked in onClick under the
        // same condition on the located province and city.
        if (isLimitArea && FlavorUtils.isGuiGangBuild() && !isGuiGang(select_province, select_city)) {
            showShortToast("贵港农机App只能进行贵港区域的作业检测");
        }
    }


    /**
     * Advances the level only when a response arrives, so the list and index change together. A
     * tap made before the response acts on the old level. After a nationwide request isNationwide
     * resets to 0 (provinces). Index 4 has no case, so it stays 4 when village lists load.
     */
    @Override
    public void getChildAreasSuccess(AreaBean areaBean) {
        if (isNationwide) {//查看全国
            index = 0;
        } else {
            switch (index) {
                case 3://查看乡镇
                    index = 4;
                    break;
                case 2://查看县
                    index = 3;
                    break;
                case 1://查看城市
                    index = 2;
                    break;
                case 0://查看省份
                    index = 1;
                    break;
            }
        }

        // Same refill as in getlocalAreasSuccess, run after index has moved so that taps on the
        // new rows use the new level.
        mLvLists.clear();
        mLvLists.addAll(areaBean.getAreas());
        mCommonAdapter.notifyDataSetChanged();
        act_select_address_lv.setSelection(0);
    }


    /**
     * Three entry points: the nationwide button, the location label and the confirm button. Only
     * the last two reach geocodeAndReturn.
     */
    @OnClick({R.id.act_select_address_select, R.id.act_select_address_location, R.id.tv_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.act_select_address_select://查询全国
                // A village-only pick may not leave the caller's town, so the nationwide button
                // does nothing.
                if (TextUtils.equals(selectAddressFlag, "choose_village")) {
                    return;
                }
                if (selectAddressFlag.equals("forecast_order_address_no")) {
                    // 不允许切换
                } else if (selectAddressFlag.equals("forecast_order_address_yes")) {
                    // The switch is visible only after a town tap, so this reload runs only once a
                    // town has been picked, and only when no plot id or level was passed.
                    // getlocalAreasSuccess then sets index to 3 for the town list.
                    if (act_select_address_switch.getVisibility() == View.VISIBLE) {
                        if (StringUtils.isEmpty(bundle_aid)
                                || StringUtils.isEmpty(bundle_level)) {
                            tv_right.setVisibility(View.GONE);
                            act_select_address_layout.setVisibility(View.VISIBLE);
                            act_select_address_title.setText("选择乡镇");
                            // The town and village are cleared so the previous pick doesn't stay
                            // in the address while a new town is chosen.
                            select_town = "";
                            select_village = "";
                            mPresenter.getlocalAreas(bundle_province, bundle_city, bundle_area, "4");
                            act_select_address_switch.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // Other flags restart from the province list, with confirm hidden until a
                    // level that allows it.
                    act_select_address_layout.setVisibility(View.VISIBLE);
                    act_select_address_title.setText("选择省份");
                    select_address = "";
                    tv_right.setVisibility(View.GONE);
                    act_select_address_text.setText("全国");
                    // Id "0" with level "0" requests the province list. isNationwide makes its
                    // response reset index to 0.
                    mPresenter.getChildAreas("0", "0");
                    isNationwide = true;
                }
                break;
            case R.id.act_select_address_location://定位
                // An empty location_address means no fix has arrived yet, so the tap restarts
                // location instead of confirming. Without the helper location was not granted, so
                // the tap asks again; a grant creates the helper and starts the fix.
                if (StringUtils.isEmpty(location_address)) {
                    isLocationSuc = true;
                    if (mLocationUtil == null) {
                        initPermissionChecker();
                        break;
                    }
                    act_select_address_location.setText("定位中...");
                    mLocationUtil.startLocation();
                } else {
                    // 判断是否限制区域
                    if (isLimitArea && FlavorUtils.isGuiGangBuild() && !isGuiGang(location_province, location_city)) {
                        showShortToast("贵港农机App只能进行贵港区域的作业检测");
                        break;
                    } else if (selectAddressFlag.equals("add_farmer")
                            || selectAddressFlag.equals("forecast_order_address_yes")
                            || selectAddressFlag.equals("forecast_order_address_no")
                            || selectAddressFlag.equals("village_authentication")) {

                        // These flags need a town and a village before a located address can be
                        // returned. pulish_forecast and choose_type, whose list ends at the town,
                        // need only a town.
                        if (StringUtils.isEmpty(select_town)) {
                            showShortToast("请选择乡镇地址");
                            break;
                        }
                        if (StringUtils.isEmpty(select_village)) {
                            showShortToast("请选择乡村地址");
                            break;
                        }
                    } else if (selectAddressFlag.equals("pulish_forecast") || selectAddressFlag.equals("choose_type")) {
                        if (StringUtils.isEmpty(select_town)) {
                            showShortToast("请选择乡镇地址");
                            break;
                        }
                    }
                    // Selects the location branch in geocodeAndReturn and in the geocode listener.
                    flag = 1;
                    geocodeAndReturn();
                }
                break;
            case R.id.tv_right:
                // Confirms the picked path: flag 0 makes geocodeAndReturn and the listener use the
                // select_ fields.
                flag = 0;
                geocodeAndReturn();
                break;
        }
    }

    /**
     * Builds one address string from the current state and geocodes it asynchronously; the
     * listener then reads the same fields to build the result, so they must not change until it
     * finishes. For example, "广西" + "贵港市" + "港北区" + "" + "" gives "广西贵港市港北区".
     */
    private void geocodeAndReturn() {
        String address_all = null;
        // forecast_order_address_yes ignores flag and always uses the caller's area with the
        // picked town and village.
        if (selectAddressFlag.equals("forecast_order_address_yes")) {
            address_all = bundle_province + bundle_city + bundle_area
                    + select_town
                    + select_village;
        } else if (flag == 0) {
            address_all = select_province + select_city + select_district
                    + select_town
                    + select_village;
        } else if (flag == 1) {
            // The located address plus any town and village picked from the lists loaded for it.
            address_all = location_address
                    + select_town
                    + select_village;
        }


        // With no address text there is no request and no progress dialog, only a toast.
        if (address_all != null && address_all.length() > 0) {
            // The listener is attached once, and every later confirm reuses it, so it must read
            // state from the fields rather than capture it.
            if (mGeoCoder == null) {
                mGeoCoder = GeoCoder.newInstance();
                mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        // Only a successful geocode leads to a result and finish; otherwise the
                        // screen stays open with a toast.
                        if (SearchResult.ERRORNO.NO_ERROR.equals(geoCodeResult.error)) {
                            if (flag == 0) {
                                // home_forecast returns nothing through an Intent; it writes the
                                // forecast keys to preferences and notifies the forecast fragment
                                // through its static instance.
                                if ("home_forecast".equals(selectAddressFlag)) {
                                    if (StringUtils.isEmpty(select_province)) {
                                        showShortToast("请重新选择省份");
                                        return;
                                    }
                                    if (StringUtils.isEmpty(select_city)) {
                                        showShortToast("请重新选择城市");
                                        return;
                                    }
                                    if (StringUtils.isEmpty(select_district)) {
                                        showShortToast("请重新选择区县");
                                        return;
                                    }
                                    // How deep the saved forecast area goes follows index at
                                    // confirm time; levels below it are stored as "" so an earlier
                                    // deeper pick is cleared. A village tapped (index 5) saves down
                                    // to the town, as index 4 does.
                                    if (index == 1) {
                                        Log.e("ee", "所选省份=======" + select_province);
                                        PreferencesUtil.put(mContext, "home_forecast_province", select_province);
                                        PreferencesUtil.put(mContext, "home_forecast_city", "");
                                        PreferencesUtil.put(mContext, "home_forecast_district", "");
                                        PreferencesUtil.put(mContext, "home_forecast_town", "");
                                    } else if (index == 2) {
                                        Log.e("ee", "所选城市=======" + select_city);
                                        PreferencesUtil.put(mContext, "home_forecast_province", select_province);
                                        PreferencesUtil.put(mContext, "home_forecast_city", select_city);
                                        PreferencesUtil.put(mContext, "home_forecast_district", "");
                                        PreferencesUtil.put(mContext, "home_forecast_town", "");
                                    } else if (index == 3) {
                                        PreferencesUtil.put(mContext, "home_forecast_province", select_province);
                                        PreferencesUtil.put(mContext, "home_forecast_city", select_city);
                                        PreferencesUtil.put(mContext, "home_forecast_district", select_district);
                                        PreferencesUtil.put(mContext, "home_forecast_town", "");
                                    } else if (index == 4 || index == 5) {
                                        PreferencesUtil.put(mContext, "home_forecast_province", select_province);
                                        PreferencesUtil.put(mContext, "home_forecast_city", select_city);
                                        PreferencesUtil.put(mContext, "home_forecast_district", select_district);
                                        PreferencesUtil.put(mContext, "home_forecast_town", select_town);
                                    }
                                    // The stored coordinates are the geocode result's, the place of
                                    // the picked area.
                                    PreferencesUtil.put(mContext, "home_forecast_lat", geoCodeResult.getLocation().latitude + "");
                                    PreferencesUtil.put(mContext, "home_forecast_lng", geoCodeResult.getLocation().longitude + "");

                                    // Called on a static field of MachineForecastFragment; this
                                    // line assumes that field is set.
                                    MachineForecastFragment.machineForecastFragment.isSetAreaTrue();
                                } else if ("machine_directory".equals(selectAddressFlag)) {
                                    // The other flags return RESULT_OK with extras under fixed key
                                    // names; renaming a key changes what the caller receives under
                                    // that name.
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("add_farmer".equals(selectAddressFlag)) {//添加农户
                                    Intent data = new Intent();
                                    // select_id is the tapped town's id at index 3 and is replaced
                                    // by the village's id at index 4.
                                    data.putExtra("selectedIds", select_id);
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("choose_type".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("selectedIds", select_id);
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);

                                } else if ("choose_village".equals(selectAddressFlag)) {
                                    // choose_village returns only the village name, because the
                                    // caller already has the rest of the path.
                                    Intent data = new Intent();
                                    data.putExtra("pick_village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("farmer_directory".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("pulish_forecast".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    // For pulish_forecast the town tap falls into the last branch,
                                    // which sets select_id to the town id and select_level to "4".
                                    data.putExtra("aid", select_id);
                                    data.putExtra("level", select_level);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("forecast_order_address_yes".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", bundle_province);
                                    data.putExtra("city", bundle_city);
                                    data.putExtra("area", bundle_area);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("forecast_order_address_no".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("service_station_apply".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);

                                } else if ("village_authentication".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("choose_area".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("selectedIds", select_id);
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                }
                            } else if (flag == 1) {//如果是定位
                                if ("home_forecast".equals(selectAddressFlag)) {
                                    // Unlike the picked path, the stored coordinates here are the
                                    // device fix, not the geocode result.
                                    PreferencesUtil.put(mContext, "home_forecast_province", location_province);
                                    PreferencesUtil.put(mContext, "home_forecast_city", location_city);
                                    PreferencesUtil.put(mContext, "home_forecast_district", location_district);
                                    PreferencesUtil.put(mContext, "home_forecast_lat", location_lat);
                                    PreferencesUtil.put(mContext, "home_forecast_lng", location_lng);

                                    MachineForecastFragment.machineForecastFragment.isSetAreaTrue();
                                } else if ("choose_area".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("selectedIds", select_id);
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("machine_directory".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("add_farmer".equals(selectAddressFlag)) {//添加农户
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("choose_type".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("choose_village".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("pick_village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("farmer_directory".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("pulish_forecast".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("aid", select_id);
                                    data.putExtra("level", select_level);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("forecast_order_address_yes".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    // The plot's area from the caller is returned even on a
                                    // location confirm, with the town and village picked from its
                                    // lists.
                                    data.putExtra("province", bundle_province);
                                    data.putExtra("city", bundle_city);
                                    data.putExtra("area", bundle_area);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("forecast_order_address_no".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("village_authentication".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", select_province);
                                    data.putExtra("city", select_city);
                                    data.putExtra("area", select_district);
                                    data.putExtra("town", select_town);
                                    data.putExtra("village", select_village);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                } else if ("service_station_apply".equals(selectAddressFlag)) {
                                    Intent data = new Intent();
                                    data.putExtra("province", location_province);
                                    data.putExtra("city", location_city);
                                    data.putExtra("area", location_district);
                                    SelectProvinceNewActivity.this.setResult(RESULT_OK, data);
                                }
                            }


                            // Finishes after every successful geocode; a flag with no branch above
                            // finishes without a result set here.
                            SelectProvinceNewActivity.this.finish();

                        } else {
                            showShortToast("地址经纬度获取失败");
                        }
                        // Ends the dialog that geocodeAndReturn started, on both success and
                        // failure.
                        stopProgressDialog();
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                    }
                });
            }
            startProgressDialog("获取经纬度...");
            // Sends the fixed city "北京" together with the joined address; the answer arrives in
            // onGetGeoCodeResult above.
            mGeoCoder.geocode(new GeoCodeOption().city("北京").address(address_all));
        } else {
            showShortToast("请选择地址");
        }
    }

    @Override
    public int getLayoutId() {
        // Layout with the views bound above.
        return R.layout.act_select_province_new;
    }

}
