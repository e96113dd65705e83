/*
 * Holds typed references to the views of the fragment_route_list layout, rooted at a
 * RelativeLayout. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind looks up nine required children by id and either constructs the binding with all of them or
 * throws, naming the first absent id. Because the constructor is private and bind is its only
 * caller, each field of a returned binding is a view found in that tree.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for fragment_route_list.xml layout file.
 */
public final class FragmentRouteListBinding implements ViewBinding {
    
    /**
     * The root passed to bind, cast to RelativeLayout and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final AppCompatImageView clearSearchButton;
    
    @NonNull
    public final RecyclerView collectionRecyclerView;
    
    @NonNull
    public final EditText dummyRouteListEditText;
    
    @NonNull
    public final LinearLayout emptyListViewLayout;
    
    @NonNull
    public final AppCompatTextView noSearchResultsTextView;
    
    /**
     * Typed as CustomSnack, so the view declared under this id must be that class or a subclass; a
     * view of another class fails when bind assigns it.
     */
    @NonNull
    public final CustomSnack routeListCustomSnack;
    
    @NonNull
    public final AppCompatEditText routeSearchEditText;
    
    @NonNull
    public final AppCompatTextView routesListTitleTextView;
    
    /**
     * Held as a plain View, so only View methods such as visibility are available on it without a
     * cast.
     */
    @NonNull
    public final View routesRecyclerViewShadowLayout;
    
    /**
     * Only bind calls this, after all nine lookups have succeeded, which keeps the NonNull fields
     * non-null.
     */
    private FragmentRouteListBinding(@NonNull RelativeLayout rootView,
                                    @NonNull AppCompatImageView clearSearchButton,
                                    @NonNull RecyclerView collectionRecyclerView,
                                    @NonNull EditText dummyRouteListEditText,
                                    @NonNull LinearLayout emptyListViewLayout,
                                    @NonNull AppCompatTextView noSearchResultsTextView,
                                    @NonNull CustomSnack routeListCustomSnack,
                                    @NonNull AppCompatEditText routeSearchEditText,
                                    @NonNull AppCompatTextView routesListTitleTextView,
                                    @NonNull View routesRecyclerViewShadowLayout) {
        this.rootView = rootView;
        this.clearSearchButton = clearSearchButton;
        this.collectionRecyclerView = collectionRecyclerView;
        this.dummyRouteListEditText = dummyRouteListEditText;
        this.emptyListViewLayout = emptyListViewLayout;
        this.noSearchResultsTextView = noSearchResultsTextView;
        this.routeListCustomSnack = routeListCustomSnack;
        this.routeSearchEditText = routeSearchEditText;
        this.routesListTitleTextView = routesListTitleTextView;
        this.routesRecyclerViewShadowLayout = routesRecyclerViewShadowLayout;
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated with attach false, so the inflater returns the layout root rather than parent,
        // while parent still supplies the LayoutParams for the root's layout attributes. Attaching
        // is then done by addView, which requires parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_route_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentRouteListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.clearSearchButton;
        AppCompatImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
        if (clearSearchButton == null) {
            break missingId;
        }
        
        id = R.id.collectionRecyclerView;
        RecyclerView collectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (collectionRecyclerView == null) {
            break missingId;
        }
        
        id = R.id.dummyRouteListEditText;
        EditText dummyRouteListEditText = ViewBindings.findChildViewById(rootView, id);
        if (dummyRouteListEditText == null) {
            break missingId;
        }
        
        id = R.id.emptyListViewLayout;
        LinearLayout emptyListViewLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyListViewLayout == null) {
            break missingId;
        }
        
        id = R.id.noSearchResultsTextView;
        AppCompatTextView noSearchResultsTextView = ViewBindings.findChildViewById(rootView, id);
        if (noSearchResultsTextView == null) {
            break missingId;
        }
        
        id = R.id.routeListCustomSnack;
        CustomSnack routeListCustomSnack = ViewBindings.findChildViewById(rootView, id);
        if (routeListCustomSnack == null) {
            break missingId;
        }
        
        id = R.id.routeSearchEditText;
        AppCompatEditText routeSearchEditText = ViewBindings.findChildViewById(rootView, id);
        if (routeSearchEditText == null) {
            break missingId;
        }
        
        id = R.id.routesListTitleTextView;
        AppCompatTextView routesListTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (routesListTitleTextView == null) {
            break missingId;
        }
        
        id = R.id.routesRecyclerViewShadowLayout;
        View routesRecyclerViewShadowLayout = ViewBindings.findChildViewById(rootView, id);
        if (routesRecyclerViewShadowLayout == null) {
            break missingId;
        }
        
        // Argument order follows the constructor's parameters. The two AppCompatTextView arguments
        // could be swapped without a compile error, so keep them aligned.
        return new FragmentRouteListBinding((RelativeLayout) rootView, clearSearchButton,
                collectionRecyclerView, dummyRouteListEditText, emptyListViewLayout,
                noSearchResultsTextView, routeListCustomSnack, routeSearchEditText,
                routesListTitleTextView, routesRecyclerViewShadowLayout);
        }
        
        // Reached only by a break, so id names the first view that was not found, resolved to its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
