/*
 * Holds a comment's title, details and visibility flag, copied from constructor values into
 * mutable properties.
 */
package au.com.aldafen.paystub

data class CommentDetails(val initTitle: String = "",
                          val initDetails: String = "",
                          val initShouldShow: Boolean = true) {
    var title: String = initTitle
    var details: String = initDetails
    var shouldShow: Boolean = initShouldShow
}
