/*
 * Shows a generated PDF, lets the user share it, and regenerates it after a template change.
 * Callers pass the file and its source data through the companion's start functions. These set
 * shared static fields before launching the activity, so a later start overwrites the previous
 * preview's data. onCreate displays file, and the template button's callback runs createPdf, which
 * rebuilds the PDF according to type and replaces file.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewPaystub : AppCompatActivity() {
    companion object {
        lateinit var file: File
        private var completion: (() -> Unit?)? = null
        var paystub: DataTypes.PayStub? = null
        var invoice: DataTypes.Invoice? = null
        /**
         * Selects the generator in prepareFileAsync: "paystub" and "receipt" have their own
         * branches, and any other value produces an invoice PDF.
         */
        var type: String = "paystub"

        /**
         * Sets type to "paystub" and clears invoice, so the given paystub is the only source data
         * left.
         */
        fun start(context: Context, initFile: File, initPaystub: DataTypes.PayStub, initCompletion: () -> Unit?) {
            completion = initCompletion
            paystub = initPaystub
            invoice = null
            type = "paystub"
            file = initFile
            context.startActivity(Intent(context, PreviewPaystub::class.java))
        }

        /**
         * The type parameter defaults to "invoice"; passing "receipt" renders the invoice with
         * createReceiptPDF instead.
         */
        fun start(context: Context, initFile: File, initInvoice: DataTypes.Invoice, type: String = "invoice", initCompletion: () -> Unit?) {
            completion = initCompletion
            invoice = initInvoice
            paystub = null
            file = initFile
            // The parameter shadows the companion property, so this.type is needed to store it.
            this.type = type
            context.startActivity(Intent(context, PreviewPaystub::class.java))
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::file.isInitialized
    }

    lateinit var pdfView: PDFView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no file to show.
        if (!started()) { finish(); return }
        setContentView(R.layout.activity_preview_paystub)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        try {
            initViews()
        } catch (e: RuntimeException) {
        }
    }

    /**
     * Runs on Dispatchers.IO and returns null when the data needed by type is absent. For example,
     * type "receipt" with invoice set calls createReceiptPDF, while type "receipt" with only
     * paystub set returns null.
     */
    suspend fun prepareFileAsync(context: Context): File? = withContext(Dispatchers.IO) {
            if (type == "paystub") {
                if (paystub != null)
                    PDFUtility(context).createPDF(paystub!!)
                else
                    null
            } else if (type == "receipt") {
                if (invoice != null)
                    PDFUtility(context).createReceiptPDF(invoice!!)
                else
                    null
            } else {
                if (invoice != null) {
                    PDFUtility(context).createPDF(invoice!!)
                } else
                    null
            }
        }

    fun createPdf() {
        CoroutineScope(Dispatchers.Main).launch {
            // spinner
            val dialog = Dialogs().showCustom(
                this@PreviewPaystub,
                (LayoutInflater.from(this@PreviewPaystub).inflate(R.layout.spinner_dialog, null, false))
            )
            val deferredFile =   GlobalScope.async { prepareFileAsync(this@PreviewPaystub) }
            // Replacing the shared file means the share button now sends the regenerated PDF.
            file = deferredFile.await()!!
            dialog.cancel()
            // The view is reloaded from the new file on the main thread after the spinner closes.
            pdfView.fromFile(file).enableAnnotationRendering(true).spacing(20).load()
        }

    }

    private fun initViews() {
        pdfView = findViewById(R.id.pdfView)
        // Shows the file given to start; createPdf reloads it later.
        pdfView.fromFile(file).enableAnnotationRendering(true).spacing(20).load()

        val title = findViewById<TextView>(R.id.preview_title)
       val shareBTN = findViewById<ImageButton>(R.id.preview_share_btn)
        shareBTN.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
                val dialog = Dialogs().showCustom(
                    this@PreviewPaystub,
                    (LayoutInflater.from(this@PreviewPaystub).inflate(R.layout.spinner_dialog, null, false))
                )
                // Disabled while the URI is built so repeated taps do not start several shares at
                // once.
                shareBTN.isEnabled = false

                val contentUri: Uri? = try {
                    // The authority is the package name, so the manifest's FileProvider must
                    // declare that authority and its paths must cover file, otherwise
                    // IllegalArgumentException is thrown.
                    FileProvider.getUriForFile(this@PreviewPaystub, packageName, file)
                } catch (e: IllegalArgumentException) {
                    dialog.cancel()
                    shareBTN.isEnabled = true
                    return@launch
                }
                if (contentUri == null) return@launch
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // Without this grant the receiving app could not read the content URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION // temp permission for receiving app to read this file
                    putExtra(Intent.EXTRA_SUBJECT, file.name)
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    type = "application/pdf"
                }

                // Verify that the intent will resolve to an activity
                dialog.cancel()
                shareBTN.isEnabled = true
                // When no installed app handles the intent, nothing is started.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                }
            }
        }
        val templateBTN = findViewById<Button>(R.id.preview_Template)
        templateBTN.setOnClickListener {
            // Template_Selector receives createPdf as its callback, which regenerates and reloads
            // the PDF.
            Template_Selector.start(this) { createPdf() }
        }


        // arrow back
        val backBtn = findViewById<ImageButton>(R.id.preview_back_btn)
        backBtn.setOnClickListener { finish() }
    }
}
