/*
 * Shows a list of tutorials in which each row can expand to play its images one by one as timed
 * steps, with five progress bars marking the steps. Tapping a row's play button toggles it.
 * Expanding animates the image area open, stores the row position through clickInterface and calls
 * bindTutorial, which resets the row and starts loadGif 800 ms later. Collapsing reverses the
 * animations and calls clickInterface.clear(). loadGif fetches the current step with Glide, places
 * its caption, shows a blurred copy behind it and runs a five-second progress animation; when that
 * ends, tutorial.index advances and loadGif runs again. The animator, gifShown and bitmaps fields
 * are shared by all rows, while each TutorialData keeps its own index and shown flag.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import weldero.zalsafen.utils.customviews.MyRecyclerViewHolder
import app.binding.TutorialListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preferences.AnalyticsLogger
import app.preferences.BlurUtils
import app.share.IndexHolder
import app.share.TutorialData
import app.util.animateColor
import app.util.animateHeight
import app.util.dpToPixels
import app.util.fadeIn
import app.util.fadeSwapImage
import app.util.playAnimationWithCallbacks
import app.util.setGone
import app.util.setTintColor
import app.util.setVisible
import app.util.windowWidth

/**
 * Each entry of tutorial.gifList is read as a row of three values: image name at [0], caption text
 * at [1] and caption position keyword at [2].
 */
