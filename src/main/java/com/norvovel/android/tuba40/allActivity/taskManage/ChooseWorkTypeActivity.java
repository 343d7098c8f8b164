/*
 * Shows the work-type menu for one crop and hands the chosen job to
 * SceneForensicsWriteInfoActivity. launch puts the crop value into the intent. initView reads it
 * back, makes that crop's menu visible, sets the title, and loads the login helper and the CANGOOK
 * flag. Each tap in onClick then passes a fixed chain of gates: a machinery-owner check, a
 * battery-exemption request, the drying and notice-only entries, and the GPS precision gate in
 * measureGps and createDialog. Only after those does it map the view ID to a work type. plantType,
 * workType, mBundle, canScene and mMeasureDialog are shared between these methods, and onClick
 * depends on initView having run first.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.BMapManager;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.SpUtil3;
import com.jiarui.base.utils.ToastUitl;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.DryingFactoryActivity;
import com.norvovel.android.tuba40.allActivity.mine.LoginActivity;
import com.norvovel.android.tuba40.allActivity.strippingleaves.StrippingLeavesDeviceActivity;
import com.norvovel.android.tuba40.allFragment.evidence.MangoWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OilTeaWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OtherPlantWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.SugarBuildWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.utils.FcfrtAppBhUtils;

/**
 * Lets the user choose a work type for the selected crop
 */
public class ChooseWorkTypeActivity extends BaseActivity {
    /**
     * Request code for the battery-optimization exemption screen that onClick opens; it differs
     * from the 0 used when the login screen is opened for a result.
     */
    private final int REQUEST_CODE = 306;

    /**
     * Callers must pass a non-null plant, since its getValue() is read here. The int travels under
     * the "plantType" extra that initView reads back, and a missing extra falls back to
     * Plant.NORMAL, the rice menu.
     */
    public static void launch(Context context, Plant plant){
        Intent intent = new Intent(context,ChooseWorkTypeActivity.class);
        intent.putExtra("plantType",plant.getValue());
        context.startActivity(intent);
    }

    /**
     * Each layout_*_type container below holds one crop's entries. Each branch of initView's chain
     * makes just one of them visible, and the rest keep the visibility the layout file gives them.
     */
    @BindView(R.id.layout_rice_type)
    LinearLayout llRiceLayout;//Rice job layout
    @BindView(R.id.ll_rice_zzszb)
    LinearLayout llRiceZzszb;//Self-propelled plant protection
    @BindView(R.id.ll_rice_wrjzb)
    LinearLayout llRiceWrjzb;//UAV plant protection
    @BindView(R.id.ll_rice_jxpy)
    LinearLayout llRiceJxpy;//Machine sowing
    @BindView(R.id.ll_rice_bfspy)
    LinearLayout llRiceBfspy;
    @BindView(R.id.ll_rice_dklt)
    LinearLayout llRiceDklt;//Straw piling
    @BindView(R.id.ll_rice_jgly)
    LinearLayout llRiceJgly;//straw recycling
    @BindView(R.id.ll_rice_fsht)
    LinearLayout llRiceFsht;//Spread returning to the field
    @BindView(R.id.ll_rice_fyht)
    LinearLayout llRiceFyht;//Turn the field back
    @BindView(R.id.ll_rice_yy)
    LinearLayout llRiceYy;//drying in the sun
    @BindView(R.id.ll_rice_lshg)
    LinearLayout llRiceLshg;//Millet drying
    @BindView(R.id.ll_rice_jcy)
    LinearLayout llRiceJcy;//planting rice

