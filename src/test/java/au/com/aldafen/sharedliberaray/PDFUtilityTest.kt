/*
 * Builds pay stub, invoice and receipt PDFs with PDFUtility and checks them by the text a PDF
 * extractor pulls back out, along with the page size, font names, the preview screen and a licence
 * check. The settings field writes the same stored values PDFUtility reads, so each test sets what
 * it needs before creating a file. money() formats the expected amounts with those settings so
 * they match what is printed.
 */
package au.com.aldafen.sharedliberaray

import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.itextpdf.licensekey.LicenseFileNotLoadedException
import com.itextpdf.licensekey.LicenseKeyException
import com.itextpdf.licensekey.LicenseKeyLicensee
import com.itextpdf.licensekey.LicenseKeyProduct
import com.itextpdf.licensekey.util.CertificateWorker
import com.itextpdf.licensekey.validators.AbstractLicenseKeyValidator
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.w3c.dom.Element
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import javax.imageio.ImageIO
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class PDFUtilityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsModel(context)

    private fun text(file: File): String {
        val reader = PdfReader(file.path)
        // Extracts every page and joins them with newlines, so assertions match anywhere in the
        // document but not across a page break.
        return (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor(reader).getTextFromPage(it) }
    }

    /**
     * Each part must appear as a substring; the failure message carries the whole text.
     */
    private fun assertHolds(text: String, vararg parts: String) = parts.forEach { assertTrue("'$it' in $text", text.contains(it)) }

    private fun money(value: Double) = value.toFormatStringWithCurrency(context)

    /**
     * Encodes a blank 60×30 RGB image as PNG bytes, used as the signature image.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun item(description: String, hours: Double, rate: Double, value: Double) =
        DataTypes.PayStubItem(Date(), description, 1000.0, rate, hours, value, true)

    private fun payStub(signature: ByteArray): DataTypes.PayStub {
        val db = DatabaseHandler(context)
        db.addProfileItem(DataTypes.CompanyProfileLine(0, "Acme Pty Ltd", DataTypes.ProfileEntryType.NAME, ByteArray(0)))
        db.addProfileItem(DataTypes.CompanyProfileLine(0, "1 Main Street", DataTypes.ProfileEntryType.ADDRESS1, ByteArray(0)))
        val details = arrayListOf(DataTypes.PayStubDetail("Pay Date:", "15-03-2024", 2, true), DataTypes.PayStubDetail("Period:", "March", 7, true))
        // Totals agree with the items: earnings 950 + 100 = 1050, deductions 210 + 99.75 = 309.75,
        // and 1050 − 309.75 = 740.25 net.
        val stub = DataTypes.PayStub(1, "Pay Slip", "Jane Doe", "PS00001", Date(), 309.75, 1050.0, "Thanks for your work", details,
            arrayListOf(item("Salary", 38.0, 25.0, 950.0), item("Bonus", 1.0, 100.0, 100.0)),
            arrayListOf(item("Income Tax", 0.0, 0.0, 210.0), item("Union Fee", 0.0, 0.0, 99.75)), 740.25)
        // The contact's id becomes employeeId, so the PDF can print the stored address that the
        // first test looks for.
        stub.employeeId = db.addContact(DataTypes.Contact(0, "Jane Doe", "jane@example.com", "555 0100", "2 Side Road")).toInt()
        stub.signatureBytes = signature
        return stub
    }

    @Test
    fun payStubPdfHoldsTitleDetailsEmployeeItemsAndTotals() {
        settings.printYTD = false
        val text = text(PDFUtility(context).createPDF(payStub(png())))
        // The detail value is written as dd-MM-yyyy but expected in the set date format, so the
        // PDF rewrites date details in that format.
        val date = "15-03-2024".stringToDate("dd-MM-yyyy").dateToString(settings.dateFormat)
        assertHolds(text, "Pay Slip", "Pay Date: $date", "Period: March", "Acme Pty Ltd", "1 Main Street", "Jane Doe", "2 Side Road",
            "Salary", "Bonus", "Income Tax", "Union Fee", "Thanks for your work", context.getString(R.string.sign_title))
        // Besides item values and totals, the Salary rate 25.0 is expected as a formatted amount.
        listOf(950.0, 100.0, 25.0, 1050.0, 210.0, 99.75, 309.75, 740.25).forEach { assertHolds(text, money(it)) }
        assertFalse(text.contains(settings.ytdTitle))
    }

    @Test
    fun payStubPdfWithYtdShowsTheYtdColumn() {
        settings.printYTD = true
        val text = text(PDFUtility(context).createPDF(payStub(png())))
        // 1950 is the Salary value 950 plus 1000, and 1099.75 is the Union Fee value 99.75 plus
        // 1000, matching the 1000.0 that item() passes as its third argument.
        assertHolds(text, settings.ytdTitle, money(1950.0), money(1099.75))
    }

    @Test
    fun payStubWithoutSignatureBytesHasNoSignatureBlock() {
        // An empty signature array drops the signature title, while the rest of the stub still
        // prints.
        val text = text(PDFUtility(context).createPDF(payStub(ByteArray(0))))
        assertHolds(text, "Pay Slip", money(740.25))
        assertFalse(text.contains(context.getString(R.string.sign_title)))
    }

    @Test
    fun previewOpensOnTheWrittenPdf() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val stub = payStub(png())
        val file = PDFUtility(host).createPDF(stub)
        PreviewPaystub.start(host, file, stub) { }
        val screen = Robolectric.buildActivity(PreviewPaystub::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The viewer must hold the very file written above, taken from the intent that start()
        // sent.
        assertEquals(file, screen.findViewById<PDFView>(R.id.pdfView).file)
    }

    private fun invoice(): DataTypes.Invoice {
        // Line totals are 4.5 × 2.0 = 9.0 and 3.25 × 1.0 = 3.25, adding up to the 12.25 used for
        // the totals and figures.
        val items = arrayListOf(DataTypes.InvoiceItem(Date(), 1, "Coffee", "C1", "Flat white", 4.5, 2.0, false),
            DataTypes.InvoiceItem(Date(), 2, "Muffin", "M1", "Blueberry", 3.25, 1.0, false))
        val invoice = DataTypes.Invoice(1, "Tax Invoice", "Bob", "INV001", Date(), "Come again", arrayListOf(), items, arrayListOf(),
            12.25, 12.25, 0.0, 12.25, 0.0, 0.0, 0)
        invoice.figures = arrayListOf(DataTypes.InvoiceFigures(1, "Subtotal", 12.25, DataTypes.FiguresType.Subtotal.type, true),
            DataTypes.InvoiceFigures(2, "Total", 12.25, DataTypes.FiguresType.Total.type, true))
        return invoice
    }

    @Test
    fun invoicePdfHoldsItemsAndTotals() {
        val text = text(PDFUtility(context).createPDF(invoice()))
        assertHolds(text, "Tax Invoice", "Coffee", "Flat white", "Muffin", money(9.0), money(3.25), "Subtotal", "Total", money(12.25), "Come again")
    }

    @Test
    fun receiptPdfIsOnItsPaperSizeAndHoldsItemsAndTotals() {
        // Paper type 2 gives a 297 × 503 point page.
        settings.paperType = 2
        val file = PDFUtility(context).createReceiptPDF(invoice())
        assertHolds(text(file), "Tax Invoice", "Muffin", money(9.0), "Total", money(12.25))
        val page = PdfReader(file.path).getPageSize(1)
        assertEquals(297f to 503f, page.width to page.height)
    }

    @Test
    fun receiptInTimesHasItsTitlesInTimesBold() {
        settings.fontType = 4
        val file = PDFUtility(context).createReceiptPDF(invoice())
        // ISO-8859-1 maps each byte to one character, so the base font names can be found in the
        // raw file.
        assertHolds(String(file.readBytes(), Charsets.ISO_8859_1), "/Times-Roman", "/Times-Bold")
    }

    /** A validator that reads a licensee from the XML; the signature check is the base class's. */
    private class TestValidator : AbstractLicenseKeyValidator(CertificateWorker()) {
        /**
         * Key and expiry are joined as the text the licensee signature is checked against.
         */
        override fun formLicenseeSignatureString(licensee: LicenseKeyLicensee) = licensee.key + licensee.expireDate
        override fun compareLicenseeInfo(tempLicensee: LicenseKeyLicensee, loadedLicensee: LicenseKeyLicensee) {}
        override fun extractLicensee(elementLicense: Element) = LicenseKeyLicensee(elementLicense.getAttribute("key"), elementLicense.getAttribute("expire"))
        override fun extractLicenseConfiguration(elementLicense: Element): Map<String, String>? = null
        override fun getLicenseeInfo(licensee: LicenseKeyLicensee, generic: Boolean, expired: Boolean) = arrayOf(licensee.key)
        override fun beforeValidLicenseLoaded() {}
        override fun afterValidLicenseLoaded(loadedLicensee: LicenseKeyLicensee, loadedProducts: Collection<LicenseKeyProduct>) {}
        override fun formProductSignature(selectedProduct: LicenseKeyProduct, tempLicensee: LicenseKeyLicensee) = selectedProduct.productName
        override fun getProductInfo(retrievedProduct: LicenseKeyProduct) = arrayOf(retrievedProduct.productName)
        override fun checkProductCompatibility(selectedProduct: LicenseKeyProduct, loadedLicensee: LicenseKeyLicensee) {}
    }

    @Test
    fun madeUpLicenceIsRefused() {
        val xml = "<license><licensee key='made-up' expire='2999-12-31'><signature>c2lnbmF0dXJl</signature></licensee>" +
            "<product name='typography' major='7'><signature>c2lnbmF0dXJl</signature></product></license>"
        val element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream()).documentElement
        val validator = TestValidator()
        // Loading the made-up licence must throw LicenseKeyException, and with nothing loaded a
        // later product check must throw LicenseFileNotLoadedException.
        assertThrows(LicenseKeyException::class.java) { validator.loadLicense(element) }
        assertThrows(LicenseFileNotLoadedException::class.java) { validator.checkLicense(LicenseKeyProduct("typography", "7")) }
    }
}
