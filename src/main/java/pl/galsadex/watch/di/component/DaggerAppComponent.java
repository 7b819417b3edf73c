package pl.galsadex.watch.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsInjector;
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsViewModel;
import pl.galsadex.watch.broadcasts.PhoneCallUiStateReceiver;
import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.authentication.view.DetailInjector;
import pl.galsadex.watch.authentication.view.LoginViewModel;
import pl.galsadex.watch.blacklist.BlackListChecker;
import pl.galsadex.watch.blacklist.ui.BlackListViewModel;
import pl.galsadex.watch.blacklist.ui.SettingsInjector;
import pl.galsadex.watch.calllog.CallLogDataSource;
import pl.galsadex.watch.calllog2.CallLogReader;
import pl.galsadex.watch.callnotes.NoteCacheMerger;
import pl.galsadex.watch.calls.CallCounter;
import pl.galsadex.watch.calls.report.CallListReporter;
import pl.galsadex.watch.calls.sync2.CallRegistryCacheManager;
import pl.galsadex.watch.calls.sync2.ConversationMapper;
import pl.galsadex.watch.calls.sync2.ConversationUploader;
import pl.galsadex.watch.calls.sync2.CoworkerBlocklist;
import pl.galsadex.watch.calls.sync2.RegistryDateSource;
import pl.galsadex.watch.calls.sync2.StoredRegistryDateSource;
import pl.galsadex.watch.contacts.ContactUploader;
import pl.galsadex.watch.contacts.ui.CacheInjector;
import pl.galsadex.watch.contacts.ui.ContactViewModel;
import pl.galsadex.watch.conversation.ConversationCacheRepository;
import pl.galsadex.watch.conversation.ConversationContactSync;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.conversations.ConversationsViewModel;
import pl.galsadex.watch.conversations.SyncInjector;
import pl.galsadex.watch.data.blacklist.BlackListRepository;
import pl.galsadex.watch.data.blacklist.BlackListRepositoryImpl;
import pl.galsadex.watch.data.callregistry.CallRegistryRepository;
import pl.galsadex.watch.data.calls.CallRepository;
import pl.galsadex.watch.data.calls.CallRepositoryImpl;
import pl.galsadex.watch.data.conversation.ConversationRepository;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.ApiContactDao;
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;
import pl.galsadex.watch.data.local.database.dao.CallDao;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao;
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao;
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao;
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao;
import pl.galsadex.watch.data.local.database.dao.NoteDao;
import pl.galsadex.watch.data.local.database.dao.NumberDao;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao;
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao;
import pl.galsadex.watch.data.local.database.dao.SimCardDao;
import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.data.local.database.dao.UserLocationDao;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;
import pl.galsadex.watch.deviceid.DeviceIdProvider;
import pl.galsadex.watch.di.AppComponent;
import pl.galsadex.watch.di2.AlertDaoFactory;
import pl.galsadex.watch.di2.AlertDaoProviderFactory;
import pl.galsadex.watch.di2.ApiConfigFactory;
import pl.galsadex.watch.di2.ApiServiceFactory2;
import pl.galsadex.watch.di2.ApiServiceFactory;
import pl.galsadex.watch.di2.AppContextModule;
import pl.galsadex.watch.di2.AppModule;
import pl.galsadex.watch.di2.ContextCacheFactory;
import pl.galsadex.watch.di2.ContextFactory;
import pl.galsadex.watch.di2.ConversationQueueUseCaseFactory;
import pl.galsadex.watch.di2.DaoFactory;
import pl.galsadex.watch.di2.DataSourceFactory;
import pl.galsadex.watch.di2.DatabaseFactory;
import pl.galsadex.watch.di2.DatabaseModule;
import pl.galsadex.watch.di2.DeviceDaoFactory;
import pl.galsadex.watch.di2.DeviceProviderFactory;
import pl.galsadex.watch.di2.DomainModule;
import pl.galsadex.watch.di2.GsonFactory;
import pl.galsadex.watch.di2.LocalDataSourceFactory;
import pl.galsadex.watch.di2.MainDaoFactory;
import pl.galsadex.watch.di2.NetworkModule;
import pl.galsadex.watch.di2.PageDaoFactory;
import pl.galsadex.watch.di2.PageDaoProviderFactory;
import pl.galsadex.watch.di2.PreferencesFactory;
import pl.galsadex.watch.di2.PreferencesModule;
import pl.galsadex.watch.di2.PreferencesStoreFactory;
import pl.galsadex.watch.di2.ReminderDaoUseCaseFactory;
import pl.galsadex.watch.di2.ReminderLocalDaoFactory;
import pl.galsadex.watch.di2.RepositoryFactory;
import pl.galsadex.watch.di2.RetrofitClientFactory;
import pl.galsadex.watch.di2.SecondaryDaoFactory;
import pl.galsadex.watch.di2.SecureStoreFactory;
import pl.galsadex.watch.di2.SessionDaoFactory;
import pl.galsadex.watch.di2.SessionFactory;
import pl.galsadex.watch.di2.SessionRepositoryFactory;
import pl.galsadex.watch.di2.SettingsRepositoryFactory;
import pl.galsadex.watch.di2.SharedPreferencesFactory;
import pl.galsadex.watch.di2.TaskQueryFactory;
import pl.galsadex.watch.di2.TokenStoreFactory;
import pl.galsadex.watch.di2.UseCaseFactory;
import pl.galsadex.watch.di2.UserDaoFactory;
import pl.galsadex.watch.di2.UserDaoProviderFactory;
import pl.galsadex.watch.dictionaries.DictionariesUpdater;
import pl.galsadex.watch.appupdate.AppUpdater;
import pl.galsadex.watch.presentation.activity.applicationupdate.ApplicationUpdateInjector;
import pl.galsadex.watch.presentation.activity.applicationupdate.ApplicationUpdateViewModel;
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue;
import pl.galsadex.watch.enrichment.CallEntityEnricher;
import pl.galsadex.watch.enrichment.ContactConversationEnricher;
import pl.galsadex.watch.enrichment.ConversationEnricher;
import pl.galsadex.watch.injection.database.DatabaseInjector;
import pl.galsadex.watch.injection.database.MockFieldsViewModel;
import pl.galsadex.watch.localconfig.LocalConfigInitializer;
import pl.galsadex.watch.multiphone.MultiPhoneChecker;
import pl.galsadex.watch.notification.NotificationCanceller;
import pl.galsadex.watch.notification2.MessageNotifier;
import pl.galsadex.watch.number.NumberRepository;
import pl.galsadex.watch.number.NumberRepositoryImpl;
import pl.galsadex.watch.presentation.activity.ActivityInjector;
import pl.galsadex.watch.presentation.activity.BaseThemedActivity;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationInjector;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationViewModel;
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserInjector;
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserViewModel;
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel;
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel;
import pl.galsadex.watch.presentation.activity.conversation.DialerInjector;
import pl.galsadex.watch.presentation.activity.conversation.DialerPanelInjector;
import pl.galsadex.watch.presentation.activity.floatingcalldetails.FloatingCallDetailsInjector;
import pl.galsadex.watch.presentation.activity.floatingcalldetails.FloatingCallDetailsViewModel;
import pl.galsadex.watch.presentation.activity.intro.IntroInjector;
import pl.galsadex.watch.presentation.activity.intro.TutorialViewModel;
import pl.galsadex.watch.presentation.activity.navigation.ApiContactViewModel;
import pl.galsadex.watch.presentation.activity.navigation.LocationDatabaseViewModel;
import pl.galsadex.watch.presentation.activity.navigation.NavigationInjector;
import pl.galsadex.watch.presentation.activity.navigation.NavigationStateInjector;
import pl.galsadex.watch.presentation.activity.navigation.NavigationViewModel;
import pl.galsadex.watch.presentation.activity.navigation.NavigationViewModelInjector;
import pl.galsadex.watch.presentation.activity.navigation.ReminderViewModel;
import pl.galsadex.watch.presentation.activity.reminders.ReminderInjector;
import pl.galsadex.watch.presentation.activity.reminders.RemindersViewModel;
import pl.galsadex.watch.presentation.fragment.conversation.content.ConversationContentInjector;
import pl.galsadex.watch.presentation.fragment.conversation.content.ConversationContentViewModel;
import pl.galsadex.watch.presentation.fragment.drawer.SettingsViewModel;
import pl.galsadex.watch.core.storage.callignore.CallIgnoreStore;
import pl.galsadex.watch.core.storage.notecache.NoteCacheStore;
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteInjector;
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteViewModel;
import pl.galsadex.watch.remoteconfig.RemoteConfigSaver;
import pl.galsadex.watch.remoteconfig2.RemoteConfigInitializer;
import pl.galsadex.watch.report.ReportSender;
import pl.galsadex.watch.service.GalsadexForegroundService;
import pl.galsadex.watch.service.feature.location.LocationUploader;
import pl.galsadex.watch.service.feature.location.LocationUploaderInjector;
import pl.galsadex.watch.service.feature.settings.local.LocalConfigRepositoryInjector;
import pl.galsadex.watch.service.feature.settings.remote.RemoteConfigRepositoryInjector;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.synchronization.ConversationSynchronizer;
import pl.galsadex.watch.tooltip.ToolTipPreferences;
import pl.galsadex.watch.usecase.exportcalls.CallLogExporter;
import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase;
import pl.galsadex.watch.usecase.sendreport.SendNotesUseCase;
import pl.galsadex.watch.user.UserRepository;
import pl.galsadex.watch.utils.navigation.NavigationDrawerBuilder;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * The component Dagger would generate for AppComponent, written out: one Provider per binding,
 * built from the di2 factories in initialize(), and one inject method per target that hands the
 * providers' values to the target's *Injector (or its fields). Nothing is created in build():
 * several provided classes inject themselves in init, so every provider stays lazy.
 * DoubleCheck keeps one instance for the component's life (the database, the HTTP client, the
 * preferences and the repositories).
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  private Provider<GalsadexDatabase> databaseProvider;

  private Provider<CallDao> callDaoProvider;

  private Provider<BlockedPhoneDao> blockedPhoneDaoProvider;

  private Provider<ConversationCacheDao> conversationCacheDaoProvider;

  private Provider<CallRegistryCacheDao> callRegistryCacheDaoProvider;

  private Provider<WhatsAppConversationDao> whatsAppConversationDaoProvider;

  private Provider<ApiContactDao> apiContactDaoProvider;

  private Provider<CallRegistryDao> callRegistryDaoProvider;

  private Provider<ConversationPurposeDao> conversationPurposeDaoProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<LocalConfigDao> localConfigDaoProvider;

  private Provider<ConversationSynchronizationDao> conversationSynchronizationDaoProvider;

  private Provider<NoteDao> noteDaoProvider;

  private Provider<NumberDao> numberDaoProvider;

  private Provider<ReminderDao> reminderDaoProvider;

  private Provider<SimCardCallDao> simCardCallDaoProvider;

  private Provider<SimCardDao> simCardDaoProvider;

  private Provider<RemoteConfigDao> remoteConfigDaoProvider;

  private Provider<UserLocationDao> userLocationDaoProvider;

  private Provider<LocalConfigRepository> localConfigRepositoryProvider;

  private Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<CallRepository> callRepositoryProvider;

  private Provider<CallRepositoryImpl> callRepositoryImplProvider;

  private Provider<ConversationMapper> conversationMapperProvider;

  private Provider<CallRegistryRepository> callRegistryRepositoryProvider;

  private Provider<RegistryDateSource> registryDateSourceProvider;

  private Provider<ConversationPurposeManager> conversationPurposeManagerProvider;

  private Provider<NumberRepositoryImpl> numberRepositoryImplProvider;

  private Provider<NumberRepository> numberRepositoryProvider;

  private Provider<ConversationEnricher> conversationEnricherProvider;

  private Provider<BlackListRepository> blackListRepositoryProvider;

  private Provider<CallLogDataSource> callLogDataSourceProvider;

  private Provider<ConversationRepository> conversationRepositoryProvider;

  private Provider<ConversationContactSync> conversationContactSyncProvider;

  private Provider<ConversationCacheRepository> conversationCacheRepositoryProvider;

  private Provider<CallLogReader> callLogReaderProvider;

  private Provider<ConversationQueue> conversationQueueProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SendNoteUseCase> sendNoteUseCaseProvider;

  private Provider<MessageNotifier> messageNotifierProvider;

  private Provider<BlackListChecker> blackListCheckerProvider;

  private Provider<RemoteConfigSaver> remoteConfigSaverProvider;

  private Provider<ConversationSynchronizer> conversationSynchronizerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.contextProvider = ContextFactory.create(builder.appContextModule);
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(builder.preferencesModule, contextProvider));
    this.sharedPrefsStoreProvider = DoubleCheck.provider(PreferencesStoreFactory.create(builder.preferencesModule, sharedPreferencesProvider));

    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.databaseModule));
    this.callDaoProvider = DaoFactory.create(builder.databaseModule, databaseProvider);
    this.blockedPhoneDaoProvider = AlertDaoFactory.create(builder.databaseModule, databaseProvider);
    this.conversationCacheDaoProvider = AlertDaoProviderFactory.create(builder.databaseModule, databaseProvider);
    this.callRegistryCacheDaoProvider = DeviceDaoFactory.create(builder.databaseModule, databaseProvider);
    this.whatsAppConversationDaoProvider = MainDaoFactory.create(builder.databaseModule, databaseProvider);
    this.apiContactDaoProvider = PageDaoFactory.create(builder.databaseModule, databaseProvider);
    this.callRegistryDaoProvider = PageDaoProviderFactory.create(builder.databaseModule, databaseProvider);
    this.conversationPurposeDaoProvider = SessionDaoFactory.create(builder.databaseModule, databaseProvider);
    this.userDaoProvider = SecondaryDaoFactory.create(builder.databaseModule, databaseProvider);
    this.localConfigDaoProvider = UserDaoFactory.create(builder.databaseModule, databaseProvider);
    this.conversationSynchronizationDaoProvider = UserDaoProviderFactory.create(builder.databaseModule, databaseProvider);
    // DAOs without a module method come straight from the database.
    this.noteDaoProvider = () -> databaseProvider.get().noteDao();
    this.numberDaoProvider = () -> databaseProvider.get().numberDao();
    this.reminderDaoProvider = () -> databaseProvider.get().reminderDao();
    this.simCardCallDaoProvider = () -> databaseProvider.get().simCardCallDao();
    this.simCardDaoProvider = () -> databaseProvider.get().simCardDao();
    this.remoteConfigDaoProvider = () -> databaseProvider.get().remoteConfigDao();
    this.userLocationDaoProvider = () -> databaseProvider.get().userLocationDao();

    // Both configuration repositories inject themselves when constructed.
    this.localConfigRepositoryProvider = singleton(LocalConfigRepository::new);
    this.remoteConfigRepositoryProvider = singleton(RemoteConfigRepository::new);

    // Retrofit and ApiService are built anew for each target from the stored apiUrl, so a server
    // switch reaches every object created after it.
    this.apiServiceProvider = ApiServiceFactory2.create(builder.networkModule,
        ApiServiceFactory.create(builder.networkModule,
            DoubleCheck.provider(GsonFactory.create(builder.networkModule)),
            DoubleCheck.provider(RetrofitClientFactory.create(builder.networkModule, ApiConfigFactory.create(builder.networkModule), remoteConfigRepositoryProvider)),
            localConfigRepositoryProvider));

    this.callRepositoryProvider = DoubleCheck.provider(DataSourceFactory.create(builder.appModule, callDaoProvider, noteDaoProvider, callRegistryCacheDaoProvider));
    this.callRepositoryImplProvider = () -> (CallRepositoryImpl) callRepositoryProvider.get();
    this.conversationMapperProvider = DeviceProviderFactory.create(builder.appModule, sharedPrefsStoreProvider);
    this.callRegistryRepositoryProvider = DoubleCheck.provider(LocalDataSourceFactory.create(builder.appModule, callRegistryDaoProvider));
    this.registryDateSourceProvider = () -> new StoredRegistryDateSource(callRegistryRepositoryProvider.get());
    this.conversationPurposeManagerProvider = PreferencesFactory.create(builder.appModule);
    this.numberRepositoryImplProvider = singleton(() -> new NumberRepositoryImpl(numberDaoProvider.get()));
    this.numberRepositoryProvider = numberRepositoryImplProvider::get;
    this.conversationEnricherProvider = () -> new ContactConversationEnricher(numberRepositoryProvider.get(), contextProvider.get());
    this.blackListRepositoryProvider = DoubleCheck.provider(ReminderLocalDaoFactory.create(builder.domainModule, blockedPhoneDaoProvider));
    this.callLogDataSourceProvider = ContextCacheFactory.create(builder.appModule, contextProvider);
    this.conversationRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(builder.appModule, callLogDataSourceProvider, registryDateSourceProvider, conversationEnricherProvider, blackListRepositoryProvider, localConfigRepositoryProvider, conversationSynchronizationDaoProvider, reminderDaoProvider, simCardCallDaoProvider, whatsAppConversationDaoProvider));
    this.conversationContactSyncProvider = SecureStoreFactory.create(builder.appModule);
    this.conversationCacheRepositoryProvider = DoubleCheck.provider(SessionFactory.create(builder.appModule, conversationCacheDaoProvider));
    this.callLogReaderProvider = TokenStoreFactory.create(builder.appModule);
    this.conversationSynchronizerProvider = DoubleCheck.provider(SessionRepositoryFactory.create(builder.appModule, () -> new ConversationUploader(apiServiceProvider.get()), conversationSynchronizationDaoProvider));

    this.conversationQueueProvider = DoubleCheck.provider(ConversationQueueUseCaseFactory.create(builder.domainModule, conversationSynchronizationDaoProvider, conversationMapperProvider));
    this.userRepositoryProvider = DoubleCheck.provider(ReminderDaoUseCaseFactory.create(builder.domainModule, userDaoProvider));
    this.sendNoteUseCaseProvider = SettingsRepositoryFactory.create(builder.domainModule);
    this.messageNotifierProvider = TaskQueryFactory.create(builder.domainModule);
    this.blackListCheckerProvider = UseCaseFactory.create(builder.domainModule);
    this.remoteConfigSaverProvider = () -> new RemoteConfigSaver(remoteConfigDaoProvider.get());
  }

  /**
   * A binding with no module method, built by the given lambda, one instance per component.
   */
  private static <T> Provider<T> singleton(Provider<T> factory) {
    return DoubleCheck.provider(factory);
  }

  @Override
  public void inject(LocalConfigRepository repository) {
    LocalConfigRepositoryInjector.injectLocalConfigDao(repository, localConfigDaoProvider.get());
    LocalConfigRepositoryInjector.injectSimCardDao(repository, simCardDaoProvider.get());
    LocalConfigRepositoryInjector.injectUserDao(repository, userDaoProvider.get());
  }

  @Override
  public void inject(RemoteConfigRepository repository) {
    RemoteConfigRepositoryInjector.injectRemoteConfigurationDao(repository, remoteConfigDaoProvider.get());
  }

  @Override
  public void inject(LocalConfigInitializer initializer) {
    initializer.localConfigDao = localConfigDaoProvider.get();
  }

  @Override
  public void inject(RemoteConfigInitializer initializer) {
    initializer.remoteConfigurationDao = remoteConfigDaoProvider.get();
  }

  @Override
  public void inject(TutorialViewModel viewModel) {
    IntroInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
  }

  @Override
  public void inject(ContactChooserViewModel viewModel) {
    ContactChooserInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
  }

  @Override
  public void inject(RemindersViewModel viewModel) {
    ReminderInjector.injectRemindersDao(viewModel, reminderDaoProvider.get());
  }

  @Override
  public void inject(ReminderViewModel viewModel) {
    NavigationStateInjector.injectNumbersRepositoryImpl(viewModel, numberRepositoryImplProvider.get());
    NavigationStateInjector.injectRemindersDao(viewModel, reminderDaoProvider.get());
  }

  @Override
  public void inject(ApiContactViewModel viewModel) {
    NavigationInjector.injectApiContactDao(viewModel, apiContactDaoProvider.get());
  }

  @Override
  public void inject(NavigationViewModel viewModel) {
    NavigationViewModelInjector.injectCallRepository(viewModel, callRepositoryProvider.get());
    NavigationViewModelInjector.injectLocalConfigurationRepository(viewModel, localConfigRepositoryProvider.get());
    NavigationViewModelInjector.injectNumbersRepository(viewModel, numberRepositoryProvider.get());
    NavigationViewModelInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
    NavigationViewModelInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    NavigationViewModelInjector.injectUserRepository(viewModel, userRepositoryProvider.get());
  }

  @Override
  public void inject(FloatingCallDetailsViewModel viewModel) {
    FloatingCallDetailsInjector.injectBlackListRepository(viewModel, blackListRepositoryProvider.get());
    FloatingCallDetailsInjector.injectCallRepository(viewModel, callRepositoryImplProvider.get());
    FloatingCallDetailsInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
    FloatingCallDetailsInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
  }

  @Override
  public void inject(ConversationViewModel viewModel) {
    DialerInjector.injectAddNoteToConversationUseCase(viewModel, sendNoteUseCaseProvider.get());
    DialerInjector.injectCallLogReader(viewModel, callLogReaderProvider.get());
    DialerInjector.injectConversationCacheRepository(viewModel, conversationCacheRepositoryProvider.get());
    DialerInjector.injectConversationPurposeManager(viewModel, conversationPurposeManagerProvider.get());
    DialerInjector.injectConversationQueue(viewModel, conversationQueueProvider.get());
    DialerInjector.injectConversationContactSync(viewModel, conversationContactSyncProvider.get());
    DialerInjector.injectLocalConfigurationRepository(viewModel, localConfigRepositoryProvider.get());
    DialerInjector.injectNumberDetailsDao(viewModel, numberDaoProvider.get());
    DialerInjector.injectRemindersDao(viewModel, reminderDaoProvider.get());
    DialerInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    DialerInjector.injectUserRepository(viewModel, userRepositoryProvider.get());
  }

  @Override
  public void inject(ConversationActionsViewModel viewModel) {
    DialerPanelInjector.injectBlackListRepository(viewModel, blackListRepositoryProvider.get());
    DialerPanelInjector.injectConversationSynchronizationDataDao(viewModel, conversationSynchronizationDaoProvider.get());
  }

  @Override
  public void inject(SettingsViewModel viewModel) {
    viewModel.preferencesManager = sharedPrefsStoreProvider.get();
    viewModel.localConfigurationRepository = localConfigRepositoryProvider.get();
  }

  @Override
  public void inject(ConversationContentViewModel viewModel) {
    ConversationContentInjector.injectConversationPurposeRepository(viewModel, conversationPurposeManagerProvider.get());
    ConversationContentInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    ConversationContentInjector.injectRemoteRepository(viewModel, apiServiceProvider.get());
  }

  @Override
  public void inject(ConversationsViewModel viewModel) {
    SyncInjector.injectCallDao(viewModel, callDaoProvider.get());
    SyncInjector.injectCallRegistryDateRepository(viewModel, callRegistryRepositoryProvider.get());
    SyncInjector.injectConversationQueue(viewModel, conversationQueueProvider.get());
    SyncInjector.injectConversationSynchronizationDataDao(viewModel, conversationSynchronizationDaoProvider.get());
    SyncInjector.injectConversationsRepository(viewModel, conversationRepositoryProvider.get());
    SyncInjector.injectCallRegistryDate(viewModel, registryDateSourceProvider.get());
    SyncInjector.injectLocalConfigurationRepository(viewModel, localConfigRepositoryProvider.get());
    SyncInjector.injectReminderDao(viewModel, reminderDaoProvider.get());
    SyncInjector.injectShowMessageUseCase(viewModel, messageNotifierProvider.get());
    SyncInjector.injectSimCallDataDao(viewModel, simCardCallDaoProvider.get());
    SyncInjector.injectWhatsAppConversationDao(viewModel, whatsAppConversationDaoProvider.get());
  }

  @Override
  public void inject(ContactViewModel viewModel) {
    CacheInjector.injectApiContactDao(viewModel, apiContactDaoProvider.get());
  }

  @Override
  public void inject(LoginViewModel viewModel) {
    DetailInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
    DetailInjector.injectRemoteRepository(viewModel, apiServiceProvider.get());
    DetailInjector.injectUserRepository(viewModel, userRepositoryProvider.get());
  }

  @Override
  public void inject(BlackListViewModel viewModel) {
    SettingsInjector.injectBlackListDao(viewModel, blockedPhoneDaoProvider.get());
    SettingsInjector.injectBlackListRepository(viewModel, blackListRepositoryProvider.get());
    SettingsInjector.injectRemoteRepository(viewModel, apiServiceProvider.get());
  }

  @Override
  public void inject(MockFieldsViewModel viewModel) {
    DatabaseInjector.injectDatabase(viewModel, databaseProvider.get());
  }

  @Override
  public void inject(ConversationPurposeManager manager) {
    manager.conversationPurposeDao = conversationPurposeDaoProvider.get();
  }

  @Override
  public void inject(CallListReporter reporter) {
    reporter.context = contextProvider.get();
    reporter.callRepository = callRepositoryProvider.get();
  }

  @Override
  public void inject(CallRegistryCacheManager manager) {
    manager.callRegistryCacheDao = callRegistryCacheDaoProvider.get();
  }

  @Override
  public void inject(CoworkerBlocklist blocklist) {
    blocklist.callRegistryCacheDao = callRegistryCacheDaoProvider.get();
    blocklist.blackListDao = blockedPhoneDaoProvider.get();
  }

  @Override
  public void inject(DeviceIdProvider provider) {
    provider.context = contextProvider.get();
    provider.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(MessageNotifier notifier) {
    notifier.context = contextProvider.get();
  }

  @Override
  public void inject(DictionariesUpdater updater) {
    updater.localConfigurationRepository = localConfigRepositoryProvider.get();
    updater.remoteConfigurationRepository = remoteConfigRepositoryProvider.get();
    updater.remoteRepository = apiServiceProvider.get();
  }

  @Override
  public void inject(AppUpdater appUpdater) {
    appUpdater.context = contextProvider.get();
    appUpdater.localConfigurationRepository = localConfigRepositoryProvider.get();
    appUpdater.remoteRepository = apiServiceProvider.get();
    appUpdater.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(ApplicationUpdateViewModel viewModel) {
    ApplicationUpdateInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
  }

  @Override
  public void inject(CallLogExporter exporter) {
    exporter.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(SendNotesUseCase useCase) {
    useCase.remoteRepository = apiServiceProvider.get();
  }

  @Override
  public void inject(SendNoteUseCase useCase) {
    useCase.remoteRepository = apiServiceProvider.get();
  }

  @Override
  public void inject(ConversationContactSync sync) {
    sync.remoteRepository = apiServiceProvider.get();
    sync.numberDetailsDao = numberDaoProvider.get();
    sync.localConfigurationRepository = localConfigRepositoryProvider.get();
    sync.saveRemoteConfigUseCase = remoteConfigSaverProvider.get();
    sync.cacheRepository = conversationCacheRepositoryProvider.get();
    sync.fillDataUseCase = conversationEnricherProvider.get();
  }

  @Override
  public void inject(MultiPhoneChecker checker) {
    checker.remoteRepository = apiServiceProvider.get();
    checker.numberDetailsDao = numberDaoProvider.get();
    checker.saveRemoteConfigUseCase = remoteConfigSaverProvider.get();
    checker.localConfigurationRepository = localConfigRepositoryProvider.get();
  }

  @Override
  public void inject(ToolTipPreferences preferences) {
    preferences.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(BlackListChecker checker) {
    checker.blackListRepository = blackListRepositoryProvider.get();
  }

  @Override
  public void inject(NavigationDrawerBuilder builder) {
    builder.localConfigurationRepository = localConfigRepositoryProvider.get();
  }

  @Override
  public void inject(NoteCacheMerger merger) {
    merger.callRepository = callRepositoryProvider.get();
  }

  @Override
  public void inject(CallEntityEnricher enricher) {
    enricher.numbersRepository = numberRepositoryProvider.get();
    enricher.context = contextProvider.get();
  }

  /**
   * CallRepositoryImpl has no injected members.
   */
  @Override
  public void inject(CallRepositoryImpl repository) {
  }

  @Override
  public void inject(BaseThemedActivity activity) {
    ActivityInjector.injectPreferencesManager(activity, sharedPrefsStoreProvider.get());
  }

  @Override
  public void inject(ConfigurationViewModel viewModel) {
    ConfigurationInjector.injectBlackListRepository(viewModel, (BlackListRepositoryImpl) blackListRepositoryProvider.get());
    ConfigurationInjector.injectCallRegistryDateRepository(viewModel, callRegistryRepositoryProvider.get());
    ConfigurationInjector.injectLocalConfigurationRepository(viewModel, localConfigRepositoryProvider.get());
    ConfigurationInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
    ConfigurationInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    ConfigurationInjector.injectRemoteRepository(viewModel, apiServiceProvider.get());
    ConfigurationInjector.injectUserRepository(viewModel, userRepositoryProvider.get());
  }

  @Override
  public void inject(CallLogReader reader) {
    reader.context = contextProvider.get();
  }

  @Override
  public void inject(LocationUploader uploader) {
    LocationUploaderInjector.injectDatabase(uploader, databaseProvider.get());
    uploader.apiService = apiServiceProvider.get();
  }

  @Override
  public void inject(CallCounter counter) {
    counter.callDao = callDaoProvider.get();
  }

  @Override
  public void inject(NotificationCanceller canceller) {
    canceller.context = contextProvider.get();
  }

  @Override
  public void inject(ReportSender sender) {
    sender.remoteRepository = apiServiceProvider.get();
  }

  @Override
  public void inject(GalsadexForegroundService service) {
    service.conversationSynchronizer = conversationSynchronizerProvider.get();
  }

  @Override
  public void inject(LocationDatabaseViewModel viewModel) {
    viewModel.locationDao = userLocationDaoProvider.get();
  }

  @Override
  public void inject(ContactUploader uploader) {
    uploader.remoteRepository = apiServiceProvider.get();
    uploader.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(CallNoteViewModel viewModel) {
    CallNoteInjector.injectCallRepository(viewModel, callRepositoryProvider.get());
    CallNoteInjector.injectConversationPurposeRepository(viewModel, conversationPurposeManagerProvider.get());
    CallNoteInjector.injectLocalRepository(viewModel, localConfigRepositoryProvider.get());
    CallNoteInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    CallNoteInjector.injectRemoteRepository(viewModel, apiServiceProvider.get());
  }

  @Override
  public void inject(CallIgnoreStore store) {
    store.preferencesManager = sharedPrefsStoreProvider.get();
  }

  @Override
  public void inject(NoteCacheStore store) {
    store.preferencesManager = sharedPrefsStoreProvider.get();
  }

  public static final class Builder {
    private PreferencesModule preferencesModule;

    private AppContextModule appContextModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private AppModule appModule;

    private DomainModule domainModule;

    private Builder() {
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    /**
     * The application passes the four modules that take arguments; AppModule and DomainModule
     * default to new instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(preferencesModule, PreferencesModule.class);
      Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      return new DaggerAppComponent(this);
    }
  }

  @Override
  public void inject(CallDetailsViewModel viewModel) {
    CallDetailsInjector.injectBlackListRepository(viewModel, blackListRepositoryProvider.get());
    CallDetailsInjector.injectCallRegistryCacheDao(viewModel, callRegistryCacheDaoProvider.get());
    CallDetailsInjector.injectCallRepository(viewModel, callRepositoryImplProvider.get());
    CallDetailsInjector.injectConversationPurposeRepository(viewModel, conversationPurposeManagerProvider.get());
    CallDetailsInjector.injectNumbersRepository(viewModel, numberRepositoryProvider.get());
    CallDetailsInjector.injectPreferencesManager(viewModel, sharedPrefsStoreProvider.get());
    CallDetailsInjector.injectRemoteConfigurationRepository(viewModel, remoteConfigRepositoryProvider.get());
    CallDetailsInjector.injectUserRepository(viewModel, userRepositoryProvider.get());
  }

  @Override
  public void inject(PhoneCallUiStateReceiver receiver) {
    receiver.preferencesManager = sharedPrefsStoreProvider.get();
    receiver.injectedContext = contextProvider.get();
    receiver.validateBlackListUseCase = blackListCheckerProvider.get();
    receiver.localConfigurationRepository = localConfigRepositoryProvider.get();
    receiver.synchronizationDataDao = conversationSynchronizationDaoProvider.get();
    receiver.callLogReader = callLogReaderProvider.get();
    receiver.simCardCallDataDao = simCardCallDaoProvider.get();
    receiver.whatsAppConversationDao = whatsAppConversationDaoProvider.get();
  }
}
