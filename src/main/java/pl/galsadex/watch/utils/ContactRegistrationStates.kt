/*
 * Maps an optional API phone number to a registration state: it counts as registered only when its
 * name is non-blank after trimming, so a null number, null name or a name like "  " gives
 * NotRegistered.
 */
package pl.galsadex.watch.utils

import pl.galsadex.watch.domain.model.phonenumber.PhoneNumber
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState

private fun fromFlag(flag: Boolean): IsContactRegisteredState =
    if (flag) IsContactRegisteredState.Registered(inEditMode = false)
    else IsContactRegisteredState.NotRegistered

fun resolveRegistration(apiPhoneNumber: PhoneNumber?): IsContactRegisteredState =
    apiPhoneNumber?.let {
        val isRegistered = it.name?.trim()?.isNotEmpty() == true
        timber.log.Timber.d("[REFACTORING_V2] Is api phone number registered: $isRegistered (${it.name}")
        fromFlag(isRegistered)
    } ?: IsContactRegisteredState.NotRegistered
