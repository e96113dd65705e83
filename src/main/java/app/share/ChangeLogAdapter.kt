/*
 * Binds an array of ChangeLog entries to RecyclerView rows. Each row shows date, name and version,
 * flashes once for a highlighted entry, alternates its background shade, and gets a nested list of
 * change groups built by inflating one view per change type and one per item.
 */
package app.share

import weldero.zalsafen.R
import weldero.zalsafen.ui.ChangeLog
import android.annotation.SuppressLint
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
import app.binding.ChangeLogRowBinding

class ChangeLogAdapter(private val context: Context, private val changeLogs: Array<ChangeLog>) :
        RecyclerView.Adapter<ChangeLogViewHolder>() {

    override fun getItemCount(): Int {
        return changeLogs.size
    }

    /**
     * The lint suppression covers the null-parent inflations of the nested change views below.
     */
    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: ChangeLogViewHolder, position: Int) {

        val changeLog = changeLogs[holder.bindingAdapterPosition]

        holder.binding.releaseDateTextView.text = changeLog.date
        holder.binding.versionNameTextView.text = changeLog.name
        holder.binding.versionTextView.text = changeLog.version

        if (changeLog.highlight) {
            // Clearing the flag on the shared ChangeLog object makes the flash play only on the
            // first bind; later rebinds of this entry, such as after scrolling, show no flash.
            changeLog.highlight = false
            holder.binding.blinkingAnimationLayout.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.changelog_flash_anim)
            // A repeat count of 1 plays the animation twice in total before onAnimationEnd fires.
            animation.repeatCount = 1
            holder.binding.blinkingAnimationLayout.startAnimation(animation)

            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    holder.binding.blinkingAnimationLayout.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }

        // Holders are recycled, so change views from a previously bound entry must be cleared
        // first; otherwise groups from several entries would pile up in one row.
        holder.binding.changesLayout.removeAllViews()

        // Even positions get the lighter shade and odd ones the darker, e.g. position 0 light, 1
        // dark, 2 light.
        if (holder.bindingAdapterPosition % 2 == 0) {
            holder.binding.rootCopy.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.binding.rootCopy.setBackgroundColor(Color.parseColor("#e9e9e9"))
        }

        for (change in changeLog.changes) {
            val changeTypeLayout = LayoutInflater.from(context).inflate(R.layout.changelog_type_layout, null)
            val changeTypeTextView = changeTypeLayout.findViewById<AppCompatTextView>(R.id.changeTypeTextView)
            changeTypeTextView.text = change.name

            // Setting a background drawable can reset a view's padding, so the current padding is
            // captured here and restored after the background is chosen.
            val paddingStart = changeTypeTextView.paddingLeft
            val paddingTop = changeTypeTextView.paddingTop
            val paddingEnd = changeTypeTextView.paddingRight
            val paddingBottom = changeTypeTextView.paddingBottom

            // Types 1, 2 and 3 pick the new, bugs and changes backgrounds; any other value uses
            // the default one.
            when (change.type) {
                1 -> changeTypeTextView.setBackgroundResource(R.drawable.changelog_tv_bg_new)
                2 -> changeTypeTextView.setBackgroundResource(R.drawable.changelog_tv_bg_bugs)
                3 -> changeTypeTextView.setBackgroundResource(R.drawable.changelog_tv_bg_changes)
                else -> changeTypeTextView.setBackgroundResource(R.drawable.changelog_tv_bg_def)
            }

            changeTypeTextView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

            val changeTypeLayoutOfChanges = changeTypeLayout.findViewById<LinearLayout>(R.id.changeTextsLayout)

            // Each item string becomes one inflated text row inside this group's container.
            for (item in change.items) {
                val textLayout = LayoutInflater.from(context).inflate(R.layout.changelog_textview, null)
                val changeTextView = textLayout.findViewById<AppCompatTextView>(R.id.changeTextView)
                changeTextView.text = item
                changeTypeLayoutOfChanges.addView(textLayout)
            }

            holder.binding.changesLayout.addView(changeTypeLayout)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ChangeLogViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Inflated without a parent, so the row root gets no parent-derived layout params.
        val binding = ChangeLogRowBinding.inflate(layoutInflater)
        return ChangeLogViewHolder(binding)
    }

}
