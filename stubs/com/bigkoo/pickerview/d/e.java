// Stand-in for Android-PickerView (com.bigkoo.pickerview, obfuscated): the time-selected listener.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {
    void onTimeSelect(Date date, View v);
}
