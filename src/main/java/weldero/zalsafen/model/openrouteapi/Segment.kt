/*
 * One route segment, holding its ordered list of Step instructions.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

@Keep
data class Segment(val steps: ArrayList<Step>)
