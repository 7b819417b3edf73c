/*
 * Reports that no extra type converter classes are required, by returning an empty list.
 */
package pl.galsadex.watch.data.local.database.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyConverterProvider implements RoomMarker {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
