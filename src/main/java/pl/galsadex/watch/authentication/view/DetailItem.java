package pl.galsadex.watch.authentication.view;

import android.graphics.drawable.Drawable;

/**
 * Plain mutable holder for one list row, with every field public.
 */
public class DetailItem {

    public Drawable icon;

    /**
     * A row starts unselected. Icon, title and subtitle stay null until the caller assigns them.
     */
    public boolean selected = false;

    public String title;

    public String subtitle;

    /**
     * Language rows (LanguageOptions) keep the language code in title.
     */
    public String getLanguageCode() {
        return title;
    }

}
