/*
 * Shows four seasonal free-goods slots for a member and lets the user claim the one for the
 * current season. Once the view is inflated and bound, onInit marks the fragment prepared. While
 * it is visible, lazyLoad or onResume then posts the user token to the free-goods endpoint, and a
 * successful reply is parsed into SeasonBean and passed to initView. initView maps the current
 * month to a season code from "1" to "4", loads each entry's image into the slot for its season,
 * and sets the overlays and the button state. The stored level, data and currentSeason are read
 * later by goFreeGoodsActivity when tv_go is tapped.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.vip.SeasonBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.order.OrderConfirmFreeActivity;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeasonFragment extends BaseFragment2 {
    @BindView(R.id.civ_top)
    CircleImageView civ_top;
    @BindView(R.id.civ_right)
    CircleImageView civ_right;
    @BindView(R.id.civ_bottom)
    CircleImageView civ_bottom;
    @BindView(R.id.civ_left)
    CircleImageView civ_left;
    @BindView(R.id.civ_top_gray)
    ImageView civ_top_gray;
    @BindView(R.id.civ_right_gray)
    ImageView civ_right_gray;
    @BindView(R.id.civ_bottom_gray)
    ImageView civ_bottom_gray;
    @BindView(R.id.civ_left_gray)
    ImageView civ_left_gray;
    @BindView(R.id.tv_go)
    TextView tv_go;


    /**
     * Season code "1" to "4" chosen from the month in initView; it stays null until initView runs.
     */
    private String currentSeason;
    /**
     * Honour level from the response; "0" makes goFreeGoodsActivity show vip_not_open instead of
     * claiming.
     */
    private String level;
    /**
     * Entries from the last response, each with a season code, image, state, id, goods id and
     * storage count.
     */
    private List<SeasonBean.DataBean> data;


    /**
     * Set in onInit once the views are bound; lazyLoad and onResume start a request only after it
     * is true.
     */
    private boolean isPrepare = false;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {

        // Inflates with a null parent and fills the @BindView fields through ButterKnife before
        // returning, so later callbacks can use them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_season, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Must be set before lazyLoad, whose guard would otherwise return without loading.
        isPrepare = true;
        lazyLoad();
        initListener();
    }

    @Override
    public void lazyLoad() {
        // Loads only when the views are prepared, the inherited isVisible flag is set and the
        // fragment is attached; otherwise the call does nothing.
        if (!isPrepare || !isVisible || !isAdded()) {
            return;
        }

        getNewFree();

    }

    /**
     * 监听
     */
    private void initListener() {
        tv_go.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume while prepared and visible, so the slots are refreshed when
        // the user comes back to this screen.
        if (isPrepare && isVisible) {
            getNewFree();
        }
    }

    /**
     * 免费总接口
     */
    private void getNewFree() {
        String url = ApiEndpoints.vipFreeFruitsUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // show() is paired with dismiss() in each of the three callbacks, so whatever it displays
        // is closed on success, on a state-0 reply or on failure.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                SeasonFragment.this.dismiss();
                SeasonBean bean = Gson2Java.getInstance().get(result, SeasonBean.class);
                // A null bean leaves the views unchanged.
                if (bean != null) {
                    SeasonFragment.this.initView(bean);
                }
            }

            @Override
            public void successState0(String result) {
                SeasonFragment.this.dismiss();
                SeasonFragment.this.stateOToast(result);
            }

            @Override
            public void failure(String error) {
                SeasonFragment.this.dismiss();
                SeasonFragment.this.errorToast(error);
            }
        });
    }

    private void initView(SeasonBean bean) {
        int currentMonth = DateUtil.getMonth();
        // Months map to season codes: 2–4 give "1", 5–7 give "2", 8–10 give "3", and 11, 12 and 1
        // give "4". For example, month 6 gives "2", so only the right slot can show the claimed
        // overlay. Any other value leaves currentSeason as it was.
        switch (currentMonth) {
            case 1:
            case 11:
            case 12:
                currentSeason = "4";
                break;
            case 2:
            case 3:
            case 4:
                currentSeason = "1";
                break;
            case 5:
            case 6:
            case 7:
                currentSeason = "2";
                break;
            case 8:
            case 9:
            case 10:
                currentSeason = "3";
                break;
            default:
                break;
        }
        level = bean.getHonour_level();
        data = bean.getData();

        // With no entries, all four overlays get season_sx and the loops below do nothing.
        if (data.size() == 0) {
            civ_top_gray.setVisibility(View.VISIBLE);
            civ_top_gray.setBackgroundResource(R.mipmap.season_sx);
            civ_right_gray.setVisibility(View.VISIBLE);
            civ_right_gray.setBackgroundResource(R.mipmap.season_sx);
            civ_bottom_gray.setVisibility(View.VISIBLE);
            civ_bottom_gray.setBackgroundResource(R.mipmap.season_sx);
            civ_left_gray.setVisibility(View.VISIBLE);
            civ_left_gray.setBackgroundResource(R.mipmap.season_sx);
        }

        // Top slot, season "1": the first matching entry loads its image and stops the loop. If
        // that season is also current and the entry's state is "1", the overlay gets season_yl and
        // tv_go is greyed, relabelled season_get_already and disabled. If no entry matches, the
        // check on the last index gives the overlay season_sx.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSeasons().equals("1")) {
                LoadImage.load(civ_top, data.get(i).getGoods_img(), R.mipmap.ic_placeholder_square);

                if ("1".equals(currentSeason) && data.get(i).getState().equals("1")) {
                    civ_top_gray.setVisibility(View.VISIBLE);
                    civ_top_gray.setBackgroundResource(R.mipmap.season_yl);
                    tv_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
                    tv_go.setText(getString(R.string.season_get_already));
                    tv_go.setEnabled(false);

                }
                break;
            } else {
                if (!data.get(i).getSeasons().equals("1") && i == data.size() - 1) {
                    civ_top_gray.setVisibility(View.VISIBLE);
                    civ_top_gray.setBackgroundResource(R.mipmap.season_sx);
                }
            }
        }

        // Same pattern for the right slot and season "2".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSeasons().equals("2")) {
                LoadImage.load(civ_right, data.get(i).getGoods_img(), R.mipmap.ic_placeholder_square);

                if ("2".equals(currentSeason) && data.get(i).getState().equals("1")) {
                    civ_right_gray.setVisibility(View.VISIBLE);
                    civ_right_gray.setBackgroundResource(R.mipmap.season_yl);
                    tv_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
                    tv_go.setText(getString(R.string.season_get_already));
                    tv_go.setEnabled(false);
                }
                break;
            } else {
                if (!data.get(i).getSeasons().equals("2") && i == data.size() - 1) {
                    civ_right_gray.setVisibility(View.VISIBLE);
                    civ_right_gray.setBackgroundResource(R.mipmap.season_sx);
                }
            }
        }

        // Same pattern for the bottom slot and season "3".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSeasons().equals("3")) {
                LoadImage.load(civ_bottom, data.get(i).getGoods_img(), R.mipmap.ic_placeholder_square);

                if ("3".equals(currentSeason) && data.get(i).getState().equals("1")) {
                    civ_bottom_gray.setVisibility(View.VISIBLE);
                    civ_bottom_gray.setBackgroundResource(R.mipmap.season_yl);
                    tv_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
                    tv_go.setText(getString(R.string.season_get_already));
                    tv_go.setEnabled(false);
                }
                break;
            } else {
                if (!data.get(i).getSeasons().equals("3") && i == data.size() - 1) {
                    civ_bottom_gray.setVisibility(View.VISIBLE);
                    civ_bottom_gray.setBackgroundResource(R.mipmap.season_sx);
                }
            }
        }

        // Same pattern for the left slot and season "4".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSeasons().equals("4")) {
                LoadImage.load(civ_left, data.get(i).getGoods_img(), R.mipmap.ic_placeholder_square);

                if ("4".equals(currentSeason) && data.get(i).getState().equals("1")) {
                    civ_left_gray.setVisibility(View.VISIBLE);
                    civ_left_gray.setBackgroundResource(R.mipmap.season_yl);
                    tv_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
                    tv_go.setText(getString(R.string.season_get_already));
                    tv_go.setEnabled(false);
                }
                break;
            } else {
                if (!data.get(i).getSeasons().equals("4") && i == data.size() - 1) {
                    civ_left_gray.setVisibility(View.VISIBLE);
                    civ_left_gray.setBackgroundResource(R.mipmap.season_sx);
                }
            }
        }


    }


    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // tv_go reaches here because initListener registered the fragment itself as its click
        // listener.
        switch (v.getId()) {
            case R.id.tv_go:
                goFreeGoodsActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 立即领取: 打开免费商品订单确认页面
     */
    private void goFreeGoodsActivity() {
        // Both fields are null until the first successful response reaches initView, so a tap
        // before that does nothing.
        if (level == null || data == null) {
            return;
        }
        // Any level other than "0" searches for the entry whose season code equals currentSeason;
        // for example, in month 9 that is the "3" entry.
        if (!level.equals("0")) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSeasons().equals(currentSeason)) {
                    final String id = data.get(i).getId();
                    final String goods_id = data.get(i).getGoods_id();
                    // goods_storage must be numeric text, or Integer.parseInt throws
                    // NumberFormatException.
                    final int goods_storage = Integer.parseInt(data.get(i).getGoods_storage());
                    // Sets a listener on tv_go and runs it for this tap, then restores the fragment as
                    // the click listener. The listener opens the order page with goods_num "1" and
                    // type 1 when storage is above zero, and shows storage_not_enough otherwise.
                    tv_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (goods_storage > 0) {
                                Intent intent = new Intent(getActivity(), OrderConfirmFreeActivity.class);
                                intent.putExtra("id", id + "");
                                intent.putExtra("goods_id", goods_id + "");
                                intent.putExtra("goods_num", "1");
                                intent.putExtra("type", 1);
                                getActivity().startActivity(intent);
                            } else {
                                Toaster.show(BaseApplication.getContext(), getContext().getString(R.string.storage_not_enough));
                            }
                        }
                    });
                    tv_go.performClick();
                    tv_go.setOnClickListener(this);
                    break;
                }
                // Reached only when no entry matched, because a match breaks the loop; the fixed
                // toast is then shown. With an empty list the loop does not run and nothing is
                // shown.
                if (i == data.size() - 1) {
                    Toaster.show(BaseApplication.getContext(), "水果正在路上");
                }
            }
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.vip_not_open));
        }


    }

}
