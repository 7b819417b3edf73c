package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;
import pl.galsadex.watch.utils.customview.AppTextView;

/**
 * Binds a LinearLayout root with one AppTextView per detail. Every AppTextView except name and
 * phoneNumber has its own LinearLayout container, and both views of each pair are required ids.
 */
public final class ContactDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView assignedTo;

  @NonNull
  public final LinearLayout assignedToContainer;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final AppTextView companyId;

  @NonNull
  public final LinearLayout companyIdContainer;

  @NonNull
  public final AppTextView companyName;

  @NonNull
  public final LinearLayout companyNameContainer;

  @NonNull
  public final AppTextView dateCreated;

  @NonNull
  public final LinearLayout dateCreatedContainer;

  @NonNull
  public final AppTextView lastNote;

  @NonNull
  public final LinearLayout lastNoteContainer;

  @NonNull
  public final AppTextView lastUpdateTime;

  @NonNull
  public final LinearLayout lastUpdateTimeContainer;

  @NonNull
  public final AppTextView name;

  @NonNull
  public final AppTextView phoneNumber;

  /**
   * Arguments are positional and alternate AppTextView and LinearLayout, so swapping two
   * neighbours of the same type still compiles and binds the wrong view. This list, the
   * assignments and the call in bind must change together.
   */
  private ContactDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppTextView assignedTo,
      @NonNull LinearLayout assignedToContainer, @NonNull LinearLayout detailsContainer,
      @NonNull AppTextView companyId, @NonNull LinearLayout companyIdContainer,
      @NonNull AppTextView companyName, @NonNull LinearLayout companyNameContainer,
      @NonNull AppTextView dateCreated, @NonNull LinearLayout dateCreatedContainer,
      @NonNull AppTextView lastNote, @NonNull LinearLayout lastNoteContainer,
      @NonNull AppTextView lastUpdateTime, @NonNull LinearLayout lastUpdateTimeContainer,
      @NonNull AppTextView name, @NonNull AppTextView phoneNumber) {
    this.rootView = rootView;
    this.assignedTo = assignedTo;
    this.assignedToContainer = assignedToContainer;
    this.detailsContainer = detailsContainer;
    this.companyId = companyId;
    this.companyIdContainer = companyIdContainer;
    this.companyName = companyName;
    this.companyNameContainer = companyNameContainer;
    this.dateCreated = dateCreated;
    this.dateCreatedContainer = dateCreatedContainer;
    this.lastNote = lastNote;
    this.lastNoteContainer = lastNoteContainer;
    this.lastUpdateTime = lastUpdateTime;
    this.lastUpdateTimeContainer = lastUpdateTimeContainer;
    this.name = name;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All fourteen looked-up ids are required, and the root must be a LinearLayout. The first
   * missing id throws with its resource name, so this never returns null or a partial binding.
   */
  @NonNull
  public static ContactDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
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

      // The root itself, cast rather than looked up, so detailsContainer and rootView are one
      // object. A root of another class throws ClassCastException after the two assignedTo
      // lookups, not before.
      LinearLayout detailsContainer = (LinearLayout) rootView;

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

      id = R.id.dateCreated;
      AppTextView dateCreated = rootView.findViewById(id);
      if (dateCreated == null) {
        break missingId;
      }

      id = R.id.dateCreatedContainer;
      LinearLayout dateCreatedContainer = rootView.findViewById(id);
      if (dateCreatedContainer == null) {
        break missingId;
      }

      id = R.id.lastNote;
      AppTextView lastNote = rootView.findViewById(id);
      if (lastNote == null) {
        break missingId;
      }

      id = R.id.lastNoteContainer;
      LinearLayout lastNoteContainer = rootView.findViewById(id);
      if (lastNoteContainer == null) {
        break missingId;
      }

      id = R.id.lastUpdateTime;
      AppTextView lastUpdateTime = rootView.findViewById(id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = R.id.lastUpdateTimeContainer;
      LinearLayout lastUpdateTimeContainer = rootView.findViewById(id);
      if (lastUpdateTimeContainer == null) {
        break missingId;
      }

      id = R.id.name;
      AppTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      AppTextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new ContactDetailsBinding((LinearLayout) rootView, assignedTo, assignedToContainer,
          detailsContainer, companyId, companyIdContainer, companyName, companyNameContainer,
          dateCreated, dateCreatedContainer, lastNote, lastNoteContainer, lastUpdateTime,
          lastUpdateTimeContainer, name, phoneNumber);
    }
    // Reached only through a break. id holds the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
