/*
 * Backend replacement (stubs/server): accounts and auth, SMS codes, WeChat sign-in stand-in,
 * profile, real-name, messages, help, version and invite link.
 */
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    /** A user. userId is also the invite code that others give as recommender. */
    public static class User {
        public String userId;
        public String loginName;
        public String phoneNumber;
        /** The inviter's userId, or "". */
        public String recommender = "";
        public String token;
        /** yyyy-MM-dd HH:mm:ss */
        public String createTime;
        public String weixin_openid = "";
        public String weixin_name = "";
        public String weixin_link = "";
        /** Bound Alipay account, "" when none. */
        public String zhifubao = "";
        public String realName = "";
        /** "0" not verified, "1" real-name submitted, "2" fee paid but form not yet submitted. */
        public String authState = "0";
    }

    /** A user of accounts-users.json, with its password salt and SHA-256 hash. */
    private static class Seed extends User {
        String salt = "";
        String passwordHash = "";
    }

    private static final String WELCOME = "注册成功，欢迎您！每天观看广告即可领取硬币奖励，邀请好友注册还能获得推荐奖励。";

    /** How long a phone/verify of the old number lets phone/change go ahead. */
    private static final long PHONE_VERIFIED_MS = 10 * 60 * 1000L;

    private final BackendServer server;
    final List<User> users = new ArrayList<>();
    /** userId to {salt, hash}. Users made by WeChat binding have none until they reset it. */
    private final Map<String, String[]> passwords = new HashMap<>();
    /** Old phone numbers that passed phone/verify, to the time that check runs out. */
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    private final AccountsSms sms = new AccountsSms();
    private final AccountsMessages messages;
    private final AccountsRealName realNames;
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    Accounts(BackendServer server) {
        this.server = server;
        messages = new AccountsMessages(server, this);
        realNames = new AccountsRealName(server, this);
        new AccountsWx(server);
        new AccountsPages(server);
        loadSeeds();
        server.route("/api/auth/sms-code", this::smsCodeRequest);
        server.route("/api/auth/register", this::register);
        server.route("/api/auth/login/password", this::loginPassword);
        server.route("/api/auth/login/sms", this::loginSms);
        server.route("/api/auth/reset-password", this::resetPassword);
        server.route("/api/user/auth-state", this::authState);
        server.route("/api/auth/wx-login", this::wxLogin);
        server.route("/api/auth/wx-bind-phone", this::wxBindPhone);
        server.route("/api/user/wx/info", this::wxInfo);
        server.route("/api/user/wx/bind", this::wxBind);
        server.route("/api/user/phone/verify", this::phoneVerify);
        server.route("/api/user/phone/change", this::phoneChange);
        server.route("/api/user/alipay/info", this::alipayInfo);
        server.route("/api/user/alipay/bind", this::alipayBind);
    }

    /** The user with this id, or null. */
    public User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Sends the user a message (lgMsg), e.g. on a withdrawal or an ad review. */
    public void notify(String userId, String title, String content) {
        messages.add(userId, title, content);
    }

    /** The current unexpired SMS code for the phone and state ("0", "1", "2"), or null. */
    public String smsCode(String phone, String state) {
        return sms.current(phone, state);
    }

    User userByPhone(String phone) {
        for (User user : users) {
            if (user.phoneNumber.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose loginName is this, else whose phone number is this, or null. */
    User userByLoginName(String name) {
        for (User user : users) {
            if (user.loginName.equals(name)) {
                return user;
            }
        }
        return userByPhone(name);
    }

    User userByOpenid(String openid) {
        for (User user : users) {
            if (!openid.isEmpty() && user.weixin_openid.equals(openid)) {
                return user;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ sign-up and sign-in

    private Map<String, Object> smsCodeRequest(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        String state = request.get("state");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (!state.equals(AccountsSms.REGISTER) && !state.equals(AccountsSms.LOGIN) && !state.equals(AccountsSms.RESET)) {
            return fail("验证码类型不正确");
        }
        if (!state.equals(AccountsSms.REGISTER) && userByPhone(phone) == null) {
            return fail("该手机号尚未注册");
        }
        sms.issue(phone, state);
        return BackendServer.ok("验证码已发送");
    }

    private Map<String, Object> register(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        String loginName = request.get("loginName").isEmpty() ? phone : request.get("loginName");
        String recommender = request.get("recommender").trim();
        String problem = !isPhone(phone) ? "请输入正确的手机号" : passwordProblem(request.get("password"));
        if (problem == null && userByPhone(phone) != null) {
            problem = "该手机号已注册";
        } else if (problem == null && userByLoginName(loginName) != null) {
            problem = "该用户名已被使用";
        } else if (problem == null && !recommender.isEmpty() && user(recommender) == null) {
            problem = "推荐人不存在";
        }
        if (problem == null) {
            problem = sms.use(phone, AccountsSms.REGISTER, request.get("message"));
        }
        if (problem != null) {
            return fail(problem);
        }
        User user = newUser(phone, loginName, recommender);
        setPassword(user, request.get("password"));
        return userReply(user, "注册成功");
    }

    private Map<String, Object> loginPassword(BackendServer.Request request) {
        User user = userByLoginName(request.get("loginName"));
        if (user != null && !passwords.containsKey(user.userId)) {
            return fail("该账号未设置密码，请使用验证码登录或找回密码");
        }
        if (user == null || !passwordMatches(user, request.get("password"))) {
            return fail("账号或密码错误");
        }
        user.token = newToken();
        return userReply(user, "登录成功");
    }

    private Map<String, Object> loginSms(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        User user = userByPhone(phone);
        String problem = !isPhone(phone) ? "请输入正确的手机号" : user == null ? "该手机号尚未注册" : null;
        if (problem == null) {
            problem = sms.use(phone, AccountsSms.LOGIN, request.get("message"));
        }
        if (problem != null) {
            return fail(problem);
        }
        user.token = newToken();
        return userReply(user, "登录成功");
    }

    private Map<String, Object> resetPassword(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        User user = userByPhone(phone);
        String problem = !isPhone(phone) ? "请输入正确的手机号" : user == null ? "该手机号尚未注册" : null;
        if (problem == null) {
            problem = passwordProblem(request.get("newPassword"));
        }
        if (problem == null) {
            problem = sms.use(phone, AccountsSms.RESET, request.get("message"));
        }
        if (problem != null) {
            return fail(problem);
        }
        setPassword(user, request.get("newPassword"));
        user.token = newToken();
        notify(user.userId, "密码已重置", "您的登录密码已于" + now() + "重置。如非本人操作，请立即联系客服。");
        return userReply(user, "密码重置成功");
    }

    private Map<String, Object> authState(BackendServer.Request request) {
        User user = user(request.get("userId"));
        Map<String, Object> reply = user == null ? fail("用户不存在") : BackendServer.ok("成功");
        reply.put("state", user == null ? "" : user.authState);
        reply.put("realName", String.valueOf(user != null && "1".equals(user.authState)));
        return reply;
    }

    // ------------------------------------------------------------ WeChat

    private Map<String, Object> wxLogin(BackendServer.Request request) {
        String openid = request.get("weixin_openid");
        if (openid.isEmpty()) {
            return fail("缺少微信openid");
        }
        User user = userByOpenid(openid);
        if (user == null) {
            return BackendServer.reply("200", "该微信尚未绑定手机号");
        }
        user.token = newToken();
        return userReply(user, "登录成功");
    }

    private Map<String, Object> wxBindPhone(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        String openid = request.get("weixin_openid");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (openid.isEmpty()) {
            return fail("缺少微信openid");
        }
        User user = userByPhone(phone);
        if (user != null && !user.weixin_openid.isEmpty() && !user.weixin_openid.equals(openid)) {
            return BackendServer.reply("100", "该手机号已绑定其他微信");
        }
        User owner = userByOpenid(openid);
        if (owner != null && owner != user) {
            return BackendServer.reply("100", "该微信已绑定其他手机号");
        }
        String problem = sms.use(phone, AccountsSms.REGISTER, request.get("message"));
        if (problem != null) {
            return fail(problem);
        }
        if (user == null) {
            user = newUser(phone, phone, "");
        }
        attachWeixin(user, openid, request.get("weixin_name"), request.get("weixin_link"));
        user.token = newToken();
        return userReply(user, "绑定成功");
    }

    private Map<String, Object> wxInfo(BackendServer.Request request) {
        User user = userByPhone(request.get("phoneNumber"));
        Map<String, Object> reply = user == null ? fail("用户不存在") : BackendServer.ok("成功");
        reply.put("weixin_name", user == null ? "" : user.weixin_name);
        return reply;
    }

    private Map<String, Object> wxBind(BackendServer.Request request) {
        User user = userByPhone(request.get("phoneNumber"));
        String openid = request.get("weixin_openid");
        if (user == null) {
            return fail("用户不存在");
        }
        if (openid.isEmpty()) {
            return fail("缺少微信openid");
        }
        User owner = userByOpenid(openid);
        if (owner != null && owner != user) {
            return fail("该微信已绑定其他账号");
        }
        attachWeixin(user, openid, request.get("weixin_name"), request.get("weixin_link"));
        return BackendServer.ok("微信绑定成功");
    }

    private void attachWeixin(User user, String openid, String name, String link) {
        user.weixin_openid = openid;
        user.weixin_name = name;
        user.weixin_link = link;
    }

    // ------------------------------------------------------------ phone and Alipay

    private Map<String, Object> phoneVerify(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        String problem = !isPhone(phone) ? "请输入正确的手机号" : userByPhone(phone) == null ? "该手机号尚未注册" : null;
        if (problem == null) {
            problem = sms.use(phone, AccountsSms.REGISTER, request.get("message"));
        }
        if (problem != null) {
            return fail(problem);
        }
        verifiedPhones.put(phone, System.currentTimeMillis() + PHONE_VERIFIED_MS);
        return BackendServer.ok("验证成功");
    }

    private Map<String, Object> phoneChange(BackendServer.Request request) {
        String phone = request.get("phoneNumber");
        String newPhone = request.get("phoneNumber_new");
        User user = userByPhone(phone);
        Long verifiedUntil = verifiedPhones.get(phone);
        String problem = user == null ? "原手机号不存在"
                : verifiedUntil == null || verifiedUntil < System.currentTimeMillis() ? "请先验证原手机号"
                : !isPhone(newPhone) ? "请输入正确的新手机号"
                : newPhone.equals(phone) ? "新手机号不能与原手机号相同"
                : userByLoginName(newPhone) != null ? "该手机号已被其他账号使用" : null;
        if (problem == null) {
            problem = sms.use(newPhone, AccountsSms.REGISTER, request.get("message"));
        }
        if (problem != null) {
            return fail(problem);
        }
        verifiedPhones.remove(phone);
        user.phoneNumber = newPhone;
        user.loginName = newPhone;
        notify(user.userId, "手机号已更换", "您的登录手机号已更换为" + mask(newPhone) + "，请使用新手机号登录。");
        return BackendServer.ok("手机号修改成功");
    }

    private Map<String, Object> alipayInfo(BackendServer.Request request) {
        User user = user(request.get("userId"));
        Map<String, Object> reply = user == null ? fail("用户不存在") : BackendServer.ok("成功");
        reply.put("zhifubao", user == null ? "" : user.zhifubao);
        return reply;
    }

    private Map<String, Object> alipayBind(BackendServer.Request request) {
        User user = user(request.get("userId"));
        String account = request.get("zhifubao").trim();
        String name = request.get("realName").trim();
        String problem = user == null ? "用户不存在"
                : name.isEmpty() ? "请输入真实姓名"
                : !AccountsRealName.isAlipayAccount(account) ? "支付宝账号应为11位手机号或邮箱"
                : realNames.alipayUsedByOther(account, user.userId) ? "该支付宝账号已被其他账号使用"
                : "1".equals(user.authState) && !name.equals(user.realName) ? "姓名与实名认证信息不一致" : null;
        if (problem != null) {
            return fail(problem);
        }
        user.zhifubao = account;
        user.realName = name;
        return BackendServer.ok("支付宝绑定成功");
    }

    // ------------------------------------------------------------ helpers

    private User newUser(String phone, String loginName, String recommender) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.phoneNumber = phone;
        user.loginName = loginName;
        user.recommender = recommender;
        user.token = newToken();
        user.createTime = now();
        users.add(user);
        notify(user.userId, "欢迎加入", WELCOME);
        if (!recommender.isEmpty()) {
            notify(recommender, "新成员加入", "手机号" + mask(phone) + "的用户通过您的邀请注册成功。");
        }
        return user;
    }

    /** A UserBean reply: code "0" and the whole user, flat. */
    private static Map<String, Object> userReply(User user, String msg) {
        Map<String, Object> reply = BackendServer.ok(msg);
        reply.put("userId", user.userId);
        reply.put("loginName", user.loginName);
        reply.put("phoneNumber", user.phoneNumber);
        reply.put("recommender", user.recommender);
        reply.put("token", user.token);
        reply.put("createTime", user.createTime);
        reply.put("weixin_openid", user.weixin_openid);
        reply.put("weixin_name", user.weixin_name);
        reply.put("weixin_link", user.weixin_link);
        return reply;
    }

    static Map<String, Object> fail(String msg) {
        return BackendServer.reply("1", msg);
    }

    static boolean isPhone(String phone) {
        return phone.matches("\\d{11}");
    }

    /** 138****0001 */
    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String passwordProblem(String password) {
        return password.length() < 6 || password.length() > 20 ? "密码长度应为6-20位" : null;
    }

    private void setPassword(User user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltHex = hex(salt);
        passwords.put(user.userId, new String[] {saltHex, hash(saltHex, password)});
    }

    private boolean passwordMatches(User user, String password) {
        String[] stored = passwords.get(user.userId);
        return stored != null && MessageDigest.isEqual(stored[1].getBytes(StandardCharsets.UTF_8),
                hash(stored[0], password).getBytes(StandardCharsets.UTF_8));
    }

    /** Hex of SHA-256 over salt (hex text) followed by the password, UTF-8. */
    static String hash(String saltHex, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((saltHex + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void loadSeeds() {
        for (Seed seed : new Gson().fromJson(BackendServer.data("accounts-users.json"), Seed[].class)) {
            seed.token = newToken();
            users.add(seed);
            if (!seed.passwordHash.isEmpty()) {
                passwords.put(seed.userId, new String[] {seed.salt, seed.passwordHash});
            }
            nextUserId = Math.max(nextUserId, Integer.parseInt(seed.userId) + 1);
            notify(seed.userId, "欢迎加入", WELCOME);
        }
    }
}
