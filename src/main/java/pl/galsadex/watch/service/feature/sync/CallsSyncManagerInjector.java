package pl.galsadex.watch.service.feature.sync;

import pl.galsadex.watch.data.callregistry.CallRegistryRepository;
import pl.galsadex.watch.data.calls.CallRepository;

/**
 * Setters assign fields directly without checks. callRegistryDateRepository receives a
 * CallRegistryRepository.
 */
public final class CallsSyncManagerInjector {
    public static void injectCallRegistryDateRepository(CallsSyncManager aTarget,
            CallRegistryRepository t) {
        aTarget.callRegistryDateRepository = t;
    }

    public static void injectCallRepository(CallsSyncManager aTarget, CallRepository t) {
        aTarget.callRepository = t;
    }
}