    @BindView(R.id.layout_sugar_type)
    LinearLayout llSugarLayout;//Sugarcane work layout
    @BindView(R.id.ll_sugar_wrjzb)
    LinearLayout llSugarWrjzb;//UAV plant protection
    @BindView(R.id.ll_sugar_sgss)
    LinearLayout llSugarSgss;//Intensive farming
    @BindView(R.id.ll_sugar_dtjdby)
    LinearLayout llSugarDtjdby;//Peeling device
    @BindView(R.id.ll_sugar_hjby)
    LinearLayout llSugarHjby;//Leaf peeling machine
    @BindView(R.id.ll_sugar_zyfsht)
    LinearLayout llSugarZyfsht;//Crushing back to the field
    @BindView(R.id.ll_sugar_zgpt)
    LinearLayout llSugarZgpt;//Cultivation plowing
    @BindView(R.id.ll_sugar_xg)
    LinearLayout llSugarXg;//Rotation
    @BindView(R.id.ll_sugar_gpjs)
    LinearLayout llSugarPgjs;//paving and cutting
    @BindView(R.id.ll_sugar_lhzz)
    LinearLayout llSugarLhzz;//United planting of cultivator
    @BindView(R.id.ll_sugar_flgd)
    LinearLayout llSugarGlgd;//Smash ridging
    @BindView(R.id.ll_sugar_zzszb)
    LinearLayout llSugarZzszb;//self-propelled plant protection
    @BindView(R.id.ll_sugar_gdjs)
    LinearLayout llSugarGdjs;//pile cutting
    @BindView(R.id.ll_sugar_lhjs)
    LinearLayout llSugarLhjs;//United player
    @BindView(R.id.ll_sugar_jsys)
    LinearLayout llSugarJsys;
    @BindView(R.id.ll_sugar_kh)
    LinearLayout llSugarKh;//pick up

    @BindView(R.id.layout_sugar_build_type)
    LinearLayout llSugarBuildLayout;//sugarcane plantation

    @BindView(R.id.layout_oiltea_plant_type)
    LinearLayout llOilTeaLayout;//Camellia oleifera work
    @BindView(R.id.ll_plant_oil_tea_wrjzb)
    LinearLayout llOilTeaWrjzb;//Camellia Airborne

    @BindView(R.id.layout_mango_plant_type)
    LinearLayout llMangoLayout;//mango plant work

    @BindView(R.id.layout_oilseed_plant_type)
    LinearLayout llOilseedPlantLayout;//oilseed crop work
    /**
     * Image in the oilseed menu; when the crop is oilseed, initView swaps its picture and scales
     * it with FIT_CENTER.
     */
    @BindView(R.id.iv_zw_oil_js)
    ImageView ivOilSeedJs;

    @BindView(R.id.layout_other_plant_type)
    LinearLayout llOtherPlantLayout;//other plant work
    /**
     * Images in the shared menu for other crops. For potato or sweet potato initView changes both,
     * for cotton only ivOtherJs, and any other crop that lands there keeps the pictures from the
     * layout.
     */
    @BindView(R.id.iv_other_plant_jz)
    ImageView ivOtherJz;
    @BindView(R.id.iv_zw_js)
    ImageView ivOtherJs;

    @BindView(R.id.layout_soybean_plant_type)
    LinearLayout llSoybeanLayout;//soybean plant work

    @BindView(R.id.layout_corn_plant_type)
    LinearLayout llCornLayout;//corn plant work

    @BindView(R.id.layout_wheat_plant_type)
    LinearLayout llWheatLayout;//wheat plant work

