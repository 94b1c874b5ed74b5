/*
 * Backend replacement (stubs/server): shopping guide articles (data file catalog-guides.json), listed
 * newest first and fetched one by one with their HTML content.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CatalogGuides {

    /** An article as stored; image is a data file name, content is HTML with {base} for this server. */
    static class Guide {
        String idYmgl;
        String title;
        String image;
        String des;
        /** yyyy-MM-dd HH:mm:ss */
        String updateTime;
        String content;
        /** Set at load, when the image is published. */
        transient String imageUrl;
    }

    /** A data file that the content shows. */
    private static final Pattern CONTENT_FILE = Pattern.compile("\\{base\\}/files/([A-Za-z0-9.-]+)");

    private final BackendServer server;
    private final List<Guide> guides;

    CatalogGuides(BackendServer server) {
        this.server = server;
        guides = new Gson().fromJson(BackendServer.data("catalog-guides.json"), new TypeToken<List<Guide>>() { }.getType());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        for (Guide guide : guides) {
            try {
                format.parse(guide.updateTime);
            } catch (ParseException e) {
                throw new IllegalStateException("guide " + guide.idYmgl + " has a bad updateTime", e);
            }
            guide.imageUrl = CatalogSupport.image(server, guide.image);
            Matcher m = CONTENT_FILE.matcher(guide.content);
            while (m.find()) {
                CatalogSupport.image(server, m.group(1));
            }
        }
        // The fixed-width time sorts as text.
        guides.sort(Comparator.comparing((Guide guide) -> guide.updateTime).reversed());
        server.route("/api/v/guide/list", request -> list(guides, "0000", "ok"));
        server.route("/api/v/guide/detail", this::detail);
    }

    private Map<String, Object> detail(BackendServer.Request request) {
        String id = request.get("id").trim();
        if (id.isEmpty()) {
            return list(new ArrayList<>(), "4000", "缺少 id");
        }
        for (Guide guide : guides) {
            if (guide.idYmgl.equals(id)) {
                List<Guide> one = new ArrayList<>();
                one.add(guide);
                return list(one, "0000", "ok");
            }
        }
        return list(new ArrayList<>(), "4004", "攻略不存在");
    }

    private Map<String, Object> list(List<Guide> rows, String code, String msg) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Guide guide : rows) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("idYmgl", guide.idYmgl);
            map.put("title", guide.title);
            map.put("imageUrl", guide.imageUrl);
            map.put("des", guide.des);
            map.put("updateTime", guide.updateTime);
            map.put("content", guide.content.replace("{base}", server.baseUrl()));
            result.add(map);
        }
        Map<String, Object> reply = BackendServer.reply(code, msg);
        reply.put("result", result);
        return reply;
    }
}
