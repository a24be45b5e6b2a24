/*
 * Holds every server endpoint the client calls as string constants, with each host picked by
 * LoginFlags.localNetwork. Each host is joined to the shared scheme to make one of six base URLs
 * (apiBaseUrl, cmsBaseUrl, userBaseUrl, authBaseUrl, cmsGatewayBaseUrl, accountsBaseUrl), and
 * every endpoint appends a fixed path to one of them; imageBaseUrl is built on its own. Interface
 * fields are implicitly public static final, so their values are fixed once the interface is
 * initialized, and changing the flag later alters nothing here. Initializers run in textual order,
 * so the scheme and hosts must stay above the bases, and the bases above the endpoints that use
 * them.
 */
package com.sylarix.nanniwan.api;

/**
 * Has no methods. Callers read the constants as ApiEndpoints.name, or by simple name from a class
 * that implements the interface.
 */
public interface ApiEndpoints {

    // scheme
    // ----------------------------------------------------
    String scheme = LoginFlags.localNetwork ? "http://" : "https://";

    // host
    // ----------------------------------------------------
    String apiHost = LoginFlags.localNetwork ? "192.168.1.160:1020" : "api.shop.example";
    /**
     * On the local network each service has its own address and port. Otherwise cmsHost, userHost,
     * authHost, cmsGatewayHost and userGatewayHost all point at the same gateway host, some with a
     * path segment added. Keeping them as separate fields lets the two modes differ per service.
     */
    String cmsHost = LoginFlags.localNetwork ? "192.168.1.161:8080" : "gateway.shop.example";
    /**
     * userHost has the same value as cmsHost in both modes, including on the local network.
     * userBaseUrl and cmsBaseUrl are therefore equal strings, and the integral, organicvalley and
     * cms endpoints below differ only by the path they append.
     */
    String userHost = LoginFlags.localNetwork ? "192.168.1.161:8080" : "gateway.shop.example";
    /**
     * Off the local network the "/auth" segment sits in the host itself. oauthTokenUrl therefore
     * resolves to the gateway host followed by "/auth/oauth/token", while locally it is
     * "/oauth/token" on its own port. The oauth paths below must not repeat "/auth".
     */
    String authHost = LoginFlags.localNetwork ? "192.168.1.161:9900" : "gateway.shop.example/auth";
    /**
     * Locally this uses a different port from cmsHost, so hasMobileUrl reaches a different service
     * than the cmsBaseUrl endpoints. Off the local network both share the gateway host and differ
     * only by path.
     */
    String cmsGatewayHost = LoginFlags.localNetwork ? "192.168.1.165:9002" : "gateway.shop.example/nws_cms";
    /**
     * This follows the same pattern with "/nws_user", which is in the host only off the local network.
     * That is why the accounts paths start at "/accounts", while the integral and organicvalley
     * paths on userBaseUrl include "/nws_user" themselves.
     */
    String userGatewayHost = LoginFlags.localNetwork ? "192.168.1.165:9001" : "gateway.shop.example/nws_user";
    /**
     * Each base is the scheme followed by a host, with no trailing slash, so every appended path
     * starts with "/". For example, loginUrl becomes scheme + apiHost + "/user/login.api". A use
     * of scheme or a host by simple name above its declaration would not compile, which is why
     * these lines must stay below the hosts.
     */
    String apiBaseUrl = scheme + apiHost;
    /**
     * cmsBaseUrl carries no path segment in either mode, so the cms endpoints spell out "/nws_cms"
     * in their own paths.
     */
    String cmsBaseUrl = scheme + cmsHost;
    String userBaseUrl = scheme + userHost;
    /**
     * Used only by the oauth endpoints in the gateway api group.
     */
    String authBaseUrl = scheme + authHost;
    /**
     * Used by exactly one endpoint, hasMobileUrl.
     */
    String cmsGatewayBaseUrl = scheme + cmsGatewayHost;
    /**
     * Built from userGatewayHost rather than a host of its own name. It serves the four
     * "/accounts/" endpoints: sendVerificationCodeUrl, checkVerificationCodeUrl, forgetPasswordUrl
     * and bindingMobileUrl.
     */
    String accountsBaseUrl = scheme + userGatewayHost;
    // image host
    // ----------------------------------------------------
    String imageBaseUrl = LoginFlags.localNetwork ? "http://imgs.shop-test.example/" : "http://imgs.shop.example/";

    // api
    // ----------------------------------------------------
    String freeHelpersDetailUrl = apiBaseUrl + "/free/helpers_detail.api";
    /**
     * The free endpoints here and freeListUrl, freeMyFillUrl and freeGroupNowUrl further down all
     * share the "/free/" path on apiBaseUrl.
     */
    String freeRecommendGoodsUrl = apiBaseUrl + "/free/recommend_goods.api";
    String freeRulesUrl = apiBaseUrl + "/free/get_rules.api";
    String freeExplainUrl = apiBaseUrl + "/free/get_explain.api";


