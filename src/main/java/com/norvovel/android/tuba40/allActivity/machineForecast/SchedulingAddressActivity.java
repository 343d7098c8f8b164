/*
 * Shows and edits the list of cross-region service addresses for a forecast, and stores it in
 * preferences two ways: as JSON under "sa_select_address_save" and as a joined text under
 * "sa_districtStr". initView first builds the list adapter and then loads any saved JSON into it.
 * Deleting a row or pressing save rewrites both keys and asks the open PublishForecastActivity to
 * refresh. Other screens can push changes through refreshSelect, which reloads from the same keys.
 * mJsonBeansData backs the adapter and is handed to mJsonBean before that bean is serialized.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.machineForecast.bean.SelectSchedulingAddressJsonBean;
import com.norvovel.android.tuba40.utils.PreferencesUtil;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//在预测中,跨区的时候,选中地域返回到该类
public class SchedulingAddressActivity extends BaseActivity implements OnRequestDataListener{

    @BindView(R.id.act_scheduling_address_lv)
    ListViewForScrollView address_lv;
    @BindView(R.id.act_sheduling_address_tv)
    TextView address_tv;

    /**
     * The same list object is cleared and refilled, never reassigned, because the adapter was
     * built with this reference.
     */
    List<SelectSchedulingAddressJsonBean.SelectAddress> mJsonBeansData;


    private CommonAdapter addressCommonAdapter;

    /**
     * Set in initView so other screens can call refreshSelect on the open instance; it is null
     * until this screen has been created, and again once it is destroyed.
     */
    public static SchedulingAddressActivity mSchedulingAddressActivity = null;
    /**
     * This bean is serialized to preferences, and its area list is set to mJsonBeansData on each
     * reload and delete.
     */
    SelectSchedulingAddressJsonBean mJsonBean;
    String select_address_save;

    /**
     * Each address is province+city+area+town followed by a comma, so entries "A" and "B" give
     * "A,B," with a trailing comma; an empty list gives "".
     */
    String districtStr = "";
    @Override
    public int getLayoutId() {
        return R.layout.act_shceduling_address;
    }

    @Override
    public void initView() {
        mSchedulingAddressActivity = this;
        setTitle();
        tv_title.setText("跨区服务地");
        // This must come before the preload below, since it creates mJsonBeansData, mJsonBean and
        // the adapter that the preload uses.
        initAddressListView();

        // The default "" is returned when nothing has been saved yet.
        districtStr = (String) PreferencesUtil.get(mContext, "sa_districtStr", "");
        select_address_save = (String) PreferencesUtil.get(mContext, "sa_select_address_save", "");
        //反回时预加载数据
        if (StringUtils.isNotEmpty(select_address_save)){
            SelectSchedulingAddressJsonBean jsonBean = new Gson().fromJson(select_address_save, SelectSchedulingAddressJsonBean.class);
            mJsonBeansData.clear();
            mJsonBeansData.addAll(jsonBean.getArea_list());
            mJsonBean.setArea_list(mJsonBeansData);
            addressCommonAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each row shows one address with a delete action, and every edit is written straight back to
     * preferences.
     */
    private void initAddressListView() {
        mJsonBean = new SelectSchedulingAddressJsonBean();
        mJsonBeansData = new ArrayList<>();
        addressCommonAdapter = new CommonAdapter<SelectSchedulingAddressJsonBean.SelectAddress>(mContext, mJsonBeansData, R.layout.item_sheduling_address) {
            @Override
            public void convert(ViewHolder holder, SelectSchedulingAddressJsonBean.SelectAddress address) {
                // The parts are concatenated with no separator.
                holder.setText(R.id.item_sheduling_address_name_tv,address.getProvince()+address.getCity()+address.getArea()+address.getTown());
                holder.setOnClickListener(R.id.item_sheduling_address_delete_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // holder.getPosition() gives the row's index at click time, so the removal
                        // matches the row that was tapped.
                        mJsonBeansData.remove(holder.getPosition());
                        mJsonBean.setArea_list(mJsonBeansData);
                        // rebuild the stored district list from the remaining addresses
                        districtStr = "";
                        for (int i = 0; i < mJsonBeansData.size(); i++) {
                            SelectSchedulingAddressJsonBean.SelectAddress dataBean = mJsonBeansData.get(i);
                            String districtName = dataBean.getProvince()+dataBean.getCity()+dataBean.getArea() + dataBean.getTown();
                            districtStr = districtStr + districtName + ",";
                        }
                        // Both keys are rewritten so the next initView or refreshSelect sees the
                        // deletion. Deleting the last row stores "" and a bean with an empty list.
                        PreferencesUtil.put(mContext, "sa_districtStr", districtStr);
                        PreferencesUtil.put(mContext, "sa_select_address_save", new Gson().toJson(mJsonBean));
                        notifyDataSetChanged();
                        // The other screen is refreshed only while its static reference is set,
                        // meaning it is currently alive.
                        if (PublishForecastActivity.mPublishForecastActivity != null) {
                            PublishForecastActivity.mPublishForecastActivity.refreshSelect();
                        }
                    }
                });
            }
        };

        address_lv.setAdapter(addressCommonAdapter);
    }

    @OnClick({R.id.act_sheduling_address_tv, R.id.act_sheduling_address_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_sheduling_address_tv://跳入地域选择界面
                startActivity(SchedulingAddressSelectMultipleActivity.class, new Bundle());
                break;
            case R.id.act_sheduling_address_save:
                    //保存此界面的地址
                    if (StringUtils.isListNotEmpty(mJsonBeansData)){
                        districtStr = "";
                        for (int i = 0; i < mJsonBeansData.size(); i++) {
                            SelectSchedulingAddressJsonBean.SelectAddress dataBean = mJsonBeansData.get(i);
                            String districtName = dataBean.getProvince()+dataBean.getCity()+dataBean.getArea() + dataBean.getTown();
                            districtStr = districtStr + districtName + ",";
                        }
                        PreferencesUtil.put(mContext, "sa_districtStr", districtStr);
                        // In this class, each path that fills mJsonBeansData also calls
                        // setArea_list, so the JSON holds the current rows.
                        PreferencesUtil.put(mContext, "sa_select_address_save", new Gson().toJson(mJsonBean));
                        if (PublishForecastActivity.mPublishForecastActivity != null) {
                            PublishForecastActivity.mPublishForecastActivity.refreshSelect();
                        }
                        finish();
                    }else{
                        showShortToast("请添加地址!");
                    }
                break;
        }
    }

    /**
     * This reloads the list from the same preference keys as initView. It is reached through the
     * static instance field, and it leaves the list untouched when no JSON is saved.
     */
    public void refreshSelect(){
        districtStr = (String) PreferencesUtil.get(mContext, "sa_districtStr", "");
        select_address_save = (String) PreferencesUtil.get(mContext, "sa_select_address_save", "");
        if (StringUtils.isNotEmpty(select_address_save)){
            SelectSchedulingAddressJsonBean jsonBean = new Gson().fromJson(select_address_save, SelectSchedulingAddressJsonBean.class);
            mJsonBeansData.clear();
            mJsonBeansData.addAll(jsonBean.getArea_list());
            mJsonBean.setArea_list(mJsonBeansData);
            addressCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so a newer instance that set it first
        // keeps its reference.
        if (mSchedulingAddressActivity == this) {
            mSchedulingAddressActivity = null;
        }
    }

    @Override
    public void requestData() {

    }
}
