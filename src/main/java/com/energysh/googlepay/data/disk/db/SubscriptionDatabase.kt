/*
 * Declares the Room database of PurchaseRecord rows, schema version 1, reached through one DAO.
 */
package com.energysh.googlepay.data.disk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.billing.model.PurchaseRecord
import googlepay.data.db.SubscriptionStatusDao

/**
 * The database "subscriptions-db" of the purchases the app has seen.
 */
@Database(entities = [PurchaseRecord::class], version = 1, exportSchema = false)
abstract class SubscriptionDatabase : RoomDatabase() {
    abstract fun subscriptionStatusDao(): SubscriptionStatusDao

    companion object {
        /**
         * Volatile, so a database stored here by one thread is seen by all others.
         */
        @Volatile
        var instance: SubscriptionDatabase? = null
    }
}
