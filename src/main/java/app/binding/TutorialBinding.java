/*
 * Gives typed access to the activity_tutorial layout, rooted at a LinearLayout, and nests a
 * ToolbarBinding for the child found under toolbarLayout. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves the card, the toolbar view and the recycler view by
 * id, wraps the toolbar view with ToolbarBinding.bind, and uses the root itself as
 * tutorialRootLayout. The first missing id ends in a NullPointerException that names it.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView recyclerViewLayout;

  /**
   * Not a view but a binding object built from the child found under the toolbarLayout id.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final RecyclerView tutorialRecyclerView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout tutorialRootLayout;

  private TutorialBinding(@NonNull LinearLayout rootView, @NonNull CardView recyclerViewLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull RecyclerView tutorialRecyclerView,
      @NonNull LinearLayout tutorialRootLayout) {
    this.rootView = rootView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.toolbarLayout = toolbarLayout;
    this.tutorialRecyclerView = tutorialRecyclerView;
    this.tutorialRootLayout = tutorialRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the returned root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply layout params without the
    // inflater adding the root. Adding is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerViewLayout;
      CardView recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because it is only handed on to ToolbarBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs outside this method's missing-id handling. Any exception ToolbarBinding.bind throws
      // propagates unchanged, and tutorialRecyclerView is not checked until it returns.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tutorialRecyclerView;
      RecyclerView tutorialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRecyclerView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException here rather than reporting a missing id.
      LinearLayout tutorialRootLayout = (LinearLayout) rootView;

      return new TutorialBinding((LinearLayout) rootView, recyclerViewLayout,
          binding_toolbarLayout, tutorialRecyclerView, tutorialRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
