package di

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

/**
 *   Database factory for creating Room database instances.
 *
 *   This Factory class provides methods for creating AppDatabase instances using Room's
 *
 *   `databaseBuilder()`. It includes migration support.
 *
 */
class DatabaseModule() {
    /**
     * allowMainThreadQueries lets DAO calls run on the calling thread without Room throwing.
     * Changing the file name strands existing data.
     */
    fun createDatabase(app: Application): AppDatabase = Room.databaseBuilder(app, AppDatabase::class.java, "com.garsatia.sdk.device" )
        .allowMainThreadQueries()
        .addMigrations(AppDatabase.migration1)
        .build()
}
