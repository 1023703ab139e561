/*
 * A callback that does nothing, for places that need one but have nothing to run.
 */
package au.com.aldafen.paystub

object CreatePdfEmptyAction:()->Unit{
    override fun invoke() {
        return
    }
}
