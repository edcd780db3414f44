// Stand-in for the app's own server API (not available): the verification codes and sign-in, answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import static appserver.Routes.*;

import java.util.LinkedHashMap;
import java.util.Map;

final class SignInRoutes {
    private SignInRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ codes
        AppServer.add("/api/guards/signup-captcha-new", (r, s) -> issue(r, s, r.p("UserName").trim(), false));
        AppServer.add("/api/guards-overseas/signup-mail-captcha-new", (r, s) -> issue(r, s, r.p("MailAddress").trim(), true));
        AppServer.add("/api/guards/signup-captcha-user", (r, s) -> {
            auth(r, s);
            return issue(r, s, r.p("UserName").trim(), false);
        });
        AppServer.add("/api/guards-overseas/signup-mail-captcha-user", (r, s) -> {
            auth(r, s);
            return issue(r, s, r.p("MailAddress").trim(), true);
        });

        // ------------------------------------------------------------ sign-in
        AppServer.add("/api/guards/signin", (r, s) -> {
            Store.Account a = s.byPhoneOrMail(r.p("UserName"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p("Password"))) {
                throw err(r, 1001, "账号或密码错误", "Wrong account or password");
            }
            return loginModel(s, a, false, r);
        });
        AppServer.add("/api/guards-overseas/signin-account", (r, s) -> {
            Store.Account a = s.byPhoneOrMail(r.p("UserName"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p("Password"))) {
                throw err(r, 1001, "账号或密码错误", "Wrong account or password");
            }
            return loginModel(s, a, false, r);
        });
        AppServer.add("/api/guards/signin-sms-new", (r, s) -> {
            String phone = r.p("UserName").trim();
            if (!s.useCode(phone, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(phone);
            boolean created = a == null;
            if (created) a = s.newAccount(phone, "");
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards-overseas/signin-mail", (r, s) -> {
            String mail = r.p("Mail").trim();
            if (!s.useCode(mail, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(mail);
            boolean created = a == null;
            if (created) a = s.newAccount("", mail);
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards-overseas/signin-mail-free", (r, s) -> {
            // Without a code the server cannot tell who owns the address: refused.
            throw err(r, 1004, "请使用验证码登录", "Please sign in with a verification code");
        });
        AppServer.add("/api/guards-overseas/signin-third-party", (r, s) -> {
            if (r.p("ThirdPartyId").isEmpty()) throw err(r, 1005, "第三方登录失败", "Third-party sign-in failed");
            for (Store.Account a : s.accounts.values()) {
                if (r.p("ThirdPartyId").equals(a.thirdParty.get(r.p("ThirdPartyType")))) {
                    return loginModel(s, a, false, r);
                }
            }
            String mail = r.p("Mail").trim();
            if (mail.isEmpty()) throw err(r, 1006, "请绑定邮箱", "Please link an e-mail address");
            if (!s.useCode(mail, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(mail);
            boolean created = a == null;
            if (created) {
                a = s.newAccount("", mail);
                if (r.has("Name")) a.name = r.p("Name");
                a.avatar = r.p("Avatar");
            }
            a.thirdParty.put(r.p("ThirdPartyType"), r.p("ThirdPartyId"));
            a.source = r.p("ThirdPartyType");
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards/wx-platform-oauth", (r, s) -> {
            // WeChat itself is not rebuilt: the code WeChat handed the app stands for one WeChat user here. An account
            // already signed in with that user answers with its phone; a new one with none, so the app binds a phone.
            String code = r.p("code").trim();
            if (code.isEmpty()) throw err(r, 1007, "微信授权失败", "WeChat authorisation failed");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UnionId", "wx-union-" + code);
            m.put("OpenId", "wx-open-" + code);
            m.put("UserInfoJson", "{}");
            String phone = "";
            for (Store.Account a : s.accounts.values()) {
                if (m.get("UnionId").equals(a.unionId)) phone = a.phone;
            }
            m.put("PhoneNumber", phone);
            return m;
        });
        AppServer.add("/api/guards/app-wechat-signin", (r, s) -> {
            String unionId = r.p("UnionId");
            if (unionId.isEmpty()) throw err(r, 1007, "微信授权失败", "WeChat authorisation failed");
            for (Store.Account a : s.accounts.values()) {
                if (unionId.equals(a.unionId)) return loginModel(s, a, false, r);
            }
            String phone = r.p("PhoneNumber").trim();
            if (phone.isEmpty()) throw err(r, 1008, "请绑定手机号", "Please link a phone number");
            if (!s.useCode(phone, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(phone);
            boolean created = a == null;
            if (created) a = s.newAccount(phone, "");
            a.unionId = unionId;
            a.openId = r.p("OpenId");
            a.source = "WeChat";
            return loginModel(s, a, created, r);
        });
        AppServer.Handler reset = (r, s) -> {
            String name = r.p("UserName").trim();
            Store.Account a = s.byPhoneOrMail(name);
            if (a == null) throw err(r, 1009, "账号不存在", "No such account");
            if (!s.useCode(name, r.p("Captcha"))) throw badCode(r);
            if (r.p("Password").length() < 6) throw err(r, 1010, "密码至少6位", "The password needs at least 6 characters");
            a.password = r.p("Password");
            return AppServer.noData();
        };
        AppServer.add("/api/guards/reset-guard-password", reset::handle);
        AppServer.add("/api/guards-overseas/reset-guard-password", reset::handle);
    }
}
