/*
 * Describes one survey question, with its text and options held in maps, plus two mutable flags,
 * answered and showError, that start false.
 */
package weldero.zalsafen.ui

import androidx.annotation.Keep
import preferences.Preference
import java.util.HashMap

@Keep
data class SurveyQuestion(
        val id: String,
        val isActive: Boolean,
        val isInternal: Boolean,
        val isNecessary: Boolean,
        val options: HashMap<String, List<String>>?,
        val questionText: HashMap<String, String>,
        val type: String,

        @field:Preference var answered: Boolean = false,
        @field:Preference var showError: Boolean = false
) {
    /**
     * Because type is a plain String, nothing here stops it from holding a value other than these
     * five.
     */
    companion object {
        const val TYPE_YES_NO = "yes_no"
        const val TYPE_NUMBER = "number"
        const val TYPE_TEXT = "text"
        const val TYPE_MULTI_CHOICE_SINGLE = "multiple_choice_single"
        const val TYPE_MULTI_CHOICE_MULTI = "multiple_choice_multi"
    }
}
