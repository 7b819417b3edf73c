package pl.galsadex.watch.presentation.activity.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pl.galsadex.watch.domain.model.conversationnavigation.ConversationNavigationState

/**
 * Conversation Navigation View Model
 *
 * This ViewModel holds and updates conversation navigation data.
 */
class ConversationNavigationViewModel : ViewModel() {

    /**
     * Navigation Channel (LiveData Alternative)
     */
    val navigationChannel: MutableSharedFlow<ConversationNavigationState> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Change Navigation
     *
     * @param state - navigation to set
     */
    fun changeNavigation(state: ConversationNavigationState) {
        timber.log.Timber.d("[CONVERSATION_NAVIGATION_STATE] Change navigation: $state")
        // Emitting from viewModelScope ties the emit to this ViewModel, so it is cancelled when
        // the ViewModel is cleared. With replay 1 and DROP_OLDEST the emit never suspends, and a
        // new collector gets the latest state right away.
        viewModelScope.launch {
            navigationChannel.emit(state)
        }
    }
}
