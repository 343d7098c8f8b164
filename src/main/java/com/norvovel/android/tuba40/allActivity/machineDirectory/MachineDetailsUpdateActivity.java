/*
 * Lets the user pick one price from the plans the presenter loads, set a count from 1 to 100, and
 * confirm a purchase whose total is the checked price times that count. A nonzero id in the start
 * intent puts the screen in renewal mode, which changes the title and button text and adds multiId
 * to the request. After the plan list arrives, the outer adapter binds each plan, and each plan
 * builds a nested price grid. Binding the checked price sets mAmount and recomputes the total, and
 * tapping a price changes the checked flags and rebinds everything. A successful purchase opens
 * the payment screen with the returned order id and closes this one.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.RvUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.OrderPayActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.presenter.MachineDetailsUpdatePresenter;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDetailsUpdateView;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通 续费
 */
public class MachineDetailsUpdateActivity extends BaseActivity<MachineDetailsUpdatePresenter> implements MachineDetailsUpdateView {

    /**
     * Views found in initView; mTvNumber's text is the only store of the count, read back through
     * getCount.
     */
    private RecyclerView mRv;
    private TextView mTvSubtract;
    private TextView mTvNumber;
    private TextView mTvAdd;
    private Button mBtnConfirm;
    /**
     * One list instance shared by the outer adapter, the confirm handler and the price click
     * handler, so checked flags set on its beans are seen by all of them.
     */
    private List<MachineDetailsUpdateBean> mList;
    private BaseRecyclerAdapter<MachineDetailsUpdateBean> mRvAdapter;
    /**
     * The id from the start intent; 0, the default when the extra is absent, means opening rather
     * than renewing.
     */
    private int mMultiId;
    public static final String MULTI_ID = "multi_id";
    /**
     * The last total computed by change(), equal to mAmount times the count; it is sent as amount
     * and passed on as pay_fee.
     */
    private int mTempTotal;
    /**
     * Unit price of the checked price, written only while that price's row is being bound.
     */
    private int mAmount;
    /**
     * Filled from the checked plan and price on confirm; both fields keep their values between
     * clicks.
     */
    private String level = "";
    private String term = "";

    @Override
    public void initPresenter() {
        mPresenter = new MachineDetailsUpdatePresenter(this);
    }

