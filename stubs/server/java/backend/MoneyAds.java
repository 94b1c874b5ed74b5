/*
 * Backend replacement (stubs/server): Money, the advertiser side. Ads with their review states
 * ("0" in review, "1" running, "2" refused, "3" stopped), uploaded videos served over http, the
 * advertiser summary, the lottery's choice of an ad, and the operator's review path
 * /admin/ad/review. money-ads.json seeds one advertiser with a balance and approved ads.
 */
package backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

class MoneyAds {

    static class Ad {
        long advertId;
        /** The advertiser's userId. */
        String userId;
        String advertName;
        String showTime;
        String deviceType;
        String province = "";
        String city = "";
        String county = "";
        /** Views per person per day. */
        long playNumber;
        String linkPath = "";
        String path;
        String state;
        /** Seed only: the data file holding the video. */
        String video;
    }

    /** money-ads.json */
    static class Seed {
        String userId;
        String phoneNumber;
        String realName;
        String balance;
        List<Ad> ads;
    }

    private static final List<String> SHOW_TIMES = Arrays.asList("15", "30", "45", "60");
    private static final List<String> DEVICES = Arrays.asList("ALL", "IOS", "ANDROID");

    private final Money money;
    private final BackendServer server;
    final List<Ad> ads = new ArrayList<>();
    private int uploads;

    MoneyAds(Money money) {
        this.money = money;
        this.server = money.server;
        seed();
        server.route("/api/ad/summary", this::summary);
        server.route("/api/ad/list", this::list);
        server.route("/api/ad/info", this::info);
        server.route("/api/ad/add", this::add);
        server.route("/api/ad/update", this::modify);
        server.route("/api/ad/stop", this::stop);
        server.route("/api/ad/start", this::start);
        server.route("/admin/ad/review", this::review);
    }

    private void seed() {
        Seed seed = new Gson().fromJson(BackendServer.data("money-ads.json"), Seed.class);
        Accounts.User user = new Accounts.User();
        user.userId = seed.userId;
        user.loginName = seed.phoneNumber;
        user.phoneNumber = seed.phoneNumber;
        user.realName = seed.realName;
        user.token = "";
        user.createTime = Money.now();
        server.accounts.users.add(user);
        money.wallet(seed.userId).balance = new BigDecimal(seed.balance);
        for (Ad ad : seed.ads) {
            ad.userId = seed.userId;
            ad.path = server.putFile(ad.video, BackendServer.dataBytes(ad.video));
            ads.add(ad);
        }
    }

    Ad ad(long advertId) {
        for (Ad ad : ads) {
            if (ad.advertId == advertId) {
                return ad;
            }
        }
        return null;
    }

