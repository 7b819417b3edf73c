package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import pl.galsadex.watch.R;
import pl.galsadex.watch.utils.customview.AppTextView;

/**
 * Holds the views of a dialog layout whose root is a FrameLayout. Every field is set once in the
 * constructor and never reassigned.
 */
public final class DoNotRegisterDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeDoNotRegisterOption;

    @NonNull
    public final AppTextView doNotRegisterOnce;

    @NonNull
    public final AppTextView doNotRegisterOption;

    @NonNull
    public final LinearLayout mainButtonsContainer;

    @NonNull
    public final AppTextView neverRegister;

    @NonNull
    public final LinearLayout neverRegisterButtons;

    @NonNull
    public final AppTextView save;

    /**
     * Private so that instances come only from bind, which has already checked that every view
     * exists.
     */
    private DoNotRegisterDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView closeDoNotRegisterOption, @NonNull AppTextView doNotRegisterOnce,
            @NonNull AppTextView doNotRegisterOption, @NonNull LinearLayout mainButtonsContainer,
            @NonNull AppTextView neverRegister, @NonNull LinearLayout neverRegisterButtons,
            @NonNull AppTextView save) {
        this.rootView = rootView;
        this.closeDoNotRegisterOption = closeDoNotRegisterOption;
        this.doNotRegisterOnce = doNotRegisterOnce;
        this.doNotRegisterOption = doNotRegisterOption;
        this.mainButtonsContainer = mainButtonsContainer;
        this.neverRegister = neverRegister;
        this.neverRegisterButtons = neverRegisterButtons;
        this.save = save;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoNotRegisterDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block while id still holds that lookup's resource id,
        // so the error below names the first missing view. When several views are absent,
        // reordering the lookups changes which name is reported.
        missingId: {
            id = R.id.close_do_not_register_option;
            ImageView closeDoNotRegisterOption = rootView.findViewById(id);
            if (closeDoNotRegisterOption == null) {
                break missingId;
            }

            id = R.id.do_not_register_once;
            AppTextView doNotRegisterOnce = rootView.findViewById(id);
            if (doNotRegisterOnce == null) {
                break missingId;
            }

            id = R.id.do_not_register_option;
            AppTextView doNotRegisterOption = rootView.findViewById(id);
            if (doNotRegisterOption == null) {
                break missingId;
            }

            id = R.id.main_buttons_container;
            LinearLayout mainButtonsContainer = rootView.findViewById(id);
            if (mainButtonsContainer == null) {
                break missingId;
            }

            id = R.id.never_register;
            AppTextView neverRegister = rootView.findViewById(id);
            if (neverRegister == null) {
                break missingId;
            }

            id = R.id.neverRegisterButtons;
            LinearLayout neverRegisterButtons = rootView.findViewById(id);
            if (neverRegisterButtons == null) {
                break missingId;
            }

            id = R.id.save;
            AppTextView save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups have succeeded. It throws
            // ClassCastException if the root is not a FrameLayout.
            return new DoNotRegisterDialogBinding((FrameLayout) rootView, closeDoNotRegisterOption,
                    doNotRegisterOnce, doNotRegisterOption, mainButtonsContainer, neverRegister,
                    neverRegisterButtons, save);
        }
        // The message uses the resource name rather than the integer id. getResourceName throws
        // Resources.NotFoundException instead if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