    @Override
    public void initView() {
        mRv = findViewById(R.id.machine_details_update_rv);
        mTvSubtract = findViewById(R.id.tv_subtract);
        mTvNumber = findViewById(R.id.tv_number);
        mTvAdd = findViewById(R.id.tv_add);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        //机器资料/详情页面 工程机器id
        mMultiId = getIntent().getIntExtra(MULTI_ID, 0);
        // isRenew only tests mMultiId, so it has to be read from the intent before this point.
        if (isRenew()) {
            setTitle("续费");
        } else {
            setTitle("开通");
        }
        // initRv must run before the request, because getUpgradeRenewalsSuc clears mList and
        // notifies mRvAdapter, and both are created there.
        initRv();
        mPresenter.getUpgradeRenewals();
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

    /**
     * One handler for all three views, switching on the clicked view's id.
     */
    @OnClick({R.id.btn_confirm, R.id.tv_subtract, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Scans every plan. One price of all the plans is checked; its plan gives level and
                // term.
                for (MachineDetailsUpdateBean updateBean : mList) {
                    for (MachineDetailsUpdateBean.PricesBean priceBean : updateBean.getPrices()) {
                        if (priceBean.isChecked()) {
                            level = updateBean.getLevelCode();
                            term = priceBean.getTerm();
                        }
                    }
                }
                // Without a checked price the total stays 0 and level and term stay empty, so the
                // toast is shown and no request is sent.
                if (mTempTotal == 0 && StringUtils.isEmpty(level) && StringUtils.isEmpty(term)) {
                    showShortToast("请选择套餐");
                    return;
                }
                // Request fields: the logged-in user's id, the total as a string (for example
                // "600"), and the chosen level and term.
                Map<String, String> map = new HashMap<>();
                map.put("mid", UserLoginBiz.getInstance(this).readUserInfo().getId());
                map.put("amount", String.valueOf(mTempTotal));
                map.put("level", level);
                map.put("term", term);
                // multiId is sent only when renewing; opening leaves the key out.
                if (isRenew()) {
                    map.put("multiId", String.valueOf(mMultiId));
                }
                // On success the presenter calls purchaseSuc with the new order id.
                mPresenter.purchase(map);
                break;
            case R.id.tv_subtract:
                clickCountSubtract();
                break;
            case R.id.tv_add:
                clickCountAdd();
                break;
        }
    }

    private boolean isRenew() {
        return mMultiId != 0;
    }

    @Override
    public void getUpgradeRenewalsSuc(List<MachineDetailsUpdateBean> list) {
        // The old plans are cleared first, so a null or empty result leaves an empty list rather
        // than stale rows.
        mList.clear();
        if (StringUtils.isListNotEmpty(list)) {
            mList.addAll(list);
        }
        mRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void purchaseSuc(String orderId) {
        // The payment screen receives the total that was current when the order succeeded, a fixed
        // flag value and an empty bid_id.
        Bundle bundle = new Bundle();
        bundle.putString("flag", "upgrade_renewals");
        bundle.putString("bid_id", "");
        bundle.putString("order_id", orderId);
        bundle.putString("pay_fee", String.valueOf(mTempTotal));
        startActivity(OrderPayActivity.class, bundle);
        // This screen is closed so that going back from payment does not return to the plan
        // picker.
        finish();
        fininshActivityAnim();
    }

    private void initRv() {
        mList = new ArrayList<>();
        // The adapter is built on mList itself, so later changes to mList show up after a
        // notifyDataSetChanged call.
        mRvAdapter = new BaseRecyclerAdapter<MachineDetailsUpdateBean>(this, mList, R.layout.item_rv_machine_details_update) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position, MachineDetailsUpdateBean item) {
                holder.setText(R.id.item_machine_details_update_title_tv, item.getLevelExpln());
                // A plan with a single price is checked automatically while no price of any plan is
                // checked. The flag is set on the bean itself, so it stays set on later rebinds.
                if (item.getPrices() != null && item.getPrices().size() == 1 && !isPriceChecked()) {
                    item.getPrices().get(0).setChecked(true);
                }
                // A new price adapter is made on every bind, and it works on the plan's own price
                // list, so checked flags set there persist in mList.
                initChildRv(holder.getView(R.id.item_machine_details_update_child_rv), item.getPrices());

                ListViewForScrollView updataMenuLv = holder.getView(R.id.item_machine_details_update_info_lv);
                // Each privilege row is numbered from its position plus one, for example position
                // 0 with label L becomes "(1)L".
                updataMenuLv.setAdapter(new CommonAdapter<MachineDetailsUpdateBean.PrivilegesBean>(mContext, item.getPrivileges(), R.layout.flowlayout_machine_details_update_info) {
                    @Override
                    public void convert(ViewHolder holder, MachineDetailsUpdateBean.PrivilegesBean privilege) {
                        TextView updataText = holder.getView(R.id.updata_text);
                        // Only the code ID_RECOGNITION gets an icon at the end of the text; other
                        // rows set all drawables to null, so a recycled row does not keep an icon.
                        if (privilege.getCode().equals("ID_RECOGNITION")) {
                            updataText.setText("(" + (holder.getPosition() + 1) + ")" + privilege.getLabel());
                            updataText.setCompoundDrawables(null, null, getDrawableRes(R.mipmap.zyqz_qz01),
                                    null);
                        } else {
                            updataText.setText("(" + (holder.getPosition() + 1) + ")" + privilege.getLabel());
                            updataText.setCompoundDrawables(null, null, null,
                                    null);
                        }
                    }
                });
            }
        };
        // Plans are stacked vertically, and each plan holds its own two-column price grid.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mRvAdapter);
    }

