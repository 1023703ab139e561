/*
 * Copies a chosen comment's details, title and show flag into the shared pay stub, shows only the
 * title on screen, then calls setChanged.
 */
package au.com.aldafen.paystub

class CommentsSelectedAction(private val activity: NewPayStubActivity): (CommentDetails)->Unit {
    override fun invoke(comment: CommentDetails) {
        // payStub is reached through the class, so every action here edits the same pay stub.
        NewPayStubActivity.payStub.comments = comment.details
        NewPayStubActivity.payStub.commentsTitle = comment.title
        NewPayStubActivity.payStub.showComments = comment.shouldShow
        activity.commentsTitle.setText(comment.title)
        activity.setChanged()
    }
}
