package weldero.zalsafen

import weldero.zalsafen.model.MyRealmMigration
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.q_2
import app.preferences.AppPreferences
import io.realm.Realm
import io.realm.RealmConfiguration
import logging.Logger
import maps.MapRendererInitializer
import multidex.BaseApplication
import multidex.MultiDexInstaller

@SuppressLint("Registered")
class ZalsafenApplication : BaseApplication(), q_2 {

    companion object {

        private lateinit var context: Context

        private var latestRenderer: Boolean = false

        fun isLatestRenderer(): Boolean {
            return latestRenderer
        }

        fun getContext(): Context {
            return context
        }
    }

    //Life Cycle Methods
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so the extra dex files are installed before onCreate or any
        // other component loads classes.
        MultiDexInstaller.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Set before anything else in onCreate; getContext() before this point throws, since the
        // property is lateinit.
        context = this
        // isLatestRenderer() stays false until this callback reports LATEST.
        MapRendererInitializer.initialize(
            applicationContext,
            MapRendererInitializer.Renderer.LATEST,
        ) { renderer ->
            latestRenderer = when (renderer) {
                MapRendererInitializer.Renderer.LATEST -> {
                    Logger.log("The latest version of the renderer is used.")
                    true
                }
                MapRendererInitializer.Renderer.LEGACY -> {
                    Logger.log("The legacy version of the renderer is used.")
                    false
                }
            }
        }

        //Initialize Realm
        Realm.init(this)
        // Realm.init must run first. Raise schemaVersion together with MyRealmMigration whenever
        // the stored model changes.
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion(10)
            .migration(MyRealmMigration())
            .build()
        Realm.setDefaultConfiguration(realmConfig)

        // Initialize preferences
        AppPreferences.instance.initAndMigrate(this)
    }
}