    /**
     * Nearly every endpoint on apiBaseUrl ends in ".api", while the cms comment endpoints and the
     * oauth endpoints have no suffix. A new endpoint has to copy the form its own base uses.
     */
    String unionIdUrl = apiBaseUrl + "/common/unionid.api";
    String checkVersionUrl = apiBaseUrl + "/common/check_version.api";
    String serviceTimeUrl = apiBaseUrl + "/common/service_time.api";
    String allAreaUrl = apiBaseUrl + "/common/all_area.api";
    String childAreaUrl = apiBaseUrl + "/common/child_area.api";
    String categoryUrl = apiBaseUrl + "/common/category.api";
    /**
     * This sits among the "/common/" endpoints but uses the "/upload/" path.
     */
    String uploadUrl = apiBaseUrl + "/upload/upload.api";
    String childCategoryUrl = apiBaseUrl + "/common/child_category.api";
    String grandchildCategoryUrl = apiBaseUrl + "/common/grandchild_category.api";
    String brandListUrl = apiBaseUrl + "/common/brand_ls.api";
    String serverImgUrl = apiBaseUrl + "/common/server_img.api";

    /**
     * These are the "/user/" login endpoints on apiBaseUrl. The token-based logins on authBaseUrl
     * in the gateway api group are separate constants with their own paths.
     */
    String loginUrl = apiBaseUrl + "/user/login.api";
    String tokenUrl = apiBaseUrl + "/user/token.api";
    String forgetUrl = apiBaseUrl + "/user/forget.api";
    String registerUrl = apiBaseUrl + "/user/register.api";

    String bannerUrl = apiBaseUrl + "/ads/banner.api";
    String bannerWithCodeUrl = apiBaseUrl + "/ads/banner_with_code.api";



    String searchTipsUrl = apiBaseUrl + "/search/tips.api";
    String searchProductUrl = apiBaseUrl + "/search/product.api";
    String searchShopUrl = apiBaseUrl + "/search/shop.api";
    String searchSupplyUrl = apiBaseUrl + "/search/supply.api";
    String searchBuyUrl = apiBaseUrl + "/search/buy.api";

    /**
     * productDetailUrl and productDetailFullUrl are distinct paths ("detail" and "product_detail")
     * under the same "/product/" prefix.
     */
    String productDetailUrl = apiBaseUrl + "/product/detail.api";
    String productDetailFullUrl = apiBaseUrl + "/product/product_detail.api";
    String productSpecUrl = apiBaseUrl + "/product/spec.api";
    String recommendGoodsUrl = apiBaseUrl + "/product/recommond_goods.api";
    String goodsDetailRecommendUrl = apiBaseUrl + "/product/goods_detail_recommend_goods.api";

    String shopIndexUrl = apiBaseUrl + "/shop/index.api";
    String shopDetailUrl = apiBaseUrl + "/shop/detail.api";
    String shopOriginProductUrl = apiBaseUrl + "/shop/origin_product.api";
    String shopAllProductUrl = apiBaseUrl + "/shop/all_product.api";
    String shopNewProductUrl = apiBaseUrl + "/shop/new_product.api";
    String shopSearchUrl = apiBaseUrl + "/shop/search.api";


    /**
     * The profile and binding endpoints use "/userinfo/". appStartsUrl at the end of this group
     * uses "/user/" instead.
     */
    String userInfoUrl = apiBaseUrl + "/userinfo/info.api";
    String avatarSaveUrl = apiBaseUrl + "/userinfo/avatar_save.api";
    String nicknameSaveUrl = apiBaseUrl + "/userinfo/nickname_save.api";
    String mobileUnbindUrl = apiBaseUrl + "/userinfo/mobile_unbind.api";
    String emailUnbindUrl = apiBaseUrl + "/userinfo/email_unbind.api";
    String smsCodeSendUrl = apiBaseUrl + "/userinfo/smscode_send.api";
    String smsCodeCheckUrl = apiBaseUrl + "/userinfo/smscode_check.api";
    String mobileBindUrl = apiBaseUrl + "/userinfo/mobile_bind.api";
    String emailCodeSendUrl = apiBaseUrl + "/userinfo/emailcode_send.api";
    String emailCodeCheckUrl = apiBaseUrl + "/userinfo/emailcode_check.api";
    String emailBindUrl = apiBaseUrl + "/userinfo/email_bind.api";
    String appStartsUrl = apiBaseUrl + "/user/app_starts.api";

    String buyDetailUrl = apiBaseUrl + "/buy/detail.api";
    String buyAddUrl = apiBaseUrl + "/buy/add.api";
    String buyTimesUrl = apiBaseUrl + "/buy/buy_times.api";
    String buyUserIndexUrl = apiBaseUrl + "/buy/user_index.api";
    String buyDelUrl = apiBaseUrl + "/buy/del.api";
    String buyOffUrl = apiBaseUrl + "/buy/off.api";
    String buyEditUrl = apiBaseUrl + "/buy/edit.api";
    String buyMinPriceUrl = apiBaseUrl + "/buy/min_price.api";
    String buyReasonUrl = apiBaseUrl + "/buy/reason.api";
    String buyofferTimesUrl = apiBaseUrl + "/buy/buyoffer_times.api";
    String buyContactUrl = apiBaseUrl + "/buy/contact.api";
    /**
     * This sits among the buy endpoints but uses the "/supply/" path.
     */
    String supplyContactUrl = apiBaseUrl + "/supply/contact.api";
    String buyIndexUrl = apiBaseUrl + "/buy/index.api";

    String ourIndexUrl = apiBaseUrl + "/our/index.api";
    String ourShowPageUrl = apiBaseUrl + "/our/show_page.api";
    String ourTwelveUrl = apiBaseUrl + "/our/twelve.api";

