/*
 * Shows one forensic photo with a caption of area and address. The intent extras hold a parcelable
 * RowsBean and an evidence-type string. The type chooses both the title and the record section
 * (track, before, video or after) that supplies the image URL and address. Glide loads the image
 * as a bitmap in the background, while the caption is set at once.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;

/**
 *  查看取证照片
 */

public class LookForensicPhotoNewActivity extends BaseActivity {
	/**
	 * Callers must put the extras under these two keys.
	 */
	public static final String SCENE_FORENSICS_ROWS_BEAN="scene_forensics_rows_bean";
	public static final String EVI_TYPE="evi_type";
	@BindView(R.id.act_look_forensic_photo_tv)
	TextView act_look_forensic_photo_tv;

	private SceneForensicsNewBean.RowsBean rowsBean;
	private String eviType;

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView() {
		setTitle();
		Bundle bundle=getIntent().getExtras();
		// Without extras, the screen shows a toast, closes with its exit animation, and returns
		// before any bean is read.
		if(bundle==null){
			showShortToast("数据错误");
			finish();
			fininshActivityAnim();
			return;
		}
		rowsBean=bundle.getParcelable(SCENE_FORENSICS_ROWS_BEAN);
		eviType=bundle.getString(EVI_TYPE);
		StringBuffer stringBuffer=new StringBuffer();
		String acreage=rowsBean.getAcreage();
		String unit=rowsBean.getUnit();
		String imgUrl=null;
		String address=null;
		// The area line is added only when the area is non-empty and not "0". For example, an area
		// of "12" with unit "ha" adds "12ha" and a newline.
		if(!StringUtils.isEmpty(acreage)&&!"0".equals(acreage)) {
			stringBuffer.append(acreage + unit +"\n");
		}

		// The "ING" type reads from the video section. An unknown type leaves the title unchanged
		// and leaves both imgUrl and address null.
		if("TRACK".equals(eviType)){
			tv_title.setText("轨迹图");
			imgUrl=rowsBean.getTrack().getMedia().getUrl();
			address=rowsBean.getTrack().getFullAddr();
		}else if("BEFORE".equals(eviType)){
			tv_title.setText("作业前");
			imgUrl=rowsBean.getBefore().getMedia().getUrl();
			address=rowsBean.getBefore().getFullAddr();
		}else if("ING".equals(eviType)){
			tv_title.setText("作业中");
			imgUrl=rowsBean.getVideo().getMedia().getUrl();
			address=rowsBean.getVideo().getFullAddr();
		}else if("AFTER".equals(eviType)){
			tv_title.setText("作业后");
			imgUrl=rowsBean.getAfter().getMedia().getUrl();
			address=rowsBean.getAfter().getFullAddr();
		}
		if(!StringUtils.isEmpty(address)){
			stringBuffer.append(address+"\n");
		}
		LogUtil.eSuper(imgUrl);
		// The image view is looked up only when the bitmap arrives. The bitmap is applied only if
		// both the view and the bitmap are non-null.
		Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				ImageView view=findViewById(R.id.act_look_forensic_photo_img);
				if(view!=null&&resource!=null){
					view.setImageBitmap(resource);
				}
			}
		});
		// The caption is shown right away, before the image has loaded.
		act_look_forensic_photo_tv.setText(stringBuffer.toString());
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_look_forensic_photo;
	}
}
