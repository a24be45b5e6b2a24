/*
 * Shows the shopping cart: on resume, when visible and logged in, it rebuilds the list UI,
 * downloads the cart, and optionally regroups it into two groups (type 1). It then moves invalid
 * goods into trailing groups and hands the shared carItemInfoBeanList to CarListAdapter.
 * notifyAdapter derives each row's selection from the server's is_checked values, updates the
 * checkout count and select-all boxes, asks the server for the total price and pushes the
 * selection back. Other handlers (delete, quantity change, price type switch) reload the cart
 * through checkLoginAndGetCartInfo afterwards. setContainer must be called first, because nothing
 * loads while container is null and most UI updates go through its views.
 */
package com.sylarix.nanniwan.controal.car;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CarListAdapter;
import com.sylarix.nanniwan.adapter.GuessLikeAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.car.CalAmountBean;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.bean.car.GuessLikeBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.CartItemParser;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.ScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 功能描述：购物车
*/
public class CarFragment extends BaseFragment2 {
  /**
   * Values of flag; notifyAdapter and selectAllnotifyAdapter compare flag with the literal 0,
   * which is BUY.
   */
  final static public int BUY = 0;//结算
  final static public int DELTETE = 1;//删除
  /**
   * The same list object is given to carInfoAdapter, so changes here show up after
   * notifyDataSetChanged; initUi replaces it with a new list on every reload.
   */
  public List<CarItemInfoBean> carItemInfoBeanList;//这是展示购物车商品种类的集合
  /**
   * Groups holding only goods whose product_state is not "1"; rebuilt by resetList and appended
   * after the valid groups.
   */
  public List<CarItemInfoBean> uneffectiveList;//失效的集合
  public CarListAdapter carInfoAdapter;
  public FragmentContainer container;
  /**
   * Count sent by the server as "buy_num"; notifyAdapter ticks both select-all boxes when its own
   * count of selected valid goods equals this number.
   */
  public String buy_num;
  public int flag = BUY;//是否处于编辑状态
  /**
   * Sent as "is_our" when loading the cart; value 1 also makes getCartInfoFromNet regroup the
   * result through bornOurDate.
   */
  public int type = 0;// 0 是普通  1 是我们的
  @BindView(R.id.fragment_car_lv) MyListView loadMoreListView;
  @BindView(R.id.car_rl) RelativeLayout carRl;
  @BindView(R.id.empty_rl) LinearLayout emptyRl;
  @BindView(R.id.gv_list) MyGridview gv_list;
  @BindView(R.id.sv) ScrollView sv;
  @BindView(R.id.ll_guess_like) LinearLayout ll_guess_like;
  private PopWindow popWindow;
  private GuessLikeAdapter adapter;
  private List<GuessLikeBean.DataBean> list;
  /**
   * Last total and discount shown in the bottom bar, reset to "0.00" when nothing is selected.
   */
  private String total_amount = "0.00";
  private String discount_amount = "0.00";

  /**
   * Marks the view as prepared so that lazyLoad reloads the cart each time the fragment resumes
   * while visible.
   */
  @Override public void onResume() {
    super.onResume();
    isPrepare = true;
    lazyLoad();
  }

  /**
   * The loading dialog cannot be dismissed by the user, so it stays until a request callback calls
   * dismiss; the recommendation grid is filled once here, not on every resume.
   */
  @Override protected void onInit() {
    super.onInit();
    dialogLoading.setCancelable(false);
    initGridView();
    getGuessLike();
  }

  /**
   * isPrepare and isVisible are both required, so a resume while hidden does not start a request.
   */
  @Override public void lazyLoad() {
    if (isPrepare && isVisible) {
      checkLoginAndGetCartInfo();
    }
  }

  public void setContainer(FragmentContainer container) {
    this.container = container;
  }

