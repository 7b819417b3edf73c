/*
 * Shared string constants; READY_TO_SEND is the default value of CallEntity.callStatus.
 */
@file:JvmName("CallEntityKt")

package pl.galsadex.watch.data.local.database.entity

const val SENDING = "sending"
const val READY_TO_SEND = "ready_to_send"
const val SENT = "sent"
const val CALL_ENTITY_SEND_ERROR = "error"
const val IGNORE_CALL_NOTE = "ignore_call_note"
