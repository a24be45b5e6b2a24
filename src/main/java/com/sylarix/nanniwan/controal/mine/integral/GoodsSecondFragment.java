package com.sylarix.nanniwan.controal.mine.integral;

import com.sylarix.nanniwan.controal.spelldeals.SpellGoodsInfoSecondFragment;

/**
 * 积分商品详情 第二页：the goods description (HTML) under the points goods page. It is the same page
 * as the group-buy goods' second page, so it takes that class as it is.
 */
public class GoodsSecondFragment extends SpellGoodsInfoSecondFragment {
}
