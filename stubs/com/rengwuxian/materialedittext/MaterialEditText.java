// Stand-in for MaterialEditText (com.rengwuxian.materialedittext:library, built on the old support library): an
// AppCompatEditText that draws a floating label above the text once there is text, and its error below the text
// instead of the framework's error popup. Min/max characters are kept for the callers' own checks.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private CharSequence floatingLabelText, error;
    private int minCharacters, maxCharacters;
    private int innerPaddingLeft, innerPaddingTop, innerPaddingBottom;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int extraTop, extraBottom;

    public MaterialEditText(Context context) { this(context, null); }

    public MaterialEditText(Context context, AttributeSet attrs) { this(context, attrs, androidx.appcompat.R.attr.editTextStyle); }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(12f * density);
        extraTop = extraBottom = (int) (16f * density);
        setPaddings(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** Padding around the text, inside the room kept for the label and the error. */
    public void setPaddings(int left, int top, int right, int bottom) {
        innerPaddingLeft = left;
        innerPaddingTop = top;
        innerPaddingBottom = bottom;
        super.setPadding(left, top + extraTop, right, bottom + extraBottom);
    }

    public CharSequence getFloatingLabelText() { return floatingLabelText; }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public int getMinCharacters() { return minCharacters; }
    /**
     * The limits are only stored and returned here, while MaterialEditText counts the text against
     * them and marks it when it is out of range.
     */
    public void setMinCharacters(int min) { minCharacters = min; invalidate(); }
    public int getMaxCharacters() { return maxCharacters; }
    public void setMaxCharacters(int max) { maxCharacters = max; invalidate(); }

    @Override
    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    @Override
    public void setError(CharSequence error, Drawable icon) { setError(error); }

    @Override
    public CharSequence getError() { return error; }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the label and the error text are drawn here, with no animation, while
        // MaterialEditText also draws a bottom line and, when min or max characters are set, a
        // character counter.
        super.onDraw(canvas);
        float x = getScrollX() + innerPaddingLeft;
        CharSequence label = floatingLabelText != null ? floatingLabelText : getHint();
        if (label != null && getText() != null && getText().length() > 0) {
            labelPaint.setColor(getCurrentHintTextColor());
            canvas.drawText(label.toString(), x, getScrollY() + innerPaddingTop - labelPaint.ascent(), labelPaint);
        }
        if (error != null) {
            labelPaint.setColor(Color.rgb(0xE7, 0x49, 0x2E));
            canvas.drawText(error.toString(), x, getScrollY() + getHeight() - innerPaddingBottom - labelPaint.descent(), labelPaint);
        }
    }
}