    /**
     * Login helper fetched in initView; isCutServicer and the GPS confirm listener both use it, so
     * it must be set before any click is handled.
     */
    private UserLoginBiz mUserLoginBiz;
    /**
     * Holds whichever prompt measureGps or createDialog built last; the listeners read this field
     * when tapped, not a captured local dialog.
     */
    private PromptDialog mMeasureDialog;
    /**
     * Reused for every tap, so each navigation to the form overwrites the same two keys, "plants"
     * and "workType", instead of starting from an empty bundle.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Crop value from the launch intent, set once in initView and sent on as "plants".
     */
    private int plantType ;
    /**
     * Starts true, but initView replaces it with the stored CANGOOK flag, which defaults to false,
     * so the GPS gate is on unless that flag was saved as true.
     */
    private Boolean canScene = true;
    /**
     * Value from one of several per-crop enums, chosen in onClick's switch; being a field, it
     * keeps the last chosen value between taps.
     */
    private int workType = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_work_type;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Reads the crop sent by launch. The if chain stops at the first match, so each listed
        // crop gets its own container and every unmatched value falls to the shared other-plant
        // menu.
        plantType = getIntent().getIntExtra("plantType",Plant.NORMAL.getValue());
        if(plantType == Plant.NORMAL.getValue()){
            llRiceLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.SUGARCANE.getValue()){
            llSugarLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.SUGARCANE_BUILD.getValue()){
            llSugarBuildLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.OILSEED.getValue()){
            llOilseedPlantLayout.setVisibility(View.VISIBLE);
            ivOilSeedJs.setImageResource(R.mipmap.zw_ycsg);
            ivOilSeedJs.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else if(plantType == Plant.OILTEA.getValue()){
            llOilTeaLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.MANGO.getValue()){
            llMangoLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.CORN.getValue()){
            llCornLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.SOYBEAN.getValue()){
            llSoybeanLayout.setVisibility(View.VISIBLE);
        }else if(plantType == Plant.WHEAT.getValue()){
            llWheatLayout.setVisibility(View.VISIBLE);
        }else{
            llOtherPlantLayout.setVisibility(View.VISIBLE);
            if(plantType == Plant.SOYBEAN.getValue()){
                ivOtherJs.setImageResource(R.mipmap.zw_ddsg);
            }else if(plantType == Plant.POTATO.getValue() || plantType == Plant.SWEET_POTATO.getValue()){
                ivOtherJs.setImageResource(R.mipmap.zw_tdsg);
                ivOtherJz.setImageResource(R.mipmap.gxjs_tdbzj);
            }else if(plantType == Plant.CORN.getValue()){
                ivOtherJs.setImageResource(R.mipmap.zw_yumi);
            }else if(plantType == Plant.COTTON.getValue()){
                ivOtherJs.setImageResource(R.mipmap.zw_mhsg);
            }
            // FIT_CENTER is applied to every crop that reaches this branch, even when neither
            // image was changed.
            ivOtherJs.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The title is derived from the same int through Plant.getName.
        setTitle(Plant.getName(plantType));
        mUserLoginBiz = UserLoginBiz.getInstance(this);
        // Read from the app-wide "SHARE_APP_TAG" preferences; an absent key gives false, which
        // keeps the GPS check in onClick active.
        canScene = getApplication().getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE).getBoolean("CANGOOK",false);
    }

