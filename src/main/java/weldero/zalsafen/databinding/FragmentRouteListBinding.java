/*
 * Collects the views of the route list layout, whose root is a RelativeLayout, into one object
 * with a typed field per child. inflate builds the layout and calls bind; bind can also wrap a
 * tree built elsewhere. bind finds the eleven children by id in a fixed order, throws on the first
 * one missing, and passes the full set to the private constructor. Among them is a
 * NestedScrollView found inside the root, which is separate from the root itself.
 */
package weldero.zalsafen.databinding;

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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * All child references are final and fixed at bind time; getRoot is the only access to the
 * RelativeLayout root.
 */
public final class FragmentRouteListBinding implements ViewBinding {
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
  public final AppCompatButton exportAllRoutesButton;

  @NonNull
  public final AppCompatImageView exportAllStarIcon;

  @NonNull
  public final AppCompatTextView noSearchResultsTextView;

  @NonNull
  public final CustomSnack routeListCustomSnack;

  @NonNull
  public final AppCompatEditText routeSearchEditText;

  @NonNull
  public final AppCompatTextView routesListTitleTextView;

  /**
   * A child found by id inside the root, unlike the root scroll containers of the other layouts;
   * getRoot here returns the RelativeLayout around it.
   */
  @NonNull
  public final NestedScrollView savedRoutesNestedScrollView;

  /**
   * Callers cannot build this directly; bind has already rejected any null argument before it gets
   * here.
   */
  private FragmentRouteListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView clearSearchButton,
      @NonNull RecyclerView collectionRecyclerView, @NonNull EditText dummyRouteListEditText,
      @NonNull LinearLayout emptyListViewLayout, @NonNull AppCompatButton exportAllRoutesButton,
      @NonNull AppCompatImageView exportAllStarIcon,
      @NonNull AppCompatTextView noSearchResultsTextView,
      @NonNull CustomSnack routeListCustomSnack,
      @NonNull AppCompatEditText routeSearchEditText,
      @NonNull AppCompatTextView routesListTitleTextView,
      @NonNull NestedScrollView savedRoutesNestedScrollView) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.collectionRecyclerView = collectionRecyclerView;
    this.dummyRouteListEditText = dummyRouteListEditText;
    this.emptyListViewLayout = emptyListViewLayout;
    this.exportAllRoutesButton = exportAllRoutesButton;
    this.exportAllStarIcon = exportAllStarIcon;
    this.noSearchResultsTextView = noSearchResultsTextView;
    this.routeListCustomSnack = routeListCustomSnack;
    this.routeSearchEditText = routeSearchEditText;
    this.routesListTitleTextView = routesListTitleTextView;
    this.savedRoutesNestedScrollView = savedRoutesNestedScrollView;
  }

  /**
   * Narrows the return type to RelativeLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the returned view as the layout
    // root, which bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_route_list, parent, false);
    // attachToParent set to true with a null parent would call addView on null, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break from this block carries id, the last id tried, to the error code after it.
    missingId: {
      // For example, if the layout has no routeListCustomSnack, the seven lookups before it
      // succeed, id becomes R.id.routeListCustomSnack, findViewById returns null and the break
      // reports that name.
      id = R.id.clearSearchButton;
      AppCompatImageView clearSearchButton = rootView.findViewById(id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.collectionRecyclerView;
      RecyclerView collectionRecyclerView = rootView.findViewById(id);
      if (collectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.dummyRouteListEditText;
      EditText dummyRouteListEditText = rootView.findViewById(id);
      if (dummyRouteListEditText == null) {
        break missingId;
      }

      id = R.id.emptyListViewLayout;
      LinearLayout emptyListViewLayout = rootView.findViewById(id);
      if (emptyListViewLayout == null) {
        break missingId;
      }

      id = R.id.exportAllRoutesButton;
      AppCompatButton exportAllRoutesButton = rootView.findViewById(id);
      if (exportAllRoutesButton == null) {
        break missingId;
      }

      id = R.id.exportAllStarIcon;
      AppCompatImageView exportAllStarIcon = rootView.findViewById(id);
      if (exportAllStarIcon == null) {
        break missingId;
      }

      id = R.id.noSearchResultsTextView;
      AppCompatTextView noSearchResultsTextView = rootView.findViewById(id);
      if (noSearchResultsTextView == null) {
        break missingId;
      }

      id = R.id.routeListCustomSnack;
      // The result is cast to CustomSnack on assignment, so a view with this id of another class
      // fails with ClassCastException.
      CustomSnack routeListCustomSnack = rootView.findViewById(id);
      if (routeListCustomSnack == null) {
        break missingId;
      }

      id = R.id.routeSearchEditText;
      AppCompatEditText routeSearchEditText = rootView.findViewById(id);
      if (routeSearchEditText == null) {
        break missingId;
      }

      id = R.id.routesListTitleTextView;
      AppCompatTextView routesListTitleTextView = rootView.findViewById(id);
      if (routesListTitleTextView == null) {
        break missingId;
      }

      id = R.id.savedRoutesNestedScrollView;
      NestedScrollView savedRoutesNestedScrollView = rootView.findViewById(id);
      if (savedRoutesNestedScrollView == null) {
        break missingId;
      }

      // Runs only when all eleven views were found; the cast requires the view passed to bind to
      // be a RelativeLayout.
      return new FragmentRouteListBinding((RelativeLayout) rootView, clearSearchButton,
          collectionRecyclerView, dummyRouteListEditText, emptyListViewLayout,
          exportAllRoutesButton, exportAllStarIcon, noSearchResultsTextView, routeListCustomSnack,
          routeSearchEditText, routesListTitleTextView, savedRoutesNestedScrollView);
    }
    // Turns the numeric id of the first missing view into its package:type/entry name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never has a null field, and only the first missing
    // view is named even if others are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
