/*
 * Backend replacement (stubs/server): accounts and auth, SMS codes, WeChat sign-in stand-in,
 * profile, real-name, messages, help, version and invite link.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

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

    private final BackendServer server;
    final List<User> users = new ArrayList<>();

    Accounts(BackendServer server) {
        this.server = server;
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
    }
}
