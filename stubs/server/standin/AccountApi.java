package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import org.nutz.lang.Strings;

/** Sign-in, verification codes, registration, password reset, third-party binding, logout. */
final class AccountApi extends Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] THIRD_KEYS = {"QQOpenID", "QQNickName", "WXOpenID", "WXNickName"};

    static void register(StandInServer s) {
        s.post(OAUTH + "/OAuth/Token", AccountApi::token);
        s.post(OAUTH + "/Code/SendSmsRegisterCode", ex -> sendCode(ex, ex.param("mobile"), false));
        s.post(OAUTH + "/Code/SendEmailRegisterCode", ex -> sendCode(ex, ex.param("email"), false));
        s.post(OAUTH + "/Code/SendForgetCode", ex -> sendCode(ex, ex.param("account"), true));
        s.post(OAUTH + "/api/Account/Register", ex -> {
            String error = registrationError(ex);
            return error == null ? ok("验证成功") : fail(error);
        });
        s.post(OAUTH + "/api/Account/ThirdRegister", AccountApi::thirdRegister);
        s.post(OAUTH + "/api/Account/RegisterComplete", AccountApi::registerComplete);
        s.post(OAUTH + "/api/Account/ForgetPassword", AccountApi::forgetPassword);
        s.post(OAUTH + "/api/Account/BindThirdInfo", ex -> {
            JsonObject user = ex.user();
            if (Strings.isBlank(ex.param("QQOpenID")) && Strings.isBlank(ex.param("WXOpenID"))) {
                return fail("请输入第三方帐号");
            }
            copyThirdIdentity(ex, user);
            return ok("绑定成功");
        });
        s.get(OAUTH + "/api/Account/GetUserBindInfo", ex -> data(pick(ex.user(), THIRD_KEYS)));
        s.post(API + "/api/Account/Logout", ex -> {
            ex.user();
            ex.store.tokens.remove(ex.token());
            return ok("已退出登录");
        });
    }

    /** Password grant: form grant_type=password, username (mobile or email), password. */
    private static JsonObject token(Exchange ex) throws Exception {
        JsonObject user = "password".equals(ex.param("grant_type")) ? ex.store.account(ex.param("username")) : null;
        if (user == null || !str(user, "password").equals(ex.param("password"))) {
            JsonObject reply = fail("用户名或密码错误");
            reply.addProperty("error", "invalid_grant");
            reply.addProperty("error_description", "用户名或密码错误");
            ex.json(400, reply);
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ex.store.tokens.put(token, user);
        JsonObject reply = ok("登录成功");
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", 1209599);
        reply.addProperty("userName", str(user, "account"));
        reply.add("memberId", user.get("memberId"));
        return reply;
    }

    /** There is no gateway: the code is kept for the account and printed to the log. */
    private static JsonObject sendCode(Exchange ex, String account, boolean mustExist) {
        if (Strings.isBlank(account)) {
            return fail("请输入手机号或邮箱");
        }
        boolean exists = ex.store.account(account) != null;
        if (exists != mustExist) {
            return fail(exists ? "该账号已注册" : "该账号不存在");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        ex.store.codes.put(account, code);
        System.out.println("[stand-in server] verification code for " + account + ": " + code);
        return ok("验证码已发送");
    }

    private static boolean codeMatches(Exchange ex, String account) {
        String code = ex.store.codes.get(account);
        return code != null && code.equals(ex.param("VerifyCode"));
    }

    /** Why Account, VerifyCode and Password can't register, or null. */
    private static String registrationError(Exchange ex) {
        String account = ex.param("Account");
        if (Strings.isBlank(account) || Strings.isBlank(ex.param("Password"))) {
            return "请输入账号和密码";
        }
        if (ex.store.account(account) != null) {
            return "该账号已注册";
        }
        return codeMatches(ex, account) ? null : "验证码错误";
    }

    private static JsonObject thirdRegister(Exchange ex) {
        String error = registrationError(ex);
        if (error != null) {
            return fail(error);
        }
        JsonObject identity = new JsonObject();
        copyThirdIdentity(ex, identity);
        ex.store.thirdBindings.put(ex.param("Account"), identity);
        return ok("验证成功");
    }

    private static void copyThirdIdentity(Exchange ex, JsonObject target) {
        for (String key : THIRD_KEYS) {
            if (ex.param(key) != null) {
                target.addProperty(key, ex.param(key));
            }
        }
    }

    /** Creates the account of step one with the real name, ID number, gender and region. */
    private static JsonObject registerComplete(Exchange ex) {
        String error = registrationError(ex);
        if (error != null) {
            return fail(error);
        }
        String account = ex.param("Account");
        JsonObject user = new JsonObject();
        user.addProperty("memberId", ex.store.nextId("users", "memberId"));
        user.addProperty("account", account);
        user.addProperty("password", ex.param("Password"));
        user.addProperty("nickName", "");
        user.addProperty("realName", Strings.sNull(ex.param("Name")));
        user.addProperty("gender", Strings.sNull(ex.param("Grende")));
        user.addProperty("birthday", "");
        user.addProperty("idNo", Strings.sNull(ex.param("IDNo")));
        user.addProperty("region", Strings.sNull(ex.param("Region")));
        user.addProperty("address", "");
        user.addProperty("telephone", "mobile".equals(ex.param("RegType")) ? account : "");
        user.addProperty("headImage", "");
        for (String key : new String[]{"likeCount", "integral", "donation", "serviceTime", "supportCount"}) {
            user.addProperty(key, 0);
        }
        JsonObject identity = ex.store.thirdBindings.remove(account);
        if (identity != null) {
            for (String key : identity.keySet()) {
                user.add(key, identity.get(key));
            }
        }
        ex.store.list("users").add(user);
        ex.store.codes.remove(account);
        return ok("注册成功，请登录");
    }

    private static JsonObject forgetPassword(Exchange ex) {
        String account = ex.param("Account");
        JsonObject user = ex.store.account(account);
        if (user == null) {
            return fail("该账号不存在");
        }
        if (!codeMatches(ex, account)) {
            return fail("验证码错误");
        }
        if (Strings.isBlank(ex.param("NewPassword"))) {
            return fail("请输入新密码");
        }
        user.addProperty("password", ex.param("NewPassword"));
        ex.store.codes.remove(account);
        return ok("密码已重置，请登录");
    }
}
