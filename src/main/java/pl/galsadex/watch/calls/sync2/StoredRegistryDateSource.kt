package pl.galsadex.watch.calls.sync2

import k.a.a
import org.joda.time.b_2
import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity
import pl.galsadex.watch.data.callregistry.CallRegistryRepository

class StoredRegistryDateSource(private val callRegistryDateRepository: CallRegistryRepository) : RegistryDateSource {
    /**
     * A null or empty stored string falls back to a default-constructed b_2.
     */
    private fun loadRegistryDate(): b_2 {
        val registry = callRegistryDateRepository.callRegistry
        a.b("[CALLS_PROVIDER] CALL REGISTRY DATE: %s", registry?.calLRegistryDateTime ?: "null")

        return if (registry?.calLRegistryDateTime != null && !registry.calLRegistryDateTime.isNullOrEmpty()) {
            b_2(registry.calLRegistryDateTime)
        } else {
            b_2()
        }
    }

    override fun getRegistryDate(): b_2 {
        var registryDate = loadRegistryDate()

        // When either check holds, a new value built from b_2().D(5) is stored. The result is then
        // reloaded, so the returned date always comes from the repository.
        if (registryDate.i() || registryDate.o()) {

            // Store a new registry date and read it back
            callRegistryDateRepository.updateCallRegistry(CallRegistryEntity(b_2().D(5).toString()))


            registryDate = loadRegistryDate()
        }
        a.a("[CALL_REGISTRY_DATE] $registryDate")
        return registryDate
    }
}
