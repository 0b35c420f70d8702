/*
 * Room database of entitlement flags, SKU details and purchases, with one DAO per table, opened
 * once per process through getInstance.
 */
package com.zenvorio.scaffolding.billing.localdb

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.PremiumStatusDao
import app.entities.EntitlementFlag
import app.billing.PurchaseDao
import billingdb.PurchaseEntity
import app.billing.SkuDetailsDao
import model.SkuDetailsWrapper

@Database(entities = [EntitlementFlag::class, SkuDetailsWrapper::class, PurchaseEntity::class], version = 1, exportSchema = false)
abstract class LocalBillingDb : RoomDatabase() {

    abstract fun entitlementDao(): PremiumStatusDao

    abstract fun historyDao(): SkuDetailsDao

    abstract fun purchaseDao(): PurchaseDao

    companion object {

        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        /**
         * The unlocked fast path returns the cached instance; inside the lock it is checked again,
         * so threads racing on the first call build only one database.
         */
        fun getInstance(context: Application): LocalBillingDb = INSTANCE
                ?: synchronized(this) {
                    INSTANCE
                            ?: Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "purchase_db")
                            .fallbackToDestructiveMigration()
                            .build()
                            .also { INSTANCE = it }
                }
    }
}
