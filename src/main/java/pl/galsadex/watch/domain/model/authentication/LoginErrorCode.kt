/*
 * Five login failure reasons, one of them a missing network connection, as singleton objects.
 */
package pl.galsadex.watch.domain.model.authentication

sealed class LoginErrorCode {
    object IMEI : LoginErrorCode()
    object EMAIL : LoginErrorCode()
    object PHONE : LoginErrorCode()
    object OTHER : LoginErrorCode()
    object NO_INTERNET_CONNECTION : LoginErrorCode()
}
