/*
 * Shows one of the user's supply posts in read-only form. onInit reads supply_id and status from
 * the launching intent and, only when both are non-empty, posts them with the session token to
 * fetch the detail. The parsed MSuppyDetailBean is stored in suppyInfo, and refreshUI copies its
 * fields into the bound views. Memo image URLs are laid out as thumbnails, and tapping one opens a
 * viewer over all of them, starting at that image.
 */
package com.sylarix.nanniwan.controal.mine.supply;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.suppy.MSuppyDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimeUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuppyDetailActivity extends BaseAuthorityActivity {
	@BindView(id = R.id.suppy_status_tv)
	private TextView suppyStatusTv;
	@BindView(id = R.id.suppy_name_tv)
	private TextView suppyNameTv;
	@BindView(id = R.id.suppy_time_tv)
	private TextView suppyTimeTv;
	@BindView(id = R.id.suppy_describe_tv)
	private TextView suppyDescribeTv;
	@BindView(id = R.id.end_time_desc)
	private TextView endTimeDesc;
	@BindView(id = R.id.suppy_send_address_tv)
	private TextView suppySendAddressTv;
	@BindView(id = R.id.suppy_img_layout)
	private AutoExpandLayout suppyImgLayout;
	@BindView(id = R.id.suppy_goods_class_name_tv)
	private TextView suppyGoodsClassNameTv;
	@BindView(id = R.id.suppy_amount_tv)
	private TextView suppyAmountTv;
	@BindView(id = R.id.suppy_price_tv)
	private TextView suppyPriceTv;
	@BindView(id = R.id.suppy_contact_name_tv)
	private TextView suppyContactNameTv;
	@BindView(id = R.id.suppy_contact_phone_tv)
	private TextView suppyContactPhoneTv;
	@BindView(id = R.id.suppy_can_send)
	private TextView suppyCanSendTv;
	@BindView(id = R.id.suppy_have_paper)
	private TextView suppyHavePaperTv;
	/**
	 * Set by a successful response and read afterwards by refreshUI and the thumbnail click
	 * handlers.
	 */
	private MSuppyDetailBean suppyInfo;
	/**
	 * Created on the first thumbnail tap and reused for later taps.
	 */
	private PictureDisPlay pictureDisPlay;
	
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_suppy_detail);
	}

	@Override
	public void initTitle() {
		mCenterTitle.setText(getString(R.string.suppy_detail));
	}

	@Override
	public void onInit() {
		super.onInit();
		initIntent();
	}
	
	/** 
	 * 接收参数
	 */
	private void initIntent() {
		Intent intent=getIntent();
		if(intent != null){
			// If either extra is missing or empty, no request is made and the layout keeps its
			// default content.
			if(!StringUtil.isEmpty(intent.getStringExtra("supply_id"))
					&& !StringUtil.isEmpty(intent.getStringExtra("status"))){
				selectSuppyDetail(intent.getStringExtra("supply_id"),
						intent.getStringExtra("status"));
			}
		}
	}
	
	/** 
	 * 获取供应详情
	 */
	private void selectSuppyDetail(String supplyId, String supplyType) {
		String url=ApiEndpoints.supplyUserDetailUrl;
		Map<String , String > params=new HashMap<String , String >();
		params.put("user_token", UserSession.accessToken);
		params.put("supply_id", supplyId);
		// The status extra from the intent is passed through unchanged as the request's "status"
		// parameter.
		params.put("status", supplyType);
		show();
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState1(String response) {
				dismiss();
				suppyInfo = Gson2Java.getInstance().get(response , MSuppyDetailBean.class);
				refreshUI();
			}

			@Override
			public void successState0(String response) {
				dismiss();
				stateOToast(response);
			}

			@Override
			public void failure(String response) {
				dismiss();
				errorToast(response);
			}
		});
	}
	
	private void refreshUI(){
		// Without a memo, the description keeps its layout text.
		if(suppyInfo.getMemo() != null){
			suppyDescribeTv.setText(suppyInfo.getMemo().getText());
		}
		suppyNameTv.setText(suppyInfo.getGoods_class_name());
		suppySendAddressTv.setText(suppyInfo.getDeliver_from_name());
		String endTime=suppyInfo.getExpire_time();
		// A non-empty expire_time whose TimeUtil.getTime result is non-empty puts
		// TimeUtil.getTimeSpan into suppyTimeTv. An empty result, or no expire_time at all, sets
		// endTimeDesc to the has_end string instead.
		if(!StringUtil.isEmpty(endTime)){
			String leftTimeStr=TimeUtil.getTime(endTime);
			if(StringUtil.isEmpty(leftTimeStr)){
				endTimeDesc.setText(getString(R.string.has_end));
			}else{
				suppyTimeTv.setText(TimeUtil.getTimeSpan(endTime));
			}
		}else{
			endTimeDesc.setText(getString(R.string.has_end));
		}
		suppyGoodsClassNameTv.setText(suppyInfo.getGoods_variety());
		// The amount goes through StringUtil.getString before display, unlike the price below.
		suppyAmountTv.setText(StringUtil.getString(suppyInfo.getSupply_amount()));
		suppyPriceTv.setText(suppyInfo.getSupply_price());
		suppyContactNameTv.setText(suppyInfo.getContact_name());
		suppyContactPhoneTv.setText(suppyInfo.getContact_number());
		// Only "0" displays no; any other value displays yes. The invoice flag below follows the
		// same rule.
		if(suppyInfo.getHas_delivery().equals("0")){
			suppyCanSendTv.setText(getString(R.string.no));
		}else {
			suppyCanSendTv.setText(getString(R.string.yes));
		}
		if(suppyInfo.getHas_invoice().equals("0")){
			suppyHavePaperTv.setText(getString(R.string.nothing));
		}else {
			suppyHavePaperTv.setText(getString(R.string.have));
		}
		// Status codes "1" to "4" map to four string resources; any other value leaves the status
		// text as it was.
		switch (suppyInfo.getStatus()) {
		case "1":
			suppyStatusTv.setText(getString(R.string.to_verify));
			break;
		case "2":
			suppyStatusTv.setText(getString(R.string.to_modify));
			break;
		case "3":
			suppyStatusTv.setText(getString(R.string.has_on));
			break;
		case "4":
			suppyStatusTv.setText(getString(R.string.has_off));
			break;
		default:
			break;
		}
		
		// Thumbnails are built only when the memo has at least one image URL; otherwise the image
		// layout is left untouched.
		if(suppyInfo.getMemo() == null
				|| suppyInfo.getMemo().getImg() == null
				|| suppyInfo.getMemo().getImg().size() <= 0){
		}else{
			int imgNum=suppyInfo.getMemo().getImg().size();
			// One item is requested per URL, and the callback receives each index with its item
			// view.
			suppyImgLayout.initItems(imgNum, new AutoExpandLayout.ExpandItemInitCallback() {
	            @Override
	            public void init(final int index, View itemView) {
	            	// Only ImageView items are filled, and an item with an empty URL gets neither
	            	// an image nor a click listener.
	            	if(itemView instanceof ImageView){
	            		ImageView imgView = (ImageView)itemView;
	            		String imgUrl = suppyInfo.getMemo().getImg().get(index);
	            		if(!StringUtil.isEmpty(imgUrl)){
	            			LoadImage.load(imgView, imgUrl);
							imgView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// index is captured per item, so tapping the third of five
									// thumbnails opens the viewer at position 2 over the full URL
									// list.
									displayImg(suppyInfo.getMemo().getImg(), index);
								}
							});
	    				}
	            	}
	            }
	            
	        }, 10);
		}
		
	}

	/**
	 * 查看大图
	 * @param picUrls
	 * @param position
	 */
	public void displayImg(List<String> picUrls, int position) {
		// The URL list is replaced on every call before display, so the viewer always shows the
		// list it was just given.
		if (pictureDisPlay == null) {
			pictureDisPlay = new PictureDisPlay(this);
		}
		pictureDisPlay.setImgList(picUrls);
		pictureDisPlay.display(position);
	}
}
