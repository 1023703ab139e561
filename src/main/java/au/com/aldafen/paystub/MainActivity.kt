/*
 * Acts as a one-second launch screen: it forces light mode, hides the action bar and opens the
 * home activity on a timer. Meanwhile it connects a BillingClient, which reports purchase updates
 * back to this class, and mirrors subscription purchase states into SettingsModel.subscribed. It
 * also stores the installed version name in SettingsModel.
 */
package au.com.aldafen.paystub

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import au.com.aldafen.sharedliberaray.SettingsModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        this.supportActionBar?.hide()

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // enablePendingPurchases lets the client report purchases in the PENDING state, which
        // handlePurchases maps to not subscribed. setListener(this) routes purchase changes to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs only when setup reports OK. An empty result leaves subscribed
                    // unchanged, so any previously stored value persists.
                    billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, mutableList ->
                        if (mutableList.size > 0) {
                            handlePurchases(mutableList)
                        }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {

            }
        })

        // The TimerTask runs on the Timer's background thread about 1000 ms after scheduling and
        // starts home from there, while the billing connection may still be in progress.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@MainActivity, home::class.java)
                startActivity(intent)
            }
        },1000)

        val model = SettingsModel(this)
        // The version name comes from this app's own package info, looked up with flags 0.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val version = packageInfo.versionName
        model.versionName = version
    }

    /**
     * Each purchase overwrites subscribed, so the last one in the list decides the result; for
     * example, [PURCHASED, PENDING] ends as false.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        purchases.forEach {
            when (it.purchaseState){
                Purchase.PurchaseState.PURCHASED -> {
                    SettingsModel(this).subscribed = true
                }
                Purchase.PurchaseState.PENDING -> {
                    SettingsModel(this).subscribed = false
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    SettingsModel(this).subscribed = false
                }
            }
        }
    }

    /**
     * An OK code with a list updates subscribed directly. USER_CANCELED and every other code are
     * ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // ITEM_ALREADY_OWNED brings no purchase list, so the subscriptions are queried again.
            // Unlike the startup query, an empty result is passed on, where handlePurchases
            // changes nothing.
            billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS
            ) { _, mutableList ->
                handlePurchases(mutableList)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }
}
