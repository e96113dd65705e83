/*
 * Sets up process-wide state when the app starts: MultiDex first, then a static context, a Maps
 * renderer request whose outcome is cached for isLatestRenderer, Realm's default configuration and
 * preferences. WorkManager reads its configuration from this class on its first use.
 */
package weldero.zalsafen

import weldero.zalsafen.model.MyRealmMigration
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.google.android.gms.maps.MapsInitializer
import io.realm.Realm
import io.realm.RealmConfiguration
import timber.log.Timber
import weldero.zalsafen.utils.PreferenceUtils

@SuppressLint("Registered")
class ZalsafenApplication : Application(), LifecycleObserver, Configuration.Provider {

    companion object {

        /**
         * Assigned in onCreate; because it is lateinit, reading it before then throws.
         */
        lateinit var context: Context
            private set

        /**
         * Stays false until the renderer callback in onCreate reports LATEST.
         */
        private var latestRenderer: Boolean = false

        fun isLatestRenderer(): Boolean {
            return latestRenderer
        }
    }

    // WorkManager starts on demand, on its first use, with this configuration.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    //Life Cycle Methods
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so classes in secondary dex files can be loaded by the
        // time onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        context = this
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST,
        ) { renderer ->
            latestRenderer = when (renderer) {
                MapsInitializer.Renderer.LATEST -> {
                    Timber.d("The latest version of the renderer is used.")
                    true
                }
                MapsInitializer.Renderer.LEGACY -> {
                    Timber.d("The legacy version of the renderer is used.")
                    false
                }
            }
        }

        //Initialize Realm
        Realm.init(this)
        // Realm.init must come first; a stored database at an older schema version is upgraded
        // through MyRealmMigration when it is opened.
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion(10)
            .migration(MyRealmMigration())
            .build()
        Realm.setDefaultConfiguration(realmConfig)

        // Initialize preferences
        PreferenceUtils.init(this)
    }
}
