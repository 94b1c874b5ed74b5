/*
 * Backend replacement (stubs/server): Catalog. The product side: a small catalog of its own
 * (data file catalog-items.json) with keyword search, share tokens, the two rankings, detail images,
 * the recommend lists and an HTML page per item at /item/<numIid>. Guides and the finance catalog
 * live in CatalogGuides and CatalogFinance.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.CatalogSupport.BadRequest;

public class Catalog {

    /** A catalog item as stored in catalog-items.json. Images are data file names. */
    static class Item {
        long numIid;
        /** 1 women, 2 men, 3 underwear, 4 baby, 5 cosmetics, 6 home, 7 shoes/bags, 8 food, 9 sport/car, 10 digital. */
        int category;
        String title;
        String shortTitle;
        String zkFinalPrice;
        /** Monthly sales. */
        String volume;
        /** 1 Tmall, 0 Taobao. */
        long userType;
        /** "" none, else "满<threshold>元减<amount>元". */
        String couponInfo = "";
        long couponRemainCount;
        long couponTotalCount;
        String provcity;
        List<String> images;
        String whiteImage = "";
        List<String> pages;
        long towHourCount;
        long allDayCount;

        BigDecimal price() {
            return new BigDecimal(zkFinalPrice);
        }

        BigDecimal couponAmount() {
            return couponInfo.isEmpty() ? BigDecimal.ZERO : new BigDecimal(between(couponInfo, "减", "元"));
        }

        BigDecimal finalPrice() {
            return price().subtract(couponAmount());
        }
    }

    private static final Pattern COUPON = Pattern.compile("满(\\d+(\\.\\d+)?)元减(\\d+(\\.\\d+)?)元");
    /** An item reference inside a link: ...item.htm?id=N or .../item/N. */
    private static final Pattern ITEM_LINK = Pattern.compile("(?:[?&]id=|/item/)(\\d{1,18})");
    private static final String TOKEN_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
    private static final int TOKEN_LENGTH = 11;

    private final BackendServer server;
    private final List<Item> items;
    /** Issued share tokens: token to numIid. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Published placeholder images: data file name to URL. */
    private final Map<String, String> imageUrls = new HashMap<>();

    Catalog(BackendServer server) {
        this.server = server;
        items = new Gson().fromJson(BackendServer.data("catalog-items.json"), new TypeToken<List<Item>>() { }.getType());
        for (Item item : items) {
            check(item);
        }
        server.route("/api/v/tb/search", CatalogSupport.guard("4000", "result", this::search));
        server.route("/api/v/tb/tpwd/convert", this::tpwdConvert);
        server.route("/api/v/tb/tpwd/create", this::tpwdCreate);
        server.route("/api/v/xd/ranking", CatalogSupport.guard("4000", "data", this::ranking));
        server.route("/api/v/tb/item-desc", this::itemDesc);
        server.route("/api/v/tb/recommend", this::recommend);
        server.page("/item/", this::itemPage);
        new CatalogGuides(server);
        new CatalogFinance(server);
    }

    private void check(Item item) {
        if (item.category < 1 || item.category > 10 || item.title == null || item.shortTitle == null || item.provcity == null
                || item.images == null || item.images.isEmpty() || item.pages == null || item.whiteImage == null
                || item.couponInfo == null || item.zkFinalPrice == null || item.volume == null) {
            throw new IllegalStateException("catalog item " + item.numIid + " is incomplete");
        }
        // Both must be numbers: the app parses them.
        item.price();
        Long.parseLong(item.volume);
        for (String name : item.images) {
            image(name);
        }
        for (String name : item.pages) {
            image(name);
        }
        if (!item.whiteImage.isEmpty()) {
            image(item.whiteImage);
        }
        if (!item.couponInfo.isEmpty()) {
            Matcher m = COUPON.matcher(item.couponInfo);
            if (!m.matches() || new BigDecimal(m.group(1)).compareTo(item.price()) > 0
                    || item.couponRemainCount > item.couponTotalCount) {
                throw new IllegalStateException("catalog item " + item.numIid + " has a bad coupon");
            }
        }
        if (item(item.numIid) != item) {
            throw new IllegalStateException("catalog item " + item.numIid + " is there twice");
        }
    }

    /** The item with this id, or null. */
    Item item(long numIid) {
        for (Item item : items) {
            if (item.numIid == numIid) {
                return item;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ search

    private Map<String, Object> search(BackendServer.Request request) {
        int pageNo = CatalogSupport.number(request, "pageNo", 1, 1, 100000);
        int pageSize = CatalogSupport.number(request, "pageSize", 10, 1, 100);
        Comparator<Item> order = order(request.get("sort"));
        String q = request.get("q").trim();
        List<Item> found = new ArrayList<>();
        Long linked = linkedId(q);
        if (linked != null) {
            Item item = item(linked);
            if (item != null) {
                found.add(item);
            }
        } else {
            boolean couponOnly = "true".equals(request.get("hasCoupon"));
            for (Item item : items) {
                if (matches(item, q) && (!couponOnly || !item.couponInfo.isEmpty())) {
                    found.add(item);
                }
            }
            if (order != null) {
                found.sort(order);
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Item item : CatalogSupport.page(found, pageNo, pageSize)) {
            result.add(searchItem(item));
        }
        Map<String, Object> reply = BackendServer.reply("0000", "ok");
        reply.put("total", found.size());
        reply.put("result", result);
        return reply;
    }

    /** The sort order, null for the catalog's own order. */
    private static Comparator<Item> order(String sort) {
        switch (sort) {
            case "":
                return null;
            case "total_sales_des":
                return Comparator.comparingLong((Item item) -> Long.parseLong(item.volume)).reversed();
            case "price_asc":
                return Comparator.comparing(Item::price);
            case "price_des":
                return Comparator.comparing(Item::price).reversed();
            default:
                throw new BadRequest("排序方式只能是空、total_sales_des、price_asc 或 price_des");
        }
    }

    /** Every word of q occurs in the title, ignoring case. */
    private static boolean matches(Item item, String q) {
        String title = item.title.toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The numIid a link refers to (item URL, GoodsLink, recommend url, share url), or null. */
    static Long linkedId(String text) {
        Matcher m = ITEM_LINK.matcher(text);
        return m.find() ? Long.valueOf(m.group(1)) : null;
    }

    private Map<String, Object> searchItem(Item item) {
        List<String> smallImages = new ArrayList<>();
        for (String name : item.images) {
            smallImages.add(image(name));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("numIid", item.numIid);
        map.put("title", item.title);
        map.put("shortTitle", item.shortTitle);
        map.put("pictUrl", smallImages.get(0));
        map.put("whiteImage", item.whiteImage.isEmpty() ? "" : image(item.whiteImage));
        map.put("smallImages", smallImages);
        map.put("zkFinalPrice", item.zkFinalPrice);
        map.put("volume", item.volume);
        map.put("userType", item.userType);
        map.put("couponInfo", item.couponInfo);
        map.put("couponRemainCount", item.couponRemainCount);
        map.put("provcity", item.provcity);
        map.put("url", hostRelative() + "/item/" + item.numIid);
        map.put("couponShareUrl", item.couponInfo.isEmpty() ? "" : hostRelative() + "/item/" + item.numIid + "?coupon=1");
        return map;
    }

    /** The URL of a placeholder image, published at its first use. */
    private String image(String name) {
        String url = imageUrls.get(name);
        if (url == null) {
            url = CatalogSupport.image(server, name);
            imageUrls.put(name, url);
        }
        return url;
    }

    /** "//host:port" of this server. */
    private String hostRelative() {
        return server.baseUrl().substring(server.baseUrl().indexOf("//"));
    }

    // ------------------------------------------------------------ share tokens

    private Map<String, Object> tpwdCreate(BackendServer.Request request) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("model", "");
        Map<String, Object> reply;
        Long linked = linkedId(request.get("url"));
        if (request.get("text").trim().isEmpty()) {
            reply = BackendServer.reply("4000", "缺少分享文字 text");
        } else if (linked == null || item(linked) == null) {
            reply = BackendServer.reply("4004", "url 不是本站商品链接");
        } else {
            String token = newToken();
            tokens.put(token, linked);
            model.put("model", "￥" + token + "￥");
            reply = BackendServer.reply("0000", "ok");
        }
        reply.put("result", model);
        return reply;
    }

    private String newToken() {
        while (true) {
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < TOKEN_LENGTH; i++) {
                token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
            }
            if (!tokens.containsKey(token.toString())) {
                return token.toString();
            }
        }
    }

    private Map<String, Object> tpwdConvert(BackendServer.Request request) {
        String token = request.get("passwordContent").replaceAll("[^A-Za-z0-9]", "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("numIid", "");
        result.put("clickUrl", "");
        Map<String, Object> reply;
        if (token.isEmpty()) {
            reply = BackendServer.reply("4000", "缺少口令 passwordContent");
        } else if (!tokens.containsKey(token)) {
            reply = BackendServer.reply("4004", "口令不存在或已失效");
        } else {
            long numIid = tokens.get(token);
            result.put("numIid", String.valueOf(numIid));
            result.put("clickUrl", server.baseUrl() + "/item/" + numIid);
            reply = BackendServer.reply("0000", "ok");
        }
        reply.put("result", result);
        return reply;
    }

    // ------------------------------------------------------------ ranking, detail images, recommend

    private Map<String, Object> ranking(BackendServer.Request request) {
        String type = request.get("type");
        if (!type.equals("3") && !type.equals("4")) {
            throw new BadRequest("type 只能是 4（2小时排行）或 3（全天排行）");
        }
        int cid = CatalogSupport.number(request, "cid", 0, 0, 10);
        List<Item> ranked = new ArrayList<>();
        for (Item item : items) {
            if (cid == 0 || item.category == cid) {
                ranked.add(item);
            }
        }
        ranked.sort(Comparator.comparingLong((Item item) -> type.equals("4") ? item.towHourCount : item.allDayCount).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item item : ranked) {
            data.add(rankingItem(item));
        }
        Map<String, Object> reply = BackendServer.reply("0000", "ok");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> rankingItem(Item item) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ID", item.numIid);
        map.put("GoodsId", String.valueOf(item.numIid));
        map.put("GoodsName", item.title);
        map.put("GoodsLink", server.baseUrl() + "/item/" + item.numIid);
        map.put("ImgUrl", image(item.images.get(0)));
        map.put("GoodsPrice", item.price().doubleValue());
        map.put("LastPrice", item.finalPrice().doubleValue());
        map.put("ActMoney", item.couponAmount().doubleValue());
        map.put("TowHourCount", item.towHourCount);
        map.put("AllDayCount", item.allDayCount);
        map.put("Coupon_Count", item.couponTotalCount);
        map.put("Coupon_SaleCount", item.couponTotalCount - item.couponRemainCount);
        map.put("SaleCount", Long.parseLong(item.volume));
        map.put("ly", item.userType == 1 ? 1 : 0);
        return map;
    }

    private Map<String, Object> itemDesc(BackendServer.Request request) {
        Item item = null;
        Map<String, Object> reply;
        if (!request.get("numIid").matches("\\d{1,18}")) {
            reply = BackendServer.reply("4000", "numIid 须为数字");
        } else if ((item = item(Long.parseLong(request.get("numIid")))) == null) {
            reply = BackendServer.reply("4004", "商品不存在");
        } else {
            reply = BackendServer.reply("0000", "ok");
        }
        List<String> pages = new ArrayList<>();
        for (String name : item == null ? Collections.<String>emptyList() : item.pages) {
            String url = image(name);
            pages.add("<img>" + url.substring(url.indexOf("//")) + "</img>");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("pages", pages);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wdescContent", content);
        reply.put("data", data);
        return reply;
    }

    /** Type "0" daily picks (items with a coupon, the pick carries it), "1" Tmall picks. */
    private Map<String, Object> recommend(BackendServer.Request request) {
        String type = request.get("type");
        List<Map<String, Object>> result = new ArrayList<>();
        if (!type.equals("0") && !type.equals("1")) {
            Map<String, Object> reply = BackendServer.reply("4000", "type 只能是 0（每日推荐）或 1（天猫推荐）");
            reply.put("result", result);
            return reply;
        }
        List<Item> picks = new ArrayList<>();
        for (Item item : items) {
            if (type.equals("0") ? !item.couponInfo.isEmpty() : item.userType == 1) {
                picks.add(item);
            }
        }
        picks.sort(Comparator.comparingLong((Item item) -> type.equals("0") ? item.allDayCount : item.towHourCount).reversed());
        for (Item item : picks) {
            result.add(recommendItem(item, type.equals("0")));
        }
        Map<String, Object> reply = BackendServer.reply("0000", "ok");
        reply.put("result", result);
        return reply;
    }

    private Map<String, Object> recommendItem(Item item, boolean daily) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("imageUrl", image(item.images.get(0)));
        map.put("title", item.shortTitle);
        map.put("price", item.finalPrice().setScale(2, RoundingMode.HALF_UP).toPlainString());
        map.put("url", server.baseUrl() + "/item/" + item.numIid);
        // Type 2: the pick brings its own coupon and link, which the app puts on the item.
        map.put("type", daily ? 2 : 1);
        map.put("couponInfo", item.couponInfo);
        map.put("hiddenUrl", daily ? server.baseUrl() + "/item/" + item.numIid + "?coupon=1" : "");
        return map;
    }

    // ------------------------------------------------------------ item page

    private String itemPage(String name) {
        Item item = name.matches("\\d{1,18}") ? item(Long.parseLong(name)) : null;
        if (item == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (String image : item.images) {
            body.append("<img src=\"").append(image(image)).append("\" width=\"120\" height=\"120\"/> ");
        }
        body.append("<p>").append(item.userType == 1 ? "天猫" : "淘宝").append(" · ")
                .append(CatalogSupport.escape(item.provcity)).append(" · 月售 ").append(item.volume).append(" 件</p>");
        body.append("<p>价格 ¥").append(item.zkFinalPrice).append("</p>");
        if (!item.couponInfo.isEmpty()) {
            body.append("<p>优惠券 ").append(CatalogSupport.escape(item.couponInfo)).append("，剩余 ")
                    .append(item.couponRemainCount).append(" 张，券后 ¥").append(item.finalPrice().toPlainString()).append("</p>");
        }
        return CatalogSupport.document(item.title, body.toString());
    }

    static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        int j = i < 0 ? -1 : text.indexOf(end, i + start.length());
        return j < 0 ? "" : text.substring(i + start.length(), j);
    }
}
