/*
 * Binds the views of the strava_route_log_row layout: a LinearLayout row holding a MapView, an
 * image view and several text views. Either inflate overload turns the layout into a view tree and
 * passes its root to bind. bind finds seven required children by id and stops with an exception at
 * the first absent one. Only bind constructs the object, so every public field refers to a view
 * found in the row.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

/**
 * ViewBinding for strava_route_log_row.xml layout file.
 */
public final class StravaRouteLogRowBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Declared as AppCompatTextView, so only text-view methods are available on it without a cast.
     */
    @NonNull
    public final AppCompatTextView importRouteButton;
    
    /**
     * Bound from the id lite_listrow_map, not from an id matching this field's name, so searching
     * the layout for mapView will not find it.
     */
    @NonNull
    public final MapView mapView;
    
    @NonNull
    public final AppCompatImageView stravaListPremiumIconImageView;
    
    @NonNull
    public final AppCompatTextView stravaRouteCreationTimeTextView;
    
    @NonNull
    public final AppCompatTextView stravaRouteDistanceTextView;
    
    @NonNull
    public final AppCompatTextView stravaRouteElevationGainTextView;
    
    @NonNull
    public final AppCompatTextView stravaRouteNameTextView;
    
    /**
     * Private and called only by bind after all seven lookups have succeeded, so none of the
     * fields can be null.
     */
    private StravaRouteLogRowBinding(@NonNull LinearLayout rootView,
                                    @NonNull AppCompatTextView importRouteButton,
                                    @NonNull MapView mapView,
                                    @NonNull AppCompatImageView stravaListPremiumIconImageView,
                                    @NonNull AppCompatTextView stravaRouteCreationTimeTextView,
                                    @NonNull AppCompatTextView stravaRouteDistanceTextView,
                                    @NonNull AppCompatTextView stravaRouteElevationGainTextView,
                                    @NonNull AppCompatTextView stravaRouteNameTextView) {
        this.rootView = rootView;
        this.importRouteButton = importRouteButton;
        this.mapView = mapView;
        this.stravaListPremiumIconImageView = stravaListPremiumIconImageView;
        this.stravaRouteCreationTimeTextView = stravaRouteCreationTimeTextView;
        this.stravaRouteDistanceTextView = stravaRouteDistanceTextView;
        this.stravaRouteElevationGainTextView = stravaRouteElevationGainTextView;
        this.stravaRouteNameTextView = stravaRouteNameTextView;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static StravaRouteLogRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static StravaRouteLogRowBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent only supplies LayoutParams at this step, and addView attaches the root
        // afterwards, so parent must be non-null whenever attachToParent is true. Attaching here
        // instead would make the inflater return parent rather than the row root.
        View root = inflater.inflate(R.layout.strava_route_log_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static StravaRouteLogRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.importRouteButton;
        AppCompatTextView importRouteButton = ViewBindings.findChildViewById(rootView, id);
        if (importRouteButton == null) {
            break missingId;
        }
        
        id = R.id.lite_listrow_map;
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView == null) {
            break missingId;
        }
        
        id = R.id.stravaListPremiumIconImageView;
        AppCompatImageView stravaListPremiumIconImageView = ViewBindings.findChildViewById(rootView, id);
        if (stravaListPremiumIconImageView == null) {
            break missingId;
        }
        
        id = R.id.stravaRouteCreationTimeTextView;
        AppCompatTextView stravaRouteCreationTimeTextView = ViewBindings.findChildViewById(rootView, id);
        if (stravaRouteCreationTimeTextView == null) {
            break missingId;
        }
        
        id = R.id.stravaRouteDistanceTextView;
        AppCompatTextView stravaRouteDistanceTextView = ViewBindings.findChildViewById(rootView, id);
        if (stravaRouteDistanceTextView == null) {
            break missingId;
        }
        
        id = R.id.stravaRouteElevationGainTextView;
        AppCompatTextView stravaRouteElevationGainTextView = ViewBindings.findChildViewById(rootView, id);
        if (stravaRouteElevationGainTextView == null) {
            break missingId;
        }
        
        id = R.id.stravaRouteNameTextView;
        AppCompatTextView stravaRouteNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (stravaRouteNameTextView == null) {
            break missingId;
        }
        
        // Reached only once all seven lookups have returned a view. The five AppCompatTextView
        // arguments must stay in constructor order, because a swap still compiles.
        return new StravaRouteLogRowBinding((LinearLayout) rootView, importRouteButton, mapView,
                stravaListPremiumIconImageView, stravaRouteCreationTimeTextView, stravaRouteDistanceTextView,
                stravaRouteElevationGainTextView, stravaRouteNameTextView);
        }
        
        // Reached only through a break, so id is the first id that failed, shown by its resource
        // name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
