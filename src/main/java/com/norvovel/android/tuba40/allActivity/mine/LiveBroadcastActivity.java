/*
 * Shows the user's 4G camera devices in a two-column grid and the free live-viewing seconds left
 * this month, both fetched through LiveBroadcastPresenter when the presenter is created. List
 * results refill the grid's backing list, and base-info results update the seconds label and are
 * kept for the tap check. Tapping a device opens the play screen with both beans only when more
 * than 3 seconds remain, and any return from that screen fetches base info again. Two dialogs take
 * a phone or terminal number: one filters the list and the other sends an apply request for the
 * logged-in user. tv_right reloads the list with the same arguments as the first load.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jiarui.base.bases.BaseActivity;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.presenter.LiveBroadcastPresenter;
import com.norvovel.android.tuba40.allActivity.mine.view.LiveBroadcastView;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the LiveBroadcastView for its own presenter, so the *Succ callbacks further down are
 * where request results arrive.
 */
public class LiveBroadcastActivity extends BaseActivity<LiveBroadcastPresenter> implements LiveBroadcastView {
    public static final String TAG = "LiveBroadcastActivity";

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.bt_application)
    Button bt_application;
    @BindView(R.id.bt_application_record)
    Button bt_application_record;
    @BindView(R.id.rv_device4g_list)
    RecyclerView rv_device4g_list;
    @BindView(R.id.device_time)
    TextView deviceTime;

    /**
     * Latest base info from baseInfoSucc. Each grid tap reads its remaining seconds from here, and
     * the same object is passed on to the play screen.
     */
    LiveBroadcastBaseInfoBean liveBroadcastBaseInfoBean;
    //0：手机号搜索 1：终端号搜索
    int selectType = 0;
    /**
     * Set by the apply dialog's radio group, using the same 0/1/2 codes as selectType, and back to
     * phone each time that dialog opens. Being separate, a choice in one dialog does not carry into
     * the other.
     */
    int selectTypeForApply = 0;
    /**
     * Backing list of the grid adapter. device4gGetListSucc empties and refills this same
     * instance, so the adapter keeps reading the list it was built against.
     */
    List<LiveBroadcastDeviceInfoBean> liveBroadcastDeviceInfoBeans = new ArrayList<>();
    @SuppressLint("NotifyDataSetChanged")
    RecyclerView.Adapter<ViewHolder> adapterDevice4GList = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_broadcast, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LiveBroadcastDeviceInfoBean liveBroadcastDeviceInfoBean = liveBroadcastDeviceInfoBeans.get(position);
            if (liveBroadcastDeviceInfoBean.isAuth()){
                holder.iv_auth.setVisibility(View.VISIBLE);
            }else {
                holder.iv_auth.setVisibility(View.GONE);
            }
            holder.tv_cameraNo.setText(liveBroadcastDeviceInfoBean.getCameraNo());
            holder.tv_name.setText(liveBroadcastDeviceInfoBean.getName());
            holder.tv_phone.setText(liveBroadcastDeviceInfoBean.getMobile());
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getDeviceTime is a string of seconds, so it is parsed before comparing. With
                    // "3" the toast is shown and nothing opens; with "4" the play screen starts.
                    // The play screen ends itself at the same 3-second cutoff.
                    if (Integer.parseInt(liveBroadcastBaseInfoBean.getDeviceTime()) <= 3) {
                        Toast.makeText(LiveBroadcastActivity.this, "你的直播试用时间已用完，请联系客户增加时间", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(LiveBroadcastActivity.this, LiveBroadcastPlayActivity.class);
                        intent.putExtra("liveBroadcastDeviceInfoBean", liveBroadcastDeviceInfoBean);
                        intent.putExtra("liveBroadcastBaseInfoBean", liveBroadcastBaseInfoBean);
                        // onActivityResult matches this request code to refresh the remaining
                        // seconds after playback.
                        startActivityForResult(intent, 0x1234);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return liveBroadcastDeviceInfoBeans.size();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.live_broadcast;
    }

    @Override
    public void initPresenter() {
        // Both requests are sent here, and their results come back through baseInfoSucc and
        // device4gGetListSucc. The list call leaves the phone and terminal slots empty (the slots
        // the search dialog fills) and passes "1" as the last argument.
        mPresenter = new LiveBroadcastPresenter(this);
        String id = UserLoginBiz.getInstance(this).readUserInfo().getId();
        mPresenter.baseInfo(id);
        mPresenter.device4gGetList("","","","1");
    }

    @Override
    public void initView() {
        setTitle("作业实况直播");
        rv_device4g_list.setAdapter(adapterDevice4GList);
        // Two columns, so devices fill the grid in pairs left to right.
        rv_device4g_list.setLayoutManager(new GridLayoutManager(this,2));
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        bt_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogForApplication();
            }
        });
        bt_application_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LiveBroadcastApplyRecordActivity.class);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the initial load's arguments, which drops any filter applied from the
                // search dialog.
                mPresenter.device4gGetList("","","","1");
            }
        });
    }

    /**
     * Builds a new dialog on each tap and gives its window a transparent background, so the
     * inflated layout's own background shows. The listeners below capture this dialog's own views,
     * and selectType is the only state shared between openings.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = View.inflate(this, R.layout.dialog_live_broadcast, null);
        dialog.setView(dialogView);
        dialog.show();
        final EditText et_content = dialogView.findViewById(R.id.et_content);
        final TextView tv_tips = dialogView.findViewById(R.id.tv_tips);
        RadioGroup rg_black_call = dialogView.findViewById(R.id.rg_black_call);
        // This button confirms the search and then closes the dialog.
        Button bt_search = dialogView.findViewById(R.id.bt_search);
        // A newly opened dialog shows its layout's initial check and labels (phone), so the
        // type starts there again rather than at the last dialog's choice.
        selectType = 0;
        // Each radio button sets the matching hint, label and type code: phone is 0, terminal
        // number is 1 and cooperative name is 2.
        rg_black_call.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_phone:
                        selectType = 0;
                        et_content.setHint("请输入手机号码");
                        tv_tips.setText("手机号：");
                        break;
                    case R.id.rb_camera_no:
                        et_content.setHint("请输入终端号码");
                        tv_tips.setText("终端号：");
                        selectType = 1;
                        break;
                    case R.id.rb_name:
                        et_content.setHint("请输入合作社名称");
                        tv_tips.setText("合作社名称：");
                        selectType = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchKey = et_content.getText().toString();
                // The phone goes in the second argument and the terminal number in the third, with
                // the other slots empty. For example, terminal 12345 calls device4gGetList("", "",
                // "12345", "").
                if (selectType == 0) {
                    //根据手机号搜索
                    mPresenter.device4gGetList("", searchKey, "", "");
                } else if (selectType == 1) {
                    //根据终端号搜索
                    mPresenter.device4gGetList("", "", searchKey, "");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Follows the same pattern as showDialog, but with its own layout and its own type field.
     * Confirming sends an apply request instead of filtering the list.
     */
    private void showDialogForApplication() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = View.inflate(this, R.layout.dialog_live_broadcast_application, null);
        dialog.setView(dialogView);
        dialog.show();
        final EditText et_content = dialogView.findViewById(R.id.et_content);
        final TextView tv_tips = dialogView.findViewById(R.id.tv_tips);
        RadioGroup rg_black_call = dialogView.findViewById(R.id.rg_black_call);
        Button bt_search = dialogView.findViewById(R.id.bt_search);
        selectTypeForApply = 0;
        rg_black_call.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_phone:
                        selectTypeForApply = 0;
                        et_content.setHint("请输入手机号码");
                        tv_tips.setText("手机号：");
                        break;
                    case R.id.rb_camera_no:
                        et_content.setHint("请输入终端号码");
                        tv_tips.setText("终端号：");
                        selectTypeForApply = 1;
                        break;
                    case R.id.rb_name:
                        et_content.setHint("请输入合作社名称");
                        tv_tips.setText("合作社名称：");
                        selectTypeForApply = 2;
                        break;
                    default:
                        break;
                }
            }
        });


        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchKey = et_content.getText().toString();
                // The user id is read when the button is pressed, not when the dialog opens.
                String id = UserLoginBiz.getInstance(LiveBroadcastActivity.this).readUserInfo().getId();
                // device4gApply takes the user id, then the phone, then the terminal number, and
                // leaves the unused one empty.
                if (selectTypeForApply == 0) {
                    //根据手机号搜索
                    mPresenter.device4gApply(id, searchKey, "");
                } else if (selectTypeForApply == 1) {
                    //根据终端号搜索
                    mPresenter.device4gApply(id, "", searchKey);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void device4gApplySucc(String result) {
        // The result is only logged, and the device list is not reloaded after an application.
        LiveBroadcastView.super.device4gApplySucc(result);
        Log.d(TAG, "device4gApplySucc: " + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the play screen in any way, including back or its
        // exit button, fetches base info again and the label shows the seconds used while
        // watching.
        if (requestCode == 0x1234) {
            String id = UserLoginBiz.getInstance(this).readUserInfo().getId();
            mPresenter.baseInfo(id);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void baseInfoSucc(LiveBroadcastBaseInfoBean liveBroadcastBaseInfoBean) {
        LiveBroadcastView.super.baseInfoSucc(liveBroadcastBaseInfoBean);
        Log.d(TAG, "baseInfoSucc: " + liveBroadcastBaseInfoBean.toString());
        // Shows the server's string unchanged, followed by the seconds unit.
        deviceTime.setText("免费观看时长本月还剩：" + liveBroadcastBaseInfoBean.getDeviceTime() + "秒");
        // Kept for the tap check in the adapter and for passing to the play screen.
        this.liveBroadcastBaseInfoBean = liveBroadcastBaseInfoBean;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void device4gGetListSucc(List<LiveBroadcastDeviceInfoBean> liveBroadcastDeviceInfoBeans) {
        LiveBroadcastView.super.device4gGetListSucc(liveBroadcastDeviceInfoBeans);
        Log.d(TAG, "device4gGetListSucc: " + liveBroadcastDeviceInfoBeans.toString());
        // Clearing and then adding keeps the adapter's list reference, and notifyDataSetChanged
        // redraws every row because items are not matched one by one.
        this.liveBroadcastDeviceInfoBeans.clear();
        this.liveBroadcastDeviceInfoBeans.addAll(liveBroadcastDeviceInfoBeans);
        adapterDevice4GList.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The presenter's loading and error callbacks map onto BaseActivity's progress dialog and
     * short toast.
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

    /**
     * Finds the row views once for each inflated item, so onBindViewHolder only sets values.
     * rl_all is the touch target for the whole row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_auth;
        TextView tv_cameraNo;
        TextView tv_name;
        TextView tv_phone;
        RelativeLayout rl_all;

        public ViewHolder(View view) {
            super(view);
            this.iv_auth = view.findViewById(R.id.iv_auth);
            this.tv_cameraNo = view.findViewById(R.id.tv_cameraNo);
            this.tv_name = view.findViewById(R.id.tv_name);
            this.tv_phone = view.findViewById(R.id.tv_phone);
            this.rl_all = view.findViewById(R.id.rl_all);
        }
    }
}
