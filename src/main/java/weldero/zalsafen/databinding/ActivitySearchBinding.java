/*
 * Gives typed access to the views of the activity_search layout, whose root is a ConstraintLayout.
 * The inflate overloads build the tree and pass it to bind. Bind looks up eighteen views by id in
 * a fixed order, with no nested include bindings, and then hands them to the private constructor.
 * A returned binding therefore has every field set. The first id that findViewById cannot resolve
 * ends the search with a NullPointerException carrying that id's resource name.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Built only through bind, since the constructor is private; every field is final and fixed at
 * construction.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * The field's declared type is LottieAnimationView; a view under this id of another class
     * makes bind throw ClassCastException at the assignment.
     */
    @NonNull
    public final LottieAnimationView backImageView;

    @NonNull
    public final AppCompatImageView closeSearchImageView;

    @NonNull
    public final AppCompatTextView currentLocationButton;

    /**
     * R.id.customSnack is also looked up by ActivityMapsBinding; findViewById searches only under
     * the root passed to bind, so each binding gets the view from its own tree.
     */
    @NonNull
    public final CustomSnack customSnack;

    @NonNull
    public final AppCompatTextView googleMapsLocationButton;

    /**
     * Three fields share the RecyclerView type: this one, pointsOfInterestRecyclerView and
     * searchResultsRecyclerView. The compiler therefore cannot catch two of them being swapped in
     * the constructor call.
     */
    @NonNull
    public final RecyclerView locationGroupListRecyclerView;

    @NonNull
    public final AppCompatImageView pointsOfInterestPremiumIconImageView;

    @NonNull
    public final RecyclerView pointsOfInterestRecyclerView;

    @NonNull
    public final CircularProgressView searchCircularProgressBar;

    @NonNull
    public final AppCompatEditText searchEditText;

    @NonNull
    public final LinearLayout searchEditTextBackgroundLayout;

    @NonNull
    public final RecyclerView searchResultsRecyclerView;

    /**
     * A NestedScrollView found inside the tree, separate from rootView, which is a
     * ConstraintLayout.
     */
    @NonNull
    public final NestedScrollView searchScrollView;

    @NonNull
    public final AppCompatImageView settingsSearchImageView;

    /**
     * textView12, textView18 and textView8 are kept under their layout ids as written and are
     * looked up in the order 12, 18, 8.
     */
    @NonNull
    public final AppCompatTextView textView12;

    @NonNull
    public final AppCompatTextView textView18;

    @NonNull
    public final AppCompatTextView textView8;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * bind casts the view it receives to ConstraintLayout before storing it here, so only a root
     * of that class yields a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView backImageView,
            @NonNull AppCompatImageView closeSearchImageView,
            @NonNull AppCompatTextView currentLocationButton, @NonNull CustomSnack customSnack,
            @NonNull AppCompatTextView googleMapsLocationButton,
            @NonNull RecyclerView locationGroupListRecyclerView,
            @NonNull AppCompatImageView pointsOfInterestPremiumIconImageView,
            @NonNull RecyclerView pointsOfInterestRecyclerView,
            @NonNull CircularProgressView searchCircularProgressBar,
            @NonNull AppCompatEditText searchEditText,
            @NonNull LinearLayout searchEditTextBackgroundLayout,
            @NonNull RecyclerView searchResultsRecyclerView,
            @NonNull NestedScrollView searchScrollView,
            @NonNull AppCompatImageView settingsSearchImageView,
            @NonNull AppCompatTextView textView12, @NonNull AppCompatTextView textView18,
            @NonNull AppCompatTextView textView8, @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.closeSearchImageView = closeSearchImageView;
        this.currentLocationButton = currentLocationButton;
        this.customSnack = customSnack;
        this.googleMapsLocationButton = googleMapsLocationButton;
        this.locationGroupListRecyclerView = locationGroupListRecyclerView;
        this.pointsOfInterestPremiumIconImageView = pointsOfInterestPremiumIconImageView;
        this.pointsOfInterestRecyclerView = pointsOfInterestRecyclerView;
        this.searchCircularProgressBar = searchCircularProgressBar;
        this.searchEditText = searchEditText;
        this.searchEditTextBackgroundLayout = searchEditTextBackgroundLayout;
        this.searchResultsRecyclerView = searchResultsRecyclerView;
        this.searchScrollView = searchScrollView;
        this.settingsSearchImageView = settingsSearchImageView;
        this.textView12 = textView12;
        this.textView18 = textView18;
        this.textView8 = textView8;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and then adds the root by hand when requested; a true
     * attachToParent with a null parent ends in a NullPointerException from the addView call.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, provided every id below exists in it; findViewById
     * checks the passed view itself as well as its descendants.
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // On the first null result the break leaves the block with id at the failing lookup. For
        // example, if searchEditText is missing, the nine views before it are found, id becomes
        // R.id.searchEditText, and neither the remaining eight lookups nor the constructor run.
        missingId: {
            id = R.id.backImageView;
            LottieAnimationView backImageView = rootView.findViewById(id);
            if (backImageView == null) {
                break missingId;
            }

            id = R.id.closeSearchImageView;
            AppCompatImageView closeSearchImageView = rootView.findViewById(id);
            if (closeSearchImageView == null) {
                break missingId;
            }

            id = R.id.currentLocationButton;
            AppCompatTextView currentLocationButton = rootView.findViewById(id);
            if (currentLocationButton == null) {
                break missingId;
            }

            id = R.id.customSnack;
            CustomSnack customSnack = rootView.findViewById(id);
            if (customSnack == null) {
                break missingId;
            }

            id = R.id.googleMapsLocationButton;
            AppCompatTextView googleMapsLocationButton = rootView.findViewById(id);
            if (googleMapsLocationButton == null) {
                break missingId;
            }

            id = R.id.locationGroupListRecyclerView;
            RecyclerView locationGroupListRecyclerView = rootView.findViewById(id);
            if (locationGroupListRecyclerView == null) {
                break missingId;
            }

            id = R.id.pointsOfInterestPremiumIconImageView;
            AppCompatImageView pointsOfInterestPremiumIconImageView = rootView.findViewById(id);
            if (pointsOfInterestPremiumIconImageView == null) {
                break missingId;
            }

            id = R.id.pointsOfInterestRecyclerView;
            RecyclerView pointsOfInterestRecyclerView = rootView.findViewById(id);
            if (pointsOfInterestRecyclerView == null) {
                break missingId;
            }

            id = R.id.searchCircularProgressBar;
            CircularProgressView searchCircularProgressBar = rootView.findViewById(id);
            if (searchCircularProgressBar == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            AppCompatEditText searchEditText = rootView.findViewById(id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.searchEditTextBackgroundLayout;
            LinearLayout searchEditTextBackgroundLayout = rootView.findViewById(id);
            if (searchEditTextBackgroundLayout == null) {
                break missingId;
            }

            id = R.id.searchResultsRecyclerView;
            RecyclerView searchResultsRecyclerView = rootView.findViewById(id);
            if (searchResultsRecyclerView == null) {
                break missingId;
            }

            id = R.id.searchScrollView;
            NestedScrollView searchScrollView = rootView.findViewById(id);
            if (searchScrollView == null) {
                break missingId;
            }

            id = R.id.settingsSearchImageView;
            AppCompatImageView settingsSearchImageView = rootView.findViewById(id);
            if (settingsSearchImageView == null) {
                break missingId;
            }

            id = R.id.textView12;
            AppCompatTextView textView12 = rootView.findViewById(id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView18;
            AppCompatTextView textView18 = rootView.findViewById(id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView8;
            AppCompatTextView textView8 = rootView.findViewById(id);
            if (textView8 == null) {
                break missingId;
            }

            // toolbar is the last lookup, so getting past it means all eighteen views exist.
            id = R.id.toolbar;
            RelativeLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order one for one; this is the only
            // point where rootView is cast to ConstraintLayout.
            return new ActivitySearchBinding((ConstraintLayout) rootView, backImageView,
                    closeSearchImageView, currentLocationButton, customSnack,
                    googleMapsLocationButton, locationGroupListRecyclerView,
                    pointsOfInterestPremiumIconImageView, pointsOfInterestRecyclerView,
                    searchCircularProgressBar, searchEditText, searchEditTextBackgroundLayout,
                    searchResultsRecyclerView, searchScrollView, settingsSearchImageView, textView12,
                    textView18, textView8, toolbar);
        }
        // Only a break reaches here; getResourceName turns the int id into a name such as
        // weldero.zalsafen:id/searchEditText, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
