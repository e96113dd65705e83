/*
 * Runs a two-way sync between the local MapStore and files in the Drive appDataFolder. Those files
 * are GPX route files, a "saved_places" JSON list of location groups, a "metadata" JSON file of
 * devices with per-device deletion queues, a "version_N" marker and a "syncing_<device>_<seconds>"
 * lock file. doWork calls the steps in a fixed order and checks stopIfCancelled between them, so a
 * cancellation removes the lock and ends with success. One SyncMetadata object is changed and
 * re-uploaded by each step, and the Drive file list is re-read after steps that add or remove
 * files. Deletions made on this device wait in PreferenceUtils strings until they are pushed to
 * Drive and queued for the other devices; the strings are then cleared. Progress is posted as
 * EventBus events, and most outcomes are either posted as events or shown as notifications,
 * depending on the expedited flag.
 */
package weldero.zalsafen.ui.drivesync

import timber.log.Timber
import weldero.zalsafen.R
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Route
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.directions.toDirections
import app.directions.toRealmList
import io.ticofab.androidgpxparser.parser.GPXParser
import app.zalsafen.list.exportGpxToFile
import org.json.JSONArray
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.preferences.NotificationChannelType.DRIVE_SYNC
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.MapStore
import java.io.BufferedReader
import java.io.IOException
import java.util.Date

/**
 * The worker also runs in the foreground. getForegroundInfoAsync and doWork both post the syncing
 * notification under notificationId, so they replace each other rather than stacking, and the
 * finally block in doWork cancels that id when the run ends.
 */
