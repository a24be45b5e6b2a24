/*
 * Looks up the checkbox, its tap area, seven text views and the picture strip of a quote row by id
 * and writes them into the holder. unbind nulls each of those fields and then the target, so the
 * row views are no longer held through the holder. A lookup fails at construction if the id is
 * missing or the view is of another type. A second unbind throws because the target is already
 * null.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

public class QuotaitonListAdapter$QuotaitonListAdapterHolder_ViewBinding<T extends QuotaitonListAdapter.QuotaitonListAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuotaitonListAdapter$QuotaitonListAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_quotation_list_cb, "field 'checkBox'", CheckBox.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'checkLayout'", LinearLayout.class);
    target.quoterTv = Utils.findRequiredViewAsType(source, R.id.tv_quoter, "field 'quoterTv'", TextView.class);
    target.quotationStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_quotation_status, "field 'quotationStatusTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tv_value_tel, "field 'telTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.hasSendTv = Utils.findRequiredViewAsType(source, R.id.tv_has_send, "field 'hasSendTv'", TextView.class);
    target.hasInvoiceTv = Utils.findRequiredViewAsType(source, R.id.tv_has_invoice, "field 'hasInvoiceTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeTv'", TextView.class);
    // The picture strip is bound as the project's AutoExpandLayout, so the layout's view with this
    // id must be that class or a subclass.
    target.quoteImgsLayout = Utils.findRequiredViewAsType(source, R.id.quote_imgs_layout, "field 'quoteImgsLayout'", AutoExpandLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.checkLayout = null;
    target.quoterTv = null;
    target.quotationStatusTv = null;
    target.telTv = null;
    target.addressTv = null;
    target.hasSendTv = null;
    target.hasInvoiceTv = null;
    target.describeTv = null;
    target.quoteImgsLayout = null;

    this.target = null;
  }
}
