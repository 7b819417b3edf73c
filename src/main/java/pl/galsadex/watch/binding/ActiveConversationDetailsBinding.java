package pl.galsadex.watch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;

/**
 * Binds active_conversation_details: the floating overlay of a running call, whose root is the
 * draggable container with the expand widget and the call details panels. The layout's
 * fragments are created by the inflater, not held here.
 */
public final class ActiveConversationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout callDetailsContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView contactDetailsArrow;

  @NonNull
  public final FrameLayout contactDetailsFragmentContainer;

  @NonNull
  public final LinearLayout contactDetailsSpinner;

  @NonNull
  public final LinearLayout contactDetailsView;

  @NonNull
  public final ImageView conversationContentArrow;

  @NonNull
  public final FrameLayout conversationContentFragmentContainer;

  @NonNull
  public final LinearLayout conversationContentSpinner;

  @NonNull
  public final LinearLayout conversationContentView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final FrameLayout expandWidget;

  @NonNull
  public final LinearLayout fetchErrorView;

  @NonNull
  public final LinearLayout floatingContainerView;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final ImageView minimizeWidget;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tryAgain;

  private ActiveConversationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callDetailsContainer,
      @NonNull ImageView closeIcon,
      @NonNull ImageView contactDetailsArrow,
      @NonNull FrameLayout contactDetailsFragmentContainer,
      @NonNull LinearLayout contactDetailsSpinner,
      @NonNull LinearLayout contactDetailsView,
      @NonNull ImageView conversationContentArrow,
      @NonNull FrameLayout conversationContentFragmentContainer,
      @NonNull LinearLayout conversationContentSpinner,
      @NonNull LinearLayout conversationContentView,
      @NonNull ImageView expandIcon,
      @NonNull FrameLayout expandWidget,
      @NonNull LinearLayout fetchErrorView,
      @NonNull LinearLayout floatingContainerView,
      @NonNull FrameLayout logoContainer,
      @NonNull ImageView minimizeWidget,
      @NonNull TextView noDataView,
      @NonNull ProgressBar progressBar,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.callDetailsContainer = callDetailsContainer;
    this.closeIcon = closeIcon;
    this.contactDetailsArrow = contactDetailsArrow;
    this.contactDetailsFragmentContainer = contactDetailsFragmentContainer;
    this.contactDetailsSpinner = contactDetailsSpinner;
    this.contactDetailsView = contactDetailsView;
    this.conversationContentArrow = conversationContentArrow;
    this.conversationContentFragmentContainer = conversationContentFragmentContainer;
    this.conversationContentSpinner = conversationContentSpinner;
    this.conversationContentView = conversationContentView;
    this.expandIcon = expandIcon;
    this.expandWidget = expandWidget;
    this.fetchErrorView = fetchErrorView;
    this.floatingContainerView = floatingContainerView;
    this.logoContainer = logoContainer;
    this.minimizeWidget = minimizeWidget;
    this.noDataView = noDataView;
    this.progressBar = progressBar;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveConversationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveConversationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_conversation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All looked-up ids are required, and the root must be the floatingContainerView LinearLayout. The first missing id
   * throws with its resource name, so this never returns null or a partial binding.
   */
  @NonNull
  public static ActiveConversationDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.callDetailsContainer;
      LinearLayout callDetailsContainer = rootView.findViewById(id);
      if (callDetailsContainer == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.contactDetailsArrow;
      ImageView contactDetailsArrow = rootView.findViewById(id);
      if (contactDetailsArrow == null) {
        break missingId;
      }

      id = R.id.contactDetailsFragmentContainer;
      FrameLayout contactDetailsFragmentContainer = rootView.findViewById(id);
      if (contactDetailsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.contactDetailsSpinner;
      LinearLayout contactDetailsSpinner = rootView.findViewById(id);
      if (contactDetailsSpinner == null) {
        break missingId;
      }

      id = R.id.contactDetailsView;
      LinearLayout contactDetailsView = rootView.findViewById(id);
      if (contactDetailsView == null) {
        break missingId;
      }

      id = R.id.conversationContentArrow;
      ImageView conversationContentArrow = rootView.findViewById(id);
      if (conversationContentArrow == null) {
        break missingId;
      }

      id = R.id.conversationContentFragmentContainer;
      FrameLayout conversationContentFragmentContainer = rootView.findViewById(id);
      if (conversationContentFragmentContainer == null) {
        break missingId;
      }

      id = R.id.conversationContentSpinner;
      LinearLayout conversationContentSpinner = rootView.findViewById(id);
      if (conversationContentSpinner == null) {
        break missingId;
      }

      id = R.id.conversationContentView;
      LinearLayout conversationContentView = rootView.findViewById(id);
      if (conversationContentView == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = rootView.findViewById(id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.expandWidget;
      FrameLayout expandWidget = rootView.findViewById(id);
      if (expandWidget == null) {
        break missingId;
      }

      id = R.id.fetchErrorView;
      LinearLayout fetchErrorView = rootView.findViewById(id);
      if (fetchErrorView == null) {
        break missingId;
      }

      LinearLayout floatingContainerView = (LinearLayout) rootView;

      id = R.id.logoContainer;
      FrameLayout logoContainer = rootView.findViewById(id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.minimizeWidget;
      ImageView minimizeWidget = rootView.findViewById(id);
      if (minimizeWidget == null) {
        break missingId;
      }

      id = R.id.noDataView;
      TextView noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      return new ActiveConversationDetailsBinding((LinearLayout) rootView,
          callDetailsContainer, closeIcon, contactDetailsArrow,
          contactDetailsFragmentContainer, contactDetailsSpinner, contactDetailsView,
          conversationContentArrow, conversationContentFragmentContainer,
          conversationContentSpinner, conversationContentView, expandIcon, expandWidget,
          fetchErrorView, floatingContainerView, logoContainer, minimizeWidget, noDataView,
          progressBar, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
