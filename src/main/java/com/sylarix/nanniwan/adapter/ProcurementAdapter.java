/*
 * Lists purchase requests in a RecyclerView and lets the user start a price quote for one of them.
 * Each row shows the class name, origin, quantity and variety, plus the time left before expiry,
 * measured from the moment the adapter was built. Tapping the submit view sends a logged-out user
 * to LoginActivity. Otherwise it posts the purchase id and session token to the quote-count
 * endpoint. The response then either opens SubmitPriceActivity or shows a dialog for a used-up
 * daily quota or for an error code.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.bean.treadlead.PurchaseListBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.treadLead.SubmitPriceActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcurementAdapter extends RecyclerView.Adapter {

	private List<PurchaseListBean> purchases;
	private Activity activity;

	/**
	 * Construction time in whole epoch seconds. Every row's remaining time is measured against
	 * this fixed instant, so the shown countdowns do not move on while the adapter lives.
	 */
	private long startSeconds;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder is the only source of holders here.
		bindHolder((ProcurementHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public ProcurementAdapter(Activity activity) {
		this.activity = activity;
		// Integer division drops the milliseconds, matching the whole-second expire_time values.
		startSeconds = System.currentTimeMillis() / 1000;
	}

	/**
	 * Raw List parameter: element types are not checked here, and any element that is not a
	 * PurchaseListBean fails with ClassCastException in bindHolder.
	 */
	public void setPurchases(List purchases) {
		this.purchases = purchases;
	}

	public ProcurementHolder createHolder(ViewGroup parent, int viewType) {

		return new ProcurementHolder(LayoutInflater.from(activity).inflate(R.layout.item_procurement_list, parent, false));
	}

	public void bindHolder(ProcurementHolder holder, int position) {
		final PurchaseListBean purchase = purchases.get(position);

		holder.tvName.setText(purchase.getGoods_class_name());
		holder.tvLoaction.setText(purchase.getExpect_origin_name());
		holder.tvNum.setText(purchase.getQuantity());
		// formatExpireTime returns HTML that colours the numbers; it returns null for an entry
		// that has already expired.
		holder.tvTime.setText(Html.fromHtml(formatExpireTime(purchase.getExpire_time())));
		holder.tvspecies.setText(purchase.getGoods_variety());

		// The listener is replaced on each bind, so a recycled row submits for the purchase it now
		// shows.
		holder.submitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String purchase_id = purchase.getPurchase_id();
				submitPrice(purchase_id);
			}
		});
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return purchases == null ? 0 : purchases.size();
	}

	public String formatExpireTime(String expireTime) {
		// expireTime must be a decimal string of epoch seconds; Long.valueOf throws
		// NumberFormatException for anything else.
		Long expire_time = Long.valueOf(expireTime);
		Long difference = expire_time - startSeconds;
		// A past expiry gives null instead of a negative countdown.
		if (difference < 0) {
			return null;
		} else {
			// Example: 100000 s left gives day = 100000 / 86400 = 1 and hour = 13600 / 3600 = 3;
			// the leftover minutes are dropped.
			long day = difference / (24 * 3600);
			long hour = difference % (24 * 3600) / 3600;
			// Builds the day count and hour count each wrapped in an orange font tag, followed by
			// the day_t and hour strings, so only the numbers are coloured.
			return new StringBuffer().append("<font color=\"#fc9f0c\">").append(day).append("</font>")
					.append(activity.getResources().getString(R.string.day_t)).
							append("<font color=\"#fc9f0c\">").append(hour).append("</font>").append(activity.getResources().getString(R.string.hour)).toString();
		}
	}

	public void submitPrice(String purchase_id) {
		// Quoting needs a session; without one the user is sent to log in and no request is made.
		if (!UserSession.isLoggedIn()) {
			//跳转到登录界面
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			checkPurchaseState(purchase_id);
		}

	}

	public void checkPurchaseState(final String purchaseId) {
		String url = ApiEndpoints.buyofferTimesUrl;
		Map<String, String> map = new HashMap<>();
		// The request carries the purchase id as id and the current access token as user_token.
		map.put("id", purchaseId);
		map.put("user_token",UserSession.accessToken);
		// Only successState1 acts on the response; it runs later, once the post completes.
		HttpClient.getInstance().post(url, map, new JsonCallback() {
			@Override
			public void successState1(String data) {
				try {
					JSONObject object = new JSONObject(data);
					// getString and getJSONObject throw when a key is missing. That is caught
					// below and only logged, so a malformed response ends without any dialog.
					String used_num = object.getString("used_num");
					String total_num = object.getString("total_num");

					JSONObject purchase_state = object.getJSONObject("purchase_state");
					String state = purchase_state.getString("state");
					// State "0" means the purchase is open for quoting; any other state comes with
					// a code that chooses the error text.
					if (state.equals("0")) {
						//说明验证成功
						if (!StringUtil.isEmpty(used_num) && !StringUtil.isEmpty(total_num)) {
							//判断已用次数是否已达总次数。
							if (Integer.parseInt(used_num) >= Integer.parseInt(total_num)) {
								// Example: used_num "3" with total_num "3" means today's quotes
								// are used up. If either count is empty, neither branch runs.
								showQuotaExceededDialog(used_num);
							} else {
								// The id goes to the quote screen under the key purchase_id.
								Intent intent = new Intent(activity, SubmitPriceActivity.class);
								intent.putExtra("purchase_id", purchaseId);
								activity.startActivity(intent);
							}
						}

					} else {
						String message = "";
						String code = purchase_state.getString("code");
						// An empty code falls back to 106, the data-error message.
						if (StringUtil.isEmpty(code)) {
							code = "106";
						}
						// Codes outside 100 to 106 leave message empty, so the dialog body is
						// blank.
						switch (code) {
							case "100":
								//采购信息不存在 purchasing_information_not_exist
								message = activity.getResources().getString(R.string.purchasing_information_not_exist);
								break;
							case "101":
								//采购信息已过期 purchasing_information_overdue
								message = activity.getResources().getString(R.string.purchasing_information_overdue);
								break;
							case "102":
								//采购信息未上架 purchasing_information_not_on
								message = activity.getResources().getString(R.string.purchasing_information_not_on);
								break;
							case "103":
								//采购信息被删除 purchasing_information_is_deleted
								message = activity.getResources().getString(R.string.purchasing_information_is_deleted);
								break;
							case "104":
								//you_have_to_purchase_the_quote
								message = activity.getResources().getString(R.string.you_have_to_purchase_the_quote);
								break;
							case "105":
								//采购信息自己所有 purchasing_information_is_own
								message = activity.getResources().getString(R.string.purchasing_information_is_own);
								break;
							case "106":
								//采购信息数据错误 purchasing_information_is_error_data
								message = activity.getResources().getString(R.string.purchasing_information_is_error_data);
								break;
						}
						// Shown for every non-zero state, whichever code was matched.
						showErrorDialog(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void successState0(String data) {
			}

			@Override
			public void failure(String message) {
			}
		});
	}

	private void showQuotaExceededDialog(String used_num) {
		// Fills a DialogSureOrCancel with the prompt title and the run-out and try-tomorrow texts,
		// passing null as the last argument.
		DialogSureOrCancel dialog = new DialogSureOrCancel(activity);
		dialog.init(activity.getResources().getString(R.string.prompt),
				activity.getResources().getString(R.string.today_quotation_time_has_run_out),
				activity.getResources().getString(R.string.please_quote_again_tomorrow), null);


	}

	private void showErrorDialog(String used_num) {
		// The argument is the error text chosen from the purchase_state code, shown under the
		// prompt title.
		DialogSureOrCancel dialog = new DialogSureOrCancel(activity);
		dialog.init(activity.getResources().getString(R.string.prompt),
				used_num, null);
	}


	/**
	 * Extends YzzRecycleView's holder, which supplies the view field set below.
	 */
	class ProcurementHolder extends YzzRecycleView.YzzRecycleViewHolder {
		@BindView(R.id.item_procurement_name_tv)
		TextView tvName;

		@BindView(R.id.item_procurement_num_tv)
		TextView tvNum;

		@BindView(R.id.item_procurement_species_tv)
		TextView tvspecies;

		@BindView(R.id.item_procurement_time_tv)
		TextView tvTime;

		@BindView(R.id.item_procurement_location_tv)
		TextView tvLoaction;

		@BindView(R.id.item_procurement_submit_price_tv)
		TextView submitTv;

		public ProcurementHolder(View view) {
			super(view);
			this.view = view;
			// Binding runs after view is set, against that same row view.
			ButterKnife.bind(this, this.view);
		}
	}
}