    String buyofferIndexUrl = apiBaseUrl + "/buyoffer/index.api";
    String buyofferDelUrl = apiBaseUrl + "/buyoffer/del.api";
    String buyofferDetailUrl = apiBaseUrl + "/buyoffer/detail.api";
    String buyofferAddUrl = apiBaseUrl + "/buyoffer/add.api";
    String buyofferAcceptUrl = apiBaseUrl + "/buyoffer/accept.api";
    String buyofferBuyListUrl = apiBaseUrl + "/buyoffer/buy_list.api";

    String supplyDetailUrl = apiBaseUrl + "/supply/detail.api";
    String supplyIndexUrl = apiBaseUrl + "/supply/index.api";
    String supplyAddUrl = apiBaseUrl + "/supply/add.api";
    String supplyEditUrl = apiBaseUrl + "/supply/edit.api";
    String supplyListUrl = apiBaseUrl + "/supply/ls.api";
    String supplyVerifyListUrl = apiBaseUrl + "/supply/verify_ls.api";
    String supplyEditListUrl = apiBaseUrl + "/supply/edit_ls.api";
    String supplyOnListUrl = apiBaseUrl + "/supply/on_ls.api";
    String supplyOffListUrl = apiBaseUrl + "/supply/off_ls.api";
    String supplyOffUrl = apiBaseUrl + "/supply/off.api";
    String supplyDelUrl = apiBaseUrl + "/supply/del.api";
    String supplyUserDetailUrl = apiBaseUrl + "/supply/user_detail.api";

    String favoriteProductListUrl = apiBaseUrl + "/favorite/product_list.api";
    String favoriteProductAddUrl = apiBaseUrl + "/favorite/product_add.api";
    String favoriteProductCheckUrl = apiBaseUrl + "/favorite/product_check.api";
    String favoriteShopListUrl = apiBaseUrl + "/favorite/shop_list.api";
    String favoriteShopAddUrl = apiBaseUrl + "/favorite/shop_add.api";
    String favoriteShopCheckUrl = apiBaseUrl + "/favorite/shop_check.api";
    String favoriteDelUrl = apiBaseUrl + "/favorite/favorite_del.api";

    String expertIndexUrl = apiBaseUrl + "/expert/index.api";
    String expertDetailUrl = apiBaseUrl + "/expert/detail.api";
    String expertReplyListUrl = apiBaseUrl + "/expert/reply_list.api";
    String expertReplyDetailUrl = apiBaseUrl + "/expert/reply_detail.api";

    String consultAddUrl = apiBaseUrl + "/consult/add.api";
    String consultIndexUrl = apiBaseUrl + "/consult/index.api";
    String consultDetailUrl = apiBaseUrl + "/consult/detail.api";

    String expertSaveUrl = apiBaseUrl + "/expert/save.api";
    String expertCheckUrl = apiBaseUrl + "/expert/check.api";
    String activeExpertUrl = apiBaseUrl + "/expert/active_expert.api";
    String expertCategoryUrl = apiBaseUrl + "/common/expert_category.api";
    /**
     * The expert group mixes prefixes. expertCategoryUrl uses "/common/" and this one uses
     * "/ads/".
     */
    String expertsBannerWithCodeUrl = apiBaseUrl + "/ads/experts_banner_with_code.api";
    String consultUserListUrl = apiBaseUrl + "/consult/user_list.api";
    String consultUserDetailUrl = apiBaseUrl + "/consult/user_detail.api";
    String consultUserReplyUrl = apiBaseUrl + "/consult/user_reply.api";
    String consultUpdateAmountUrl = apiBaseUrl + "/consult/update_amount.api";

    String addressIndexUrl = apiBaseUrl + "/address/index.api";
    String addressEditStateUrl = apiBaseUrl + "/address/edit_state.api";
    String addressDelUrl = apiBaseUrl + "/address/del.api";
    String addressSaveUrl = apiBaseUrl + "/address/save.api";

    /**
     * There is one vip payment path for each payment channel here and in the wxpay group:
     * "/alipay/vip_pay.api" and "/wxpay/vip_pay.api". vipPayUrl in the member group is a third,
     * separate path under "/vip_user/".
     */
    String alipaySignatureUrl = apiBaseUrl + "/alipay/getsignature.api";
    String alipayPrepayUrl = apiBaseUrl + "/alipay/prepay.api";
    String alipayVipPayUrl = apiBaseUrl + "/alipay/vip_pay.api";

    String cartIndexUrl = apiBaseUrl + "/cart/index.api";
    String cartAjaxAddUrl = apiBaseUrl + "/cart/ajax_add.api";
    String cartAjaxDeleteUrl = apiBaseUrl + "/cart/ajax_delete.api";
    String cartTotalUrl = apiBaseUrl + "/cart/total.api";
    String cartMinNumUrl = apiBaseUrl + "/cart/min_num.api";
    String cartPriceByNumUrl = apiBaseUrl + "/cart/price_by_num.api";
    String cartCalculateActivityAmountUrl = apiBaseUrl + "/cart/calculate_activity_amount.api";

