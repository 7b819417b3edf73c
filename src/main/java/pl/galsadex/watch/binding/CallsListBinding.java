package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;
import pl.galsadex.watch.utils.customview.AppTextView;

/**
 * Binds a FrameLayout root holding the calls RecyclerView, its empty-state text, a ProgressBar and
 * a SwipeRefreshLayout. All fields are non-null once built.
 */
public final class CallsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView callsList;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppTextView emptyCallsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private CallsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView callsList,
      @NonNull FrameLayout contentContainer, @NonNull AppTextView emptyCallsView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.callsList = callsList;
    this.contentContainer = contentContainer;
    this.emptyCallsView = emptyCallsView;
    this.progressBar = progressBar;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * All four looked-up ids are required, and the root must be a FrameLayout. The first missing id
   * throws with its resource name, so this never returns null.
   */
  @NonNull
  public static CallsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The field is named callsList, but the layout id is calls. Renaming either one leaves the
      // other unchanged.
      id = R.id.calls;
      RecyclerView callsList = rootView.findViewById(id);
      if (callsList == null) {
        break missingId;
      }

      // The root itself, so contentContainer and rootView are the same FrameLayout. A root of
      // another class throws ClassCastException here.
      FrameLayout contentContainer = (FrameLayout) rootView;

      id = R.id.emptyCallsView;
      AppTextView emptyCallsView = rootView.findViewById(id);
      if (emptyCallsView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      return new CallsListBinding((FrameLayout) rootView, callsList, contentContainer,
          emptyCallsView, progressBar, swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
