/*
 * Room database with a single app-rate settings table reached through settingsDao; its volatile,
 * public instance field is never assigned in this class.
 */
package com.zenvorio.scaffolding.settings.localdb

import androidx.room.Database
import androidx.room.RoomDatabase
import app.apprate.AppRateRepository
import apprate.AppRateSettings

@Database(entities = [AppRateSettings::class], version = 1, exportSchema = false)
abstract class LocalSettingsDb : RoomDatabase() {

	abstract fun settingsDao(): AppRateRepository

	companion object {

		@Volatile
		var instance: LocalSettingsDb? = null
	}
}