    private void initChildRv(RecyclerView rv, List<MachineDetailsUpdateBean.PricesBean> list) {
        BaseRecyclerAdapter mChildRvAdapter = new BaseRecyclerAdapter<MachineDetailsUpdateBean.PricesBean>(this, list, R.layout.item_rv_machine_details_update_child) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position, MachineDetailsUpdateBean.PricesBean item) {
                CheckBox checkBox = holder.getView(R.id.item_machine_details_update_month_cbx);
                // The checkbox is driven only from the bean's flag, so its state follows the data
                // after each rebind.
                checkBox.setChecked(item.isChecked());
                // The label joins the amount, "元/" and the price's description, for example 300
                // and a month label gives "300元/" followed by that label.
                checkBox.setText(item.getAmount() + "元/" + item.getExpln());
                // The price is taken when the checked item is bound, not on click. Only one price
                // of all the plans is checked, so every bind of it gives the same mAmount.
                if (item.isChecked()) {
                    mAmount = item.getAmount();
                    change();
                }
            }
        };
        // Prices are laid out two to a row inside each plan.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(mChildRvAdapter);
        RvUtil.solveNestQuestion(rv);
        // The listener closes over this plan's price list, so position indexes that list only.
        mChildRvAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single choice across all plans: the prices of every plan are cleared, then the
                // tapped price is checked and its siblings cleared.
                for (MachineDetailsUpdateBean updateBean : mList) {
                    for (MachineDetailsUpdateBean.PricesBean priceBean : updateBean.getPrices()) {
                        priceBean.setChecked(false);
                    }
                }
                // For example, tapping position 1 in a list of three prices leaves the flags
                // false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    MachineDetailsUpdateBean.PricesBean item = list.get(i);
                    if (i == position) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                // This rebind of every plan clears the other plans' boxes and makes bindData update
                // mAmount and the button text.
                mRvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取圖片樣式
     *
     * @param resid 圖片的resid
     */
    private Drawable getDrawableRes(int resid) {
        // setCompoundDrawables uses a drawable's bounds as they are, so the bounds are set to the
        // intrinsic minimum size, or the icon would not be drawn.
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * For example, mAmount 300 and count 2 give mTempTotal 600, and the button shows "立即开通¥600",
     * or "立即续费¥600" when renewing.
     */
    private void change() {
        int count = getCount();
        mTempTotal = mAmount * count;
        if (isRenew()) {
            mBtnConfirm.setText(String.format("立即续费¥%s", mTempTotal));
        } else {
            mBtnConfirm.setText(String.format("立即开通¥%s", mTempTotal));
        }
    }

    /**
     * The count never drops below 1, and at 1 the click does nothing.
     */
    private void clickCountSubtract() {
        int count = getCount();
        if (count > 1) {
            count--;
            mTvNumber.setText(String.valueOf(count));
            change();
        }
    }

    /**
     * The count is capped at 100, and at 100 the click does nothing.
     */
    private void clickCountAdd() {
        int count = getCount();
        if (count < 100) {
            count++;
            mTvNumber.setText(String.valueOf(count));
            change();
        }
    }

    /**
     * Whether a price of any plan is checked.
     */
    private boolean isPriceChecked() {
        // Returns on the first checked price found, or false when mList is empty or nothing is
        // checked.
        for (MachineDetailsUpdateBean updateBean : mList) {
            for (MachineDetailsUpdateBean.PricesBean priceBean : updateBean.getPrices()) {
                if (priceBean.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The count is parsed back from the number view's current text on every call.
     */
    private int getCount() {
        return StringUtils.strToInt(mTvNumber.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_machine_details_update;
    }

    /**
     * Passing 0 as multiId opens the screen in opening mode, and any other value opens it in
     * renewal mode.
     */
    public static void start(Context context, int multiId) {
        Intent intent = new Intent(context, MachineDetailsUpdateActivity.class);
        intent.putExtra(MULTI_ID, multiId);
        context.startActivity(intent);
    }
}
