// Stand-in for ExpandableTextView (cn.carbs.android): a TextView folded to a few lines that
// unfolds, and folds again, on tap.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Folds to a fixed three lines, and any tap toggles it; unlike the library, it reads no custom
 * attributes and shows no expand hint.
 */
public class ExpandableTextView extends TextView {

    private static final int FOLDED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fold();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    setMaxLines(Integer.MAX_VALUE);
                    setEllipsize(null);
                } else {
                    fold();
                }
            }
        });
    }

    private void fold() {
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
