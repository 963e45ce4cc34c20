/*
 * Shows one report fetched from the server. onCreate reads the member level from the intent and
 * sends it as a String to testReport, and the callback fills the texts from the returned
 * TestReportBean. A busy dialog is shown before the request and hidden on every outcome, including
 * a null response. Fluency and pronunciation scores become five-star strings through stars; the
 * other parts are shown as the server words them.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.TestReportBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;

import retrofit2.Call;

/**
 * The level report: what the member's level (extra "memberLV", 0-7, as the level test saved it)
 * means for fluency, pronunciation, vocabulary, grammar, listening and speaking, from testReport.
 */
public class TestReportActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.level_TextView)
    TextView levelTextView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.fluent_TextView)
    TextView fluentTextView;
    @BindView(R.id.pronunciation_TextView)
    TextView pronunciationTextView;
    @BindView(R.id.vocabulary_TextView)
    TextView vocabularyTextView;
    @BindView(R.id.grammar_TextView)
    TextView grammarTextView;
    @BindView(R.id.listen_TextView)
    TextView listenTextView;
    @BindView(R.id.spoken_TextView)
    TextView spokenTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        ButterKnife.bind(this);
        titleTextView.setText("测试报告");
        // A missing extra gives level 0, which is sent as the String "0".
        downloadReportData(getIntent().getIntExtra("memberLV", 0) + "");
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取等级报告
     */
    private void downloadReportData(String level) {
        // The request carries only the level, not a member id.
        Call<BaseObjectModel<TestReportBean>> call = NetworkRequest.getInstance().testReport(level);
        NetUtils<BaseObjectModel<TestReportBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<TestReportBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<TestReportBean> response) {
                // The dialog is hidden before any check, so it never stays up after a reply.
                hideDialog();
                if (response == null) {
                    return;
                }
                // A reply that is not a success leaves the texts as the layout had them and shows
                // the server's message instead.
                if (response.success()) {
                    TestReportBean report = response.api_data;
                    // Shows the level the server returns, e.g. level 3 displays "Lv.3".
                    levelTextView.setText("Lv." + report.getLevel());
                    nameTextView.setText(report.getName());
                    fluentTextView.setText(stars(report.getFluentStart()));
                    pronunciationTextView.setText(stars(report.getPronunciationStart()));
                    vocabularyTextView.setText(report.getVocabularyDescription());
                    grammarTextView.setText(report.getGrammarDescription());
                    listenTextView.setText(report.getListen());
                    spokenTextView.setText(report.getSpoken());
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // A failed request only shows the timeout text; nothing is retried.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * A score of five stars, e.g. 3 gives "★★★☆☆".
     */
    private static String stars(int count) {
        // The result is always exactly five characters, with the first count filled. So 0 or less
        // gives "☆☆☆☆☆" and 7 gives "★★★★★".
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < count ? '★' : '☆');
        }
        return stars.toString();
    }
}
