/*
 * Lets the user type a search term, choose a category from a spinner, and then opens the list
 * screen for that category with the term passed as "search_words". While the user types non-empty,
 * emoji-free text, the term and a category tag are posted to a suggestion endpoint, unless the
 * screen was opened from the organic flow, and the returned names are shown in a list. Clearing
 * the text hides the suggestions and redraws the saved history. History rows are written through
 * ORMDBHelper to "DB_NANNIWAN_A" when a suggestion is tapped or the keyboard search action fires.
 * initHistory rebuilds the history chips from those rows. The spinner listener sets both searchTap
 * and mSelectType, and those two fields decide the request tag and the target screen.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.HistoryModel;
import com.sylarix.nanniwan.bean.search.SearchingByInputBean;
import com.sylarix.nanniwan.controal.organic.OrganicGoodsListActivity;
import com.sylarix.nanniwan.controal.shop.ShopListActivity;
import com.sylarix.nanniwan.db.ORMDBHelper;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.EmoJiUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.FlowLayout;
import com.sylarix.nanniwan.widget.MySpinner;
import com.sylarix.nanniwan.widget.XEditText;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the bound views, the two with click = true are the ones whose ids widgetClick handles.
 */
public class SearchActivity extends BaseHttpActivity {

    @BindView(id = R.id.mySpinner)
    private MySpinner mSpinner;

    @BindView(id = R.id.et_navi_search)
    private XEditText mXEditText;

    @BindView(id = R.id.iv_search_delete, click = true)
    private ImageView mhistoryDelete;

    @BindView(id = R.id.tv_search_right, click = true)
    private TextView mSearchCancle;

    @BindView(id = R.id.ll_search_history_content)
    private FlowLayout history;

    @BindView(id = R.id.tv_search_empty)
    private TextView mEmptyTv;

    @BindView(id = R.id.et_delete_img)
    private ImageView etdeleteImg;

    @BindView(id = R.id.lv_search_net_data)
    private ListView mSearchDataFromNetListView;

    /**
     * Backed by mSearchInfoList, which is changed in place before notifyDataSetChanged, so that
     * same list instance must stay attached.
     */
    private ArrayAdapter mSearchInfoAdapter;

    //0:普通商品列表页面||1：所有门店列表页面||2：待采购列表页面||3：供应商列表页面
    private int mSelectType = 0;

    /**
     * Sent as search_type in suggestion requests; the default GOODS matches the default
     * mSelectType of 0.
     */
    private String searchTap = "GOODS";

    /**
     * Both values come from the launching intent; gcId is forwarded only when opening the organic
     * goods list.
     */
    private boolean isFromOrganic = false;
    private int gcId = -1;

    private List<String> mSearchInfoList;

    private List<HistoryModel> mHistoryList;

    /**
     * These three lists are rebuilt on each initHistory call and share the index order of
     * mHistoryList, so position j in each refers to the same chip.
     */
    private List<RelativeLayout> mImageViewFathers;

    private List<TextView> mTextViews;

    private List<Integer> typeList;

    private SearchingByInputBean mSearchingByInputBean;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The extras are read first; the listeners registered afterwards read isFromOrganic and
        // gcId when they fire.
        initIntent();

        initListener();

        mSearchDataFromNetListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mSearchDataFromNetListView.setDividerHeight(ScreenUtil.dip2px(this,1));

        // 设置搜索联想数据源
        mSearchInfoList = new ArrayList<String>();
        // Each suggestion row inflates item_textview and shows its text in item_tv; the list stays
        // hidden until a matching response arrives.
        mSearchInfoAdapter = new ArrayAdapter(this, R.layout.item_textview, R.id.item_tv, mSearchInfoList);
        mSearchDataFromNetListView.setAdapter(mSearchInfoAdapter);
        mSearchDataFromNetListView.setVisibility(View.GONE);

        initXEditext();

        initSpinnerData();

