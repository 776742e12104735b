/*
 * Defines the Room database over device, alert and alert record tables and hands out one shared
 * instance. The instance is built lazily on first access to database, with the migration steps 1
 * to 2, 2 to 3 and 3 to 4 registered. Callers get DAOs from that instance. An upgrade with no
 * registered path is rebuilt destructively instead of failing.
 */
package com.evdatro.base.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evdatro.base.BaseApplication
import com.evdatro.base.database.dao.AlertDao
import com.evdatro.base.database.dao.AlertRecordDao
import com.evdatro.base.database.dao.DeviceInfoDao
import kotlin.LazyThreadSafetyMode

@Database(entities = [DeviceInfo::class,AlertEntity::class,AlertRecordEntity::class], version = 4)
abstract class AeroDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceInfoDao
    abstract fun alertDao(): AlertDao
    abstract fun alertRecordDao(): AlertRecordDao
    companion object {

        /**
         * Drops alert_info rather than altering it, so rows stored under version 1 are lost; the
         * new table keys on id plus mac.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 旧表若存在则删除
                db.execSQL("DROP TABLE IF EXISTS `alert_info`")
                // 创建新表
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `alert_info` (
                    `id` INTEGER NOT NULL,
                    `mac` TEXT NOT NULL,
                    `alertName` TEXT NOT NULL,
                    `conditionName` TEXT NOT NULL,
                    `value` INTEGER NOT NULL,
                    `createTime` INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(`id`, `mac`)
                )
                """.trimIndent()
                )
            }
        }

       /**
        * Creates alert_record keyed on deviceId plus mac, so only one record per device and mac
        * pair can exist.
        */
       private  val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 版本 2 的数据库中不存在新表，因此直接创建即可
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `alert_record` (
                    `deviceName` TEXT NOT NULL,
                    `deviceId` INTEGER NOT NULL,
                    `mac` TEXT NOT NULL,
                    `alertName` TEXT NOT NULL,
                    `alertValue` INTEGER NOT NULL,
                    `currentValue` INTEGER NOT NULL,
                    `conditionName` TEXT NOT NULL,
                    `time` INTEGER NOT NULL,
                    PRIMARY KEY(`deviceId`, `mac`)
                )
                """.trimIndent()
                )
            }
        }

        /**
         * The empty body still registers the 3-to-4 step, so upgrading from version 3 keeps data
         * instead of hitting the destructive fallback.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 版本 3 到 4 没有表结构变动，无需执行任何 SQL 语句。
            }
        }
        /**
         * SYNCHRONIZED lazy makes concurrent first callers share one build;
         * BaseApplication.context must already be usable by then.
         */
        private val aeroDatabase: AeroDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createDatabase()
        }
        /**
         * Builds on the application context; enableMultiInstanceInvalidation lets writes from
         * other processes to the same file invalidate this instance's observed queries.
         */
        private fun createDatabase() = Room.databaseBuilder(
            BaseApplication.context.applicationContext,
            AeroDatabase::class.java,
            "aero_database"
        )
            .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4)
            .fallbackToDestructiveMigration(dropAllTables = false)
            .enableMultiInstanceInvalidation()
            .build()
        val database: AeroDatabase
            get() = aeroDatabase
    }
}
