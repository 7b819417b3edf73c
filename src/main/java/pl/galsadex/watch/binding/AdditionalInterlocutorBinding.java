package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import pl.galsadex.watch.R;

/**
 * Binds a LinearLayout root that contains two nested layouts, each wrapped in its own binding.
 */
public final class AdditionalInterlocutorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChanceOptionsBinding additional;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final ContactFormBinding interlocutor;

    private AdditionalInterlocutorBinding(@NonNull LinearLayout rootView,
            @NonNull ChanceOptionsBinding additional, @NonNull LinearLayout contentContainer,
            @NonNull ContactFormBinding interlocutor) {
        this.rootView = rootView;
        this.additional = additional;
        this.contentContainer = contentContainer;
        this.interlocutor = interlocutor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdditionalInterlocutorBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.additional;
            View additional = rootView.findViewById(id);
            if (additional == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, before the next
            // lookup runs. Only this method's own two lookups can lead to the missing-id path.
            ChanceOptionsBinding binding_additional = ChanceOptionsBinding.bind(additional);

            // There is no lookup here: contentContainer is the root view itself, so it and
            // getRoot() return the same object. A root that is not a LinearLayout throws
            // ClassCastException at this line.
            LinearLayout contentContainer = (LinearLayout) rootView;

            id = R.id.interlocutor;
            View interlocutor = rootView.findViewById(id);
            if (interlocutor == null) {
                break missingId;
            }
            ContactFormBinding binding_interlocutor = ContactFormBinding.bind(interlocutor);

            return new AdditionalInterlocutorBinding((LinearLayout) rootView,
                    binding_additional, contentContainer, binding_interlocutor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
