/*
 * Shows a loan question-and-answer page: after the layout is set, onInit calls initText, which
 * joins string resources into HTML with colored and bold font spans and renders them into four
 * question and four answer text views. This class itself makes no request and handles no clicks,
 * and all the text is built once for each onInit call.
 */
package com.sylarix.nanniwan.controal.index;

import android.text.Html;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

/**
 * description：我要贷款界面
 */

public class LoanActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_question_first_tv)
    private TextView loanQuestionFirstTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_question_second_tv)
    private TextView loanQuestionSecondTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_question_third_tv)
    private TextView loanQuestionThirdTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_question_fourth_tv)
    private TextView loanQuestionFourthTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_answer_first_tv)
    private TextView loanAnswerFirstTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_answer_second_tv)
    private TextView loanAnswerSecondTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_answer_third_tv)
    private TextView loanAnswerThirdTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.loan_answer_fourth_tv)
    private TextView loanAnswerFourthTv;

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_loan);
    }

    @Override
    public void onInit() {
        super.onInit();
        initText();
    }

    /**
     * Each string is built by wrapping resource pieces in font tags and converting it with
     * Html.fromHtml, which applies the color attribute and the b tag. Resource text is inserted
     * unescaped, so a '<' or '&' inside a resource is read as markup rather than shown literally.
     */
    private void initText() {
        // First question: gray front part, orange bold middle, then the gray loan_question_flag
        // suffix. The other three questions start with the orange bold part and end in gray.
        String firstQuestion = "<font color=\"#333333\">" + getString(R.string.loan_question_first_front) +
                "</font><font color=\"#ff6600\"><b>" + getString(R.string.loan_question_first_behind) +
                "</b></font><font color=\"#333333\">" + getString(R.string.loan_question_flag) + "</font>";
        String secondQuestion = "<font color=\"#ff6600\"><b>" + getString(R.string.loan_question_second_front) +
                "</b></font><font color=\"#333333\">" + getString(R.string.loan_question_second_behind) +
                "</font>";
        String thirdQuestion = "<font color=\"#ff6600\"><b>" + getString(R.string.loan_question_third_front) +
                "</b></font><font color=\"#333333\">" + getString(R.string.loan_question_third_behind) +
                "</font>";
        String fourthQuestion = "<font color=\"#ff6600\"><b>" + getString(R.string.loan_question_fourth_front) +
                "</b></font><font color=\"#333333\">" + getString(R.string.loan_question_fourth_behind) +
                "</font>";
        // Answers alternate colors: part one is gray, part two green, part three gray.
        String firstAnswer = "<font color=\"#333333\">" + getString(R.string.loan_answer_first_one) +
                "</font><font color=\"#679a65\">" + getString(R.string.loan_answer_first_two) +
                "</font><font color=\"#333333\">" + getString(R.string.loan_answer_first_three) +
                "</font>";
        String secondAnswer = "<font color=\"#333333\">" + getString(R.string.loan_answer_second_one) +
                "</font><font color=\"#679a65\">" + getString(R.string.loan_answer_second_two) +
                "</font><font color=\"#333333\">" + getString(R.string.loan_answer_second_three) +
                "</font>";
        // The br puts the fourth part on its own line in a lighter gray, so the third answer
        // renders as two lines.
        String thirdAnswer = "<font color=\"#333333\">" + getString(R.string.loan_answer_third_one) +
                "</font><font color=\"#679a65\">" + getString(R.string.loan_answer_third_two) +
                "</font><font color=\"#333333\">" + getString(R.string.loan_answer_third_three) +
                "</font><br>" +
                "<font color=\"#797979\">" + getString(R.string.loan_answer_third_four) +
                "</font>";
        // The fourth answer ends on a second green segment instead of returning to gray.
        String fourthAnswer = "<font color=\"#333333\">" + getString(R.string.loan_answer_fourth_one) +
                "</font><font color=\"#679a65\">" + getString(R.string.loan_answer_fourth_two) +
                "</font><font color=\"#333333\">" + getString(R.string.loan_answer_fourth_three) +
                "</font><font color=\"#679a65\">" + getString(R.string.loan_answer_fourth_four) +
                "</font>";
        // Spans take effect only through Html.fromHtml; setting the raw strings would show the
        // tags as plain text.
        loanQuestionFirstTv.setText(Html.fromHtml(firstQuestion));
        loanQuestionSecondTv.setText(Html.fromHtml(secondQuestion));
        loanQuestionThirdTv.setText(Html.fromHtml(thirdQuestion));
        loanQuestionFourthTv.setText(Html.fromHtml(fourthQuestion));
        loanAnswerFirstTv.setText(Html.fromHtml(firstAnswer));
        loanAnswerSecondTv.setText(Html.fromHtml(secondAnswer));
        loanAnswerThirdTv.setText(Html.fromHtml(thirdAnswer));
        loanAnswerFourthTv.setText(Html.fromHtml(fourthAnswer));
    }
}
