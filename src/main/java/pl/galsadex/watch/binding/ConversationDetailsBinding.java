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
 * Binds a LinearLayout root with fourteen required views. Every constructor parameter after the
 * root is positional, and several share a type (AppTextView, LinearLayout). A swapped argument in
 * bind would therefore still compile and bind the wrong view.
 */
public final class ConversationDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTextView assignedTo;

    @NonNull
    public final LinearLayout assignedToContainer;

    @NonNull
    public final ImageView calendar;

    @NonNull
    public final AppTextView companyId;

    @NonNull
    public final LinearLayout companyIdContainer;

    @NonNull
    public final AppTextView companyName;

    @NonNull
    public final LinearLayout companyNameContainer;

    @NonNull
    public final AppTextView debugInfo;

    @NonNull
    public final FrameLayout message;

    @NonNull
    public final LinearLayout phoneNumberContainer;

    @NonNull
    public final FrameLayout reminderContainer;

    @NonNull
    public final AppTextView reminderIndicatorTextView;

    @NonNull
    public final AppTextView subtitle;

    @NonNull
    public final AppTextView title;

    private ConversationDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull AppTextView assignedTo, @NonNull LinearLayout assignedToContainer,
            @NonNull ImageView calendar, @NonNull AppTextView companyId,
            @NonNull LinearLayout companyIdContainer, @NonNull AppTextView companyName,
            @NonNull LinearLayout companyNameContainer, @NonNull AppTextView debugInfo,
            @NonNull FrameLayout message, @NonNull LinearLayout phoneNumberContainer,
            @NonNull FrameLayout reminderContainer,
            @NonNull AppTextView reminderIndicatorTextView, @NonNull AppTextView subtitle,
            @NonNull AppTextView title) {
        this.rootView = rootView;
        this.assignedTo = assignedTo;
        this.assignedToContainer = assignedToContainer;
        this.calendar = calendar;
        this.companyId = companyId;
        this.companyIdContainer = companyIdContainer;
        this.companyName = companyName;
        this.companyNameContainer = companyNameContainer;
        this.debugInfo = debugInfo;
        this.message = message;
        this.phoneNumberContainer = phoneNumberContainer;
        this.reminderContainer = reminderContainer;
        this.reminderIndicatorTextView = reminderIndicatorTextView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Lookups run in field order. When several views are absent, only the first in this order
        // is reported.
        missingId: {
            id = R.id.assignedTo;
            AppTextView assignedTo = rootView.findViewById(id);
            if (assignedTo == null) {
                break missingId;
            }

            id = R.id.assignedToContainer;
            LinearLayout assignedToContainer = rootView.findViewById(id);
            if (assignedToContainer == null) {
                break missingId;
            }

            id = R.id.calendar;
            ImageView calendar = rootView.findViewById(id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.companyId;
            AppTextView companyId = rootView.findViewById(id);
            if (companyId == null) {
                break missingId;
            }

            id = R.id.companyIdContainer;
            LinearLayout companyIdContainer = rootView.findViewById(id);
            if (companyIdContainer == null) {
                break missingId;
            }

            id = R.id.companyName;
            AppTextView companyName = rootView.findViewById(id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.companyNameContainer;
            LinearLayout companyNameContainer = rootView.findViewById(id);
            if (companyNameContainer == null) {
                break missingId;
            }

            // No lookup here is optional, debugInfo included. Removing any of these ids from the
            // layout makes bind throw.
            id = R.id.debugInfo;
            AppTextView debugInfo = rootView.findViewById(id);
            if (debugInfo == null) {
                break missingId;
            }

            id = R.id.message;
            FrameLayout message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.phoneNumberContainer;
            LinearLayout phoneNumberContainer = rootView.findViewById(id);
            if (phoneNumberContainer == null) {
                break missingId;
            }

            id = R.id.reminderContainer;
            FrameLayout reminderContainer = rootView.findViewById(id);
            if (reminderContainer == null) {
                break missingId;
            }

            id = R.id.reminderIndicatorTextView;
            AppTextView reminderIndicatorTextView = rootView.findViewById(id);
            if (reminderIndicatorTextView == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppTextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds. A root that is a different
            // ViewGroup type passes all fourteen lookups and then fails here with
            // ClassCastException.
            return new ConversationDetailsBinding((LinearLayout) rootView, assignedTo,
                    assignedToContainer, calendar, companyId, companyIdContainer, companyName,
                    companyNameContainer, debugInfo, message, phoneNumberContainer,
                    reminderContainer, reminderIndicatorTextView, subtitle, title);
        }
        // Reports the full resource name of the failed lookup. getResourceName throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
