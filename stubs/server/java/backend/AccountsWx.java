/*
 * Backend replacement (stubs/server): a plain stand-in for WeChat's own OAuth replies (the
 * sign-in service is not rebuilt) at /wx/sns/oauth2/access_token and /wx/sns/userinfo. Each auth
 * code maps to one openid; each exchange issues an access token that userinfo accepts for 2 hours.
 */
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountsWx {

    private static final int TOKEN_SECONDS = 7200;
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";

    private static class Token {
        String openid;
        long expires;
    }

    private final BackendServer server;
    private final Map<String, String> openidByCode = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    /** openid to the URL of its avatar. */
    private final Map<String, String> avatars = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountsWx(BackendServer server) {
        this.server = server;
        server.route("/wx/sns/oauth2/access_token", this::accessToken);
        server.route("/wx/sns/userinfo", this::userInfo);
    }

    /** ?appid&secret&code&grant_type=authorization_code */
    private Map<String, Object> accessToken(BackendServer.Request request) {
        // Only presence is checked here, so any appid and secret pass; WeChat rejects ones it does
        // not know.
        if (request.get("appid").isEmpty() || request.get("secret").isEmpty()) {
            return error(41002, "appid and secret required");
        }
        if (!request.get("grant_type").equals("authorization_code")) {
            return error(40002, "invalid grant_type");
        }
        if (request.get("code").isEmpty()) {
            return error(41008, "missing code");
        }
        // A code may be exchanged again and again here, always for the same openid, unlike WeChat,
        // which accepts each code only once.
        String openid = openidByCode.get(request.get("code"));
        if (openid == null) {
            openid = "o" + randomId(27);
            openidByCode.put(request.get("code"), openid);
        }
        Token token = new Token();
        token.openid = openid;
        token.expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        String accessToken = randomId(64);
        tokens.put(accessToken, token);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", accessToken);
        reply.put("expires_in", TOKEN_SECONDS);
        // The refresh token is stored nowhere, so nothing here can redeem it, unlike WeChat's,
        // which renews an access token.
        reply.put("refresh_token", randomId(64));
        reply.put("openid", openid);
        reply.put("scope", "snsapi_userinfo");
        return reply;
    }

    /** ?openid&access_token: the profile, only for a valid token of that openid. */
    private Map<String, Object> userInfo(BackendServer.Request request) throws IOException {
        Token token = tokens.get(request.get("access_token"));
        String openid = request.get("openid");
        if (token == null || token.expires < System.currentTimeMillis() || !token.openid.equals(openid)) {
            return error(40001, "invalid access_token");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("openid", openid);
        reply.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        reply.put("sex", 0);
        reply.put("province", "");
        reply.put("city", "");
        reply.put("country", "CN");
        // A generated one-colour PNG served by this server, not a WeChat profile photo.
        reply.put("headimgurl", avatar(openid));
        reply.put("privilege", new ArrayList<String>());
        return reply;
    }

    /** A 64x64 PNG in a colour of the openid, served by this server. */
    private String avatar(String openid) throws IOException {
        String url = avatars.get(openid);
        if (url == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x404040 | (openid.hashCode() & 0xbfbfbf)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            url = server.putFile("wx-avatar-" + openid + ".png", png.toByteArray());
            avatars.put(openid, url);
        }
        return url;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", code);
        reply.put("errmsg", message);
        return reply;
    }

    private String randomId(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
