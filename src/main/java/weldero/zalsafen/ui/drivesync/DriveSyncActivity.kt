/*
 * Drive backup screen: signs the user in with the Drive app-data scope, shows the account and last
 * sync time, and enqueues one unique WorkManager job to sync routes. Results come back as
 * DriveSyncWorker events over EventBus, received only between onStart and onStop, and become a
 * non-cancelable syncing dialog, snackbars or follow-up dialogs. SYNC_WORK_NAME ties together
 * enqueueing, cancelling from the dialog and observing the job, so the dialog closes when the job
 * ends. When a free account already has another device active, the user picks the one syncing
 * device and the choice is uploaded to the metadata file.
 */
package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.R
import weldero.zalsafen.databinding.DeviceListRowBinding
import weldero.zalsafen.databinding.DialogSyncingRoutesBinding
import weldero.zalsafen.databinding.SelectDeviceDialogLayoutBinding
import weldero.zalsafen.map.openPlayStoreForRating
import weldero.zalsafen.map.workStatusObserver
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.binding.DriveSyncBinding
import app.preferences.AnalyticsLogger.logEvent
import app.util.setGone
import app.util.setVisible
import app.util.showMaterialDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

private fun Context.getLastSyncTime(epochInSeconds: Long): String {
    val nowInSecs = System.currentTimeMillis()/ 1000
    val diff = nowInSecs-epochInSeconds
    return when{
        diff < 60 -> {
            String.format(getString(R.string.drive_sync_time_seconds), diff)
        }
        diff < 2*60*60 -> {
            val mins = diff/ 60
            String.format(getString(R.string.drive_sync_time_minutes), mins)
        }
        diff < 24*60*60 -> {
            val hours = diff/ 3600
            String.format(getString(R.string.drive_sync_time_hours), hours)
        }
        else -> {
            val formatter = SimpleDateFormat("hh:mm a d MMM yyyy")
            formatter.format(Date(epochInSeconds * 1000))
        }
    }
}

/**
 * Backup and sync with Google Drive: sign in with the drive.appdata scope, sync now through
 * DriveSyncWorker, the last sync time, and the choice of the one device a free account syncs.
 */
class DriveSyncActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, so every
     * later view lookup uses this same binding.
     */
    private val binding: DriveSyncBinding by lazy { DriveSyncBinding.inflate(layoutInflater) }

    /**
     * Requests the email and the Drive app-data scope; the account getter checks that same scope,
     * so an account signed in without it counts as signed out.
     */
    private val signInClient by lazy {
        GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestScopes(Scope(DriveScopes.DRIVE_APPDATA)).build())
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * as the Activity Result API requires. The progress bar shown by signIn is hidden here
     * whichever way the sign-in ends.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        GoogleSignIn.getSignedInAccountFromIntent(result.data).addOnCompleteListener(this) { task ->
            binding.signInProgressBar.setGone()
            // A successful sign-in switches the screen to the sync layout and starts a sync at
            // once; any failed task shows the auth error message instead.
            if (task.isSuccessful) {
                logEvent(Analytics.DRIVE_SYNC_SIGN_IN)
                showAccount()
                syncNow()
            } else binding.customSnack.showError(getString(R.string.drive_sync_auth_error_dialog_message))
        }
    }

    /**
     * The dialog and its binding for the current sync run; both are null when no syncing dialog is
     * showing, and onSyncState relies on that to build the dialog only once per run.
     */
    private var syncingDialog: AlertDialog? = null
    private var syncingBinding: DialogSyncingRoutesBinding? = null

    /** The signed-in account, if it granted access to the Drive app folder. */
    private val account
        get() = GoogleSignIn.getLastSignedInAccount(this)?.takeIf { GoogleSignIn.hasPermissions(it, Scope(DriveScopes.DRIVE_APPDATA)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.signInButton.setOnClickListener { signIn() }
        binding.signOutButton.setOnClickListener { confirmSignOut() }
        binding.syncButton.setOnClickListener { syncNow() }
        binding.howWorksButton.setOnClickListener { showHowItWorks() }
        binding.showHillsOnMapHelpButton.setOnClickListener { showHowItWorks() }
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only while started; a sync that ends while the screen is stopped is
        // picked up by showAccount, which rereads the stored last sync time.
        EventBus.getDefault().register(this)
        showAccount()
    }

    override fun onStop() {
        // Unregistered before super.onStop so each registration in onStart has exactly one
        // matching unregister.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Chooses between the two layouts from the account getter alone; the last sync time shows "-"
     * while the stored value is still 0.
     */
    private fun showAccount() {
        val account = account
        if (account == null) {
            binding.signInLayout.setVisible()
            binding.syncLayout.setGone()
            return
        }
        binding.signInLayout.setGone()
        binding.syncLayout.setVisible()
        binding.accountEmailTextView.text = account.email
        // The time is kept in milliseconds; formatRelativeTime takes seconds.
        val lastSyncTime = PreferenceUtils.lastGoogleDriveSyncTime
        binding.lastSyncTimeTextView.text = if (lastSyncTime == 0L) "-" else formatRelativeTime(lastSyncTime / 1000)
    }

    private fun signIn() {
        // Hidden again in the launcher's result callback.
        binding.signInProgressBar.setVisible()
        signInLauncher.launch(signInClient.signInIntent)
    }

    private fun confirmSignOut() {
        logEvent(Analytics.DRIVE_SYNC_SIGN_OUT_DIALOG)
        showMaterialDialog(getString(R.string.drive_sync_title), binding.signOutButton.text.toString() + "?", { _, _ ->
            logEvent(Analytics.DRIVE_SYNC_SIGN_OUT)
            // The screen refreshes only after sign-out completes, so the account getter then
            // returns null and the sign-in layout shows.
            signInClient.signOut().addOnCompleteListener(this) { showAccount() }
        }, getString(R.string.generic_word_okay), { _, _ -> }, getString(R.string.generic_word_cancel), true)
    }

    private fun showHowItWorks() {
        logEvent(Analytics.DRIVE_SYNC_HOW_IT_WORKS)
        // The three tutorial strings are joined with a blank line between each; the dialog has no
        // negative button.
        showMaterialDialog(getString(R.string.drive_sync_title), listOf(R.string.app_tutorial_backup_1, R.string.app_tutorial_backup_2,
            R.string.app_tutorial_backup_3).joinToString("\n\n") { getString(it) }, { _, _ -> }, getString(R.string.generic_word_okay), null, "", true)
    }

    /** Signed out, it asks to sign in first. The syncing dialog shows once the work runs. */
    private fun syncNow() {
        // Without an account the screen resets to the sign-in layout and the snackbar offers
        // sign-in instead of enqueuing work.
        if (account == null) {
            showAccount()
            binding.customSnack.show(getString(R.string.app_tutorial_backup_1), actionText = binding.signInButton.text.toString(),
                listener = { signIn() })
            return
        }
        logEvent(Analytics.DRIVE_SYNC_STARTED)
        // The loaded route id goes under the key string "currently_loaded_route_id", the same
        // string DriveSyncService reads from its start intent.
        val inputData = Data.Builder().putBoolean("is_expedited", true)
            .putString("currently_loaded_route_id", PreferenceUtils.lastLoadedRouteId).build()
        val request = OneTimeWorkRequest.Builder(DriveSyncWorker::class.java).setInputData(inputData)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
        // KEEP means a tap while a sync is queued or running leaves that job in place rather than
        // starting a second one.
        WorkManager.getInstance(this).enqueueUniqueWork(SYNC_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    private fun dismissSyncingDialog() {
        syncingDialog?.dismiss()
        // Clearing the field lets the next SyncStateEvent build a fresh dialog.
        syncingDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncState(event: DriveSyncWorker.SyncStateEvent) {
        // Only the first progress event of a run builds the dialog; later events just rewrite its
        // text.
        if (syncingDialog == null) {
            val dialogBinding = DialogSyncingRoutesBinding.inflate(layoutInflater)
            dialogBinding.stopSyncButton.setOnClickListener {
                logEvent(Analytics.DRIVE_SYNC_CANCELLED)
                // Stopping only cancels the unique work; closing the dialog is left to the work
                // observer.
                WorkManager.getInstance(this).cancelUniqueWork(SYNC_WORK_NAME)
            }
            // Not cancelable, so Back or a tap outside cannot hide it; it closes through the work
            // observer or an outcome event.
            val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).setCancelable(false).show()
            val liveData = WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData(SYNC_WORK_NAME)
            // The work is running now, so the dialog goes as soon as it stops, whatever ends it.
            val observer = workStatusObserver(dialog)
            liveData.observe(this) { observer(it) }
            // Removing the observers on dismiss stops the finished dialog's observer from
            // receiving further work updates. The identity check matters when this callback runs
            // after dismissSyncingDialog cleared the field and a newer dialog was stored: the
            // newer dialog's references are left alone.
            dialog.setOnDismissListener {
                liveData.removeObservers(this)
                if (syncingDialog === dialog) {
                    syncingDialog = null
                    syncingBinding = null
                }
            }
            syncingDialog = dialog
            syncingBinding = dialogBinding
        }
        val title = getString(if (event.state == DriveSyncWorker.SyncState.STOPPING_SYNC) R.string.drive_sync_cancelling_notification
            else R.string.drive_sync_syncing_dialog_title)
        // Example: routeName "Lake loop" gives the title, a line break, then "Lake loop"; an empty
        // name gives the title alone.
        syncingBinding?.progressStateTextView?.text = if (event.routeName.isEmpty()) title else "$title\n${event.routeName}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncCompleted(event: DriveSyncWorker.SyncCompletedEvent) {
        // Each outcome handler closes the syncing dialog first so it never stays over the result
        // message; showAccount then shows the sync time the run stored.
        dismissSyncingDialog()
        logEvent(Analytics.DRIVE_SYNC_COMPLETED)
        showAccount()
        binding.customSnack.show(getString(R.string.drive_sync_completed_notification_message))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncError(event: DriveSyncWorker.ErrorEvent) {
        dismissSyncingDialog()
        logEvent(Analytics.DRIVE_SYNC_FAILED)
        // The reason text is shown as the event carries it.
        binding.customSnack.showError(event.reason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncStopped(event: DriveSyncWorker.StopServiceEvent) {
        dismissSyncingDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthError(event: DriveSyncWorker.AuthErrorEvent) {
        dismissSyncingDialog()
        logEvent(Analytics.DRIVE_SYNC_AUTH_ERROR)
        // Confirming runs the same sign-in flow as the sign-in button, so the Drive scope can be
        // granted again.
        showMaterialDialog(null, getString(R.string.drive_sync_auth_error_dialog_message), { _, _ -> signIn() },
            binding.signInButton.text.toString(), { _, _ -> }, getString(R.string.generic_word_cancel), true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppUpdateRequired(event: DriveSyncWorker.AppUpdateRequiredEvent) {
        dismissSyncingDialog()
        logEvent(Analytics.DRIVE_SYNC_UPDATE_APP)
        showMaterialDialog(getString(R.string.drive_sync_update_app_dialog_title), null, { _, _ -> openPlayStoreForRating(this) },
            getString(R.string.generic_word_okay), { _, _ -> }, getString(R.string.generic_word_cancel), true)
    }

    /**
     * Without premium one device syncs: the user picks it, the choice is written to the metadata
     * file, and the sync starts again if the pick is this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumRequired(event: DriveSyncWorker.PremiumRequiredEvent) {
        dismissSyncingDialog()
        logEvent(Analytics.DRIVE_SYNC_ERROR_MULTI_DEVICES)
        val metadata = event.syncMetadata
        // Adds this device, marked inactive, when the list lacks it, so it can be picked and the
        // adapter's first selection finds it. Example: [A, B] without this device C becomes [A, B,
        // C] with row 2 preselected.
        if (metadata.deviceList.none { it.deviceId == DriveSyncWorker.deviceId })
            metadata.deviceList.add(createLocalDevice().apply { isActive = false })
        val adapter = DeviceListAdapter(metadata.deviceList)
        val dialogBinding = SelectDeviceDialogLayoutBinding.inflate(layoutInflater)
        dialogBinding.devicesRecyclerView.layoutManager = LinearLayoutManager(this)
        dialogBinding.devicesRecyclerView.adapter = adapter
        // Cancelable, unlike the syncing dialog; closing it uploads nothing.
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).show()
        logEvent(Analytics.DRIVE_SYNC_SELECT_DEVICE)
        dialogBinding.cancelButton.setOnClickListener {
            logEvent(Analytics.DRIVE_SYNC_SELECT_DEVICE_CANCEL)
            dialog.dismiss()
        }
        dialogBinding.confirmButton.setOnClickListener {
            logEvent(Analytics.DRIVE_SYNC_CHANGE_DEVICE_CONFIRM)
            val chosen = metadata.deviceList[adapter.selected]
            // Each entry equal to the chosen one becomes active and the others inactive before the
            // upload.
            metadata.deviceList.forEach { it.isActive = it == chosen }
            dialogBinding.errorTextView.setGone()
            dialogBinding.updatingDeviceLayout.setVisible()
            lifecycleScope.launch {
                // Drive calls run on the IO dispatcher; an IOException yields false instead of
                // ending the coroutine, and the result is handled back on the main thread.
                val updated = withContext(Dispatchers.IO) {
                    try {
                        val driveService = buildDriveService(this@DriveSyncActivity)
                        driveService.uploadMetadata(findFileContaining(driveService.listAllFiles(), "metadata")!!.id, metadata)
                        true
                    } catch (e: IOException) {
                        false
                    }
                }
                dialogBinding.updatingDeviceLayout.setGone()
                // On failure the dialog stays open with an error line, so the user can confirm
                // again.
                if (!updated) {
                    dialogBinding.errorTextView.text = getString(R.string.drive_sync_failed)
                    dialogBinding.errorTextView.setVisible()
                    return@launch
                }
                logEvent(Analytics.DRIVE_SYNC_DEVICE_CHANGED)
                dialog.dismiss()
                // Picking another device only saves the choice; a sync starts again only when this
                // device was chosen.
                if (chosen.deviceId == DriveSyncWorker.deviceId) syncNow()
            }
        }
    }

    /** Rows of the devices on the account; a tap selects one. */
    private class DeviceListAdapter(private val devices: List<Device>) : RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {
        /**
         * Starts at this device's row and changes on each tap; it is -1 when this device is not in
         * the list.
         */
        var selected = devices.indexOfFirst { it.deviceId == DriveSyncWorker.deviceId }

        class ViewHolder(val binding: DeviceListRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(DeviceListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = devices.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val device = devices[position]
            val context = holder.itemView.context
            holder.binding.deviceName.text = device.deviceName
            // Only the row whose id matches this device shows the "this device" label.
            holder.binding.thisDeviceTextView.visibility = if (device.deviceId == DriveSyncWorker.deviceId) View.VISIBLE else View.GONE
            // syncTime is in seconds.
            holder.binding.lastSyncTime.text = context.formatRelativeTime(device.syncTime)
            holder.binding.syncStatus.text = if (device.isActive) "Active" else "Not active"
            holder.itemView.setBackgroundColor(if (position == selected) ContextCompat.getColor(context, R.color.md_grey_300) else Color.TRANSPARENT)
            // Uses the holder's current position, then redraws every row so only the new selection
            // keeps the grey background.
            holder.itemView.setOnClickListener {
                selected = holder.bindingAdapterPosition
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * One name is used to enqueue, cancel and observe the job; all three calls must match for
         * the dialog to follow the run.
         */
        private const val SYNC_WORK_NAME = "drive_sync"
    }
}
