/*
 * Backend replacement (stubs/server): the finance tab's catalog (data file catalog-finance.json):
 * banners by type (0 cards, 1 loans), credit cards and loans, each offer with an HTML page at
 * /page/card-<cardId> or /page/loan-<loanId>.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CatalogFinance {

    /** The data file. Images are data file names; a banner's target is a page name or "" (not clickable). */
    static class Data {
        List<Banner> banners;
        List<Card> cards;
        List<Loan> loans;
    }

    static class Banner {
        String type;
        String image;
        String target = "";
    }

    static class Card {
        String cardId;
        String bankName;
        String des;
        String tag;
        double amount;
        double batch;
        String icon;
    }

    static class Loan {
        String loanId;
        String loanName;
        double minAmount;
        double maxAmount;
        /** Conditions joined with '&'. */
        String des;
        String remark;
        String tag;
        String icon;
    }

    private final BackendServer server;
    private final Data data;
    /** Published images: data file name to URL. */
    private final Map<String, String> images = new LinkedHashMap<>();

    CatalogFinance(BackendServer server) {
        this.server = server;
        data = new Gson().fromJson(BackendServer.data("catalog-finance.json"), Data.class);
        check();
        server.route("/api/finc/banner", CatalogSupport.guard("1", "dataList", this::banners));
        server.route("/api/finc/cards", CatalogSupport.guard("1", "dataList", this::cards));
        server.route("/api/finc/loans", CatalogSupport.guard("1", "dataList", this::loans));
        server.page("/page/", this::page);
    }

    private void check() {
        for (Card card : data.cards) {
            image(card.icon);
        }
        for (Loan loan : data.loans) {
            image(loan.icon);
            if (loan.minAmount < 0 || loan.minAmount > loan.maxAmount) {
                throw new IllegalStateException("loan " + loan.loanId + " has a bad amount range");
            }
        }
        for (Banner banner : data.banners) {
            image(banner.image);
            if (!banner.type.matches("[01]") || !banner.target.isEmpty() && page(banner.target) == null) {
                throw new IllegalStateException("banner " + banner.image + " has a bad type or target");
            }
        }
    }

    private String image(String name) {
        String url = images.get(name);
        if (url == null) {
            url = CatalogSupport.image(server, name);
            images.put(name, url);
        }
        return url;
    }

    private String pageUrl(String name) {
        return server.baseUrl() + "/page/" + name;
    }

    private Map<String, Object> banners(BackendServer.Request request) {
        String type = request.get("type");
        if (!type.equals("0") && !type.equals("1")) {
            throw new CatalogSupport.BadRequest("type 只能是 0（信用卡）或 1（贷款）");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Banner banner : data.banners) {
            if (banner.type.equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("slideUrl", image(banner.image));
                // Left out (null) when the banner leads nowhere.
                if (!banner.target.isEmpty()) {
                    row.put("link_url", pageUrl(banner.target));
                }
                rows.add(row);
            }
        }
        return reply(rows);
    }

    private Map<String, Object> cards(BackendServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Card card : paged(request, data.cards)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cardId", card.cardId);
            row.put("bankName", card.bankName);
            row.put("des", card.des);
            row.put("tag", card.tag);
            row.put("amount", card.amount);
            row.put("batch", card.batch);
            row.put("bankIconUrl", image(card.icon));
            row.put("linkUrl", pageUrl("card-" + card.cardId));
            rows.add(row);
        }
        return reply(rows);
    }

    private Map<String, Object> loans(BackendServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Loan loan : paged(request, data.loans)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("loanId", loan.loanId);
            row.put("loanName", loan.loanName);
            row.put("minAmount", loan.minAmount);
            row.put("maxAmount", loan.maxAmount);
            row.put("des", loan.des);
            row.put("remark", loan.remark);
            row.put("tag", loan.tag);
            row.put("loanIconUrl", image(loan.icon));
            row.put("linkUrl", pageUrl("loan-" + loan.loanId));
            rows.add(row);
        }
        return reply(rows);
    }

    /** Page pageNum of pageSize rows; both optional (all rows). */
    private static <T> List<T> paged(BackendServer.Request request, List<T> rows) {
        int pageNum = CatalogSupport.number(request, "pageNum", 1, 1, Integer.MAX_VALUE);
        int pageSize = CatalogSupport.number(request, "pageSize", Integer.MAX_VALUE, 1, Integer.MAX_VALUE);
        return CatalogSupport.page(rows, pageNum, pageSize);
    }

    private static Map<String, Object> reply(List<Map<String, Object>> rows) {
        Map<String, Object> reply = BackendServer.ok("ok");
        reply.put("dataList", rows);
        return reply;
    }

    /** The page of an offer: card-<cardId> or loan-<loanId>; null when there is none. */
    private String page(String name) {
        for (Card card : data.cards) {
            if (name.equals("card-" + card.cardId)) {
                return CatalogSupport.document(card.bankName, "<img src=\"" + image(card.icon) + "\" width=\"96\" height=\"96\"/>"
                        + paragraph("推荐", card.tag) + paragraph("申请条件", card.des)
                        + paragraph("预计额度", (long) card.amount + " 元") + paragraph("审批时间", (long) card.batch + " 个工作日"));
            }
        }
        for (Loan loan : data.loans) {
            if (name.equals("loan-" + loan.loanId)) {
                return CatalogSupport.document(loan.loanName, "<img src=\"" + image(loan.icon) + "\" width=\"96\" height=\"96\"/>"
                        + paragraph("推荐", loan.tag) + paragraph("额度", (long) loan.minAmount + "-" + (long) loan.maxAmount + " 元")
                        + paragraph("申请条件", String.join("、", loan.des.split("&"))) + paragraph("说明", loan.remark));
            }
        }
        return null;
    }

    private static String paragraph(String label, String text) {
        return "<p><b>" + CatalogSupport.escape(label) + "</b> " + CatalogSupport.escape(text) + "</p>";
    }
}