    String orderIndexUrl = apiBaseUrl + "/order/index.api";
    String orderDeliveryFeeUrl = apiBaseUrl + "/order/delivery_fee.api";
    String orderAddUrl = apiBaseUrl + "/order/add.api";
    String orderAddressUrl = apiBaseUrl + "/order/address.api";
    String orderBuyerListUrl = apiBaseUrl + "/order/buyer_list.api";
    String orderBuyerDetailUrl = apiBaseUrl + "/order/buyer_detail.api";
    String orderBuyerCancelUrl = apiBaseUrl + "/order/buyer_cancel.api";
    String orderBuyerDeleteUrl = apiBaseUrl + "/order/buyer_delete.api";
    String orderConfirmUrl = apiBaseUrl + "/order/confirm.api";
    String orderBuyerPayUrl = apiBaseUrl + "/order/buyer_pay.api";
    String orderOurUrl = apiBaseUrl + "/order/our.api";
    /**
     * This sits among the order endpoints but uses the "/shop/" path.
     */
    String shopBailUrl = apiBaseUrl + "/shop/bail.api";
    String orderSellerListUrl = apiBaseUrl + "/order/seller_list.api";
    String orderSellerDetailUrl = apiBaseUrl + "/order/seller_detail.api";
    String orderSellerCancelUrl = apiBaseUrl + "/order/seller_cancel.api";
    String orderSellerDeleteUrl = apiBaseUrl + "/order/seller_delete.api";
    String orderSendDeliveryUrl = apiBaseUrl + "/order/send_delivery.api";

    /**
     * This uses "/userinfo/usershop.api", which is distinct from the "/usershop/" product
     * management paths that follow.
     */
    String userShopUrl = apiBaseUrl + "/userinfo/usershop.api";

    String usershopProductManageUrl = apiBaseUrl + "/usershop/product_manage.api";
    String usershopDelProductUrl = apiBaseUrl + "/usershop/del_product.api";
    String usershopOffshelfProductUrl = apiBaseUrl + "/usershop/offshelf_product.api";
    /**
     * This sits among the usershop endpoints but uses the "/order/" path.
     */
    String sellerEditPriceUrl = apiBaseUrl + "/order/seller_edit_price.api";
    String usershopFetchProductForEditUrl = apiBaseUrl + "/usershop/fetch_product_for_edit.api";
    String usershopProductEditUrl = apiBaseUrl + "/usershop/product_edit.api";
    String usershopProductPublishUrl = apiBaseUrl + "/usershop/product_publish.api";
    String usershopFreightTemplatesUrl = apiBaseUrl + "/usershop/freight_templates.api";

    String historyProductUrl = apiBaseUrl + "/history/product.api";
    String historyDelProductUrl = apiBaseUrl + "/history/del_product.api";

    String deliveryExpressUrl = apiBaseUrl + "/usershop_delivery/express.api";
    String deliveryOrderTracesUrl = apiBaseUrl + "/usershop_delivery/order_traces.api";

    String wxpayOrderParamsUrl = apiBaseUrl + "/wxpay/order_params.api";
    String wxpayPrepayUrl = apiBaseUrl + "/wxpay/prepay.api";
    String wxpayVipPayUrl = apiBaseUrl + "/wxpay/vip_pay.api";

    String distributorListingUrl = apiBaseUrl + "/distributor/listing.api";
    String distributorAddUrl = apiBaseUrl + "/distributor/add.api";
    String distributorInfoUrl = apiBaseUrl + "/distributor/getDistributorInfo.api";
    String distributorEditUrl = apiBaseUrl + "/distributor/edit.api";

    String feedbackAddUrl = apiBaseUrl + "/feedback/add.api";
    String feedbackReplyUrl = apiBaseUrl + "/feedback/reply.api";
    String feedbackDelUrl = apiBaseUrl + "/feedback/del.api";
    String feedbackIndexUrl = apiBaseUrl + "/feedback/index.api";
    String feedbackDetailUrl = apiBaseUrl + "/feedback/detail.api";

    String cashCardListUrl = apiBaseUrl + "/cash/card_ls.api";
    /**
     * bankListUrl uses "/common/" and ccbOrderUrl uses "/ccb/", although both sit among the
     * "/cash/" endpoints.
     */
    String bankListUrl = apiBaseUrl + "/common/bank_ls.api";
    String cashAddUrl = apiBaseUrl + "/cash/add.api";
    String cashDelUrl = apiBaseUrl + "/cash/del.api";
    String ccbOrderUrl = apiBaseUrl + "/ccb/order_url.api";
    String cashIndexUrl = apiBaseUrl + "/cash/index.api";
    String cashShopTypeUrl = apiBaseUrl + "/cash/shop_type.api";
    String cashAuthUrl = apiBaseUrl + "/cash/auth.api";
    String cashBalanceUrl = apiBaseUrl + "/cash/balance.api";
    String cashBalanceDetailUrl = apiBaseUrl + "/cash/balance_detail.api";
    String cashDetailUrl = apiBaseUrl + "/cash/cash_detail.api";
    String cashGetCodeUrl = apiBaseUrl + "/cash/get_code.api";

    String cashBindAliUrl = apiBaseUrl + "/cash/bind_ali.api";

    String cashOneUrl = apiBaseUrl + "/cash/cash_one.api";
    String cashOneDataUrl = apiBaseUrl + "/cash/cash_one_data.api";
    String cashConfirmUrl = apiBaseUrl + "/cash/cash_confirm.api";

    String couponClassUrl = apiBaseUrl + "/coupon/coupon_class.api";
    String couponListUrl = apiBaseUrl + "/coupon/ls.api";
    String couponGetUrl = apiBaseUrl + "/coupon/get_coupon.api";
    String personCouponUrl = apiBaseUrl + "/coupon/person_coupon.api";
    String couponNumUrl = apiBaseUrl + "/coupon/coupon_num.api";
    String couponGoodsUrl = apiBaseUrl + "/coupon/coupon_goods.api";
    String couponListAllUrl = apiBaseUrl + "/coupon/coupon_list.api";
    String couponOrderUrl = apiBaseUrl + "/coupon/coupon_order.api";
    String couponAmountUrl = apiBaseUrl + "/coupon/coupon_amount.api";

