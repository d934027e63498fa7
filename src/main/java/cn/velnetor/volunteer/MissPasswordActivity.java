/*
 * Lets a user reset a forgotten password in two network steps: request a verification code for an
 * account, then submit account, code and new password. onClick sends the three buttons to getCode,
 * checkAndSubmit or finish. A successful code request starts a countdown through djs, which reuses
 * the single Runnable built in onCreate and posted on handler. onDestroy removes that Runnable and
 * nulls both fields, so no tick is scheduled after the screen is gone. The email variants build
 * the same kind of request for other endpoints and are not reached from onClick.
 */
package cn.velnetor.volunteer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Forms;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import org.nutz.lang.Strings;

public class MissPasswordActivity extends TelnonixToolbarActivity {
  private final String TAG = "MissPassWordAct=====";

  @Gum(resId = R.id.editText1) EditText account;
  @Gum(resId = R.id.editText2) EditText code;
  @Gum(resId = R.id.editText3) EditText password;
  @Gum(resId = R.id.textInputLayout1) TextInputLayout textInputLayout1;
  @Gum(resId = R.id.textInputLayout2) TextInputLayout textInputLayout2;
  @Gum(resId = R.id.textInputLayout3) TextInputLayout textInputLayout3;
  @Gum(resId = R.id.button1) Button codeButton;
  @Gum(resId = R.id.button2) Button yesButton;
  @Gum(resId = R.id.button3) Button loginButton;
  /**
   * Seconds left in the countdown; djs resets it to 60 and each tick shows it, then decrements it.
   */
  private int sec = 60;
  private Handler handler;
  private Runnable runnable;
  /**
   * Restarts the countdown by resetting sec and running the first tick at once; later ticks
   * reschedule themselves.
   */
  public void djs() {
    sec = 60;
    handler.post(runnable);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels a pending tick and clears both fields; the null check inside the tick then stops it
    // from rescheduling if it runs anyway.
    if (null != handler) {
      if (null != runnable) {
        handler.removeCallbacks(runnable);
        runnable = null;
      }
      handler = null;
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_miss_password);
    hideKeyboard();
    // A Handler created here on the main thread posts its ticks to the main looper, so the
    // Runnable can touch codeButton directly.
    handler = new Handler();
    runnable = new Runnable() {
      @Override
      public void run() {
        // Each tick shows sec and then decrements it, so the button reads 60, 59 … 2 about one
        // second apart. The tick that shows 1 drops sec to 0 and at once swaps in the label and
        // re-enables the button.
        codeButton.setText(sec + "");
        sec --;
        if (sec > 0) {
          codeButton.setEnabled(false);
          // Skips rescheduling once onDestroy has nulled the fields.
          if (null != handler && null != runnable) {
            handler.postDelayed(runnable, 1000);
          }
        } else {
          codeButton.setText("获取验证码");
          codeButton.setEnabled(true);
        }
      }
    };
  }
  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Buttons are matched by identity with the views bound through @Gum; any other view gets only
    // the base call.
    if (v == codeButton) {
      getCode();
    }
    if (v == yesButton) {
      checkAndSubmit();
    }
    if (v == loginButton) {
      finish();
    }
  }

  /**
   * Same flow as getCode, but only the email pattern is checked, and the text goes as the email
   * parameter to the email register-code endpoint; success also starts the countdown.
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
      antsPost.param("email", accout);
      // The progress indicator is given the button that started the request.
      antsPost.setProgress(new PostProgress(this, "获取中...", codeButton));
      antsPost.setResponse(new BurroPostResponse() {
        @Override
        public void process(boolean success, String msg, Record data, Record body) {
          if (success) {
            djs();
          } else {
            TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
          }
        }
      });
      antsPost.setAntsQueue(antsQueue());
      antsPost.request();
    }
  }

  private void getCode() {
    String accout = account.getEditableText().toString();
    // The account is rejected only when both Forms.disValid calls return true: one for the mobile
    // pattern (1, then 3–9, then nine digits, eleven in all) and one for the email pattern.
    if (Forms.disValid(accout, "^1[3-9]\\d{9}$") && Forms.disValid(accout, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
      account.requestFocus();
      textInputLayout1.setError("请输入正确的手机号.");
    } else {
      textInputLayout1.setError(null);
      AntsPost antsPost = new AntsPost();
      antsPost.setUrl(Apis.API_OAUTH + "/Code/SendForgetCode");
      antsPost.param("account", accout);
      antsPost.setProgress(new PostProgress(this, "获取中...", codeButton));
      // Success only starts the countdown; a failure shows the server's message in a toast.
      antsPost.setResponse(new BurroPostResponse() {
        @Override
        public void process(boolean success, String msg, Record data, Record body) {
          if (success) {
            djs();
          } else {
            TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
          }
        }
      });
      antsPost.setAntsQueue(antsQueue());
      antsPost.request();
    }
  }

  /**
   * Checks account, code and password in that order and stops at the first problem, focusing that
   * field and setting its layout's error; each field that passes has its error cleared.
   */
  private void checkAndSubmit() {
    String accout = account.getEditableText().toString();
    // Accepts what getCode accepts: a mobile number or an email address.
    if (Forms.disValid(accout, "^1[3-9]\\d{9}$") && Forms.disValid(accout, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
      account.requestFocus();
      textInputLayout1.setError("请输入正确的手机号.");
    } else {
      textInputLayout1.setError(null);
      String codeStr = code.getEditableText().toString();
      // Strings.isBlank treats empty and whitespace-only text as missing, so a code made only of
      // spaces is refused.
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
          // The request is built only after all three checks pass.
          AntsPost antspost = new AntsPost();
          antspost.setUrl(Apis.API_OAUTH + "/api/Account/ForgetPassword");
          antspost.param("Account", accout);
          antspost.param("VerifyCode", codeStr);
          antspost.param("NewPassword", pwStr);
          antspost.setProgress(new PostProgress(this, "验证中...", yesButton));
          antspost.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record data, Record body) {
              TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
              if (success) {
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

  /**
   * Email counterpart of checkAndSubmit with the same field order, posting the same three
   * parameters to the Register endpoint.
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
          antspost.setUrl(Apis.API_OAUTH + "/api/Account/Register");
          antspost.param("Account", accout);
          antspost.param("VerifyCode", codeStr);
          antspost.param("NewPassword", pwStr);
          antspost.setProgress(new PostProgress(this, "验证中...", yesButton));
          antspost.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record data, Record body) {
              TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
              if (success) {
                finish();
              } else {
                TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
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
   * Hides the soft keyboard only when some view holds focus; with none, there is no window token
   * to pass and nothing is done.
   */
  private void hideKeyboard() {
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
