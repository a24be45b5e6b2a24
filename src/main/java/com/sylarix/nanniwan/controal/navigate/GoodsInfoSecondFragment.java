package com.sylarix.nanniwan.controal.navigate;

import com.sylarix.nanniwan.controal.spelldeals.SpellGoodsInfoSecondFragment;

/**
 * 商品详情 第二页：the goods description (HTML) under the goods, presell and free-goods pages. It is
 * the same page as the group-buy goods' second page, so it takes that class as it is.
 */
public class GoodsInfoSecondFragment extends SpellGoodsInfoSecondFragment {
}
