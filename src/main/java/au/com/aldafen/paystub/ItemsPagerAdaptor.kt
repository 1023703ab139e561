/*
 * Supplies a two-tab pager holding an earnings page and a deductions page. Each page gets a
 * callback that refreshes both lists, so a change on one page also updates the other. initAdaptor
 * must run before the pager asks for pages, because getItem returns the lateinit fields.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ItemsPagerAdaptor(
    fm: FragmentManager,
    val context: Context) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // Must match the two titles and the two getItem branches.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.ns_earnings)
            1 -> context.getString(R.string.ns_deductions)
            else -> super.getPageTitle(position)
        }
    }
    /**
     * Throws if neither initAdaptor nor instantiateItem has set both fields.
     */
    fun updateAll() {
        earningPage.updateList()
        deductionPage.updateList()
    }

    lateinit var earningPage: ItemsFragment
    lateinit var deductionPage: DeductionsFragment

    fun initAdaptor(){
        earningPage = ItemsFragment {updateAll()}
        deductionPage = DeductionsFragment {updateAll()}
    }


    /**
     * After a recreation the fragment manager hands back the pages it kept instead of calling
     * getItem, so they take the place of the new ones and get this adaptor's callback.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        if (page is ItemsFragment) { earningPage = page; page.signal = { updateAll() } }
        if (page is DeductionsFragment) { deductionPage = page; page.signal = { updateAll() } }
        return page
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Any position other than 0 falls through to the deductions page.
            0 -> earningPage
            else -> deductionPage
        }
    }
}
