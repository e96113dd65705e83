package weldero.zalsafen

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.stubserver.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B -ntp test -Dtest=AppStart [-Dactivity=.ui.AboutAppActivity]
 * [-Dsteps="click:id;type:id=text;tap:x,y;back;wait:ms;grant;shot:name"]`.
 *
 * Robolectric has already created the Application from the manifest. This starts the stand-in server,
 * then the launcher activity, or the named one through an explicit intent as `am start -n` does, runs
 * the steps as a user would, follows the activities that the app starts and the results they return,
 * and saves a screenshot after every step to target/screenshots. Run by that command only: the
 * surefire configuration leaves it out of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>()
    private var shots = 0
    private var outside: Intent? = null

    @Test
    fun start() {
        StandInServer.start()
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() }
        val intent = if (name == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setComponent(ComponentName(app, if (name.startsWith(".")) app.packageName + name else name))
        launch(intent, null)
        shot("start")
        for (step in System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val activity = top()
            when (verb) {
                // Answers what the app started outside itself for a result (the sign-in stand-in's account picker):
                // RESULT_OK, with the request itself as data.
                "answer" -> shadowOf(activity).receiveResult(outside!!, Activity.RESULT_OK, outside)
                "click" -> view(activity, arg).performClick()
                // Grants the permissions that the top activity asked the system for, and answers it.
                "grant" -> outside!!.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.let { asked ->
                    shadowOf(app).grantPermissions(*asked)
                    activity.onRequestPermissionsResult(0, asked, IntArray(asked.size))
                }
                "type" -> (view(activity, arg.substringBefore("=")) as TextView).text = arg.substringAfter("=")
                "tap" -> tap(activity, arg.substringBefore(",").toFloat(), arg.substringAfter(",").toFloat())
                "back" -> activity.onBackPressed()
                "wait" -> idle(arg.toLong())
                "shot" -> {}
                else -> error("unknown step $step")
            }
            idle(300)
            follow()
            shot(if (verb == "shot") arg else verb)
        }
    }

    private fun top(): Activity = stack.last().first.get()

    private fun launch(intent: Intent, forResult: Intent?) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.first?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup() to forResult)
        idle(300)
    }

    /** Starts what the top activity started, and hands a finished activity's result back. */
    private fun follow() {
        repeat(10) {
            val activity = top()
            val shadow = shadowOf(activity)
            val forResult = shadow.nextStartedActivityForResult
            val started = forResult?.intent ?: shadow.nextStartedActivity
            when {
                started != null && started.component?.packageName == app.packageName -> launch(started, forResult?.intent)
                started != null -> {
                    println("AppStart: started outside the app: $started")
                    if (forResult != null) outside = started
                }
                activity.isFinishing && stack.size > 1 -> {
                    val (controller, request) = stack.removeAt(stack.size - 1)
                    controller.pause().stop().destroy()
                    val previous = stack.last().first
                    if (request != null) shadowOf(previous.get()).receiveResult(request, shadow.resultCode, shadow.resultIntent)
                    previous.restart().resume()
                    idle(300)
                }
                else -> return
            }
        }
    }

    private fun view(activity: Activity, idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", app.packageName).takeIf { it != 0 }
            ?: activity.resources.getIdentifier(idName, "id", "android")
        // A view that is not on the activity may be on the dialog it shows.
        return activity.findViewById(id) ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)
            ?: error("no view $idName on ${activity.javaClass.simpleName}")
    }

    private fun tap(activity: Activity, x: Float, y: Float) {
        val decor = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun shot(label: String) {
        val activity = top()
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // A dialog that shows is drawn on top, centred over a dimmed screen.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            canvas.drawColor(0x99000000.toInt())
            canvas.translate((480 - it.measuredWidth) / 2f, (800 - it.measuredHeight) / 2f)
            it.draw(canvas)
        }
        val file = File("target/screenshots/%02d-%s-%s.png".format(shots++, activity.javaClass.simpleName, label))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppStart: ${activity.javaClass.name} -> ${file.path}")
    }
}
