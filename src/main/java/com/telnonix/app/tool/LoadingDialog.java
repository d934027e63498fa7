/*
 * Builds a small loading box: a vertically centered spinner above a white label on a rounded black
 * background. The label text lives in tpis and reaches the TextView created in the constructor
 * only in setUiBeforShow, so tpis must be called before that hook runs.
 */
package com.telnonix.app.tool;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class LoadingDialog extends BaseDialog<LoadingDialog> {
	private TextView mTvContent;
	private String tpis = "加载中...";

	@Override
	public void onBackPressed() {
		// Back is forwarded to the hosting Activity and super is not called, so back never closes
		// the dialog by itself; with a non-Activity context nothing happens.
		if (mContext != null && mContext instanceof Activity) {
			((Activity) mContext).onBackPressed();
		}
	}

	public LoadingDialog(Context context) {
		super(context);
		widthScale(0.88f);
		mTvContent = new TextView(context);
	}

	public void tpis(String tpis) {
		this.tpis = tpis;
	}

	@Override
	public View onCreateView() {
		setCanceledOnTouchOutside(false);
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		int size = AppUtils.dip2px(mContext, 120);
		// Replaces the 0.88 width scale set in the constructor; the box size comes from the 120
		// passed to dip2px below.
		widthScale(0f).heightScale(0);
		LinearLayout.LayoutParams cpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setGravity(Gravity.CENTER);
		// 创建ProgressBar并添加到Dialog中
		ProgressBar mProgressBar = new ProgressBar(mContext);
		mProgressBar.setIndeterminate(true);
		// 创建TextView并添加加载文本
		mTvContent.setTextColor(mContext.getResources().getColor(R.color.white));

		mLinearLayout.addView(mProgressBar, cpParams);
		mLinearLayout.addView(mTvContent, cpParams);
		mLinearLayout.setGravity(Gravity.CENTER);
		mLinearLayout.setBackgroundDrawable(CornerUtils.cornerDrawable(mContext.getResources().getColor(R.color.black), 3));
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(size, size);
		mLinearLayout.setLayoutParams(ll_params);

		return mLinearLayout;
	}

	@Override
	public void setUiBeforShow() {
		mTvContent.setText(tpis);
	}
}
