package weldero.zalsafen

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.StandInStore
import com.android.externalstorage.ExternalStorageProvider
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import weldero.zalsafen.stubserver.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B -ntp test -Dtest=AppStart [-Dactivity=.ui.AboutAppActivity] [-Dpurchase=productId]
 * [-Dextras=key=value,key=value] [-Dsteps="click:id;type:id=text;tap:x,y;hold:x,y;drag:x1,y1,x2,y2;back;view:url;wait:ms;grant[:permission];
 * location:lat,lng;shot:name;buy;share:text;sharefile:path;pick:path;push:key=value,key=value"]`.
 *
 * Robolectric has already created the Application from the manifest. This starts the stand-in server,
 * then the launcher activity, or the named one through an explicit intent as `am start -n` does, runs
 * the steps as a user would, follows the activities that the app starts and the results they return, runs the services it starts,
 * and saves a screenshot after every step to target/screenshots. `buy` makes a purchase in the billing stand-in as
 * the tests do; `share` sends text to the app as another app would (ACTION_SEND), `sharefile` a file; `view` hands the top activity
 * an ACTION_VIEW intent, as a browser redirect does; `pick` answers a file or folder picker; `push` delivers a push
 * message to the app's messaging service, and the notifications that show are listed. Run by that command only: the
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
    private var toasts = 0
    private val notifications = HashSet<Notification>()

    @Test
    fun start() {
        StandInServer.start()
        // -Dpurchase=productId: a purchase the billing stand-in reports, as a test's own call makes it.
        System.getProperty("purchase")?.takeIf { it.isNotBlank() }?.let { StandInStore.addPurchase(it) }
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() }
        val intent = if (name == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setComponent(ComponentName(app, if (name.startsWith(".")) app.packageName + name else name))
        // -Dextras=key=value,...: string extras of the start intent, as `am start -e key value` gives them.
        System.getProperty("extras").orEmpty().split(",").filter { it.contains("=") }.forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        // The system's storage provider, over local folders, where a folder picker's answer points.
        Robolectric.setupContentProvider(ExternalStorageProvider::class.java, ExternalStorageProvider.AUTHORITY)
        launch(intent, null)
        shot("start")
        for (step in System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val activity = top()
            when (verb) {
                // Answers what the app started outside itself for a result (the sign-in stand-in's account picker):
                // RESULT_OK, with the request itself as data.
                "answer" -> shadowOf(activity).receiveResult(outside!!, Activity.RESULT_OK, outside)
                // A document picker's answer: the file (to create, for ACTION_CREATE_DOCUMENT), or for a folder request
                // the folder's tree in the storage provider.
                "pick" -> File(arg).absoluteFile.let { file -> shadowOf(activity).receiveResult(outside!!, Activity.RESULT_OK, Intent().setData(
                    if (outside!!.action == Intent.ACTION_OPEN_DOCUMENT_TREE) DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, file.path)
                    else Uri.fromFile(file))) }
                "click" -> view(activity, arg).performClick()
                // grant:permission grants it ahead; a bare grant grants what the top activity asked the system for, and answers
                // it with the request's code.
                "grant" -> if (arg.isNotEmpty()) shadowOf(app).grantPermissions(arg) else shadowOf(activity).lastRequestedPermission.let { asked ->
                    shadowOf(app).grantPermissions(*asked.requestedPermissions)
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
                }
                "type" -> (view(activity, arg.substringBefore("=")) as TextView).text = arg.substringAfter("=")
                "tap" -> tap(activity, arg.substringBefore(",").toFloat(), arg.substringAfter(",").toFloat())
                // A dialog that shows takes the back key first, as on a device.
                "back" -> dialog().let { if (it != null) it.onBackPressed() else activity.onBackPressed() }
                "view" -> stack.last().first.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
                "wait" -> repeat((arg.toLong() / 10).toInt()) { Thread.sleep(10); idle(10) }
                "buy" -> weldero.zalsafen.ui.buyPremium()
                "share" -> Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg)
                    .let { launch(it.setClassName(app, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name), null) }
                "sharefile" -> Intent(Intent.ACTION_SEND).setType("application/gpx+xml").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(arg).absoluteFile))
                    .let { launch(it.setClassName(app, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name), null) }
                // The system hands a push message with this data to the service that the manifest registers for it.
                "push" -> Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).let { push ->
                    arg.split(",").forEach { push.putExtra(it.substringBefore("="), it.substringAfter("=")) }
                    val cls = Class.forName(app.packageManager.resolveService(push, 0)!!.serviceInfo.name).asSubclass(Service::class.java)
                    Robolectric.buildService(cls, push).create().startCommand(0, 1).destroy()
                }
                "hold" -> hold(activity, arg.substringBefore(",").toFloat(), arg.substringAfter(",").toFloat())
                "drag" -> arg.split(",").map { it.toFloat() }.let { (x1, y1, x2, y2) -> drag(activity, x1, y1, x2, y2) }
                "location" -> location(arg.substringBefore(",").toDouble(), arg.substringAfter(",").toDouble())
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
        println("AppStart: starts ${cls.simpleName} ${intent.data ?: ""} ${intent.extras?.let { e -> e.keySet().associateWith { e.get(it) } } ?: ""}")
        stack.lastOrNull()?.first?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup() to forResult)
        idle(300)
    }

    /** Starts what the top activity started, and hands a finished activity's result back. */
    private fun follow() {
        // The services that the app started run, as the system runs them.
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            println("AppStart: starts service ${it.component!!.className}")
            Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(Service::class.java), it).create().startCommand(0, 1)
        }
        repeat(10) {
            val activity = top()
            val shadow = shadowOf(activity)
            val forResult = shadow.nextStartedActivityForResult
            // A start for a result is also listed among the plain starts: take it from both lists.
            val started = shadow.nextStartedActivity.let { forResult?.intent ?: it }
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
                activity.isFinishing -> return println("AppStart: ${activity.javaClass.simpleName} has finished with nothing under it (on a device the app closes)")
                else -> return
            }
        }
    }

    private fun view(activity: Activity, idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", app.packageName).takeIf { it != 0 }
            ?: activity.resources.getIdentifier(idName, "id", "android")
        // A view of a dialog that shows over the activity is found first.
        return dialog()?.findViewById(id) ?: activity.findViewById(id)
            ?: error("no view $idName on ${activity.javaClass.simpleName}")
    }

    private fun tap(activity: Activity, x: Float, y: Float) {
        // A dialog that shows takes the touch, at the place where the shot draws it.
        val decor = dialog()?.window?.decorView ?: activity.window.decorView
        val dx = if (decor === activity.window.decorView) 0f else (480 - decor.width) / 2f
        val dy = if (decor === activity.window.decorView) 0f else (800 - decor.height) / 2f
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x - dx, y - dy, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x - dx, y - dy, 0))
    }

    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Presses and keeps the finger down: the shot shows what a long touch shows; a later tap lifts it. */
    private fun hold(activity: Activity, x: Float, y: Float) {
        val decor = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(300)
        decor.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
    }

    /** Presses, holds past the long-press time, moves and lets go: a marker that the hold picked up goes with the finger. */
    private fun drag(activity: Activity, x1: Float, y1: Float, x2: Float, y2: Float) {
        hold(activity, x1, y1)
        idle(300)
        val decor = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x2, y2, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x2, y2, 0))
    }

    /** The device's GPS reports this position. */
    private fun location(lat: Double, lng: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).apply { setLastKnownLocation(LocationManager.GPS_PROVIDER, fix); simulateLocation(fix) }
    }

    private val frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // A device draws a frame then: what moves on in draw (a drawer's slide) moves on.
        stack.lastOrNull()?.first?.get()?.window?.decorView?.draw(Canvas(frame))
    }

    private fun shot(label: String) {
        val activity = top()
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // View animations read the frame time that a real frame would have set before drawing.
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        decor.draw(canvas)
        // A dialog that shows is drawn on top, centred over a dimmed screen.
        dialog()?.window?.decorView?.let {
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
        if (ShadowToast.shownToastCount() > toasts) println("AppStart: toast \"${ShadowToast.getTextOfLatestToast()}\"").also { toasts = ShadowToast.shownToastCount() }
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { notifications.add(it) }.forEach {
            println("AppStart: notification \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\" on channel ${it.channelId}, a tap opens ${it.contentIntent?.let { tap -> shadowOf(tap).savedIntent.toUri(0) }}")
        }
    }
}
