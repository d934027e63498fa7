/*
 * Registers an account from an account name, a verification code and a password, checking them in
 * that order before posting to the register endpoint. If the launching intent carries a third_type
 * other than "0", it posts to the third-party register endpoint instead. onCreate reads the
 * third-party extras into the re_* fields and builds the countdown runnable. The code button's
 * request starts that countdown through djs, and onDestroy cancels it. Clicks are routed by view
 * id, and account text without "@" takes the phone validation and SMS paths. A successful phone
 * registration forwards the entered values and any third-party fields to MemberRegNextActivity and
 * closes this screen.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Forms;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import org.nutz.lang.Strings;

public class MemberRegisterActivity extends TelnonixToolbarActivity {
    /**
     * Tag for the Log.d calls in onClick.
     */
    private final String TAG = "MemberRegisterAct=====";
	/**
	 * Each annotated field names the layout id of the view it stands for; the three
	 * TextInputLayouts carry the error text for the account, code and password fields
	 * respectively.
	 */
	@Gum(resId = R.id.textInputLayout1)
	TextInputLayout textInputLayout1;
	@Gum(resId = R.id.textInputLayout2)
	TextInputLayout textInputLayout2;
	@Gum(resId = R.id.textInputLayout3)
	TextInputLayout textInputLayout3;
	@Gum(resId = R.id.reg_txt)
	TextView reg_txt;
	@Gum(resId = R.id.editText1)
	EditText account;
	@Gum(resId = R.id.editText2)
	EditText code;
	@Gum(resId = R.id.editText3)
	EditText password;

	@Gum(resId = R.id.button1)
	Button codeButton;

	@Gum(resId = R.id.button2)
	Button regButton;
	@Gum(resId = R.id.button3)
	Button loginButton;

	@Gum(resId = R.id.tip_msg)
	LinearLayout tip_msg;

    String sendData;
	Handler handler1;
	Record data = new Record();
	/**
	 * Reassigned to the same UserService.ACCP value in onCreate.
	 */
	String type = UserService.ACCP;

    /**
     * Third-party state filled from the launching intent in onCreate; re_thired_type "0" means a
     * plain sign-up, "1" selects the QQ parameter names and any other value the WX ones when
     * submitting.
     */
    public boolean re_third_login = false;
	public String re_thired_type = "0";
	public String re_open_id,re_name;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_zhuce);
		// The tip stays hidden unless the intent marks this as a third-party sign-up.
		tip_msg.setVisibility(View.GONE);
		reg_txt.setOnClickListener(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
		// Without a third_type extra the defaults stay: type "0" and not a third-party sign-up.
		if (intent.hasExtra("third_type")){
			re_thired_type  = intent.getStringExtra("third_type");
			if (re_thired_type.equals("0")){
				re_third_login = false;
			}else{
				tip_msg.setVisibility(View.VISIBLE);
				re_third_login = true;
				re_open_id = intent.getStringExtra("open_id");
				re_name = intent.getStringExtra("name");
			}
		}
		// 设置类型
		type = UserService.ACCP;
        //设置发送倒计时
		handler = new Handler();
		// Each run writes sec to the button, then decrements it; trace: djs sets 60, the run at 0
		// s shows 60, at 1 s 59, and so on to 2 at 58 s; the run that writes 1 drops sec to 0, so
		// it restores the label and re-enables the button in the same pass.
		runnable = new Runnable() {
			@Override
			public void run() {
				codeButton.setText(sec + "");
				sec--;
				if (sec > 0) {
					codeButton.setEnabled(false);
					// 每秒继续倒计时
					if (handler != null && runnable != null) {
						handler.postDelayed(runnable, 1000);
					}
				} else {
					// 倒计时结束，将控件恢复 获取验证码
					codeButton.setText("获取验证码");
					codeButton.setEnabled(true);
				}
			}
		};
	}

	/**
	 * Checks phone, then code, then password, stopping at the first bad one; each field that
	 * passes has its old error cleared, so only the failing field shows an error and takes focus.
	 * Only when all three pass is the request built and queued.
	 */
	private void checkAndSubmit() {
		String accout = account.getEditableText().toString();

        // The pattern needs exactly 11 digits, a leading 1 and then 3 to 9: "13812345678" passes,
        // "12812345678" and "1381234567" fail; a true result from Forms.disValid is handled as a
        // failed check.
        if (Forms.disValid(accout, "^1[3-9]\\d{9}$")) {
            account.requestFocus();
            textInputLayout1.setError("请输入正确的手机号.");
        } else {
            textInputLayout1.setError(null);
            String codeStr = code.getEditableText().toString();
			if (Strings.isBlank(codeStr)) {
				code.requestFocus();
				textInputLayout2.setError("请输入短信验证码.");
			} else {
				textInputLayout2.setError(null);
				String pwStr = password.getEditableText().toString();
				if (Strings.isBlank(pwStr)) {
					password.requestFocus();
					textInputLayout3.setError("请输入密码.");
				} else {
					textInputLayout3.setError(null);
					AntsPost antspost = new AntsPost();
					// Third-party sign-ups go to ThirdRegister with the extra parameters added
					// below; the four common parameters are the same for both endpoints.
					if (re_third_login){
						antspost.setUrl(Apis.API_OAUTH + "/api/Account/ThirdRegister");
					}else{
						antspost.setUrl(Apis.API_OAUTH + "/api/Account/Register");
					}

					antspost.param("Account", accout);
					antspost.param("VerifyCode", codeStr);
					antspost.param("Password", pwStr);
					antspost.param("RegType","mobile");
					if (re_third_login){
						antspost.param("ThirdLoginType",re_thired_type);
						// "1" sends the open id and name under the QQ keys; any other non-"0" type
						// sends them under the WX keys.
						if (re_thired_type.equals("1")){
							antspost.param("QQOpenID",re_open_id);
							antspost.param("QQNickName",re_name);
						}else{
							antspost.param("WXOpenID",re_open_id);
							antspost.param("WXNickName",re_name);
						}

					}
					antspost.setProgress(new PostProgress(this,"注册中...",regButton));
					antspost.setResponse(new BurroPostResponse() {
						@Override
						public void process(boolean success, String msg, Record data, Record bodyRecord) {
							// Success hands the account, code and password plus the third-party
							// fields to MemberRegNextActivity, and finish() drops this screen from
							// the back stack; failure only shows the server message.
							if (success) {
								 Intent intent = new Intent(MemberRegisterActivity.this,MemberRegNextActivity.class);
								intent.putExtra("third_type",re_thired_type);
								if (re_third_login){
								 intent.putExtra("open_id",re_open_id);
								 intent.putExtra("name",re_name);
								}

                                 // accout, codeStr and pwStr are effectively final locals, so the
                                 // callback passes on the values as they were when the request was
                                 // built, not the current field text.
                                 intent.putExtra("Account", accout);
                                 intent.putExtra("VerifyCode", codeStr);
                                 intent.putExtra("Password", pwStr);

								 startActivity(intent);
								finish();
							} else {
								TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT,
										TastyToast.INFO);
							}
						}
					});
					antspost.setAntsQueue(antsQueue());
					antspost.request();
				}
			}
		}
	}

	/**
	 * Same order of checks and same endpoints as checkAndSubmit, but it validates an email address
	 * and sends RegType "email". It shows the server message on both outcomes and goes to
	 * MemberLoginActivity on success.
	 */
	private void checkAndSubmit_email() {
		String accout = account.getEditableText().toString();
		if (Forms.disValid(accout, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
			account.requestFocus();
			textInputLayout1.setError("请输入正确的邮箱号.");
		} else {
			textInputLayout1.setError(null);
			String codeStr = code.getEditableText().toString();
			if (Strings.isBlank(codeStr)) {
				code.requestFocus();
				textInputLayout2.setError("请输入短信验证码.");
			} else {
				textInputLayout2.setError(null);

				String pwStr = password.getEditableText().toString();
				if (Strings.isBlank(pwStr)) {
					password.requestFocus();
					textInputLayout3.setError("请输入密码.");
				} else {
					textInputLayout3.setError(null);
					AntsPost antspost = new AntsPost();
					if (re_third_login){
						antspost.setUrl(Apis.API_OAUTH + "/api/Account/ThirdRegister");
					}else{
						antspost.setUrl(Apis.API_OAUTH + "/api/Account/Register");

					}
					if (re_third_login){
						antspost.param("ThirdLoginType",re_thired_type);
						if (re_thired_type.equals("1")){
							antspost.param("QQOpenID",re_open_id);
							antspost.param("QQNickName",re_name);
						}else{
							antspost.param("WXOpenID",re_open_id);
							antspost.param("WXNickName",re_name);
						}

					}
					antspost.param("Account", accout);
					antspost.param("VerifyCode", codeStr);
					antspost.param("Password", pwStr);
					antspost.param("RegType","email");

					antspost.setProgress(new PostProgress(this,"注册中...",regButton));
					antspost.setResponse(new BurroPostResponse() {
						@Override
						public void process(boolean success, String msg, Record data, Record bodyRecord) {

							TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT,
									TastyToast.INFO);
							if (success) {
								Intent intent = new Intent(MemberRegisterActivity.this,MemberLoginActivity.class);
								intent.putExtra("third_type",re_thired_type);
								if (re_third_login){
									intent.putExtra("open_id",re_open_id);
									intent.putExtra("name",re_name);
								}

								startActivity(intent);
								finish();
							}
						}
					});
					antspost.setAntsQueue(antsQueue());
					antspost.request();
				}
			}
		}
	}

	@Override
	    public void onClick(View v){
	    // super.onClick runs first, then each id is tested in turn.
	    super.onClick(v);
	        
        	if (v.getId() == R.id.button2) {
				// Account text without "@" is validated and submitted as a phone number.
				if (account.getEditableText().toString().contains("@")) {
					Log.d(TAG, "onClick: @");
				}else {
					Log.d(TAG, "onClick: 1");
					checkAndSubmit();
				}
	        }
			if (v.getId() == R.id.button1) {
				// Without "@" the text is checked as a phone number and an SMS code is requested.
				if (account.getEditableText().toString().contains("@")) {
				} else{
					getCode();
				}
			}
        	if (v.getId() == R.id.button3){
        			// The login button replaces this screen with the login screen.
        			startActivity(new Intent(this,MemberLoginActivity.class));
        			finish();
	        	}
			if (v.getId() == R.id.reg_txt){
				// The text screen opens without finishing this one, so going back returns here
				// with the fields still filled.
				startActivity(new Intent(this,RegisterTextActivity.class));
			}
	} 
	/**
	 * Validates the phone with the same pattern as checkAndSubmit before requesting an SMS code;
	 * on success the countdown starts, on failure the server message is shown.
	 */
	private void getCode() {

		String accout = account.getEditableText().toString();
        if (Forms.disValid(accout, "^1[3-9]\\d{9}$")) {
            account.requestFocus();
            textInputLayout1.setError("请输入正确的手机号.");
        } else {
            textInputLayout1.setError(null);

				AntsPost antsPost = new AntsPost();
				antsPost.setUrl(Apis.API_OAUTH + "/Code/SendSmsRegisterCode");
				antsPost.param("mobile",accout);
				antsPost.setProgress(new PostProgress(this,"获取中...",codeButton));
				antsPost.setResponse(new BurroPostResponse() {

					@Override
					public void process(boolean success, String msg, Record data, Record bodyRecord) {
						// The server message is kept in sendData whether or not the request
						// succeeded.
						sendData = msg;
						if (success) {
							djs();
						} else {
							TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT,
									TastyToast.INFO);
						}
					}
				});
				antsPost.setAntsQueue(antsQueue());
				antsPost.request();
            }
	}
	/**
	 * Email counterpart of getCode, posting to SendEmailRegisterCode with the address under the
	 * "email" key.
	 */
	private void getCode_email() {

		String accout = account.getEditableText().toString();
		if (Forms.disValid(accout, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
			account.requestFocus();
			textInputLayout1.setError("请输入正确的邮箱号.");
		} else {
			textInputLayout1.setError(null);

			AntsPost antsPost = new AntsPost();
			antsPost.setUrl(Apis.API_OAUTH + "/Code/SendEmailRegisterCode");
			antsPost.param("email",accout);
			antsPost.setProgress(new PostProgress(this,"获取中...",codeButton));

			antsPost.setResponse(new BurroPostResponse() {

				@Override
				public void process(boolean success, String msg, Record data, Record bodyRecord) {
					sendData = msg;
					if (success) {
						djs();
					} else {
						TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT,
								TastyToast.INFO);
					}
				}
			});
			antsPost.setAntsQueue(antsQueue());
			antsPost.request();
		}
	}

	// 验证码倒计时，倒计时期间禁用获取验证码按钮
	private Handler handler;
	private Runnable runnable;
	/**
	 * Seconds left in the countdown; djs resets it to 60 and each run decrements it.
	 */
	private int sec = 60;

	/**
	 * Restarts the countdown from 60 by posting the runnable at once; it needs the handler and
	 * runnable built in onCreate, so it only works between onCreate and onDestroy.
	 */
	public void djs() {
		sec = 60;
		handler.post(runnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending callback keeps the runnable from touching codeButton after the
		// activity is destroyed.
		if (handler != null) {
			if (runnable != null) {
				handler.removeCallbacks(runnable);
				runnable = null;
			}
			handler = null;
		}
	}

}
