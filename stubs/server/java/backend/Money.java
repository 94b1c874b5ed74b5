/*
 * Backend replacement (stubs/server): Money. Wallets, the ad lottery (daily view quota, draw,
 * result crediting), the daily ranking, referral rewards, withdrawals and the team views. Ads are
 * in MoneyAds, payment orders in MoneyPay; all figures are rules of money-config.json.
 */
package backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

public class Money {

    /** The rules of money-config.json. */
    static class Config {
        int dailyViews;
        int coinsPerYuan;
        String adPrice;
        long adReward;
        long platformReward;
        String platformPrice;
        String directShare;
        String teamShare;
        String wxAppId;
        String wxPartnerId;
        String alipayAppId;
        String signKey;
    }

    /** One user's money. Amounts in yuan, coins as whole numbers. */
    static class Wallet {
        BigDecimal withdrawable = BigDecimal.ZERO;
        /** Coins earned in total. */
        long stock;
        /** Unclaimed rewards from direct invitees and from the rest of the downline. */
        BigDecimal direct = BigDecimal.ZERO;
        BigDecimal team = BigDecimal.ZERO;
        /** Advertiser balance: recharges minus spend. */
        BigDecimal balance = BigDecimal.ZERO;
    }

    /** A lottery draw; the result call credits the user's latest one once. */
    static class Draw {
        long id;
        String userId;
        String type;
        long advertId;
        String advertiserId = "";
        long coins;
        BigDecimal price;
        String day;
        boolean credited;
    }

    /** A credited (watched) play. */
    static class Play {
        String userId;
        long advertId;
        String advertiserId;
        long coins;
        BigDecimal price;
        String day;
    }

    static class Withdrawal {
        String userId;
        String createTime;
        BigDecimal money;
        String state = "0";
    }

    /** A payment order. Only a test may set paid: no provider confirms orders here. */
    static class Order {
        String outTradeNo;
        String userId;
        BigDecimal totalAmount;
        /** "0" real-name fee, "1" advertiser recharge. */
        String payMethod;
        /** "0" Alipay, "1" WeChat. */
        String payType;
        String createTime;
        /** Set when a result call credits the paid order. */
        String paidTime;
        boolean paid;
        boolean credited;
    }

    final BackendServer server;
    final Config config;
    final Map<String, Wallet> wallets = new LinkedHashMap<>();
    final List<Draw> draws = new ArrayList<>();
    final List<Play> plays = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final MoneyAds ads;
    final MoneyPay pay;

    Money(BackendServer server) {
        this.server = server;
        this.config = new Gson().fromJson(BackendServer.data("money-config.json"), Config.class);
        server.route("/api/lottery/remain", this::remain);
        server.route("/api/lottery/draw", this::draw);
        server.route("/api/lottery/result", this::result);
        server.route("/api/rank/daily", this::rank);
        server.route("/api/account/info", this::accountInfo);
        server.route("/api/account/claim-reward", this::claim);
        server.route("/api/account/withdraw", this::withdraw);
        server.route("/api/account/withdraw/list", this::withdrawList);
        MoneyTeam team = new MoneyTeam(this);
        server.route("/api/team/summary", team::summary);
        server.route("/api/team/direct", team::direct);
        server.route("/api/team/indirect", team::indirect);
        ads = new MoneyAds(this);
        pay = new MoneyPay(this);
    }

