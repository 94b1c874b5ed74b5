package backend;

import java.math.BigDecimal;

/** Test-only: money a user could earn only over several days of draws. */
public final class TestWallets {

    private TestWallets() {
    }

    public static void giveWithdrawable(BackendServer server, String userId, String yuan) {
        Money.Wallet wallet = server.money.wallet(userId);
        wallet.withdrawable = wallet.withdrawable.add(new BigDecimal(yuan));
    }
}
