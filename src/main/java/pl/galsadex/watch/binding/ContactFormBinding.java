package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;
import pl.galsadex.watch.presentation.fragment.conversation.ConversationInput;

/**
 * Binds a LinearLayout root and the four ConversationInput fields found inside it. All fields are
 * non-null once built.
 */
public final class ContactFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConversationInput companyName;

  @NonNull
  public final ConversationInput email;

  @NonNull
  public final ConversationInput firstName;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ConversationInput lastName;

  private ContactFormBinding(@NonNull LinearLayout rootView, @NonNull ConversationInput companyName,
                            @NonNull ConversationInput email, @NonNull ConversationInput firstName,
                            @NonNull LinearLayout formContainer, @NonNull ConversationInput lastName) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.email = email;
    this.firstName = firstName;
    this.formContainer = formContainer;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every id is required. The first one not found ends the lookups and throws with its resource
   * name, so this never returns null.
   */
  public static ContactFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.companyName;
      ConversationInput companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.email;
      ConversationInput email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      ConversationInput firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. This cast runs after the first three lookups,
      // so a root that is not a LinearLayout is reported as a missing earlier id, if there is one,
      // before it fails with ClassCastException.
      LinearLayout formContainer = (LinearLayout) rootView;

      id = R.id.lastName;
      ConversationInput lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      return new ContactFormBinding((LinearLayout) rootView, companyName, email, firstName, formContainer, lastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
