package pl.galsadex.watch.service.feature.calls;

import android.content.Context;

import pl.galsadex.watch.data.blacklist.BlackListRepository;
import pl.galsadex.watch.data.callregistry.CallRegistryRepository;
import pl.galsadex.watch.data.calls.CallRepository;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.calls.sync2.RegistryDateSource;

/**
 * Each setter writes one CallLogReader field with no check, so null is stored as is and the calls
 * may come in any order.
 */
public final class CallLogReaderInjector {
    public static void injectBlackListRepository(CallLogReader aTarget,
            BlackListRepository t) {
        aTarget.blackListRepository = t;
    }

    /**
     * Stores a CallRegistryRepository in the field callRegistryRepository; the setter name follows
     * the field, not the type.
     */
    public static void injectCallRegistryRepository(CallLogReader aTarget,
            CallRegistryRepository t) {
        aTarget.callRegistryRepository = t;
    }

    public static void injectCallRepository(CallLogReader aTarget, CallRepository t) {
        aTarget.callRepository = t;
    }

    public static void injectContext(CallLogReader aTarget, Context t) {
        aTarget.context = t;
    }

    public static void injectCallRegistryDate(CallLogReader aTarget, RegistryDateSource t) {
        aTarget.callRegistryDate = t;
    }

    public static void injectLocalConfigurationRepository(CallLogReader aTarget,
            LocalConfigRepository t) {
        aTarget.localConfigurationRepository = t;
    }
}