class TutorialAdapter(
    private val context: Context,
    private val tutorialList: List<TutorialData>,
    private val clickInterface: IndexHolder
) : RecyclerView.Adapter<TutorialAdapter.ViewHolder>() {
    /**
     * Holds the progress animation of whichever step is playing, across all rows, so that loadGif
     * and the touch listener can cancel, pause or resume it.
     */
    var animator: ObjectAnimator? = null
    /**
     * Makes the main image fade in only once per bindTutorial, on the first step that loads.
     */
    var gifShown = false

    /**
     * Caches blurred backdrops keyed only by step index, not by row, so it is emptied on every
     * play button tap before another row can reuse the same keys.
     */
    var bitmaps = SparseArray<Bitmap>()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without a parent, so layout parameters on the item's root view are not taken
        // from the RecyclerView.
        val binding = TutorialListItemBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = tutorialList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tutorial = tutorialList[holder.layoutPosition]
        holder.v.tutorialTitleTextView.text = tutorial.title
        // Limits the caption to 72% of the window width; for example, a 1080 px window gives 777
        // px (777.6 truncated).
        holder.v.tutorialDescTextView.maxWidth = ((context as Activity).windowWidth() * 0.72).toInt()
        // Hides the caption on every bind so a recycled view does not show a caption left over
        // from another tutorial.
        holder.v.descLayout.setGone()
        holder.v.tutorialPlayButton.setOnClickListener {
            // Every toggle restarts from the first step, and the bitmaps.clear() below drops
            // backdrops blurred for any row.
            tutorial.index = 0
            bitmaps.clear()
            // shown is the state before this tap: true means the row is open and is now being
            // collapsed. It is flipped at the end of the listener.
            if (tutorial.shown) {
                // Shrinks the image area from its open height back to 0 over 500 ms, using the
                // same height formula as the expand branch without the extra 1 dp.
                holder.v.tutorialGifsLayout.animateHeight(
                    clickInterface.getIndex() - holder.v.tutorialTitleLayout.height,
                    0,
                    500
                )
                holder.v.tutorialPlayButton.fadeSwapImage(
                    R.drawable.ic_play_button,
                    context.dpToPixels(12).toInt(),
                    500
                )
                context.animateColor(
                    R.color.md_grey_300,
                    R.color.md_grey_700,
                    500
                ) {
                    holder.v.tutorialPlayButton.setTintColor(
                        it
                    )
                }
                context.animateColor(
                    R.color.md_grey_400,
                    R.color.md_grey_600,
                    500
                ) {
                    holder.v.tutorialTitleTextView.setTextColor(
                        it
                    )
                }
                context.animateColor(
                    R.color.md_grey_900,
                    R.color.white,
                    500
                ) {
                    holder.v.tutorialTitleLayout.setBackgroundColor(
                        it
                    )
                }
                // Clears the row record kept by clickInterface. Because shown becomes false just
                // below, the running progress animation removes its listeners and cancels itself
                // on its next frame.
                clickInterface.clear()
            } else {
                // Opens the images to the list height minus the title height plus 1 dp. For
                // example, listHeight 1200, title 150 and 3 px per dp give 1053 px.
                holder.v.tutorialGifsLayout.animateHeight(
                    0,
                    clickInterface.getIndex() - holder.v.tutorialTitleLayout.height + context.dpToPixels(
                        1
                    ).toInt(),
                    500
                )
                holder.v.tutorialPlayButton.fadeSwapImage(
                    R.drawable.ic_close,
                    context.dpToPixels(10).toInt(),
                    500
                )
                context.animateColor(
                    R.color.md_grey_700,
                    R.color.md_grey_300,
                    500
                ) {
                    holder.v.tutorialPlayButton.setTintColor(
                        it
                    )
                }
                context.animateColor(
                    R.color.md_grey_600,
                    R.color.md_grey_400,
                    500
                ) {
                    holder.v.tutorialTitleTextView.setTextColor(
                        it
                    )
                }
                context.animateColor(
                    R.color.white,
                    R.color.md_grey_900,
                    500
                ) {
                    holder.v.tutorialTitleLayout.setBackgroundColor(
                        it
                    )
                }
                // Stores this row's current adapter position before bindTutorial starts the first
                // step.
                clickInterface.setIndex(holder.bindingAdapterPosition)
                bindTutorial(tutorial, holder.v)
            }
            // Flipped after both branches so each branch can read the state from before the tap;
            // the Glide and animator callbacks then read the new value to stop work for a
            // collapsed row.
            tutorial.shown = !tutorial.shown
        }
    }

    /**
     * Resets one expanded row to an empty first step: all bars visible and at the state set by
     * updateProgressBars, no caption, no images. It then wires previous/next taps and schedules
     * the first loadGif.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindTutorial(tutorial: TutorialData, v: TutorialListItemBinding) {
        v.progressBar1.setVisible()
        v.progressBar2.setVisible()
        v.progressBar3.setVisible()
        v.progressBar4.setVisible()
        v.progressBar5.setVisible()
        v.descLayout.setGone()
        v.tutorialDescTextView.text = ""
        v.gifBlurredImageView.setImageResource(0)
        v.gifImageView.setImageResource(0)
        gifShown = false
        updateProgressBars(tutorial, v)
        // Hides the bars beyond the number of steps; for example, three steps leave bars 1 to 3. A
        // size of 1, or of 5 or more, keeps all five bars visible, and loadGif accepts step
        // indexes 0 to 4 only.
        when (tutorial.gifList.size) {
            2 -> {
                v.progressBar3.setGone()
                v.progressBar4.setGone()
                v.progressBar5.setGone()
            }

            3 -> {
                v.progressBar4.setGone()
                v.progressBar5.setGone()
            }

            4 -> {
                v.progressBar5.setGone()
            }
        }
        // A short tap counts as a click; holding pauses the progress animation.
        val onTouchListener = object : View.OnTouchListener {

            // Time of the last ACTION_DOWN; an ACTION_UP less than 150 ms later counts as a tap.
            private var downTime: Long = 0

            // Does nothing while no progress animation exists, for example before the first image
            // has loaded. Returning true consumes every event, so click listeners run only through
            // the callOnClick below.
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val animator = animator
                if (animator != null) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis()
                        // Pausing on press freezes the bar, so the step's five seconds do not run
                        // out while the user holds.
                        if (animator.isRunning) animator.pause()
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        // The animation is resumed on release for both a tap and a long hold. Only
                        // a hold is logged as a pause; a tap goes on to onPreviousClick or
                        // onNextClick.
                        if (animator.isPaused) animator.resume()
                        if (System.currentTimeMillis() - downTime < 150) {
                            view.callOnClick()
                        } else {
                            AnalyticsLogger.logEvent(Analytics.TUTORIAL_SUB_ITEM_PAUSE)
                        }
                    }
                }
                return true
            }
        }
        // Inside these lambdas this is the adapter, which the click handlers use to call loadGif.
        v.previousTouchLayout.setOnClickListener { view ->
            onPreviousClick(tutorial, this, v, view)
        }
        v.nextTouchLayout.setOnClickListener { view ->
            onNextClick(tutorial, this, v, view)
        }
        v.previousTouchLayout.setOnTouchListener(onTouchListener)
        v.nextTouchLayout.setOnTouchListener(onTouchListener)

        // The first step starts 800 ms after binding, which is later than the 500 ms expand
        // animation started by the play button.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed(
            {
                loadGif(tutorial, v)
            },
            800
        )
    }

    /**
     * Shows step tutorial.index of a row: it picks that step's progress bar, stops any running
     * step animation, then loads the image and starts the timer once Glide delivers a result.
     * Indexes outside 0 to 4 throw before anything changes.
     */
    fun loadGif(tutorial: TutorialData, v: TutorialListItemBinding) {
        val progressBar = when (tutorial.index) {
            0 -> v.progressBar1
            1 -> v.progressBar2
            2 -> v.progressBar3
            3 -> v.progressBar4
            4 -> v.progressBar5
            else -> throw IllegalArgumentException("Invalid index")
        }
        // Cancelling marks the old step's listener as cancelled so its end callback does not also
        // advance the index. The bars are then redrawn for the new index, for example full before
        // it and empty from it on.
        val runningAnimator = animator
        if (runningAnimator != null) {
            runningAnimator.cancel()
            updateProgressBars(tutorial, v)
        }
        v.gifLoadingProgressBar.setVisible()
        // The step's image name is substituted into a fixed download URL template.
        val imageName = tutorial.gifList[tutorial.index][0] as String
        val gifUrl = StringBuilder()
            .append("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/tutorial_images_new%2F")
            .append("__name__")
            .append(".png?alt=media")
            .toString()
            .replace(
                "__name__", imageName
            )
        // Loads only while the activity is resumed. Otherwise the loading spinner stays visible
        // and no step animation starts, so the timer does not move on by itself.
        if ((context as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // The image is limited to 512 by 1080 px with 5 dp rounded corners; DATA caching keeps
            // the downloaded file so a revisit or a preloaded next step skips the network.
            Glide.with(context as FragmentActivity)
                .load(gifUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(context.dpToPixels(5).toInt())))
                .override(512, 1080)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The fade-in runs for the first step only, once per bind, since later
                        // steps replace a visible image.
                        if (!gifShown
                            && tutorial.index == 0
                        ) {
                            v.gifImageView.fadeIn(300)
                            gifShown = true
                        }
                        v.gifLoadingProgressBar.setGone()
                        v.tutorialDescTextView.text = tutorial.gifList[tutorial.index][1] as CharSequence
                        v.descLayout.setVisible()
                        // Every alignment rule is removed before one pair is added, because rules
                        // from the previous step would otherwise combine with the new ones. An
                        // unknown keyword leaves no alignment rule at all.
                        val layoutParams = v.descLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                        when (tutorial.gifList[tutorial.index][2] as String) {
                            "bottom_left" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            }

                            "bottom_right" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }

                            "bottom_center" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            }

                            "top_left" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            }

                            "top_right" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }

                            "top_center" -> {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            }

                            "mid_left" -> {
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            }

                            "mid_right" -> {
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }

                            "mid_center" -> {
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            }
                        }

                        v.descLayout.layoutParams = layoutParams
                        // The first step slides the caption in. Later steps slide the old caption
                        // out and the new one in after 175 ms, though the new text is already set.
                        if (tutorial.index == 0) {
                            v.descLayout.playAnimationWithCallbacks(R.anim.tutorial_tv_slide_in_anim)
                        } else {
                            v.descLayout.playAnimationWithCallbacks(R.anim.tutorial_tv_slide_out_anim)
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    v.descLayout.playAnimationWithCallbacks(R.anim.tutorial_tv_slide_in_anim)
                                },
                                175
                            )
                        }

                        // blurIndex keeps the step this blur belongs to. By the time the
                        // background blur finishes, the user or the timer may have moved on, and
                        // the result is then cached but not shown.
                        if (bitmaps[tutorial.index] == null) {
                            // Blur off the main thread, then show the result on it.
                            val blurIndex = tutorial.index
                            GlobalScope.launch(Dispatchers.IO) {
                                val blurred = BlurUtils.blur(resource.toBitmap(), 1F, 25)
                                withContext(Dispatchers.Main) {
                                    // Results are dropped once the row is collapsed, since
                                    // collapsing clears the cache and a late result would
                                    // otherwise fill it again.
                                    if (tutorial.shown) bitmaps.put(blurIndex, blurred)
                                    if (tutorial.shown && tutorial.index == blurIndex) {
                                        v.gifBlurredImageView.setImageBitmap(blurred)
                                        v.gifBlurredImageView.fadeIn(400)
                                    }
                                }
                            }
                        } else {
                            // A cached backdrop, often prepared by the preload of the previous
                            // step, is shown at once without a fade.
                            v.gifBlurredImageView.setImageBitmap(
                                bitmaps[tutorial.index]
                            )
                        }
                        // One run fills the current bar from 0 to 100 over 5000 ms at a constant
                        // rate; that run is the step's display time.
                        val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100)
                        this@TutorialAdapter.animator = animator
                        animator.duration = 5000
                        animator.interpolator = LinearInterpolator()
                        animator.addListener(object : Animator.AnimatorListener {
                            // Set by cancel(); Android calls onAnimationEnd after
                            // onAnimationCancel, and this flag stops that end call from advancing
                            // the index.
                            private var cancelled = false

                            // Preload the next image and its blurred copy while this one plays.
                            override fun onAnimationStart(animator: Animator) {
                                // Nothing is preloaded on the last step. Otherwise the next image
                                // goes into Glide's cache and its blurred copy into bitmaps under
                                // nextIndex, so the next loadGif can find it.
                                val nextIndex = tutorial.index + 1
                                if (tutorial.index < tutorial.gifList.lastIndex) Glide.with(
                                    context as FragmentActivity
                                )
                                    .load(
                                        "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/tutorial_images_new%2F__name__.png?alt=media"
                                            .replace(
                                                "__name__",
                                                tutorial.gifList[tutorial.index + 1][0] as String
                                            )
                                    )
                                    .override(512, 1080)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            GlobalScope.launch(Dispatchers.IO) {
                                                val blurred = BlurUtils.blur(
                                                    resource.toBitmap(),
                                                    1F,
                                                    25
                                                )
                                                withContext(Dispatchers.Main) {
                                                    if (tutorial.shown) bitmaps.put(nextIndex, blurred)
                                                }
                                            }
                                            // Returning false lets Glide finish the preload as
                                            // usual; the drawable is only used here to make the
                                            // blurred copy.
                                            return false
                                        }

                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // A failed preload is ignored; the next loadGif will
                                            // try the download again.
                                            return false
                                        }
                                    }).preload()
                            }

                            override fun onAnimationEnd(animator: Animator) {
                                // Advances only when a next step exists, the row is still open and
                                // the run was not cancelled. For example, with three steps the
                                // timer stops at index 2 and the bar stays full.
                                if (tutorial.index < tutorial.gifList.lastIndex && tutorial.shown && !cancelled
                                ) {
                                    tutorial.index++
                                    this@TutorialAdapter.animator = null
                                    // The next step loads only while TutorialActivity reports the
                                    // tutorial as started; otherwise the index has moved but
                                    // nothing is shown until another loadGif call.
                                    if (TutorialActivity.isTutorialStarted()) loadGif(
                                        tutorial,
                                        v
                                    )
                                }
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                cancelled = true
                            }

                            override fun onAnimationRepeat(animator: Animator) {
                            }

                        })
                        // Checked on every frame: once the row collapses, the listeners are
                        // removed before cancel() so no end callback can advance the index, and
                        // the animation stops.
                        animator.addUpdateListener {
                            if (!tutorial.shown) {
                                animator.removeAllUpdateListeners()
                                animator.removeAllListeners()
                                animator.cancel()
                            }
                        }
                        animator.start()
                        // Returning false lets Glide set the loaded drawable into gifImageView.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The image host is not reachable here: the step plays over the error
                        // placeholder, which Glide shows once this returns false.
                        return onResourceReady(ContextCompat.getDrawable(context, R.drawable.ic_nav_tutorial)!!,
                            model ?: gifUrl, target, DataSource.LOCAL, isFirstResource)
                    }
                })
                .placeholder(v.gifImageView.drawable)
                .error(R.drawable.ic_nav_tutorial)
                .into(v.gifImageView)
        }
    }

    /**
     * Bars before the current step are full and the rest are empty; for example, index 2 gives
     * 100, 100, 0, 0, 0. Bar five is full only for an index above 4, which loadGif never accepts,
     * so it is empty for every index that loads.
     */
    private fun updateProgressBars(tutorial: TutorialData, binding: TutorialListItemBinding) {
        binding.progressBar1.progress = if (tutorial.index == 0) 0 else 100
        binding.progressBar2.progress = if (tutorial.index <= 1) 0 else 100
        binding.progressBar3.progress = if (tutorial.index <= 2) 0 else 100
        binding.progressBar4.progress = if (tutorial.index <= 3) 0 else 100
        binding.progressBar5.progress = if (tutorial.index > 4) 100 else 0
    }

    /**
     * Moves one step back and reloads that step; on the first step the index stays 0, so the first
     * step restarts from an empty bar.
     */
    private fun onPreviousClick(
        tutorial: TutorialData,
        adapter: TutorialAdapter,
        binding: TutorialListItemBinding,
        view: View
    ) {
        AnalyticsLogger.logEvent(Analytics.TUTORIAL_SUB_ITEM_PREVIOUS)
        tutorial.index--
        if (tutorial.index < 0) tutorial.index = 0
        adapter.loadGif(tutorial, binding)
    }

    /**
     * Moves one step forward and loads it. On the last step the index is put back and nothing
     * reloads, so the running timer carries on.
     */
    private fun onNextClick(
        tutorial: TutorialData,
        adapter: TutorialAdapter,
        binding: TutorialListItemBinding,
        view: View
    ) {
        AnalyticsLogger.logEvent(Analytics.TUTORIAL_SUB_ITEM_NEXT)
        tutorial.index++
        if (tutorial.index > tutorial.gifList.lastIndex) {
            tutorial.index = tutorial.gifList.lastIndex
        } else {
            adapter.loadGif(tutorial, binding)
        }
    }

    /**
     * Exposes the item binding as v so onBindViewHolder and bindTutorial reach the row's views
     * directly.
     */
    class ViewHolder(val v: TutorialListItemBinding) : MyRecyclerViewHolder(v.root)
}
