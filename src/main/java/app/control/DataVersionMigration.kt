package app.control

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DataVersionMigration
/**
 * Creates a new migration between [startVersion] and [endVersion].
 */
internal constructor(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every ossdata row gets dataVersion 1, whatever value it held before.
        database.execSQL("UPDATE ossdata SET dataVersion = 1")
    }
}
