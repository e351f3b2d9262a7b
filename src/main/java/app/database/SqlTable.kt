package app.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/** A table of the app's database that can create itself and start over empty. */
interface SqlTable {
  fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

  fun resetTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
}