    /**
     * Butter Knife routes taps on every listed ID here. The steps run in a fixed order and each
     * can end the tap early: owner check, battery exemption, drying and notice-only entries, GPS
     * gate, the leaf-stripping device entry, and finally the switch.
     */
    @OnClick({R.id.ll_rice_yy,R.id.ll_rice_jcy,R.id.ll_rice_stxg,R.id.ll_rice_jxhsf,R.id.ll_rice_wrjzb,R.id.ll_rice_zzszb,
            R.id.ll_rice_fsht,R.id.ll_rice_fyht,R.id.ll_rice_sg,R.id.ll_rice_dklt,R.id.ll_rice_jgly,R.id.ll_rice_lshg,
            R.id.ll_rice_jxpy,R.id.ll_rice_bfspy,R.id.ll_rice_wrj_zhibo,R.id.ll_mechanize_direct,
            R.id.ll_sugar_sgss,R.id.ll_sugar_flgd,R.id.ll_sugar_xg,R.id.ll_sugar_kh,R.id.ll_sugar_lhzz,R.id.ll_sugar_zgpt,
            R.id.ll_sugar_wrjzb,R.id.ll_sugar_zzszb,R.id.ll_sugar_hjby,R.id.ll_sugar_lhjs,R.id.ll_sugar_gdjs,R.id.ll_sugar_gpjs,
            R.id.ll_sugar_dtjdby,R.id.ll_sugar_zyfsht,R.id.ll_sugar_zysjdk,R.id.ll_sugar_jsys,
            R.id.ll_sugar_build_pf,R.id.ll_sugar_build_js,R.id.ll_sugar_build_pd,R.id.ll_sugar_build_plsd,R.id.ll_sugar_build_sgpc,
            R.id.ll_plant_other_jg,R.id.ll_corn_plant_other_jg,R.id.ll_plant_other_jz,R.id.ll_corn_plant_other_jz,
            R.id.ll_plant_other_jf,R.id.ll_corn_plant_other_jf,R.id.ll_plant_other_js,
            R.id.ll_soybean_fgdz,R.id.ll_soybean_plant_other_js,R.id.ll_soybean_plant_other_jf,R.id.ll_soybean_plant_other_jz,R.id.ll_soybean_plant_other_jg,
            R.id.ll_corn_plant_other_js,R.id.ll_corn_fyht,
            R.id.ll_plant_oilseed_jg,R.id.ll_plant_oilseed_mgkgzb,R.id.ll_plant_oilseed_jljb,R.id.ll_plant_oilseed_jf,R.id.ll_plant_oilseed_js,R.id.ll_plant_oilseed_wrjzhibo,
            R.id.ll_plant_oil_tea_wrjzb,R.id.ll_plant_mango_wrjzb,
            R.id.ll_wheat_fyht,R.id.ll_wheat_plant_other_jz,R.id.ll_wheat_other_jf,R.id.ll_wheat_other_js})
    public void onClick(View view){
        // Four entries skip the machinery-owner check: the two drying entries and the two
        // notice-only entries. Every other entry needs a logged-in user whose isCutServicer flag
        // is "YES"; otherwise a toast is shown and nothing opens.
        if(view.getId() != R.id.ll_rice_jgly && view.getId() != R.id.ll_rice_lshg && view.getId() != R.id.ll_sugar_jsys && view.getId() != R.id.ll_rice_yy){
            if(!isCutServicer()){
                showShortToast("请先添加农机");
                return;
            }
        }
        // Battery optimization exemption can only be requested from API 23 on. If the app is not
        // exempt, the click ends after asking, so the user has to tap the entry again once the
        // exemption is granted. A device without that system screen goes on without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FcfrtAppBhUtils.isIgnoringBatteryOptimizations(getApplicationContext())) {
                try{
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package URI names this app, so the system screen asks about exempting
                    // this app only.
                    intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Both drying entries open DryingFactoryActivity and differ only in the boolean: true for
        // ll_rice_yy, false for ll_rice_lshg. They come after the battery check but before the GPS
        // gate, so the precision test never blocks them.
        if(view.getId() == R.id.ll_rice_yy){
            DryingFactoryActivity.launch(this,true);
            return;
        }
        if(view.getId() == R.id.ll_rice_lshg){
            DryingFactoryActivity.launch(this,false);
            return;
        }
        // These two entries only show a toast; they still pass the battery check first but never
        // reach the GPS gate or the form.
        if(view.getId() == R.id.ll_rice_jgly || view.getId() == R.id.ll_sugar_jsys ){
            ToastUitl.showShort(this,"本业务即将开放");
            return;
        }
        // Unless the CANGOOK preference was set to true, every remaining entry goes through the
        // GPS precision flow, which lets only a passed self-test reach the work-type mapping below.
        if(!canScene && measureGps()){
            return;
        }
        // The sugarcane leaf-stripping device entry opens its own screen after the GPS gate and
        // never gets a work type or the form.
        if(view.getId() == R.id.ll_sugar_dtjdby){
            startActivity(StrippingLeavesDeviceActivity.class);
            return;
        }
        // Maps the tapped view to a work type value. Rice uses WorkTypeEnum, sugarcane WorkType
        // and sugarcane planting SugarBuildWorkType, while oil tea, mango and the other crops use
        // their own enums. The number therefore only has meaning together with the crop sent
        // beside it.
        switch (view.getId()){
            case R.id.ll_rice_zzszb:
                workType = WorkTypeEnum.SELF_PROPELLED.getValue();
                break;
            case R.id.ll_rice_jxpy:
                workType = WorkTypeEnum.JIXIEPAOYANG.getValue();
                break;
            case R.id.ll_rice_dklt:
                workType = WorkTypeEnum.STRAW_LEAVE.getValue();
                break;
            case R.id.ll_rice_jgly:
                workType = WorkTypeEnum.STRAW_UTILIZE.getValue();
                break;
            case R.id.ll_rice_bfspy:
                workType = WorkTypeEnum.BEIFUSHIPAOYANG.getValue();
                break;
            case R.id.ll_rice_fsht:
                workType = WorkTypeEnum.SNPK.getValue();
                break;
            case R.id.ll_rice_fyht:
                workType = WorkTypeEnum.SNPK_TURN.getValue();
                break;
            case R.id.ll_rice_sg:
                workType = WorkTypeEnum.SHOUGE.getValue();
                break;
            case R.id.ll_rice_stxg:
                workType = WorkTypeEnum.LOOSE.getValue();
                break;
            case R.id.ll_rice_jcy:
                workType = WorkTypeEnum.RICE_TRANSPLANTING.getValue();
                break;
            case R.id.ll_rice_wrjzb:
                workType = WorkTypeEnum.UAV_PLANT_PROTECTION.getValue();
                break;
            case R.id.ll_rice_wrj_zhibo:
                workType = WorkTypeEnum.WRJ_ZHIBO.getValue();
                break;
            case R.id.ll_rice_jxhsf:
                workType = WorkTypeEnum.RENOVATION.getValue();
                break;
            case R.id.ll_mechanize_direct:
                workType = WorkTypeEnum.MECHANIZE_DIRECT.getValue();
                break;
            case R.id.ll_sugar_zzszb:
                workType = WorkType.ZZ_ZHIBAO.getValue();
                break;
            case R.id.ll_sugar_dtjdby:
                workType = WorkType.STRIPPING_LEAVES.getValue();
                break;
            case R.id.ll_sugar_hjby:
                workType = WorkType.PELLING_LEAVES.getValue();
                break;
            case R.id.ll_sugar_xg:
                workType = WorkType.ROTARY_TILLAGE.getValue();
                break;
            case R.id.ll_sugar_zyfsht:
                workType = WorkType.CRUSH_RETURN.getValue();
                break;
            case R.id.ll_sugar_zgpt:
                workType = WorkType.CULTIVATION_BANKING.getValue();
                break;
            case R.id.ll_sugar_lhzz:
                workType = WorkType.UTDPLT.getValue();
                break;
            case R.id.ll_sugar_lhjs:
                workType = WorkType.UNITED_PLAYER_PUT.getValue();
                break;
            case R.id.ll_sugar_flgd:
                workType = WorkType.SMASH_RIDGING.getValue();
                break;
            case R.id.ll_sugar_gdjs:
                workType = WorkType.CUTTING_PILLING.getValue();
                break;
            case R.id.ll_sugar_kh:
                workType = WorkType.PUT_AWAY.getValue();
                break;
            case R.id.ll_sugar_sgss:
                workType = WorkType.INTENSIVE_FARMING.getValue();
                break;
            case R.id.ll_sugar_wrjzb:
                workType = WorkType.WRJ_ZHIBAO.getValue();
                break;
            case R.id.ll_sugar_gpjs:
                workType = WorkType.CUTTING_PAVING.getValue();
                break;
            case R.id.ll_sugar_zysjdk:
                workType = WorkType.ZYSHOUJIDAKUN.getValue();
                break;
            case R.id.ll_plant_oil_tea_wrjzb:
                workType = OilTeaWorkType.WRJZB.getValue();
                break;
            case R.id.ll_plant_mango_wrjzb:
                workType = MangoWorkType.WRJZB.getValue();
                break;
            case R.id.ll_plant_oilseed_wrjzhibo:
                workType = OtherPlantWorkType.WRJZHIBO.getValue();
                break;
            case R.id.ll_plant_oilseed_js:
                workType = OtherPlantWorkType.JISHOU.getValue();
                break;
            case R.id.ll_plant_oilseed_jf:
                workType = OtherPlantWorkType.JIFANG.getValue();
                break;
            case R.id.ll_plant_oilseed_jg:
                workType = OtherPlantWorkType.JIGENG.getValue();
                break;
            case R.id.ll_plant_oilseed_jljb:
                workType = OtherPlantWorkType.JLJB.getValue();
                break;
            case R.id.ll_plant_oilseed_mgkgzb:
                workType = OtherPlantWorkType.MGKGZB.getValue();
                break;
            // Entries from the other-plant, soybean, corn and wheat menus share one value here, so
            // in the bundle they differ only by the crop stored under "plants".
            case R.id.ll_plant_other_js:
            case R.id.ll_soybean_plant_other_js:
            case R.id.ll_corn_plant_other_js:
            case R.id.ll_wheat_other_js:
                workType = OtherPlantWorkType.JISHOU.getValue();
                break;
            case R.id.ll_plant_other_jf:
            case R.id.ll_soybean_plant_other_jf:
            case R.id.ll_corn_plant_other_jf:
            case R.id.ll_wheat_other_jf:
                workType = OtherPlantWorkType.JIFANG.getValue();
                break;
            case R.id.ll_plant_other_jg:
            case R.id.ll_soybean_plant_other_jg:
            case R.id.ll_corn_plant_other_jg:
                workType = OtherPlantWorkType.JIGENG.getValue();
                break;
            case R.id.ll_soybean_fgdz:
                workType = OtherPlantWorkType.FGDZ.getValue();
                break;
            case R.id.ll_wheat_fyht:
                workType = OtherPlantWorkType.WHEAT_SNPK_TURN.getValue();
                break;
            case R.id.ll_plant_other_jz:
            case R.id.ll_soybean_plant_other_jz:
            case R.id.ll_corn_plant_other_jz:
            case R.id.ll_wheat_plant_other_jz:
                workType = OtherPlantWorkType.JIZHONG.getValue();
                break;
            case R.id.ll_corn_fyht:
                workType = OtherPlantWorkType.SNPK_TURN.getValue();
                break;
            case R.id.ll_sugar_build_pd://Sugarcane planting leveling
                workType = SugarBuildWorkType.PINGDI.getValue();
                break;
            case R.id.ll_sugar_build_pf://Sugarcane planting paofei
                workType = SugarBuildWorkType.PAOFEI.getValue();
                break;
            case R.id.ll_sugar_build_plsd:
                workType = SugarBuildWorkType.POLONGSONGDOU.getValue();
                break;
            case R.id.ll_sugar_build_js:
                workType = SugarBuildWorkType.JIANSHI.getValue();
                break;
            case R.id.ll_sugar_build_sgpc:
                workType = SugarBuildWorkType.SUGENPINGCHA.getValue();
                break;
        }
        // Both keys are written on each pass, so the form gets the crop from initView and the
        // value just chosen.
        mBundle.putInt("plants", plantType);
        mBundle.putInt("workType",workType);
        startActivity(SceneForensicsWriteInfoActivity.class,mBundle);
    }
    /**
     * Returns true whenever a prompt is shown, which tells onClick to stop; it returns false only
     * when the stored value is neither 0 nor 1.
     */
    private boolean measureGps() {
        // measure_gps_value selects the path. 0 shows the self-test hint, 1 shows the retest
        // message, and any other value (a passed test) lets the tapped entry go on to the form.
        int measureValue = SpUtil3.init(getApplicationContext()).readInt("measure_gps_value");
        String dialogString = null;
        if(measureValue == 0){
            dialogString = getString(R.string.measure_gps_hint);
        }else if(measureValue == 1){
            dialogString = "经测试，您的手机GPS精度不能满足作业监控取证，你可以到户外空旷区域进行重测看是否合格，如依然不合格，就只能安装终端或使用其他合格的手机！";
        }else{
            return false;
        }
        if(!TextUtils.isEmpty(dialogString)){
            // mMeasureDialog is replaced on each call, so the listeners below act on the dialog
            // created here.
            mMeasureDialog = new PromptDialog(mContext, dialogString);
            mMeasureDialog.setTitle("温馨提示");
            // The confirm label follows the stored value: first self-test for 0, retest for 1.
            if (measureValue == 0){
                mMeasureDialog.setBtnText("暂不", "进行自测");
            }else if(measureValue == 1){
                mMeasureDialog.setBtnText("暂不", "再次自测");
            }
            mMeasureDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {

                @Override
                public void onClick() {
                    mMeasureDialog.dismiss();
                    // Reads measure_gps_value again at the moment confirm is tapped rather than
                    // reusing the outer variable. 0 opens the precision test and closes this
                    // screen; any other value shows the stored best result through createDialog.
                    if(mUserLoginBiz.detectUserLoginStatus()){
                        int measureValue = SpUtil3.init(BMapManager.getContext()).readInt("measure_gps_value");
                        if(measureValue == 0){
                            startActivity(MeasurePrecisionActivity.class);
                            finish();
                        }else{
                            float value_max = SpUtil3.init(BMapManager.getContext()).readFloat("measure_gps_value_max");
                            float value_mean = SpUtil3.init(BMapManager.getContext()).readFloat("measure_gps_value_mean");
                            createDialog(value_max,value_mean);
                        }
                    }else{
                        // Without a login, the user is sent to LoginActivity with request code 0
                        // and this menu stays open.
                        startActivityForResult(LoginActivity.class, 0);
                    }
                }
            });
            mMeasureDialog.setOnClickCancelListener(new PromptDialog.OnClickCancelListener() {
                @Override
                public void onClick() {
                    // Cancel only closes the prompt, so the tapped entry is dropped and has to be
                    // tapped again.
                    mMeasureDialog.dismiss();
                }
            });
            mMeasureDialog.show();
        }
        return true;
    }
    /**
     * Shows the stored best result in meters and offers a retest. Example: max 3.5 and mean 1.2
     * produce lines reading 3.5(米) and 1.2(米), since float concatenation prints the shortest
     * decimal form.
     */
    private void createDialog(float max,float mean){
        String dialogString = "您的手机上次最佳的测试结果是：\n最大距离平均值："
                +max
                +"(米)\n距离平均值："+
                mean+"(米)\n是否重测？";
        // This also replaces mMeasureDialog, so the confirm listener below dismisses this dialog and
        // not the earlier one.
        mMeasureDialog = new PromptDialog(mContext, dialogString);
        mMeasureDialog.setTitle("温馨提示");
        mMeasureDialog.setBtnText("否", "重测");
        // Taps outside don't close this dialog, so the user has to answer with one of the two
        // buttons.
        mMeasureDialog.setCanceledOnTouchOutside(false);
        mMeasureDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {

            @Override
            public void onClick() {
                // Confirm opens the precision test, then closes both the dialog and this menu.
                startActivity(MeasurePrecisionActivity.class);
                mMeasureDialog.dismiss();
                finish();
            }
        });
        mMeasureDialog.show();
    }

    /**
     * True only for a logged-in user whose stored flag equals "YES" exactly. The && means
     * readUserInfo runs only after the login check succeeds.
     */
    private boolean isCutServicer(){
       return mUserLoginBiz.detectUserLoginStatus() && mUserLoginBiz.readUserInfo().getIsCutServicer().equals("YES");
    }
}
