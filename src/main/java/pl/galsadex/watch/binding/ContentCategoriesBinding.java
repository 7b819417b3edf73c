package pl.galsadex.watch.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pl.galsadex.watch.R;
import pl.galsadex.watch.utils.customview.MaxHeightRecyclerView;

/**
 * Binds a LinearLayout root holding two lists. Both lists are required.
 */
public final class ContentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalCategoriesList;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaxHeightRecyclerView contentList;

  private ContentCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalCategoriesList, @NonNull LinearLayout contentContainer,
      @NonNull MaxHeightRecyclerView contentList) {
    this.rootView = rootView;
    this.additionalCategoriesList = additionalCategoriesList;
    this.contentContainer = contentContainer;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both looked-up ids must exist, and the root must be a LinearLayout. The first missing id
   * throws with its resource name, so this never returns null.
   */
  @NonNull
  public static ContentCategoriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The field name differs from the layout id additionalContentCategoriesRecyclerView. Any
      // RecyclerView under that id is accepted.
      id = R.id.additionalContentCategoriesRecyclerView;
      RecyclerView additionalCategoriesList = rootView.findViewById(id);
      if (additionalCategoriesList == null) {
        break missingId;
      }

      // The root itself, so contentContainer and rootView are the same LinearLayout.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.contentRecyclerView;
      // The view under contentRecyclerView must be a MaxHeightRecyclerView or a subclass of it. A
      // plain RecyclerView there throws ClassCastException on assignment.
      MaxHeightRecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      return new ContentCategoriesBinding((LinearLayout) rootView, additionalCategoriesList,
          contentContainer, contentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
