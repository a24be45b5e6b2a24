package com.sylarix.nanniwan.controal.spelldeals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.Net;

/** Test helper of the group-buy part: texts on screen, clicks, the next screen. */
public final class Group {

    private Group() {
    }

    /** The first shown view under root whose text contains the words, or null. */
    public static View find(View root, String words) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(words)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the words. */
    public static View shown(final Activity screen, final String words) {
        return Net.until(() -> find(screen.getWindow().getDecorView(), words));
    }

    /** The next screen the activity starts, waited for. */
    public static Intent next(final Activity screen) {
        return Net.until(() -> shadowOf(screen).getNextStartedActivity());
    }
}
