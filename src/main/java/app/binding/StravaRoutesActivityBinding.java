/*
 * Gives typed access to the views of the strava_routes_activity layout: a RelativeLayout root
 * holding a toolbar, a tab layout, a ViewPager2, a WebView, a progress bar, a login button and
 * layout, two text views and a CustomSnack. inflate builds the view tree and hands its root to
 * bind. bind looks up eleven required children and constructs the binding only if all are present,
 * otherwise throwing with the first absent id. Because the constructor is private, every returned
 * object holds only views that were found.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding for strava_routes_activity.xml layout file.
 */
public final class StravaRoutesActivityBinding implements ViewBinding {
    
    /**
     * The root given to bind, cast to RelativeLayout and reached through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final CustomSnack customSnack;
    
    @NonNull
    public final AppCompatImageView importStravaRouteToolbarButton;
    
    @NonNull
    public final AppCompatButton loginWithStravaButton;
    
    /**
     * A RelativeLayout found among the root's descendants; it is a separate view from rootView
     * even though both share the type.
     */
    @NonNull
    public final RelativeLayout loginWithStravaLayout;
    
    @NonNull
    public final ProgressBar stravaRoutesProgressBar;
    
    @NonNull
    public final ViewPager2 stravaViewPager;
    
    @NonNull
    public final TabLayout tabLayout;
    
    /**
     * Bound from the id textview1, so the layout's name for this view differs from the field's
     * name.
     */
    @NonNull
    public final AppCompatTextView primaryTextView;
    
    /**
     * Bound from textview2. Exchanging its id with primaryTextView's in bind would silently swap
     * the two text views.
     */
    @NonNull
    public final AppCompatTextView secondaryTextView;
    
    /**
     * The appcompat Toolbar, not android.widget.Toolbar, so it is the type accepted by
     * AppCompatActivity.setSupportActionBar.
     */
    @NonNull
    public final Toolbar toolbar;
    
    @NonNull
    public final WebView webView;
    
    /**
     * Private and called only from bind after all eleven lookups have succeeded, so the NonNull
     * fields hold.
     */
    private StravaRoutesActivityBinding(@NonNull RelativeLayout rootView,
                                       @NonNull CustomSnack customSnack,
                                       @NonNull AppCompatImageView importStravaRouteToolbarButton,
                                       @NonNull AppCompatButton loginWithStravaButton,
                                       @NonNull RelativeLayout loginWithStravaLayout,
                                       @NonNull ProgressBar stravaRoutesProgressBar,
                                       @NonNull ViewPager2 stravaViewPager,
                                       @NonNull TabLayout tabLayout,
                                       @NonNull AppCompatTextView primaryTextView,
                                       @NonNull AppCompatTextView secondaryTextView,
                                       @NonNull Toolbar toolbar,
                                       @NonNull WebView webView) {
        this.rootView = rootView;
        this.customSnack = customSnack;
        this.importStravaRouteToolbarButton = importStravaRouteToolbarButton;
        this.loginWithStravaButton = loginWithStravaButton;
        this.loginWithStravaLayout = loginWithStravaLayout;
        this.stravaRoutesProgressBar = stravaRoutesProgressBar;
        this.stravaViewPager = stravaViewPager;
        this.tabLayout = tabLayout;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static StravaRoutesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static StravaRoutesActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent only supplies LayoutParams at this step; addView attaches the root afterwards, so
        // parent must be non-null when attachToParent is true. The inflater returns the layout
        // root here rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.strava_routes_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static StravaRoutesActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.customSnack;
        CustomSnack customSnack = ViewBindings.findChildViewById(rootView, id);
        if (customSnack == null) {
            break missingId;
        }
        
        id = R.id.importStravaRouteToolbarButton;
        AppCompatImageView importStravaRouteToolbarButton = ViewBindings.findChildViewById(rootView, id);
        if (importStravaRouteToolbarButton == null) {
            break missingId;
        }
        
        id = R.id.loginWithStravaButton;
        AppCompatButton loginWithStravaButton = ViewBindings.findChildViewById(rootView, id);
        if (loginWithStravaButton == null) {
            break missingId;
        }
        
        id = R.id.loginWithStravaLayout;
        RelativeLayout loginWithStravaLayout = ViewBindings.findChildViewById(rootView, id);
        if (loginWithStravaLayout == null) {
            break missingId;
        }
        
        id = R.id.stravaRoutesProgressBar;
        ProgressBar stravaRoutesProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (stravaRoutesProgressBar == null) {
            break missingId;
        }
        
        id = R.id.stravaViewPager;
        ViewPager2 stravaViewPager = ViewBindings.findChildViewById(rootView, id);
        if (stravaViewPager == null) {
            break missingId;
        }
        
        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            break missingId;
        }
        
        id = R.id.textview1;
        AppCompatTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
        if (primaryTextView == null) {
            break missingId;
        }
        
        id = R.id.textview2;
        AppCompatTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
        if (secondaryTextView == null) {
            break missingId;
        }
        
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }
        
        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            break missingId;
        }
        
        // Constructor order matters here: primaryTextView and secondaryTextView share a type, so
        // exchanging them compiles but binds each field to the other's view.
        return new StravaRoutesActivityBinding((RelativeLayout) rootView, customSnack,
                importStravaRouteToolbarButton, loginWithStravaButton, loginWithStravaLayout,
                stravaRoutesProgressBar, stravaViewPager, tabLayout, primaryTextView,
                secondaryTextView, toolbar, webView);
        }
        
        // Reached only through a break. id holds the first missing view's id, and getResourceName
        // renders it as a full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
