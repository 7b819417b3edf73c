/*
 * Keeps notes in the notes table, with a newest-first list by timestamp, REPLACE inserts, and
 * deletion by timestamp.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.NoteCache

@Dao
interface NoteDao {
    @Query("SELECT * FROM notes ORDER BY timestamp DESC")
    fun getNotes(): List<NoteCache>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(noteCache: NoteCache)

    /**
     * Removes every note with this timestamp, not just one.
     */
    @Query("DELETE FROM notes WHERE timestamp = :timestamp")
    fun deleteNote(timestamp: String)
}
