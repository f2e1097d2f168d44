/*
 * Builds the open helper that Room uses. A RoomOpenHelper delegate creates the subscriptions table
 * and stamps the identity hash. The invalidation tracker watches that table, and the DAO is built
 * once, on first request.
 */
package com.energysh.googlepay.data.disk.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import googlepay.data.db.SubscriptionStatusDao
import googlepay.data.db.SubscriptionStatusDao_Impl

/**
 * Written out by hand in place of Room's generated implementation (no annotation processor runs
 * here): one table, schema version 1.
 */
class SubscriptionDatabase_Impl : SubscriptionDatabase() {
    @Volatile
    private var dao: SubscriptionStatusDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // purchaseToken is the primary key, so a second row with the same token clashes;
                // only orderId may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`purchaseToken` TEXT NOT NULL, `orderId` TEXT, `productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseType` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 keeps the identity hash that RoomOpenHelper compares on each open with
                // the hashes passed below; a different stored hash makes the open fail.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `subscriptions`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Always reports a valid schema, so existing tables are never compared against the
            // CREATE statement.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * The empty maps mean no shadow tables or views, so only changes to subscriptions are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(), HashMap<String, Set<String>>(), "subscriptions")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // Empties only subscriptions; the master table row holding the hash stays.
        db.execSQL("DELETE FROM `subscriptions`")
    }

    /**
     * Double-checked: the volatile read skips the lock once the DAO is set, and the locked recheck
     * keeps two threads from building two DAOs.
     */
    override fun subscriptionStatusDao(): SubscriptionStatusDao =
        dao ?: synchronized(this) { dao ?: SubscriptionStatusDao_Impl(this).also { dao = it } }

    private companion object {
        const val IDENTITY_HASH = "9b1c2a7e0f3d4c5b6a7988776655443a"
    }
}
