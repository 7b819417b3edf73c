package pl.galsadex.watch.conversations

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import kotlin.math.roundToInt

/**
 * Attach all required swipe actions to RecycleView. Add event consumers.
 *
 * @property context Context, used to get resources.
 * @property adapter Adapter of the RecyclerView.
 * @property recyclerView RecyclerView to which we register callbacks.
 * @property doNotRegisterOnce Invoked when a not yet synchronized conversation is swiped to the left,
 * the conversation is then marked as synchronized.
 * @property call Invoked when conversation is swiped to the right,
 * intent: user wants to call the number
 */
class ConversationSwipeController(
    val context: Context,
    val adapter: ConversationsAdapter,
    private val recyclerView: RecyclerView,
    private val doNotRegisterOnce: (Conversation) -> Unit,
    private val call: (String, ConversationSource) -> Unit
) {

    private lateinit var itemTouchHelper: ItemTouchHelper

    fun attachSwipeActions() {
        val callIcon = ContextCompat.getDrawable(
            context,
            R.drawable.ic_call
        )
        val lockedIcon = ContextCompat.getDrawable(
            context,
            R.drawable.ic_locked
        )

        // Drag directions are 0, so drags never start and only left and right swipes are handled.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                val conversation = adapter.getConversation(viewHolder.adapterPosition)

                timber.log.Timber.d("Swiped: $i")

                when (i) {
                    ItemTouchHelper.RIGHT -> {
                        call(conversation.phoneNumber, conversation.conversationSource)
                    }
                    ItemTouchHelper.LEFT -> {
                        // A left swipe on an already synchronized conversation only snaps the row
                        // back.
                        if (conversation.synchronizationState != SynchronizationState.SYNCHRONIZED) {
                            doNotRegisterOnce.invoke(conversation)
                            // apply changes the same conversation object the adapter returned,
                            // then passes it back.
                            adapter.updateConversation(
                                viewHolder.adapterPosition,
                                conversation.apply { synchronizationState = SynchronizationState.SYNCHRONIZED }
                            )
                        }
                    }
                }

                // Brings the swiped item back into place.
                adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            /**
             * Draws the call icon on the left when swiping right, the lock icon on the right otherwise.
             */
            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // getDrawable can return null. Then nothing is drawn here and super is not called
                // either.
                if (callIcon == null || lockedIcon == null) {
                    return
                }

                val iconMargin = context.resources.getDimension(R.dimen.text_margin).roundToInt()
                // The icon top sits at the row's vertical centre. A row with top 100 and height 80
                // gives 140, and a 24 px icon ends at 164.
                val iconCenter = viewHolder.itemView.top + (viewHolder.itemView.height / 2)
                // Both icons take their height from callIcon.
                val iconBottom = iconCenter + callIcon.intrinsicHeight

                val callIconStart = viewHolder.itemView.left + iconMargin
                val callIconEnd = viewHolder.itemView.left + iconMargin + callIcon.intrinsicWidth

                // The locked icon starts two margins in from the right edge, for example right
                // minus 32 with a 16 px margin.
                val rightIconStart = viewHolder.itemView.right - (iconMargin * 2)
                val rightIconEnd = rightIconStart + lockedIcon.intrinsicWidth

                lockedIcon.setBounds(rightIconStart, iconCenter, rightIconEnd, iconBottom)
                callIcon.setBounds(callIconStart, iconCenter, callIconEnd, iconBottom)

                (if (dX > 0) callIcon else lockedIcon).run {
                    draw(canvas)
                }

                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        (itemTouchHelper).attachToRecyclerView(recyclerView)
    }
}
