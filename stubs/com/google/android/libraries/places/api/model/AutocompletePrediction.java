// Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries.places): a matching place's id and
// texts; a given CharacterStyle marks where the query matched.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import java.util.Locale;

public final class AutocompletePrediction {
    private final String placeId, primaryText, secondaryText, query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() { return placeId; }
    public SpannableString getPrimaryText(CharacterStyle matchStyle) { return styled(primaryText, matchStyle); }
    public SpannableString getSecondaryText(CharacterStyle matchStyle) { return styled(secondaryText, matchStyle); }
    public SpannableString getFullText(CharacterStyle matchStyle) { return styled(primaryText + ", " + secondaryText, matchStyle); }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString s = new SpannableString(text);
        // Matches are found here locally, as the first case-insensitive occurrence of the whole
        // query, while the SDK's prediction styles the match ranges the service returned.
        int start = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (matchStyle != null && start >= 0) {
            s.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    @Override public String toString() { return "AutocompletePrediction{placeId=" + placeId + ", text=" + primaryText + ", " + secondaryText + "}"; }
}
