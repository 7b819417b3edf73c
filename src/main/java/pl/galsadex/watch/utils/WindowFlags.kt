package pl.galsadex.watch.utils

import android.view.WindowManager

/**
 * Util object with [WindowManager.LayoutParams] flags operations.
 */
class WindowFlags {

    companion object {
        /**
         * Util method to easier setting flags in [WindowManager.LayoutParams].
         *
         * @param flags new values of the flags selected by mask
         * @param mask bit mask of flags to update or clear
         * @param layoutParams layout params whose current flags are updated
         * @return flags of [layoutParams] updated according to given flags and mask. After this operation
         * only flags specified by mask are changed and - other flags remain unchanged
         */
        fun updateFlags(flags: Int, mask: Int, layoutParams: WindowManager.LayoutParams): Int {
            // Kotlin infix and/or share one precedence and group left to right, so this is (flags
            // and mask) or (current and not mask). Example: flags 0b0100, mask 0b0110, current
            // 0b0011 gives 0b0100 or 0b0001 = 0b0101.
            return flags and mask or (layoutParams.flags and mask.inv())
        }

        /**
         * Util method to easier clear flags in [WindowManager.LayoutParams].
         *
         * @param mask bit mask of flags to clear
         * @param layoutParams layout params whose current flags are cleared
         * @return flags of [layoutParams] cleared by given mask. After this operation only flags specified
         * by mask are cleared
         */
        fun clearFlags(mask: Int, layoutParams: WindowManager.LayoutParams): Int {
            // Writing 0 under the mask clears exactly those bits. The result is returned, not
            // stored in layoutParams.
            return updateFlags(0, mask, layoutParams)
        }
    }
}
