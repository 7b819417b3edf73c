package pl.galsadex.watch

/**
 * View ids read by the screens that look their views up through ViewIds rather than R.id
 * directly: each member is the R.id of the same name, declared in the screen's layout.
 */
object ViewIds {
    val acceptButton = R.id.acceptButton
    val additionalContentRecyclerView = R.id.additionalContentRecyclerView
    val assignedTo = R.id.assignedTo
    val assignedToContainer = R.id.assignedToContainer
    val back = R.id.back
    val backButton = R.id.backButton
    val calendar = R.id.calendar
    val call = R.id.call
    val closeButton = R.id.closeButton
    val companyName = R.id.companyName
    val companyNameContainer = R.id.companyNameContainer
    val contactList = R.id.contactList
    val contactsCount = R.id.contactsCount
    val contentContainer = R.id.contentContainer
    val contentRecyclerView = R.id.contentRecyclerView
    val darkThemeIcon = R.id.darkThemeIcon
    val dateCreated = R.id.dateCreated
    val dateCreatedContainer = R.id.dateCreatedContainer
    val declineButton = R.id.declineButton
    val doneButton = R.id.doneButton
    val email = R.id.email
    val exitButton = R.id.exitButton
    val fieldsList = R.id.fieldsList
    val grantButton = R.id.grantButton
    val languageImageView = R.id.languageImageView
    val languageSelector = R.id.languageSelector
    val lastUpdateTime = R.id.lastUpdateTime
    val lastUpdateTimeContainer = R.id.lastUpdateTimeContainer
    val lightThemeIcon = R.id.lightThemeIcon
    val loading = R.id.loading
    val loginButton = R.id.loginButton
    val name = R.id.name
    val nextButton = R.id.nextButton
    val nextScreenButton = R.id.nextScreenButton
    val phoneNumber = R.id.phoneNumber
    val policyPrivacy = R.id.policyPrivacy
    val progressBar = R.id.progressBar
    val recyclerView = R.id.recyclerView
    val s = R.id.s
    val screenStructureButton = R.id.screenStructureButton
    val search = R.id.search
    val sendButton = R.id.sendButton
    val themeSwitch = R.id.themeSwitch
    val themeSwitchContainer = R.id.themeSwitchContainer
    val toolbar = R.id.toolbar
    val tutorialPager = R.id.tutorialPager
}