    String orderOurAmountUrl = apiBaseUrl + "/order/our_amount.api";
    String orderIndexAmountUrl = apiBaseUrl + "/order/index_amount.api";

    /**
     * These lines mix prefixes: "/tim/" for user info, "/common/" for ads, and "/push_message/"
     * for the message count and message lists.
     */
    String timUserInfoUrl = apiBaseUrl + "/tim/get_userinfo.api";
    String commonAdsUrl = apiBaseUrl + "/common/ads_api.api";
    String messageNumUrl = apiBaseUrl + "/push_message/get_message_num.api";
    String logisticsMsgListUrl = apiBaseUrl + "/push_message/logistics_msg_ls.api";
    String platformMsgListUrl = apiBaseUrl + "/push_message/platform_msg_ls.api";

    String selfInfoUrl = apiBaseUrl + "/userinfo/self_info.api";
    /**
     * This is the only cms endpoint in the api section. It includes "/nws_cms/v2/comments/" itself
     * because cmsBaseUrl has no path segment.
     */
    String securityInfoUrl = cmsBaseUrl + "/nws_cms/v2/comments/security_info";
    String setPayPassUrl = apiBaseUrl + "/userinfo/set_pay_pass.api";

    String sendSmsCodeUrl = apiBaseUrl + "/userinfo/send_smscode.api";
    String resetPayPassUrl = apiBaseUrl + "/userinfo/reset_pay_pass.api";
    String checkPayPassUrl = apiBaseUrl + "/userinfo/check_pay_pass.api";
    String hotProductUrl = apiBaseUrl + "/ads/hot_product.api";

    String groupProductListUrl = apiBaseUrl + "/group/product_ls.api";
    String groupListUrl = apiBaseUrl + "/group/group_ls.api";
    String groupDetailUrl = apiBaseUrl + "/group/group_detail.api";
    String groupOrderListUrl = apiBaseUrl + "/group/order_ls.api";
    String groupAgainUrl = apiBaseUrl + "/group/group_again.api";
    String groupOrderRefundUrl = apiBaseUrl + "/group/order_refund.api";
    String groupProductDetailUrl = apiBaseUrl + "/group/product_detail.api";
    String getGroupsUrl = apiBaseUrl + "/group/get_groups.api";
    String groupOrderTotalUrl = apiBaseUrl + "/group/order_total.api";
    String groupJoinUrl = apiBaseUrl + "/group/group_join.api";
    String groupOrderAddUrl = apiBaseUrl + "/group/order_add.api";
    String groupRecommendGoodsUrl = apiBaseUrl + "/group/recommend_goods.api";
    String updateGroupUrl = apiBaseUrl + "/group/update_group.api";
    String updateOrderUrl = apiBaseUrl + "/group/update_order.api";
    String ajaxRobotUrl = apiBaseUrl + "/group/ajax_robot.api";

    /**
     * Third-party logins on apiBaseUrl use "/user/" paths. qqLoginUrl in the later api group
     * follows the same form.
     */
    String wxLoginUrl = apiBaseUrl + "/user/wx_login.api";
    String sendCommonSmsCodeUrl = apiBaseUrl + "/userinfo/send_common_smscode.api";
    String bindMobileGetCouponUrl = apiBaseUrl + "/userinfo/bind_mobile_get_coupon.api";
    String goGroupUrl = apiBaseUrl + "/group/go_group.api";
    String groupFreeListUrl = apiBaseUrl + "/group/free_ls.api";
    String freeListUrl = apiBaseUrl + "/free/free_ls.api";
    String groupMyFillUrl = apiBaseUrl + "/group/my_fill.api";
    String freeMyFillUrl = apiBaseUrl + "/free/my_fill.api";
    String groupNowUrl = apiBaseUrl + "/group/group_now.api";
    String freeGroupNowUrl = apiBaseUrl + "/free/group_now.api";
    String groupCreateImgUrl = apiBaseUrl + "/group/create_img.api";
    String groupGoodsStateUrl = apiBaseUrl + "/group/get_goods_state.api";

    String activityProductListUrl = apiBaseUrl + "/activity/product_ls.api";
    String activityListUrl = apiBaseUrl + "/activity/activity_ls.api";
    String activitySpecsUrl = apiBaseUrl + "/activity/get_specs.api";


    String lvbListUrl = apiBaseUrl + "/lvb_buyer/lvb_ls.api";
    String lvbPlayInfoUrl = apiBaseUrl + "/lvb_buyer/get_play_info.api";
    /**
     * This uses "/lvb/", while the rest of the live-video group uses "/lvb_buyer/".
     */
    String lvbNicknameUrl = apiBaseUrl + "/lvb/get_nickname.api";
    String lvbBuyerPersonalUrl = apiBaseUrl + "/lvb_buyer/personal.api";
    String lvbAmountListUrl = apiBaseUrl + "/lvb_buyer/amount_ls.api";
    String lvbAddOrderUrl = apiBaseUrl + "/lvb_buyer/add_order.api";
    /**
     * This sits in the lvb group but uses the "/alipay/" path.
     */
    String alipayLvbPayUrl = apiBaseUrl + "/alipay/lvb_pay.api";
    /**
     * This holds the same string as lvbBuyerPersonalUrl. The two are independent constants, so
     * editing one does not change the other.
     */
    String lvbBuyerPersonalAltUrl = apiBaseUrl + "/lvb_buyer/personal.api";
    String lvbFocusUrl = apiBaseUrl + "/lvb_buyer/focus.api";
    String lvbCollectVideoUrl = apiBaseUrl + "/lvb_buyer/collect_video.api";
    String lvbStopUrl = apiBaseUrl + "/lvb_buyer/lvb_stop.api";
    String lvbInsertLoveMsgUrl = apiBaseUrl + "/lvb_buyer/insert_lovemsg.api";

