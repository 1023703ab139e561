/*
 * Records whether the user has a subscription. checkUserSubscription opens a billing connection,
 * queries the SUBS purchases once it is ready and passes them to handlePurchases before closing
 * the connection; SubscriptionActivity calls handlePurchases directly with the purchases the store
 * reports.
 */
package au.com.aldafen.paystub

import android.content.Context
import au.com.aldafen.sharedliberaray.SettingsModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Reads the subscription state from the billing client's SUBS purchases into
 * SettingsModel.subscribed.
 */
class PurchaseSharedServices {

    companion object {
        val shared = PurchaseSharedServices()
    }

    fun checkUserSubscription(context: Context) {
        // The purchase listener ignores updates; this client is only used to query.
        val billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // When setup fails the query never runs and the stored flag stays as it was.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, mutableList ->
                        handlePurchases(context, mutableList)
                        // The connection is closed only after the purchases are handled.
                        billingClient.endConnection()
                    }
                }
            }
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    fun handlePurchases(context: Context, purchases: List<Purchase>) {
        // Purchases are handled in list order, so the last one decides the flag; an empty list
        // leaves it unchanged.
        purchases.forEach {
            when (it.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    SettingsModel(context).subscribed = true
                }
                Purchase.PurchaseState.PENDING -> {
                    SettingsModel(context).subscribed = false
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    SettingsModel(context).subscribed = false
                }
            }
        }
    }
}
