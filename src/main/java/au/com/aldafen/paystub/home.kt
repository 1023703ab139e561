/*
 * Sets up the main screen from its binding and makes the toolbar's navigation icon open the
 * drawer. A drawer choice closes the drawer and either replaces the fragment in home_container or
 * starts the employee list. Each page change also sets the action bar title to the chosen item's
 * title. Back closes an open drawer before it leaves the activity.
 */
package au.com.aldafen.paystub

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import au.com.aldafen.paystub.databinding.ActivityHomeBinding

/**
 * The drawer host MainActivity opens: each drawer item shows its page in home_container, except
 * the employees, which open as their own screen.
 */
class home : AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.appBarHome.toolbar
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = DrawerArrowDrawable(this)
        toolbar.setNavigationOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        binding.navView.setNavigationItemSelectedListener { item ->
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.nav_pay_stubs -> showPage(PayStubsFragment(), item.title)
                R.id.nav_items -> showPage(AllItemsFragment(), item.title)
                R.id.nav_settings -> showPage(Settings(), item.title)
                R.id.nav_employees -> {
                    ContactsList.start(this, false) {}
                    // Returning false keeps the employees item from being checked, so the drawer
                    // still highlights the page that is showing.
                    return@setNavigationItemSelectedListener false
                }
            }
            // Pages return true so the chosen item stays checked; an id outside the four cases
            // also reaches this line.
            true
        }

        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            // On a first start the pay stubs item is checked by hand, because no selection event
            // has run yet.
            binding.navView.setCheckedItem(R.id.nav_pay_stubs)
            showPage(PayStubsFragment(), getString(R.string.menu_pay_stubs))
        }
    }

    private fun showPage(page: Fragment, title: CharSequence?) {
        // replace drops whatever page was in the container. commit only schedules the change, so
        // the new fragment appears once the main thread runs it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_container, page)
            .commit()
        supportActionBar?.title = title
    }

    override fun onBackPressed() {
        // With the drawer open, Back only closes it and stays on the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