@SuppressLint("HardwareIds")
class DriveSyncWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Picked once per worker instance and shared by the syncing and cancelling notifications. The
     * completion and failure notifications use completionNotificationId instead, so cancelling
     * this id in doWork's finally block does not remove them.
     */
    private val notificationId = (1..9999).random()

    /**
     * Lazy, so the Drive service is built on the worker thread the first time doWork lists files,
     * not when WorkManager constructs the worker.
     */
    private val driveService by lazy { buildDriveService(context) }

    /**
     * Lazy system service lookup; every notification path goes through getNotificationManager,
     * which returns this instance.
     */
    private val notificationManagerComp by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * WorkManager asks for this when the work runs in the foreground. The notification is built
     * synchronously, so an already completed future is enough.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return Futures.immediateFuture(
            ForegroundInfo(
                notificationId,
                buildSyncingNotification()
            )
        )
    }

    /**
     * Also called at the start of doWork. Each call creates the channel first, so it works
     * whichever path shows a notification first.
     */
    private fun buildSyncingNotification(): Notification {
        createNotificationChannel()

        // Tapping this action cancels the work with this worker's id. WorkManager then calls
        // onStopped and isStopped turns true, and doWork notices that at its next stopIfCancelled
        // check.
        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        val builder =
            NotificationCompat.Builder(context, DRIVE_SYNC.getCode())
                .addAction(
                    R.drawable.ic_stat_ic_notification,
                    context.getString(R.string.generic_word_cancel),
                    cancelIntent
                )
                .setContentTitle(context.getString(R.string.drive_sync_syncing_dialog_title))
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setProgress(0, 0, true)
                .setWhen(System.currentTimeMillis())

        return builder.build()
    }

    /**
     * Runs when the work is cancelled while doWork may still be busy on its thread. The cancelling
     * text replaces the syncing notification under the same id, and the finally block of doWork
     * removes it once the current step ends.
     */
    override fun onStopped() {
        super.onStopped()
        getNotificationManager().notify(notificationId, buildCancelNotification())
        EventBus.getDefault().post(SyncStateEvent(SyncState.STOPPING_SYNC))
    }

    override fun doWork(): Result {

        // Posted directly so the ongoing notification shows even when the worker was not started
        // through getForegroundInfoAsync.
        getNotificationManager().notify(notificationId, buildSyncingNotification())

        Timber.tag(LOG_TAG).d(LOG_OPERATION_STARTING)

        // An expedited run is one the UI waits on, so results go out as EventBus events and retry
        // is never returned. A background run shows notifications instead and may return
        // Result.retry for a lock held by another device or for network errors.
        val isExpeditedRequest = inputData.getBoolean("is_expedited", false)

        try {
            // A var, because steps that create or delete Drive files make the list stale, and it
            // is listed again after them.
            var fileList = driveService.listAllFiles()
            Timber.tag(LOG_TAG).d("drive_file_list size = ${fileList.size}")
            Timber.tag(LOG_TAG).d("drive_file_list = $fileList")

            // No lock file exists yet, so null is passed and nothing on Drive is deleted.
            if (stopIfCancelled(null)) return Result.success()

            // True only when another device's lock is at most 15 minutes old. The background path
            // returns retry so WorkManager schedules another attempt later.
            val isSyncing = isSyncInProgress(fileList)
            if (isSyncing) {
                return if (isExpeditedRequest) {
                    EventBus.getDefault().post(ErrorEvent(context.getString(R.string.drive_sync_parallel_sync_error)))
                    Result.success()
                } else Result.retry()
            }

            if (stopIfCancelled(null)) return Result.success()

            // Any earlier lock is removed and a fresh one for this device is written. Its id goes
            // to each later stopIfCancelled and deleteSyncFiles call, so the success path and the
            // cancel and early-stop returns below remove it.
            val currentWorkFileId = createSyncFile(fileList)

            // Example: a remote "version_3" against LATEST_DATA_VERSION 2 sets appDataVersionLow.
            // This copy of the app cannot read that data, so the lock is dropped and the user is
            // asked to update.
            val versionData = checkDataFormat(fileList)
            val isAppDataVersionLow = versionData.appDataVersionLow
            if (isAppDataVersionLow) {
                deleteSyncFiles(null, currentWorkFileId)
                Timber.tag(LOG_TAG).d("showing app update message to continue sync")
                if (isExpeditedRequest) EventBus.getDefault().post(AppUpdateRequiredEvent())
                else showFailedNotification(context.getString(R.string.drive_sync_update_app_dialog_title))
                Timber.tag(LOG_TAG).d(LOG_OPERATION_STOPPING)
                return Result.success()
            }

            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Upgrading deletes duplicate metadata, GPX and version files, so the list is read
            // again before any step relies on it.
            if (versionData.dataWasUpgraded) {
                Timber.tag(LOG_TAG).d("Re-fetching file list since data was upgraded")
                fileList = driveService.listAllFiles()
                Timber.tag(LOG_TAG).d("drive_file_list = $fileList")
            }

            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // The components are, in order, the metadata file id, the parsed metadata that later
            // steps change and re-upload, and the flag for a free user with another active device.
            val (metadataFileId, metadata, noPremiumMultipleDevices) = fetchMetadata(fileList)

            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Free accounts may sync only one active device. The lock is removed and, depending on
            // the expedited flag, either the UI gets the metadata or a premium notification is
            // shown.
            if (noPremiumMultipleDevices) {
                deleteSyncFiles(null, currentWorkFileId)
                Timber.tag(LOG_TAG).d(LOG_OPERATION_STOPPING)

                if (isExpeditedRequest) EventBus.getDefault().post(PremiumRequiredEvent(metadata))
                else showFailedNotification(context.getString(R.string.drive_sync_premium_dialog_title))
                return Result.success()
            }

            // Routes go through this order. Deletions queued by other devices are applied locally
            // first, then this device's deletions are pushed. Only after that are the remaining
            // routes compared, uploaded and downloaded, so a deleted route is neither uploaded
            // again nor downloaded back.
            deleteLocalRoutes(metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Besides deleting files, this queues the ids for the other devices and clears
            // PreferenceUtils.deletedRouteIds, except for ids whose Drive delete failed.
            deleteRemoteRouteFiles(fileList, metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Without this, downloadRemoteRoutes would still see files that deleteRemoteRouteFiles
            // has just removed from Drive, and their ids are no longer in deletedRouteIds to be
            // skipped.
            Timber.tag(LOG_TAG).d("Re-fetching files since they might have changed after deleting remote routes")
            fileList = driveService.listAllFiles()
            Timber.tag(LOG_TAG).d("drive_file_list = $fileList")

            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // This and uploadLocalRoutes use the same list. A route re-uploaded here has a new
            // file name that is not in the list, but its old name still contains the route id, so
            // uploadLocalRoutes does not upload it a second time.
            syncRestOfRoutes(fileList)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            uploadLocalRoutes(fileList)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // This step reads the routes from the repository again, so routes that
            // syncRestOfRoutes replaced locally count as present.
            downloadRemoteRoutes(fileList)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Locations go through the same order as routes. Other devices' queued deletions are
            // applied locally, this device's deletions go to Drive, then local and remote content
            // are merged both ways.
            deleteLocalLocationGroups(metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            deleteLocalLocations(metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Must run before any step that calls fetchSavedPlaces, because that call unwraps the
            // file lookup with !!. A freshly created file is not in the list yet, hence the
            // re-list.
            val isSavedPlacesFileInserted = ensureSavedPlacesFile(fileList)
            if (isSavedPlacesFileInserted) {
                if (stopIfCancelled(currentWorkFileId)) return Result.success()
                fileList = driveService.listAllFiles()
            }

            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            deleteRemoteLocationGroups(fileList, metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            deleteRemoteLocations(fileList, metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            uploadLocalLocations(fileList)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            downloadRemoteLocations(fileList)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Runs after the merges and before hideNonDefaultGroupsForFreeUser, which compares
            // every group against metadata.defaultLocationGroupId.
            checkDefaultLocationGroupId(metadata, metadataFileId)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            hideNonDefaultGroupsForFreeUser(fileList, metadata)
            if (stopIfCancelled(currentWorkFileId)) return Result.success()

            // Only the success path reaches here. The lock is removed and then the last-sync time
            // is recorded in milliseconds.
            deleteSyncFiles(null, currentWorkFileId)

            PreferenceUtils.lastGoogleDriveSyncTime = System.currentTimeMillis()

            if (isExpeditedRequest) EventBus.getDefault().post(SyncCompletedEvent())
            else showCompletedNotification()
            return Result.success()
        } catch (e: UserRecoverableAuthIOException) {
            Timber.e(e)
            if (isExpeditedRequest) EventBus.getDefault().post(AuthErrorEvent())
            else showFailedNotification(context.getString(R.string.drive_sync_auth_error_dialog_message))
            return Result.success()
        } catch (e: GoogleJsonResponseException) {
            Timber.e(e)

            // Drive reports an exhausted quota in the error text, so it is matched by substring. A
            // full Drive is not retried in either mode.
            if (e.message != null && e.message!!.contains("storageQuotaExceeded")) {
                return if (isExpeditedRequest) {
                    EventBus.getDefault()
                        .post(ErrorEvent(context.getString(R.string.drive_sync_failed_storage_exceeded)))
                    Result.success()
                } else {
                    showFailedNotification(context.getString(R.string.drive_sync_failed_storage_exceeded))
                    Result.success()
                }
            }

            // Other Drive API errors are recorded in Crashlytics. The background notification then
            // carries only its title, because the message text is empty.
            FirebaseCrashlytics.getInstance().recordException(e)
            if (isExpeditedRequest) EventBus.getDefault().post(ErrorEvent(context.getString(R.string.drive_sync_failed)))
            else showFailedNotification("")
            return Result.success()
        } catch (e: ClassNotFoundException) {
            Timber.e(e)
            val googleApiStatus =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            // The availability codes are turned into the labels written here. Any code not listed
            // is stored as its number.
            val status = when (googleApiStatus) {
                0 -> "success"
                1 -> "missing"
                2 -> "update_req"
                3 -> "disabled"
                9 -> "invalid"
                18 -> "updating"
                else -> googleApiStatus.toString()
            }
            FirebaseCrashlytics.getInstance().setCustomKey("googlePlayServicesStatus", status)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.getDefault().post(ErrorEvent(context.getString(R.string.drive_sync_failed)))
            return Result.success()
        } catch (e: IOException) {
            Timber.e(e)
            return if (isExpeditedRequest) {
                EventBus.getDefault()
                    .post(ErrorEvent(context.getString(R.string.api_error_internet_unavailable)))
                Result.success()
            } else {
                Result.retry()
            }
        } finally {
            // Runs after every return above, including the early ones. Reading the lazy repository
            // here creates it if no step had touched it yet.
            repository.close()
            // Cancels only the ongoing syncing or cancelling notification. A completion or failure
            // notification posted under completionNotificationId stays.
            getNotificationManager().cancel(notificationId)
        }
    }

    /**
     * A free user may show only the default group on the map, so showOnMap is turned off on every
     * other group, both in the remote saved_places list and locally. updatedTime is not changed,
     * so the merge steps of the next sync do not treat these edits as newer.
     */
    private fun hideNonDefaultGroupsForFreeUser(
        fileList: ArrayList<File>,
        metadata: SyncMetadata
    ) {

        // Premium users keep whatever visibility they set.
        if (PreferenceUtils.isPremiumActive) return

        // The list is read again here so the edits apply to what the merge steps left on Drive.
        val onlineSavedPlaces = fetchSavedPlaces(fileList)

        val mainGroupsToHide =
            onlineSavedPlaces.filter {
                // Example: groups A (default), B and C are all shown, so B and C are selected. If
                // defaultLocationGroupId were still empty every shown group would match, which is
                // why checkDefaultLocationGroupId runs first.
                it.showOnMap && it.id != metadata.defaultLocationGroupId
            }

        var onlineUpdateRequired = false
        mainGroupsToHide.forEach {
            Timber.tag(LOG_TAG)
                .d("Setting non-default (in remote) location-group show-on-map = False for non-premium user. ID = ${it.id}")

            it.showOnMap = false
            onlineUpdateRequired = true
        }

        // The remote file is written at most once, however many groups changed.
        if (onlineUpdateRequired) {
            updateSavedPlacesFile(fileList, onlineSavedPlaces)
        }

        val localSavedPlaces = repository.getAllLocationGroups()

        val localGroupsToHide =
            localSavedPlaces.filter {
                it.showOnMap && it.id != metadata.defaultLocationGroupId
            }

        localGroupsToHide.forEach {
            Timber.tag(LOG_TAG)
                .d("Setting non-default (in local) location-group show-on-map = False for non-premium user. ID = ${it.id}")

            it.showOnMap = false
            // Local groups are saved one by one, since each group is its own repository entry.
            repository.saveLocationGroup(it)
        }
    }

    /**
     * The remote value wins whenever it is set. doWork passes the metadata file id as
     * currentWorkFileId, and that is the file uploadMetadata writes.
     */
    private fun checkDefaultLocationGroupId(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("------- checking default location group id --------")

        when {
            // An empty remote value is filled from the local preference and uploaded. This is the
            // case for a metadata file just created by fetchMetadata or just upgraded by
            // upgradeDataVersion.
            metadata.defaultLocationGroupId.isEmpty() -> {
                Timber.tag(LOG_TAG)
                    .d("No value in remote. Setting local value to remote.")

                metadata.defaultLocationGroupId = PreferenceUtils.defaultLocationGroupListId
                driveService.uploadMetadata(currentWorkFileId, metadata)
            }

            // Both set and different: only the local preference changes, and nothing is uploaded.
            PreferenceUtils.defaultLocationGroupListId != metadata.defaultLocationGroupId -> {
                Timber.tag(LOG_TAG)
                    .d("Local value different to remote. Setting local value same as remote.")

                PreferenceUtils.defaultLocationGroupListId = metadata.defaultLocationGroupId
            }
        }
    }

    /**
     * Applies location deletions that other devices queued for this device. doWork passes the
     * metadata file id as currentWorkFileId.
     */
    private fun deleteLocalLocations(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("----- deleting local locations -----")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_LOCAL_LOCATIONS))

        // Every fetchMetadata path that lets the sync go on leaves this device in deviceList, so
        // the [0] lookup has an element.
        val currentDevice = metadata.deviceList.filter { it.deviceId == deviceId }[0]

        if (currentDevice.toDeleteLocationsList.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("To delete locations list (in remote) not empty. List = ${currentDevice.toDeleteLocationsList}")

            val locationGroupLocalList = repository.getAllLocationGroups()
            val locationGroupToUpdateList = mutableListOf<String>()

            // entries are "name//latitude//longitude//groupId"
            for (location in currentDevice.toDeleteLocationsList) {
                // Example entry "Cafe//48.1//11.5//g1" gives name Cafe, latitude 48.1, longitude
                // 11.5 and group g1. Coordinates are compared as exact Doubles, so they must print
                // and parse back to the same value.
                val locationName = location.split("//")[0]
                val locationLatitude = location.split("//")[1].toDouble()
                val locationLongitude = location.split("//")[2].toDouble()
                val locationGroupId = location.split("//")[3]

                // return@outer leaves the search after the first match. Each queued entry
                // therefore removes at most one location, and forEachIndexed never goes on over
                // the list after removeAt.
                run outer@{
                    locationGroupLocalList.forEach {
                        if (it.id == locationGroupId) {
                            it.locationsList.forEachIndexed { index, localLocationEntity ->
                                if (localLocationEntity.locationName == locationName
                                    && localLocationEntity.latitude == locationLatitude
                                    && localLocationEntity.longitude == locationLongitude
                                ) {
                                    it.locationsList.removeAt(index)
                                    // A group that loses several locations is listed once, so it
                                    // is saved once below.
                                    if (!locationGroupToUpdateList.contains(it.id))
                                        locationGroupToUpdateList.add(it.id)

                                    Timber.tag(LOG_TAG)
                                        .d("deleted local location = $location")

                                    return@outer
                                }
                            }
                        }
                    }
                }
            }

            // Saved after all entries are handled, using the same group objects that removeAt
            // changed.
            if (locationGroupToUpdateList.isNotEmpty()) {
                locationGroupToUpdateList.forEach {
                    val locationGroupToUpdate = locationGroupLocalList.firstOrNull { localLoc ->
                        localLoc.id == it
                    }
                    if (locationGroupToUpdate != null) {
                        repository.saveLocationGroup(locationGroupToUpdate)
                        Timber.tag(LOG_TAG).d("updated location group = $it")
                    }
                }
            }

            Timber.tag(LOG_TAG).d("cleared to-delete-locations for this device")
            // The queue is emptied and uploaded so the same deletions are not applied again on the
            // next sync. Entries that matched nothing are dropped here as well.
            currentDevice.toDeleteLocationsList.clear()
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG).d("To delete location list is empty")
    }

    /**
     * Returns true only when it created the file; doWork then lists the files again.
     */
    private fun ensureSavedPlacesFile(fileList: ArrayList<File>): Boolean {
        Timber.tag(LOG_TAG).d("----- checking if saved places file exists or not -----")
        val savedPlacesFile = findFileContaining(fileList, "saved_places")

        if (savedPlacesFile == null) {
            Timber.tag(LOG_TAG)
                .d("Saved places file not found. Creating file")

            val placeholderFileMetadata =
                File().setParents(listOf("appDataFolder"))
                    .setMimeType("application/json")
                    .setName("saved_places")

            Timber.tag(LOG_TAG)
                .d("writing empty array to saved places file")
            // Starts as an empty JSON array, so fetchSavedPlaces parses it to an empty list rather
            // than failing.
            val jsonStringContent = ByteArrayContent.fromString("application/json", "[]")
            driveService.files().create(placeholderFileMetadata, jsonStringContent).execute()

            Timber.tag(LOG_TAG).d("saved places file created")

            return true
        } else {
            Timber.tag(LOG_TAG).d("Saved places file found")
        }
        return false
    }

    /**
     * Applies the location-group deletions other devices queued for this device. It posts the same
     * DELETING_LOCAL_LOCATIONS state as deleteLocalLocations.
     */
    private fun deleteLocalLocationGroups(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("-----deleting local location groups---")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_LOCAL_LOCATIONS))
        // Same lookup as in deleteLocalLocations; fetchMetadata ensures this device is present.
        val currentDevice = metadata.deviceList.filter { it.deviceId == deviceId }[0]

        if (currentDevice.toDeleteLocationGroupIdList.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("To delete location group id list (in remote) not empty. List = ${currentDevice.toDeleteLocationGroupIdList}")

            currentDevice.toDeleteLocationGroupIdList.forEach {
                repository.deleteLocationGroupById(it)
                Timber.tag(LOG_TAG).d("deleted location group = $it")
            }

            Timber.tag(LOG_TAG).d("cleared to-delete-location-group-ids for this device")
            // The queue is cleared and uploaded so these ids are not deleted again on the next
            // sync.
            currentDevice.toDeleteLocationGroupIdList.clear()
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG)
            .d("To delete location group id list (in remote) is empty")
    }

    /**
     * Merges local location groups into the remote list. A group missing remotely is added whole.
     * An existing group takes the local name, colour and showOnMap only when the local updatedTime
     * is strictly newer. Locations, matched on name, latitude and longitude, are added when
     * missing but never removed here; removals go through deleteRemoteLocations.
     */
    private fun uploadLocalLocations(
        fileList: ArrayList<File>
    ) {
        Timber.tag(LOG_TAG)
            .d("------- uploading/updating local locations & location groups in remote --------")
        EventBus.getDefault().post(SyncStateEvent(SyncState.UPLOADING_LOCAL_LOCATIONS))

        val locationGroupLocalList = repository.getAllLocationGroups()
        val onlineSavedPlaces = fetchSavedPlaces(fileList)
        var isOnlineUpdateRequired = false

        locationGroupLocalList.forEach { localGroup ->
            val idToCheck = localGroup.id
            val onlineGroup = onlineSavedPlaces.firstOrNull { onlineGroup ->
                onlineGroup.id == idToCheck
            }

            when {
                onlineGroup == null -> {
                    onlineSavedPlaces.add(localGroup)
                    Timber.tag(LOG_TAG)
                        .d("Added local group not present remote = $localGroup")
                    isOnlineUpdateRequired = true
                }

                else -> {
                    Timber.tag(LOG_TAG)
                        .d("Checking if local location group was updated. loc = ${localGroup.updatedTime}, remote = ${onlineGroup.updatedTime}")
                    // Example: local updatedTime 200 and remote 150 with different names, so the
                    // remote group is renamed and its updatedTime becomes 200. With equal times
                    // neither side wins here.
                    if (localGroup.updatedTime > onlineGroup.updatedTime) {

                        if (localGroup.groupName != onlineGroup.groupName) {
                            onlineGroup.groupName = localGroup.groupName
                            onlineGroup.updatedTime = localGroup.updatedTime
                            isOnlineUpdateRequired = true

                            Timber.tag(LOG_TAG)
                                .d("Name was changed. Updating remote location group = ${onlineGroup.groupName}")
                        }

                        if (localGroup.markerColor != onlineGroup.markerColor) {
                            onlineGroup.markerColor = localGroup.markerColor
                            onlineGroup.updatedTime = localGroup.updatedTime
                            isOnlineUpdateRequired = true

                            Timber.tag(LOG_TAG)
                                .d("Marker color was changed. Updating remote location group = ${onlineGroup.markerColor}")
                        }

                        if (localGroup.showOnMap != onlineGroup.showOnMap) {
                            onlineGroup.showOnMap = localGroup.showOnMap
                            onlineGroup.updatedTime = localGroup.updatedTime
                            isOnlineUpdateRequired = true

                            Timber.tag(LOG_TAG)
                                .d("Show on map was changed. Updating remote location group = ${onlineGroup.id}")
                        }
                    }

                    // Locations are merged whatever the group times are, because adding a missing
                    // location never overwrites anything.
                    localGroup.locationsList.forEach { localLoc ->
                        val nameToCheck = localLoc.locationName
                        val latToCheck = localLoc.latitude
                        val lngToCheck = localLoc.longitude
                        val onlineLoc = onlineGroup.locationsList.firstOrNull { onlineLoc ->
                            onlineLoc.locationName == nameToCheck
                                    && onlineLoc.latitude == latToCheck
                                    && onlineLoc.longitude == lngToCheck
                        }

                        if (onlineLoc == null) {
                            onlineGroup.locationsList.add(localLoc)
                            Timber.tag(LOG_TAG)
                                .d("Added local location not present remote = $localLoc")
                            isOnlineUpdateRequired = true
                        }
                    }
                }
            }
        }

        // All changes reach Drive in a single file write.
        if (isOnlineUpdateRequired) updateSavedPlacesFile(fileList, onlineSavedPlaces)
    }

    /**
     * The mirror of uploadLocalLocations, from remote to local. It runs after the upload and
     * re-reads saved_places, so the remote list already holds this device's additions.
     */
    private fun downloadRemoteLocations(fileList: ArrayList<File>) {
        Timber.tag(LOG_TAG)
            .d("------- downloading/update remote locations & location groups in local --------")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DOWNLOADING_REMOTE_LOCATIONS))

        val locationGroupLocalList = repository.getAllLocationGroups()
        val onlineSavedPlaces = fetchSavedPlaces(fileList)

        onlineSavedPlaces.forEach { onlineGroup ->
            val idToCheck = onlineGroup.id
            val localGroup = locationGroupLocalList.firstOrNull { localGroup ->
                localGroup.id == idToCheck
            }

            when {
                // A group that exists only remotely is saved locally as parsed, locations
                // included.
                localGroup == null -> {
                    repository.saveLocationGroup(onlineGroup)
                    Timber.tag(LOG_TAG)
                        .d("Added remote group not present locally = $onlineGroup")
                }

                else -> {
                    var isLocalUpdateRequired = false

                    Timber.tag(LOG_TAG)
                        .d("Checking if remote location group was updated. loc = ${localGroup.updatedTime}, remote = ${onlineGroup.updatedTime}")
                    // Remote group fields win only when the remote updatedTime is strictly newer.
                    // Example: remote 300 against local 250 takes the remote name, colour and
                    // visibility.
                    if (onlineGroup.updatedTime > localGroup.updatedTime) {

                        if (onlineGroup.groupName != localGroup.groupName) {
                            localGroup.groupName = onlineGroup.groupName
                            localGroup.updatedTime = onlineGroup.updatedTime
                            Timber.tag(LOG_TAG)
                                .d("Name was changed. Updating local location group = ${localGroup.groupName}")
                            isLocalUpdateRequired = true
                        }

                        if (onlineGroup.markerColor != localGroup.markerColor) {
                            localGroup.markerColor = onlineGroup.markerColor
                            localGroup.updatedTime = onlineGroup.updatedTime
                            Timber.tag(LOG_TAG)
                                .d("Marker color was changed. Updating local location group = ${localGroup.markerColor}")
                            isLocalUpdateRequired = true
                        }

                        if (onlineGroup.showOnMap != localGroup.showOnMap) {
                            localGroup.showOnMap = onlineGroup.showOnMap
                            localGroup.updatedTime = onlineGroup.updatedTime
                            Timber.tag(LOG_TAG)
                                .d("Show on map was changed. Updating local location group = ${localGroup.id}")
                            isLocalUpdateRequired = true
                        }
                    }

                    onlineGroup.locationsList.forEach { onlineLoc ->
                        val nameToCheck = onlineLoc.locationName
                        val latToCheck = onlineLoc.latitude
                        val lngToCheck = onlineLoc.longitude
                        val localLoc = localGroup.locationsList.firstOrNull { localLoc ->
                            localLoc.locationName == nameToCheck
                                    && localLoc.latitude == latToCheck
                                    && localLoc.longitude == lngToCheck
                        }

                        if (localLoc == null) {
                            localGroup.locationsList.add(onlineLoc)
                            Timber.tag(LOG_TAG)
                                .d("Added remote location not present locally = $onlineLoc")
                            isLocalUpdateRequired = true
                        }
                    }

                    // Only groups that actually changed are written to the repository.
                    if (isLocalUpdateRequired) repository.saveLocationGroup(localGroup)
                }
            }
        }
    }

    /**
     * Reads and parses the remote saved_places file on every call, so each caller sees the latest
     * written state. Callers run after ensureSavedPlacesFile, which the !! relies on.
     */
    private fun fetchSavedPlaces(
        fileList: ArrayList<File>
    ): ArrayList<LocationGroup> {
        Timber.tag(LOG_TAG).d("------ fetching saved places file -----")

        val savedPlacesFile = findFileContaining(fileList, "saved_places")!!

        // Gson builds an ArrayList for a List type, which lets the result be used as the mutable
        // ArrayList that callers add to and remove from. Parsing uses plain Gson, while writing in
        // updateSavedPlacesFile keeps only @Expose fields.
        val type = object : TypeToken<List<LocationGroup>>() {}.type
        val savePlacesListDrive: ArrayList<LocationGroup> =
            Gson().fromJson(
                driveService.readFileContent(savedPlacesFile.id),
                type
            )
        return savePlacesListDrive
    }

    /**
     * Created lazily through ClientFactory on first use and closed in the finally block of doWork,
     * so it lives for one run.
     */
    private val repository: MapStore by lazy(ClientFactory)

    /**
     * The result of fetchMetadata: the Drive id of the metadata file, the parsed metadata, and
     * whether a free user must stop because another device is active.
     */
    @Keep
    data class MetadataInfo(
        val fileId: String,
        val syncMetadata: SyncMetadata,
        val noPremiumMultipleDevices: Boolean
    )

    /**
     * Decides whether this device may sync and registers it in the metadata. Premium users always
     * go on: this device is marked active with a fresh sync time, or added. Free users may have at
     * most one active device, and that device must be this one. Every path that goes on uploads
     * the metadata, except a metadata file just created here.
     */
    private fun fetchMetadata(fileList: ArrayList<File>): MetadataInfo {
        Timber.tag(LOG_TAG).d("-")

        EventBus.getDefault().post(SyncStateEvent(SyncState.CHECKING_DEVICES))

        val metadataFile = findFileContaining(fileList, "metadata")

        if (metadataFile != null) {
            Timber.tag(LOG_TAG).d("sync metadata file found")
            val type = object : TypeToken<SyncMetadata>() {}.type

            val metadata: SyncMetadata =
                Gson().fromJson(
                    driveService.readFileContent(metadataFile.id),
                    type
                )

            // The premium check is read live, so the same remote metadata can lead to different
            // outcomes on premium and free installs.
            if (PreferenceUtils.isPremiumActive) {
                val isThisDeviceFound = metadata.deviceList.any { it.deviceId == deviceId }

                if (isThisDeviceFound) {
                    Timber.tag(LOG_TAG)
                        .d("Premium Active. THIS device found. Updating sync time")

                    val thisDevice = metadata.deviceList.filter { it.deviceId == deviceId }[0]
                    // Stored in seconds, unlike PreferenceUtils.lastGoogleDriveSyncTime, which is
                    // in milliseconds.
                    thisDevice.syncTime = System.currentTimeMillis() / 1000
                    thisDevice.isActive = true
                } else {
                    Timber.tag(LOG_TAG)
                        .d("Premium Active. THIS device was not found on the devices list")

                    val device = createLocalDevice()
                    metadata.deviceList.add(device)
                }

                // Reset on every premium sync. upgradeDataVersion compares this value when it
                // chooses which duplicate metadata file to keep.
                metadata.lastChangeTime = 0L
                driveService.uploadMetadata(metadataFile.id, metadata)

                return MetadataInfo(metadataFile.id, metadata, false)
            } else {
                when {
                    // The first device on an existing but empty list is added and allowed.
                    metadata.deviceList.isEmpty() -> {
                        Timber.tag(LOG_TAG)
                            .d("Premium not active. Device List empty. Added this device")

                        driveService.uploadMetadata(metadataFile.id,
                            metadata.apply { deviceList.add(createLocalDevice()) }
                        )

                        return MetadataInfo(metadataFile.id, metadata, false)
                    }

                    else -> {
                        val activeDeviceCount = metadata.deviceList.filter { it.isActive }.size

                        Timber.tag(LOG_TAG)
                            .d("Premium not active. activeDeviceCount = $activeDeviceCount")

                        when {
                            // Example: A and B both active means a free user is stopped, whether
                            // or not this device is one of them.
                            activeDeviceCount >= 2 -> {
                                Timber.tag(LOG_TAG)
                                    .d("Premium not active. Multiple active devices found. ERROR")
                                return MetadataInfo(metadataFile.id, metadata, true)

                            }

                            // Exactly one active device: allowed only when it is this device,
                            // which then gets a fresh sync time in seconds.
                            activeDeviceCount == 1 -> {
                                val activeDevice = metadata.deviceList.filter { it.isActive }[0]

                                return if (activeDevice.deviceId != deviceId) {
                                    Timber.tag(LOG_TAG)
                                        .d("Premium not active. 1 active device found but device not THIS device")
                                    MetadataInfo(metadataFile.id, metadata, true)
                                } else {
                                    Timber.tag(LOG_TAG)
                                        .d("Premium not active. 1 active device found which is THIS device")

                                    val thisDevice =
                                        metadata.deviceList.filter { it.isActive }[0]
                                    thisDevice.syncTime = System.currentTimeMillis() / 1000
                                    driveService.uploadMetadata(metadataFile.id,
                                        metadata
                                    )

                                    MetadataInfo(metadataFile.id, metadata, false)
                                }
                            }

                            else -> {
                                // No device is active. This device is reactivated if it is listed,
                                // and otherwise appended through createLocalDevice. Either way it
                                // becomes the single device free sync allows.
                                return if (metadata.deviceList.any { it.deviceId == deviceId }) {
                                    Timber.tag(LOG_TAG)
                                        .d("Premium not active. 0 active devices. THIS device not in list. Set to active and added.")

                                    metadata.deviceList.filter { it.deviceId == deviceId }[0].isActive =
                                        true
                                    driveService.uploadMetadata(metadataFile.id,
                                        metadata
                                    )
                                    MetadataInfo(metadataFile.id, metadata, false)
                                } else {
                                    Timber.tag(LOG_TAG)
                                        .d("Premium not active. 0 active devices. THIS device was in list. Set to active, updated.")

                                    driveService.uploadMetadata(metadataFile.id,
                                        metadata.apply { deviceList.add(createLocalDevice()) }
                                    )
                                    MetadataInfo(metadataFile.id, metadata, false)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Timber.tag(LOG_TAG).d("sync metadata file not found")

            // No metadata file yet: one is created holding only this device, with an empty default
            // group id that checkDefaultLocationGroupId fills from the local preference later in
            // the run.
            val metadataFileMetadata =
                File().setParents(listOf("appDataFolder"))
                    .setMimeType("application/json")
                    .setName("metadata")

            val device = createLocalDevice()
            val syncMetadata = SyncMetadata(
                lastChangeTime = 0L, deviceList = arrayListOf(device),
                defaultLocationGroupId = ""
            )

            Timber.tag(LOG_TAG)
                .d("writing to metadata file = ${Gson().toJson(syncMetadata)}")
            val jsonStringContent =
                ByteArrayContent.fromString("application/json", Gson().toJson(syncMetadata))

            val file = driveService.files().create(metadataFileMetadata, jsonStringContent)
                .execute()

            Timber.tag(LOG_TAG).d("metadata file created")
            return MetadataInfo(file.id, syncMetadata, false)
        }
    }

    /**
     * For each local route, finds a Drive file whose name contains the route id and compares the
     * route's creationTime in milliseconds with the timestamp in that name. Local newer: the
     * remote file is replaced by an upload. Remote newer: the route is downloaded and saved
     * locally. Equal: nothing happens. Example: local 1700 against "r1_1600.gpx" replaces the
     * remote file.
     */
    private fun syncRestOfRoutes(
        fileList: ArrayList<File>
    ) {
        Timber.tag(LOG_TAG).d("----- syncing rest of routes ------")
        EventBus.getDefault().post(SyncStateEvent(SyncState.UPDATING_ROUTES))

        val routes = repository.getAllRoutes()

        routes.forEach { route ->
            for (file in fileList) {
                if (file.name.contains(route.id)) {
                    // route file names are "<routeId>_<creationTime>.gpx"
                    val routeTimeStamp = file.name.removeSuffix(".gpx").split("_")[1].toLong()

                    when {
                        (route.creationTime.time > routeTimeStamp) -> {
                            // The old file is deleted before the upload, so Drive keeps one file
                            // per route.
                            driveService.files().delete(file.id).execute()
                            EventBus.getDefault().post(SyncStateEvent(SyncState.UPDATING_ROUTES, route.name))
                            uploadRoute(route)
                            Timber.tag(LOG_TAG).d("updated remote $file")
                        }

                        (route.creationTime.time < routeTimeStamp) -> {
                            EventBus.getDefault().post(SyncStateEvent(SyncState.UPDATING_ROUTES, route.name))
                            downloadRoute(file, false)
                            Timber.tag(LOG_TAG).d("updated local $file")
                            // A local route replaced by its remote copy is reported like a deleted
                            // one, in case it is the route the worker was started with.
                            handleRouteDeleted(route.id)
                        }
                    }
                    // Only the first matching file is compared for each route.
                    break
                }
            }
        }
    }

    /**
     * Uploads each local route whose id appears in no Drive file name.
     */
    private fun uploadLocalRoutes(fileList: ArrayList<File>) {
        Timber.tag(LOG_TAG).d("------ uploading local routes not present online -------")
        EventBus.getDefault().post(SyncStateEvent(SyncState.UPLOADING_LOCAL_ROUTES))

        val routes = repository.getAllRoutes()

        routes.forEach { route ->
            val shouldUpload = fileList.none { it.name.contains(route.id) }
            if (shouldUpload) {
                EventBus.getDefault().post(SyncStateEvent(SyncState.UPLOADING_LOCAL_ROUTES, route.name))
                uploadRoute(route)
                Timber.tag(LOG_TAG).d("uploaded route = $route")
                // Checked after each upload so a cancel does not wait for all routes. doWork's
                // next stopIfCancelled then removes the lock.
                if (isStopped) return
            }
        }
    }

    /**
     * Downloads each Drive file that is not bookkeeping and matches no local route id. The routes
     * are read from the repository again, so routes saved by syncRestOfRoutes count.
     */
    private fun downloadRemoteRoutes(fileList: ArrayList<File>) {
        Timber.tag(LOG_TAG)
            .d("------- downloading remote routes not present locally ------")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DOWNLOADING_REMOTE_ROUTES))

        val routes = repository.getAllRoutes()

        fileList.forEach { fileMetaData ->
            when {
                // The lock, version, metadata and saved_places files sit in the same folder, so
                // they are skipped by name fragment before any route check.
                fileMetaData.name.contains("syncing") -> return@forEach
                fileMetaData.name.contains("version") -> return@forEach
                fileMetaData.name.contains("metadata") -> return@forEach
                fileMetaData.name.contains("saved_places") -> return@forEach
            }
            // A route deleted here whose Drive file could not be deleted is not downloaded again.
            if (PreferenceUtils.deletedRouteIds.split(",").any { it.isNotEmpty() && fileMetaData.name.contains(it) }) return@forEach

            // Matched by substring of the file name, the same rule that uploadLocalRoutes and
            // syncRestOfRoutes use.
            val thisFileExistsLocally = routes.any { fileMetaData.name.contains(it.id) }

            if (!thisFileExistsLocally) {
                // true makes downloadRoute post a per-route DOWNLOADING_REMOTE_ROUTES event with
                // the route name.
                downloadRoute(fileMetaData, true)
                Timber.tag(LOG_TAG).d("downloaded route $fileMetaData")
                if (isStopped) return
            }
        }
    }

    /**
     * PreferenceUtils.deletedRouteIds is comma separated, and empty pieces are skipped. Example: "a,b,"
     * gives "a", "b", "". A Drive error on one file is logged and the rest go on. The ids are then
     * queued for the other devices and cleared; the failed ones are kept for the next sync.
     */
    private fun deleteRemoteRouteFiles(
        fileList: ArrayList<File>,
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("------ deleting remote route files --------")
        Timber.tag(LOG_TAG).d("local deleted Ids = ${PreferenceUtils.deletedRouteIds}")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_REMOTE_ROUTES))

        // Only GoogleJsonResponseException is caught per file. Other errors stop this step and
        // fall through to the handlers in doWork.
        val failedIds = mutableListOf<String>()
        PreferenceUtils.deletedRouteIds.split(",").forEach { id ->
            if (id.isNotEmpty()) {
                Timber.tag(LOG_TAG).d("route id to delete = $id")

                // An id with no matching Drive file is still queued below for the other devices.
                val fileToDelete = findFileContaining(fileList, id)

                if (fileToDelete != null)
                    try {
                        driveService.files().delete(fileToDelete.id).execute()
                        Timber.tag(LOG_TAG).d("deleted file = $fileToDelete")
                    } catch (e: GoogleJsonResponseException) {
                        Timber.e(e)
                        failedIds.add(id)
                    }
            }
        }

        // Queues every id, failed ones included, for the other devices and then clears the
        // preference. Example: "a,b," with b failing sends a and b to each other device, and the
        // line below leaves "b,".
        queueOtherDevicesRouteDeletions(metadata, currentWorkFileId)
        // Ids whose file delete failed are kept, comma-terminated, for the next sync.
        if (failedIds.isNotEmpty()) PreferenceUtils.deletedRouteIds = failedIds.joinToString("") { "$it," }
    }

    /**
     * Removes the locations deleted on this device from the remote saved_places list, then queues
     * them for the other devices. Entries are separated by "!!" and fields by "//", as in
     * deleteLocalLocations. An empty preference skips the whole step.
     */
    private fun deleteRemoteLocations(
        fileList: ArrayList<File>,
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("----deleting remote locations-----")
        Timber.tag(LOG_TAG).d("local deleted locations = ${PreferenceUtils.deletedLocations}")

        if (PreferenceUtils.deletedLocations.isNotEmpty()) {
            EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_REMOTE_LOCATIONS))
            var isUpdateRequired = false
            val savePlacesListDrive = fetchSavedPlaces(fileList)

            PreferenceUtils.deletedLocations.split("!!").forEach { item ->
                if (item.isNotEmpty()) {
                    Timber.tag(LOG_TAG).d("location to delete = $item")

                    val name = item.split("//")[0]
                    val latitude = item.split("//")[1].toDouble()
                    val longitude = item.split("//")[2].toDouble()
                    val groupId = item.split("//")[3]

                    // An entry whose group is no longer remote is skipped, but it is still queued
                    // for the other devices below.
                    val group = savePlacesListDrive.firstOrNull { it.id == groupId }
                    group?.let {
                        it.locationsList.forEachIndexed { i, loc ->
                            if (loc.locationName == name && loc.latitude == latitude && loc.longitude == longitude) {
                                it.locationsList.removeAt(i)
                                isUpdateRequired = true
                                Timber.tag(LOG_TAG).d("deleted remote location = $item")
                                // The label names the outer entry loop, not forEachIndexed.
                                // Scanning stops right after removeAt and the next entry is
                                // handled, so one entry removes at most one location.
                                return@forEach
                            }
                        }
                    }
                }
            }

            // Drive is written once, and only when something was removed.
            if (isUpdateRequired) updateSavedPlacesFile(fileList, savePlacesListDrive)

            queueOtherDevicesLocationDeletions(metadata, currentWorkFileId)
        }
    }

    /**
     * Removes the groups deleted on this device from the remote list, then queues their ids for
     * the other devices. The ids are separated by commas, and empty pieces such as the one after a
     * trailing comma are skipped.
     */
    private fun deleteRemoteLocationGroups(
        fileList: ArrayList<File>,
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        Timber.tag(LOG_TAG).d("----deleting remote location groups-----")
        Timber.tag(LOG_TAG)
            .d("local deleted Ids = ${PreferenceUtils.deletedLocationGroupIds}")

        if (PreferenceUtils.deletedLocationGroupIds.isNotEmpty()) {
            EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_REMOTE_LOCATIONS))
            var isOnlineUpdateRequired = false
            val savePlacesListDrive = fetchSavedPlaces(fileList)

            PreferenceUtils
                .deletedLocationGroupIds.split(",").forEach { groupId ->
                    if (groupId.isNotEmpty()) {
                        Timber.tag(LOG_TAG)
                            .d("location group id to delete = $groupId")

                        savePlacesListDrive.forEachIndexed { i, group ->
                            if (group.id == groupId) {
                                isOnlineUpdateRequired = true
                                savePlacesListDrive.removeAt(i)
                                Timber.tag(LOG_TAG)
                                    .d("location group deleted = $groupId")
                                // Leaves the id loop's current pass right after removeAt, so the
                                // index loop never goes on over the shortened list.
                                return@forEach
                            }
                        }

                    }
                }

            if (isOnlineUpdateRequired) updateSavedPlacesFile(fileList, savePlacesListDrive)

            queueOtherDevicesLocationGroupDeletions(metadata, currentWorkFileId)
        }
    }

    // Hands the location group ids deleted on this device to every other device, then clears them locally
    private fun queueOtherDevicesLocationGroupDeletions(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        // Every listed device except this one, whether active or not.
        val otherDevices = metadata.deviceList.filter { it.deviceId != deviceId }

        // With no other device or nothing deleted, nothing is uploaded.
        if (otherDevices.isNotEmpty() && PreferenceUtils.deletedLocationGroupIds.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("other devices found AND PreferenceUtils.deletedLocationGroupIds is not empty")

            otherDevices.forEach { device ->
                PreferenceUtils.deletedLocationGroupIds.split(",").forEach {
                    if (it.isNotEmpty()) device.toDeleteLocationGroupIdList.add(it)
                }
            }
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG)
            .d("no other devices found OR PreferenceUtils.deletedLocationGroupIds is empty")

        Timber.tag(LOG_TAG).d("resetting PreferenceUtils.deletedLocationGroupIds")
        // Cleared in both branches, so on a single-device account the deletions are dropped once
        // they have reached Drive.
        PreferenceUtils.deletedLocationGroupIds = ""
    }

    // Hands the locations deleted on this device to every other device, then clears them locally
    private fun queueOtherDevicesLocationDeletions(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        // Same rule as the group queue, using the "!!" separator of PreferenceUtils.deletedLocations.
        val otherDevices = metadata.deviceList.filter { it.deviceId != deviceId }

        // An empty preference, or a list holding only this device, skips the upload.
        if (otherDevices.isNotEmpty() && PreferenceUtils.deletedLocations.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("other devices found AND PreferenceUtils.deletedLocations is not empty")

            otherDevices.forEach { device ->
                PreferenceUtils.deletedLocations.split("!!").forEach {
                    if (it.isNotEmpty()) device.toDeleteLocationsList.add(it)
                }
            }
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG)
            .d("no other devices found OR PreferenceUtils.deletedLocations is empty")

        Timber.tag(LOG_TAG).d("resetting PreferenceUtils.deletedLocations")
        // Cleared even when nothing was queued.
        PreferenceUtils.deletedLocations = ""
    }

    // Hands the route ids deleted on this device to every other device, then clears them locally
    private fun queueOtherDevicesRouteDeletions(
        metadata: SyncMetadata,
        currentWorkFileId: String
    ) {
        // Same rule as the group queue, using the comma separator of PreferenceUtils.deletedRouteIds. Every
        // step shares one SyncMetadata instance, so each upload carries the earlier steps'
        // changes.
        val otherDevices = metadata.deviceList.filter { it.deviceId != deviceId }

        // Holds any ids whose Drive delete failed; they are queued here too.
        if (otherDevices.isNotEmpty() && PreferenceUtils.deletedRouteIds.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("other devices found AND PreferenceUtils.deletedRouteIds is not empty")

            otherDevices.forEach { device ->
                PreferenceUtils.deletedRouteIds.split(",").forEach {
                    if (it.isNotEmpty()) device.toDeleteRouteIdList.add(it)
                }
            }
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG)
            .d("no other devices found OR PreferenceUtils.deletedRouteIds is empty")

        Timber.tag(LOG_TAG).d("resetting PreferenceUtils.deletedRouteIds")
        // deleteRemoteRouteFiles writes the failed ids back right after this call.
        PreferenceUtils.deletedRouteIds = ""
    }

    private fun updateSavedPlacesFile(
        fileList: ArrayList<File>,
        savePlacesLocalList: List<LocationGroup>
    ) {
        Timber.tag(LOG_TAG).d("------ updating saved places file -----")

        val savedPlacesFile = findFileContaining(fileList, "saved_places")

        if (savedPlacesFile != null) {
            val metadata =
                File().setName("saved_places")
            val jsonString = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(savePlacesLocalList)

            val jsonStringContent = ByteArrayContent.fromString(
                "application/json",
                jsonString
            )

            // The metadata carries only the name, so the parents and MIME type stay as they were
            // set at creation.
            driveService.files().update(savedPlacesFile.id, metadata, jsonStringContent).execute()
            Timber.tag(LOG_TAG).d("updated saved places file. Content = $jsonString")
        }
    }

    /**
     * Streams a GPX file from Drive, parses it and saves it as a Route whose id and creation time
     * come from the file name. A parse failure records the exception and the remaining stream text
     * in Crashlytics, and no route is saved.
     */
    private fun downloadRoute(
        fileMetaData: File,
        shouldShowDownloadPhase: Boolean
    ) {
        driveService.files().get(fileMetaData.id).executeMediaAsInputStream().use {
            val parsedGpx = try {
                GPXParser().parse(it)
            } catch (e: Exception) {
                Timber.e(e)

                // Reads whatever the parser left unread. It is stored under the keys
                // input_stream0, input_stream1 and so on, at 1024 characters per key.
                val fullString = it.bufferedReader().use(BufferedReader::readText)
                fullString.chunked(1024).forEachIndexed { i, s ->
                    FirebaseCrashlytics.getInstance().setCustomKey("input_stream$i", s)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

            if (parsedGpx != null) {
                // The route name shown in progress events comes from the GPX metadata name, not
                // from the file name.
                val routeName = parsedGpx.metadata.name

                if (shouldShowDownloadPhase)
                    EventBus.getDefault().post(SyncStateEvent(SyncState.DOWNLOADING_REMOTE_ROUTES, routeName))

                // keywords hold "isLocked:..,elevationGain:..,elevationLoss:.."
                val attrMap = HashMap<String, String>()
                // Example: "isLocked:true,elevationGain:12.5,elevationLoss:3.0" yields three map
                // entries. Each piece must contain a colon, or reading index [1] throws.
                parsedGpx.metadata.keywords.split(",").forEach { item ->
                    val extraAttr = item.split(":")
                    attrMap[extraAttr[0]] = extraAttr[1]
                }
                Timber.tag(LOG_TAG)
                    .d("extraAttributes = ${parsedGpx.metadata.keywords}")

                // Missing keys default to unlocked and to -999f for both elevation values.
                val isLocked = if (attrMap.containsKey("isLocked")) attrMap["isLocked"]!!.toBoolean() else false
                val elevationGain = if (attrMap.containsKey("elevationGain")) attrMap["elevationGain"]!!.toFloat() else -999f
                val elevationLoss = if (attrMap.containsKey("elevationLoss")) attrMap["elevationLoss"]!!.toFloat() else -999f

                // Example: "r1_1600.gpx" gives id r1 and, below, creation time 1600 ms. This is
                // the reverse of the name uploadRoute builds.
                val routeId = fileMetaData.name.split("_")[0]

                val route = Route(
                    routeId,
                    parsedGpx.toDirections().toRealmList(),
                    routeName,
                    Date(fileMetaData.name.removeSuffix(".gpx").split("_")[1].toLong()),
                    isLocked,
                    elevationGain,
                    elevationLoss
                )
                // Used both for new routes and for routes replaced by a newer remote copy in
                // syncRestOfRoutes.
                repository.saveRoute(route)
            } else FirebaseCrashlytics.getInstance().recordException(IllegalStateException("parsedGpx is null"))
        }
    }

    /**
     * Exports a route to a temporary GPX file named from its id and creation time, uploads it to
     * appDataFolder and deletes the temporary file. The GPX keywords carry isLocked and both
     * elevation values, which downloadRoute parses back.
     */
    private fun uploadRoute(
        route: Route
    ) {
        Timber.tag(LOG_TAG).d("-")

        val directionListDefault = route.directionList
        // Runs on the route's own direction list, so each direction's point list is changed before
        // export.
        directionListDefault.forEach { it.setPointListDefault() }

        val filePath = exportGpxToFile(
            "${route.id}_${route.creationTime.time}",
            directionListDefault,
            name = route.name,
            keywords = "isLocked:${route.isLocked},elevationGain:${route.elevationGain},elevationLoss:${route.elevationLoss}"
        )!!

        val fileMetadata =
            File()
                .setParents(listOf("appDataFolder"))
                .setMimeType("application/gpx")
                .setName(filePath.name)

        val file = FileContent("application/gpx", filePath)

        // A null result becomes an IOException, so doWork handles it like a network failure:
        // background runs retry.
        driveService.files().create(fileMetadata, file)
            .execute() ?: throw IOException("Null result when requesting file upload")

        Timber.tag(LOG_TAG).d("$filePath upload success")
        filePath.delete()
    }

    /**
     * Posts CurrentRouteChangedEvent when the given route is the one named in the worker's input
     * data. It is called after local deletions and after a route is replaced by its remote copy.
     */
    private fun handleRouteDeleted(routeId: String) {
        val currentRouteId = inputData.getString(INPUT_DATA_CURRENT_ROUTE_ID)

        Timber.tag(LOG_TAG).d("current_route_id = $currentRouteId")

        Timber.tag(LOG_TAG).d("currentRouteId = $currentRouteId, id = $routeId")
        // Nothing is posted when the worker was started without a current route id.
        if (currentRouteId != null)
            if (currentRouteId == routeId) {
                EventBus.getDefault().post(CurrentRouteChangedEvent())
                Timber.tag(LOG_TAG).d("current route changed = $routeId")
            }
    }

    /**
     * Applies route deletions that other devices queued for this device. doWork passes the
     * metadata file id as currentWorkFileId.
     */
    private fun deleteLocalRoutes(metadata: SyncMetadata, currentWorkFileId: String) {
        Timber.tag(LOG_TAG).d("---- deleting local routes -----")
        EventBus.getDefault().post(SyncStateEvent(SyncState.DELETING_LOCAL_ROUTES))

        // fetchMetadata ensures this device is listed, so [0] exists.
        val currentDevice = metadata.deviceList.filter { it.deviceId == deviceId }[0]

        if (currentDevice.toDeleteRouteIdList.isNotEmpty()) {
            Timber.tag(LOG_TAG)
                .d("to-delete-route-ids list not empty. List = ${currentDevice.toDeleteRouteIdList}")

            currentDevice.toDeleteRouteIdList.forEach { id ->
                val isDeleted = repository.deleteRouteById(id)
                // Only routes the repository reports as deleted are checked against the current
                // route.
                if (isDeleted) {
                    Timber.tag(LOG_TAG).d("deleted local route = $id")
                    handleRouteDeleted(id)
                }
            }

            Timber.tag(LOG_TAG).d("cleared to-delete-route-ids for this device")
            // The queue is cleared and uploaded so the same ids are not processed again, including
            // ids that matched no local route.
            currentDevice.toDeleteRouteIdList.clear()
            driveService.uploadMetadata(currentWorkFileId, metadata)
        } else Timber.tag(LOG_TAG).d("to-delete-route-ids list is empty")
    }

    /**
     * Compares the remote data version with LATEST_DATA_VERSION. A newer remote version reports
     * appDataVersionLow; an older one is upgraded in place and reports dataWasUpgraded.
     */
    private fun checkDataFormat(fileList: ArrayList<File>): VersionData {
        Timber.tag(LOG_TAG).d("-")

        EventBus.getDefault().post(SyncStateEvent(SyncState.CHECKING_DATA_FORMAT))
        val versionFile = findFileContaining(fileList, "version")

        if (versionFile != null) {
            Timber.tag(LOG_TAG).d("version file found")
            // The number follows the first "_", so "version_1" gives 1. Against
            // LATEST_DATA_VERSION 2 that makes upgradeDataVersion run.
            val remoteVersion = versionFile.name.split("_")[1].toInt()
            val localVersion = LATEST_DATA_VERSION
            Timber.tag(LOG_TAG)
                .d("remoteVersion = $remoteVersion, localVersion = $localVersion")

            return when {
                remoteVersion > localVersion -> VersionData(true, false)

                remoteVersion < localVersion -> {
                    upgradeDataVersion(remoteVersion, versionFile, fileList)

                    VersionData(false, true)
                }

                else -> VersionData(false, false)
            }
        } else {
            Timber.tag(LOG_TAG).d("version file not found")

            // A first sync on an empty folder marks the data as the latest version, so no upgrade
            // runs.
            val placeholderFileMetadata =
                File().setParents(listOf("appDataFolder"))
                    .setMimeType("text/plain")
                    .setName("version_$LATEST_DATA_VERSION")

            val jsonStringContent = ByteArrayContent.fromString("text/plain", "")
            driveService.files().create(placeholderFileMetadata, jsonStringContent)
                .execute()

            Timber.tag(LOG_TAG).d("version file created")

            return VersionData(false, false)
        }
    }

    /**
     * appDataVersionLow makes doWork stop and ask for an app update; dataWasUpgraded makes it list
     * the files again.
     */
    @Keep
    data class VersionData(
        val appDataVersionLow: Boolean,
        val dataWasUpgraded: Boolean
    )

    /**
     * Steps the remote data from remoteVersion up to LATEST_DATA_VERSION one version at a time,
     * renaming the version file after each step. A failure midway therefore leaves the file on the
     * last finished version. Example: remote 1 runs the step for 1 once and renames the file to
     * version_2.
     */
    private fun upgradeDataVersion(
        remoteVersion: Int,
        versionFile: File,
        fileList: ArrayList<File>
    ) {
        EventBus.getDefault().post(SyncStateEvent(SyncState.UPGRADING_DATA_VERSION))
        Timber.tag(LOG_TAG).d("-")

        for (currentVersion in remoteVersion until LATEST_DATA_VERSION) {
            if (currentVersion == 1) {
                Timber.tag(LOG_TAG)
                    .d("Updating remote drive data version from version 1 to 2")

                Timber.tag(LOG_TAG).d("updating sync metadata file")

                // Every file with "metadata" in its name is patched as raw JSON, so the patch does
                // not depend on how SyncMetadata parses missing fields.
                val metadataFileList = arrayListOf<File>()
                fileList.forEach { if (it.name.contains("metadata")) metadataFileList.add(it) }
                metadataFileList.forEach { file ->
                    val metadata = driveService.readFileContent(file.id)
                    val metadataJson = JSONObject(metadata)

                    val deviceList = metadataJson.getJSONArray("deviceList")
                    val deviceListJsonCount = deviceList.length()

                    for (i in 0 until deviceListJsonCount) {
                        val deviceInfo = deviceList.getJSONObject(i)

                        // Adds the two location queues a device entry lacks, and keeps any that
                        // exist.
                        if (!deviceInfo.has("toDeleteLocationGroupIdList")) {
                            deviceInfo.put("toDeleteLocationGroupIdList", JSONArray())
                        }

                        if (!deviceInfo.has("toDeleteLocationsList")) {
                            deviceInfo.put("toDeleteLocationsList", JSONArray())
                        }
                    }

                    // Set to empty even if a value exists. checkDefaultLocationGroupId later fills
                    // it from the local preference.
                    metadataJson.put("defaultLocationGroupId", "")

                    Timber.tag(LOG_TAG)
                        .d("toDeleteLocationGroupIdList & toDeleteLocationsList added to each device info")

                    metadataJson.put("deviceList", deviceList)
                    Timber.tag(LOG_TAG).d("saving updated sync metadata file")

                    val metadataFileMetadata =
                        File().setName("metadata")
                    val jsonStringContent = ByteArrayContent.fromString(
                        "application/json",
                        metadataJson.toString()
                    )

                    driveService.files().update(file.id, metadataFileMetadata, jsonStringContent)
                        .execute()
                    Timber.tag(LOG_TAG).d(metadataJson.toString())
                }

                Timber.tag(LOG_TAG).d("Looking for duplicate metadata files")

                val metadataFileList2 = arrayListOf<File>()
                // Listed again from fileList, which upgrading does not change. The files are read
                // back from Drive below, so they include the fields just added.
                fileList.forEach { if (it.name.contains("metadata")) metadataFileList2.add(it) }
                Timber.tag(LOG_TAG).d("Found ${metadataFileList2.size} metadata files")

                if (metadataFileList2.size > 1) {
                    val metadataCopyList = arrayListOf<Pair<String, SyncMetadata>>()
                    val type = object : TypeToken<SyncMetadata>() {}.type
                    metadataFileList2.forEach {
                        metadataCopyList.add(
                            Pair(
                                it.id, Gson().fromJson(
                                    driveService.readFileContent(it.id),
                                    type
                                )
                            )
                        )
                    }
                    Timber.tag(LOG_TAG).d("Duplicate metadata files = $metadataCopyList")

                    // the most recently changed metadata file is kept, the others are merged into it
                    var mainMetadata = metadataCopyList[0]
                    metadataCopyList.forEach {
                        if (it.second.lastChangeTime > mainMetadata.second.lastChangeTime) {
                            mainMetadata = it
                        }
                    }
                    Timber.tag(LOG_TAG).d("main metadata file = $mainMetadata")

                    val otherMetadataList = arrayListOf<Pair<String, SyncMetadata>>()
                    metadataCopyList.forEach {
                        if (it.second != mainMetadata.second) otherMetadataList.add(it)
                    }
                    Timber.tag(LOG_TAG).d("other metadata files = $otherMetadataList")

                    // Devices missing from the main file are copied in whole. For a device in
                    // both, the newer syncTime and its isActive flag are taken, and route deletion
                    // queues are appended. Location queues are not merged.
                    otherMetadataList.forEach { otherMetadata ->
                        otherMetadata.second.deviceList.forEach { otherDevice ->
                            val matchingDevice =
                                mainMetadata.second.deviceList.firstOrNull { mainDevice ->
                                    mainDevice.deviceId == otherDevice.deviceId
                                }
                            if (matchingDevice == null) {
                                Timber.tag(LOG_TAG)
                                    .d("added device not present on main file = $otherDevice")
                                mainMetadata.second.deviceList.add(otherDevice)

                            } else {
                                if (matchingDevice.syncTime < otherDevice.syncTime) {
                                    matchingDevice.syncTime = otherDevice.syncTime
                                    matchingDevice.isActive = otherDevice.isActive
                                }

                                matchingDevice.toDeleteRouteIdList.addAll(otherDevice.toDeleteRouteIdList)
                                Timber.tag(LOG_TAG).d("merged device = $otherDevice")
                            }
                        }

                        Timber.tag(LOG_TAG)
                            .d("deleting other metadata file - ${otherMetadata.first}, ${otherMetadata.second}")
                        // Each merged duplicate is deleted, and the main file is uploaded once
                        // after all merges.
                        driveService.files().delete(otherMetadata.first).execute()
                    }

                    driveService.uploadMetadata(mainMetadata.first,
                        mainMetadata.second
                    )
                }

                Timber.tag(LOG_TAG).d("Fixing duplication issue from version 1")
                // Removes GPX files that share a route id with another file of equal or later
                // timestamp. Example: "r1_100.gpx" and "r1_200.gpx" drops r1_100. Two files with
                // the same name lose the first one checked, so one file per id survives.
                val gpxFiles = fileList.iterator()
                while (gpxFiles.hasNext()) {
                    val file = gpxFiles.next()

                    if (file.mimeType == "application/gpx") {
                        for (comparingFile in fileList) {
                            if (comparingFile.mimeType == "application/gpx" && file.id != comparingFile.id) {

                                val firstId = file.name.split("_")[0]
                                val firstUpdatedAt =
                                    file.name.split("_")[1].substringBefore(".gpx").toLong()

                                val secondId = comparingFile.name.split("_")[0]
                                val secondUpdatedAt =
                                    comparingFile.name.split("_")[1].substringBefore(".gpx").toLong()

                                if (firstId == secondId) {
                                    if ((firstUpdatedAt == secondUpdatedAt) || (firstUpdatedAt < secondUpdatedAt)) {
                                        Timber.tag(LOG_TAG)
                                            .d("Found file with same id AND same updated-at or lesser than updated at. Removing ${file.name}")
                                        driveService.files().delete(file.id).execute()
                                        // Removing it from fileList through the iterator keeps a
                                        // deleted file from being compared or deleted again later
                                        // in this loop.
                                        gpxFiles.remove()
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                Timber.tag(LOG_TAG).d("file list size = ${fileList.size}")

                Timber.tag(LOG_TAG).d("Looking for duplicate version files")
                val deleteFileList = arrayListOf<File>()
                fileList.forEach {
                    // Every file named with "version" other than the one being updated is deleted,
                    // so one version file remains.
                    if (it.name.contains("version") && !(it.id == versionFile.id)) {
                        deleteFileList.add(it)
                    }
                }
                Timber.tag(LOG_TAG).d("Found ${deleteFileList.size} duplicate version files")
                deleteFileList.forEach {
                    driveService.files().delete(it.id).execute()
                    Timber.tag(LOG_TAG).d("Deleted duplicate v-file id = ${it.id}")
                }

                Timber.tag(LOG_TAG).d("End of data upgrade")
            }

            // Called for every version step, including steps with no work of their own.
            updateVersionFile(currentVersion + 1, versionFile)
        }
    }

    /**
     * Renames the version file to the given version and writes empty content to it.
     */
    private fun updateVersionFile(version: Int, versionFile: File) {
        Timber.tag(LOG_TAG).d("-")
        val versionFileMetadata =
            File().setName("version_$version")
        val jsonStringContent = ByteArrayContent.fromString("text/plain", "")

        driveService.files().update(versionFile.id, versionFileMetadata, jsonStringContent)
            .execute()

        Timber.tag(LOG_TAG).d("version file updated - version = $version")
    }

    /**
     * The lock name is "syncing_<deviceId>_<seconds>" as createSyncFile builds it. This device's
     * own lock, such as one left by an interrupted run, never blocks. createSyncFile replaces it.
     */
    private fun isSyncInProgress(fileList: ArrayList<File>): Boolean {
        Timber.tag(LOG_TAG).d("-")
        val syncingFile = findFileContaining(fileList, "syncing")

        Timber.tag(LOG_TAG).d("sync file found = ${syncingFile != null}")

        if (syncingFile != null) {
            if (syncingFile.name.contains(deviceId)) {
                Timber.tag(LOG_TAG).d("sync file contains same device's id")
                return false
            }

            val timeStamp = System.currentTimeMillis() / 1000

            // Taking [2] assumes the device id has no underscore.
            val lastSyncTime = syncingFile.name.split("_")[2].toLong()

            // another device's sync file younger than 15 minutes means that sync is still running
            return (timeStamp - lastSyncTime) <= (60 * 15)
        }

        return false
    }

    /**
     * Returns true once the work is stopped. If a lock id is given, that lock is deleted and
     * StopServiceEvent is posted; callers then return Result.success.
     */
    private fun stopIfCancelled(currentFileId: String?) =
        if (isStopped) {
            Timber.tag(LOG_TAG).d("-")
            if (currentFileId != null) deleteSyncFiles(null, currentFileId)
            Timber.tag(LOG_TAG).d(LOG_OPERATION_STOPPING)
            EventBus.getDefault().post(StopServiceEvent())
            true
        } else false

    /**
     * Works in one of two modes. With a list, it deletes the lock that findFileContaining finds
     * there, whoever owns it. With only an id, it deletes that file. With both null it only logs.
     */
    private fun deleteSyncFiles(fileList: ArrayList<File>?, currentFileId: String?) {

        Timber.tag(LOG_TAG).d(
            when {
                fileList != null -> "looking for all sync files to delete"
                currentFileId != null -> "deleting current sync file"
                else -> "none to be deleted"
            }
        )

        if (fileList != null) {
            val fileListToDelete = arrayListOf<File>()
            findFileContaining(fileList, "syncing")?.let { file ->
                fileListToDelete.add(file)
            }

            if (fileListToDelete.isNotEmpty())
                fileListToDelete.forEach { file ->
                    driveService.files().delete(file.id).execute()
                    Timber.tag(LOG_TAG).d("sync file deleted")
                }
        } else if (currentFileId != null) {
            driveService.files().delete(currentFileId).execute()
            Timber.tag(LOG_TAG).d("sync file deleted")
        }
    }

    /**
     * Runs only after isSyncInProgress returned false, so any lock it deletes is this device's own
     * or another device's older than 15 minutes. Returns the new lock's Drive id.
     */
    private fun createSyncFile(
        fileList: ArrayList<File>
    ): String {

        Timber.tag(LOG_TAG).d("-")
        deleteSyncFiles(fileList, null)

        val placeholderFileMetadata =
            File().setParents(listOf("appDataFolder"))
                .setMimeType("text/plain")
                .setName("syncing_" + deviceId + "_" + (System.currentTimeMillis() / 1000))

        val jsonStringContent = ByteArrayContent.fromString("text/plain", "")
        val file = driveService.files().create(placeholderFileMetadata, jsonStringContent)
            .execute()

        Timber.tag(LOG_TAG).d("sync file created")
        return file.id
    }

    /**
     * The single accessor every notification path uses for the lazy manager.
     */
    private fun getNotificationManager() = notificationManagerComp

    /**
     * Channels exist only from Android 8. Every notification builder calls this first, so the
     * channel exists whichever notification is shown first.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().apply {
                val channel = DRIVE_SYNC.let {
                    NotificationChannel(
                        it.getCode(),
                        it.getLabel(),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                }

                // The channel plays no sound, because sync notifications appear on each run.
                channel.setSound(null, null)

                createNotificationChannel(channel)
            }
        }
    }

    /**
     * Shown from onStopped. It has no cancel action, since the work is already being cancelled.
     */
    private fun buildCancelNotification(): Notification {
        createNotificationChannel()

        val builder =
            NotificationCompat.Builder(context, DRIVE_SYNC.getCode())
                .setContentTitle(context.getString(R.string.drive_sync_cancelling_notification))
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setProgress(0, 0, true)
                .setWhen(System.currentTimeMillis())

        return builder.build()
    }

    /**
     * Uses completionNotificationId, so the cancel in doWork's finally block leaves it showing.
     * Tapping it dismisses it.
     */
    private fun showCompletedNotification() {
        createNotificationChannel()

        val builder =
            NotificationCompat.Builder(context, DRIVE_SYNC.getCode())
                .setContentTitle(context.getString(R.string.drive_sync_completed_notification_title))
                .setContentText(context.getString(R.string.drive_sync_completed_notification_message))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.drive_sync_completed_notification_message))
                )
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setWhen(System.currentTimeMillis())

        getNotificationManager().notify(completionNotificationId, builder.build())
    }

    /**
     * An empty error string shows only the title, as for Drive errors that are not quota errors.
     */
    private fun showFailedNotification(error: String) {
        createNotificationChannel()

        val builder =
            NotificationCompat.Builder(context, DRIVE_SYNC.getCode())
                .setContentTitle(context.getString(R.string.drive_sync_failed_notification_title))
                .setContentText(error)
                .setStyle(NotificationCompat.BigTextStyle().bigText(error))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setWhen(System.currentTimeMillis())

        getNotificationManager().notify(completionNotificationId, builder.build())
    }

    /**
     * Declared after its uses but initialised at construction, before doWork can run. Like
     * notificationId it is random and stays fixed for the worker's lifetime.
     */
    private val completionNotificationId = (1..9999).random()

    /**
     * The steps reported through SyncStateEvent. Some steps share a value: both local location and
     * local group deletion post DELETING_LOCAL_LOCATIONS, and both remote location and remote
     * group deletion post DELETING_REMOTE_LOCATIONS.
     */
    enum class SyncState {
        UPLOADING_ROUTES,
        UPDATING_DELETE_ROUTE_IDS,
        DELETING_LOCAL_ROUTES,
        DELETING_REMOTE_ROUTES,
        UPDATING_ROUTES,
        UPLOADING_LOCAL_ROUTES,
        DOWNLOADING_REMOTE_ROUTES,
        DELETING_SYNC_FILE,
        STOPPING_SYNC,
        UPGRADING_DATA_VERSION,
        CHECKING_DEVICES,
        CHECKING_DATA_FORMAT,
        DELETING_LOCAL_LOCATIONS,
        DELETING_REMOTE_LOCATIONS,
        UPLOADING_LOCAL_LOCATIONS,
        DOWNLOADING_REMOTE_LOCATIONS
    }

    /**
     * routeName is empty for step-level events. It carries a route's name when a single route is
     * uploaded, updated or downloaded.
     */
    class SyncStateEvent(val state: SyncState, val routeName: String = "")

    class SyncCompletedEvent

    class CurrentRouteChangedEvent

    class AppUpdateRequiredEvent

    /**
     * Carries the metadata so the receiver can see the listed devices that blocked a free sync.
     */
    class PremiumRequiredEvent(val syncMetadata: SyncMetadata)

    /**
     * reason is already a localised string taken from resources.
     */
    class ErrorEvent(val reason: String)

    /**
     * Posted by stopIfCancelled after a cancellation is noticed.
     */
    class StopServiceEvent

    class AuthErrorEvent

    companion object {
        /**
         * ANDROID_ID identifies this device in sync file names and in metadata.deviceList. On
         * Android 8+ it differs per app signing key and user. Where it is null or empty, the
         * stored app user id stands in.
         */
        val deviceId: String
            get() = AndroidIdProvider()

        /**
         * Input data key handleRouteDeleted reads to learn which route the worker was started
         * with.
         */
        private const val INPUT_DATA_CURRENT_ROUTE_ID = "currently_loaded_route_id"

        // data format version this app writes to Drive
        private const val LATEST_DATA_VERSION = 2

        /**
         * Every log line in this worker uses this tag, so one filter shows a whole sync run.
         */
        private const val LOG_TAG = "drive_sync"
        private const val LOG_OPERATION_STOPPING = "-------------------stopping service--------------------"
        private const val LOG_OPERATION_STARTING = "-------------------starting service--------------------"
    }
}
