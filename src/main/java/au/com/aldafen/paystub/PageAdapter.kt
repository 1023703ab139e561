/*
 * Feeds a pager with three fixed pages, one per PDF template. PageAdapter maps a zero-based
 * position to a title string and to a TemplatePage built with the one-based template number, and
 * TemplatePage turns that number into a drawable.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import au.com.aldafen.paystub.databinding.TemplateLayoutBinding

/**
 * One page per PDF template, in template order: position 0 is template 1.
 */
class PageAdapter(
    fm: FragmentManager,
    val context: Context) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // Fixed at three, matching the three titles and the three template images.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // Any position past 1 gets the third title.
            0 -> context.getString(R.string.template_title_1)
            1 -> context.getString(R.string.template_title_2)
            else -> context.getString(R.string.template_title_3)
        }
    }

    override fun getItem(position: Int): Fragment {
        // Position 2 creates the page for template 3.
        return TemplatePage.newInstance(position + 1)
    }
}

/**
 * Shows the picture of one template; the template number comes in the arguments so the page can
 * be re-created.
 */
class TemplatePage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TemplateLayoutBinding.inflate(inflater, container, false)
        // Any number other than 1 or 2 shows the third image.
        binding.templateImage.setImageResource(when (requireArguments().getInt(ARG_TEMPLATE)) {
            1 -> R.drawable.template1
            2 -> R.drawable.template2
            else -> R.drawable.template3
        })
        return binding.root
    }

    companion object {
        private const val ARG_TEMPLATE = "template"

        fun newInstance(template: Int): TemplatePage {
            return TemplatePage().apply {
                arguments = Bundle().apply { putInt(ARG_TEMPLATE, template) }
            }
        }
    }
}
