/*
 * Robolectric tests of application start. The runner builds ZalsafenApplication with empty
 * preferences for each test. The migration tests store older settings, then call onCreate again so
 * start-up reads them.
 */
package weldero.zalsafen

import androidx.preference.PreferenceManager
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weldero.zalsafen.utils.PreferenceUtils

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    private val app = RuntimeEnvironment.getApplication() as ZalsafenApplication

    @Test
    fun startInitialisesSettingsAndRealm() {
        // Start-up makes the application the shared context and opens the default Realm.
        assertEquals(app, ZalsafenApplication.context)
        assertFalse(Realm.getDefaultInstance().isClosed)
        // A fresh install records the current version, so no update is reported.
        assertEquals(46, PreferenceManager.getDefaultSharedPreferences(app).getInt("version_number", 0))
        assertFalse(PreferenceUtils.isAppUpdated)
        assertEquals(PreferenceUtils.UNIT_INTERNATIONAL, PreferenceUtils.preferredUnit)
    }

    @Test
    fun startMigratesSettingsOfAnOlderVersion() {
        // first_time false marks an install that ran before, and version 36 is below the 46 that
        // start-up stores, so its migrations run.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("first_time", false).putInt("version_number", 36)
            .putBoolean("unit_metric", false).commit()

        app.onCreate()

        assertTrue(PreferenceUtils.isAppUpdated)
        assertFalse(PreferenceUtils.isAppUpdateDialogSeen)
        assertEquals(PreferenceUtils.UNIT_USA, PreferenceUtils.preferredUnit)
        // The old boolean unit key is replaced, with false becoming the US unit.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("unit_metric"))
        assertEquals(46, PreferenceManager.getDefaultSharedPreferences(app).getInt("version_number", 0))
    }

    @Test
    fun anUpgradeThatSkipsVersionsRunsEveryLaterMigration() {
        // Stored version 22 lies below 25, so this upgrade passes the version 25 step on its way
        // to 46.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("first_time", false).putInt("version_number", 22)
            .putInt("route_mode", 33).commit()

        app.onCreate()

        // The version 25 step takes the old offset of 30 off the stored route mode.
        assertEquals(PreferenceUtils.ROUTE_MODE_CYCLING_ROAD, PreferenceUtils.routeMode)
    }
}