    private Ad ad(String advertId) {
        try {
            return ad(Long.parseLong(advertId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------ lottery choice

    /** A running ad that fits the caller and the price, least seen by this user today; or null. */
    Ad pick(BackendServer.Request request, BigDecimal price) {
        String userId = request.get("userId");
        int playTime = Money.number(request.get("playTime"), 15);
        Ad best = null;
        for (Ad ad : ads) {
            if (fits(ad, request, playTime, price) && drawsToday(userId, ad) < ad.playNumber
                    && (best == null || drawsToday(userId, ad) < drawsToday(userId, best))) {
                best = ad;
            }
        }
        return best;
    }

    private boolean fits(Ad ad, BackendServer.Request request, int playTime, BigDecimal price) {
        return ad.state.equals("1")
                && (ad.deviceType.equals("ALL") || ad.deviceType.equals(request.get("deviceType")))
                && region(ad.province, request.get("province"))
                && region(ad.city, request.get("city"))
                && region(ad.county, request.get("county"))
                && Integer.parseInt(ad.showTime) <= playTime
                && money.wallet(ad.userId).balance.compareTo(price) >= 0;
    }

    private static boolean region(String wanted, String given) {
        return wanted == null || wanted.isEmpty() || wanted.equals(given);
    }

    private int drawsToday(String userId, Ad ad) {
        int count = 0;
        for (Money.Draw draw : money.draws) {
            if (draw.advertId == ad.advertId && draw.userId.equals(userId) && draw.day.equals(Money.today())) {
                count++;
            }
        }
        return count;
    }

    /** Credited plays of the ad, all time or on one day. */
    private long plays(Ad ad, String day) {
        long count = 0;
        for (Money.Play play : money.plays) {
            if (play.advertId == ad.advertId && (day == null || play.day.equals(day))) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------ advertiser views

    private Map<String, Object> summary(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        BigDecimal spent = BigDecimal.ZERO;
        long number = 0;
        for (Money.Play play : money.plays) {
            if (userId.equals(play.advertiserId) && play.day.equals(Money.today())) {
                spent = spent.add(play.price);
                number++;
            }
        }
        Map<String, Object> map = ok("成功");
        map.put("balance", money.wallet(userId).balance.floatValue());
        map.put("todayPrice", spent.floatValue());
        map.put("todayNumber", number);
        return map;
    }

    private Map<String, Object> list(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = ads.size() - 1; i >= 0; i--) {
            Ad ad = ads.get(i);
            if (ad.userId.equals(userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("advertId", ad.advertId);
                row.put("advertName", ad.advertName);
                row.put("advertTodayNumber", plays(ad, Money.today()));
                row.put("advertNumber", plays(ad, null));
                row.put("state", ad.state);
                row.put("path", ad.path);
                list.add(row);
            }
        }
        Map<String, Object> map = ok("成功");
        map.put("list", Money.page(list, request));
        return map;
    }

    private Map<String, Object> info(BackendServer.Request request) {
        Ad ad = ad(request.get("advertId"));
        if (ad == null) {
            return reply("1", "广告不存在");
        }
        Map<String, Object> map = ok("成功");
        map.put("advertId", ad.advertId);
        map.put("advertName", ad.advertName);
        map.put("playNumber", ad.playNumber);
        map.put("showTime", ad.showTime);
        map.put("state", ad.state);
        map.put("linkPath", ad.linkPath);
        map.put("path", ad.path);
        map.put("deviceType", ad.deviceType);
        // No province means anywhere: the app then shows 不限.
        if (!ad.province.isEmpty()) {
            map.put("province", ad.province);
            map.put("city", ad.city);
            map.put("county", ad.county);
        }
        return map;
    }

    // ------------------------------------------------------------ add, modify, stop, start

    private Map<String, Object> add(BackendServer.Request request) {
        String error = check(request);
        if (error == null && !hasVideo(request)) {
            error = "请选择广告视频";
        }
        if (error != null) {
            return reply("1", error);
        }
        Ad ad = new Ad();
        ad.advertId = nextId();
        ad.userId = request.get("userId");
        fill(ad, request);
        ads.add(ad);
        return submitted(ad, "广告发布已提交，等待审核");
    }

    private Map<String, Object> modify(BackendServer.Request request) {
        Ad ad = ad(request.get("advertId"));
        String error = ad == null ? "广告不存在" : check(request);
        if (error == null && !ad.userId.equals(request.get("userId"))) {
            error = "只能修改自己的广告";
        }
        if (error != null) {
            return reply("1", error);
        }
        fill(ad, request);
        return submitted(ad, "广告已修改，等待审核");
    }

    /** The form's error message, or null. */
    private String check(BackendServer.Request request) {
        if (server.accounts.user(request.get("userId")) == null) {
            return "用户不存在";
        }
        if (request.get("title").trim().isEmpty()) {
            return "标题不能为空";
        }
        if (!SHOW_TIMES.contains(request.get("showTime"))) {
            return "播放时长应为15、30、45或60秒";
        }
        if (!DEVICES.contains(request.get("deviceType"))) {
            return "设备类型不正确";
        }
        if (!request.get("playNumber").trim().matches("[1-9]\\d{0,8}")) {
            return "播放次数应为正整数";
        }
        if (request.get("province").isEmpty() && !(request.get("city") + request.get("county")).isEmpty()) {
            return "投放地区不正确";
        }
        return null;
    }

    private static boolean hasVideo(BackendServer.Request request) {
        byte[] video = request.files.get("file");
        return video != null && video.length > 0;
    }

    /** Copies the form into the ad, stores a new video, and puts the ad (back) in review. */
    private void fill(Ad ad, BackendServer.Request request) {
        ad.advertName = request.get("title").trim();
        ad.showTime = request.get("showTime");
        ad.deviceType = request.get("deviceType");
        ad.province = request.get("province");
        ad.city = request.get("city");
        ad.county = request.get("county");
        ad.playNumber = Long.parseLong(request.get("playNumber").trim());
        ad.linkPath = request.get("linkPath").trim();
        ad.state = "0";
        if (hasVideo(request)) {
            String name = "money-ad-" + ad.advertId + "-" + (++uploads) + extension(request.fileNames.get("file"));
            ad.path = server.putFile(name, request.files.get("file"));
        }
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".mp4";
    }

    private long nextId() {
        long max = 0;
        for (Ad ad : ads) {
            max = Math.max(max, ad.advertId);
        }
        return max + 1;
    }

    /** The InviteInfoBean reply of add and modify. */
    private static Map<String, Object> submitted(Ad ad, String msg) {
        Map<String, Object> map = ok(msg);
        map.put("number", String.valueOf(ad.advertId));
        map.put("createTime", Money.now());
        map.put("state", ad.state);
        return map;
    }

    private Map<String, Object> stop(BackendServer.Request request) {
        Ad ad = ad(request.get("advertId"));
        if (ad == null) {
            return reply("1", "广告不存在");
        }
        if (!ad.state.equals("1")) {
            return reply("1", "只有投放中的广告可以停用");
        }
        ad.state = "3";
        return ok("停用成功");
    }

    private Map<String, Object> start(BackendServer.Request request) {
        Ad ad = ad(request.get("advertId"));
        if (ad == null) {
            return reply("1", "广告不存在");
        }
        if (!ad.state.equals("3")) {
            return reply("1", "只有已停用的广告可以启用");
        }
        ad.state = "1";
        return ok("启用成功");
    }

    // ------------------------------------------------------------ operator

    /** GET /admin/ad/review?advertId=N&state=1 (approve) or 2 (refuse); only ads in review. */
    private Map<String, Object> review(BackendServer.Request request) {
        Ad ad = ad(request.get("advertId"));
        String state = request.get("state");
        if (ad == null) {
            return reply("1", "广告不存在");
        }
        if (!state.equals("1") && !state.equals("2")) {
            return reply("1", "state应为1（通过）或2（拒绝）");
        }
        if (!ad.state.equals("0")) {
            return reply("1", "广告不在审核中");
        }
        ad.state = state;
        String result = state.equals("1") ? "已通过审核，开始投放" : "未通过审核";
        server.accounts.notify(ad.userId, "广告审核结果", "您的广告「" + ad.advertName + "」" + result + "。");
        return ok("审核完成");
    }
}
