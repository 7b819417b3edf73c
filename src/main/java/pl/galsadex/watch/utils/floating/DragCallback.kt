/*
 * Receives taps, close requests, drag moves and close-zone entry and exit from a drag handler.
 */
package pl.galsadex.watch.utils.floating

interface DragCallback {
    fun onTap()
    fun onClose()
    fun onDragMove()
    fun onEnterCloseZone()
    fun onExitCloseZone()
}
