package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity;
import pl.galsadex.watch.data.local.database.entity.UiScreen;

/**
 * Room data access for ui_screen and ui_field, the screens and form fields the CRM describes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UiDaoImpl implements UiDao {
  private final RoomDatabase __db;

  private final GsonConverters __converters = new GsonConverters();

  public UiDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<UiScreen> getScreens() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ui_screen", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final List<UiScreen> _result = new ArrayList<UiScreen>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new UiScreen(_cursor.getString(_cursorIndexOfScreen)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A null screenId matches nothing; a screen without fields gives an empty list.
  @Override
  public List<UiFieldEntity> getFieldsForScreen(final String screenId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ui_field WHERE screen = ?", 1);
    if (screenId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, screenId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSelectedValues = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedValues");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<UiFieldEntity> _result = new ArrayList<UiFieldEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // required is a nullable INTEGER: NULL stays null, any nonzero value reads as true.
        final Boolean _tmpRequired = _cursor.isNull(_cursorIndexOfRequired) ? null : _cursor.getInt(_cursorIndexOfRequired) != 0;
        final UiFieldEntity _item = new UiFieldEntity(
            _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel),
            _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
            _cursor.isNull(_cursorIndexOfAction) ? null : _cursor.getString(_cursorIndexOfAction),
            _cursor.isNull(_cursorIndexOfScreen) ? null : _cursor.getString(_cursorIndexOfScreen),
            _cursor.getInt(_cursorIndexOfPosition),
            __converters.parseSelectionItems(_cursor.isNull(_cursorIndexOfSelectedValues) ? null : _cursor.getString(_cursorIndexOfSelectedValues)),
            _tmpRequired);
        _item.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
        _item.setResult(_cursor.isNull(_cursorIndexOfResult) ? null : _cursor.getString(_cursorIndexOfResult));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
