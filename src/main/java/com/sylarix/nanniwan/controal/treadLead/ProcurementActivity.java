/*
 * Shows the details of one purchase request, fetched by id, and lets a logged-in user either
 * reveal the buyer's number and call it or submit a price quote. onInit reads the id,
 * getPurchasData posts it and parses the reply into mPurchaseInfoBean, and updateUI fills the
 * views and the image strip. The contact path runs checkConnectWay, getLookConnectTimes, call,
 * getContactNumble, setCallDialog and then the dialer. The quote path runs submitPrice and
 * getSubmitPriceTimes before opening SubmitPriceActivity. Both paths read the purchase id from
 * mPurchaseInfoBean, so they rely on the detail request having succeeded, and the contact path
 * shares the phone field across its steps.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.treadlead.PurchaseInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MySpecialLinearLayot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 求购界界面
 */
public class ProcurementActivity extends BaseAuthorityActivity {

  @BindView(id = R.id.procurement_describe) private TextView mTVDescribe;//描述
  @BindView(id = R.id.procurement_address_tv) private TextView mTVAddress;//地点
  @BindView(id = R.id.procurement_price_tv) private TextView mTVPrice;//价格
  @BindView(id = R.id.procurement_location_tv) private TextView mTVLocation;//产地
  @BindView(id = R.id.procurement_time_tv) private TextView mTVTime;//失效时间
  @BindView(id = R.id.procurement_num_tv) private TextView mTVNum;//数量
  @BindView(id = R.id.goods_class_name_tv) private TextView goodsClassNameTv;//商品名称
  @BindView(id = R.id.procurement_species_tv) private TextView mTVSpecies;//商品品种
  /**
   * Created lazily on the first image tap and reused afterwards.
   */
  private PictureDisPlay pictureDisPlay;

  @BindView(id = R.id.procurement_img_layout)

  private MySpecialLinearLayot specialLinearLayot;

  /**
   * Parsed detail response; it stays null until getPurchasData succeeds.
   */
  private PurchaseInfoBean mPurchaseInfoBean;
  private String pID;
  /**
   * Seeded from the detail in call(), replaced by the server's number in getContactNumble, then
   * read by the confirm dialog and the dial intent.
   */
  private String phone = "";


  @Override public void setRootView() {
    super.setRootView();
    setContentView(R.layout.activity_procurement);
  }


  @Override public void onInit() {
    super.onInit();
    pID = getIntent().getStringExtra("id");
    // With no id, no request is made, the views stay empty and mPurchaseInfoBean stays null.
    if (!TextUtils.isEmpty(pID)) {
      getPurchasData();
    }
  }

  @Override public void initTitle() {
    mCenterTitle.setText(getString(R.string.purchase));
  }

