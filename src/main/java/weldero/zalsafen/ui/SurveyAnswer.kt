/*
 * Holds one answer to the question named by questionId; the multi-choice index set starts empty
 * rather than null, while the other answer fields start null.
 */
package weldero.zalsafen.ui

import androidx.annotation.Keep
import preferences.Preference
import java.util.HashSet

@Keep
data class SurveyAnswer(
        val questionId: String,
        var language: String? = null,
        var answerText: String? = null,
        @field:Preference var singleChoiceOptionIndex: Int? = null,
        @field:Preference var multiChoiceOptionIndexes: HashSet<Int> = hashSetOf()
)
