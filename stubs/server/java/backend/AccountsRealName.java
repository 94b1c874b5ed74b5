/*
 * Backend replacement (stubs/server): real-name verification of accounts: format and uniqueness
 * checks of ID number, WeChat id and Alipay account, and the submitted applications.
 */
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

class AccountsRealName {

    /** A submitted application. */
    private static class Application {
        String userId;
        String realName;
        String cardID;
        String wxnum;
        String zhifubao;
        String email;
        String createTime;
        /** Part name to the URL of an uploaded photo, if any. */
        final Map<String, String> photos = new HashMap<>();
    }

    private static final Pattern WECHAT_ID = Pattern.compile("[A-Za-z][A-Za-z0-9_-]{5,19}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final BackendServer server;
    private final Accounts accounts;
    /** userId to its application. */
    private final Map<String, Application> applications = new HashMap<>();

    AccountsRealName(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
        server.route("/api/user/realname/check", this::check);
        server.route("/api/user/realname/submit", this::submit);
    }

    /** {cardID, wxnum, zhifubao}, optionally userId (the caller, whose own data is no clash). */
    private Map<String, Object> check(BackendServer.Request request) {
        String problem = problem(request.get("cardID"), request.get("wxnum"), request.get("zhifubao").trim(), request.get("userId"));
        return problem == null ? BackendServer.ok("信息校验通过") : Accounts.fail(problem);
    }

    private Map<String, Object> submit(BackendServer.Request request) {
        Accounts.User user = accounts.user(request.get("userId"));
        String realName = request.get("realName").trim();
        String zhifubao = request.get("zhifubao").trim();
        String problem = user == null ? "用户不存在"
                : "1".equals(user.authState) ? "实名认证已提交，请勿重复提交"
                : realName.isEmpty() ? "请输入真实姓名"
                : problem(request.get("cardID"), request.get("wxnum"), zhifubao, user.userId);
        if (problem != null) {
            return Accounts.fail(problem);
        }
        Application application = new Application();
        application.userId = user.userId;
        application.realName = realName;
        application.cardID = request.get("cardID").toUpperCase();
        application.wxnum = request.get("wxnum");
        application.zhifubao = zhifubao;
        application.email = request.get("email");
        application.createTime = Accounts.now();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            String name = "realname-" + user.userId + "-" + file.getKey() + extension(request.fileNames.get(file.getKey()));
            application.photos.put(file.getKey(), server.putFile(name, file.getValue()));
        }
        applications.put(user.userId, application);
        user.authState = "1";
        user.realName = realName;
        if (user.zhifubao.isEmpty()) {
            user.zhifubao = zhifubao;
        }
        accounts.notify(user.userId, "实名认证已提交", "您的实名认证资料已于" + application.createTime + "提交。");
        Map<String, Object> reply = BackendServer.ok("实名认证已提交");
        reply.put("state", user.authState);
        reply.put("createTime", application.createTime);
        return reply;
    }

    /** Why these details cannot be used, or null when they can. */
    private String problem(String cardID, String wxnum, String zhifubao, String selfId) {
        if (!isIdNumber(cardID)) {
            return "身份证号格式不正确";
        }
        if (!WECHAT_ID.matcher(wxnum).matches()) {
            return "微信号格式不正确（6-20位，以字母开头）";
        }
        if (!isAlipayAccount(zhifubao)) {
            return "支付宝账号应为11位手机号或邮箱";
        }
        for (Application other : applications.values()) {
            if (other.userId.equals(selfId)) {
                continue;
            }
            if (other.cardID.equalsIgnoreCase(cardID)) {
                return "该身份证号已被其他账号使用";
            }
            if (other.wxnum.equalsIgnoreCase(wxnum)) {
                return "该微信号已被其他账号使用";
            }
        }
        return alipayUsedByOther(zhifubao, selfId) ? "该支付宝账号已被其他账号使用" : null;
    }

    /**
     * Whether another account holds this Alipay account: in a real-name application, or (when
     * the caller selfId is known) as its bound account.
     */
    boolean alipayUsedByOther(String account, String selfId) {
        for (Application other : applications.values()) {
            if (!other.userId.equals(selfId) && other.zhifubao.equalsIgnoreCase(account)) {
                return true;
            }
        }
        if (selfId.isEmpty()) {
            return false;
        }
        for (Accounts.User user : accounts.users) {
            if (!user.userId.equals(selfId) && user.zhifubao.equalsIgnoreCase(account)) {
                return true;
            }
        }
        return false;
    }

    /** An 18-character ID number whose last character is its ISO 7064 MOD 11-2 check. */
    static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** An 11-digit phone number or an email address. */
    static boolean isAlipayAccount(String account) {
        return Accounts.isPhone(account) || EMAIL.matcher(account).matches();
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return extension.matches("\\.[a-z0-9]{1,5}") ? extension : "";
    }
}
