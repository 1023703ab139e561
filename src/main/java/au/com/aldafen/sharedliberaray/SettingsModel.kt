/*
 * Keeps the app's settings in one private SharedPreferences file and exposes each setting as a
 * typed Kotlin property. The file's name comes from the preference_file_key string resource. Each
 * stored property's getter opens that file and reads one fixed key with a default. Its setter
 * opens the file, writes that key through a new editor and calls apply then commit, so the object
 * holds nothing but the Context it was built with. Many string defaults are resolved from string
 * resources at read time, and two list settings are packed into one '#'-joined string each.
 * yearStart is worked out from startMonth on every access; no call order is needed, since a
 * missing key just yields its default.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * Instances keep no values of their own. Two SettingsModel objects built on contexts of the same
 * app read and write the same named file, so a value set through one is returned by the other on
 * its next read. The context is held for the object's whole life, because every access uses it to
 * open the file and to look up resource defaults.
 */
class SettingsModel(val context: Context) {

    /**
     * Boolean under the key "isInitialized"; it reads false on a fresh install or after app data
     * is cleared, until something writes it. SharedPreferences stores each key with its type, and
     * reading a key with a getter of another type throws. So changing a property's type while
     * keeping its key would break values already saved on devices.
     */
    var isInitialized: Boolean
        get() {
            // The file is opened again on every access instead of being cached in a field. For the
            // same name the platform returns the same in-process SharedPreferences object, so
            // after the first load this is a lookup rather than a disk read.
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("isInitialized", false)
        }
        set(value) {
            // Each setter builds a fresh editor and changes one key only. Settings that belong
            // together are therefore saved as separate writes, one property at a time.
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("isInitialized", value)
                // apply() puts the change into the shared in-memory map straight away and writes
                // to disk in the background. A getter called right after the setter, on any
                // instance, therefore already sees the new value.
                apply()
                commit()
            }
        }

    /**
     * Int under "decimalPlacement", reading 2 until first set. The setter stores any Int as given
     * and no range check is made here, so a negative or very large count is saved and returned
     * unchanged.
     */
    var decimalPlacement: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("decimalPlacement", 2)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("decimalPlacement", value)
                apply()
                commit()
            }
        }

    /**
     * String under "decimalSymbol", reading "." while the key is missing. Nothing here ties it to
     * thousandSymbol, so both may hold the same character.
     */
    var decimalSymbol: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            // With a non-null default, getString returns that default for a missing key. The
            // String setter can never store null, so the trailing "" fallback does not come into
            // play for this key.
            return sharedPref.getString("decimalSymbol", ".")?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("decimalSymbol", value)
                apply()
                commit()
            }
        }

    /**
     * String under "thousandSymbol", reading "," until set. It is stored as free text, so an empty
     * string or several characters are kept exactly as written.
     */
    var thousandSymbol: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("thousandSymbol", ",")?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("thousandSymbol", value)
                apply()
                commit()
            }
        }

    /**
     * Date pattern under "dateFormat", reading "dd-MM-yyyy" while unset; the null fallback repeats
     * the same pattern. The text is stored verbatim, and nothing here rejects a pattern that a
     * date formatter would not accept.
     */
    var dateFormat: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("dateFormat", "dd-MM-yyyy")?:"dd-MM-yyyy"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("dateFormat", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "currencyFront", true until written. It is saved apart from currency, so
     * changing the symbol leaves this flag as it was.
     */
    var currencyFront: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("currencyFront", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("currencyFront", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix text under "paystubPrefix", reading "PY" while unset. The other document prefixes
     * below use their own keys, and none is checked against another, so two prefixes may be set to
     * the same text.
     */
    var paystubPrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("paystubPrefix", "PY")?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("paystubPrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "deductionTitle". Its default is fetched with context.getString on every read,
     * so until the user saves a value the text follows the device's current locale. Once a value
     * is saved, that exact text is returned whatever the locale.
     */
    var deductionTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("deductionTitle", context.getString(R.string.pay_deduction))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("deductionTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Uses the same pay_current resource default as valueTitle but a separate key. Editing one of
     * the two titles leaves the other showing its own saved or default text.
     */
    var deductionValueTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("deductionValueTitle", context.getString(R.string.pay_current))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("deductionValueTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "paystubNoTitle", defaulting to the ns_paystubno resource text read at call
     * time.
     */
    var paystubNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("paystubNoTitle", context.getString(R.string.ns_paystubno))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("paystubNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "payslipNoTitle", defaulting to the payslip_no resource. It is kept apart from
     * paystubNoTitle, so the two may be given different wording.
     */
    var payslipNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("payslipNoTitle", context.getString(R.string.payslip_no))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("payslipNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "payslipDateTitle", with ns_payslip_date as its default and a key separate from
     * paystubDateTitle below.
     */
    var payslipDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("payslipDateTitle", context.getString(R.string.ns_payslip_date))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("payslipDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "paystubDateTitle", whose default is the ns_paystubdate resource text.
     */
    var paystubDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("paystubDateTitle", context.getString(R.string.ns_paystubdate))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("paystubDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "payPeriodTitle", defaulting to the ns_pay_period resource text while unset.
     */
    var payPeriodTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("payPeriodTitle", context.getString(R.string.ns_pay_period))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("payPeriodTitle", value)
                apply()
                commit()
            }
        }

    /**
     * List of titles kept as one string under "detailsTitles". The getter splits on '#' and the
     * setter joins with '#'.
     */
    var detailsTitles: List<String>
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            // Splitting an empty string gives a list with one empty element, not an empty list. So
            // on a fresh install this getter returns [""], whose size is 1.
            return (sharedPref.getString("detailsTitles", "")?:"").split("#")
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                // ["Name","Role"] is stored as "Name#Role" and read back as the same two items. An
                // item that holds '#' comes back split: ["A#B"] is stored as "A#B" and read as
                // ["A","B"]. An empty list is stored as "" and read back as [""].
                putString("detailsTitles", value.joinToString ("#") )
                apply()
                commit()
            }
        }

    /**
     * Same '#' packing as detailsTitles, under its own key "detailsText". The two lists are saved
     * by separate setters, so nothing here keeps their lengths equal. Reading both on a fresh
     * install gives [""] for each.
     */
    var detailsText: List<String>
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return (sharedPref.getString("detailsText", "")?:"").split("#")
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("detailsText", value.joinToString ("#"))
                apply()
                commit()
            }
        }

    /**
     * Title under "earningTitle", with the pay_earning resource text as its default.
     */
    var earningTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("earningTitle", context.getString(R.string.pay_earning))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("earningTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "itemRateTitle", defaulting to ns_rate. This is a different key and a different
     * resource from rateTitle, so the two can differ.
     */
    var itemRateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("itemRateTitle", context.getString(R.string.ns_rate))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("itemRateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "itemTitle", defaulting to the ns_title resource text. It is separate from
     * invoiceItemTitle, which has its own key and default.
     */
    var itemTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("itemTitle", context.getString(R.string.ns_title))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("itemTitle", value)
                apply()
                commit()
            }
        }
    /**
     * Title under "hoursTitle", defaulting to the pay_Hours resource text.
     */
    var hoursTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("hoursTitle", context.getString(R.string.pay_Hours))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("hoursTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "percentageTitle", defaulting to ns_percentage. percentageOfTitle is kept under
     * another key.
     */
    var percentageTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("percentageTitle", context.getString(R.string.ns_percentage))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("percentageTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "rateTitle", defaulting to the pay_rate resource text.
     */
    var rateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("rateTitle", context.getString(R.string.pay_rate))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("rateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "savedCount", reading 0 until set. Getting and setting are separate calls, so a
     * caller that wants to increase it has to read the value, add to it and write it back.
     */
    var savedCount: Int
        get() {
            // Mode 0 is the value of Context.MODE_PRIVATE, so this getter opens the same file in
            // the same mode as the setter below.
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), 0)
            return sharedPref.getInt("savedCount", 0)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("savedCount", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "printYTD", true while unset, so a fresh install starts with it on.
     */
    var printYTD: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("printYTD", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("printYTD", value)
                apply()
                commit()
            }
        }
    /**
     * Int under "nextSerialNo", reading -1 until first written. A stored value of 0 or more is
     * therefore distinct from the unset state.
     */
    var nextSerialNo: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("nextSerialNo", -1)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("nextSerialNo", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "versionName", reading "" until written. The setter stores whatever string it is
     * given, with no format check.
     */
    var versionName: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("versionName", "")?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("versionName", value)
                apply()
                commit()
            }
        }
    /**
     * Text under "lastReviewVersion", also reading "" while unset. On a fresh install it and
     * versionName both read as the same empty string.
     */
    var lastReviewVersion: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("lastReviewVersion", "")?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("lastReviewVersion", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "subscribed", false until written. The getter again passes 0, which is
     * Context.MODE_PRIVATE, so it opens the same file as the setter.
     */
    var subscribed: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), 0)
            return sharedPref.getBoolean("subscribed", false)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("subscribed", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "firstTime", reading true while unset, the opposite default to isInitialized.
     * The two keys are independent, so writing one never changes the other.
     */
    var firstTime: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("firstTime", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("firstTime", value)
                apply()
                commit()
            }
        }

    /**
     * String under the key "netPay". Its default is the ns_net_pay resource text read at call
     * time, and it stores whatever text the setter is given.
     */
    var netPay: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("netPay", context.getString(R.string.ns_net_pay))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("netPay", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "percentageOfTitle", defaulting to the ns_percentage_of resource text.
     */
    var percentageOfTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("percentageOfTitle", context.getString(R.string.ns_percentage_of))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("percentageOfTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "valueTitle", sharing the pay_current default with deductionValueTitle but
     * stored under its own key.
     */
    var valueTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("valueTitle", context.getString(R.string.pay_current))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("valueTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "ytdTitle", defaulting to the pay_YTD resource text. Whether it is used is not
     * controlled here; printYTD is a separate flag.
     */
    var ytdTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("ytdTitle", context.getString(R.string.pay_YTD))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("ytdTitle", value)
                apply()
                commit()
            }
        }

    /**
     * The key is "commentsTitle", with an s, while the property is commentTitle. The property may
     * be renamed, but the key must stay as it is, or titles already saved would no longer be
     * found.
     */
    var commentTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("commentsTitle", context.getString(R.string.ns_other_comments))?:""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("commentsTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "changeTitle", defaulting to the change_title resource text. showChange is kept
     * separately.
     */
    var changeTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("changeTitle", context.getString(R.string.change_title))
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("changeTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Free text under "footer", empty until set. The setter keeps line breaks and any other
     * characters exactly as given.
     */
    var footer: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("footer", "")
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("footer", value)
                apply()
                commit()
            }
        }


    /**
     * Text under "promoLink", empty until set. It is stored as a plain string, with no URL format
     * check here.
     */
    var promoLink: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("promoLink", "")
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("promoLink", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "snsLink", empty until set, with no format check, just like promoLink.
     */
    var snsLink: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("snsLink", "")
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("snsLink", value)
                apply()
                commit()
            }
        }

    /**
     * Body text under "comments", empty until set. Its heading is commentTitle, which is kept
     * under the different key "commentsTitle".
     */
    var comments: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("comments", "")
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("comments", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "signatureTitle", defaulting to the ns_signature resource text.
     */
    var signatureTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("signatureTitle", context.getString(R.string.ns_signature))
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("signatureTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Key is "grossPaytitle" with a lower-case t, matching the property name. Both getter and
     * setter must keep that exact spelling.
     */
    var grossPaytitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

            return sharedPref.getString("grossPaytitle", context.getString(R.string.ns_gross_pay))
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("grossPaytitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "totalDeductionTitle", defaulting to the ns_total_deduction resource text.
     */
    var totalDeductionTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("totalDeductionTitle", context.getString(R.string.ns_total_deduction))
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("totalDeductionTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Currency text under "currency", reading "$" while unset. It is free text, so a code of
     * several letters is stored as readily as a single symbol.
     */
    var currency: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("currency", "$")
                ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("currency", value)
                apply()
                commit()
            }
        }


    /**
     * Int under "startMonth", reading 3 until set. yearStart calls this getter each time it is
     * read, so a new value moves yearStart at once. As a zero-based Calendar month, 3 is April.
     */
    var startMonth: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("startMonth", 3)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("startMonth", value)
                apply()
                commit()
            }
        }

    /**
     * Day 1 of startMonth at midnight, so a stub dated on that day counts, in the current year or
     * the year before when that day is still to come. Calendar months are zero-based, so
     * startMonth is read as 0 to 11.
     */
    val yearStart: Date
        get() = Calendar.getInstance().apply {
            set(get(Calendar.YEAR), startMonth, 1, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
            // after() compares against a fresh Calendar for the current moment. With startMonth 3,
            // if now is in February, day 1 of April this year is still ahead, so one year is taken
            // off; in May it stays in this year. Calendar is lenient by default: startMonth 12
            // rolls to January of next year, which is ahead, so the step brings it back to January
            // of this year.
            if (after(Calendar.getInstance())) add(Calendar.YEAR, -1)
        }.time

    /**
     * Int under "template", reading 1 until set. No range is checked here, so any Int passed to
     * the setter is stored.
     */
    var template: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("template", 1)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("template", value)
                apply()
                commit()
            }
        }

    /**
     * String under "emailColorString", reading "Email1Color" while unset. The null fallback
     * repeats the same text, so the getter never returns empty for a missing key.
     */
    var emailColorString: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("emailColorString", "Email1Color")
                ?: "Email1Color"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("emailColorString", value)
                apply()
                commit()
            }
        }


    /**
     * String under "lEmailColorString", reading "LEmail1Color" while unset, with the same text as
     * its null fallback.
     */
    var lEmailColorString: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("lEmailColorString", "LEmail1Color")
                ?: "LEmail1Color"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("lEmailColorString", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "emailTitleString". Its default "Payment Successful" is a literal, not a
     * resource, so it does not change with the device locale.
     */
    var emailTitleString: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("emailTitleString", "Payment Successful")
                ?: "Payment Successful"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("emailTitleString", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "emailBtnString", defaulting to the literal "Download Receipt". Like
     * emailTitleString, it is not localised.
     */
    var emailBtnString: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("emailBtnString", "Download Receipt")
                ?: "Download Receipt"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("emailBtnString", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "invoiceItemTitle", defaulting to the pay_item resource text. It is separate
     * from itemTitle, which uses ns_title.
     */
    var invoiceItemTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )
            return sharedPref.getString("invoiceItemTitle", context.getString(R.string.pay_item))
                ?: ""
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )
            with(sharedPref.edit())
            {
                putString("invoiceItemTitle", value)
                apply()
                commit()
            }
        }


    /**
     * Int under "taxType", reading 1 until set. The setter stores any Int, with no check against a
     * set of allowed values.
     */
    var taxType: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("taxType", 1)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("taxType", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "taxSettings", false until written.
     */
    var taxSettings: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("taxSettings", false)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("taxSettings", value)
                apply()
                commit()
            }
        }


    /**
     * Rate kept as text under "tax1Rate", reading "0.0" while unset. It is stored as a string, so
     * nothing here checks that it parses as a number; "abc" would be saved and returned as is.
     */
    var tax1Rate: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("tax1Rate", "0.0")
                ?: "0.0"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("tax1Rate", value)
                apply()
                commit()
            }
        }

    /**
     * Label text under "tax1Abbreviation". While the key is missing, getString returns its ""
     * default.
     */
    var tax1Abbreviation: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("tax1Abbreviation", "")
                ?: "0.0"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("tax1Abbreviation", value)
                apply()
                commit()
            }
        }


    /**
     * Second rate kept as text under "tax2Rate", also "0.0" by default. It is independent of
     * tax1Rate, and neither is checked as numeric.
     */
    var tax2Rate: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("tax2Rate", "0.0")
                ?: "0.0"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("tax2Rate", value)
                apply()
                commit()
            }
        }



    /**
     * Label text under "tax2Abbreviation". A missing key reads as the "" default passed to
     * getString.
     */
    var tax2Abbreviation: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("tax2Abbreviation", "")
                ?: "0.0"
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("tax2Abbreviation", value)
                apply()
                commit()
            }
        }


    /**
     * Boolean under "showSubtotal", true while unset. Among the show flags, subtotal, total,
     * balance due and both taxes default to true; discount, shipping, paid and change default to
     * false.
     */
    var showSubtotal: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showSubtotal", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showSubtotal", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "showTotal", true until written. It is independent of showSubtotal, so either
     * may be off while the other is on.
     */
    var showTotal: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showTotal", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showTotal", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "showDiscount", false while unset.
     */
    var showDiscount: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showDiscount", false)
               }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showDiscount", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "showShipping", false while unset.
     */
    var showShipping: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showShipping", false)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showShipping", value)
                apply()
                commit()
            }
        }


    /**
     * Boolean under "showPaid", false until written.
     */
    var showPaid: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showPaid", false)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showPaid", value)
                apply()
                commit()
            }
        }


    /**
     * Boolean under "showChange", false until written.
     */
    var showChange: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showChange", false)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showChange", value)
                apply()
                commit()
            }
        }


    /**
     * Boolean under "showBalanceDue", true while unset.
     */
    var showBalanceDue: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showBalanceDue", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showBalanceDue", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "showTax2", true while unset. It is separate from taxType and tax2Rate, so
     * none of those is changed when it is set.
     */
    var showTax2: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showTax2", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showTax2", value)
                apply()
                commit()
            }
        }

    /**
     * Boolean under "showTax1", true while unset and independent of showTax2.
     */
    var showTax1: Boolean
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getBoolean("showTax1", true)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putBoolean("showTax1", value)
                apply()
                commit()
            }
        }

    /**
     * Order string under "figuresOrder". Its default holds eight '!'-separated tokens, each of 0
     * to 7 once. This class returns the string as stored and never splits or checks it, so a saved
     * value with missing or repeated tokens comes back unchanged.
     */
    var figuresOrder: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("figuresOrder", "0!1!6!7!2!3!5!4") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("figuresOrder", value)
                apply()
                commit()
            }
        }


    /**
     * Prefix under "estimatePrefix", reading "ES" while unset.
     */
    var estimatePrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("estimatePrefix", "ES") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("estimatePrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix under "invoicePrefix", reading "IN" while unset.
     */
    var invoicePrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("invoicePrefix", "IN") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("invoicePrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix under "quotePrefix", reading "QU" while unset.
     */
    var quotePrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("quotePrefix", "QU") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("quotePrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix under "orderPrefix", reading "PO" while unset.
     */
    var orderPrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("orderPrefix", "PO") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("orderPrefix", value)
                apply()
                commit()
            }
        }


    /**
     * Title under "receiptTitle", defaulting to the ns_invoice_new_receipt resource text read at
     * call time.
     */
    var receiptTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("receiptTitle", context.getString(R.string.ns_invoice_new_receipt)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("receiptTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix under "receiptPrefix", reading "RT" while unset. Setting it to "" is allowed and
     * stored as empty text.
     */
    var receiptPrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("receiptPrefix", "RT") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("receiptPrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Float under "logoHeight", reading 25.0 until set. It is written with putFloat, so the key
     * must keep being read with getFloat.
     */
    var logoHeight: Float
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getFloat("logoHeight", 25.0F)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putFloat("logoHeight", value)
                apply()
                commit()
            }
        }

    /**
     * Float under "fontSize", reading 8.0 until set. No lower or upper bound is applied, so 0 or a
     * negative size is stored as given.
     */
    var fontSize: Float
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getFloat("fontSize", 8.0F)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putFloat("fontSize", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "paperType", reading 0 until set.
     */
    var paperType: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("paperType", 0)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("paperType", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "fontType", reading 0 until set.
     */
    var fontType: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("fontType", 0)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("fontType", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "headerAlign", reading 0 until set.
     */
    var headerAlign: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("headerAlign", 0)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("headerAlign", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "itemsAlign", reading 0 until set. It is independent of headerAlign.
     */
    var itemsAlign: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("itemsAlign", 0)
        }

        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("itemsAlign", value)
                apply()
                commit()
            }
        }

    /**
     * Prefix under "workOrderPrefix", reading "WO" while unset.
     */
    var workOrderPrefix: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("workOrderPrefix", "WO") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("workOrderPrefix", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "shippingAddress", defaulting to the shipping_address resource string looked up
     * on each read.
     */
    var shippingAddress: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("shippingAddress", context.getString(R.string.shipping_address)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("shippingAddress", value)
                apply()
                commit()
            }
        }

    /**
     * Int under "paymentDuration", reading 7 until set. Any Int is stored, including 0 or a
     * negative value.
     */
    var paymentDuration: Int
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getInt("paymentDuration", 7)
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putInt("paymentDuration", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "paymentMethods", empty until set. It is a single string with no splitting here,
     * unlike the '#'-packed detail lists.
     */
    var paymentMethods: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("paymentMethods", "") ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("paymentMethods", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "descriptionTitle", defaulting to the ns_invoice_item_description resource text.
     */
    var descriptionTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("descriptionTitle", context.getString(
                R.string.ns_invoice_item_description)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("descriptionTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Text under "billingAddress", defaulting to the billing_address resource string.
     */
    var billingAddress: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("billingAddress", context.getString(R.string.billing_address)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("billingAddress", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "invoiceNoTitle", defaulting to the invoice_no resource text.
     */
    var invoiceNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("invoiceNoTitle", context.getString(R.string.invoice_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("invoiceNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "estimateNoTitle", defaulting to the estimate_no resource text.
     */
    var estimateNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("estimateNoTitle", context.getString(R.string.estimate_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("estimateNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "quoteNoTitle", defaulting to the quote_no resource text.
     */
    var quoteNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("quoteNoTitle", context.getString(R.string.quote_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("quoteNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "orderNoTitle", defaulting to the order_no resource text.
     */
    var orderNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("orderNoTitle", context.getString(R.string.order_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("orderNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "receiptNoTitle", defaulting to the receipt_no resource text.
     */
    var receiptNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("receiptNoTitle", context.getString(R.string.receipt_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("receiptNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "workOrderNoTitle", defaulting to the work_order_no resource text.
     */
    var workOrderNoTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("workOrderNoTitle", context.getString(R.string.work_order_no)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("workOrderNoTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "estimateDateTitle", defaulting to the ns_estimate_date resource text.
     */
    var estimateDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("estimateDateTitle", context.getString(R.string.ns_estimate_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("estimateDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "invoiceDateTitle", defaulting to ns_invoice_date. It is separate from
     * invoiceDueDateTitle further down.
     */
    var invoiceDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("invoiceDateTitle", context.getString(R.string.ns_invoice_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("invoiceDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "quoteDateTitle", defaulting to the ns_quote_date resource text.
     */
    var quoteDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("quoteDateTitle", context.getString(R.string.ns_quote_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("quoteDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "orderDateTitle", defaulting to the ns_order_date resource text.
     */
    var orderDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("orderDateTitle", context.getString(R.string.ns_order_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("orderDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "receiptTimeTitle", defaulting to receipt_time. Receipts have separate time and
     * date titles, under two keys.
     */
    var receiptTimeTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("receiptTimeTitle", context.getString(R.string.receipt_time)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("receiptTimeTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "receiptDateTitle", defaulting to the receipt_date resource text.
     */
    var receiptDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("receiptDateTitle", context.getString(R.string.receipt_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("receiptDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "workOrderDateTitle", defaulting to the ns_work_order_date resource text.
     */
    var workOrderDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("workOrderDateTitle", context.getString(R.string.ns_work_order_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("workOrderDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "invoiceDueDateTitle", defaulting to ns_invoice_due_date. It sits next to
     * paymentDuration but is stored and read independently of it.
     */
    var invoiceDueDateTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("invoiceDueDateTitle", context.getString(R.string.ns_invoice_due_date)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("invoiceDueDateTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "subtotalTitle", defaulting to invoice_subtotal. Whether it is shown is the
     * separate showSubtotal flag.
     */
    var subtotalTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("subtotalTitle", context.getString(R.string.invoice_subtotal)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("subtotalTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "totalTitle", defaulting to the invoice_total resource text.
     */
    var totalTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("totalTitle", context.getString(R.string.invoice_total)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("totalTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "discountTitle", defaulting to the invoice_discount resource text.
     */
    var discountTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("discountTitle", context.getString(R.string.invoice_discount)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("discountTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "balanceDueTitle", defaulting to the invoice_balance_due resource text.
     */
    var balanceDueTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("balanceDueTitle", context.getString(R.string.invoice_balance_due)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("balanceDueTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "paidAmountTitle", defaulting to the invoice_paid_amount resource text.
     */
    var paidAmountTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("paidAmountTitle", context.getString(R.string.invoice_paid_amount)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("paidAmountTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "shippingTitle", defaulting to the invoice_shipping resource text. It is kept
     * apart from the shippingAddress text above.
     */
    var shippingTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("shippingTitle", context.getString(R.string.invoice_shipping)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("shippingTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "qtyTitle", defaulting to the ns_invoice_item_qty resource text.
     */
    var qtyTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("qtyTitle", context.getString(R.string.ns_invoice_item_qty)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("qtyTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "codeTitle", defaulting to the ns_invoice_item_code resource text.
     */
    var codeTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("codeTitle", context.getString(R.string.ns_invoice_item_code)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("codeTitle", value)
                apply()
                commit()
            }
        }

    /**
     * Title under "amountTitle", defaulting to ns_invoice_amount. Like every title here, it
     * follows the locale until saved and stays fixed afterwards.
     */
    var amountTitle: String
        get() {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            return sharedPref.getString("amountTitle", context.getString(R.string.ns_invoice_amount)) ?: ""
        }
        set(value) {
            val sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            with(sharedPref.edit())
            {
                putString("amountTitle", value)
                apply()
                commit()
            }
        }



}