  /*点击查看联系方式*/
  public void checkConnectWay(View v) {
    // A user who is not logged in is sent to the login screen and no request is made.
    if (!UserSession.isLoggedIn()) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
    } else {
      getLookConnectTimes();
    }
  }

  /**
   * Asks the server whether the user may still view contacts today. An allow_view of 1 continues
   * to call(); any other value shows a dialog quoting total_num. A missing key throws
   * JSONException, which is caught, and nothing is shown.
   */
  public void getLookConnectTimes() {
    String url = ApiEndpoints.buyTimesUrl;
    Map<String, String> params = new HashMap<>();
    params.put("id", mPurchaseInfoBean.getPurchase_info().getPurchase_id());
    params.put("user_token", UserSession.accessToken);
    doPost(url, params, new JsonCallback() {
      @Override public void successState1(String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          int allow_view = jsonObject.getInt("allow_view");
          String total_num = jsonObject.getString("total_num");
          if (allow_view == 1) {
            call();
          } else {
            new DialogSureOrCancel(ProcurementActivity.this).init(getString(R.string.prompt),
              "今日查看已达到" + total_num + "条请明天再报价", phone, null);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void successState0(String data) {
        stateOToast(data);
      }

      @Override public void failure(String msg) {
        errorToast(msg);
      }
    });
  }

  /**
   * Puts the detail's number into phone and then fetches the number from the server; the call
   * dialog opens only from that response.
   */
  public void call() {
    String name = "";
    if (!StringUtil.isEmpty(mPurchaseInfoBean.getPurchase_info().getCall_name())) {
      name = mPurchaseInfoBean.getPurchase_info().getCall_name();
    }
    phone = mPurchaseInfoBean.getPurchase_info().getContact_number();
    getContactNumble();
  }

  /**
   * Confirming asks for the CALL_PHONE permission through the base class. When it is granted,
   * ACTION_DIAL opens the dialer with the number filled in, and the user still presses call. A
   * denial does nothing.
   */
  private void setCallDialog() {
    new DialogSureOrCancel(ProcurementActivity.this).init(getString(R.string.prompt),
      getString(R.string.confirm_purchaser_call_service), phone, new DialogSureOrCancel.OnSureClickListener() {
        @Override public void click(View v) {
          openCallPhonePermission(CALL_PHONE_PERMISSION, new PermissionCallback() {
            @Override public void success() {
              Intent intent = new Intent(Intent.ACTION_DIAL);
              Uri data = Uri.parse("tel:" + phone);
              intent.setData(data);
              startActivity(intent);
            }

            @Override public void failure() {

            }
          });

        }
      });
  }

  private void getContactNumble() {
    String url = ApiEndpoints.buyContactUrl;
    Map<String, String> param = new HashMap<>();
    param.put("user_token", UserSession.accessToken);
    param.put("id", mPurchaseInfoBean.getPurchase_info().getPurchase_id());
    doPost(url, param, new JsonCallback() {
      @Override public void successState1(String data) {
        try {
          JSONObject obj = new JSONObject(data);
          // The dialog opens only when the response carries a non-empty contact_number, which then
          // replaces phone.
          if (obj.has("contact_number")) {
            String contact_number = obj.getString("contact_number");
            if (!StringUtil.isEmpty(contact_number)) {
              phone = contact_number;
              setCallDialog();
            }
          }
          String call_name = obj.getString("call_name");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void successState0(String data) {
        stateOToast(data);
      }

      @Override public void failure(String msg) {
        errorToast(msg);
      }
    });
  }

  public void submitPrice(View v) {
    // Same login gate as checkConnectWay.
    if (!UserSession.isLoggedIn()) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
    } else {
      getSubmitPriceTimes();
    }
  }

  public void getSubmitPriceTimes() {
    String url = ApiEndpoints.buyofferTimesUrl;
    Map<String, String> params = new HashMap<>();
    params.put("id", mPurchaseInfoBean.getPurchase_info().getPurchase_id());
    params.put("user_token", UserSession.accessToken);
    // The progress dialog is dismissed in each of the three callback branches.
    show();
    doPost(url, params, new JsonCallback() {
      @Override public void successState1(String result) {
        dismiss();
        try {
          JSONObject jsonObject = new JSONObject(result);
          String used_num = jsonObject.getString("used_num");
          String total_num = jsonObject.getString("total_num");
          // The response carries used_num and total_num at the top level, plus a purchase_state
          // object holding state and, when quoting is refused, code.
          JSONObject purchase_state = jsonObject.getJSONObject("purchase_state");
          String state = purchase_state.getString("state");
          // Only state "0" goes on to the quota check; any other state shows a reason chosen by
          // code.
          if (state.equals("0")) {
            // For example, used 3 of total 3 shows the no-time dialog, while used 2 of 3 opens
            // SubmitPriceActivity with purchase_id. If either count is empty, nothing happens.
            if (!StringUtil.isEmpty(used_num) && !StringUtil.isEmpty(total_num)) {
              int time_max = Integer.parseInt(total_num);
              int time_used = Integer.parseInt(used_num);
              if (time_used >= time_max) {
                showNoTimeDialog(used_num);
              } else {
                Intent intent = new Intent(ProcurementActivity.this, SubmitPriceActivity.class);
                intent.putExtra("purchase_id", mPurchaseInfoBean.getPurchase_info().getPurchase_id());
                startActivity(intent);
              }
            }
          } else {
            //报价失败
            String error_code = purchase_state.getString("code");
            String content = "";
            // An empty code is treated as "106", the error-data message. A code outside 100 to 106
            // leaves content empty, and the dialog is still shown.
            if(StringUtil.isEmpty(error_code)){
              error_code = "106";
            }
            switch (error_code) {
              case "100":
                content = getString(R.string.purchasing_information_not_exist);
                break;
              case "101":
                content = getString(R.string.purchasing_information_overdue);
                break;
              case "102":
                content = getString(R.string.purchasing_information_not_on);
                break;
              case "103":
                content = getString(R.string.purchasing_information_is_deleted);
                break;
              case "104":
                content = getString(R.string.you_have_to_purchase_the_quote);
                break;
              case "105":
                content = getString(R.string.purchasing_information_is_own);
                break;
              case "106":
                content = getString(R.string.purchasing_information_is_error_data);
                break;
              default:
                break;
            }
            showHaveQuotedDialog(content);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void successState0(String data) {
        dismiss();
        stateOToast(data);
      }

      @Override public void failure(String msg) {
        dismiss();
        errorToast(msg);
      }
    });
  }

  /*当天报价次数不足*/
  private void showNoTimeDialog(String usedNum) {
    // Uses fixed strings only; the null listener means the dialog has no confirm action.
    new DialogSureOrCancel(ProcurementActivity.this).init(getString(R.string.prompt),
      getString(R.string.today_quotation_time_has_run_out), getString(R.string.please_quote_again_tomorrow), null);
  }

  /*报价失败*/
  private void showHaveQuotedDialog(String content) {
    new DialogSureOrCancel(ProcurementActivity.this).init(getString(R.string.prompt), content, null);
  }

  /**
   * Posts only the id, with no token. If parsing gives null, the screen is not updated.
   */
  private void getPurchasData() {
    show();
    String url = ApiEndpoints.buyDetailUrl;
    Map<String, String> params = new HashMap<>();
    params.put("id", pID);
    doPost(url, params, new JsonCallback() {
      @Override public void successState1(String result) {
        dismiss();
        mPurchaseInfoBean = Gson2Java.getInstance().get(result, PurchaseInfoBean.class);
        if (mPurchaseInfoBean != null) {
          updateUI();
        }
      }

      @Override public void successState0(String data) {
        dismiss();

        stateOToast(data);
      }

      @Override public void failure(String msg) {
        dismiss();
        errorToast(msg);
      }
    });

  }

  private void updateUI() {
    PurchaseInfoBean.PurchaseInfoEntity infoEntity = mPurchaseInfoBean.getPurchase_info();
    // With no purchase_info, every view keeps its layout default.
    if (null == infoEntity) {
      return;
    }
    goodsClassNameTv.setText(infoEntity.getGoods_class_name());
    mTVSpecies.setText(infoEntity.getGoods_variety());
    mTVNum.setText(StringUtil.getString(infoEntity.getQuantity()));
    mTVLocation.setText(infoEntity.getExpect_origin_name());
    mTVPrice.setText(StringUtil.getString(infoEntity.getExpect_price()));
    mTVAddress.setText(infoEntity.getDeliver_to_name());
    mTVTime.setText(getTime(infoEntity.getExpire_time()));
    mTVDescribe.setText(infoEntity.getDescription().getText());
    final List<String> list = infoEntity.getDescription().getImg();

    if (null != list && list.size() > 0) {
      final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      specialLinearLayot.addItems(list.size(), list, R.layout.item_image_view,
          new MySpecialLinearLayot.ItemListener() {
            @Override public void init(View parentView, int index, Object item) {
              ImageView iv = (ImageView) parentView.findViewById(R.id.imageView);
              final String url = list.get(index);
              // The placeholder-free load is used only for a non-empty URL when there are two or
              // more images; a single image, or an empty URL, loads with the banner placeholder.
              if (!StringUtil.isEmpty(url) && list.size() > 1) {
                LoadImage.load(iv, url);
              } else {
                LoadImage.load(iv, url, R.mipmap.ic_banner_placeholder);
              }
            }

            @Override public void click(int index, Object item) {
              displayImg(list, index);
            }
        });
      // The height is set once the strip's width is known. One image gives half the width (w=1080
      // gives 540); two or three give w/length (1080/3 gives 360). Other counts leave lp at
      // MATCH_PARENT.
      specialLinearLayot.setOnSizeChangeListener(new MySpecialLinearLayot.SizeChangeListener() {
        @Override public void onSizeChangeListener(int w, int h) {
          int length = list.size();
          switch (length) {
            case 1:
              lp.height = (int) (w * 0.5);
              break;
            case 2:
            case 3:
              int itemHeight = w / length;
              lp.height = itemHeight;
              break;
            default:
              break;
          }
          // This runs for every count, so the default case applies the MATCH_PARENT params as
          // well.
          specialLinearLayot.setLayoutParams(lp);
        }
      });
    }
  }

  /**
   * The viewer gets the whole list, so it opens at the tapped index and can move between images.
   */
  public void displayImg(List<String> list, int index) {
    if (pictureDisPlay == null) {
      pictureDisPlay = new PictureDisPlay(this);
    }
    pictureDisPlay.setImgList(list);
    pictureDisPlay.display(index);
  }

  /**
   * data is an expiry time in epoch seconds. The remaining seconds are split into whole days and
   * hours, and minutes are dropped: 93600 s gives 1 day and 2 hours. An expiry already past
   * returns an empty string.
   */
  public String getTime(String data) {
    long dTime = Long.valueOf(data) - (System.currentTimeMillis() / 1000);
    if (dTime < 0) return "";
    //     天数 = 秒 / ( 一天中的秒)
    long day = dTime / (3600 * 24);
    // 小时 = 不足一天的秒数 / 3600
    long hour = (dTime % (3600 * 24)) / 3600;
    String result = day + getString(R.string.day_t) + hour + getString(R.string.hour);
    return result;
  }
}
