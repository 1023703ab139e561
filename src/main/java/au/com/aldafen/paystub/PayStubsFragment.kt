package au.com.aldafen.paystub

/**
 * Keys for values stored in the fragment's argument bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
