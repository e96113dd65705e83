/*
 * Wraps the views of the fragment_navigation layout so callers reach them through typed fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each required child by id, stops at the first one it cannot find and
 * throws, and otherwise passes all of them to the private constructor. Because only bind calls the
 * constructor, every field of a returned object refers to a view that was present in the tree. The
 * root is kept privately and returned by getRoot, typed as the NestedScrollView that bind casts it
 * to.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for fragment_navigation.xml layout file.
 */
public final class FragmentNavigationBinding implements ViewBinding {
    
    /**
     * Holds the view passed to bind, cast to NestedScrollView. It is kept private and reached
     * through getRoot, which narrows the ViewBinding root type for callers.
     */
    @NonNull
    private final NestedScrollView rootView;
    
    @NonNull
    public final LinearLayout exportRouteGpxButton;
    
    @NonNull
    public final LinearLayout importGoogleRouteButton;
    
    @NonNull
    public final LinearLayout importGpxButton;
    
    @NonNull
    public final LinearLayout importRwgRouteButton;
    
    @NonNull
    public final LinearLayout importStravaRouteButton;
    
    @NonNull
    public final LinearLayout navigationFollowMeButton;
    
    /**
     * Each of the five star image views is a separate field bound to its own id, so a layout that
     * lacks any one of them makes bind fail rather than produce a partial set.
     */
    @NonNull
    public final AppCompatImageView noPremiumStar1;
    
    @NonNull
    public final AppCompatImageView noPremiumStar2;
    
    @NonNull
    public final AppCompatImageView noPremiumStar3;
    
    @NonNull
    public final AppCompatImageView noPremiumStar4;
    
    @NonNull
    public final AppCompatImageView noPremiumStar5;
    
    @NonNull
    public final LinearLayout openRouteInGoogleMapsApp;
    
    @NonNull
    public final LinearLayout openRouteInOsmAndApp;
    
    @NonNull
    public final LinearLayout sendRouteToGarminButton;
    
    @NonNull
    public final LinearLayout sendRouteToWahooButton;
    
    @NonNull
    public final LinearLayout shareRouteGpxButton;
    
    @NonNull
    public final LinearLayout shareRoutePictureButton;
    
    /**
     * Private, so the only way to get an instance is through bind, which calls this only after
     * every lookup has returned a view; that is what makes the NonNull annotations on the fields
     * hold. Arguments are stored as given, in the order bind passes them.
     */
    private FragmentNavigationBinding(@NonNull NestedScrollView rootView,
                                     @NonNull LinearLayout exportRouteGpxButton,
                                     @NonNull LinearLayout importGoogleRouteButton,
                                     @NonNull LinearLayout importGpxButton,
                                     @NonNull LinearLayout importRwgRouteButton,
                                     @NonNull LinearLayout importStravaRouteButton,
                                     @NonNull LinearLayout navigationFollowMeButton,
                                     @NonNull AppCompatImageView noPremiumStar1,
                                     @NonNull AppCompatImageView noPremiumStar2,
                                     @NonNull AppCompatImageView noPremiumStar3,
                                     @NonNull AppCompatImageView noPremiumStar4,
                                     @NonNull AppCompatImageView noPremiumStar5,
                                     @NonNull LinearLayout openRouteInGoogleMapsApp,
                                     @NonNull LinearLayout openRouteInOsmAndApp,
                                     @NonNull LinearLayout sendRouteToGarminButton,
                                     @NonNull LinearLayout sendRouteToWahooButton,
                                     @NonNull LinearLayout shareRouteGpxButton,
                                     @NonNull LinearLayout shareRoutePictureButton) {
        this.rootView = rootView;
        this.exportRouteGpxButton = exportRouteGpxButton;
        this.importGoogleRouteButton = importGoogleRouteButton;
        this.importGpxButton = importGpxButton;
        this.importRwgRouteButton = importRwgRouteButton;
        this.importStravaRouteButton = importStravaRouteButton;
        this.navigationFollowMeButton = navigationFollowMeButton;
        this.noPremiumStar1 = noPremiumStar1;
        this.noPremiumStar2 = noPremiumStar2;
        this.noPremiumStar3 = noPremiumStar3;
        this.noPremiumStar4 = noPremiumStar4;
        this.noPremiumStar5 = noPremiumStar5;
        this.openRouteInGoogleMapsApp = openRouteInGoogleMapsApp;
        this.openRouteInOsmAndApp = openRouteInOsmAndApp;
        this.sendRouteToGarminButton = sendRouteToGarminButton;
        this.sendRouteToWahooButton = sendRouteToWahooButton;
        this.shareRouteGpxButton = shareRouteGpxButton;
        this.shareRoutePictureButton = shareRoutePictureButton;
    }
    
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
    