    String agroProprietorMsgUrl = apiBaseUrl + "/agro/proprieterMsg.api";
    String agroIdentityUrl = apiBaseUrl + "/agro/identity.api";
    String agroPosterUrl = apiBaseUrl + "/agro/poster.api";
    String agroFirstClassifyUrl = apiBaseUrl + "/agro/firstClassify.api";
    String agroSecondClassifyUrl = apiBaseUrl + "/agro/secondClassify.api";
    String agroMemberListUrl = apiBaseUrl + "/agro/memberLs.api";
    String agroMemberMsgUrl = apiBaseUrl + "/agro/memberMsg.api";
    String agroVerifyUrl = apiBaseUrl + "/agro/verify.api";
    String agroBindMobileUrl = apiBaseUrl + "/agro/bindMobile.api";
    String agroIdentityCleanUrl = apiBaseUrl + "/agro/identity_clean.api";

    /**
     * The integral endpoints on userBaseUrl all start with "/nws_user/v2/integral/". Because
     * userHost has no path segment, the full path reads the same in both modes; only the host
     * changes.
     */
    String integralDetailUrl = userBaseUrl + "/nws_user/v2/integral/get_detail.api";
    String integralSigninUrl = userBaseUrl + "/nws_user/v2/integral/get_signin.api";
    String integralAddDetailUrl = userBaseUrl + "/nws_user/v2/integral/add_detail.api";
    String integralRulesUrl = userBaseUrl + "/nws_user/v2/integral/get_rules.api";
    String integralHotUrl = userBaseUrl + "/nws_user/v2/integral/get_hot.api";
    String integralProductListUrl = userBaseUrl + "/nws_user/v2/integral/get_productList.api";
    String integralShareUrl = userBaseUrl + "/nws_user/v2/integral/share.api";
    /**
     * integralDetailsUrl, integralOrderNowUrl and integralOrderUrl use apiBaseUrl and "/integral/"
     * without "/nws_user/v2". They reach a different host than the integral endpoints around them.
     */
    String integralDetailsUrl = apiBaseUrl + "/integral/integral_details.api";
    String integralOrderNowUrl = apiBaseUrl + "/integral/order_now.api";
    String integralOrderUrl = apiBaseUrl + "/integral/integral_order.api";
    String integralCardsUrl = userBaseUrl + "/nws_user/v2/integral/get_cards.api";
    String integralActivityCardsUrl = userBaseUrl + "/nws_user/v2/integral/get_activityCards.api";
    String integralTurnCardsUrl = userBaseUrl + "/nws_user/v2/integral/turn_cards.api";
    String integralCouponListUrl = userBaseUrl + "/nws_user/v2/integral/get_couponList.api";
    String integralExchangeCouponUrl = userBaseUrl + "/nws_user/v2/integral/exchange_coupon.api";
    String integralDrawPageUrl = userBaseUrl + "/nws_user/v2/integral/drawPage.api";
    String integralPrizeDrawUrl = userBaseUrl + "/nws_user/v2/integral/prize_draw.api";
    String integralPrizeShareUrl = userBaseUrl + "/nws_user/v2/integral/prize_share.api";
    String integralSilkbagUrl = userBaseUrl + "/nws_user/v2/integral/get_silkbag.api";
    String integralPrizeDetailsUrl = userBaseUrl + "/nws_user/v2/integral/priz_details.api";
    String integralPrizeUserPlayUrl = userBaseUrl + "/nws_user/v2/integral/prizeuser_play.api";
    String integralPrizExchangeUrl = userBaseUrl + "/nws_user/v2/integral/priz_exchange.api";
    String integralFindGcIdsUrl = userBaseUrl + "/nws_user/v2/integral/find_gc_ids.api";
    String integralPrizeShareSuccessUrl = userBaseUrl + "/nws_user/v2/integral/prize_share_success.api";

    String productCategoryUrl = apiBaseUrl + "/product/get_category.api";
    String productChildCategoryUrl = apiBaseUrl + "/product/get_child_category.api";
    String productCategoryGoodsUrl = apiBaseUrl + "/product/get_category_goods.api";

