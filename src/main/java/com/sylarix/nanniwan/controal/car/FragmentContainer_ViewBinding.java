/*
 * Binds eleven views of the cart container layout, including the pager, the tabs, the bottom bar
 * buttons, the check boxes and the money text, to FragmentContainer's fields by id.
 * findRequiredViewAsType throws if a view is absent or of another type, naming the quoted field.
 * unbind sets the same eleven fields to null and may run only once.
 */
package com.sylarix.nanniwan.controal.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyTab;

public class FragmentContainer_ViewBinding<T extends FragmentContainer> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentContainer_ViewBinding(T target, View source) {
    this.target = target;

    // These fields must be bound before the fragment resumes, since initTab uses the pager, the
    // tabs, the buttons and the check boxes straight away.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.self_support_tab, "field 'tabLayout'", MyTab.class);
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.car_account_btn, "field 'accountBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.car_delete_btn, "field 'deleteBtn'", Button.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.car_all_cb, "field 'checkCb'", CheckBox.class);
    target.deleteCb = Utils.findRequiredViewAsType(source, R.id.car_all_delete_cb, "field 'deleteCb'", CheckBox.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.car_num_money, "field 'moneyText'", MoneyText.class);
    target.car_discount = Utils.findRequiredViewAsType(source, R.id.car_discount, "field 'car_discount'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.fragment_car_account_rl, "field 'accountLayout'", RelativeLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.fragment_car_delete_rl, "field 'deleteLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.car_bottom, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.tabLayout = null;
    target.accountBtn = null;
    target.deleteBtn = null;
    target.checkCb = null;
    target.deleteCb = null;
    target.moneyText = null;
    target.car_discount = null;
    target.accountLayout = null;
    target.deleteLayout = null;
    target.bottomLayout = null;

    // Clearing the target after the fields is what makes the check above reject a second unbind.
    this.target = null;
  }
}
