/*
 * Shows one farmer's evidence records to a village-level user, loaded page by page through the
 * presenter, and lets rows have their acres changed or be signed. initView reads the farmer id
 * from the extras, sets up refresh and the adapter, then asks for a page. farmerEviListSuc fills
 * mList, the list that both dialogs index into. The acre dialog uses clickPosition and the
 * signature dialog uses clickSignPosition; a row click sets each one before its dialog opens, and
 * the dialog's dismiss listener resets it to -1. A signature is saved to a PNG on a worker thread
 * and uploaded from the UI thread, and both success callbacks refresh the list.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.ShowLargerActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;
import com.norvovel.android.tuba40.allActivity.taskManage.SceneForensicsMessageActivity;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PublicCustomDialog;
import com.norvovel.android.tuba40.dialog.PublicDialog;
import com.norvovel.android.tuba40.utils.SpanBuilder;
import com.norvovel.android.tuba40.widget.SignatureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 取证记录---村级!
 */
public class GetEvidenceRecordVillageLevelActivity extends BaseActivity<GetEvidenceRecordVillageLevelPresenter> implements GetEvidenceRecordVillageLevelView, OnRequestDataListener {

    /**
     * Extras key that getBundle writes and initView reads to get the farmer id.
     */
    public static final String M_ID = "mId";
    @BindView(R.id.act_get_evidence_record_total)
    TextView mRecordTotalTv;
    @BindView(R.id.act_get_evidence_record_arce)
    TextView mRecordArceTv;
    /**
     * These two point to views inside the dialogs; the signature pad is replaced each time
     * initSignDialog builds a new dialog.
     */
    SignatureView act_signature_sv;
    EditText input_receive_ed;
    PublicCustomDialog signDialog;
    PublicDialog updateAcreDialog;
    /**
     * mId is the farmer id from the extras, sent as eviFarmerId in each list request.
     */
    String mId, isSing;

    private BaseRecyclerAdapter<FarmerEviListBean.EvisBean.RowsBean> mAdapter;
    private List<FarmerEviListBean.EvisBean.RowsBean> mList;
    /**
     * Set after the first successful load, so the totals header is written once and not again on
     * later pages or refreshes.
     */
    boolean isRequestData = false;
    /**
     * -1 means no row is chosen; a row click sets these positions into mList, and each dialog's
     * dismiss listener clears its own one.
     */
    int clickPosition = -1, clickSignPosition = -1;
    /**
     * Chooses the signType of the next upload: true sends SIGN_CHECK, false sends SIGN_CONFIRM.
     */
    boolean isVillageGroup = false;//是否为小组签名

    /**
     * Builds the extras that start this screen for the given farmer id.
     */
    public static Bundle getBundle(String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString(M_ID, targetId);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_get_evidence_record;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GetEvidenceRecordVillageLevelPresenter(this);
    }

    @Override
    public void initView() {
        setTitle();
        tv_title.setText("取证记录");
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no farmer id, so the screen closes before refresh, the adapter
        // or any request is set up.
        if (null == bundle) {
            showShortToast("数据错误");
            finish();
            fininshActivityAnim();
            return;
        } else
            mId = bundle.getString(M_ID);
        initRefresh(this);
        initAdapter();
        requestData();
    }

