// Stand-in for Android-PickerView (com.bigkoo.pickerview, obfuscated): the time picker builder.
// a(start, end) sets the range, a(selected) the first date shown; a() builds the picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;

import java.util.Calendar;

public class a_2 {

    final Context context;
    final e listener;
    Calendar start;
    Calendar end;
    Calendar selected;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public a_2 a(Calendar selected) {
        this.selected = selected;
        return this;
    }

    /** A display option of the original picker (dialog style); the framework dialog needs none. */
    public a_2 a(boolean option) {
        return this;
    }

    public TimePicker a() {
        return new TimePicker(this);
    }
}
