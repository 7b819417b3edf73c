package pl.galsadex.watch.utils.hash

import java.security.MessageDigest

/**
 * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
 */
fun md5(input: String): String =
    MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
