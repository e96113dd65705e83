/*
 * Holds the four text views of a device list row: device name, last sync time, sync status and a
 * this-device label. The inflate methods build the device_list_row tree and call bind. bind looks
 * up each text view in the order declared and throws a NullPointerException naming the first ID it
 * does not find. On success, the root must be a LinearLayout.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DeviceListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView lastSyncTime;

  @NonNull
  public final AppCompatTextView syncStatus;

  @NonNull
  public final AppCompatTextView thisDeviceTextView;

  private DeviceListRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView deviceName, @NonNull AppCompatTextView lastSyncTime,
      @NonNull AppCompatTextView syncStatus, @NonNull AppCompatTextView thisDeviceTextView) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.lastSyncTime = lastSyncTime;
    this.syncStatus = syncStatus;
    this.thisDeviceTextView = thisDeviceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the row root rather than the parent, which bind relies
    // on.
    View root = inflater.inflate(R.layout.device_list_row, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, lets callers add the row themselves without changing
      // which view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, then breaks out on null, so the error path always reports the
    // view that was missing. With deviceName and syncStatus both absent, for example, only
    // deviceName is reported.
    missingId: {
      id = R.id.deviceName;
      AppCompatTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.lastSyncTime;
      AppCompatTextView lastSyncTime = rootView.findViewById(id);
      if (lastSyncTime == null) {
        break missingId;
      }

      id = R.id.syncStatus;
      AppCompatTextView syncStatus = rootView.findViewById(id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.thisDeviceTextView;
      AppCompatTextView thisDeviceTextView = rootView.findViewById(id);
      if (thisDeviceTextView == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new DeviceListRowBinding((LinearLayout) rootView, deviceName, lastSyncTime, syncStatus,
          thisDeviceTextView);
    }
    // getResourceName converts the failing numeric ID into its resource name, so the message
    // identifies which of the four views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
