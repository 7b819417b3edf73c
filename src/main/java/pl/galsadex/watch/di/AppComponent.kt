package pl.galsadex.watch.di

import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsViewModel
import pl.galsadex.watch.broadcasts.PhoneCallUiStateReceiver
import pl.galsadex.watch.authentication.view.LoginViewModel
import pl.galsadex.watch.blacklist.BlackListChecker
import pl.galsadex.watch.blacklist.ui.BlackListViewModel
import pl.galsadex.watch.calllog2.CallLogReader
import pl.galsadex.watch.callnotes.NoteCacheMerger
import pl.galsadex.watch.calls.CallCounter
import pl.galsadex.watch.calls.report.CallListReporter
import pl.galsadex.watch.calls.sync2.CallRegistryCacheManager
import pl.galsadex.watch.calls.sync2.CoworkerBlocklist
import pl.galsadex.watch.contacts.ContactUploader
import pl.galsadex.watch.contacts.ui.ContactViewModel
import pl.galsadex.watch.conversation.ConversationContactSync
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.conversations.ConversationsViewModel
import pl.galsadex.watch.data.calls.CallRepositoryImpl
import pl.galsadex.watch.deviceid.DeviceIdProvider
import pl.galsadex.watch.dictionaries.DictionariesUpdater
import pl.galsadex.watch.appupdate.AppUpdater
import pl.galsadex.watch.presentation.activity.applicationupdate.ApplicationUpdateViewModel
import pl.galsadex.watch.enrichment.CallEntityEnricher
import pl.galsadex.watch.injection.database.MockFieldsViewModel
import pl.galsadex.watch.localconfig.LocalConfigInitializer
import pl.galsadex.watch.multiphone.MultiPhoneChecker
import pl.galsadex.watch.notification.NotificationCanceller
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationViewModel
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.presentation.activity.floatingcalldetails.FloatingCallDetailsViewModel
import pl.galsadex.watch.presentation.activity.intro.TutorialViewModel
import pl.galsadex.watch.presentation.activity.navigation.ApiContactViewModel
import pl.galsadex.watch.presentation.activity.navigation.LocationDatabaseViewModel
import pl.galsadex.watch.presentation.activity.navigation.NavigationViewModel
import pl.galsadex.watch.presentation.activity.navigation.ReminderViewModel
import pl.galsadex.watch.presentation.activity.reminders.RemindersViewModel
import pl.galsadex.watch.presentation.fragment.conversation.content.ConversationContentViewModel
import pl.galsadex.watch.presentation.fragment.drawer.SettingsViewModel
import pl.galsadex.watch.remoteconfig2.RemoteConfigInitializer
import pl.galsadex.watch.report.ReportSender
import pl.galsadex.watch.service.GalsadexForegroundService
import pl.galsadex.watch.service.feature.location.LocationUploader
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.tooltip.ToolTipPreferences
import pl.galsadex.watch.usecase.exportcalls.CallLogExporter
import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase
import pl.galsadex.watch.usecase.sendreport.SendNotesUseCase
import pl.galsadex.watch.utils.navigation.NavigationDrawerBuilder
import pl.galsadex.watch.core.storage.callignore.CallIgnoreStore
import pl.galsadex.watch.core.storage.notecache.NoteCacheStore
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteViewModel

/**
 * The application's object graph (built in GalsadexApplication.onCreate): one members-injection
 * method per class that calls component.inject(this).
 */
interface AppComponent {
    fun inject(repository: LocalConfigRepository)
    fun inject(repository: RemoteConfigRepository)
    fun inject(initializer: LocalConfigInitializer)
    fun inject(initializer: RemoteConfigInitializer)
    fun inject(viewModel: TutorialViewModel)
    fun inject(viewModel: ContactChooserViewModel)
    fun inject(viewModel: RemindersViewModel)
    fun inject(viewModel: ReminderViewModel)
    fun inject(viewModel: ApiContactViewModel)
    fun inject(viewModel: NavigationViewModel)
    fun inject(viewModel: FloatingCallDetailsViewModel)
    fun inject(viewModel: ConversationViewModel)
    fun inject(viewModel: ConversationActionsViewModel)
    fun inject(viewModel: SettingsViewModel)
    fun inject(viewModel: ConversationContentViewModel)
    fun inject(viewModel: ConversationsViewModel)
    fun inject(viewModel: ContactViewModel)
    fun inject(viewModel: LoginViewModel)
    fun inject(viewModel: BlackListViewModel)
    fun inject(viewModel: MockFieldsViewModel)
    fun inject(manager: ConversationPurposeManager)
    fun inject(reporter: CallListReporter)
    fun inject(manager: CallRegistryCacheManager)
    fun inject(blocklist: CoworkerBlocklist)
    fun inject(provider: DeviceIdProvider)
    fun inject(notifier: MessageNotifier)
    fun inject(updater: DictionariesUpdater)
    fun inject(appUpdater: AppUpdater)
    fun inject(viewModel: ApplicationUpdateViewModel)
    fun inject(exporter: CallLogExporter)
    fun inject(useCase: SendNotesUseCase)
    fun inject(useCase: SendNoteUseCase)
    fun inject(sync: ConversationContactSync)
    fun inject(checker: MultiPhoneChecker)
    fun inject(preferences: ToolTipPreferences)
    fun inject(builder: NavigationDrawerBuilder)
    fun inject(checker: BlackListChecker)
    fun inject(merger: NoteCacheMerger)
    fun inject(enricher: CallEntityEnricher)
    fun inject(repository: CallRepositoryImpl)
    fun inject(activity: BaseThemedActivity)
    fun inject(viewModel: ConfigurationViewModel)
    fun inject(reader: CallLogReader)
    fun inject(uploader: LocationUploader)
    fun inject(counter: CallCounter)
    fun inject(canceller: NotificationCanceller)
    fun inject(sender: ReportSender)
    fun inject(service: GalsadexForegroundService)
    fun inject(viewModel: LocationDatabaseViewModel)
    fun inject(uploader: ContactUploader)
    fun inject(viewModel: CallNoteViewModel)
    fun inject(store: CallIgnoreStore)
    fun inject(store: NoteCacheStore)
    fun inject(viewModel: CallDetailsViewModel)
    fun inject(receiver: PhoneCallUiStateReceiver)
}