        // Runs last so that either the history chips or the empty hint are visible when the screen
        // opens.
        initHistory();
    }

    @Override
    public void initTitle() {
    }

    private void initSpinnerData() {
        List<String> list = new ArrayList<>();

        String[] stringArray = getResources().getStringArray(R.array.titles_search_tab);

        // The spinner is filled and its listener attached only when the titles array is available.
        if(stringArray != null){

            for(String title:stringArray){
                list.add(title);
            }

            mSpinner.setData(list);
            mSpinner.setOnSpinnerItemSelected(new MySpinner.OnSpinnerItemSelectedListener() {
                @Override
                public void onSpinnerItemSelected(int index) {

                    // The spinner index is the position in the titles list, and indexes 0 to 3 map
                    // to the four tags; any other index keeps the previous tag, while mSelectType
                    // still takes the new index.
                    switch (index){

                        case 0:
                            searchTap = "GOODS";
                            break;

                        case 1:
                            searchTap = "STORE";
                            break;

                        case 2:
                            searchTap = "PURCHASE";
                            break;

                        case 3:
                            searchTap = "SUPPLY";
                            break;


                    }

                    mSelectType = index;

                }
            });
        }

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromOrganic = intent.getBooleanExtra("is_from_organic", false);
            gcId = intent.getIntExtra("gcId", -1);
        }
    }

    /**
     * Picks the target screen from mSelectType. For type 0, an organic launch goes to
     * OrganicGoodsListActivity with gcId, and any other launch goes to CommonGoodsListActivity.
     * Types 2 and 3 share TreadLeadListActivity and differ only in the flag. For example,
     * mSelectType 3 with the text "apple" opens TreadLeadListActivity with flag 1 and search_words
     * "apple".
     */
    public void startActivity(String text) {
        Intent intent = null;
        switch (mSelectType) {
            case 0:
                if (isFromOrganic) {
                    intent = new Intent(this, OrganicGoodsListActivity.class);
                    intent.putExtra("gcId", gcId);
                } else {
                    intent = new Intent(this, CommonGoodsListActivity.class);
                }
                intent.putExtra("is_from_organic", isFromOrganic);
                break;
            case 1:
                intent = new Intent(this, ShopListActivity.class);
                intent.putExtra("is_from_organic", isFromOrganic);
                break;
            case 2:
                intent = new Intent(this, TreadLeadListActivity.class);
                intent.putExtra("flag", 0);
                break;
            case 3:
                intent = new Intent(this, TreadLeadListActivity.class);
                intent.putExtra("flag", 1);
                break;
        }

        intent.putExtra("search_words",text);

        startActivity(intent);
        // The search screen finishes after launching, so going back returns past it.
        finish();
    }

    private void initListener() {

        mSearchDataFromNetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion is saved with the current category before leaving; the
                // history is not redrawn because the screen finishes.
                ORMDBHelper<HistoryModel> helper = new ORMDBHelper<>(SearchActivity.this, HistoryModel.class, "DB_NANNIWAN_A");
                helper.insert(new HistoryModel(mSearchInfoList.get(position), mSelectType));
                helper.closeDatabase();

                startActivity(mSearchInfoList.get(position));
            }
        });

    }

    private void initXEditext() {
        mXEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Text that contains emoji is handled like empty text: the clear icon is hidden,
                // suggestions are cleared and hidden, and the history is shown again.
                if(s == null || TextUtils.isEmpty(s.toString()) || !EmoJiUtils.noContainsEmoji(s.toString())){
                    etdeleteImg.setVisibility(View.GONE);

                    //如果输入框没有值  清空数据源 隐藏网络数据显示 显示本地历史数据
                    mSearchInfoList.clear();
                    mSearchDataFromNetListView.setVisibility(View.GONE);

                    initHistory();

                }else {

                    // Organic launches never request suggestions, but the clear icon is still
                    // shown for them.
                    if(!isFromOrganic){
                        getDataForInputWord(s.toString());  // 连网请求搜索联想数据
                    }

                    etdeleteImg.setVisibility(View.VISIBLE);

                }

            }
        });

        mXEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {

                    //填写搜索框后，点击键盘上的搜索按钮进行跳转
                    case EditorInfo.IME_ACTION_SEARCH:

                        // The search proceeds only when the text is not blank after trimming, yet
                        // the untrimmed text is stored and passed on, so "  tea " is saved with
                        // its spaces.
                        if(!TextUtils.isEmpty(v.getText()) && !TextUtils.isEmpty(v.getText().toString().trim())){

                            //存入数据库
                            ORMDBHelper<HistoryModel> helper = new ORMDBHelper<>(SearchActivity.this, HistoryModel.class, "DB_NANNIWAN_A");

                            helper.insert(new HistoryModel(v.getText().toString(), mSelectType));
                            helper.closeDatabase();

                            refreshHistory();

                            startActivity(mXEditText.getText().toString());
                        }

                        break;

                    default:
                        break;

                }

                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;

            }


        });

        etdeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which restores the history view.
                mXEditText.setText("");
            }
        });

    }

    // 根据用户输入联想词
    private void getDataForInputWord(final  String searchWord) {

        // Responses can arrive after the user has typed more, so the callback checks the word it
        // was sent with.
        String gcParentUlr = ApiEndpoints.searchTipsUrl;

        Map<String, String> params = new HashMap<>();
        params.put("search_type", searchTap);
        params.put("search_words", searchWord);
        doPost(gcParentUlr, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                mSearchingByInputBean = Gson2Java.getInstance().get(response, SearchingByInputBean.class);

                if (mSearchingByInputBean != null) {
                    List<SearchingByInputBean.ListEntity> list = mSearchingByInputBean.getList();

                    // A stale response is dropped: if the request for "ap" returns after the box
                    // already holds "app", neither branch runs.
                    String currentContent = mXEditText.getText().toString();
                    int listSize = list == null ? 0 : list.size();

                    if(listSize > 0 && searchWord.equals(currentContent)){ //判断当前获取的数据和输入框中内容是否一致，一致就显示更新后的数据

                        mSearchInfoList.clear();

                        if (list != null && listSize > 0) {
                            for (int i = 0; i < listSize; i++) {
                                mSearchInfoList.add(list.get(i).getName());
                            }
                        }

                        mSearchInfoAdapter.notifyDataSetChanged();
                        mSearchDataFromNetListView.setVisibility(View.VISIBLE);

                    }else if(listSize <= 0 && searchWord.equals(currentContent)){
                        mSearchDataFromNetListView.setVisibility(View.GONE);
                        initHistory();
                    }

                }
            }

            @Override
            public void successState0(String response) {

            }

            @Override
            public void failure(String errorInfo) {
                errorToast(errorInfo);
            }
        });
    }

    //初始化搜索历史
    private void initHistory() {
        ORMDBHelper<HistoryModel> helper = new ORMDBHelper<>(this, HistoryModel.class, "DB_NANNIWAN_A");
        // Each row is copied by column name, so the table must have _id, selectType and
        // textContent columns.
        Cursor mCursor = helper.selctLimit(0, 10, "textContent", "_id", 1);
        mHistoryList = new ArrayList<>();

        while (mCursor.moveToNext()) {
            HistoryModel historyModel = new HistoryModel();

            int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
            int selectType = mCursor.getInt(mCursor.getColumnIndex("selectType"));
            String textContent = mCursor.getString(mCursor.getColumnIndex("textContent"));

            historyModel.setId(id);
            historyModel.setSelectType(selectType);
            historyModel.setTextContent(textContent);

            mHistoryList.add(historyModel);

        }

        // The cursor and the database are both closed before any views are built.
        mCursor.close();
        helper.closeDatabase();

        // With no rows, the old chips are removed and the empty hint is shown.
        if (mHistoryList.size() == 0) {
            // 清除已删除的历史条目
            history.removeAllViews();
            mEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            history.removeAllViews();
            mImageViewFathers = new ArrayList<>();
            mTextViews = new ArrayList<>();
            typeList = new ArrayList<>();
            for (int i = 0; i < mHistoryList.size(); i++) {
                // Each chip is inflated without a parent and then added to the FlowLayout.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_search_history, null);
                final RelativeLayout imgFather = (RelativeLayout) layout.findViewById(R.id.item_search_history_img_father);
                TextView textView = (TextView) layout.findViewById(R.id.item_search_history_tv);
                textView.setText(mHistoryList.get(i).getTextContent());
                int selectType = mHistoryList.get(i).getSelectType();

                //设置textView的setLines()和setEllipsize()防止文字过长
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                mTextViews.add(textView);
                typeList.add(selectType);
                mImageViewFathers.add(imgFather);
                // The delete badge starts hidden, and a long press toggles it for every chip.
                imgFather.setVisibility(View.GONE);

                history.addView(layout);

                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on any chip flips every badge, so all chips share a single
                        // delete mode.
                        for (int i = 0; i < mImageViewFathers.size(); i++) {
                            if (mImageViewFathers.get(i).getVisibility() != View.VISIBLE) {
                                mImageViewFathers.get(i).setVisibility(View.VISIBLE);
                            } else {
                                mImageViewFathers.get(i).setVisibility(View.GONE);
                            }
                        }
                        return true;
                    }
                });
                // j keeps this chip's index for the click handler, which reads the parallel lists.
                final int j = i;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImageViewFathers.size() > 0) {
                            // The mode is read from the first badge because every badge toggles
                            // together. In delete mode the entry is removed through deleteByFiled
                            // on textContent, and the chips are rebuilt with all badges hidden.
                            if (mImageViewFathers.get(0).getVisibility() == View.VISIBLE) {
                                ORMDBHelper<HistoryModel> helper = new ORMDBHelper<>(SearchActivity.this, HistoryModel.class, "DB_NANNIWAN_A");
                                helper.deleteByFiled("textContent", mHistoryList.get(j));
                                helper.closeDatabase();
                                refreshHistory();
                            } else {
                                // Only mSelectType is restored from the entry; searchTap keeps the
                                // spinner's value, and the screen leaves right away.
                                mSelectType = typeList.get(j);
                                startActivity(mTextViews.get(j).getText().toString());
                            }
                        }
                    }
                });
            }
        }
    }

    public void refreshHistory() {
        // initHistory replaces mHistoryList with a new list and redraws the chips from the
        // database.
        mHistoryList.clear();
        initHistory();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.iv_search_delete://搜索历史  删除
                ORMDBHelper<HistoryModel> helper = new ORMDBHelper<>(this, HistoryModel.class, "DB_NANNIWAN_A");
                // Deletes every history row, after which the refresh shows the empty hint.
                helper.deleteAll();
                helper.closeDatabase();
                refreshHistory();
                break;

            case R.id.tv_search_right://取消，并关闭此activity
                finish();
                break;
        }
    }
}
