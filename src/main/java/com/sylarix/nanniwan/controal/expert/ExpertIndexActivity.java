/*
 * Loads one expert's profile by the "id" intent extra and fills the header, tags, service details
 * and latest answered question. A single POST runs from onInit, and its success handler passes the
 * parsed bean to updateUI, which writes every view. The displayed name doubles as the sign that
 * the profile is loaded: moreReply checks it before opening the reply list. The ask button goes
 * through a login check before opening the question screen.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.TagGridAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.ExpertIndexBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家首页详情
 */
public class ExpertIndexActivity extends BaseHttpActivity {

    @BindView(id = R.id.expert_index_head_iv)
    private ImageView IconIv;
    @BindView(id = R.id.expert_index_ll_name)
    private TextView nameTv;
    @BindView(id = R.id.expert_index_ll_gender)
    private TextView genderTv;
    @BindView(id = R.id.expert_index_ll_age)
    private TextView ageTv;
    @BindView(id = R.id.expert_index_personal_education)
    private TextView educationTv;
    @BindView(id = R.id.personal_reply_tv)
    private TextView replyTv;
    @BindView(id = R.id.expert_personal_gv)
    private MyGridview mGridView;
    @BindView(id = R.id.expert_service_area)
    private TextView areaTv;
    @BindView(id = R.id.expert_service_range)
    private TextView rangeTv;
    @BindView(id = R.id.expert_service_object)
    private TextView objectTv;
    @BindView(id = R.id.expert_latest_reply_ll)
    private LinearLayout latestReplyLl;
    @BindView(id = R.id.expert_reply_user_icon)
    private ImageView userIcon;
    @BindView(id = R.id.expert_reply_user_name)
    private TextView userName;
    @BindView(id = R.id.expert_reply_user_question)
    private TextView question;
    @BindView(id = R.id.expert_reply_content)
    private TextView replyContent;
    @BindView(id = R.id.inquire_expert_btn)
    private Button inquireBtn;

    /**
     * Built only when the expert has at least one tag name.
     */
    private TagGridAdapter adapter;
    private ExpertIndexBean expertIndexBean;
    private ExpertIndexBean.DataBean.ExpertInfoBean expert_info;


    /**
     * Taken from the launching intent and reused when opening the full reply list.
     */
    private String expertId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_index);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        // The request runs once per creation; nothing here reloads the profile later.
        expertId = getIntent().getStringExtra("id");
        getExpertMsgById(expertId);
        inquireBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The intent is empty, so the question screen receives no expert id from here.
                startActivityCheckLogin(intent, PublishInquireActivity.class);
            }
        });
    }

    /**
     * Sets the target only when logged in and otherwise sends the user to login. Any extras
     * already on the intent go to whichever screen opens.
     */
    private void startActivityCheckLogin(Intent intent, Class targetClass) {
        if (UserSession.isLoggedIn())
            intent.setClass(this, targetClass);
        else
            intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    public void moreReply(View view) {
        // An empty name means the profile has not loaded or came back without a name. The reply
        // list is then refused, because it needs the name as an extra.
        if (StringUtil.isEmpty(nameTv.getText().toString().trim())) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.expert_info_not_intact));
        } else {
            Intent intent = new Intent(this, MoreReplyAcitivity.class);
            intent.putExtra("id", expertId);
            intent.putExtra("expert_name", nameTv.getText().toString().trim());
            startActivity(intent);
        }
    }


    private void getExpertMsgById(String id) {
        String url = ApiEndpoints.expertDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The loading indicator is dismissed in every callback branch, so no outcome leaves it
        // showing.
        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String res) {
                dismiss();
                expertIndexBean = Gson2Java.getInstance().get(res, ExpertIndexBean.class);
                updateUI();
            }

            @Override
            public void successState0(String res) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.expert_info_with_error));
                // A state-0 response closes the screen rather than leave an empty profile open. A
                // transport failure only toasts, and the page stays with blank fields.
                finish();

            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    private void updateUI() {
        expert_info = expertIndexBean.getData().getExpert_info();
        LoadImage.load(IconIv, expert_info.getAvatar(), R.mipmap.icon_login);

        nameTv.setText(StringUtil.isEmpty(expert_info.getExpert_name()) ? "" : expert_info.getExpert_name());

        // Codes 0, 1 and 2 map to secret, male and female. Any other number leaves the previous
        // gender text in place, and a non-numeric code makes Integer.valueOf throw.
        if (expert_info.getSex() != null && !"".equals(expert_info.getSex())) {
            switch (Integer.valueOf(expert_info.getSex().trim())) {
                case 0:
                    genderTv.setText(getString(R.string.keep_secret));
                    break;
                case 1:
                    genderTv.setText(getString(R.string.man));
                    break;
                case 2:
                    genderTv.setText(getString(R.string.woman));
                    break;
            }
        } else
            genderTv.setText(null);
        // The year field is treated as a birth year, and the shown age is the current year from
        // DateUtil minus it. A missing or non-numeric value clears the age instead.
        if (expert_info.getYear() != null && !"".equals(expert_info.getYear()) && StringUtil.isNumber(expert_info.getYear().trim())) {
            int age = DateUtil.getYear() - Integer.parseInt(expert_info.getYear().trim());
            ageTv.setText(age + "");
        } else {
            ageTv.setText(null);
        }

        educationTv.setText(StringUtil.isEmpty(expert_info.getEducation()) ? "" : expert_info.getEducation());

        replyTv.setText(StringUtil.isEmpty(expert_info.getReply_percentage()) ? "" : expert_info.getReply_percentage());

        List<String> names = expert_info.getEc_names();
        if (names.size() > 0) {
            adapter = new TagGridAdapter(this, names);
            // Uses as many columns as tags, so all tags sit in one row. An empty list leaves the
            // grid without an adapter.
            mGridView.setNumColumns(names.size());
            mGridView.setAdapter(adapter);
        }

        areaTv.setText(StringUtil.isEmpty(expert_info.getService_area()) ? "" : expert_info.getService_area());
        // The range field is filled from the expert's introduction text.
        rangeTv.setText(StringUtil.isEmpty(expert_info.getIntroduce()) ? "" : expert_info.getIntroduce());
        objectTv.setText(StringUtil.isEmpty(expert_info.getService_to()) ? "" : expert_info.getService_to());


        ExpertIndexBean.DataBean.ExpertInfoBean.LatestReplyBean latest_reply = expert_info.getLatest_reply();

        // An empty question hides the whole latest-reply block. Otherwise avatar, author, question
        // and answer are shown.
        if (StringUtil.isEmpty(latest_reply.getQuestion())) {
            latestReplyLl.setVisibility(View.GONE);
        } else {
            //显示用户最近一次回复
            LoadImage.load(userIcon, latest_reply.getAvatar(), R.mipmap.icon_login);
            userName.setText(StringUtil.isEmpty(latest_reply.getConsult_author()) ? "" : latest_reply.getConsult_author());
            question.setText(StringUtil.isEmpty(latest_reply.getQuestion()) ? "" : latest_reply.getQuestion());
            replyContent.setText(StringUtil.isEmpty(latest_reply.getContent()) ? "" : latest_reply.getContent());
        }
    }
}
