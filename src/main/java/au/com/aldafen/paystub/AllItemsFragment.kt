package au.com.aldafen.paystub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.aldafen.paystub.databinding.FragmentAllItemsBinding

/**
 * Bundle keys for this fragment's arguments, visible only in this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The saved items page: earnings and deductions on two tabs, each page listing fixed and
 * percentage items.
 */
class AllItemsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAllItemsBinding.inflate(inflater, container, false)
        // initAdaptor must run before the pager asks for its pages.
        val pager = ItemsPagerAdaptor(childFragmentManager, requireContext())
        pager.initAdaptor()
        binding.itemsViewPager.adapter = pager
        binding.itemsTabLayout.setupWithViewPager(binding.itemsViewPager)
        return binding.root
    }
}
