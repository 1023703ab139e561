/*
 * Lets the user buy a subscription. A button chooses the monthly or yearly product; subscribe
 * connects to the billing client, looks up that product's details and opens the store's purchase
 * screen. The store reports results to onPurchasesUpdated because this activity is the client's
 * listener; purchases go through PurchaseSharedServices, which sets the stored flag. When the flag
 * is set the completion passed to start runs and the activity closes, and the connection is closed
 * in onDestroy.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import au.com.aldafen.paystub.databinding.ActivityInAppPurchaseBinding
import au.com.aldafen.sharedliberaray.SettingsModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

/**
 * Product ids looked up in the store; each must match a subscription product defined there.
 */
private const val MONTHLY_SUBSCRIPTION = "monthly_subscription"
private const val YEARLY_SUBSCRIPTION = "yearly_subscription"

/**
 * Offers the monthly and yearly subscriptions. Only a purchase the billing client reports sets
 * SettingsModel.subscribed; the completion runs once that is true.
 */
class SubscriptionActivity : AppCompatActivity(), PurchasesUpdatedListener {

    companion object {
        /**
         * Held here because an Intent cannot carry a lambda.
         */
        private lateinit var completion: () -> Unit
        fun start(context: Context, initCompletion: () -> Unit) {
            completion = initCompletion
            val intent = Intent(context, SubscriptionActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built in onCreate, so subscribe and onPurchasesUpdated can only run after it.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInAppPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.supportActionBar?.hide()

        // Passing this activity as the listener routes every purchase result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        binding.subscribeMonthly.setOnClickListener {
            subscribe(MONTHLY_SUBSCRIPTION)
        }
        binding.subscribeYearly.setOnClickListener {
            subscribe(YEARLY_SUBSCRIPTION)
        }
        binding.subscribeCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * Connects (an open connection answers OK at once), looks the product up and opens the
     * store's purchase screen. Without a store the setup fails and nothing happens.
     */
    private fun subscribe(sku: String) {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(listOf(sku))
                        .setType(BillingClient.SkuType.SUBS)
                        .build()
                    // Only the first product returned is used; with an error or no products
                    // nothing opens.
                    billingClient!!.querySkuDetailsAsync(params) { result, skuDetailsList ->
                        val skuDetails = skuDetailsList?.firstOrNull()
                        if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                            val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                            billingClient!!.launchBillingFlow(this@SubscriptionActivity, flowParams)
                        }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        // The shared handler updates the stored flag first, then the flag decides whether to
        // finish.
        PurchaseSharedServices.shared.handlePurchases(this, purchases)
        // A pending purchase leaves the flag false, so the screen stays open and the completion
        // does not run.
        if (SettingsModel(this).subscribed) {
            completion()
            finish()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed purchase falls through both branches and changes nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the store says the item is already owned, the existing subscriptions are
            // queried and handled like a fresh purchase.
            billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, mutableList ->
                handlePurchases(mutableList)
            }
        }
    }

    override fun onDestroy() {
        // The connection opened by subscribe is closed along with the screen.
        billingClient?.endConnection()
        super.onDestroy()
    }
}
