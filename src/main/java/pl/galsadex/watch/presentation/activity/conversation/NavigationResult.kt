package pl.galsadex.watch.presentation.activity.conversation

/**
 * Navigation Result
 */
sealed class NavigationResult {
    /**
     * Idle
     */
    object Idle : NavigationResult()

    /**
     * Loading
     */
    object Loading : NavigationResult()

    /**
     * Completed
     */
    object Completed : NavigationResult()

    /**
     * Error
     */
    data class Error(val message: String) : NavigationResult()


}
