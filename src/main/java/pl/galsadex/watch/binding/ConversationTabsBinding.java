package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import pl.galsadex.watch.R;
import pl.galsadex.watch.utils.customview.AppTextView;

/**
 * Binds a LinearLayout root holding eight required views. One of them is an included layout
 * wrapped in CallsListBinding.
 */
public final class ConversationTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTextView allConversationsTextView;

    @NonNull
    public final LinearLayout allConversationsTextViewTab;

    @NonNull
    public final CallsListBinding calls;

    @NonNull
    public final AppTextView notSynchronizedConversations;

    @NonNull
    public final AppTextView notSynchronizedConversationsIndicator;

    @NonNull
    public final LinearLayout notSynchronizedConversationsTab;

    /**
     * Typed as plain View, so any widget with this id satisfies the lookup. Nothing here depends
     * on its class; the same holds for synchronizedIndicator.
     */
    @NonNull
    public final View notSynchronizedIndicator;

    @NonNull
    public final View synchronizedIndicator;

    private ConversationTabsBinding(@NonNull LinearLayout rootView,
            @NonNull AppTextView allConversationsTextView,
            @NonNull LinearLayout allConversationsTextViewTab, @NonNull CallsListBinding calls,
            @NonNull AppTextView notSynchronizedConversations,
            @NonNull AppTextView notSynchronizedConversationsIndicator,
            @NonNull LinearLayout notSynchronizedConversationsTab,
            @NonNull View notSynchronizedIndicator, @NonNull View synchronizedIndicator) {
        this.rootView = rootView;
        this.allConversationsTextView = allConversationsTextView;
        this.allConversationsTextViewTab = allConversationsTextViewTab;
        this.calls = calls;
        this.notSynchronizedConversations = notSynchronizedConversations;
        this.notSynchronizedConversationsIndicator = notSynchronizedConversationsIndicator;
        this.notSynchronizedConversationsTab = notSynchronizedConversationsTab;
        this.notSynchronizedIndicator = notSynchronizedIndicator;
        this.synchronizedIndicator = synchronizedIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationTabsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.allConversationsTextView;
            AppTextView allConversationsTextView = rootView.findViewById(id);
            if (allConversationsTextView == null) {
                break missingId;
            }

            id = R.id.allConversationsTextViewTab;
            LinearLayout allConversationsTextViewTab = rootView.findViewById(id);
            if (allConversationsTextViewTab == null) {
                break missingId;
            }

            // The field is named calls, but the lookup uses calls_container, so a missing include
            // is reported under calls_container.
            id = R.id.calls_container;
            View calls = rootView.findViewById(id);
            if (calls == null) {
                break missingId;
            }
            // CallsListBinding is built before the remaining lookups. It is therefore created even
            // when a later view is missing and bind throws.
            CallsListBinding binding_calls = CallsListBinding.bind(calls);

            id = R.id.notSynchronizedConversations;
            AppTextView notSynchronizedConversations = rootView.findViewById(id);
            if (notSynchronizedConversations == null) {
                break missingId;
            }

            id = R.id.notSynchronizedConversationsIndicator;
            AppTextView notSynchronizedConversationsIndicator = rootView.findViewById(id);
            if (notSynchronizedConversationsIndicator == null) {
                break missingId;
            }

            id = R.id.notSynchronizedConversationsTab;
            LinearLayout notSynchronizedConversationsTab = rootView.findViewById(id);
            if (notSynchronizedConversationsTab == null) {
                break missingId;
            }

            id = R.id.notSynchronizedIndicator;
            View notSynchronizedIndicator = rootView.findViewById(id);
            if (notSynchronizedIndicator == null) {
                break missingId;
            }

            id = R.id.synchronizedIndicator;
            View synchronizedIndicator = rootView.findViewById(id);
            if (synchronizedIndicator == null) {
                break missingId;
            }

            // Argument order must match the constructor. notSynchronizedConversations and
            // notSynchronizedConversationsIndicator are both AppTextView, and the two indicators
            // are both View, so a swap would still compile.
            return new ConversationTabsBinding((LinearLayout) rootView, allConversationsTextView,
                    allConversationsTextViewTab, binding_calls, notSynchronizedConversations,
                    notSynchronizedConversationsIndicator, notSynchronizedConversationsTab,
                    notSynchronizedIndicator, synchronizedIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