    Wallet wallet(String userId) {
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    // ------------------------------------------------------------ lottery

    private Map<String, Object> remain(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        int left = viewsLeft(userId);
        Map<String, Object> map = left > 0 ? ok("成功") : reply("100", "今日观看次数已用完，明天再来吧");
        map.put("count", String.valueOf(left));
        return map;
    }

    private int viewsLeft(String userId) {
        int used = 0;
        for (Draw draw : draws) {
            if (draw.userId.equals(userId) && draw.day.equals(today())) {
                used++;
            }
        }
        return Math.max(0, config.dailyViews - used);
    }

    private Map<String, Object> draw(BackendServer.Request request) {
        String userId = request.get("userId");
        Map<String, Object> map;
        if (server.accounts.user(userId) == null) {
            map = reply("1", "用户不存在");
        } else if (viewsLeft(userId) == 0) {
            map = reply("100", "今日观看次数已用完，明天再来吧");
        } else {
            return answer(newDraw(userId, ads.pick(request, price())));
        }
        // type "1" so that the needle path of the home screen shows the msg.
        map.put("type", "1");
        return map;
    }

    private Draw newDraw(String userId, MoneyAds.Ad ad) {
        Draw draw = new Draw();
        draw.id = draws.size() + 1;
        draw.userId = userId;
        draw.day = today();
        if (ad == null) {
            draw.type = "0";
            draw.coins = config.platformReward;
            draw.price = new BigDecimal(config.platformPrice);
        } else {
            draw.type = "1";
            draw.advertId = ad.advertId;
            draw.advertiserId = ad.userId;
            draw.coins = config.adReward;
            draw.price = price();
        }
        draws.add(draw);
        return draw;
    }

    private Map<String, Object> answer(Draw draw) {
        Map<String, Object> map = ok("成功");
        map.put("type", draw.type);
        map.put("drawId", String.valueOf(draw.id));
        // A number: the app's bean holds advertId as a long, so "" would not parse.
        map.put("advertId", draw.advertId);
        if (draw.type.equals("1")) {
            MoneyAds.Ad ad = ads.ad(draw.advertId);
            map.put("path", ad.path);
            map.put("linkPath", ad.linkPath);
        }
        map.put("advertiserId", draw.advertiserId);
        map.put("userId", draw.userId);
        map.put("stock", String.valueOf(draw.coins));
        map.put("price", draw.price.toPlainString());
        return map;
    }

    BigDecimal price() {
        return new BigDecimal(config.adPrice);
    }

    /** Credits the user's latest draw once; the client's amounts are not trusted. */
    private Map<String, Object> result(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        Draw draw = latestDraw(userId);
        if (draw == null) {
            return reply("1", "没有可领取的奖励");
        }
        if (draw.credited) {
            return reply("1", "已领取过");
        }
        draw.credited = true;
        credit(draw);
        return ok("领取成功");
    }

    private Draw latestDraw(String userId) {
        for (int i = draws.size() - 1; i >= 0; i--) {
            if (draws.get(i).userId.equals(userId)) {
                return draws.get(i);
            }
        }
        return null;
    }

    private void credit(Draw draw) {
        Play play = new Play();
        play.userId = draw.userId;
        play.advertId = draw.advertId;
        play.advertiserId = draw.advertiserId;
        play.coins = draw.coins;
        play.day = today();
        play.price = BigDecimal.ZERO;
        if (draw.type.equals("1")) {
            Wallet advertiser = wallet(draw.advertiserId);
            play.price = draw.price.min(advertiser.balance.max(BigDecimal.ZERO));
            advertiser.balance = advertiser.balance.subtract(play.price);
        }
        plays.add(play);
        Wallet wallet = wallet(draw.userId);
        wallet.stock += draw.coins;
        BigDecimal earned = yuan(draw.coins);
        wallet.withdrawable = wallet.withdrawable.add(earned);
        accrueReferralRewards(draw.userId, earned);
    }

    BigDecimal yuan(long coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(config.coinsPerYuan), 4, RoundingMode.HALF_UP);
    }

    /** The inviter gets directShare of what the user earned, everyone further up teamShare. */
    private void accrueReferralRewards(String userId, BigDecimal earned) {
        Set<String> seen = new HashSet<>();
        seen.add(userId);
        String up = recommender(userId);
        boolean direct = true;
        while (!up.isEmpty() && seen.add(up)) {
            Wallet wallet = wallet(up);
            if (direct) {
                wallet.direct = wallet.direct.add(earned.multiply(new BigDecimal(config.directShare)));
            } else {
                wallet.team = wallet.team.add(earned.multiply(new BigDecimal(config.teamShare)));
            }
            direct = false;
            up = recommender(up);
        }
    }

    /** The user's inviter that exists, or "". */
    String recommender(String userId) {
        Accounts.User user = server.accounts.user(userId);
        if (user == null || user.recommender == null || server.accounts.user(user.recommender) == null) {
            return "";
        }
        return user.recommender;
    }

