/*
 * Drives the UI around one network request at a time. onRequestStart disables lockView, swaps its
 * label and schedules the loading dialog after delayShow milliseconds; onRequestEnd dismisses it,
 * re-enables the view and swaps the label back. The delayed task and onRequestEnd share
 * isComplete, so a request that ends within 350 ms never shows the dialog. Failures become short
 * toasts through showMsg.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.ext.UserService;

import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.ants.TimeoutError;
import com.sdsmdg.tastytoast.TastyToast;

import org.nutz.lang.Strings;

public class PostProgress implements Progress {

	private LoadingDialog loadDialog;
	private View lockView;
	private String loadingText;
	private Context context;
	/**
	 * The label swap only balances when autoResume has the same value at start and end; changing
	 * it in between leaves the view with the other text.
	 */
	private boolean autoResume = true;
	private Handler handler;
	private boolean isComplete = false;
	private int delayShow = 350;

	public PostProgress(Context context, String loadingText, View lockView, boolean autoResume) {
		super();
		this.context = context;
		this.loadingText = loadingText;
		this.lockView = lockView;
		this.autoResume = autoResume;
		loadDialog = new LoadingDialog(context);
		loadDialog.tpis(this.loadingText);
		// Bound to the thread that builds this object, which must have a Looper; the delayed show
		// runs on that thread.
		handler = new Handler();
	}

	public PostProgress(Context context, View lockView) {
		this(context, "加载中...", lockView, true);
	}

	public PostProgress(Context context, View lockView, boolean autoResume) {
		this(context, "加载中...", lockView, autoResume);
	}

	public PostProgress(Context context, String loadingText, View lockView) {
		this(context, loadingText, lockView, true);
	}

	@Override
	public void onRequestStart(Request antsRequest) {
		// The same progress may serve one request after another.
		isComplete = false;
		if (lockView != null) {
			lockView.setEnabled(false);
			// Swaps the view's label with loadingText. loadingText then holds the original label
			// until onRequestEnd swaps them back. For example, a "提交" button shows "加载中..." while
			// the request runs, and loadingText becomes "提交".
			if ((lockView instanceof TextView) && autoResume) {
				String temp = ((TextView) lockView).getText().toString();
				((TextView) lockView).setText(loadingText);
				loadingText = temp;
			}
		}

		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isComplete && loadDialog != null) {
						loadDialog.show();
					}
				}
			}, delayShow);
		} else {
			if (loadDialog != null) {
				loadDialog.show();
			}
		}

	}

	@Override
	public void onRequestEnd(Request antsRequest) {
		isComplete = true;
		// Only dismissed if showing, since a fast request ends before the delayed show.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.superDismiss();
		}
		if (lockView != null) {
			lockView.setEnabled(true);
			if ((lockView instanceof TextView) && autoResume) {
				String temp = ((TextView) lockView).getText().toString();
				((TextView) lockView).setText(loadingText);
				loadingText = temp;
			}
		}
	}

	@Override
	public void onRequestSucess(Request antsRequest) {
	}

	@Override
	public void onRequestFailure(Request antsRequest, Throwable throwable) {
		String tip = null;
		if (throwable instanceof TimeoutError) {
			tip = "连接超时，请检查您的网络情况";
		}

		// Checked after the timeout case, so a timeout whose message is s401 gets the login tip;
		// any other failure leaves tip null and showMsg shows nothing.
		if (("s401").equals(throwable.getMessage())) {
			tip = "当前用户不在线，请登录";
			UserService userService = UserService.service(context);
			try {
				// Exceptions from the login call are dropped so the toast still appears.
				userService.toLogin();
			} catch (Exception e) {
			}
		}

		showMsg(tip);
	}

	@Override
	public void onLoading(int index, int current, int total) {

	}

	@Override
	public void showMsg(String msg) {
		if (context != null && !Strings.isBlank(msg)) {
			TastyToast.makeText(context, msg, TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
		}
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

}
