package backend;

/**
 * Test-only access to the replacement's ads and payment orders; the only place where an order
 * is marked paid (no payment provider confirms orders here).
 */
public final class AdvertiserDesk {

    private AdvertiserDesk() {
    }

    /** "state|title|showTime|deviceType|province|city|county|playNumber|linkPath|hasVideo". */
    public static String ad(BackendServer server, long advertId) {
        MoneyAds.Ad ad = server.money.ads.ad(advertId);
        return ad == null ? null : ad.state + "|" + ad.advertName + "|" + ad.showTime + "|" + ad.deviceType + "|"
                + ad.province + "|" + ad.city + "|" + ad.county + "|" + ad.playNumber + "|" + ad.linkPath + "|"
                + (ad.path != null);
    }

    /** "totalAmount|payMethod|payType|paid" of the user's latest order, or null. */
    public static String latestOrder(BackendServer server, String userId) {
        Money.Order order = latest(server, userId);
        return order == null ? null
                : order.totalAmount.toPlainString() + "|" + order.payMethod + "|" + order.payType + "|" + order.paid;
    }

    /** Marks the user's latest order paid, as a provider's confirmation would. */
    public static void payLatestOrder(BackendServer server, String userId) {
        latest(server, userId).paid = true;
    }

    private static Money.Order latest(BackendServer server, String userId) {
        Money.Order latest = null;
        for (Money.Order order : server.money.orders.values()) {
            if (order.userId.equals(userId)) {
                latest = order;
            }
        }
        return latest;
    }
}