    // ------------------------------------------------------------ rank

    private Map<String, Object> rank(BackendServer.Request request) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Play play : plays) {
            if (play.day.equals(today())) {
                Integer count = counts.get(play.userId);
                counts.put(play.userId, count == null ? 1 : count + 1);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(50, ids.size()))) {
            Accounts.User user = server.accounts.user(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", user == null ? "" : mask(user.phoneNumber));
            row.put("realname", user == null || user.realName == null ? "" : user.realName);
            row.put("userid", id);
            row.put("number", String.valueOf(counts.get(id)));
            list.add(row);
        }
        Map<String, Object> map = ok("成功");
        map.put("list", list);
        return map;
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ------------------------------------------------------------ wallet

    private Map<String, Object> accountInfo(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        Wallet wallet = wallet(userId);
        Map<String, Object> map = ok("成功");
        map.put("Withdrawable", wallet.withdrawable.floatValue());
        map.put("stock", wallet.stock);
        map.put("frozen", frozen(userId).longValue());
        map.put("direct", money(wallet.direct));
        map.put("team", money(wallet.team));
        return map;
    }

    /** Money in withdrawals still in progress. */
    private BigDecimal frozen(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId.equals(userId) && withdrawal.state.equals("0")) {
                sum = sum.add(withdrawal.money);
            }
        }
        return sum;
    }

    private Map<String, Object> claim(BackendServer.Request request) {
        String userId = request.get("userId");
        String type = request.get("type");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        if (!type.equals("0") && !type.equals("1")) {
            return reply("1", "奖励类型不正确");
        }
        Wallet wallet = wallet(userId);
        BigDecimal amount = type.equals("0") ? wallet.direct : wallet.team;
        if (amount.signum() <= 0) {
            return reply("1", "暂无可领取的奖励");
        }
        wallet.withdrawable = wallet.withdrawable.add(amount);
        if (type.equals("0")) {
            wallet.direct = BigDecimal.ZERO;
        } else {
            wallet.team = BigDecimal.ZERO;
        }
        return ok("领取成功");
    }

    private Map<String, Object> withdraw(BackendServer.Request request) {
        String userId = request.get("userId");
        Accounts.User user = server.accounts.user(userId);
        BigDecimal money = amount(request.get("money"));
        if (user == null) {
            return reply("1", "用户不存在");
        }
        if (money == null) {
            return reply("1", "提现金额不正确");
        }
        if (!request.get("payType").equals("0")) {
            return reply("1", "暂只支持提现到支付宝");
        }
        if (user.zhifubao == null || user.zhifubao.isEmpty()) {
            return reply("1", "请先绑定支付宝");
        }
        Wallet wallet = wallet(userId);
        if (money.compareTo(wallet.withdrawable) > 0) {
            return reply("1", "可提现金额不足");
        }
        wallet.withdrawable = wallet.withdrawable.subtract(money);
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.userId = userId;
        withdrawal.createTime = String.valueOf(System.currentTimeMillis());
        withdrawal.money = money;
        withdrawals.add(withdrawal);
        server.accounts.notify(userId, "提现申请已提交",
                "您申请提现" + money.toPlainString() + "元到支付宝账户" + user.zhifubao + "，3个工作日内到账。");
        return ok("提现申请已提交");
    }

    private Map<String, Object> withdrawList(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal withdrawal = withdrawals.get(i);
            if (withdrawal.userId.equals(userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createTime", withdrawal.createTime);
                row.put("totalPrice", withdrawal.money.toPlainString());
                row.put("price", withdrawal.money.toPlainString());
                row.put("state", withdrawal.state);
                list.add(row);
            }
        }
        Map<String, Object> map = ok("成功");
        map.put("dataList", page(list, request));
        return map;
    }

    // ------------------------------------------------------------ helpers

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A yuan amount as text with two decimals. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The page of pageNum/pageSize (defaults 1 and 9999). */
    static <T> List<T> page(List<T> all, BackendServer.Request request) {
        return CatalogSupport.page(all, number(request.get("pageNum"), 1), number(request.get("pageSize"), 9999));
    }

    /** A positive whole number, or the fallback. */
    static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
