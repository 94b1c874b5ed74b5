/*
 * Backend replacement (stubs/server): the invite link and its signup page, the app version
 * check with its download page (accounts-invite.json, accounts-version.json and their pages), and
 * the user and privacy agreements that the app's agreement links open.
 */
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class AccountsPages {

    private static class Invite {
        String title;
        String content;
    }

    private static class Version {
        /** Platform, e.g. ANDROID. */
        String type;
        String latest;
        /** Release notes. */
        String context;
    }

    /** Each path of the app's agreement links, and the data file of its page. */
    private static final String[][] AGREEMENTS = {
            {"/docs/userAgreement", "accounts-agreement-user.html"}, {"/agreement/user", "accounts-agreement-user.html"},
            {"/docs/Agreement", "accounts-agreement-privacy.html"}, {"/agreement/privacy", "accounts-agreement-privacy.html"}};

    private final Invite invite;
    private final Version version;
    private final String inviteUrl;
    private final String downloadUrl;

    AccountsPages(BackendServer server) {
        Gson gson = new Gson();
        invite = gson.fromJson(BackendServer.data("accounts-invite.json"), Invite.class);
        version = gson.fromJson(BackendServer.data("accounts-version.json"), Version.class);
        inviteUrl = server.putFile("invite.html", page("accounts-invite.html", invite.title, invite.content));
        downloadUrl = server.putFile("download.html", page("accounts-download.html", version.latest, version.context));
        server.route("/api/share/link", this::link);
        server.route("/api/v/app/version", this::checkVersion);
        for (String[] agreement : AGREEMENTS) {
            String html = BackendServer.data(agreement[1]);
            server.page(agreement[0], rest -> rest.isEmpty() ? html : null);
        }
    }

    /** The invite link (the client appends ?recommender=userId), title and content. */
    private Map<String, Object> link(BackendServer.Request request) {
        Map<String, Object> reply = BackendServer.ok("成功");
        reply.put("link", inviteUrl);
        reply.put("title", invite.title);
        reply.put("content", invite.content);
        return reply;
    }

    /** {type, version}: code "100" with link and context when version is older than the latest. */
    private Map<String, Object> checkVersion(BackendServer.Request request) {
        String posted = request.get("version").trim();
        if (!posted.matches("\\d{1,9}(\\.\\d{1,9})*")) {
            return Accounts.fail("版本号格式不正确");
        }
        if (!version.type.equalsIgnoreCase(request.get("type")) || compare(posted, version.latest) >= 0) {
            return BackendServer.ok("已是最新版本");
        }
        Map<String, Object> reply = BackendServer.reply("100", "发现新版本" + version.latest);
        reply.put("link", downloadUrl);
        reply.put("context", version.context);
        reply.put("version", version.latest);
        return reply;
    }

    /** Compares dotted version numbers part by part; missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** A page template with {{title}} and {{content}} filled in, HTML-escaped. */
    private static byte[] page(String template, String title, String content) {
        String html = BackendServer.data(template).replace("{{title}}", escape(title)).replace("{{content}}", escape(content));
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "<br>");
    }
}