    /**
     * Attaching is left to the code below rather than to the inflater, because inflating with
     * attach set would return the parent instead of the layout root, and bind needs the root. When
     * attachToParent is true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent while attach is false still lets the root's layout_width, layout_height
        // and other layout attributes be resolved against the parent's LayoutParams type, without
        // attaching the root yet.
        View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates to bind, so a layout that lacks any required id fails here with the same
        // exception bind throws.
        return bind(root);
    }
    
    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after the block can read the last id
        // tried.
        int id;
        missingId: {
        id = R.id.exportRouteGpxButton;
        // findChildViewById searches rootView's descendants for the id and returns null when there
        // is none. That null is the only failure the checks below handle.
        LinearLayout exportRouteGpxButton = ViewBindings.findChildViewById(rootView, id);
        if (exportRouteGpxButton == null) {
            break missingId;
        }
        
        id = R.id.importGoogleRouteButton;
        LinearLayout importGoogleRouteButton = ViewBindings.findChildViewById(rootView, id);
        if (importGoogleRouteButton == null) {
            break missingId;
        }
        
        id = R.id.importGpxButton;
        LinearLayout importGpxButton = ViewBindings.findChildViewById(rootView, id);
        if (importGpxButton == null) {
            break missingId;
        }
        
        id = R.id.importRwgRouteButton;
        LinearLayout importRwgRouteButton = ViewBindings.findChildViewById(rootView, id);
        if (importRwgRouteButton == null) {
            break missingId;
        }
        
        id = R.id.importStravaRouteButton;
        LinearLayout importStravaRouteButton = ViewBindings.findChildViewById(rootView, id);
        if (importStravaRouteButton == null) {
            break missingId;
        }
        
        id = R.id.navigationFollowMeButton;
        LinearLayout navigationFollowMeButton = ViewBindings.findChildViewById(rootView, id);
        if (navigationFollowMeButton == null) {
            break missingId;
        }
        
        id = R.id.noPremiumStar1;
        AppCompatImageView noPremiumStar1 = ViewBindings.findChildViewById(rootView, id);
        if (noPremiumStar1 == null) {
            break missingId;
        }
        
        id = R.id.noPremiumStar2;
        AppCompatImageView noPremiumStar2 = ViewBindings.findChildViewById(rootView, id);
        if (noPremiumStar2 == null) {
            break missingId;
        }
        
        id = R.id.noPremiumStar3;
        AppCompatImageView noPremiumStar3 = ViewBindings.findChildViewById(rootView, id);
        if (noPremiumStar3 == null) {
            break missingId;
        }
        
        id = R.id.noPremiumStar4;
        AppCompatImageView noPremiumStar4 = ViewBindings.findChildViewById(rootView, id);
        if (noPremiumStar4 == null) {
            break missingId;
        }
        
        id = R.id.noPremiumStar5;
        AppCompatImageView noPremiumStar5 = ViewBindings.findChildViewById(rootView, id);
        if (noPremiumStar5 == null) {
            break missingId;
        }
        
        id = R.id.openRouteInGoogleMapsApp;
        LinearLayout openRouteInGoogleMapsApp = ViewBindings.findChildViewById(rootView, id);
        if (openRouteInGoogleMapsApp == null) {
            break missingId;
        }
        
        id = R.id.openRouteInOsmAndApp;
        LinearLayout openRouteInOsmAndApp = ViewBindings.findChildViewById(rootView, id);
        if (openRouteInOsmAndApp == null) {
            break missingId;
        }
        
        id = R.id.sendRouteToGarminButton;
        LinearLayout sendRouteToGarminButton = ViewBindings.findChildViewById(rootView, id);
        if (sendRouteToGarminButton == null) {
            break missingId;
        }
        
        id = R.id.sendRouteToWahooButton;
        LinearLayout sendRouteToWahooButton = ViewBindings.findChildViewById(rootView, id);
        if (sendRouteToWahooButton == null) {
            break missingId;
        }
        
        id = R.id.shareRouteGpxButton;
        LinearLayout shareRouteGpxButton = ViewBindings.findChildViewById(rootView, id);
        if (shareRouteGpxButton == null) {
            break missingId;
        }
        
        id = R.id.shareRoutePictureButton;
        LinearLayout shareRoutePictureButton = ViewBindings.findChildViewById(rootView, id);
        if (shareRoutePictureButton == null) {
            break missingId;
        }
        
        // Reached only when every lookup above has returned a view. The argument order must match
        // the constructor's parameter order: most parameters share the LinearLayout type, so a
        // swap would still compile but bind the wrong views.
        return new FragmentNavigationBinding((NestedScrollView) rootView, exportRouteGpxButton,
                importGoogleRouteButton, importGpxButton, importRwgRouteButton, importStravaRouteButton,
                navigationFollowMeButton, noPremiumStar1, noPremiumStar2, noPremiumStar3,
                noPremiumStar4, noPremiumStar5, openRouteInGoogleMapsApp, openRouteInOsmAndApp,
                sendRouteToGarminButton, sendRouteToWahooButton, shareRouteGpxButton, shareRoutePictureButton);
        }
        
        // Reached only through a break, so id is the first missing view's id. getResourceName
        // turns it into a readable package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