  @Override protected View inflateView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_car, container, false);
  }

  /**
   * 为GridView设置适配器
   */
  private void initGridView() {
    list = new ArrayList<>();
    adapter = new GuessLikeAdapter(getActivity());
    adapter.setGoodsList(list);
    gv_list.setAdapter(adapter);
  }

  /**
   * When logged in but container is still null nothing happens; when logged out the login screen
   * is opened with extra "flag" = 1 instead of loading.
   */
  public void checkLoginAndGetCartInfo() {
    if (UserSession.isLoggedIn()) {
      if (container != null) {
        initUi();
        getCartInfoFromNet();
      }
    } else {
      Intent i = new Intent(getActivity(), LoginActivity.class);
      i.putExtra("flag", 1);
      startActivity(i);
    }
  }

  /**
   * 获取购物车中商品数量
   */
  private void getCartTotalNum() {
    // Runs only inside IndexActivity, because the result is written to that activity's cart badge
    // from the "data" field of the response.
    if (getActivity() instanceof IndexActivity) {
      String cartTotalUrl = ApiEndpoints.cartTotalUrl;
      HashMap<String, String> params = new HashMap<>();
      params.put("user_token", UserSession.accessToken);
      params.put("device_sn", UserSession.deviceSn);
      params.put("uuid", UserSession.uuid);
      params.put("unionid", UserSession.unionId);
      show();
      doPost(cartTotalUrl, params, new JsonCallback() {
        @Override public void successState1(String response) {
          dismiss();
          try {
            JSONObject json = new JSONObject(response);
            int num = Integer.parseInt(json.getString("data"));
            ((IndexActivity) getActivity()).setCartBadgeNum(num);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override public void successState0(String message) {
          stateOToast(message);
          dismiss();
        }

        @Override public void failure(String message) {
          errorToast(message);
          dismiss();
        }
      });
    }
  }

  /**
   * 获取购物车中的商品信息
   */
  public void getCartInfoFromNet() {
    // The recommendation section stays hidden until the cart response has been applied.
    ll_guess_like.setVisibility(View.GONE);
    carItemInfoBeanList.clear();
    String cartIndexUrl = ApiEndpoints.cartIndexUrl;
    HashMap<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    params.put("is_our", String.valueOf(type));
    show(getString(R.string.loading));
    doPost(cartIndexUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
        List<CarItemInfoBean> tempList = CartItemParser.parseCartItems(response);
        try {
          JSONObject json = new JSONObject(response);
          buy_num = json.getString("buy_num");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Type 1 merges all shops into the two groups built by bornOurDate before invalid goods
        // are split out.
        if (type == 1) {
          tempList = bornOurDate(tempList);
        }
        // An empty or missing result skips resetList, leaving the list that was cleared above
        // empty, so isCarEmptyAndReset shows the empty view.
        if (tempList != null && tempList.size() > 0) {
          resetList(tempList);
        }
        carInfoAdapter.setCarItems(carItemInfoBeanList);
        carInfoAdapter.notifyDataSetChanged();
        // Passing false makes notifyAdapter send the unselected goods back with is_checked "1"
        // after reading the selection.
        notifyAdapter(false);
        isCarEmptyAndReset();
        ll_guess_like.setVisibility(View.VISIBLE);
        sv.scrollTo(0, 0);
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }

  /**
   * 获取猜你喜欢
   */
  private void getGuessLike() {
    String guessLikeUrl = ApiEndpoints.guessLikeUrl;
    HashMap<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    doPost(guessLikeUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        GuessLikeBean guessLikeBean =
            Gson2Java.getInstance().get(response, GuessLikeBean.class);
        // The placeholder list stays in the adapter unless the response has at least one item; no
        // loading dialog is shown for this request.
        if (guessLikeBean != null && guessLikeBean.getData() != null
            && guessLikeBean.getData().size() > 0) {
          adapter.setGoodsList(guessLikeBean.getData());
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void successState0(String message) {
        stateOToast(message);
      }

      @Override public void failure(String message) {
        errorToast(message);
      }
    });
  }

  /**
   * 组装我们的数据
   */
  private List<CarItemInfoBean> bornOurDate(List<CarItemInfoBean> lis) {
    // Null input gives null; otherwise the result always has exactly two groups, even if one of
    // them has no goods.
    List<CarItemInfoBean> carItemInfo = null;
    if (lis == null) return carItemInfo;
    else {
      carItemInfo = new ArrayList<>();
      CarItemInfoBean carItemInfo1 = new CarItemInfoBean();
      CarItemInfoBean carItemInfo2 = new CarItemInfoBean();
      List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = new ArrayList<>();
      List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList1 = new ArrayList<>();
      int size = lis.size();
      for (int i = 0; i < size; i++) {
        CarItemInfoBean carItemInfoBean = lis.get(i);
        // Both groups take the shop_id of whichever source group is processed last, because they
        // are overwritten on each pass.
        carItemInfo1.setShop_name("自营商品");
        carItemInfo1.setShop_id(carItemInfoBean.getShop_id());

        carItemInfo2.setShop_name("分销商品");
        carItemInfo2.setShop_id(carItemInfoBean.getShop_id());
        List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList2 = carItemInfoBean.getCarGoodsInfoList();
        int s = carGoodsInfoList2.size();
        for (int j = 0; j < s; j++) {
          CarItemInfoBean.CarGoodsInfo carGoodsInfo = carGoodsInfoList2.get(j);
          String is_distributor = carGoodsInfo.getIs_distributor();
          // Goods with is_distributor "0" go to the first group; any other value, including null,
          // goes to the second.
          if ("0".equals(is_distributor)) {
            carGoodsInfoList.add(carGoodsInfo);
          } else {
            carGoodsInfoList1.add(carGoodsInfo);
          }
        }
      }
      carItemInfo1.setCarGoodsInfoList(carGoodsInfoList);
      carItemInfo2.setCarGoodsInfoList(carGoodsInfoList1);
      carItemInfo.add(carItemInfo1);
      carItemInfo.add(carItemInfo2);
    }
    return carItemInfo;
  }

  /**
   * 对本页面进行初始化
   */
  public void initUi() {
    // Fresh lists and a fresh adapter are created on every reload, so state from the previous load
    // is dropped.
    carItemInfoBeanList = new ArrayList<>();
    uneffectiveList = new ArrayList<>();
    carInfoAdapter = new CarListAdapter(getActivity());
    loadMoreListView.setAdapter(carInfoAdapter);
    loadMoreListView.setDivider(this.getResources().getDrawable(R.drawable.divider_recycle_view));
    loadMoreListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getAppContext(), 1.0F));
    carInfoAdapter.setCarItems(carItemInfoBeanList);
    carInfoAdapter.setFragment(this);
    container.moneyText.setMoney("0.0");
    container.bottomLayout.setVisibility(View.GONE);
    setAccountBtnText(0);
    changeCbState(false);
    if (getActivity() instanceof IndexActivity) {
      ((IndexActivity) getActivity()).setRightTitleVisible(false);
    } else if (getActivity() instanceof CarActivity) {
      ((CarActivity) getActivity()).setRightTitleVisible(false);
    }
    // Always starts in checkout mode; with the new empty list the call to notifyAdapter only
    // resets the totals to zero and sends no request.
    completeEdit();
  }

  /**
   * 删除的界面
   */
  public void edit() {
    // Delete mode shows the delete bar and passes false to the adapter's edit mode; completeEdit
    // does the reverse.
    container.deleteLayout.setVisibility(View.VISIBLE);
    container.accountLayout.setVisibility(View.GONE);
    flag = DELTETE;
    carInfoAdapter.setEditMode(false);
    notifyAdapter(false);
    ll_guess_like.setVisibility(View.GONE);
  }

  /**
   * 结算的界面
   */
  public void completeEdit() {
    container.deleteLayout.setVisibility(View.GONE);
    container.accountLayout.setVisibility(View.VISIBLE);
    carInfoAdapter.setEditMode(true);
    flag = BUY;
    notifyAdapter(false);
    ll_guess_like.setVisibility(View.VISIBLE);
  }

  public void setAccountBtnText(int num) {
    container.accountBtn.setText("结算(" + num + ")");
  }

  /**
   * Only the select-all box of the current mode is changed; notifyAdapter instead sets both boxes.
   */
  public void changeCbState(boolean ischeck) {
    if (flag == BUY) {
      container.checkCb.setChecked(ischeck);
    } else {
      container.deleteCb.setChecked(ischeck);
    }
  }

  /**
   * 将选中的商品提交到服务器上面证实将不选中的状态消除
   */
  public void updateCheckCart(List<CarItemInfoBean> carItemInfoBeans) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // Builds a comma list of the selected cart ids, e.g. ids 12 and 15 give "12,15," and then
    // "12,15" after the last comma is cut off.
    String cart_ids = "";
    if (carItemInfoBeans != null && carItemInfoBeans.size() > 0) {
      for (int i = 0; i < carItemInfoBeans.size(); i++) {
        CarItemInfoBean carItemInfoBean = carItemInfoBeans.get(i);
        carGoodsInfoList = carItemInfoBean.getCarGoodsInfoList();
        if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
          for (int j = 0; j < carGoodsInfoList.size(); j++) {
            if (carGoodsInfoList.get(j).isSelected()) {
              cart_ids += carGoodsInfoList.get(j).getCart_id() + ",";
            }
          }
        }
      }
    }
    // No request is sent when no good is selected.
    if (cart_ids.endsWith(",")) {
      updateCartCheck(cart_ids.substring(0, cart_ids.length() - 1), "2");
    }
  }

  /**
   * 将不选中的商品提交到服务器上面证实将选中的状态消除
   */
  public void updateUnCheckCart(List<CarItemInfoBean> carItemInfoBeans) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // Same walk as updateCheckCart but collects unselected goods and reports them with "1", the
    // value notifyAdapter reads back as unselected.
    String cart_ids = "";
    if (carItemInfoBeans != null && carItemInfoBeans.size() > 0) {
      for (int i = 0; i < carItemInfoBeans.size(); i++) {
        CarItemInfoBean carItemInfoBean = carItemInfoBeans.get(i);
        carGoodsInfoList = carItemInfoBean.getCarGoodsInfoList();
        if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
          for (int j = 0; j < carGoodsInfoList.size(); j++) {
            if (!carGoodsInfoList.get(j).isSelected()) {
              cart_ids += carGoodsInfoList.get(j).getCart_id() + ",";
            }
          }
        }
      }
    }
    if (cart_ids.endsWith(",")) {
      updateCartCheck(cart_ids.substring(0, cart_ids.length() - 1), "1");
    }
  }

  /**
   * 计算选中的商品的总价钱
   */
  public void getTotalPrice(List<CarItemInfoBean> carItemInfoBeans) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // Collects every selected good, valid or not; the server computes the actual amount from these
    // ids.
    String cart_ids = "";
    if (carItemInfoBeans != null && carItemInfoBeans.size() > 0) {
      for (int i = 0; i < carItemInfoBeans.size(); i++) {
        CarItemInfoBean carItemInfoBean = carItemInfoBeans.get(i);
        carGoodsInfoList = carItemInfoBean.getCarGoodsInfoList();
        if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
          for (int j = 0; j < carGoodsInfoList.size(); j++) {
            if (carGoodsInfoList.get(j).isSelected()) {
              cart_ids += carGoodsInfoList.get(j).getCart_id() + ",";
            }
          }
        }
      }
    }
    // With a selection the server computes total and discount; without one every good loses its
    // finished mark and both amounts are shown as "0.00" locally.
    if (!TextUtils.isEmpty(cart_ids)) {
      String substring = cart_ids.substring(0, cart_ids.lastIndexOf(","));
      calculateAmount(substring, carItemInfoBeans);
    } else {
      // This branch assumes carItemInfoBeans and each goods list are non-null.
      for (int i = 0; i < carItemInfoBeans.size(); i++) {
        List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList1 =
            carItemInfoBeans.get(i).getCarGoodsInfoList();
        for (int j = 0; j < carGoodsInfoList1.size(); j++) {
          carGoodsInfoList1.get(j).setFinished(false);
        }
      }
      carInfoAdapter.notifyDataSetChanged();
      total_amount = "0.00";
      discount_amount = "0.00";
      container.moneyText.setMoney(total_amount);
      container.car_discount.setText("(已减：¥" + discount_amount + ")");
    }
  }

  /**
   * 根据服务器的选中状态刷新列表、结算数量、总价和全选状态
   */
  public void notifyAdapter(boolean checked) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // k counts selected valid goods across all groups for the checkout button; j counts them per
    // group to decide the group's own check box; m is counted but not read.
    int s = carItemInfoBeanList.size();
    int k = 0;
    int m = 0;
    for (int i = 0; i < s; i++) {
      // In delete mode every group is processed; in checkout mode only groups whose state is "1",
      // so the state "7" groups built by resetList are skipped.
      if (flag != 0 || carItemInfoBeanList.get(i).getState().equals("1")) {
        carGoodsInfoList = carItemInfoBeanList.get(i).getCarGoodsInfoList();
        if (carGoodsInfoList != null) {
          int j = 0;
          for (int q = 0; q < carGoodsInfoList.size(); q++) {
            // Server value "1" means unselected and any other value means selected, matching the
            // "1"/"2" values sent by updateUnCheckCart and updateCheckCart.
            if (carGoodsInfoList.get(q).getIs_checked().equals("1")) {
              carGoodsInfoList.get(q).setSelected(false);
            } else {
              carGoodsInfoList.get(q).setSelected(true);
            }
            if ((carGoodsInfoList.get(q).getIs_checked().equals("0")
                || carGoodsInfoList.get(q).getIs_checked().equals("2"))
                && carGoodsInfoList.get(q).getProduct_state().equals("1")) {
              k++;
              j++;
            }
          }
          // A group is ticked only when all of its goods are selected and valid, e.g. 3 goods with
          // 2 counted gives j = 2 and the group stays unticked.
          if (j == carGoodsInfoList.size()) {
            carItemInfoBeanList.get(i).setSelected(true);
            m++;
          } else {
            carItemInfoBeanList.get(i).setSelected(false);
          }
        }
      }
    }
    carInfoAdapter.notifyDataSetChanged();
    setAccountBtnText(k);
    getTotalPrice(carItemInfoBeanList);
    // The chosen call sends back the selected ids with "2" or the unselected ids with "1",
    // according to the argument.
    if (checked) {
      updateCheckCart(carItemInfoBeanList);
    } else {
      updateUnCheckCart(carItemInfoBeanList);
    }
    // Both select-all boxes follow the comparison with the server's buy_num, e.g. buy_num "3" and
    // k = 3 ticks them; while buy_num is null they are left as they were.
    if (buy_num != null) {
      if (k == Integer.parseInt(buy_num)) {
        container.checkCb.setChecked(true);
        container.deleteCb.setChecked(true);
      } else {
        container.checkCb.setChecked(false);
        container.deleteCb.setChecked(false);
      }
    }
  }

  /**
   * 更改总的数据源中的数据
   */
  public void selectAllnotifyAdapter(boolean isAllSelect) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    int s = carItemInfoBeanList.size();
    int q = 0;
    // Uses the same group filter as notifyAdapter, forcing every good and group to isAllSelect; q
    // counts the valid goods that end up selected.
    for (int i = 0; i < s; i++) {
      if (flag != 0 || carItemInfoBeanList.get(i).getState().equals("1")) {
        carGoodsInfoList = carItemInfoBeanList.get(i).getCarGoodsInfoList();
        if (carGoodsInfoList != null) {
          for (int j = 0; j < carGoodsInfoList.size(); j++) {
            carGoodsInfoList.get(j).setSelected(isAllSelect);
            if (carGoodsInfoList.get(j).isSelected()
                && carGoodsInfoList.get(j).getProduct_state().equals("1")) {
              q++;
            }
          }
          carItemInfoBeanList.get(i).setSelected(isAllSelect);
        }
      }
    }
    carInfoAdapter.notifyDataSetChanged();
    setAccountBtnText(q);
    getTotalPrice(carItemInfoBeanList);
    // Unlike notifyAdapter this does not set the select-all boxes, which the caller handles
    // through changeCbState.
    if (isAllSelect) {
      updateCheckCart(carItemInfoBeanList);
    } else {
      updateUnCheckCart(carItemInfoBeanList);
    }
  }

  public double getPrice(String price, String product_num) {
    // Thousands separators are removed before parsing, and the product is rounded half up to two
    // decimals, e.g. "19.99" and "3" give 59.97.
    String price2 = price.replaceAll(",", "");
    double price3 = Double.valueOf(price2) * Double.valueOf(product_num);
    BigDecimal bg = new BigDecimal(price3);
    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    return f1;
  }

  /**
   * 删除选中的商品
   */
  public void showDeleteGoodsDialog(final String cart_id) {
    // The delete request is sent only when the user confirms; the ids are passed through
    // unchanged.
    new DialogSureOrCancel(getActivity()).init(getString(R.string.prompt),
        getString(R.string.are_you_sure_to_delete_these_goods),
        new DialogSureOrCancel.OnSureClickListener() {
          @Override public void click(View v) {
            deleteGoodsInfoFromCar(cart_id);
          }
        });
  }

  public void updateList() {
    // The adapter's items are copied into a temporary list before clearing, so the data survives
    // if the adapter and carItemInfoBeanList hold the same list object.
    List<CarItemInfoBean> sourceList = new ArrayList<CarItemInfoBean>();
    sourceList.addAll(carInfoAdapter.getCarItems());
    carItemInfoBeanList.clear();
    carItemInfoBeanList.addAll(sourceList);
  }

  private void calculateAmount(final String cartIds,
      final List<CarItemInfoBean> carItemInfoBeans) {
    String cartCalculateActivityAmountUrl = ApiEndpoints.cartCalculateActivityAmountUrl;
    HashMap<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    // The id list is added only when non-empty; getTotalPrice calls this only with a non-empty
    // selection.
    if (!TextUtils.isEmpty(cartIds)) {
      params.put("cart_ids", cartIds);
    }
    show();
    doPost(cartCalculateActivityAmountUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
        CalAmountBean amountBean =
            Gson2Java.getInstance().get(response, CalAmountBean.class);
        if (amountBean != null && amountBean.getData() != null) {
          total_amount = amountBean.getData().getTotal_amount();
          discount_amount = amountBean.getData().getDiscount_amount();
          List<String> activity_ids = amountBean.getData().getActivity_ids();
          container.moneyText.setMoney(total_amount);
          container.car_discount.setText("(已减：¥" + discount_amount + ")");
          for (int i = 0; i < carItemInfoBeans.size(); i++) {
            List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList =
                carItemInfoBeans.get(i).getCarGoodsInfoList();
            for (int j = 0; j < carGoodsInfoList.size(); j++) {
              // A good is marked finished when the server lists its activity id among the
              // activities reached by the current selection, and unmarked otherwise.
              if (activity_ids.contains(carGoodsInfoList.get(j).getActivity_id())) {
                carGoodsInfoList.get(j).setFinished(true);
              } else {
                carGoodsInfoList.get(j).setFinished(false);
              }
            }
          }
          carInfoAdapter.notifyDataSetChanged();
        }
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }

  private void deleteGoodsInfoFromCar(final String cart_id) {
    String cartAjaxDeleteUrl = ApiEndpoints.cartAjaxDeleteUrl;
    HashMap<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    params.put("cart_ids", cart_id);
    show(getString(R.string.deleting));
    doPost(cartAjaxDeleteUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
        Toaster.show(BaseApplication.getAppContext(), getString(R.string.delete_success));
        // After deletion the whole cart is reloaded and, in IndexActivity, the badge count is
        // refreshed.
        checkLoginAndGetCartInfo();
        getCartTotalNum();
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }

  public boolean checkSelectGoodsNum() {
    boolean isSelected = false;
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // Returns true at the first ticked group with state "1" or the first selected good with
    // product_state "1", and false otherwise, including for a null list.
    if (carItemInfoBeanList != null) {
      int k = carItemInfoBeanList.size();
      for (int i = 0; i < k; i++) {
        carGoodsInfoList = carItemInfoBeanList.get(i).getCarGoodsInfoList();
        if (carItemInfoBeanList.get(i).isSelected()
            && carItemInfoBeanList.get(i).getState().equals("1")) {
          return true;
        }
        for (int j = 0; j < carGoodsInfoList.size(); j++) {
          if (carGoodsInfoList.get(j).isSelected()
              && carGoodsInfoList.get(j).getProduct_state().equals("1")) {
            return true;
          }
        }
      }
    }
    return isSelected;
  }

  public boolean isPromotionProduct() {
    boolean isPromotion = false;
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    if (carItemInfoBeanList != null) {
      for (int i = 0; i < carItemInfoBeanList.size(); i++) {
        CarItemInfoBean carItemInfoBean = carItemInfoBeanList.get(i);
        if (carItemInfoBean != null) {
          carGoodsInfoList = carItemInfoBean.getCarGoodsInfoList();
          if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
            for (int j = 0; j < carGoodsInfoList.size(); j++) {
              String store_type = carGoodsInfoList.get(j).getStore_type();
              // Store type "2" marks a promotion good; the break only leaves the inner loop, and
              // the result stays true once set.
              if ("2".equals(store_type)) {
                // 如果存在促销商品
                isPromotion = true;
                break;
              }
            }
          }
        }
      }
    }
    return isPromotion;
  }

  public String getCartIds(boolean isTransmitId) {
    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList;
    // Joins the cart ids of all selected goods, valid or not, with commas and cuts the trailing
    // comma, e.g. "7,9".
    String cart_ids = "";
    if (carItemInfoBeanList == null) {
      return "";
    } else {
      for (int i = 0; i < carItemInfoBeanList.size(); i++) {
        CarItemInfoBean carItemInfoBean = carItemInfoBeanList.get(i);
        if (carItemInfoBean != null) {
          carGoodsInfoList = carItemInfoBean.getCarGoodsInfoList();
          if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
            for (int j = 0; j < carGoodsInfoList.size(); j++) {
              if (carGoodsInfoList.get(j).isSelected()) {
                cart_ids += carGoodsInfoList.get(j).getCart_id() + ",";
              }
            }
          }
        }
      }
    }
    if (cart_ids.endsWith(",")) {
      cart_ids = cart_ids.substring(0, cart_ids.length() - 1);
    }
    // Triggers a full reload (or the login screen) before returning; the returned ids were
    // collected before the list is rebuilt.
    checkLoginAndGetCartInfo();
    return cart_ids;
  }

  /**
   * 将失效商品拆分到单独的店铺条目中，并放到列表最后
   */
  private void resetList(List<CarItemInfoBean> lis) {
    // Both lists are emptied first, so the result holds only the groups built from lis.
    carItemInfoBeanList.clear();
    uneffectiveList.clear();
    if (lis != null && lis.size() > 0) {
      for (int i = 0; i < lis.size(); i++) {
        CarItemInfoBean carItemInfoBean = lis.get(i);
        List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList =
            carItemInfoBean.getCarGoodsInfoList();
        // A sibling group with the same shop id and name collects this shop's invalid goods, so
        // they can be shown apart from the valid ones.
        CarItemInfoBean carItemInfoBean1 = new CarItemInfoBean();
        carItemInfoBean1.setShop_id(carItemInfoBean.getShop_id());
        carItemInfoBean1.setShop_name(carItemInfoBean.getShop_name());
        if (carGoodsInfoList != null && carGoodsInfoList.size() > 0) {
          ArrayList<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList1 =
              new ArrayList<CarItemInfoBean.CarGoodsInfo>();
          // 先处理无效商品
          for (int k = 0; k < carGoodsInfoList.size(); k++) {
            CarItemInfoBean.CarGoodsInfo carGoodsInfo = carGoodsInfoList.get(k);
            // Invalid goods are removed from the original list in place, and k-- makes the loop
            // look again at the element that moved into the removed slot.
            if (!carGoodsInfo.getProduct_state().equals("1")) {
              carGoodsInfoList1.add(carGoodsInfo);
              carGoodsInfoList.remove(carGoodsInfo);
              k--;
            }
            // Fires once per group, when k reaches the last remaining index. For [valid A, invalid
            // B], B is removed at k = 1, k becomes 0, size becomes 1, and the check fires with one
            // invalid and one valid good. Groups with no goods are dropped.
            if (k == carGoodsInfoList.size() - 1) {
              if (carGoodsInfoList1.size() > 0) {
                carItemInfoBean1.setCarGoodsInfoList(carGoodsInfoList1);
                // State "7" keeps this group out of the checkout mode walks in notifyAdapter and
                // selectAllnotifyAdapter.
                carItemInfoBean1.setState("7");
                uneffectiveList.add(carItemInfoBean1);
              }
              if (carGoodsInfoList.size() > 0) {
                carItemInfoBean.setCarGoodsInfoList(carGoodsInfoList);
                // 将有效商品加入列表
                carItemInfoBeanList.add(carItemInfoBean);
              }
            }
          }
        }
      }
      // Invalid groups always come after all valid groups, in the original shop order.
      carItemInfoBeanList.addAll(uneffectiveList);
    }
  }

  /**
   * 重置购物车状态
   */
  public void isCarEmptyAndReset() {
    // With at least one group the list, bottom bar and the host's right title are shown; with none
    // the empty view is shown and the others are hidden.
    if (carItemInfoBeanList.size() > 0) {
      carRl.setVisibility(View.VISIBLE);
      container.bottomLayout.setVisibility(View.VISIBLE);
      emptyRl.setVisibility(View.GONE);
      if (getActivity() instanceof IndexActivity) {
        ((IndexActivity) getActivity()).setRightTitleVisible(true);
      } else if (getActivity() instanceof CarActivity) {
        ((CarActivity) getActivity()).setRightTitleVisible(true);
      }
    } else {
      emptyRl.setVisibility(View.VISIBLE);
      container.bottomLayout.setVisibility(View.GONE);
      carRl.setVisibility(View.GONE);
      if (getActivity() instanceof IndexActivity) {
        ((IndexActivity) getActivity()).setRightTitleVisible(false);
      } else if (getActivity() instanceof CarActivity) {
        ((CarActivity) getActivity()).setRightTitleVisible(false);
      }
    }
  }

  /**
   * 当商品的数量发生变化的时候，要更改商品的价格，和数量
   */
  public void updatePriceAndNumLively(
      final List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList, final int position,
      final int groupPosition) {
    Map<String, String> json = new HashMap<String, String>();
    // The request uses the good at position in the list passed in, but the reply is written to
    // carItemInfoBeanList at groupPosition and position, so the two must refer to the same good.
    CarItemInfoBean.CarGoodsInfo info = carGoodsInfoList.get(position);
    String cartPriceByNumUrl = ApiEndpoints.cartPriceByNumUrl;
    Map<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    params.put("cart_id", info.getCart_id());
    params.put("product_id", info.getProduct_id());
    final String product_num = info.getProduct_num();
    params.put("product_num", product_num);
    show(getString(R.string.loading));
    doPost(cartPriceByNumUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
        try {
          JSONObject json = new JSONObject(response);
          JSONObject data = json.getJSONObject("data");
          if (data != null) {
            String price = data.getString("current_price");
            String num = data.getString("product_num");
            // The server returns the quantity it accepted. For example, a request for 10 that
            // returns 5 shows the upper-limit toast, and 5 is stored as the new quantity.
            if (Integer.valueOf(product_num) > Integer.valueOf(num)) {
              Toaster.show(BaseApplication.getAppContext(), getString(R.string.code_upper_limit_of_quantity));
            }
            if (Integer.valueOf(product_num) < Integer.valueOf(num)) {
              Toaster.show(BaseApplication.getAppContext(), getString(R.string.code_down_limit_of_quantity));
            }
            CarItemInfoBean.CarGoodsInfo goodsInfo =
                carItemInfoBeanList.get(groupPosition).getCarGoodsInfoList().get(position);
            goodsInfo.setCurrent_price(price);
            goodsInfo.setProduct_num(num);
            carInfoAdapter.notifyDataSetChanged();
            // 在数量变化的时候也要根据新的商品计算价钱
            getTotalPrice(carItemInfoBeanList);
          }
          // Also refreshes the cart badge, but only when hosted in IndexActivity.
          getCartTotalNum();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }

  /**
   * Set before loading; value 1 both sends is_our=1 and triggers the regrouping.
   */
  public void setTYPE(int type) {
    this.type = type;
  }

  public void needRefresh() {
    // A reload starts only once the views are bound.
    if (loadMoreListView != null) {
      checkLoginAndGetCartInfo();
    }
  }

  /**
   * 当购物车商品状态发生改变时，主动更改接口
   */
  public void updateCartCheck(String id, String is_checked) {
    // Success only closes the dialog; the local selection has already been set by the caller.
    String updateCartCheckedUrl = ApiEndpoints.updateCartCheckedUrl;
    Map<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    params.put("cart_id", id);
    params.put("is_checked", is_checked);
    show();
    doPost(updateCartCheckedUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }

  /**
   * 展示价钱类型的对象
   */
  public void showPriceType(final String card_id, final String normalPrice,
      final String vipPrice, final String priceType) {
    // One popup is created lazily and reused; its content is rebuilt on each call.
    if (popWindow == null) {
      popWindow = new PopWindow(getActivity());
    }
    ViewGroup root = (ViewGroup) LayoutInflater.from(getActivity())
        .inflate(R.layout.item_price_type, null);
    root.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popWindow.hidePopup();
      }
    });
    // The fragment takes clicks on the content area, so taps inside it do not reach the root's
    // hide handler.
    root.findViewById(R.id.root_content).setOnClickListener(this);
    RelativeLayout rl_normal = (RelativeLayout) root.findViewById(R.id.rl_normal);
    final CheckBox cb_normal = (CheckBox) root.findViewById(R.id.cb_normal);
    final TextView tv_normal = (TextView) root.findViewById(R.id.tv_normal);
    RelativeLayout rl_vip = (RelativeLayout) root.findViewById(R.id.rl_vip);
    final CheckBox cb_vip = (CheckBox) root.findViewById(R.id.cb_vip);
    final TextView tv_vip = (TextView) root.findViewById(R.id.tv_vip);
    // "0" ticks the normal price and "1" the member price; any other value leaves both boxes as
    // inflated.
    if (priceType.equals("0")) {
      cb_normal.setChecked(true);
      cb_vip.setChecked(false);
    } else if (priceType.equals("1")) {
      cb_normal.setChecked(false);
      cb_vip.setChecked(true);
    }
    tv_normal.setText("普通会员价: ￥" + normalPrice);
    tv_vip.setText("会员价: ￥" + vipPrice);
    // The box and its row do the same thing: they send the chosen type, even if it is already the
    // current one, and close the popup.
    cb_normal.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cb_normal.isChecked()) {
          cb_vip.setChecked(false);
        }
        selectVipPrice(card_id, "0");
        popWindow.hidePopup();
      }
    });
    cb_vip.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cb_vip.isChecked()) {
          cb_normal.setChecked(false);
        }
        selectVipPrice(card_id, "1");
        popWindow.hidePopup();
      }
    });
    rl_normal.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cb_normal.isChecked()) {
          cb_vip.setChecked(false);
        }
        selectVipPrice(card_id, "0");
        popWindow.hidePopup();
      }
    });
    rl_vip.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cb_vip.isChecked()) {
          cb_normal.setChecked(false);
        }
        selectVipPrice(card_id, "1");
        popWindow.hidePopup();
      }
    });
    popWindow.showPopup(root);
  }

  /**
   * 选择vip会员价
   */
  private void selectVipPrice(String card_id, String is_vip) {
    // Sends price_type "0" for normal or "1" for member price for one cart id and reloads the
    // whole cart on success, so the new prices come from the server.
    String cartSwitchPriceUrl = ApiEndpoints.cartSwitchPriceUrl;
    Map<String, String> params = new HashMap<>();
    params.put("user_token", UserSession.accessToken);
    params.put("cart_id", card_id);
    params.put("price_type", is_vip);
    show();
    doPost(cartSwitchPriceUrl, params, new JsonCallback() {
      @Override public void successState1(String response) {
        dismiss();
        checkLoginAndGetCartInfo();
      }

      @Override public void successState0(String message) {
        dismiss();
        stateOToast(message);
      }

      @Override public void failure(String message) {
        dismiss();
        errorToast(message);
      }
    });
  }
}
