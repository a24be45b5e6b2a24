/*
 * Binds the views of an ImproveInfoActivity layout to that activity's fields, and later clears
 * those fields. The constructor looks up each view by its id inside the given source view and
 * checks it against the widget type expected for that field. unbind sets the same fields back to
 * null and forgets the target. Binding must happen before unbind, and unbind may run only once per
 * binding.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be ImproveInfoActivity or any subclass of it, so the same binding fills the inherited
 * fields of a subclass.
 */
public class ImproveInfoActivity_ViewBinding<T extends ImproveInfoActivity> implements Unbinder {
  /**
   * Holds the activity while it is bound; null after unbind, and unbind uses that null to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public ImproveInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument is only used to build that error message, so it names the field being
    // filled rather than the view id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_signNum, "field 'tvSignNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAdsDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAdsDetail'", TextView.class);
    // The emoji-filtering inputs are looked up as ForbidEmojiEditText, so the layout must declare
    // that widget class for these ids and not a plain EditText.
    target.etFarmCount = Utils.findRequiredViewAsType(source, R.id.et_farm_count, "field 'etFarmCount'", ForbidEmojiEditText.class);
    target.tvOneLevel = Utils.findRequiredViewAsType(source, R.id.tv_one_level, "field 'tvOneLevel'", TextView.class);
    target.tvTwoLevel = Utils.findRequiredViewAsType(source, R.id.tv_two_level, "field 'tvTwoLevel'", TextView.class);
    target.etGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'etGoodsCount'", ForbidEmojiEditText.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", ForbidEmojiEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ForbidEmojiEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ForbidEmojiEditText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", CircleImageView.class);
    target.tvChangeImg = Utils.findRequiredViewAsType(source, R.id.change_img, "field 'tvChangeImg'", TextView.class);
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_topImg, "field 'ivTopImg'", ImageView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload_topImg, "field 'tvUpload'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.img_gridView, "field 'mGridView'", MyGridview.class);
    target.iv_addImg = Utils.findRequiredViewAsType(source, R.id.iv_addImg, "field 'iv_addImg'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", ForbidEmojiEditText.class);
    // These two fields are requested as TextView even though their names start with et, so any
    // TextView subclass in the layout satisfies the lookup.
    target.et_require_money = Utils.findRequiredViewAsType(source, R.id.et_require_money, "field 'et_require_money'", TextView.class);
    target.et_require_time = Utils.findRequiredViewAsType(source, R.id.et_require_time, "field 'et_require_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvSignNum = null;
    target.tvAddress = null;
    target.tvAdsDetail = null;
    target.etFarmCount = null;
    target.tvOneLevel = null;
    target.tvTwoLevel = null;
    target.etGoodsCount = null;
    target.tvGoodsUnit = null;
    target.etContact = null;
    target.etPhone = null;
    target.etRemark = null;
    target.ivLogo = null;
    target.tvChangeImg = null;
    target.ivTopImg = null;
    target.tvUpload = null;
    target.mGridView = null;
    target.iv_addImg = null;
    target.tvSave = null;
    target.tvType = null;
    target.etIntroduce = null;
    target.et_require_money = null;
    target.et_require_time = null;

    // Clearing the target last makes any later unbind call fail at the null check above instead of
    // silently doing nothing.
    this.target = null;
  }
}
