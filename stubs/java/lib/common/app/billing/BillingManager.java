// Stand-in for the in-app billing library (not served): every product answers unpaid, purchase()
// completes nothing and handleActivityResult() handles nothing. Only a test's own call to
// setPurchasedForTest marks a product bought.
package lib.common.app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingManager {
    private static final Set<String> purchasedForTest = new HashSet<>();

    public interface Callback {
        void onBillingInitialized();

        void onProductPurchased(String productId, TransactionInfo details);

        void onBillingError(int errorCode, Throwable error);

        void onPurchaseHistoryRestored();
    }

    public BillingManager(Context context, String licenseKey, Callback callback) {
    }

    /** Test hook: marks (or unmarks) a product as bought for every manager in this process. */
    public static void setPurchasedForTest(String productId, boolean purchased) {
        if (purchased) purchasedForTest.add(productId);
        else purchasedForTest.remove(productId);
    }

    public boolean isPurchased(String productId) {
        return purchasedForTest.contains(productId);
    }

    public void purchase(Activity activity, String productId) {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
