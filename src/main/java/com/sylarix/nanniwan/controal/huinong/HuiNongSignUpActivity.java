/*
 * A four-step form registers a cooperative, and a popup form binds the user to an existing one by
 * phone and SMS code. The name, registration number, town and detailed address are checked in step
 * one, categories and quantities in step two, funding and date in step three, and contact details
 * in step four. Each goStep method runs its check, sets backIndex and swaps which step layout is
 * visible. The picker callbacks fill shared fields that signUp posts with opt "2". A successful
 * registration or binding opens CooperationActivity and closes this screen; onInit must build the
 * bind popup before the TimerCount, because it creates btnCode.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.agro.ProprieterMsgBean;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.ForbidEmojiAndMarkEditText;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog.DatePickerBuilder;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog.DateSelectListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合作社注册
 */
public class HuiNongSignUpActivity extends BaseAuthorityActivity implements 
CommonFunctionForFirstType.SelectCategoryListener,
CommonFunctionForMoney.SelectCategoryListener,
CommonFunctionForSecondType.SelectCategoryListener,
CommonFunctionForUnit.SelectCategoryListener,
CommonFunction.WindowCloseListener{
	
	@BindView(R.id.iv_back)     ImageView         iv_back;
	@BindView(R.id.tv_center_title)TextView	tv_title;
	/**
	 * Inputs read by the checkStep methods; mEtAddress is a TextView that opens the area picker on
	 * click instead of taking typed text.
	 */
	@BindView(R.id.et_name)ForbidEmojiEditText 	mEtName;
	@BindView(R.id.et_signNum)ForbidEmojiAndMarkEditText 	mEtSignNum;
	@BindView(R.id.et_address)TextView 	mEtAddress;
	@BindView(R.id.et_farm_count)ForbidEmojiEditText 	mEtFarmCount;
	@BindView(R.id.tv_type_one)TextView 		mTvTypeOne;
	@BindView(R.id.tv_type_two)TextView 		mTvTypeTwo;
	@BindView(R.id.tv_type_choose)TextView 		mTvTypeChoose;
	@BindView(R.id.et_goods_count)ForbidEmojiEditText 		mEtGoodsCount;
	@BindView(R.id.tv_unit)TextView 			mTvUnit;
	@BindView(R.id.tv_money_choose)TextView 	tv_money_choose;
	@BindView(R.id.tv_require_time_choose)TextView 	tv_require_time_choose;
	@BindView(R.id.et_contact)ForbidEmojiEditText 		mEtContact;
	@BindView(R.id.et_phone)ForbidEmojiEditText 		mEtPhone;
	@BindView(R.id.et_remark)ForbidEmojiEditText 		mEtRemark;
	@BindView(R.id.et_address_detail)ForbidEmojiEditText 		et_address_detail;
	
	@BindView(R.id.tv_name)TextView			mTvName;
	@BindView(R.id.tv_sign_num)TextView		mTvSignNum;
	@BindView(R.id.tv_address)TextView		mTvAddress;
	@BindView(R.id.tv_farm_count)TextView	mTvFarmCount;
	@BindView(R.id.tv_type)TextView			mTvType;
	@BindView(R.id.tv_goods_count)TextView	mTvGoodsCount;
	@BindView(R.id.tv_money)TextView		tv_money;
	@BindView(R.id.tv_require_time)TextView			tv_require_time;
	@BindView(R.id.tv_contact)TextView		mTvContact;
	@BindView(R.id.tv_phone)TextView		mTvPhone;
	@BindView(R.id.tv_remark)TextView		mTvRemark;
	@BindView(R.id.tv_goods_count_choose)TextView tv_goods_count_choose;
	
	@BindView(R.id.bind)TextView			mTvBind;
	@BindView(R.id.submit)TextView			mSubmit;
	
	/**
	 * Form values are copied from widgets by the check methods or set by the picker callbacks, and
	 * signUp sends all of them, so each required one must be filled before submit.
	 */
	private String name,signNum,farm_count,requireMoney,contact,phone,remark,agro_id;
	private String gc_id1,gc_name1,gc_id2,gc_name2,unit,requireTime,unit_num,address_detail;
	/**
	 * Set only by windowClose from the first element of the address picker result; checkStepOme
	 * refuses to advance while it is empty.
	 */
	private String townId;
	
	/**
	 * goStepTwo/Three/Four and backStep hide one of these and show the neighbouring one, so a
	 * single step layout is visible at a time.
	 */
	@BindView(R.id.ll_step_one)LinearLayout ll_step_one;
	@BindView(R.id.ll_step_two)LinearLayout ll_step_two;
	@BindView(R.id.ll_step_three)LinearLayout ll_step_three;
	@BindView(R.id.ll_step_four)LinearLayout ll_step_four;
	
	@BindView(R.id.tv_step_one)TextView tv_step_one;
	@BindView(R.id.tv_step_two)TextView tv_step_two;
	@BindView(R.id.tv_step_three)TextView tv_step_three;
	
	private CommonFunctionForUnit commonFunctionForUnit;
	private CommonFunctionForMoney commonFunctionForMoney;
	/**
	 * popWindow shows the registration-success layout; bindWindow holds the phone-binding form
	 * built in initBindPopWindow.
	 */
	private PopWindow popWindow,bindWindow;
	private WindowLayout linearLayout;
	private AreaBean areaList;
	private CommonFunction commonFunction;
	private ContentPicker picker;
	private CommonFunctionForFirstType commonFunctionForGoodType;
	private CommonFunctionForSecondType commonFunctionForSecondType;
	
	//1一类，2二类，3单位，4需求金额
	private int what=0;
	
	private View convertView,bindView;
	private TextView tv_ok;
	//backIndex 1:第一步 2：第二步 3：第三步 4：第四步
	private int backIndex=1;//返回键的值
	/*手机验证码使用*/
	String bindPhone;
	/**
	 * Found in the inflated bind layout rather than bound by ButterKnife, so it stays null until
	 * initBindPopWindow runs in onInit.
	 */
	Button btnCode;
	ForbidEmojiEditText etPhone,etCode;
	/*手机验证码使用*/
	private TimerCount mTimerCount;
	
	@Override
	public void setRootView() {
		// ButterKnife.bind has to follow setContentView so the @BindView fields resolve against
		// the inflated layout before initView uses tv_title.
		super.setRootView();
		setContentView(R.layout.activity_huinong_signup);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView() {
		tv_title.setText(getString(R.string.huinong_signup_title));
	}
	
	@Override
	public void initTitle() {}
	
	@Override
	public void onInit() {
		super.onInit();
		initListener();
		initCommonFunction();
		initPopWindow();
		initBindPopWindow();
		initWindow();
		// 60000 ms total with a 1000 ms tick gives sixty ticks on btnCode; it is started only
		// after the code request succeeds.
		mTimerCount=new TimerCount(60000L, 1000L,btnCode);
	}
	
	/**
	 * Every listener is this activity, so all these clicks arrive in widgetClick; the tv_step_*
	 * views act as the "next" button of each step.
	 */
	private void initListener() {
		iv_back.setOnClickListener(this);
		mEtAddress.setOnClickListener(this);
		mTvBind.setOnClickListener(this);
		
		tv_step_one.setOnClickListener(this);
		tv_step_two.setOnClickListener(this);
		tv_step_three.setOnClickListener(this);
		
		tv_money_choose.setOnClickListener(this);
		tv_require_time_choose.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mTvTypeOne.setOnClickListener(this);
		mTvTypeTwo.setOnClickListener(this);
		mTvUnit.setOnClickListener(this);
		mTvTypeChoose.setOnClickListener(this);
		tv_goods_count_choose.setOnClickListener(this);
	}
	
	private void initCommonFunction(){
		commonFunction=new CommonFunction();
		commonFunction.setWindowCloseListener(this);
	}
	
	/**
	 * All four pickers report to this activity through onCategorySelectedClose, which uses the
	 * field what to tell which picker closed.
	 */
	private void initWindow(){
		commonFunctionForGoodType=new CommonFunctionForFirstType();
		commonFunctionForGoodType.setSelectCategoryListener(this);
		commonFunctionForSecondType=new CommonFunctionForSecondType();
		commonFunctionForSecondType.setSelectCategoryListener(this);
		commonFunctionForUnit=new CommonFunctionForUnit();
		commonFunctionForUnit.setSelectCategoryListener(this);
		commonFunctionForMoney=new CommonFunctionForMoney();
		commonFunctionForMoney.setSelectCategoryListener(this);
	}
	
	private void openFirstTypeWindow(){
		String title=getString(R.string.improve_good_type);
		commonFunctionForGoodType.getFirstClassify(this, title);
	}
	
	/**
	 * Passes the first-level id chosen earlier, so the second-level list depends on the current
	 * first-type choice.
	 */
	private void openSecondTypeWindow(){
		String title=getString(R.string.improve_good_type);
		commonFunctionForSecondType.getSecondClassify(this, title, gc_id1);
	}
	
	private void openUnitTypeWindow(){
		String title=getString(R.string.improve_good_unit);
		commonFunctionForUnit.getUnit(this, title);
	}
	
	/**
	 * A separate picker instance from the unit one even though both are opened through getUnit;
	 * only the title and what value differ.
	 */
	private void openMoneyTypeWindow(){
		String title=getString(R.string.member_fund_need);
		commonFunctionForMoney.getUnit(this, title);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.et_address:
			openAddressDialog();
			break;
		case R.id.iv_back:
			backStep();
			break;
		case R.id.submit://合作社注册
			submit();
			break;
		case R.id.bind://关联已有合作社
			showWindow(bindWindow,bindView);
			break;
		case R.id.tv_step_one://合作社信息
			// backIndex is set only once validation passes, so it records the step now shown.
			goStepTwo();
			break;
		// what is set before opening so the shared callback writes the result into the category
		// fields and not into unit or money.
		case R.id.tv_type_one:
			what=1;
			openFirstTypeWindow();
			break;
		case R.id.tv_type_two:
			what=2;
			openSecondTypeWindow();
			break;
		// Only reveals the two type selectors and hides this placeholder; nothing in this handler
		// switches them back.
		case R.id.tv_type_choose:
			mTvTypeChoose.setVisibility(View.GONE);
			mTvTypeOne.setVisibility(View.VISIBLE);
			mTvTypeTwo.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_goods_count_choose:
			tv_goods_count_choose.setVisibility(View.GONE);
			mEtGoodsCount.setVisibility(View.VISIBLE);
			mTvUnit.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_unit:
			what=3;
			openUnitTypeWindow();
			break;
		case R.id.tv_step_two:
			goStepThree();
			break;
		case R.id.tv_money_choose:
			what=4;
			openMoneyTypeWindow();
			break;
		case R.id.tv_require_time_choose:
			showDateSelect();
			break;
		case R.id.tv_step_three:
			goStepFour();
			break;
		}
	}
	
	/**
	 * Shared by the toolbar back icon and the hardware back key; on step 1 it closes the screen,
	 * otherwise it shows the previous layout and lowers backIndex by one.
	 */
	private void backStep(){
		switch (backIndex) {
		case 1:
			finish();
			break;
		case 2:
			ll_step_two.setVisibility(View.GONE);
			ll_step_one.setVisibility(View.VISIBLE);
			backIndex=1;
			break;
		case 3:
			ll_step_three.setVisibility(View.GONE);
			ll_step_two.setVisibility(View.VISIBLE);
			backIndex=2;
			break;
		case 4:
			ll_step_four.setVisibility(View.GONE);
			ll_step_three.setVisibility(View.VISIBLE);
			backIndex=3;
			break;
		}
	}
	
	/**
	 * Reads the step-one inputs into fields; townId comes from the address picker, not from a
	 * widget. An empty field gives the generic toast before the length rule is checked.
	 */
	private boolean checkStepOme(){
		boolean goNext=false;
		name=mEtName.getText().toString();
		signNum=mEtSignNum.getText().toString();
		address_detail=et_address_detail.getText().toString();
		if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(townId)&&!TextUtils.isEmpty(signNum)&&!TextUtils.isEmpty(address_detail)){
			// The registration number must be exactly 15 or 18 characters; for example 16
			// characters shows the sign_num toast and the step stays put.
			if(signNum.length()==15||signNum.length()==18){
				goNext=true;
			}else{
				Toaster.show(getApplication(), getString(R.string.sign_num));
			}
		}else{
			Toaster.show(getApplication(), getString(R.string.input_cooperative_info));
		}
		return goNext;
	}
	
	private void goStepTwo(){
		if(checkStepOme()){
			backIndex=2;
			ll_step_one.setVisibility(View.GONE);
			ll_step_two.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * unit, gc_id1/gc_name1 and gc_id2/gc_name2 come from picker callbacks; picking a new first
	 * type clears gc_id2 and gc_name2, so the second type has to be chosen again to pass.
	 */
	private boolean checkStepTwo(){
		boolean goNext=false;
		farm_count=mEtFarmCount.getText().toString();
		unit_num=mEtGoodsCount.getText().toString();
		if(!TextUtils.isEmpty(farm_count)&&
		   !TextUtils.isEmpty(unit_num)&&!TextUtils.isEmpty(unit)&&
		   !TextUtils.isEmpty(gc_id1)&&!TextUtils.isEmpty(gc_name1)&&
		   !TextUtils.isEmpty(gc_id2)&&!TextUtils.isEmpty(gc_name2)){
			goNext=true;
		}else{
			Toaster.show(getApplication(), getString(R.string.input_goods_info));
		}
		return goNext;
	}
	
	private void goStepThree(){
		if(checkStepTwo()){
			backIndex=3;
			ll_step_two.setVisibility(View.GONE);
			ll_step_three.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * requireMoney is set only when the money picker name matches one of four known levels, and
	 * requireTime only by the date picker, so both need a selection.
	 */
	private boolean checkStepThree(){
		boolean goNext=false;
		if(!TextUtils.isEmpty(requireMoney)&&!TextUtils.isEmpty(requireTime)){
			goNext=true;
		}else{
			Toaster.show(getApplication(), getString(R.string.input_requirement_info));
		}
		return goNext;
	}
	
	private void goStepFour(){
		if(checkStepThree()){
			backIndex=4;
			ll_step_three.setVisibility(View.GONE);
			ll_step_four.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Posts every collected field with opt "2"; it assumes the three earlier checks and
	 * checkStepFour have filled them, which submit guarantees only for step four.
	 */
	private void signUp(){
		String url= ApiEndpoints.agroProprietorMsgUrl;
		HashMap<String,String> params=new HashMap<>();
		params.put("user_token", UserSession.accessToken);
		params.put("opt", "2");
		params.put("agro_artel", name);
		params.put("registr_id", signNum);
		params.put("area_id3", townId);
		params.put("area_address", address_detail);
		params.put("agro_number", farm_count);
		params.put("gc_id1", gc_id1);
		params.put("gc_name1", gc_name1);
		params.put("gc_id2", gc_id2);
		params.put("gc_name2", gc_name2);
		params.put("unit", unit);
		params.put("agro_num", unit_num);
		params.put("capital", requireMoney);
		params.put("need_time", requireTime);
		params.put("agro_name", contact);
		params.put("agro_tel", phone);
		// The remark is optional and the agro_memo key is omitted when it is empty.
		if(!TextUtils.isEmpty(remark)){
			params.put("agro_memo", remark);
		}
		show();
		doPost(url, params, new JsonCallback() {
			
			@Override
			public void successState1(String result) {
				dismiss();
				// When the parsed bean or its data is null, the loader is dismissed and nothing
				// else happens; otherwise agro_id is kept for the success popup's OK button.
				ProprieterMsgBean bean=Gson2Java.getInstance().get(result, ProprieterMsgBean.class);
				if(bean!=null&&bean.getData()!=null){
					agro_id=bean.getData().getAgro_id();
					showWindow();
				}
			}
			
			@Override
			public void successState0(String result) {
				dismiss();
				// A missing info key only prints the stack trace, and stateOToast still runs
				// afterwards in every case.
				try{
					JSONObject json=new JSONObject(result);
					String info=json.getString("info");
					Toaster.show(getApplication(), info);
				}catch(JSONException e){
					e.printStackTrace();
				}
				stateOToast(result);
			}
			
			@Override
			public void failure(String result) {
				dismiss();
				errorToast(result);
			}
		});
	}
	
	/**
	 * Remark is read here but not validated; contact and phone are required and the phone must
	 * pass StringUtil.isMobile.
	 */
	private boolean checkStepFour(){
		boolean canSubmit=false;
		contact=mEtContact.getText().toString();
		phone=mEtPhone.getText().toString();
		remark=mEtRemark.getText().toString();
		if(!TextUtils.isEmpty(contact)&&!TextUtils.isEmpty(phone)){
			if(!StringUtil.isMobile(phone)){
				Toaster.show(getApplication(), getString(R.string.error_phone));
			}else{
				canSubmit=true;
			}
		}else{
			Toaster.show(getApplication(), getString(R.string.input_contact_info));
		}
		return canSubmit;
	}
	
	private void submit(){
		if(checkStepFour()){
			signUp();
		}
	}
	
		/**
		 * Builds a fresh window layout on each call; the picker is attached to it later, once area
		 * data is loaded from the file or from the network.
		 */
		public void openAddressDialog() {
			linearLayout=commonFunction.initWindow(this,getString(R.string.dialog_ads));
			getAllAddressByFile();
		}
		
		private void getAllAddressByFile(){
			// With storage permission, a non-empty cached allarea.txt is parsed directly; an empty
			// file or a denied permission falls back to the network request.
			checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
				
				@Override
				public void success() {
					String save= FileUtil.getAddressFromSD("allarea.txt");
					if(!TextUtils.isEmpty(save)){
						areaList= AreaParser.parseArea(save);
						picker=commonFunction.initPicker(areaList,linearLayout,HuiNongSignUpActivity.this);
					}else{
						getAllAdressByHttp();
					}
				}
				
				@Override
				public void failure() {
					getAllAdressByHttp();
				}
			});
		}
		
		private void getAllAdressByHttp(){
			String url= ApiEndpoints.allAreaUrl;
			HashMap<String,String> params=new HashMap<>();
			show();
			doPost(url, params, new JsonCallback() {
				
				@Override
				public void successState1(final String result) {
					dismiss();
					// The reply is cached to allarea.txt only if storage permission is granted,
					// but it is parsed and shown either way, so later opens can skip the request.
					checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
						
						@Override
						public void success() {
							FileUtil.address2SD(result, "allarea.txt");
						}
						
						@Override
						public void failure() {}
					});
					areaList=AreaParser.parseArea(result);
					picker=commonFunction.initPicker(areaList,linearLayout,HuiNongSignUpActivity.this);
				}
				
				@Override
				public void successState0(String result) {
					dismiss();
					stateOToast(result);
				}
				
				@Override
				public void failure(String result) {
					dismiss();
					errorToast(result);
				}
			});
		}
		
		public void showDateSelect() {
			getServiceTime();
		}
		
		/**
		 * Uses the server clock as the default and earliest date. On state 0, network failure or
		 * a reply without a time field the device date is used instead.
		 */
		private void getServiceTime(){
			String url= ApiEndpoints.serviceTimeUrl;
			HashMap<String,String>params=new HashMap<>();
			// No loading dialog is shown for this request, unlike the other posts in this
			// activity.
			doPost(url, params, new JsonCallback() {
				
				@Override
				public void successState1(String result) {
					try{
						JSONObject json=new JSONObject(result);
						String time=json.getString("time");
						if(StringUtil.isEmpty(time)){
							openDateDialog(null);
						}else{
							// The server time is in seconds, so multiplying by 1000 gives
							// milliseconds; the yyyy/MM/dd text splits on "/" into year, month and
							// day strings for openDateDialog.
							String dateTime= DateUtil.formatDate(Long.parseLong(time)*1000, "yyyy/MM/dd");
							String[]ss=dateTime.split("/");
							openDateDialog(ss);
						}
					}catch(JSONException e){
						e.printStackTrace();
						openDateDialog(null);
					}
				}
				
				@Override
				public void successState0(String result) {
					openDateDialog(null);
				}
				
				@Override
				public void failure(String result) {
					openDateDialog(null);
				}
			});
		}
		
		/**
		 * The same year, month and day are passed as both the initial and the start values, so the
		 * picker opens on that date and begins there.
		 */
		private void openDateDialog(String[]ss){
			int year,month,day;
			if(ss==null){
				year=DateUtil.getYear();
				month=DateUtil.getMonth();
				day=DateUtil.getDay();
			}else{
				year=Integer.parseInt(ss[0]);
				month=Integer.parseInt(ss[1]);
				day=Integer.parseInt(ss[2]);
			}
			new DatePickerBuilder(this)
	        .setTitle(getString(R.string.member_require_time))
	        .setYear(year)
	        .setMonth(month)
	        .setDay(day)
	        .setStartYear(year)
	        .setStartMonth(month)
	        .setStartDay(day)
	        .setDateSelectListener(new DateSelectListener() {
	      	  
	      	  @Override
	            public void onDateSelected(int[] date) {
	      		  // Month and day below 10 get a leading zero, so month 3 and day 7 become "03"
	      		  // and "07", joined to the year with hyphens; that text is both shown and sent as
	      		  // need_time.
	      		  String selectDate=date[0]+"-"+(date[1]>9?date[1]:("0"+date[1]))+"-"+(date[2]>9?date[2]:("0"+date[2]));
	      		  tv_require_time_choose.setText(selectDate);
	      		  requireTime=selectDate;
	            }
	      	  
	      	  @Override
	            public void onCancel() {}
	        })
	        .create().show();
		}
		
		/*关联已有合作社 ，验证码*/
		private void initBindPopWindow() {
			// The code button's background follows phone validity via the text watcher; the timer
			// created in onInit counts down on this same button.
			bindWindow = new PopWindow(this,2);
			bindView = LayoutInflater.from(this).inflate(R.layout.window_bind_by_phone, null);
			TextView okView = (TextView) bindView.findViewById(R.id.tv_ok);
			TextView cancelView = (TextView) bindView.findViewById(R.id.tv_cancle);
			etPhone=(ForbidEmojiEditText)bindView.findViewById(R.id.et_phone);
			etCode=(ForbidEmojiEditText)bindView.findViewById(R.id.et_code);
			btnCode=(Button)bindView.findViewById(R.id.login_get_code);
			etPhone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					changeCodeBtnBg();
				}
			});
			btnCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The trimmed number is stored in bindPhone because sendCode reads the field
					// rather than taking a parameter.
					bindPhone=etPhone.getText().toString().trim();
					if(checkMobile(bindPhone)){
						sendCode();
					}
				}
			});
			okView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bindCooperation();
				}
			});
			cancelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					close(bindWindow);
				}
			});
		}
		
		/**
		 * 绑定合作
		 * */
		private void bindCooperation(){
			String phone=etPhone.getText().toString();
			String code=etCode.getText().toString();
			if(checkMobile(phone)){
				if(code.equals("")||code==null){
					Toaster.show(getApplicationContext(), getString(R.string.please_input_code));
				}else{
					String url= ApiEndpoints.agroBindMobileUrl;
					HashMap<String,String>params=new HashMap<>();
					params.put("user_token", UserSession.accessToken);
					params.put("mobile", phone);
					params.put("smsCode", etCode.getText().toString());
					show();
					doPost(url, params, new JsonCallback() {
						
						@Override
						public void successState1(String result) {
							dismiss();
							// Closes the popup only while its view is on screen, then parses
							// agro_id; if that key is missing, the stack trace is printed and the
							// screen stays open.
							if(bindWindow!=null&&bindView.isShown()){
								close(bindWindow);
							}
							try{
								JSONObject json=new JSONObject(result);
								String aid=json.getString("agro_id");
								goCorperation(aid);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}
						
						@Override
						public void successState0(String result) {
							dismiss();
							try{
								JSONObject json=new JSONObject(result);
								String info=json.getString("info");
								Toaster.show(BaseApplication.getContext(), info);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}
						
						@Override
						public void failure(String result) {
							dismiss();
							errorToast(result);
						}
					});
				}
			}
		}
		
		/**
		 * Greys the button before the request; success starts the 60-second countdown, while state
		 * 0 and failure restore the background through changeCodeBtnBg.
		 */
		private void sendCode() {
			setStatusActive(false);
			String url=ApiEndpoints.forgetUrl;
			Map<String,String>params=new HashMap<>();
			params.put("operating", "sms_forgetcode");
			params.put("mobile", bindPhone);
			show();
			doPost(url, params, new JsonCallback() {
				@Override
				public void successState1(String result) {
					dismiss();
					mTimerCount.start();
				}
				@Override
				public void successState0(String result) {
					dismiss();
					changeCodeBtnBg();
					try{
						JSONObject json=new JSONObject(result);
						String errorCodeStr=json.getString("errcode");
						// errcode 10202 has its own string resource; any other code is mapped by
						// ErrcodeUtil, and nothing is shown when that lookup returns empty.
						if(!StringUtil.isEmpty(errorCodeStr)){
							if (errorCodeStr.equals("10202")) {
								Toaster.show(BaseApplication.getContext(),getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
							}else{
								String msg=ErrcodeUtil.getErrorInfo(errorCodeStr);
								if(!TextUtils.isEmpty(msg)){
									Toaster.show(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
								}
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
				@Override
				public void failure(String result) {
					dismiss();
					errorToast(result);
					changeCodeBtnBg();
				}
			});
		}
		/**
		 * Shows a toast and returns false for an empty or non-mobile value, so callers only need
		 * to act on true.
		 */
		private boolean checkMobile(String str) {
			if (TextUtils.isEmpty(str)) {
				Toaster.show(BaseApplication.getContext(),getString(R.string.please_input_the_phone_number),Toast.LENGTH_SHORT);
				return false;
			} else {
				if (!StringUtil.isMobile(str)) {
					Toaster.show(BaseApplication.getContext(),getString(R.string.error_phone),Toast.LENGTH_SHORT);
					return false;
				}
			}
			return true;
		}
		
		private void setStatusActive(boolean activeCode){
			if(activeCode){
				btnCode.setBackgroundResource(R.drawable.shape_rectangle_green);
			}else{
				btnCode.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
			}
		}
		
		/**
		 * Green only when the phone field is non-empty and passes isMobile; otherwise grey.
		 */
		private void changeCodeBtnBg(){
			if(StringUtil.isEmpty(etPhone.getText().toString())||!StringUtil.isMobile(etPhone.getText().toString())){
				setStatusActive(false);
			}else{
				setStatusActive(true);
			}
		}
		/**
		 * 跳入合作社界面
		 * */
		private void goCorperation(String aid){
			Intent intent = new Intent(this,CooperationActivity.class);
			intent.putExtra("agro_id", aid);
			intent.putExtra("identity", "1");
			startActivity(intent);
			finish();
		}
	
	
	
	/**
	 * The OK button relies on agro_id having been set by the signUp success callback before
	 * showWindow opened this popup.
	 */
	private void initPopWindow(){
		popWindow=new PopWindow(this,2);
		convertView=LayoutInflater.from(this).inflate(R.layout.window_huinong_sign_suc, null);
		tv_ok=(TextView)convertView.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				goCorperation(agro_id);
			}
		});
	}
	
	/**
	 * The no-argument overloads act on the success popup, and the overloads that take arguments
	 * work on any PopWindow such as bindWindow.
	 */
	public void showWindow(){
		popWindow.show(convertView);
	}
	
	public void close(){
		popWindow.dismiss();
	}
	
	public void showWindow(PopWindow view,View win){
		view.show(win);
	}
	
	public void close(PopWindow win){
		win.dismiss();
	}
	
	//----------------回调方法---------------------
	@Override
	public void windowClose() {
		// address[0] is stored as the town id and address[1] is shown as text; a null result
		// leaves the earlier selection untouched.
		String[] address=commonFunction.getAddressInfo(picker);
		if(address!=null){
			townId=address[0];
			mEtAddress.setText(address[1]);
		}
	}
	
	@Override
	public void onCategorySelectedClose(String name, String code) {
		// Choosing a first-level type clears the second-level selection, because the second-level
		// list depends on gc_id1.
		if(what==1){
			mTvTypeOne.setText(name);
			gc_name1=name;
			gc_id1=code;
			mTvTypeTwo.setText("");
			gc_id2="";
			gc_name2="";
		}else if(what==2){
			mTvTypeTwo.setText(name);
			gc_name2=name;
			gc_id2=code;
		}else if(what==3){
			mTvUnit.setText(name);
			// The unit code is matched by display text against string resources (mu gives "1", tou
			// gives "2"); any other name updates the label but leaves unit unchanged.
			if(getString(R.string.unit_mu).equals(name)){
				unit="1";
			}else if(getString(R.string.unit_tou).equals(name)){
				unit="2";
			}
		}else if(what==4){
			tv_money_choose.setText(name);
			// Levels map to "1" through "4" by comparing display text; a name matching none leaves
			// requireMoney unchanged even though the label changes.
			if(getString(R.string.requirement_level_1).equals(name)){
				requireMoney="1";
			}else if(getString(R.string.requirement_level_2).equals(name)){
				requireMoney="2";
			}else if(getString(R.string.requirement_level_3).equals(name)){
				requireMoney="3";
			}else if(getString(R.string.requirement_level_4).equals(name)){
				requireMoney="4";
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, backStep decides whether to go back one step or finish, and super.onKeyDown is
		// not called for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键处理
			backStep();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it stops updating btnCode once the activity is destroyed.
		if (mTimerCount != null) {
			mTimerCount.cancel();
		}
		super.onDestroy();
	}
}