    /**
     * The organic endpoints use "/nws_user/organicvalley/", with no "v2" segment, unlike the
     * integral paths.
     */
    String organicTypeUrl = userBaseUrl + "/nws_user/organicvalley/get_type.api";
    String organicPigUrl = userBaseUrl + "/nws_user/organicvalley/get_pig.api";
    String organicChickenUrl = userBaseUrl + "/nws_user/organicvalley/get_chicken.api";
    String organicTeaUrl = userBaseUrl + "/nws_user/organicvalley/get_tea.api";
    String organicRecommendsUrl = userBaseUrl + "/nws_user/organicvalley/get_recommends.api";
    String organicSearchProductListUrl = userBaseUrl + "/nws_user/organicvalley/search_OVProductList.api";
    String organicBannerUrl = userBaseUrl + "/nws_user/organicvalley/get_banner.api";
    /**
     * This holds the same string as organicSearchProductListUrl and is an independent constant.
     */
    String organicSearchProductListAltUrl = userBaseUrl + "/nws_user/organicvalley/search_OVProductList.api";
    String organicSearchShopListUrl = userBaseUrl + "/nws_user/organicvalley/search_OVShopList.api";
    /**
     * The presell endpoints go back to apiBaseUrl under "/presell/".
     */
    String presellProductListUrl = apiBaseUrl + "/presell/product_ls.api";
    String presellProductDetailUrl = apiBaseUrl + "/presell/product_detail.api";
    String presellJoinDetailUrl = apiBaseUrl + "/presell/join_detail.api";
    String presellOrderTotalUrl = apiBaseUrl + "/presell/order_total.api";
    String presellOrderAddUrl = apiBaseUrl + "/presell/order_add.api";
    String presellCreateImgUrl = apiBaseUrl + "/presell/create_img.api";
    String presellShareInfoUrl = apiBaseUrl + "/presell/share_info.api";

    // cms
    // ----------------------------------------------------
    String myCommentsListUrl = cmsBaseUrl + "/nws_cms/v2/comments/my_comments_list";
    /**
     * The cms comment endpoints all take the form cmsBaseUrl + "/nws_cms/v2/comments/" + name,
     * with no ".api" suffix.
     */
    String needServiceListUrl = cmsBaseUrl + "/nws_cms/v2/comments/need_service_list";
    String commentsOrReviewUrl = cmsBaseUrl + "/nws_cms/v2/comments/comments_or_review";
    String saveCommentsUrl = cmsBaseUrl + "/nws_cms/v2/comments/save_comments";
    String commentsReviewUrl = cmsBaseUrl + "/nws_cms/v2/comments/comments_review";
    String addCommentsInfoUrl = cmsBaseUrl + "/nws_cms/v2/comments/add_comments_info";
    String addCommentsUrl = cmsBaseUrl + "/nws_cms/v2/comments/add_comments";
    String commentsDetailsUrl = cmsBaseUrl + "/nws_cms/v2/comments/comments_details";
    String saveOrderEstimateUrl = cmsBaseUrl + "/nws_cms/v2/comments/save_order_estimat";
    String storeEstimateUrl = cmsBaseUrl + "/nws_cms/v2/comments/store_estimate";
    String myOrderCommentsStatusUrl = cmsBaseUrl + "/nws_cms/v2/comments/my_order_comments_status";
    String goodsDetailsCommentsUrl = cmsBaseUrl + "/nws_cms/v2/comments/goods_details_comments";
    String goodsCommentsListUrl = cmsBaseUrl + "/nws_cms/v2/comments/goods_comments_list";
    String commentsAgreeUrl = cmsBaseUrl + "/nws_cms/v2/comments/comments_agree";
    String needCommentsUrl = cmsBaseUrl + "/nws_cms/v2/comments/need_comments";
    /**
     * This is the only cmsBaseUrl endpoint without "/nws_cms". Its path "/article/getCode.api" is
     * appended directly to the cms host.
     */
    String articleCodeUrl = cmsBaseUrl + "/article/getCode.api";

    /**
     * Password and WeChat status endpoints share the comments path prefix even though they are not
     * about comments.
     */
    String updatePasswordUrl = cmsBaseUrl + "/nws_cms/v2/comments/update_password";
    String wxStatusUrl = cmsBaseUrl + "/nws_cms/v2/comments/wx_status";

    // api
    String getBindCodeUrl = apiBaseUrl + "/user/get_bind_code.api";
    /**
     * The account change endpoints here use "/user/" on apiBaseUrl. bindingMobileUrl in the
     * gateway api group uses the accounts base instead.
     */
    String changeMobileUrl = apiBaseUrl + "/user/change_mobile.api";
    /**
     * This is a "/common/" endpoint on apiBaseUrl and is distinct from the cms comment endpoints
     * above.
     */
    String sendCommentsUrl = apiBaseUrl + "/common/send_comments.api";
    String paySuccessUrl = apiBaseUrl + "/order/pay_success.api";
    String qqLoginUrl = apiBaseUrl + "/user/qq_login.api";
    String jinliActivityUrl = apiBaseUrl + "/activity/jinli_activity.api";
    /**
     * buyNowUrl and orderSubmitUrl are "/order/" paths. Their coupon counterparts,
     * buyNowAmountCouponUrl and orderSubmitCouponUrl, use "/coupon/".
     */
    String buyNowUrl = apiBaseUrl + "/order/buy_now.api";
    String orderSubmitCouponUrl = apiBaseUrl + "/coupon/order_submit_coupon.api";
    String orderSubmitUrl = apiBaseUrl + "/order/order_submit.api";
    String buyNowAmountCouponUrl = apiBaseUrl + "/coupon/buy_now_amount_coupon.api";
    String updateCartCheckedUrl = apiBaseUrl + "/cart/update_cart_checked.api";
    /**
     * This holds the same string as shopDetailUrl and is an independent constant.
     */
    String shopDetailAltUrl = apiBaseUrl + "/shop/detail.api";
    String guessLikeUrl = apiBaseUrl + "/cart/guess_like.api";

