package au.com.aldafen.sharedliberaray

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import au.com.aldafen.paystub.PageAdapter

class Template_Selector : AppCompatActivity() {

    private fun initViews() {
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        val adapter = PageAdapter(supportFragmentManager, this)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = adapter
        // Template 3 opens pager position 2.
        viewPager.currentItem = SettingsModel(this).template - 1
        val tabs = findViewById<TabLayout>(R.id.tab_Layout)
        tabs.setupWithViewPager(viewPager)
        findViewById<ImageButton>(R.id.template_back_btn).setOnClickListener {
            finish()
        }

        // Templates are stored 1-based, pager positions are 0-based
        findViewById<Button>(R.id.template_done_btn).setOnClickListener {
            selection = viewPager.currentItem
            SettingsModel(this).template = selection+1
            completion(selection+1)
            finish()
        }
    }

    var selection: Int = 0

    companion object {
        /**
         * Only one callback is held at a time, so a later start call replaces the earlier one. In
         * a process that the system started again it does nothing, and Done only stores the
         * template.
         */
        private var completion: (Int) -> Unit = {}

        /**
         * Sets the callback that Done runs, then opens the selector.
         */
        fun start(context: Context, initCompletion: (Int) -> Unit) {
            completion = initCompletion
            Intent(context, Template_Selector::class.java).also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_selector)
        initViews()
    }
}
