/*
 * Carries out the floating call screen's writes: blocking a number, turning call notes off in
 * preferences and caching notes. Dependencies are field-injected from the application component
 * during construction. The activity also reads remoteConfigurationRepository directly.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.enrichment.CallEntityEnricher
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.calls.CallRepositoryImpl
import pl.galsadex.watch.utils.extensions.toJson2
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import pl.galsadex.watch.data.local.database.entity.IGNORE_CALL_NOTE

class FloatingCallDetailsViewModel : ViewModel() {

  /**
   * The lateinit fields below have no initializers, so filling them in init, before their
   * declarations, leaves them set.
   */
  init {
    GalsadexApplication.component.inject(this)
  }

  @Inject
  lateinit var blackListRepository: BlackListRepository
  @Inject
  lateinit var preferencesManager: SharedPrefsStore
  @Inject
  lateinit var callRepository: CallRepositoryImpl
  @Inject
  lateinit var remoteConfigurationRepository: RemoteConfigRepository

  /**
   * Joins the names with a space, so two empty names give " " of length 1; this is why
   * blockPhoneNumber treats a length of 1 or less as having no name.
   */
  private fun buildFullName(entity: CallEntity): String = "${entity.firstName} ${entity.lastName}"

  /**
   * Null input does nothing; when the name is blank, the entity is enriched in place and the name
   * rebuilt before the number is blocked.
   */
  fun blockPhoneNumber(call: CallEntity?) {
    if (call != null) {
      var fullName = buildFullName(call)
      if (fullName.isEmpty() || fullName.length <= 1) {
        CallEntityEnricher().enrichCallEntity(call)
        fullName = buildFullName(call)
      }
      blackListRepository.block(
        BlockedPhoneEntity(call.phoneNumber, fullName, false)
      )
    }
  }

  /**
   * Stores true under IGNORE_CALL_NOTE in shared preferences.
   */
  fun ignoreCallNote() {
    preferencesManager.putValue(IGNORE_CALL_NOTE, true)
  }

  /**
   * A null cache is logged as an error and nothing is stored.
   */
  fun insertNoteCache(cache: NoteCache?) {
    if (cache != null) {
      timber.log.Timber.d("Insert note cache: %s", cache.toJson2())
      callRepository.insertNoteCache(cache)
    } else {
      timber.log.Timber.e("Cache is null.")
    }
  }
}