    // gateway api
    String logoutInfoUrl = cmsBaseUrl + "/nws_cms/v2/nnw/common/logout_info";
    /**
     * Logout uses cmsBaseUrl with "/nws_cms/v2/nnw/common/", while hasMobileUrl reaches the same
     * kind of path through cmsGatewayBaseUrl. Locally these go to different ports.
     */
    String logoutUrl = cmsBaseUrl + "/nws_cms/v2/nnw/common/logout";
    /**
     * All oauth endpoints are authBaseUrl + "/oauth/". The login variants add "/nnw/" and a name,
     * with no ".api" suffix.
     */
    String oauthTokenUrl = authBaseUrl + "/oauth/token";
    String passwordLoginUrl = authBaseUrl + "/oauth/nnw/password_login";
    String mailLoginUrl = authBaseUrl + "/oauth/nnw/mail_login";
    String quickLoginUrl = authBaseUrl + "/oauth/nnw/quick";
    /**
     * The accounts endpoints are accountsBaseUrl + "/accounts/" + name + ".api". Off the local
     * network "/nws_user" comes from the host, so it must not be repeated here.
     */
    String sendVerificationCodeUrl = accountsBaseUrl + "/accounts/send_verificationCode.api";
    String appLoginUrl = authBaseUrl + "/oauth/nnw/app";
    String oauthRegisterUrl = authBaseUrl + "/oauth/nnw/register";
    String checkVerificationCodeUrl = accountsBaseUrl + "/accounts/check_verificationCode.api";
    String forgetPasswordUrl = accountsBaseUrl + "/accounts/forget_password.api";
    /**
     * The only field in this interface built on cmsGatewayBaseUrl. Its path leaves out "/nws_cms"
     * because that base already carries it off the local network.
     */
    String hasMobileUrl = cmsGatewayBaseUrl + "/v2/nnw/common/has_mobile";
    /**
     * Mobile binding goes through the accounts base, while bindingWxUrl on the next line goes
     * through the cms comments path.
     */
    String bindingMobileUrl = accountsBaseUrl + "/accounts/binding_mobile.api";
    String bindingWxUrl = cmsBaseUrl + "/nws_cms/v2/comments/binding_wx";

    // 零售预约
    String prepayDetailUrl = apiBaseUrl + "/product/prepay_detail.api";
    /**
     * The prepay endpoints mix "/product/" for prepayDetailUrl with "/order/" for the rest.
     */
    String prepayAddUrl = apiBaseUrl + "/order/prepay_add.api";
    String prepaySubmitUrl = apiBaseUrl + "/order/prepay_submit.api";
    String prepayOrderDetailUrl = apiBaseUrl + "/order/prepay_detail.api";
    String prepayOrderAddressUrl = apiBaseUrl + "/order/prepay_order_address.api";

    // 会员
    String vipUserIndexUrl = apiBaseUrl + "/vip_user/index.api";
    /**
     * The member endpoints are "/vip_user/" paths on apiBaseUrl.
     */
    String vipFreeNewUrl = apiBaseUrl + "/vip_user/free_new.api";
    String vipFreeFruitsUrl = apiBaseUrl + "/vip_user/free_fruits.api";
    String vipRecommendMoneyUrl = apiBaseUrl + "/vip_user/recommon_money.api";
    String vipBirthdayBagUrl = apiBaseUrl + "/vip_user/birthday_bag.api";
    String vipPayUrl = apiBaseUrl + "/vip_user/vip_pay.api";
    String vipBirthdayBindUrl = apiBaseUrl + "/vip_user/birthday_bind.api";
    String vipGetBagUrl = apiBaseUrl + "/vip_user/get_bag.api";
    String vipFreeDetailsUrl = apiBaseUrl + "/vip_user/free_details.api";
    String vipShopTotalUrl = apiBaseUrl + "/vip_user/shop_total.api";
    String vipAddOrderUrl = apiBaseUrl + "/vip_user/add_order.api";
    /**
     * This sits in the member group but uses the "/cart/" path.
     */
    String cartSwitchPriceUrl = apiBaseUrl + "/cart/switch_price.api";
    String vipPosterUrl = apiBaseUrl + "/vip_user/poster.api";
    String vipFreeNewReserveUrl = apiBaseUrl + "/vip_user/free_new_reserve.api";

    // 微商城
    String microshopShareInfoUrl = apiBaseUrl + "/microshop/get_share_info.api";
    /**
     * This sits in the micro-shop group but uses "/user/". It is separate from checkVersionUrl
     * under "/common/".
     */
    String appForceUpdateUrl = apiBaseUrl + "/user/appIsForceUpdate.api";
    String microshopStateUrl = apiBaseUrl + "/microshop/get_microshop_state.api";
    String microshopFansUrl = apiBaseUrl + "/microshop/fans.api";
    String microshopEarningsUrl = apiBaseUrl + "/microshop/earnings.api";
    String microshopBrokerageUrl = apiBaseUrl + "/microshop/brokerage.api";
    String microshopPercentageUrl = apiBaseUrl + "/microshop/percentage.api";
    String microshopFansPercentUrl = apiBaseUrl + "/microshop/getFansPercent.api";
    String microshopRewardUrl = apiBaseUrl + "/microshop/reward.api";
    String microshopWtOrderListUrl = apiBaseUrl + "/microshop/wt_order_list.api";
    /**
     * Like the rest of the micro-shop group, this appends a "/microshop/" path to apiBaseUrl.
     */
    String microshopRewardDetailUrl = apiBaseUrl + "/microshop/reward_detail.api";
}
