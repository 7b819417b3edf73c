package pl.galsadex.watch.calls.sync2

import timber.log.Timber
import org.joda.time.DateTime
import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity
import pl.galsadex.watch.data.callregistry.CallRegistryRepository

class StoredRegistryDateSource(private val callRegistryDateRepository: CallRegistryRepository) : RegistryDateSource {
    /**
     * A null or empty stored string falls back to a default-constructed DateTime.
     */
    private fun loadRegistryDate(): DateTime {
        val registry = callRegistryDateRepository.getCallRegistry()
        Timber.e("[CALLS_PROVIDER] CALL REGISTRY DATE: %s", registry?.calLRegistryDateTime ?: "null")

        return if (registry?.calLRegistryDateTime != null && !registry.calLRegistryDateTime.isNullOrEmpty()) {
            DateTime(registry.calLRegistryDateTime)
        } else {
            DateTime()
        }
    }

    override fun getRegistryDate(): DateTime {
        var registryDate = loadRegistryDate()

        // When either check holds, a new value built from DateTime().minusDays(5) is stored. The result is then
        // reloaded, so the returned date always comes from the repository.
        if (registryDate.isAfterNow() || registryDate.isEqualNow()) {

            // Store a new registry date and read it back
            callRegistryDateRepository.updateCallRegistry(CallRegistryEntity(DateTime().minusDays(5).toString()))


            registryDate = loadRegistryDate()
        }
        Timber.d("[CALL_REGISTRY_DATE] $registryDate")
        return registryDate
    }
}