    @Override
    public void requestData() {
        // Page and rows come from the base class paging, so this one call serves the first load,
        // refresh and load-more.
        Map<String, String> map = new HashMap<>();
        map.put("eviFarmerId", mId);
        map.put("page", getPage());
        map.put("rows", getPagesize());
        mPresenter.farmerEviList(map);
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<FarmerEviListBean.EvisBean.RowsBean>(GetEvidenceRecordVillageLevelActivity.this, mList, R.layout.act_get_evidence_record_villagelevel_item) {
            @Override
            public void bindData(RecyclerViewHolder holder, final int position, final FarmerEviListBean.EvisBean.RowsBean item) {
                // The first column shows the record number with a smaller grey '查看详情' line under
                // it; tapping it opens the record's scene details.
                holder.setText(R.id.evidence_record_item_name1, new SpanBuilder()
                        .append(item.getNumber() + "\n")
                        .append("查看详情")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray1))
                        .setProportion(0.9f)
                        .create());
                holder.setText(R.id.evidence_record_item_name2, item.getPreCheckAcre());
                //取出签名人
                if (StringUtils.isListNotEmpty(item.getSignPics()))
                    for (int i = 0; i < item.getSignPics().size(); i++) {
                        if (item.getSignPics().get(i).getUseType().equals("SIGN_CHECK")) {
                            item.setVillageGroup(item.getSignPics().get(i).getUrl());
                        } else if (item.getSignPics().get(i).getUseType().equals("SIGN_CONFIRM")) {
                            item.setVillageCommittee(item.getSignPics().get(i).getUrl());
                        }
                    }

                // Steps 0 and 1 show the checked acre in the highlight colour, along with the edit
                // button and the sign text; any other step shows it in black, hides both and loads
                // the committee signature image.
                if (item.getStep() == 0) {//已录界 ,可修改面积。   村集体小组 可签字 与修改
                    holder.setTextColorRes(R.id.evidence_record_item_name3, item.getCheckedAcre(), R.color.coll_color);
                    holder.setVisible(R.id.evidence_record_record_checked_acre, true);
                    holder.setTextColorRes(R.id.evidence_record_item_name5, "点击签字", R.color.coll_color);
                    holder.setVisible(R.id.evidence_record_item_name5, true);
                } else if (item.getStep() == 1) {//村集体小组 可签字 与修改
                    holder.setTextColorRes(R.id.evidence_record_item_name3, item.getCheckedAcre(), R.color.coll_color);
                    holder.setVisible(R.id.evidence_record_record_checked_acre, true);
                    holder.setTextColorRes(R.id.evidence_record_item_name5, "点击签字", R.color.coll_color);
                    holder.setVisible(R.id.evidence_record_item_name5, true);
                } else {//判定面积，不可修改
                    holder.setTextColorRes(R.id.evidence_record_item_name3, item.getCheckedAcre(), R.color.black);
                    holder.setVisible(R.id.evidence_record_record_checked_acre, false);
                    holder.setVisible(R.id.evidence_record_item_name5, false);
                    holder.setImage(R.id.evidence_record_item_sing, item.getVillageCommittee());
                }
                holder.setOnClickListener(R.id.evidence_record_item_name3, new View.OnClickListener() {//录界面积修改按钮
                    @Override
                    public void onClick(View view) {
                        // Acres can be edited only at step 0 or 1; at other steps the tap does
                        // nothing.
                        if (item.getStep() == 0 || item.getStep() == 1) {
                            clickPosition = position;
                            initUpdateAcreDialog();
                        }
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_record_checked_acre, new View.OnClickListener() {//修改判定面积按钮
                    @Override
                    public void onClick(View view) {
                        if (item.getStep() == 0 || item.getStep() == 1) {
                            clickPosition = position;
                            initUpdateAcreDialog();
                        }
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_item_name1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SceneForensicsMessageActivity.start(GetEvidenceRecordVillageLevelActivity.this, item.getEviId() + "");
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_group_sing_tv, new View.OnClickListener() {//小组点击签字
                    @Override
                    public void onClick(View view) {
                        // Group signing opens only at step 0, and isVillageGroup true makes the
                        // upload use SIGN_CHECK.
                        if (item.getStep() == 0) {//小组签字
                            clickSignPosition = position;
                            isVillageGroup = true;
                            initSignDialog();
                        }
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_group_sing_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer opens with a one-item list at index 0; with no URL, only a
                        // toast is shown.
                        if (StringUtils.isNotEmpty(item.getVillageGroup())) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(item.getVillageGroup());
                            ShowLargerActivity.startActivity(mContext, arrayList, 0);
                        } else
                            showShortToast("签名图片不存在");
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_item_name5, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Committee signing also opens only at step 0; isVillageGroup false makes
                        // the upload use SIGN_CONFIRM.
                        if (item.getStep() == 0) {//村集体签字
                            clickSignPosition = position;
                            isVillageGroup = false;
                            initSignDialog();
                        }
                    }
                });
                holder.setOnClickListener(R.id.evidence_record_item_sing, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isNotEmpty(item.getVillageCommittee())) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(item.getVillageCommittee());
                            ShowLargerActivity.startActivity(mContext, arrayList, 0);
                        } else
                            showShortToast("签名图片不存在");
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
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
    public void farmerEviListSuc(FarmerEviListBean bean) {
        if (!isRequestData) {
            isRequestData = true;
            // Block count, measured acres and checked acres are each shown in orange at 0.9 size
            // between the plain text pieces.
            mRecordTotalTv.setText(new SpanBuilder()
                    .append("共").append(bean.getTotalInfo().getTotalBlock()).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_orange)).setProportion(0.9f)
                    .append("块地块，测量面积").append(bean.getTotalInfo().getTotalPreCheckAcre()).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_orange)).setProportion(0.9f)
                    .append("亩，核实后面积").append(bean.getTotalInfo().getTotalCheckedAcre()).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_orange)).setProportion(0.9f)
                    .append("亩").create());
        }
        // A refresh replaces the rows; a load-more adds to them.
        if (isRefresh())
            mList.clear();
        // With no evis, the rows stay as they are, but the adapter and paging state are still
        // updated.
        if (null != bean.getEvis())
            mList.addAll(bean.getEvis().getRows());
        mAdapter.notifyDataSetChanged();
        // The item count lets the base class settle its refresh and load-more state.
        successAfter(mAdapter.getItemCount());
    }

    @Override
    public void farmerEviListError(String error) {
        showShortToast(error);
        // Paging state is settled with the rows already shown, so earlier pages stay visible after
        // a failed request.
        failureAfter(mAdapter.getItemCount());
    }

    @Override
    public void verifyAcreSuc() {
        showShortToast("修改面积成功");
        // Starts a refresh so the list shows the changed acre.
        startRefresh();
    }

    @Override
    public void verifySignSuc() {
        showShortToast("签字成功");
        // The signature dialog stays open during the upload and is closed here on success. Its
        // dismiss listener then resets clickSignPosition.
        if (null != signDialog)
            signDialog.dismiss();
        startRefresh();
    }

    private void initUpdateAcreDialog() {
        // The acre dialog is built once and reused. Its listeners read clickPosition at click
        // time, not at creation.
        if (updateAcreDialog == null) {
            updateAcreDialog = new PublicDialog(this, R.layout.dialog_updata_arce, 0.9);
            input_receive_ed = updateAcreDialog.findViewById(R.id.dialog_input_receive_ed);
            final ImageView cancelImg = updateAcreDialog.findViewById(R.id.cancel_img);
            TextView sureTv = updateAcreDialog.findViewById(R.id.sure_tv);

            updateAcreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the input makes the next row start from an empty field.
                    input_receive_ed.setText("");
                    clickPosition = -1;
                }
            });
            cancelImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateAcreDialog.dismiss();
                }
            });
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops a confirm when no row has been chosen.
                    if (clickPosition < 0) {
                        showShortToast("请点击修改的~");
                        return;
                    }else {
                        // Spaces are removed before both the toast and the request, so ' 12.5 '
                        // becomes '12.5'; only spaces are removed, not tabs or newlines.
                        showShortToast(input_receive_ed.getText().toString().replaceAll(" ", ""));
                        Map<String, String> map = new HashMap<>();
                        // mid is the logged-in user's id; verifyId identifies the chosen row's
                        // verification.
                        map.put("mid", UserLoginBiz.getInstance(mContext).readUserInfo().getId());
                        map.put("verifyId", mList.get(clickPosition).getVerifyId() + "");
                        map.put("checkedAcre", input_receive_ed.getText().toString().replaceAll(" ", ""));
                        mPresenter.verifyAcre(map);
                        // Dismissing resets clickPosition to -1, so the row must be read into the
                        // map before this call.
                        updateAcreDialog.dismiss();
                    }

                }
            });
        }
        // Every call shows the same dialog again, with the listeners set when it was first built.
        updateAcreDialog.show();
    }


    private void initSignDialog() {
        // Unlike the acre dialog, a new signature dialog is built on every call, so
        // act_signature_sv always refers to the pad now on screen.
        signDialog = new PublicCustomDialog(this, R.layout.dialog_signature, 0.9, 1.2);
        act_signature_sv = signDialog.findViewById(R.id.act_signature_sv);
        TextView reset = signDialog.findViewById(R.id.act_signature_reset);
        ImageView cancelImg = signDialog.findViewById(R.id.cancel_img);
        TextView confirm = signDialog.findViewById(R.id.act_signature_confirm);
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This -1 is the value the upload step on the UI thread checks before it sends
                // anything.
                clickSignPosition = -1;
                if (act_signature_sv != null)
                    act_signature_sv.destroy();
            }
        });
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signDialog.dismiss();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act_signature_sv.clearSignature();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickSignPosition < 0) {
                    showShortToast("请点击签名~");
                    return;
                }
                // Saving and compressing the bitmap runs on a new thread so the file work stays
                // off the UI thread; an empty pad only shows a toast.
                if (act_signature_sv.isSignature())
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onSaveBitmap();
                            } catch (IOException e) {
                                // An IOException is only printed; the dialog stays open and
                                // nothing is uploaded.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                else
                    showShortToast("还没有签名");
            }
        });
        signDialog.show();
    }

    /**
     * Scales the drawn signature, writes it as a PNG, and uploads it for the row at
     * clickSignPosition with a signType chosen by isVillageGroup.
     */
    public void onSaveBitmap() throws IOException {
        // The bitmap is read on the worker thread; if it is null, the method ends without a
        // message.
        Bitmap originalBitmap = act_signature_sv.getSignatureBitmap();
        if (originalBitmap != null) {
            // Each side is scaled by 0.3, so an 800×500 pad gives a 240×150 image.
            Bitmap newBit = scaleToNewBitmap(originalBitmap, 0.3f);//0.3f要生成的图片缩放为原始大小的0.3倍
            // The fixed name means each save overwrites the previous signature file.
            String path = saveBitmapToPngFile(newBit, "signature");

            final File signPic = new File(path);
            // saveBitmapToPngFile returns the folder path when it fails, and a folder is not a
            // file, so that case takes the failure toast branch.
            if (signPic.isFile()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog was closed while the picture was saved: its row is cleared
                        // and nothing is signed.
                        if (clickSignPosition < 0) {
                            return;
                        }
                        // The map is built on the UI thread, the same thread where mList and the
                        // positions are changed.
                        Map<String, String> map = new HashMap<>();
                        map.put("mid", UserLoginBiz.getInstance(mContext).readUserInfo().getId());
                        map.put("verifyId", mList.get(clickSignPosition).getVerifyId() + "");
                        if (isVillageGroup)
                            map.put("signType", "SIGN_CHECK");
                        else
                            map.put("signType", "SIGN_CONFIRM");

                        // The presenter packs the fields and the PNG into one multipart body for
                        // verifySign.
                        MultipartBody multipartBody = mPresenter.getMultipartBody(map, signPic);
                        mPresenter.verifySign(multipartBody);
                    }
                });
            } else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("图片保存失败");
                    }
                });
        }
    }

    /**
     * Builds a new filtered bitmap from the whole source with the scale applied; the source bitmap
     * is not changed.
     */
    private Bitmap scaleToNewBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private String saveBitmapToPngFile(Bitmap bitmap, String name) {
        // Files go in a TuBa folder at the root of external storage.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TuBa";
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + "/" + name + ".png");
            // A leftover file with the same name is deleted and made again, so the new PNG
            // replaces it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so Android ignores the quality value of 50.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
            }
            // The scaled bitmap is recycled once written, so it must not be used after this call.
            bitmap.recycle();
            return filePath + "/" + name + ".png";
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the folder path is returned instead of the file path, and the caller
            // tells the two apart with isFile.
            return filePath;
        }
    }

}
