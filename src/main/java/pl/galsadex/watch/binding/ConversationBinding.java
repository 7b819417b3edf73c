package pl.galsadex.watch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;

/**
 * Binds conversation: the after-call screen, a LinearLayout root with the toolbar (back, title,
 * edit contact on/off, call back), the scrolling content and its progress bar. The layout's
 * fragments are created by the inflater, not held here.
 */
public final class ConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final ImageView editContact;

  @NonNull
  public final ImageView editContactOff;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toolbarTitle;

  private ConversationBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView callButton, @NonNull NestedScrollView contentScrollView,
      @NonNull ImageView editContact, @NonNull ImageView editContactOff,
      @NonNull ProgressBar progressBar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callButton = callButton;
    this.contentScrollView = contentScrollView;
    this.editContact = editContact;
    this.editContactOff = editContactOff;
    this.progressBar = progressBar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All looked-up ids are required, and the root must be a LinearLayout. The first missing id
   * throws with its resource name, so this never returns null or a partial binding.
   */
  @NonNull
  public static ConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageView callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.editContact;
      ImageView editContact = rootView.findViewById(id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.editContactOff;
      ImageView editContactOff = rootView.findViewById(id);
      if (editContactOff == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ConversationBinding((LinearLayout) rootView, backButton, callButton,
          contentScrollView, editContact, editContactOff, progressBar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
