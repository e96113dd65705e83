/*
 * Wraps the views of the strava_routes_fragment layout: a RecyclerView, an error layout with an
 * image and two text views, a loading view and a shadow view, all under a RelativeLayout root.
 * inflate creates the tree and calls bind. bind finds seven required children by id in a fixed
 * order and throws, naming the first absent one; otherwise it passes them to the private
 * constructor. Each field of a returned binding is therefore a view from that tree.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for strava_routes_fragment.xml layout file.
 */
public final class StravaRoutesFragmentBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout rootView;
    
    /**
     * Declared as AppCompatTextView, so it offers only text-view methods without a cast.
     */
    @NonNull
    public final AppCompatTextView errorButton;
    
    @NonNull
    public final AppCompatImageView errorImageView;
    
    @NonNull
    public final AppCompatTextView errorTextView;
    
    @NonNull
    public final LinearLayout loadingMoreView;
    
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View routesRecyclerViewShadowLayout;
    
    @NonNull
    public final LinearLayout stravaErrorLayout;
    
    @NonNull
    public final RecyclerView stravaRoutesRecyclerView;
    
    /**
     * Private; bind calls it only after all seven lookups have succeeded, which keeps the fields
     * non-null.
     */
    private StravaRoutesFragmentBinding(@NonNull RelativeLayout rootView,
                                       @NonNull AppCompatTextView errorButton,
                                       @NonNull AppCompatImageView errorImageView,
                                       @NonNull AppCompatTextView errorTextView,
                                       @NonNull LinearLayout loadingMoreView,
                                       @NonNull View routesRecyclerViewShadowLayout,
                                       @NonNull LinearLayout stravaErrorLayout,
                                       @NonNull RecyclerView stravaRoutesRecyclerView) {
        this.rootView = rootView;
        this.errorButton = errorButton;
        this.errorImageView = errorImageView;
        this.errorTextView = errorTextView;
        this.loadingMoreView = loadingMoreView;
        this.routesRecyclerViewShadowLayout = routesRecyclerViewShadowLayout;
        this.stravaErrorLayout = stravaErrorLayout;
        this.stravaRoutesRecyclerView = stravaRoutesRecyclerView;
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static StravaRoutesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent only sets the root's LayoutParams here, and addView attaches it afterwards, so
        // parent must be non-null when attachToParent is true. With attach false the inflater
        // returns the layout root that bind expects.
        View root = inflater.inflate(R.layout.strava_routes_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static StravaRoutesFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.errorButton;
        AppCompatTextView errorButton = ViewBindings.findChildViewById(rootView, id);
        if (errorButton == null) {
            break missingId;
        }
        
        id = R.id.errorImageView;
        AppCompatImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
        if (errorImageView == null) {
            break missingId;
        }
        
        id = R.id.errorTextView;
        AppCompatTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
        if (errorTextView == null) {
            break missingId;
        }
        
        id = R.id.loadingMoreView;
        LinearLayout loadingMoreView = ViewBindings.findChildViewById(rootView, id);
        if (loadingMoreView == null) {
            break missingId;
        }
        
        id = R.id.routesRecyclerViewShadowLayout;
        View routesRecyclerViewShadowLayout = ViewBindings.findChildViewById(rootView, id);
        if (routesRecyclerViewShadowLayout == null) {
            break missingId;
        }
        
        id = R.id.stravaErrorLayout;
        LinearLayout stravaErrorLayout = ViewBindings.findChildViewById(rootView, id);
        if (stravaErrorLayout == null) {
            break missingId;
        }
        
        id = R.id.stravaRoutesRecyclerView;
        RecyclerView stravaRoutesRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (stravaRoutesRecyclerView == null) {
            break missingId;
        }
        
        // Keep the arguments in constructor order: errorButton and errorTextView share a type, so
        // swapping them would compile but bind the wrong views.
        return new StravaRoutesFragmentBinding((RelativeLayout) rootView, errorButton, errorImageView,
                errorTextView, loadingMoreView, routesRecyclerViewShadowLayout, stravaErrorLayout,
                stravaRoutesRecyclerView);
        }
        
        // Reached only through a break, so id is the first required view that was not found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
