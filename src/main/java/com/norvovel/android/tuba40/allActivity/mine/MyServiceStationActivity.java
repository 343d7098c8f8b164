/*
 * Shows the members of one service site as a paged list with a member count and a commission
 * total, and lets the user filter by member type, add a farmer or a machine operator, and share a
 * site link to WeChat. initView reads siteId and number from the intent extras, builds the filter
 * panel and the list, then calls requestData, which hands a query map to the presenter. A
 * successful page lands in querySiteMemsSuc, which starts detailByMid; its success starts
 * memberDetails, whose result sets the add button's visibility. The filter code memType is shared
 * by the panel's clicks, onCommonEvent and requestData, and each change is followed by
 * startRefresh. EventBus registration spans onCreate to onDestroy so that registrations made in
 * other screens can reset the filter.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.glide.CircleImageView;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.DisplayUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.TUtil;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.HorizontalListView;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.jiarui.base.widgets.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.FarmerDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachineTypeBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.QuerySiteMemsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServiceSiteBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ShareForSiteBean;
import com.norvovel.android.tuba40.allActivity.protocol.CooperationProtocolActivity;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PublicDialog;
import com.norvovel.android.tuba40.eventbean.CommonEvent;
import com.norvovel.android.tuba40.utils.CallPhoneUtil;
import com.norvovel.android.tuba40.wxapi.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back through the MyServiceStationView methods below, and
 * OnRequestDataListener makes requestData the page-loading callback handed to initRefresh.
 */
public class MyServiceStationActivity extends BaseActivity<MyServiceStationPresenter> implements MyServiceStationView, OnRequestDataListener {

    /**
     * The same id is passed both to createWXAPI and to registerApp on every share, so each share
     * builds and registers a fresh API object.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Dimmed mask behind the filter panel; it fades in and out with the panel, and tapping it
     * hides the panel.
     */
    @BindView(R.id.service_station_view_mask_bg)
    View viewMaskBg;
    /**
     * Hidden in initView unless the stored user is a station, then shown or hidden again by
     * getUserInfoSuccess once memberDetails returns.
     */
    @BindView(R.id.service_station_add_tv)
    TextView mAddTv;
    @BindView(R.id.service_station_personnel)
    TextView mPersonnel;
    @BindView(R.id.service_station_commission)
    TextView mCommission;
    /**
     * Horizontal filter panel; its height is set to one fifth of the screen width so that its
     * square cells fit exactly.
     */
    @BindView(R.id.service_station_member_type_lv)
    HorizontalListView mMemberTypeLv;
    /**
     * This flag and the protocol link are only ever made visible, in detailByMidSuccess, and only
     * when the site is a service team.
     */
    @BindView(R.id.rl_service_team_flag)
    RelativeLayout rlServiceTeamFlag;
    @BindView(R.id.tv_cooperation_protocol)
    TextView tvCooperationProtocol;
    /**
     * Stays as laid out until the first successful page makes it visible.
     */
    @BindView(R.id.count_layout)
    LinearLayout count_layout;

    /**
     * Backing list of mAdapter: it is cleared on a refresh and appended to on later pages, so it
     * holds every page loaded so far.
     */
    private List<QuerySiteMemsBean.PagerResultBean.RowsBean> mList;
    private BaseRecyclerAdapter<QuerySiteMemsBean.PagerResultBean.RowsBean> mAdapter;
    /**
     * Empty until the right icon is first tapped, which fills it with four entries; the entry with
     * code "" means no filter.
     */
    private List<MachineTypeBean> mMemberTypeList;
    private CommonAdapter<MachineTypeBean> mMemberTypeAdapter;
    private Dialog mShareDialog;
    Bundle mBundle;
    String siteId, number;
    /**
     * Selected filter code; when null or empty, requestData leaves it out of the query, so all
     * types are returned.
     */
    String memType;
    /**
     * Filled by shareForSiteSuc and read by weixinShare, so a share needs a successful
     * shareForSite call first.
     */
    String shareUrl, shareTitle, shareDescription;
    /**
     * Set by detailByMidSuccess; while null, the protocol link does nothing.
     */
    private ServiceSiteBean mSiteBean;

