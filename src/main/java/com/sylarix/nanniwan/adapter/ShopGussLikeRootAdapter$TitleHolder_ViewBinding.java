/*
 * Connects a TitleHolder to the title text and the more container of a group header by id. unbind
 * clears both fields and the target, and throws when an earlier call has already cleared the
 * target.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ShopGussLikeRootAdapter$TitleHolder_ViewBinding<T extends ShopGussLikeRootAdapter.TitleHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShopGussLikeRootAdapter$TitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail with the field name in its
        // message.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_shop_goods_title, "field 'tv'", TextView.class);
        target.linearLayoutMore = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'linearLayoutMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv = null;
        target.linearLayoutMore = null;

        this.target = null;
    }
}
