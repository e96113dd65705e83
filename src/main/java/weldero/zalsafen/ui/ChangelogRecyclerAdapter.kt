/*
 * Shows an array of ChangeLog entries in a RecyclerView, one row per release with its date, name
 * and version, and below that one block per change type listing each change text.
 * onCreateViewHolder inflates the row binding and onBindViewHolder fills it, rebuilding the nested
 * change views on every bind because holders are reused. A ChangeLog's highlight flag is consumed
 * on its first bind, so its flash animation plays only once for the adapter's array. Row
 * backgrounds alternate by position.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.databinding.ChangeLogRowBinding
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ChangelogRecyclerAdapter(
    private val context: Context,
    private val items: Array<ChangeLog>
) :
    RecyclerView.Adapter<ChangelogViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: ChangelogViewHolder,
        position: Int
    ) {
        val changeLog = items[holder.adapterPosition]

        holder.v.releaseDateTextView.text = changeLog.date
        holder.v.versionNameTextView.text = changeLog.name
        holder.v.versionTextView.text = changeLog.version

        if (changeLog.highlight) {
            // The flag is cleared on the shared array element itself, so when the row is scrolled
            // away and bound again the flash does not replay.
            changeLog.highlight = false
            holder.v.blinkingAnimationLayout.visibility = View.VISIBLE

            val animation =
                AnimationUtils.loadAnimation(context, R.anim.changelog_flash_anim)
            // A repeat count of 1 makes the animation run twice in total, once plus one repeat,
            // before onAnimationEnd fires.
            animation.repeatCount = 1
            holder.v.blinkingAnimationLayout.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // Hides the flash layout once both runs finish so it no longer covers the row.
                    holder.v.blinkingAnimationLayout.visibility = View.GONE
                }
            })
        }

        // A recycled holder still holds the change blocks of whatever entry it showed before;
        // without clearing them, blocks from old entries would pile up under the new one.
        holder.v.changesLayout.removeAllViews()

        // Alternates by position: position 0 gets "#FAFAFA", position 1 gets "#e9e9e9", position 2
        // gets "#FAFAFA" again.
        if (holder.adapterPosition % 2 == 0) {
            holder.v.changelogRootLayout.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.v.changelogRootLayout.setBackgroundColor(Color.parseColor("#e9e9e9"))
        }
        changeLog.changes.forEach { change ->
            val constraintLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.changelog_type_layout, null)
            val textView =
                constraintLayout.findViewById<AppCompatTextView>(R.id.changeTypeTextView)
            textView.text = change.name

            // Setting a background resource resets the padding, so keep it to restore afterwards
            val padding = intArrayOf(
                textView.paddingLeft,
                textView.paddingTop, textView.paddingRight,
                textView.paddingBottom
            )

            // Type 1, 2 and 3 choose the new, bugs and changes drawables; any other value, such as
            // 0 or 4, falls back to the default drawable.
            when (change.type) {
                1 -> {
                    textView.setBackgroundResource(R.drawable.changelog_tv_bg_new)
                }
                2 -> {
                    textView.setBackgroundResource(R.drawable.changelog_tv_bg_bugs)
                }
                3 -> {
                    textView.setBackgroundResource(R.drawable.changelog_tv_bg_changes)
                }
                else -> {
                    textView.setBackgroundResource(R.drawable.changelog_tv_bg_def)
                }
            }

            // Puts back the padding captured before setBackgroundResource, so every type label
            // keeps the spacing from its layout.
            textView.setPadding(
                padding[0],
                padding[1],
                padding[2],
                padding[3]
            )

            val layoutContainer =
                constraintLayout.findViewById<LinearLayout>(R.id.changeTextsLayout)

            // Each string in change.items becomes its own inflated text row, appended in list
            // order; an empty list leaves the type label with no rows under it.
            change.items.forEach { item ->

                val layoutTextView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.changelog_textview, null)
                val changeTextView =
                    layoutTextView.findViewById<AppCompatTextView>(R.id.changeTextView)

                changeTextView.text = item
                layoutContainer.addView(layoutTextView)
            }

            holder.v.changesLayout.addView(constraintLayout)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ChangelogViewHolder {
        val view = ChangeLogRowBinding.inflate(
            LayoutInflater.from(viewGroup.context)
        )
        return ChangelogViewHolder(view)
    }
}
