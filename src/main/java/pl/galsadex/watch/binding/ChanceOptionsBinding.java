package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.galsadex.watch.R;
import pl.galsadex.watch.presentation.fragment.conversation.ConversationInput;
import pl.galsadex.watch.utils.customview.AppTextView;

/**
 * Holds direct references to the views of one inflated layout, looked up once in bind so callers
 * skip repeated findViewById searches. The constructor is private, so instances come only from
 * bind, and every field is non-null by then.
 */
public final class ChanceOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under the root's own id. It is not a separate child view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppTextView callPurposeTextView;

  @NonNull
  public final AppTextView callSource;

  @NonNull
  public final FrameLayout createChance;

  @NonNull
  public final ImageView createChanceBackground;

  @NonNull
  public final CardView createChanceCardView;

  @NonNull
  public final ImageView createChanceIcon;

  @NonNull
  public final AppTextView createChanceTextView;

  @NonNull
  public final FrameLayout createListing;

  @NonNull
  public final ImageView createListingBackground;

  @NonNull
  public final CardView createListingCard;

  @NonNull
  public final ImageView createListingIcon;

  @NonNull
  public final AppTextView createListingText;

  @NonNull
  public final FrameLayout createSeeking;

  @NonNull
  public final ImageView createSeekingBackground;

  @NonNull
  public final CardView createSeekingCard;

  @NonNull
  public final ImageView createSeekingIcon;

  @NonNull
  public final AppTextView createSeekingText;

  @NonNull
  public final SwitchCompat newContactCheckbox;

  @NonNull
  public final ConversationInput noteInput;

  @NonNull
  public final TextInputLayout noteInputText;

  @NonNull
  public final AppTextView pinToChances;

  @NonNull
  public final ImageView pinToChancesBackground;

  @NonNull
  public final CardView pinToChancesCard;

  @NonNull
  public final FrameLayout pinToChancesContainer;

  @NonNull
  public final ImageView pinToChancesIcon;

  @NonNull
  public final AppTextView pinToListing;

  @NonNull
  public final ImageView pinToListingBackground;

  @NonNull
  public final CardView pinToListingCard;

  @NonNull
  public final ImageView pinToListingIcon;

  @NonNull
  public final AppTextView pinToSeeking;

  @NonNull
  public final ImageView pinToSeekingBackground;

  @NonNull
  public final CardView pinToSeekingCard;

  @NonNull
  public final FrameLayout pinToSeekingContainer;

  @NonNull
  public final ImageView pinToSeekingIcon;

  /**
   * Looked up by R.id.pingToListingContainer. The layout id must keep exactly this spelling for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout pingToListingContainer;

  @NonNull
  public final ImageView purposeBackground;

  @NonNull
  public final CardView purposeCard;

  @NonNull
  public final ImageView purposeCardIcon;

  @NonNull
  public final FrameLayout purposeContainer;

  @NonNull
  public final ImageView sourceBackground;

  @NonNull
  public final CardView sourceCard;

  @NonNull
  public final ImageView sourceCardIcon;

  @NonNull
  public final FrameLayout sourceContainer;

  /**
   * bind passes the arguments positionally, in field order. Adding or reordering a view means
   * changing the parameter list, the assignments and the call in bind together. Many arguments
   * share a type (ImageView, CardView, AppTextView), so a swapped pair still compiles and binds
   * the wrong view.
   */
  private ChanceOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull AppTextView callPurposeTextView,
      @NonNull AppTextView callSource, @NonNull FrameLayout createChance,
      @NonNull ImageView createChanceBackground, @NonNull CardView createChanceCardView,
      @NonNull ImageView createChanceIcon, @NonNull AppTextView createChanceTextView,
      @NonNull FrameLayout createListing, @NonNull ImageView createListingBackground,
      @NonNull CardView createListingCard, @NonNull ImageView createListingIcon,
      @NonNull AppTextView createListingText, @NonNull FrameLayout createSeeking,
      @NonNull ImageView createSeekingBackground, @NonNull CardView createSeekingCard,
      @NonNull ImageView createSeekingIcon, @NonNull AppTextView createSeekingText,
      @NonNull SwitchCompat newContactCheckbox, @NonNull ConversationInput noteInput,
      @NonNull TextInputLayout noteInputText, @NonNull AppTextView pinToChances,
      @NonNull ImageView pinToChancesBackground, @NonNull CardView pinToChancesCard,
      @NonNull FrameLayout pinToChancesContainer, @NonNull ImageView pinToChancesIcon,
      @NonNull AppTextView pinToListing, @NonNull ImageView pinToListingBackground,
      @NonNull CardView pinToListingCard, @NonNull ImageView pinToListingIcon,
      @NonNull AppTextView pinToSeeking, @NonNull ImageView pinToSeekingBackground,
      @NonNull CardView pinToSeekingCard, @NonNull FrameLayout pinToSeekingContainer,
      @NonNull ImageView pinToSeekingIcon, @NonNull FrameLayout pingToListingContainer,
      @NonNull ImageView purposeBackground, @NonNull CardView purposeCard,
      @NonNull ImageView purposeCardIcon, @NonNull FrameLayout purposeContainer,
      @NonNull ImageView sourceBackground, @NonNull CardView sourceCard,
      @NonNull ImageView sourceCardIcon, @NonNull FrameLayout sourceContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.callPurposeTextView = callPurposeTextView;
    this.callSource = callSource;
    this.createChance = createChance;
    this.createChanceBackground = createChanceBackground;
    this.createChanceCardView = createChanceCardView;
    this.createChanceIcon = createChanceIcon;
    this.createChanceTextView = createChanceTextView;
    this.createListing = createListing;
    this.createListingBackground = createListingBackground;
    this.createListingCard = createListingCard;
    this.createListingIcon = createListingIcon;
    this.createListingText = createListingText;
    this.createSeeking = createSeeking;
    this.createSeekingBackground = createSeekingBackground;
    this.createSeekingCard = createSeekingCard;
    this.createSeekingIcon = createSeekingIcon;
    this.createSeekingText = createSeekingText;
    this.newContactCheckbox = newContactCheckbox;
    this.noteInput = noteInput;
    this.noteInputText = noteInputText;
    this.pinToChances = pinToChances;
    this.pinToChancesBackground = pinToChancesBackground;
    this.pinToChancesCard = pinToChancesCard;
    this.pinToChancesContainer = pinToChancesContainer;
    this.pinToChancesIcon = pinToChancesIcon;
    this.pinToListing = pinToListing;
    this.pinToListingBackground = pinToListingBackground;
    this.pinToListingCard = pinToListingCard;
    this.pinToListingIcon = pinToListingIcon;
    this.pinToSeeking = pinToSeeking;
    this.pinToSeekingBackground = pinToSeekingBackground;
    this.pinToSeekingCard = pinToSeekingCard;
    this.pinToSeekingContainer = pinToSeekingContainer;
    this.pinToSeekingIcon = pinToSeekingIcon;
    this.pingToListingContainer = pingToListingContainer;
    this.purposeBackground = purposeBackground;
    this.purposeCard = purposeCard;
    this.purposeCardIcon = purposeCardIcon;
    this.purposeContainer = purposeContainer;
    this.sourceBackground = sourceBackground;
    this.sourceCard = sourceCard;
    this.sourceCardIcon = sourceCardIcon;
    this.sourceContainer = sourceContainer;
  }

  /**
   * Returns the exact view passed to bind, not a copy or a fresh inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already-inflated view. All 43 looked-up ids are required, and the root must be a
   * LinearLayout. The first missing id ends the lookups and throws, so this never returns null or
   * a partly filled binding. Every layout variant this view can be inflated from must carry all of
   * these ids.
   */
  @NonNull
  public static ChanceOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Leaving this labelled block by break, not by return, is the only path to the throw below. id
    // still holds the id whose lookup failed.
    missingId: {
      // The root is cast rather than searched for, because it is the view carrying the
      // rootContainer id. A root that is not a LinearLayout throws ClassCastException here, before
      // any id is checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Each id is stored before its lookup so that, on a miss, the error names this view rather
      // than an earlier one. Lookups run in this order, so with several views missing only the
      // first is reported.
      id = R.id.callPurposeTextView;
      // findViewById searches rootView and all its descendants. The assignment casts the result to
      // the local's type, so a view of another class under this id throws ClassCastException
      // instead of yielding null.
      AppTextView callPurposeTextView = rootView.findViewById(id);
      if (callPurposeTextView == null) {
        break missingId;
      }

      id = R.id.callSource;
      AppTextView callSource = rootView.findViewById(id);
      if (callSource == null) {
        break missingId;
      }

      id = R.id.createChance;
      FrameLayout createChance = rootView.findViewById(id);
      if (createChance == null) {
        break missingId;
      }

      id = R.id.createChanceBackground;
      ImageView createChanceBackground = rootView.findViewById(id);
      if (createChanceBackground == null) {
        break missingId;
      }

      id = R.id.createChanceCardView;
      CardView createChanceCardView = rootView.findViewById(id);
      if (createChanceCardView == null) {
        break missingId;
      }

      id = R.id.createChanceIcon;
      ImageView createChanceIcon = rootView.findViewById(id);
      if (createChanceIcon == null) {
        break missingId;
      }

      id = R.id.createChanceTextView;
      AppTextView createChanceTextView = rootView.findViewById(id);
      if (createChanceTextView == null) {
        break missingId;
      }

      id = R.id.createListing;
      FrameLayout createListing = rootView.findViewById(id);
      if (createListing == null) {
        break missingId;
      }

      id = R.id.createListingBackground;
      ImageView createListingBackground = rootView.findViewById(id);
      if (createListingBackground == null) {
        break missingId;
      }

      id = R.id.createListingCard;
      CardView createListingCard = rootView.findViewById(id);
      if (createListingCard == null) {
        break missingId;
      }

      id = R.id.createListingIcon;
      ImageView createListingIcon = rootView.findViewById(id);
      if (createListingIcon == null) {
        break missingId;
      }

      id = R.id.createListingText;
      AppTextView createListingText = rootView.findViewById(id);
      if (createListingText == null) {
        break missingId;
      }

      id = R.id.createSeeking;
      FrameLayout createSeeking = rootView.findViewById(id);
      if (createSeeking == null) {
        break missingId;
      }

      id = R.id.createSeekingBackground;
      ImageView createSeekingBackground = rootView.findViewById(id);
      if (createSeekingBackground == null) {
        break missingId;
      }

      id = R.id.createSeekingCard;
      CardView createSeekingCard = rootView.findViewById(id);
      if (createSeekingCard == null) {
        break missingId;
      }

      id = R.id.createSeekingIcon;
      ImageView createSeekingIcon = rootView.findViewById(id);
      if (createSeekingIcon == null) {
        break missingId;
      }

      id = R.id.createSeekingText;
      AppTextView createSeekingText = rootView.findViewById(id);
      if (createSeekingText == null) {
        break missingId;
      }

      id = R.id.newContactCheckbox;
      SwitchCompat newContactCheckbox = rootView.findViewById(id);
      if (newContactCheckbox == null) {
        break missingId;
      }

      id = R.id.noteInput;
      ConversationInput noteInput = rootView.findViewById(id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.noteInputText;
      TextInputLayout noteInputText = rootView.findViewById(id);
      if (noteInputText == null) {
        break missingId;
      }

      id = R.id.pinToChances;
      AppTextView pinToChances = rootView.findViewById(id);
      if (pinToChances == null) {
        break missingId;
      }

      id = R.id.pinToChancesBackground;
      ImageView pinToChancesBackground = rootView.findViewById(id);
      if (pinToChancesBackground == null) {
        break missingId;
      }

      id = R.id.pinToChancesCard;
      CardView pinToChancesCard = rootView.findViewById(id);
      if (pinToChancesCard == null) {
        break missingId;
      }

      id = R.id.pinToChancesContainer;
      FrameLayout pinToChancesContainer = rootView.findViewById(id);
      if (pinToChancesContainer == null) {
        break missingId;
      }

      id = R.id.pinToChancesIcon;
      ImageView pinToChancesIcon = rootView.findViewById(id);
      if (pinToChancesIcon == null) {
        break missingId;
      }

      id = R.id.pinToListing;
      AppTextView pinToListing = rootView.findViewById(id);
      if (pinToListing == null) {
        break missingId;
      }

      id = R.id.pinToListingBackground;
      ImageView pinToListingBackground = rootView.findViewById(id);
      if (pinToListingBackground == null) {
        break missingId;
      }

      id = R.id.pinToListingCard;
      CardView pinToListingCard = rootView.findViewById(id);
      if (pinToListingCard == null) {
        break missingId;
      }

      id = R.id.pinToListingIcon;
      ImageView pinToListingIcon = rootView.findViewById(id);
      if (pinToListingIcon == null) {
        break missingId;
      }

      id = R.id.pinToSeeking;
      AppTextView pinToSeeking = rootView.findViewById(id);
      if (pinToSeeking == null) {
        break missingId;
      }

      id = R.id.pinToSeekingBackground;
      ImageView pinToSeekingBackground = rootView.findViewById(id);
      if (pinToSeekingBackground == null) {
        break missingId;
      }

      id = R.id.pinToSeekingCard;
      CardView pinToSeekingCard = rootView.findViewById(id);
      if (pinToSeekingCard == null) {
        break missingId;
      }

      id = R.id.pinToSeekingContainer;
      FrameLayout pinToSeekingContainer = rootView.findViewById(id);
      if (pinToSeekingContainer == null) {
        break missingId;
      }

      id = R.id.pinToSeekingIcon;
      ImageView pinToSeekingIcon = rootView.findViewById(id);
      if (pinToSeekingIcon == null) {
        break missingId;
      }

      id = R.id.pingToListingContainer;
      FrameLayout pingToListingContainer = rootView.findViewById(id);
      if (pingToListingContainer == null) {
        break missingId;
      }

      id = R.id.purposeBackground;
      ImageView purposeBackground = rootView.findViewById(id);
      if (purposeBackground == null) {
        break missingId;
      }

      id = R.id.purposeCard;
      CardView purposeCard = rootView.findViewById(id);
      if (purposeCard == null) {
        break missingId;
      }

      id = R.id.purposeCardIcon;
      ImageView purposeCardIcon = rootView.findViewById(id);
      if (purposeCardIcon == null) {
        break missingId;
      }

      id = R.id.purposeContainer;
      FrameLayout purposeContainer = rootView.findViewById(id);
      if (purposeContainer == null) {
        break missingId;
      }

      id = R.id.sourceBackground;
      ImageView sourceBackground = rootView.findViewById(id);
      if (sourceBackground == null) {
        break missingId;
      }

      id = R.id.sourceCard;
      CardView sourceCard = rootView.findViewById(id);
      if (sourceCard == null) {
        break missingId;
      }

      id = R.id.sourceCardIcon;
      ImageView sourceCardIcon = rootView.findViewById(id);
      if (sourceCardIcon == null) {
        break missingId;
      }

      id = R.id.sourceContainer;
      FrameLayout sourceContainer = rootView.findViewById(id);
      if (sourceContainer == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. It is the same object already held as
      // rootContainer.
      return new ChanceOptionsBinding((LinearLayout) rootView, rootContainer, callPurposeTextView,
          callSource, createChance, createChanceBackground, createChanceCardView, createChanceIcon,
          createChanceTextView, createListing, createListingBackground, createListingCard,
          createListingIcon, createListingText, createSeeking, createSeekingBackground,
          createSeekingCard, createSeekingIcon, createSeekingText, newContactCheckbox, noteInput,
          noteInputText, pinToChances, pinToChancesBackground, pinToChancesCard,
          pinToChancesContainer, pinToChancesIcon, pinToListing, pinToListingBackground,
          pinToListingCard, pinToListingIcon, pinToSeeking, pinToSeekingBackground,
          pinToSeekingCard, pinToSeekingContainer, pinToSeekingIcon, pingToListingContainer,
          purposeBackground, purposeCard, purposeCardIcon, purposeContainer, sourceBackground,
          sourceCard, sourceCardIcon, sourceContainer);
    }
    // Reached only through a break above. getResourceName turns the numeric id into a readable
    // name of the form package:id/entry, for example ending in id/callSource, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time instead of at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
