package au.com.aldafen.paystub

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import au.com.aldafen.paystub.databinding.ActivitySignatureBinding
import au.com.aldafen.sharedliberaray.Helper
import au.com.aldafen.sharedliberaray.snapShot

import java.util.Calendar

/**
 * Draws the signature and sets its title, its date (or the document's date) and whether it is
 * printed. An earlier signature is shown until a new one is drawn.
 */
class Signature : AppCompatActivity() {
    companion object {
        private lateinit var completion: (SignatureDetails) -> Unit
        private lateinit var details: SignatureDetails

        fun start(context: Context, initDetails: SignatureDetails, initCompletion: (SignatureDetails) -> Unit) {
            details = initDetails
            completion = initCompletion
            context.startActivity(Intent(context, Signature::class.java))
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::details.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no signature to edit.
        if (!started()) { finish(); return }
        val binding = ActivitySignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        binding.signatureTitle.setText(details.title)
        binding.signatureSwitch.isChecked = details.shouldShow
        binding.signatureDateMatch.isChecked = details.asDocDate
        binding.signDatePick.setText(if (details.asDocDate) details.date else details.signDate)
        binding.signatureDateMatch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.signDatePick.setText(details.date)
        }
        // The date is picked, not typed; picking one ends the match with the document date.
        binding.signDatePick.keyListener = null
        binding.signDatePick.setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = Helper().stringToDate(binding.signDatePick.text.toString())
            DatePickerDialog(this, { _, y, m, d ->
                cal.set(y, m, d)
                binding.signDatePick.setText(Helper().dateToString(cal.time))
                binding.signatureDateMatch.isChecked = false
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        details.signBitmap?.let { binding.signatureBitmap.setImageBitmap(it) }
        binding.signatureDetails.path = details.details
        binding.signatureBackBtn.setOnClickListener { finish() }
        binding.signatureDoneBtn.setOnClickListener {
            details.title = binding.signatureTitle.text.toString()
            details.shouldShow = binding.signatureSwitch.isChecked
            details.asDocDate = binding.signatureDateMatch.isChecked
            details.signDate = binding.signDatePick.text.toString()
            if (!binding.signatureDetails.path.isEmpty) details.signBitmap = binding.signatureDetails.snapShot()
            completion(details)
            finish()
        }
    }
}
