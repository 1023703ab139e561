package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import au.com.aldafen.paystub.databinding.ActivityAddCommentsBinding

/**
 * Edits the stub's comments: title, text and whether they are printed.
 */
class AddComments : AppCompatActivity() {
    companion object {
        private lateinit var completion: (CommentDetails) -> Unit
        private lateinit var details: CommentDetails

        fun start(context: Context, initDetails: CommentDetails, initCompletion: (CommentDetails) -> Unit) {
            details = initDetails
            completion = initCompletion
            context.startActivity(Intent(context, AddComments::class.java))
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::details.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there are no comments to edit.
        if (!started()) { finish(); return }
        val binding = ActivityAddCommentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        binding.newCommentTitle.setText(details.title)
        binding.newCommentDetails.setText(details.details)
        binding.newCommentSwitch.isChecked = details.shouldShow
        binding.newCommentBackBtn.setOnClickListener { finish() }
        binding.newCommentDoneBtn.setOnClickListener {
            details.title = binding.newCommentTitle.text.toString()
            details.details = binding.newCommentDetails.text.toString()
            details.shouldShow = binding.newCommentSwitch.isChecked
            completion(details)
            finish()
        }
    }
}
