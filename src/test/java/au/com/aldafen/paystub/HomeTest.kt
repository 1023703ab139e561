/*
 * Tests the home screen. The first test follows the splash into home and checks the first-launch
 * setup: the seeded items, the company profile start, and the profile name reaching a new stub.
 * Others open every drawer page, list the saved items by kind after the activity is recreated, and
 * check the subscription gate. Helpers read the fragment in home_container and the toolbar title,
 * and run the main thread after each drawer choice.
 */
package au.com.aldafen.paystub

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.RecyclerAdaptors.ItemsRecyclerAdaptor
import au.com.aldafen.sharedliberaray.SettingsModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun firstLaunch() {
        // The flag persists across tests run in the same process, so it is cleared before each
        // one.
        CompanyProfile.running = false
    }

    private fun openHome(intent: Intent? = null): home =
        Robolectric.buildActivity(home::class.java, intent).setup().get()

    private fun page(home: home): Fragment? = home.supportFragmentManager.findFragmentById(R.id.home_container)

    private fun title(home: home) = home.findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun choose(home: home, id: Int) {
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        // Fragment commits are only scheduled, so the main thread is run before the page is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the drawer's slide to its end (nothing draws here, so the scroll step is called). */
    private fun drawerShown(home: home): Boolean {
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // One second of main-thread time lets the drawer's slide finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        drawer.computeScroll()
        return drawer.isDrawerVisible(Gravity.START)
    }

    /**
     * This consumes the next started activity, or gives null when none is left.
     */
    private fun startedClass(home: home) = shadowOf(home).nextStartedActivity?.component?.className

    @Test
    fun startShowsHomeWithPayStubsAndFirstLaunchSetup() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Right after creation the splash has started nothing yet.
        assertNull(shadowOf(main).peekNextStartedActivity())
        // The splash starts home from a java.util.Timer thread after one second.
        val deadline = System.currentTimeMillis() + 5000
        // The start is polled every 50 ms for up to five seconds, since it comes from another
        // thread.
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(home::class.java.name, intent.component!!.className)

        val home = openHome(intent)
        assertTrue(page(home) is PayStubsFragment)
        assertEquals("Pay Stubs", title(home))
        assertTrue(home.findViewById<View>(R.id.recyclerView).isShown)
        // The first launch starts the company profile; peek leaves it queued for the steps below.
        assertEquals(CompanyProfile::class.java.name, shadowOf(home).peekNextStartedActivity()?.component?.className)
        val db = DatabaseHandler(home)
        assertEquals(listOf("Wage"), db.queryItems("1").map { it.description })
        // The first launch seeded one item of type "1" and three of type "4".
        assertEquals(listOf("Social Security", "Medicare", "Additional Medicare"), db.queryItems("4").map { it.description })
        assertFalse(SettingsModel(home).firstTime)

        // the profile entered on first launch reaches the next stub
        val profile = home.started<CompanyProfile>()
        profile.findViewById<RecyclerView>(R.id.profile_list).row(1).itemView.findViewById<EditText>(R.id.profile_Text).setText("Acme Payroll Pty Ltd")
        profile.findViewById<Button>(R.id.company_profile_done_btn).performClick()
        home.findViewById<View>(R.id.add_paystub).performClick()
        // The name typed in the profile's row 1 appears as the company on the next pay stub.
        assertEquals("Acme Payroll Pty Ltd", home.started<NewPayStubActivity>().companyView.text.toString())
    }

    @Test
    fun drawerOpensEachPage() {
        val home = openHome()
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(drawerShown(home))

        choose(home, R.id.nav_items)
        assertTrue(page(home) is AllItemsFragment)
        assertEquals("Saved Items", title(home))
        choose(home, R.id.nav_settings)
        assertTrue(page(home) is Settings)
        assertEquals("Settings", title(home))
        // This discards the pending company profile start, so the next check sees only the
        // employee list.
        startedClass(home) // the first launch's company profile
        choose(home, R.id.nav_employees)
        assertEquals(ContactsList::class.java.name, startedClass(home))
        // Choosing employees starts the list but leaves the Settings page in place.
        assertTrue(page(home) is Settings)
        choose(home, R.id.nav_pay_stubs)
        assertTrue(page(home) is PayStubsFragment)
        assertEquals("Pay Stubs", title(home))
        // Choosing a page closed the drawer.
        assertFalse(drawerShown(home))
    }

    @Test
    fun itemsPageListsEarningsAndDeductionsFixedAndPercentage() {
        val context = RuntimeEnvironment.getApplication()
        // With firstTime false, the first-launch path is skipped, so the four items below are the
        // only ones listed.
        SettingsModel(context).firstTime = false
        val db = DatabaseHandler(context)
        db.addItem(PayStubSavedItem(0, "Salary", 900.0, 1))
        db.addItem(PayStubSavedItem(0, "Commission", 5.0, 3))
        db.addItem(PayStubSavedItem(0, "Union fee", 20.0, 2))
        db.addItem(PayStubSavedItem(0, "Tax", 10.0, 4))
        val controller = Robolectric.buildActivity(home::class.java).setup()
        choose(controller.get(), R.id.nav_items)
        // turning the device rebuilds the page, its tabs and the pager's hold on them
        val home = controller.recreate().get()

        val tabs = home.findViewById<TabLayout>(R.id.items_tab_Layout)
        assertEquals(listOf("Earnings", "Deductions"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = home.findViewById<ViewPager>(R.id.items_view_pager)
        // Selects a tab, runs the main thread, and presses a kind button on that tab's page. It
        // then returns the descriptions the list shows.
        fun shown(page: Int, list: Int, button: Int): List<String> {
            tabs.getTabAt(page)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            val view = (pager.adapter as ItemsPagerAdaptor).getItem(page).requireView()
            view.findViewById<Button>(button).performClick()
            return (view.findViewById<RecyclerView>(list).adapter as ItemsRecyclerAdaptor).list.map { it.description }
        }
        assertEquals(listOf("Salary"), shown(0, R.id.items_list_recycler, R.id.select_earning_type_fixed))
        assertEquals(listOf("Commission"), shown(0, R.id.items_list_recycler, R.id.select_earning_type_percentage))
        assertEquals(listOf("Union fee"), shown(1, R.id.deductions_list_recycler, R.id.select_deduction_type_fixed))
        // Type 1 lists as fixed earning, 3 as percentage earning, 2 as fixed deduction and 4 as
        // percentage deduction.
        assertEquals(listOf("Tax"), shown(1, R.id.deductions_list_recycler, R.id.select_deduction_type_percentage))
    }

    @Test
    fun moreThanFourStubsNeedASubscription() {
        val home = openHome()
        startedClass(home) // the first launch's company profile
        // With five stubs saved and no subscription, adding another leads to the subscription
        // screen.
        SettingsModel(home).savedCount = 5
        home.findViewById<View>(R.id.add_paystub).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, intent.component!!.className)
        // The pay stub screen was not started as well.
        assertNull(startedClass(home))

        // No store here: subscribing buys nothing, and cancel closes the screen.
        val subscription = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        subscription.findViewById<Button>(R.id.subscribe_monthly).performClick()
        subscription.findViewById<Button>(R.id.subscribe_yearly).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SettingsModel(home).subscribed)
        // Neither subscribe button changes the subscribed setting or closes the screen here.
        assertFalse(subscription.isFinishing)
        subscription.findViewById<Button>(R.id.subscribe_cancel).performClick()
        assertTrue(subscription.isFinishing)

        SettingsModel(home).subscribed = true
        home.findViewById<View>(R.id.add_paystub).performClick()
        // Once subscribed, the same five saved stubs no longer block a new pay stub.
        assertEquals(NewPayStubActivity::class.java.name, startedClass(home))
    }
}
