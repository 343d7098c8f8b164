/*
 * Confirmation dialog built from dialog_write_evi. The constructor binds the views, sets the
 * optional content and wires both buttons to dismiss and then call their listeners. The info block
 * is filled from either a WorkParam or a plot row. Both build label-value lines through line,
 * which skips empty values, and then trim the trailing newline.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.WorkParam;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.utils.WorkTypeUtil;

/** Shows the work info to be confirmed, with cancel and confirm buttons; either closes the dialog. */
public class WriteEviDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mInfo;
    private final TextView mCancel;
    private final TextView mConfirm;
    private OnClickCancelListener mCancelListener;
    private OnClickConfirmListener mConfirmListener;

    public interface OnClickCancelListener {
        void onClick();
    }

    public interface OnClickConfirmListener {
        void onClick();
    }

    public WriteEviDialog(Context context) {
        // Passing null hides the content line through setContent.
        this(context, null);
    }

    public WriteEviDialog(Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_write_evi);
        mTitle = findViewById(R.id.dialog_write_evi_title);
        mContent = findViewById(R.id.dialog_write_evi_content);
        mInfo = findViewById(R.id.dialog_write_evi_info);
        mCancel = findViewById(R.id.dialog_write_evi_cancel);
        mConfirm = findViewById(R.id.dialog_write_evi_confirm);
        // This must come after the views are bound, because setContent uses mContent.
        setContent(content);
        mCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick();
            }
        });
        mConfirm.setOnClickListener(v -> {
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.onClick();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
        // Empty or null content hides the line instead of leaving a blank gap.
        mContent.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setBtnText(String cancel, String confirm) {
        mCancel.setText(cancel);
        mConfirm.setText(confirm);
    }

    /** 作业信息: 农机、负责人、作业对象、地址 */
    public void setEviInfo(WorkParam param) {
        StringBuilder sb = new StringBuilder();
        line(sb, "作业农机", param.getMachineryName());
        line(sb, "育秧设备", param.getDeviceName());
        line(sb, "负责人", param.getPrincipalName());
        line(sb, "机手", param.getFarmerName());
        line(sb, "联系电话", param.getFarmerPhone());
        line(sb, "作业对象", param.getObjectName());
        line(sb, "对象电话", param.getObjectPhone());
        line(sb, "作业地址", param.getAddress());
        line(sb, "作业村", param.getVillage());
        // trim drops the newline that line adds after the last entry. When every value is empty,
        // the info block ends up blank.
        mInfo.setText(sb.toString().trim());
    }

    /** 地块: 作业名称、面积 */
    public void setEviInfo(PlotsBean.RowsBean row) {
        StringBuilder sb = new StringBuilder();
        // This line is always added, even when the work-type name is empty, because the
        // parentheses keep the value non-empty.
        line(sb, "作业", Plant.getName(row.getPlotPlants()) + "(" + WorkTypeUtil.getWorkNameByPlantAndWorkType(row.getPlotPlants(), row.getWorkType()) + ")");
        // The acre value is appended as it is; for example, 12.5 gives 面积：12.5亩.
        line(sb, "面积", row.getAcre() + "亩");
        mInfo.setText(sb.toString().trim());
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (StringUtils.isNotEmpty(value)) {
            // Uses a full-width colon. For example, label 作业农机 with value A1 gives 作业农机：A1
            // followed by a newline.
            sb.append(label).append("：").append(value).append('\n');
        }
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        mCancelListener = listener;
    }

    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        mConfirmListener = listener;
    }
}