    /**
     * true表示农机手，false表示农场主
     */
    boolean isCutServicer = false;
    /**
     * 标记是否选择身份
     */
    boolean isSelectIdentity = false;
    PublicDialog selectIdentityDialog;
    UserLoginBiz mUserLoginBiz;

    @Override
    public void initPresenter() {
        mPresenter = new MyServiceStationPresenter(this);
    }

    /**
     * Looked up once, when the identity dialog is first built, and reused on every later opening.
     */
    RadioGroup identity_rg;
    TextView dialog_prompt_cancel, dialog_prompt_confirm;


    @Override
    public void initView() {
        // Reuses the base title bar: the right icon opens the filter panel, and the title shows
        // the site number from the extras.
        setTitle();
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.pb_lb_new);
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            siteId = mBundle.getString("siteId");
            number = mBundle.getString("number");
        }
        tv_title.setText("合作社编码：" + number);
        mUserLoginBiz = UserLoginBiz.getInstance(mContext);
        // Hides the add button unless the stored flag equals "YES"; getUserInfoSuccess may show it
        // again later.
        if (!mUserLoginBiz.readUserInfo().getIsStation().equals("YES")) {
            mAddTv.setVisibility(View.GONE);
        }
        // The filter adapter and the list adapter must exist before requestData runs, because the
        // response callbacks and the right-icon click use them.
        initScreenLv();
        initRefresh(this);
        initRv();
        requestData();
    }


    @Override
    public void requestData() {
        // For example, siteId "12" with the farmer filter gives siteId, page, rows and memType
        // "FARMER"; with the entry of code "" selected, memType is left out and only three keys
        // are sent.
        Map<String, String> map = new HashMap<>();
        map.put("siteId", siteId);
        map.put("page", getPage());
        map.put("rows", getPagesize());
        if (StringUtils.isNotEmpty(memType)) {
            map.put("memType", memType);
        }

        mPresenter.querySiteMems(map, false);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.service_station_add_tv, R.id.service_station_share_tv, R.id.service_station_view_mask_bg, R.id.tv_cooperation_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回键
                finish();
                break;
            case R.id.iv_right:
                // The first tap fills the panel in the order all, ordinary, professional, farmer,
                // with none checked; every tap then toggles the panel through showServicePopup.
                if (mMemberTypeList.size() == 0) {
                    mMemberTypeList.clear();
                    MachineTypeBean all = new MachineTypeBean();
                    all.setLabel("全部");
                    all.setCode("");
                    all.setChecked(false);
                    MachineTypeBean ordinary = new MachineTypeBean();
                    ordinary.setLabel("普通机手");
                    ordinary.setCode("ORDINARY");
                    ordinary.setChecked(false);
                    MachineTypeBean professional = new MachineTypeBean();
                    professional.setLabel("职业机手");
                    professional.setCode("PROFESSIONAL");
                    professional.setChecked(false);
                    MachineTypeBean farmer = new MachineTypeBean();
                    farmer.setLabel("农场主");
                    farmer.setCode("FARMER");
                    farmer.setChecked(false);

                    mMemberTypeList.add(all);
                    mMemberTypeList.add(ordinary);
                    mMemberTypeList.add(professional);
                    mMemberTypeList.add(farmer);
                    mMemberTypeAdapter.notifyDataSetChanged();
                    showServicePopup();
                } else {
                    showServicePopup();
                }

                break;
            case R.id.service_station_add_tv:  //添加成员
                // Adding a member first needs a farmer or machine-operator choice in the identity
                // dialog.
                selectIdentityDialog();
                break;
            case R.id.service_station_share_tv:  //分享
                // The share data comes back in shareForSiteSuc, which sends straight to a WeChat
                // chat.
                mPresenter.shareForSite("" + siteId);
                break;
            case R.id.service_station_view_mask_bg://点选背景
                hide();
                break;
            case R.id.tv_cooperation_protocol://合作协议
                // The link is ignored until detailByMid has returned a site.
                if (mSiteBean != null) {
                    CooperationProtocolActivity.launch(this, mSiteBean.getContactName(), mSiteBean.getSignature().getUrl());
                }
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        startProgressDialog(msg);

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
    public void querySiteMemsSuc(QuerySiteMemsBean bean) {
        // On a refresh the old rows are cleared first, so page one replaces the list instead of
        // being added to it.
        if (isRefresh()) {
            mList.clear();
        }

        count_layout.setVisibility(View.VISIBLE);
        // Both totals are rewritten from each response, so they follow the latest page received.
        mPersonnel.setText(bean.getPagerResult().getTotal());
        mCommission.setText(bean.getTotalBrkg());

        if (StringUtils.isListNotEmpty(bean.getPagerResult().getRows())) {
            mList.addAll(bean.getPagerResult().getRows());
        }

        mAdapter.notifyDataSetChanged();
        // successAfter gets the item count after appending, which the base class uses to finish
        // the refresh or load-more state.
        successAfter(mAdapter.getItemCount());
        // Every successful page requests the logged-in user's site details again, which in turn
        // may request member details.
        mPresenter.detailByMid(mUserLoginBiz.readUserInfo().getId(), false);
    }

    @Override
    public void querySiteMemsError(String errMsg) {
        showShortToast(errMsg);
        // failureAfter gets the current count, and rows already loaded are kept.
        failureAfter(mAdapter.getItemCount());
    }

    @Override
    public void shareForSiteSuc(ShareForSiteBean bean) {
        // The share text is stored before weixinShare, which reads these fields.
        shareUrl = bean.getUrl();
        shareTitle = bean.getTitle();
        shareDescription = bean.getDesc();

        // If WeChat is not installed, a toast asks the user to install it and nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        if (api != null && api.isWXAppInstalled()) {
            weixinShare(api, SendMessageToWX.Req.WXSceneSession);
        } else {
            showShortToast("请先安装微信客户端");
        }
    }

    @Override
    public void detailByMidSuccess(ServiceSiteBean bean) {
        this.mSiteBean = bean;
        // A null result is still stored, so the protocol link stays inactive.
        if (mSiteBean == null) return;
        if (mSiteBean.isServiceTeam()) {
            tvCooperationProtocol.setVisibility(View.VISIBLE);
            rlServiceTeamFlag.setVisibility(View.VISIBLE);
        }
        // Member details are fetched only for a logged-in user, and their result decides whether
        // the add button shows.
        if (UserLoginBiz.getInstance(this).detectUserLoginStatus()) {
            mPresenter.memberDetails(UserLoginBiz.getInstance(this).readUserInfo().getId());
        }
    }

    @Override
    public void detailByMidErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getUserInfoSuccess(LoginBean loginBean) {
        mAddTv.setVisibility(loginBean.isStation() ? View.VISIBLE : View.GONE);
    }

    private void initRv() {
        mList = new ArrayList<>();
        // Binds one member row; both click listeners capture the row item, so each button acts on
        // its own member.
        mAdapter = new BaseRecyclerAdapter<QuerySiteMemsBean.PagerResultBean.RowsBean>(this, mList, R.layout.item_service_station) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, final QuerySiteMemsBean.PagerResultBean.RowsBean item) {
                holder.setText(R.id.item_service_station_name_tv, item.getMember().getName());

                // Without a head URL a local avatar is used: my_ncz for FARMER and my_njs for any
                // other type.
                if (StringUtils.isNotEmpty(item.getMember().getHeadUrl())) {
                    GlideUtil.loadImg(mContext, item.getMember().getHeadUrl(), (CircleImageView) holder.getView(R.id.item_service_station_avatar_iv));
                } else {
                    holder.setImageResource(R.id.item_service_station_avatar_iv, "FARMER".equals(item.getMemType()) ? R.mipmap.my_ncz : R.mipmap.my_njs);
                }

                // Only PROFESSIONAL members show the commission-list link, plus their expiry date;
                // any type other than ORDINARY or PROFESSIONAL, including null, is labelled as a
                // farmer.
                if ("ORDINARY".equals(item.getMemType())) {
                    holder.setVisible(R.id.item_service_station_commission_list_tv, false);
                    holder.setText(R.id.item_service_station_end_date_tv, "普通机手");
                } else if ("PROFESSIONAL".equals(item.getMemType())) {
                    holder.setVisible(R.id.item_service_station_commission_list_tv, true);
                    holder.setText(R.id.item_service_station_end_date_tv, "职业机手(有效日期：" + item.getExpire() + ")");
                } else {
                    holder.setVisible(R.id.item_service_station_commission_list_tv, false);
                    holder.setText(R.id.item_service_station_end_date_tv, "农场主");
                }

                holder.setOnClickListener(R.id.item_service_station_call_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the member's mobile number through CallPhoneUtil.
                        CallPhoneUtil.call(mContext, item.getMember().getMobile());
                    }
                });

                holder.setText(R.id.item_service_station_join_date_tv, "加入日期：" + item.getCreateTime());
                holder.setText(R.id.item_service_station_pay_money_tv, item.getBizAmount());
                holder.setText(R.id.item_service_station_end_money_tv, item.getBrkgAmount());

                // Opens the commission list for this member, passing the member id, siteId, type
                // and both amounts as strings.
                holder.setOnClickListener(R.id.item_service_station_commission_list_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mid", item.getMember().getId() + "");
                        bundle.putString("siteId", siteId + "");
                        bundle.putString("memType", item.getMemType());
                        bundle.putString("payCommission", item.getBizAmount());
                        bundle.putString("endCommission", item.getBrkgAmount());
                        startActivity(MyServiceStationCommisionListActivity.class, bundle);
                    }
                });
            }
        };


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initScreenLv() {
        mMemberTypeList = new ArrayList<>();
        // A checked entry gets the gray3 background and any other entry white; the icon is chosen
        // by label, falling back to pd_all for the all entry or any unknown label.
        mMemberTypeAdapter = new CommonAdapter<MachineTypeBean>(this, mMemberTypeList, R.layout.item_lv_machine_service) {
            @Override
            public void convert(ViewHolder holder, MachineTypeBean item) {

                if (item.isChecked()) {
                    holder.setBackgroundColor(R.id.item_machine_service_layout, getResources().getColor(R.color.gray3));
                } else {
                    holder.setBackgroundColor(R.id.item_machine_service_layout, getResources().getColor(R.color.white));
                }

                holder.setImageResource(R.id.item_machine_service_img, "普通机手".equals(item.getLabel()) ? R.mipmap.service_station_jishou :
                        "职业机手".equals(item.getLabel()) ? R.mipmap.service_station_zyjs :
                                "农场主".equals(item.getLabel()) ? R.mipmap.service_station_ncz :
                                        R.mipmap.pd_all);
                holder.setText(R.id.item_machine_service_name, item.getLabel());


                LinearLayout layout = holder.getView(R.id.item_machine_service_layout);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // Each cell is a square one fifth of the screen width: on a 1080 px wide screen,
                // 216 by 216, matching the panel height set below.
                params.width = DisplayUtil.getScreenWidth(MyServiceStationActivity.this) / 5;
                params.height = params.width;
                layout.setLayoutParams(params);
            }
        };

        mMemberTypeLv.setAdapter(mMemberTypeAdapter);
        mMemberTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes on every tap, even when the selection does not change.
                hide();

                // Tapping the current filter again does not reload. memType starts null, so a
                // first tap on the entry with code "" does not match it and still reloads.
                if (mMemberTypeList.get(position).getCode().equals(memType)) {
                    return;
                }

                // Exactly one entry ends up checked, and memType takes its code.
                for (int i = 0; i < mMemberTypeList.size(); i++) {
                    if (i == position) {
                        memType = mMemberTypeList.get(i).getCode();
                        mMemberTypeList.get(i).setChecked(true);
                    } else {
                        mMemberTypeList.get(i).setChecked(false);
                    }
                }
                mMemberTypeAdapter.notifyDataSetChanged();
                // Reloads from the first page using the new memType.
                startRefresh();
            }
        });


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMemberTypeLv.getLayoutParams();
        // The same one fifth of the screen width as each cell, so one row of cells fills the
        // panel.
        params.height = DisplayUtil.getScreenWidth(MyServiceStationActivity.this) / 5;
        mMemberTypeLv.setLayoutParams(params);
    }


    private void showServicePopup() {
        // Visibility decides the toggle: a GONE panel is shown, and anything else is hidden.
        if (mMemberTypeLv.getVisibility() == View.GONE) {
            show();//显示动画
            mMemberTypeLv.setVisibility(View.VISIBLE);
        } else {
            hide();//隐藏动画
        }
    }


    /**
     * Set as soon as show or hide starts, not when the animation ends, so a quick second toggle
     * sees the new state.
     */
    private boolean isShowing = false;
    /**
     * Panel height used as the slide distance for both animations.
     */
    private int panelHeight;

    public void show() {
        // Calling show while the panel is already showing hides it instead.
        if (isShowing()) {
            hide();
            return;
        }

        isShowing = true;
        //显示成员类型列表
        mMemberTypeLv.setVisibility(View.VISIBLE);
        // The height is only known after layout, so the slide waits for the next global layout and
        // removes its listener so it runs once. With a height of 216 the panel slides from
        // translationY -216 to 0 in 200 ms.
        mMemberTypeLv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMemberTypeLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = mMemberTypeLv.getHeight();
                //开始动画
                ObjectAnimator.ofFloat(mMemberTypeLv, "translationY", -panelHeight, 0).setDuration(200).start();

            }
        });

        //渐现背景
        viewMaskBg.setVisibility(View.VISIBLE);
        // The mask fades in over the same 200 ms as the slide.
        ObjectAnimator.ofFloat(viewMaskBg, "alpha", 0.0f, 1.0f).setDuration(200).start();
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }

        isShowing = false;
        // Also records the height again after the next layout pass.
        mMemberTypeLv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMemberTypeLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = mMemberTypeLv.getHeight();
            }
        });

        // The panel is already laid out while shown, so its current height is read directly and
        // the panel slides from 0 to minus that height.
        panelHeight = mMemberTypeLv.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mMemberTypeLv, "translationY", 0, -panelHeight).setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Making the panel GONE at the end lets showServicePopup treat the next tap as an
                // open.
                mMemberTypeLv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        //渐隐背景
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(viewMaskBg, "alpha", 1.0f, 0.0f).setDuration(200);
        maskAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The mask becomes GONE after fading, so it no longer catches taps on the list.
                viewMaskBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        maskAnimator.start();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 显示底部分享的dialog
     */
    private void initShareDialog() {
        // The dialog and its listeners are built on the first call only; later calls just show it
        // again.
        if (mShareDialog == null) {
            mShareDialog = new Dialog(mContext, R.style.MyDialog);
            mShareDialog.setCancelable(true);
            mShareDialog.setCanceledOnTouchOutside(true);
            // The dialog sits at the bottom of the window and is widened to the full screen width
            // below.
            WindowManager.LayoutParams layoutParams = mShareDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            mShareDialog.onWindowAttributesChanged(layoutParams);
            mShareDialog.setContentView(R.layout.dialog_share);

            TextView shareToChat = mShareDialog.findViewById(R.id.dialog_share_wenxin);
            TextView shareToMoments = mShareDialog.findViewById(R.id.dialog_share_wenxin_firenden);
            
            
            // The two share buttons differ only in the scene: a single chat here and the timeline
            // below.
            shareToChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareDialog.dismiss();
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
                    api.registerApp(WX_APP_ID);

                    if (api != null && api.isWXAppInstalled()) {
                        weixinShare(api, SendMessageToWX.Req.WXSceneSession);
                    } else {
                        showShortToast("请先安装微信客户端");
                    }
                }
            });
            shareToMoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareDialog.dismiss();
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
                    api.registerApp(WX_APP_ID);

                    if (api != null && api.isWXAppInstalled()) {
                        weixinShare(api, SendMessageToWX.Req.WXSceneTimeline);
                    } else {
                        showShortToast("请先安装微信客户端");
                    }
                }
            });
            layoutParams.width = TUtil.getScreenWidth(mContext);
            mShareDialog.getWindow().setAttributes(layoutParams);
            mShareDialog.getWindow().setWindowAnimations(R.style.DialogBottomAnim);
        }
        mShareDialog.show();
    }

    /**
     * 调用微信分享页面
     *
     * @param api
     * @param scene
     */
    private void weixinShare(IWXAPI api, int scene) {
        MyApp.WexinTag = "Share";
        WXWebpageObject webpage = new WXWebpageObject();
        // The page URL, title and description come from the last shareForSiteSuc response.
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.shar_icon);
        msg.thumbData = Utils.bmpToByteArray(thumb, true);  //设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is built from the "webpageShare" tag, with the help of Utils.
        req.transaction = Utils.buildTransaction("webpageShare");
        req.message = msg;
        // The scene passed in chooses a chat or the timeline.
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy so onCommonEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it updates the adapter and starts a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // After a farmer or a machine operator is registered elsewhere, the filter resets to all
        // types, the panel marks the "全部" entry, and the list reloads from the first page.
        if ("REGIST_FARMER_SUC".equals(commonEvent.getFlag()) || "REGIST_MACHER_SUC".equals(commonEvent.getFlag())) {
            // An empty memType is left out of the query, so the reload returns every type. If the
            // panel has never been opened, the list is empty and no entry gets checked.
            memType = "";
            for (MachineTypeBean type : mMemberTypeList) {
                type.setChecked("".equals(type.getCode()));
            }
            mMemberTypeAdapter.notifyDataSetChanged();
            startRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_service_station;
    }


    /**
     * The dialog and its views are created on the first call only. Its listeners are set again on
     * every call. isSelectIdentity and isCutServicer are never reset, so a choice made on an
     * earlier opening still counts.
     */
    private void selectIdentityDialog(){
        // The dialog and its views are built once, at 0.8 of the screen width as passed to
        // PublicDialog.
        if (selectIdentityDialog == null) {
            selectIdentityDialog = new PublicDialog(mContext, R.layout.dialog_service_station_add_identity, 0.8);
            identity_rg = selectIdentityDialog.findViewById(R.id.dialog_service_station_add_identity_rg);
            dialog_prompt_cancel = selectIdentityDialog.findViewById(R.id.dialog_prompt_cancel);
            dialog_prompt_confirm = selectIdentityDialog.findViewById(R.id.dialog_prompt_confirm);
        }
        identity_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the farmer and machine-operator buttons change the flags; any other id
                // leaves the earlier choice as it was.
                switch (checkedId) {
                    case R.id.add_identity_famer_rb:
                        isSelectIdentity = true;
                        isCutServicer = false;
                        break;
                    case R.id.add_identity_machine_rb:
                        isSelectIdentity = true;
                        isCutServicer = true;
                        break;
                }
            }
        });

        dialog_prompt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIdentityDialog.dismiss();
            }
        });

        dialog_prompt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a choice only shows a toast and keeps the dialog open.
                if (!isSelectIdentity) {
                    showShortToast("请选择您要添加的身份!");
                    return;
                }
                gotoSigning();
                selectIdentityDialog.dismiss();
            }
        });
        selectIdentityDialog.show();
    }

    /**
     * 进行注册
     */
    private void gotoSigning() {
        // Closes the identity dialog if it is still open before another screen starts.
        if(selectIdentityDialog != null && selectIdentityDialog.isShowing()){
            selectIdentityDialog.dismiss();
        }
        //农机手
        if (isCutServicer) {
            // A machine operator is added through MachineDirectoryAddActivity with in_type 5;
            // otherwise a farmer is added through FarmerDirectoryAddActivity with isStationAdd set
            // to true.
            Bundle bundle = new Bundle();
            bundle.putInt("in_type", 5);
            startActivity(MachineDirectoryAddActivity.class, bundle);
            //农场主
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isStationAdd",true);
            startActivity(FarmerDirectoryAddActivity.class, bundle);
        }
    }

}
