package pl.galsadex.watch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pl.galsadex.watch.domain.model.ui.SelectionItem;
import pl.galsadex.watch.selection.ui.SelectionAdapter;

/** The rows of the selection dialog (SelectionDialogFragment builds its list with SelectionAdapter). */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

  @Test
  public void recycledRowShowsItsOwnItemsTick() {
    SelectionItem first = new SelectionItem();
    first.setLabel("Flat");
    SelectionItem second = new SelectionItem();
    second.setLabel("House");
    SelectionAdapter adapter = new SelectionAdapter(List.of(first, second));
    SelectionAdapter.SelectionViewHolder row = adapter.createViewHolder(new FrameLayout(ApplicationProvider.getApplicationContext()), 0);
    CheckBox checkBox = row.itemView.findViewById(R.id.checkBox);

    adapter.bindViewHolder(row, 0);
    checkBox.performClick();
    adapter.bindViewHolder(row, 1);
    assertFalse(checkBox.isChecked());
    adapter.bindViewHolder(row, 0);
    assertTrue(checkBox.isChecked());
  }
}
