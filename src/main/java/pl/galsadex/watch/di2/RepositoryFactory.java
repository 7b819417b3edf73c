package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.calls.sync2.RegistryDateSource;
import pl.galsadex.watch.enrichment.ConversationEnricher;
import pl.galsadex.watch.data.blacklist.BlackListRepository;
import pl.galsadex.watch.data.conversation.ConversationRepository;
import pl.galsadex.watch.calllog.CallLogDataSource;

/**
 * Assembles a ConversationRepository from nine dependencies; each get() pulls every one of them
 * anew from its provider and builds a new repository through the module.
 */
public final class RepositoryFactory implements Provider<ConversationRepository> {
    private final AppModule module;
    private final Provider<CallLogDataSource> contextProvider;
    private final Provider<ConversationEnricher> apiProvider;
    private final Provider<BlackListRepository> sessionProvider;
    private final Provider<RegistryDateSource> preferencesProvider;
    private final Provider<LocalConfigRepository> tokenProvider;
    private final Provider<ConversationSynchronizationDao> userDaoProvider;
    private final Provider<ReminderDao> pageDaoProvider;
    private final Provider<SimCardCallDao> alertDaoProvider;
    private final Provider<WhatsAppConversationDao> deviceDaoProvider;

    /**
     * Parameter order is positional and differs from the field order: the second provider is
     * RegistryDateSource, the third ConversationEnricher. create, get and this constructor must
     * keep the same order.
     */
    public RepositoryFactory(AppModule module2, Provider<CallLogDataSource> provider, Provider<RegistryDateSource> provider2, Provider<ConversationEnricher> provider3, Provider<BlackListRepository> provider4, Provider<LocalConfigRepository> provider5, Provider<ConversationSynchronizationDao> provider6, Provider<ReminderDao> pageDaoProvider2, Provider<SimCardCallDao> alertDaoProvider2, Provider<WhatsAppConversationDao> deviceDaoProvider2) {
        this.module = module2;
        this.contextProvider = provider;
        this.preferencesProvider = provider2;
        this.apiProvider = provider3;
        this.sessionProvider = provider4;
        this.tokenProvider = provider5;
        this.userDaoProvider = provider6;
        this.pageDaoProvider = pageDaoProvider2;
        this.alertDaoProvider = alertDaoProvider2;
        this.deviceDaoProvider = deviceDaoProvider2;
    }

    public static RepositoryFactory create(AppModule module2, Provider<CallLogDataSource> provider, Provider<RegistryDateSource> provider2, Provider<ConversationEnricher> apiProvider, Provider<BlackListRepository> sessionProvider, Provider<LocalConfigRepository> tokenProvider, Provider<ConversationSynchronizationDao> userDaoProvider, Provider<ReminderDao> pageDaoProvider, Provider<SimCardCallDao> alertDaoProvider, Provider<WhatsAppConversationDao> deviceDaoProvider) {
        return new RepositoryFactory(module2, provider, provider2, apiProvider, sessionProvider, tokenProvider, userDaoProvider, pageDaoProvider, alertDaoProvider, deviceDaoProvider);
    }

    /**
     * Arguments are evaluated left to right, so the providers are queried in exactly this order;
     * if one throws, the later ones are never asked.
     */
    public static ConversationRepository get(AppModule module2, Provider<CallLogDataSource> provider, Provider<RegistryDateSource> provider2, Provider<ConversationEnricher> apiProvider, Provider<BlackListRepository> sessionProvider, Provider<LocalConfigRepository> tokenProvider, Provider<ConversationSynchronizationDao> userDaoProvider, Provider<ReminderDao> pageDaoProvider, Provider<SimCardCallDao> alertDaoProvider, Provider<WhatsAppConversationDao> deviceDaoProvider) {
        return provideRepository(module2, provider.get(), provider2.get(), apiProvider.get(), sessionProvider.get(), tokenProvider.get(), userDaoProvider.get(), pageDaoProvider.get(), alertDaoProvider.get(), deviceDaoProvider.get());
    }

    /**
     * The module receives the values in this order; a null result throws NullPointerException with
     * the message below.
     */
    public static ConversationRepository provideRepository(AppModule instance, CallLogDataSource contextCache, RegistryDateSource preferences, ConversationEnricher api, BlackListRepository session, LocalConfigRepository token, ConversationSynchronizationDao userDao, ReminderDao pageDao, SimCardCallDao alertDao, WhatsAppConversationDao deviceDao) {
        return Preconditions.checkNotNull(instance.provideConversationRepository(contextCache, preferences, api, session, token, userDao, pageDao, alertDao, deviceDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationRepository get() {
        // Passes preferencesProvider second and apiProvider third to match the static get
        // signature.
        return get(this.module, this.contextProvider, this.preferencesProvider, this.apiProvider, this.sessionProvider, this.tokenProvider, this.userDaoProvider, this.pageDaoProvider, this.alertDaoProvider, this.deviceDaoProvider);
    }
}
