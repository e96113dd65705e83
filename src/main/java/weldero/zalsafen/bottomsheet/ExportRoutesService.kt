/*
 * A foreground service that exports every stored route as a GPX file, adds a JSON file of all
 * location groups, and zips them into the document URI passed in the start intent. onCreate
 * creates the channel and goes foreground. onStartCommand then either starts the export or, when
 * it receives the stop extra from the Cancel action, cancels it. The export runs as one IO
 * coroutine that checks isActive after each stage. On cancellation it deletes the target document
 * and the temporary files and closes the store. On success it shows a notification with a share
 * action and posts an ExportFinishedEvent.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.provider.DocumentsContract
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.directions.notifyIfPermitted
import app.zalsafen.list.exportGpxToFile
import app.preferences.NotificationChannelType
import app.preferences.AnalyticsLogger.logEvent
import app.obleza.ExportFinishedEvent
import app.obleza.zipFiles
import app.util.getDisplayName
import app.util.getSectionName
import app.util.removeFileUnsafeChars
import app.util.stopForegroundAndRemove
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

class ExportRoutesService : Service() {

	companion object {}

	//Stored Constant/Immutable Values
	private val notificationId = (1..9999).random()

	//Stored Mutable/Lateinit
	private var exportJob: Job? = null

	/**
	 * Resolved on first use, once the service has a context.
	 */
	private val notificationManagerLazy = lazy {
		getSystemService(NOTIFICATION_SERVICE) as NotificationManager
	}

	private fun getNotificationManager() = notificationManagerLazy.value

	//LifeCycle Methods
	override fun onBind(intent: Intent?): IBinder? {
		//we don't support binding so we return null.
		return null
	}

	override fun onCreate() {
		super.onCreate()
		// On Android O and later a channel must exist before a notification can be posted on it;
		// this one has its sound turned off.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			val name = NotificationChannelType.EXPORTING_ROUTES

			val productsImportNotificationChannel =
				NotificationChannel(name.getCode(), name.getLabel(), NotificationManager.IMPORTANCE_DEFAULT)
			productsImportNotificationChannel.setSound(null, null)
			getNotificationManager().createNotificationChannel(productsImportNotificationChannel)
		}

		// Going foreground in onCreate shows the ongoing notification before any command is
		// handled.
		startForeground(notificationId, buildExportingNotification())
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		val isStopNotification = intent.getBooleanExtra("weldero.zalsafen.notification_stop", false)
		// The Cancel action restarts this service with the stop extra set; the running coroutine
		// sees the cancellation at its next isActive check and removes any partial output.
		if (isStopNotification) {
			logEvent(Analytics.EXPORT_ALL_ROUTES_CANCEL)
			stopForegroundAndRemove()
			stopSelf() //stops itself
			exportJob?.cancel()
		} else {
			// Each ordinary start command launches a new export and stores it in exportJob.
			startExport(intent)
		}
		return START_NOT_STICKY //don't restart the service in case it is killed
	}

	//Business Methods

	private fun buildExportingNotification(): Notification {
		//Build Notification
		val stopNotification =
			Intent(this, ExportRoutesService::class.java).apply {
				putExtra("weldero.zalsafen.notification_stop", true)
			}
		// FLAG_ONE_SHOT lets the cancel intent fire only once; FLAG_IMMUTABLE keeps the stop extra
		// from being changed by the sender.
		val stopPending = PendingIntent.getService(
			this,
			0, //unused code
			stopNotification,
			PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
		)

		val notification =
			NotificationCompat.Builder(this, NotificationChannelType.EXPORTING_ROUTES.getCode())
				.addAction(
					R.drawable.ic_stat_ic_notification,
					getString(R.string.generic_word_cancel),
					stopPending,
				)
				.setContentTitle(getString(R.string.route_list_export_all_notification_title))
				.setContentText(getString(R.string.route_list_export_all_notification_message))
				.setOngoing(true)
				.setColor(ContextCompat.getColor(this, R.color.colorAccent))
				.setAutoCancel(false)
				.setPriority(Notification.PRIORITY_HIGH)
				.setSmallIcon(R.drawable.ic_stat_ic_notification)
				.setWhen(System.currentTimeMillis())
				.build()
		return notification
	}

	private fun saveRoutesFile(mapStore: MapStore) : File {

		// Lives under internal storage; mkdir creates only this last directory level.
		val file = File(filesDir.absolutePath + "/downloaded_gpx_files")
		if (!file.exists())
		{
			file.mkdir()
		}

		val routesFile = File(file, "saved_places.json")

		val writer = FileWriter(routesFile)

		// Only fields annotated with @Expose end up in the JSON.
		val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
		val jsonBody = gson.toJson(mapStore.getAllLocationGroups())

		// Closing the BufferedWriter also closes the underlying FileWriter.
		BufferedWriter(writer)
			.apply {
				write(jsonBody)
			}
			.close()

		return routesFile
	}

	/**
	 * The boolean results of delete are ignored.
	 */
	private fun deleteFiles(fileList: List<File>){
		fileList.forEach {
			it.delete()
		}
	}

	@SuppressLint("SimpleDateFormat")
	fun startExport(workIntent: Intent) {
		exportJob = GlobalScope.launch(Dispatchers.IO) {
			val mapStore: MapStore = RealmMapStore()
			val allRoutes = mapStore.getAllRoutes()
			val gpxFilePaths = arrayListOf<File>()
			// The extra is required: the non-null assertion throws if either the extras or
			// "file_uri" is missing. Android 13 and later use the typed lookup.
			val fileUri =
				(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					BundleCompat.getParcelable(workIntent.extras!!, "file_uri", Uri::class.java)
				} else {
					@Suppress("DEPRECATION")
					workIntent.getParcelableExtra<Parcelable>("file_uri") as? Uri
				})!!

			// The third argument to exportGpxToFile is true only for the first route. Example: two
			// routes named "Ride", the second with id "abc123", produce "Ride.gpx" and then
			// "Ride_123".
			allRoutes.forEachIndexed{ index, route ->
				val directionList = route.directionList
				directionList.forEach{
					it.setPointListDefault()
				}
				// A route whose name is already taken gets the last 3 characters of its id appended
				val gpxFilePath = exportGpxToFile(
					if(gpxFilePaths.any{ x -> x.name.removeSuffix(".gpx") == route.name.removeFileUnsafeChars()}) {
						"${route.name}_${route.id.takeLast(3)}" }
					else route.name,
					directionList,
					index == 0
				)!!
				gpxFilePaths += gpxFilePath
				// Cleanup on cancellation: delete the target document and the temporary files,
				// then close the store.
				if(!isActive){
					DocumentsContract.deleteDocument(contentResolver, fileUri)
					deleteFiles(gpxFilePaths)
					mapStore.close()
					return@launch
				}
			}
			gpxFilePaths += saveRoutesFile(mapStore)
			if(!isActive){
				DocumentsContract.deleteDocument(contentResolver, fileUri)
				deleteFiles(gpxFilePaths)
				mapStore.close()
				return@launch
			}
			// Read before zipping so that the completion message can name the file and its
			// location.
			val fileName = fileUri.getDisplayName(this@ExportRoutesService)
			val fileDirectory = fileUri.getSectionName()

			// Writes every GPX file plus saved_places.json into the chosen document.
			zipFiles(this@ExportRoutesService, gpxFilePaths, fileUri)
			if(!isActive){
				DocumentsContract.deleteDocument(contentResolver, fileUri)
				deleteFiles(gpxFilePaths)
				mapStore.close()
				return@launch
			}
			// Hides the ongoing notification; the temporary files are no longer needed once the
			// zip is written.
			getNotificationManager().cancel(notificationId)
			deleteFiles(gpxFilePaths)
			// The temporary files are already gone here, so only the document is removed.
			if(!isActive){
				DocumentsContract.deleteDocument(contentResolver, fileUri)
				mapStore.close()
				return@launch
			}
			mapStore.close()

			// Leaves the foreground state before the completion notification is posted on the main
			// thread under the same id.
			stopForegroundAndRemove()
			stopSelf()

			withContext(Dispatchers.Main) {
				showExportCompleteNotification(
					this@ExportRoutesService,
					fileUri,
					fileName,
					fileDirectory
				)
			}
		}
	}

	private fun createShareIntent(fileUri: Uri?): Intent {
		val shareIntent = Intent(Intent.ACTION_SEND).apply {
			type = "application/zip"
			putExtra(Intent.EXTRA_STREAM, fileUri)
		}
		return shareIntent
	}

	private fun showExportCompleteNotification(
		context: Context,
		fileUri: Uri?,
		fileName: String,
		fileDirectory: String
	) {
		logEvent(Analytics.EXPORT_ALL_ROUTES_COMPLETE)

		val shareIntent = createShareIntent(fileUri)
		// With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent has its
		// extras replaced by this share intent's extras.
		val sharePendingIntent =
			PendingIntent.getActivity(
				this,
				0,
				shareIntent,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
			)
		// The format string takes the file name first, then the directory.
		val description = String.format(
			getString(R.string.route_list_export_all_success_message),
			fileName,
			fileDirectory
		)
		// Build the notification
		val channelType = NotificationChannelType.ZIP_CREATED
		val notificationBuilder = NotificationCompat.Builder(context, channelType.getCode())
			.setSmallIcon(R.drawable.ic_stat_ic_notification)
			.setColor(ContextCompat.getColor(context, R.color.colorAccent))
			.setContentTitle(getString(R.string.route_list_export_all_success_title))
			.setContentText(description)
			.setStyle(NotificationCompat.BigTextStyle().bigText(description))
			.setAutoCancel(true)
			.setDefaults(
				Notification.DEFAULT_ALL
			)
			.setPriority(Notification.PRIORITY_HIGH)
			.addAction(
				R.drawable.ic_stat_ic_notification,
				context.getString(R.string.generic_word_share),
				sharePendingIntent,
			)

		// Create Notification Channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Created on every completion; creating a channel with an existing id does not add a
			// second channel.
			val notificationChannel =
				NotificationChannel(
					channelType.getCode(),
					channelType.getLabel(),
					NotificationManager.IMPORTANCE_HIGH
				)
			getNotificationManager().createNotificationChannel(notificationChannel)
		}

		// Notify
		val notified = getNotificationManager().notifyIfPermitted(this, tag = "export", id = notificationId, notification = notificationBuilder.build())
		// The event carries the description only when notifyIfPermitted returns false, so the
		// receiver can show the message another way.
		EventBus.getDefault().post(ExportFinishedEvent(message = if(notified) null else description))
	}


}
