/*
 * Cleans and formats phone numbers for display. filterDigits keeps only digits and '+'.
 * formatPhoneNumber removes the calling-code prefix found by libphonenumber, then splits the rest
 * into space-separated groups of three.
 */
package pl.galsadex.watch.utils

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import pl.galsadex.watch.GalsadexApplication

object PhoneNumbers {
    private val phoneUtil = GalsadexApplication.phoneNumberUtil
    private val allowedChars = listOf("0","1","2","3","4","5","6","7","8","9","+")

    // Splits the number into groups of three characters separated by spaces
    private fun groupByThree(number: String): String = number.chunked(3).joinToString(" ")

    fun filterDigits(input: String?): String {
        if (input == null) return ""
        var output: String = input
        input.indices.forEach {
            val char = input[it].toString()
            // Each disallowed character removes all its occurrences from output, so "+48 (12)"
            // becomes "+4812".
            if (!allowedChars.contains(char)) {
                output = output.replace(char, "")
            }
        }
        return output
    }

    fun extractRegionalCode(input: String?): String {
        return if (input == null) {
            ""
        } else {
            try {
                val phone = phoneUtil.parse(input, Phonenumber.PhoneNumber.CountryCodeSource.UNSPECIFIED.name)
                val numberWithRegionalCode =
                    phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                // The INTERNATIONAL format puts the calling code before the first space, as in
                // "+48 ...", so this takes "+48" as the prefix to strip.
                val regionalCode =
                    numberWithRegionalCode.substring(0, numberWithRegionalCode.indexOf(' '))
                timber.log.Timber.i("Extracting regional code success! from: $input to $input regional code: $regionalCode")
                // Only the first literal occurrence is removed, so an input starting with "0048"
                // keeps its prefix.
                input.replaceFirst(regionalCode, "").trim()
            } catch (ex: NumberParseException) {
                timber.log.Timber.e("Extracting regional code error: ${ex.message} | Return: $input")
                input
            }
        }
    }

    /**
     * Example: "+48123456789" becomes "123456789" after stripping "+48", then "123 456 789" after
     * grouping.
     */
    fun formatPhoneNumber(phoneNumber: String): String = groupByThree(extractRegionalCode(phoneNumber))
}
