/*
 * Exception with no message or cause, so only its type identifies the failure.
 */
package pl.galsadex.watch.domain.model.exceptions

class ReadPhoneStatePermissionNotGrantedException : Exception()
