/*
 * Maps an integer font index to an iText PdfFont for PDF output: getFont gives the regular face
 * and getBoldFont the bold face for the same index. Indices 0 and 4, and 5 in the bold method, use
 * iText's built-in standard fonts, which need no file. The other indices read a bundled font
 * resource into bytes through convertStreamToByteArray, build a FontProgram from them and wrap it
 * as a PdfFont. Indices outside 0 to 10 fall back to Helvetica.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import com.itextpdf.io.font.FontProgramFactory
import com.itextpdf.kernel.font.PdfFont
import com.itextpdf.kernel.font.PdfFontFactory
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Holds no fields, so every call opens its resource again and returns a new PdfFont; nothing is
 * cached between calls.
 */
object FontController {
    /**
     * Indices 0 to 10 each have a branch here, and getBoldFont uses the same numbers for the bold
     * faces, so adding a font means adding a branch to both methods.
     */
    fun getFont(context: Context, fontType: Int): PdfFont {
        // Every branch returns directly, so control reaches the code after the when only for an
        // unmatched index, such as -1 or 11.
        when (fontType) {
            0 -> {
                // A standard PDF font is built by name from iText's own metrics, so no resource is
                // read.
                return PdfFontFactory.createFont("Helvetica")
            }
            1 -> {
                // openRawResource throws Resources.NotFoundException if the id has no resource;
                // the stream it opens is closed inside convertStreamToByteArray.
                val ims: InputStream =
                    context.resources.openRawResource(R.font.calibri)
                // The inner call parses the bytes into a FontProgram. The outer call wraps it with
                // the single-byte Cp1252 encoding and PREFER_EMBEDDED, which embeds the font
                // program in the PDF when it can be embedded, so readers without the font still
                // show these glyphs.
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            2 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.futur)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            3 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.garamond_regular)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            4 -> {
                // Times-Roman is another standard font built by name, as in index 0.
                return PdfFontFactory.createFont("Times-Roman")
            }
            5 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.arial)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            6 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.cambria)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            7 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.verdana)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            8 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.rock)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            9 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.fronkgo)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            10 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.notosansarabiccondensedregular)
                // Identity-H replaces Cp1252 here because it writes text as two-byte glyph ids, so
                // glyphs beyond a single-byte code page can be written.
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Identity-H", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
        }

        // Fallback for indices that no branch matches; it must stay in step with getBoldFont's
        // fallback.
        return PdfFontFactory.createFont("Helvetica")
    }


    /**
     * Reads the whole stream into memory, since FontProgramFactory.createFont is given a byte
     * array here.
     */
    private fun convertStreamToByteArray(stream: InputStream): ByteArray {
        val baos = ByteArrayOutputStream()
        // The 10 KiB buffer (10240 bytes) only sets the chunk size; a 25000-byte font is copied as
        // 10240, 10240 and 4520 bytes when each read fills the buffer.
        val bytes_buffer = ByteArray(1024 * 10)
        var read = -1
        // read returns -1 at end of stream, which ends the loop; also stores the count, so write
        // copies only the bytes filled in this pass, not stale bytes left by an earlier, longer
        // read.
        while (stream.read(bytes_buffer, 0, bytes_buffer.size).also { read = it } > 0) {
            baos.write(bytes_buffer, 0, read)
        }
        // The stream is closed here, so the code that opened it does not close it itself.
        stream.close()
        return baos.toByteArray()
    }


    /**
     * Bold counterpart of getFont, with the same index meanings. Indices 4 and 5 return
     * standard fonts rather than bundled bold files.
     */
    fun getBoldFont(context: Context, fontType: Int): PdfFont {
        // Same dispatch as getFont: each matched index returns at once, and an unmatched one drops
        // to the bold fallback below.
        when (fontType) {
            0 -> {
                return PdfFontFactory.createFont("Helvetica-Bold")
            }
            1 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.calibrib)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            2 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.futura_bold)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            3 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.garamond_bold)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            4 -> {
                return PdfFontFactory.createFont("Times-Bold")
            }
            5 -> {
                return PdfFontFactory.createFont("Helvetica-Bold")
            }
            6 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.cambriab)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            7 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.verdana_bold)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            8 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.rockb)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            9 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.franklin_gothic)
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Cp1252", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
            10 -> {
                val ims: InputStream =
                    context.resources.openRawResource(R.font.notonaskharabicregular)
                // Uses Identity-H for the same reason as index 10 in getFont.
                return PdfFontFactory.createFont(
                    FontProgramFactory.createFont(
                        convertStreamToByteArray(
                            ims
                        )
                    ), "Identity-H", PdfFontFactory.EmbeddingStrategy.PREFER_EMBEDDED
                )
            }
        }

        // Bold fallback for unmatched indices, matching getFont's fallback to regular Helvetica.
        return PdfFontFactory.createFont("Helvetica-Bold")
    }
}
