/*
 * Turns a navigation step's integer type and distance into display data: a distance string, an
 * icon, an instruction string resource and a direction label. parseTurnType produces the type code
 * the other lookups read. The only outside state is PreferenceUtils.preferredUnit, which
 * formatDistance reads on every call.
 */
package app.navigation

import weldero.zalsafen.R
import weldero.zalsafen.model.NavigationStep
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import weldero.zalsafen.utils.PreferenceUtils
import app.util.formatDecimal
import app.util.metersToFeetFloat
import app.util.roundToMultiple

object NavigationStepHelper {

	/**
	 * Returns a new NavigationStep holding the same instruction, distance, type and index range,
	 * so changes to the copy stay off the original.
	 */
	fun copyStep(step: NavigationStep) =
		NavigationStep(
			instruction = step.instruction,
			distance = step.distance,
			type = step.type,
			startIndex = step.startIndex,
			endIndex = step.endIndex
		)

	fun formatDistance(step: NavigationStep, context: Context): String {
		// 301 selects metric units
		return if (PreferenceUtils.preferredUnit == PreferenceUtils.UNIT_INTERNATIONAL) {
			// The check is strictly greater, so exactly 1000 m still shows in meters; only longer
			// distances switch to kilometers with one decimal.
			if (step.distance > 1000) {
				formatDecimal(step.distance / 1000, 1) + " " + context.getString(R.string.unit_kilometers)
			} else {
				// Short metric distances go through roundToMultiple with step 10 and print as a
				// whole number.
				roundToMultiple(step.distance, 10).toInt().toString() + " " + context.getString(R.string.unit_meters)
			}
		} else {
			val distanceFeet = metersToFeetFloat(step.distance.toFloat())
			// The switch to miles is at 1000 feet, not a mile, so for example 2000 ft gives 2000 /
			// 5280 ≈ 0.38, shown to one decimal.
			if (distanceFeet > 1000) {
				formatDecimal(distanceFeet.toDouble() / 5280, 1) + " " + context.getString(R.string.unit_miles)
			} else {
				roundToMultiple(distanceFeet.toDouble(), 10).toInt().toString() + " " + context.getString(R.string.unit_feet)
			}
		}
	}

	@DrawableRes
	fun getTurnIcon(step: NavigationStep): Int {
		// Types without an entry return 0, not a drawable, so callers must check for it. The
		// off-route codes 100 and 200 share one icon.
		return when (step.type) {
			0 -> R.drawable.ic_navigation_turn_left
			1 -> R.drawable.ic_navigation_turn_right
			2 -> R.drawable.ic_navigation_sharp_left
			3 -> R.drawable.ic_navigation_sharp_right
			4 -> R.drawable.ic_navigation_slight_left
			5 -> R.drawable.ic_navigation_slight_right
			6 -> R.drawable.ic_navigation_straight
			7 -> R.drawable.ic_navigation_enter_roundabout
			8 -> R.drawable.ic_navigation_exit_roundabout
			9 -> R.drawable.ic_navigation_u_turn
			10 -> R.drawable.ic_navigation_goal
			11 -> R.drawable.ic_navigation_depart
			12 -> R.drawable.ic_navigation_keep_left
			13 -> R.drawable.ic_navigation_keep_right
			100, 200 -> R.drawable.ic_navigation_off_route
			else -> 0
		}
	}

	@StringRes
	fun getTurnInstructionRes(step: NavigationStep) = when (step.type) {
		0 -> R.string.navigation_instruction_turn_left
		1 -> R.string.navigation_instruction_turn_right
		2 -> R.string.navigation_instruction_turn_sharp_left
		3 -> R.string.navigation_instruction_turn_sharp_right
		4 -> R.string.navigation_instruction_turn_slight_left
		5 -> R.string.navigation_instruction_turn_slight_right
		6 -> R.string.navigation_instruction_straight
		7, 8 -> R.string.navigation_instruction_enter_roundabout
		9 -> R.string.navigation_instruction_u_turn
		10 -> R.string.navigation_instruction_goal
		11 -> R.string.navigation_instruction_depart
		12 -> R.string.navigation_instruction_keep_left
		13 -> R.string.navigation_instruction_keep_right
		else -> throw IllegalArgumentException("Wrong value")
	}

	/**
	 * Null, unrecognized, merge and ferry values all map to 6 (straight). This never yields 8, 10,
	 * 11, 100 or 200.
	 */
	fun parseTurnType(value: String?) = when (value) {
		"ramp-left", "turn-left" -> 0
		"turn-right", "ramp-right" -> 1
		"turn-sharp-left" -> 2
		"turn-sharp-right" -> 3
		"turn-slight-left" -> 4
		"turn-slight-right" -> 5
		"straight" -> 6
		"roundabout-left", "roundabout-right" -> 7
		"uturn-left", "uturn-right" -> 9
		"keep-left", "fork-left" -> 12
		"keep-right", "fork-right" -> 13
		"merge", "ferry", "ferry-train" -> 6
		else -> 6
	}

	/**
	 * Keep-left and keep-right reuse the plain Left and Right labels. The roundabout and U-turn
	 * types share one label, as do goal and depart.
	 */
	fun getDirectionLabel(step: NavigationStep): String {
		return when (step.type) {
			0, 12 -> "Left"
			1, 13 -> "Right"
			2 -> "Left_sharp"
			3 -> "Right_sharp"
			4 -> "Left_slight"
			5 -> "Right_slight"
			6 -> "Straight"
			7, 8, 9 -> "Dot"
			10, 11 -> "Flag, Blue"
			else -> throw IllegalArgumentException("Wrong value")
		}
	}
}
