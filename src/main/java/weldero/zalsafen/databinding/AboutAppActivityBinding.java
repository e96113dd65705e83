/*
 * Binds the views of the about_app_activity layout to typed fields so callers reach each row and
 * card without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. Bind finds each required view by id in a fixed order, wraps the included toolbar in its
 * own binding, and constructs the instance through the private constructor. The first missing view
 * ends the lookup with a NullPointerException naming that id, so a returned binding has every
 * field set.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, reached directly or through inflate, because the constructor is
 * private.
 */
public final class AboutAppActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout appOnBoardingLayout;

    @NonNull
    public final LinearLayout changelogLayout;

    @NonNull
    public final LinearLayout disclaimerLayout;

    @NonNull
    public final LinearLayout privacyPolicyLayout;

    @NonNull
    public final LinearLayout rateAppLayout;

    @NonNull
    public final CardView routeSpeedLayout;

    @NonNull
    public final LinearLayout shareAppLayout;

    /**
     * Holds a binding built from the view found under the toolbarLayout id, not that view itself.
     */
    @NonNull
    public final IncludesToolbarBinding toolbarLayout;

    /**
     * The tree's top view; bind casts the passed root to NestedScrollView, so a root of another
     * class fails with ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    private AboutAppActivityBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout appOnBoardingLayout, @NonNull LinearLayout changelogLayout, @NonNull LinearLayout disclaimerLayout, @NonNull LinearLayout privacyPolicyLayout, @NonNull LinearLayout rateAppLayout, @NonNull CardView routeSpeedLayout, @NonNull LinearLayout shareAppLayout, @NonNull IncludesToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.appOnBoardingLayout = appOnBoardingLayout;
        this.changelogLayout = changelogLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.rateAppLayout = rateAppLayout;
        this.routeSpeedLayout = routeSpeedLayout;
        this.shareAppLayout = shareAppLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutAppActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent forced to false so the parent only supplies layout params, then
     * adds the root by hand when asked; a true attachToParent therefore needs a non-null parent.
     */
    @NonNull
    public static AboutAppActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about_app_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutAppActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // The labelled block is left by break at the first view that findViewById cannot find,
        // with id still holding that view's id. For example, if disclaimerLayout is absent,
        // appOnBoardingLayout and changelogLayout are found, id becomes R.id.disclaimerLayout, and
        // the break skips the rest.
        missingId: {
            id = R.id.appOnBoardingLayout;
            LinearLayout appOnBoardingLayout = rootView.findViewById(id);
            if (appOnBoardingLayout == null) {
                break missingId;
            }

            id = R.id.changelogLayout;
            LinearLayout changelogLayout = rootView.findViewById(id);
            if (changelogLayout == null) {
                break missingId;
            }

            id = R.id.disclaimerLayout;
            LinearLayout disclaimerLayout = rootView.findViewById(id);
            if (disclaimerLayout == null) {
                break missingId;
            }

            id = R.id.privacyPolicyLayout;
            LinearLayout privacyPolicyLayout = rootView.findViewById(id);
            if (privacyPolicyLayout == null) {
                break missingId;
            }

            id = R.id.rateAppLayout;
            LinearLayout rateAppLayout = rootView.findViewById(id);
            if (rateAppLayout == null) {
                break missingId;
            }

            id = R.id.routeSpeedLayout;
            CardView routeSpeedLayout = rootView.findViewById(id);
            if (routeSpeedLayout == null) {
                break missingId;
            }

            id = R.id.shareAppLayout;
            LinearLayout shareAppLayout = rootView.findViewById(id);
            if (shareAppLayout == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            View toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The include is looked up as a plain View and handed to IncludesToolbarBinding.bind
            // only after the null check, so that call never receives null.
            IncludesToolbarBinding binding_toolbarLayout = IncludesToolbarBinding.bind(toolbarLayout);

            return new AboutAppActivityBinding((NestedScrollView) rootView, appOnBoardingLayout,
                    changelogLayout, disclaimerLayout, privacyPolicyLayout, rateAppLayout,
                    routeSpeedLayout, shareAppLayout, binding_toolbarLayout);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
