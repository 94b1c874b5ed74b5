/*
 * Backend replacement (stubs/server): Money, payments. Creates WeChat and Alipay orders for the
 * real-name fee (payMethod "0") and advertiser recharges (payMethod "1") and answers their status.
 * No payment provider confirms an order here, so every order stays unpaid: nothing in the
 * replacement marks an order paid. A paid order is credited once, when a result call first sees it.
 */
package backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

/**
 * Registers five routes on the shared server when constructed. Both order handlers go through
 * order(), which checks the user, the amount and payMethod, then stores an order numbered by time
 * and a per-instance counter in money.orders. The WeChat handler answers with fields signed by a
 * SHA-256 hex digest, cut to 32 characters, over the key-sorted parameters and the configured key;
 * the Alipay handler does the same over its own parameters. The result handlers look an order up
 * by out_trade_no and pass it to settle(). records lists a user's credited orders, newest first,
 * through Money.page.
 */
class MoneyPay {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Money money;
    private final BackendServer server;
    private int sequence;

    MoneyPay(Money money) {
        this.money = money;
        this.server = money.server;
        server.route("/api/pay/wx/order", this::wxOrder);
        server.route("/api/pay/alipay/order", this::alipayOrder);
        server.route("/api/pay/wx/result", this::wxResult);
        server.route("/api/pay/alipay/result", this::alipayResult);
        server.route("/api/pay/records", this::records);
    }

    // ------------------------------------------------------------ orders

    private Map<String, Object> wxOrder(BackendServer.Request request) {
        Object result = order(request, "1");
        if (result instanceof String) {
            Map<String, Object> map = reply("1", (String) result);
            // The app's parser needs this key in every reply.
            map.put("timeStamp1", "");
            return map;
        }
        Money.Order order = (Money.Order) result;
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", money.config.wxAppId);
        pay.put("partnerid", money.config.wxPartnerId);
        // The prepay id is random hex made here, not one issued by WeChat Pay.
        pay.put("prepayid", "wx" + hex(14));
        pay.put("noncestr", hex(16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        Map<String, Object> map = ok("下单成功");
        map.put("appid", pay.get("appid"));
        map.put("partnerid", pay.get("partnerid"));
        map.put("prepayId", pay.get("prepayid"));
        map.put("nonceStr", pay.get("noncestr"));
        map.put("timeStamp1", pay.get("timestamp"));
        map.put("sing", sign(join(pay, false)).toUpperCase());
        map.put("outTradeNo", order.outTradeNo);
        return map;
    }

    private Map<String, Object> alipayOrder(BackendServer.Request request) {
        Object result = order(request, "0");
        if (result instanceof String) {
            return reply("1", (String) result);
        }
        Money.Order order = (Money.Order) result;
        Map<String, String> content = new LinkedHashMap<>();
        content.put("out_trade_no", order.outTradeNo);
        content.put("total_amount", order.totalAmount.toPlainString());
        content.put("subject", request.get("subject"));
        content.put("body", request.get("body"));
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", money.config.alipayAppId);
        params.put("biz_content", new Gson().toJson(content));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "SHA256");
        params.put("timestamp", order.createTime);
        params.put("version", "1.0");
        String sign = sign(join(params, false));
        Map<String, Object> map = ok("下单成功");
        map.put("orderInfo", join(params, true) + "&sign=" + sign);
        map.put("outTradeNo", order.outTradeNo);
        return map;
    }

    /** A new order, or the error message. */
    private Object order(BackendServer.Request request, String payType) {
        String userId = request.get("userId");
        BigDecimal total = Money.amount(request.get("totalAmount"));
        String payMethod = request.get("payMethod");
        if (server.accounts.user(userId) == null) {
            return "用户不存在";
        }
        if (total == null) {
            return "支付金额不正确";
        }
        if (!payMethod.equals("0") && !payMethod.equals("1")) {
            return "支付用途不正确";
        }
        Money.Order order = new Money.Order();
        order.outTradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++sequence);
        order.userId = userId;
        order.totalAmount = total;
        order.payMethod = payMethod;
        order.payType = payType;
        order.createTime = Money.now();
        money.orders.put(order.outTradeNo, order);
        return order;
    }

    // ------------------------------------------------------------ results

    private Map<String, Object> wxResult(BackendServer.Request request) {
        Money.Order order = money.orders.get(request.get("out_trade_no"));
        if (order == null) {
            return reply("1", "订单不存在");
        }
        Map<String, Object> map = order.paid ? ok("支付成功") : reply("1", "未支付");
        settle(order);
        map.put("state", order.paid ? "1" : "0");
        return map;
    }

    private Map<String, Object> alipayResult(BackendServer.Request request) {
        Money.Order order = money.orders.get(request.get("out_trade_no"));
        if (order == null) {
            return reply("1", "订单不存在");
        }
        Map<String, Object> map = ok(order.paid ? "支付成功" : "未支付");
        settle(order);
        map.put("state", order.paid ? "1" : "0");
        return map;
    }

    /** Credits a paid order once: a recharge to the advertiser balance, a fee to auth state "2". */
    private void settle(Money.Order order) {
        if (!order.paid || order.credited) {
            return;
        }
        order.credited = true;
        order.paidTime = Money.now();
        if (order.payMethod.equals("1")) {
            Money.Wallet wallet = money.wallet(order.userId);
            wallet.balance = wallet.balance.add(order.totalAmount);
        } else {
            Accounts.User user = server.accounts.user(order.userId);
            if (user != null && !"1".equals(user.authState)) {
                user.authState = "2";
            }
        }
    }

    private Map<String, Object> records(BackendServer.Request request) {
        String userId = request.get("userId");
        if (server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        List<Money.Order> credited = new ArrayList<>();
        for (Money.Order order : money.orders.values()) {
            if (order.credited && order.userId.equals(userId)) {
                credited.add(0, order);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Money.Order order : credited) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("createTime", order.paidTime);
            row.put("money", order.totalAmount.toPlainString());
            row.put("give_money", "0");
            row.put("pay_method", order.payMethod);
            row.put("pay_type", order.payType);
            list.add(row);
        }
        Map<String, Object> map = ok("成功");
        map.put("dataList", Money.page(list, request));
        return map;
    }

    // ------------------------------------------------------------ helpers

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return text.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA-256 over the text and the local key, in hex. */
    private String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((text + "&key=" + money.config.signKey).getBytes(StandardCharsets.UTF_8));
            return toHex(hash).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return toHex(random);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
