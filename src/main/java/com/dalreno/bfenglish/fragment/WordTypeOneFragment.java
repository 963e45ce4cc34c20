/*
 * Shows one page of a word quiz and records the answer. A page is either a study question, which
 * plays the word's audio and lists options, or one of four test question types that the server
 * picks: fill blanks in an example sentence, spell the word from pieces, hear the word and pick
 * its meaning, or read the word and pick the answer. A page loads nothing until an EventBus
 * StudyNumBean event names its position. The "from" argument then chooses the request, and the
 * response chooses a layout, fills an adapter and installs a click listener. Every answer goes
 * through downloadCommitData. Fields such as todayWordId, wordAudio, twoBeanList and
 * detectionMethodNumber are written by the loaders and read later by the click handlers, so a
 * commit carries the values of the most recent load.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.TypeOneListAdapter;
import com.dalreno.bfenglish.adapter.TypeTwoGridAdapter;
import com.dalreno.bfenglish.adapter.WordStudyListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.CoordinateBean;
import com.dalreno.bfenglish.bean.DetectionBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StartStudyBean;
import com.dalreno.bfenglish.bean.StudyNumBean;
import com.dalreno.bfenglish.bean.TypeTwoBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The ButterKnife fields below belong to three layouts, one per question family. hideAll and the
 * loaders arrange for one layout to be visible at a time.
 */
public class WordTypeOneFragment extends BaseFragment {


    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.typeOne_ListView)
    ListView typeOneListView;
    @BindView(R.id.typeOne_TextView)
    TextView typeOneTextView;
    @BindView(R.id.typeOne_LinearLayout)
    LinearLayout typeOneLinearLayout;
    @BindView(R.id.typeTwo_TextView)
    TextView typeTwoTextView;
    @BindView(R.id.typeTwo_EditText1)
    EditText typeTwoEditText1;
    @BindView(R.id.typeTwo_EditText2)
    EditText typeTwoEditText2;
    @BindView(R.id.typeTwo_EditText3)
    EditText typeTwoEditText3;
    @BindView(R.id.typeTwo_EditText4)
    EditText typeTwoEditText4;
    @BindView(R.id.typeTwo_EditText5)
    EditText typeTwoEditText5;
    @BindView(R.id.typeTwo_EditText6)
    EditText typeTwoEditText6;
    @BindView(R.id.typeTwo_GridView)
    GridView typeTwoGridView;
    @BindView(R.id.typeTwo_LinearLayout)
    LinearLayout typeTwoLinearLayout;
    @BindView(R.id.voice_TypeThree)
    ImageView voiceTypeThree;
    @BindView(R.id.typeThree_TextView)
    TextView typeThreeTextView;
    @BindView(R.id.typeThree_ListView)
    ListView typeThreeListView;
    @BindView(R.id.typeThree_TipTextView)
    TextView typeThreeTipTextView;
    @BindView(R.id.typeThree_LinearLayout)
    LinearLayout typeThreeLinearLayout;
    @BindView(R.id.typeOne_VoiceImageView)
    ImageView typeOneVoiceImageView;
    @BindView(R.id.over_Button)
    Button overButton;
    /**
     * List adapter for the study question and for question types 2 and 3. The detection and review
     * loaders recreate it for each response of those types.
     */
    private WordStudyListAdapter adapter;
    /**
     * Grid of word pieces for the spelling question, recreated for each type-1 response.
     */
    private TypeTwoGridAdapter typeTwoGridAdapter;
    /**
     * List of fill options for the example-sentence question, recreated for each type-0 response.
     */
    private TypeOneListAdapter typeOneListAdapter;
    private VoiceManager voiceManager;
    /**
     * Mode taken from the "from" argument: "study", "review", or any other value for a test. It
     * chooses the request, the commit code and the branch taken by the list click handler.
     */
    private String from = "";

    public WordTypeOneFragment() {
        // Required empty public constructor
    }

    /**
     * Assigned in initContentView and released in onDestroyView. Once unbound, the bound views are
     * null, which is what the null checks in onPause and studyNum guard against.
     */
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_type_one, null);
        // Registration happens once per created view and is undone in onDestroyView. From this
        // point studyNum events can reach this page.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Page index kept as the argument string. studyNum parses it and compares it with
     * StudyNumBean.getNowNum to decide whether this page is current.
     */
    private String position;
    /**
     * Audio URL for whichever speaker is showing. The study, example-sentence and listen loaders
     * set it, with spaces already encoded as %20.
     */
    private String wordAudio;
    /**
     * Id of the current word. Every loader sets it and every commit sends it.
     */
    private int todayWordId;
    /**
     * Holds only the animation started by the most recent speaker tap.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Study-mode option texts in row order. Row i of the study list answers with option.get(i).
     */
    private List<String> option;

    /**
     * Reads the page arguments, sets the counter, picks the starting layout and commit code for
     * the mode, and installs the shared list listener. No request is sent here; loading waits for
     * studyNum.
     */
    @Override
    protected void achieveProgress() {
        voiceManager = VoiceManager.getInstance(getActivity());
        voiceTypeThree.setImageResource(R.drawable.voice_anim);
        typeOneVoiceImageView.setImageResource(R.drawable.voice_anim);
        // The arguments and "from" are read without null checks, so they are required. A missing
        // "from" makes the equals calls below throw.
        from = getArguments().getString("from");
        String total = getArguments().getString("total");
        position = getArguments().getString("position");
        String nowCurrent = getArguments().getString("nowCurrent");
        // The two Integer values are added before the string concatenation. With nowCurrent "3",
        // position "2" and total "10" the counter reads "5/10". nowCurrent and position must parse
        // as ints or valueOf throws.
        numTextView.setText(Integer.valueOf(nowCurrent) + Integer.valueOf(position) + "/" + total);

        // Study mode shows only the listen-and-choose layout from the start, with the word text
        // hidden. Its adapter is built here because downloadStartStudyData only fills it and never
        // creates one.
        if (from.equals("study")) {
            hideAll();
            typeThreeLinearLayout.setVisibility(View.VISIBLE);
            typeThreeTextView.setVisibility(View.GONE);
            voiceTypeThree.setVisibility(View.VISIBLE);
            typeThreeTipTextView.setVisibility(View.VISIBLE);
            adapter = new WordStudyListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
            typeThreeListView.setAdapter(adapter);
            // commitMethod is sent as the operation code of every commit: 0 for study, 2 for
            // review, 1 for any other mode.
            commitMethod = 0;

        } else if (from.equals("review")) {
            overButton.setVisibility(View.VISIBLE);
            typeThreeTipTextView.setText("Tips: 选择你听到单词的中文含义");
            reviewCount = getArguments().getString("count");
            commitMethod = 2;

        } else {
            typeThreeTipTextView.setText("Tips: 选择你听到单词的中文含义");
            commitMethod = 1;
        }

        // One listener serves the list used by study mode and by question types 2 and 3. The
        // branch on from decides which option list supplies the answer text for the tapped row.
        typeThreeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (from.equals("study")) {
                    // A tap before the study data arrive, or when there are no options, sends
                    // nothing.
                    if (option == null || option.size() == 0) {
                        return;
                    }
                    String answer = option.get(i);
                    // Study answers carry an empty question-type number, since no DetectionBean is
                    // loaded in this mode.
                    downloadCommitData(MyApp.getMemberId(), todayWordId + "", commitMethod + "", answer, "");

                    if (twoBeanList == null || twoBeanList.size() == 0) {
                        return;
                    }
                    // The row is marked only after the commit has been sent. Marks are never
                    // cleared here, so several rows can end up marked if the user taps more than
                    // one.
                    twoBeanList.get(i).setSelected(true);
                    adapter.addAll(twoBeanList);
                    adapter.notifyDataSetChanged();


                } else {
                    // Outside study mode, the answer text comes from detectionBeanOptions and the
                    // question type from the last detection or review response.
                    downloadCommitData(MyApp.getMemberId(), todayWordId + "", commitMethod + "", detectionBeanOptions.get(i), detectionMethodNumber + "");

                    if (twoBeanList == null || twoBeanList.size() == 0) {
                        return;
                    }
                    twoBeanList.get(i).setSelected(true);
                    adapter.addAll(twoBeanList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Collapses all three question layouts so the caller can then show exactly one.
     */
    private void hideAll() {
        typeOneLinearLayout.setVisibility(View.GONE);
        typeTwoLinearLayout.setVisibility(View.GONE);
        typeThreeLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Stops playback and restores both speaker icons, re-enabling them, so a page paused during
     * playback is not left disabled or animating.
     */
    @Override
    public void onPause() {
        super.onPause();
        voiceManager.stopPlay();
        if (voiceTypeThree != null) {
            voiceTypeThree.setClickable(true);
            voiceTypeThree.clearAnimation();
            voiceTypeThree.setImageResource(R.drawable.voice_anim);
        }

        if (typeOneVoiceImageView != null) {
            typeOneVoiceImageView.setClickable(true);
            typeOneVoiceImageView.clearAnimation();
            typeOneVoiceImageView.setImageResource(R.drawable.voice_anim);
        }
    }

    /**
     * Undoes the EventBus registration and the binding done in initContentView. EventBus rejects a
     * second registration of the same subscriber, so this pair must stay matched when the view is
     * recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Both speaker buttons run the same steps and share wordAudio; they differ only in which icon
     * animates.
     */
    @OnClick({R.id.voice_TypeThree, R.id.over_Button, R.id.typeOne_VoiceImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_TypeThree:
                // With no audio URL loaded yet there is nothing to play.
                if (TextUtils.isEmpty(wordAudio)) {
                    return;
                }
                // The button stays disabled until playFinish fires, so repeated taps cannot start
                // overlapping playback.
                voiceTypeThree.setClickable(false);
                // Stopping first ends whatever the VoiceManager was playing before the new start.
                voiceManager.stopPlay();
                // The cast depends on the image being the voice_anim drawable, which
                // achieveProgress sets and playFinish restores.
                animationDrawable = (AnimationDrawable) voiceTypeThree.getDrawable();
                animationDrawable.start();
                // The listener is replaced on every tap. Only playFinish does anything: it
                // re-enables the button and reloads the icon, which discards the running
                // animation.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void playStart() {
                    }

                    @Override
                    public void playDoing(long position, String duration) {
                    }

                    @Override
                    public void playPause() {
                    }

                    @Override
                    public void playFinish() {
                        if (voiceTypeThree != null) {
                            voiceTypeThree.setClickable(true);
                            voiceTypeThree.clearAnimation();
                            voiceTypeThree.setImageResource(R.drawable.voice_anim);
                        }
                    }

                    @Override
                    public void voiceTotalLength(long totalLength, String duration) {
                    }
                });
                voiceManager.startPlay(wordAudio, true);
                break;

            // Ends the review by closing the hosting activity and posting "updateReview" to
            // EventBus subscribers.
            case R.id.over_Button:
                getActivity().finish();
                EventBus.getDefault().post(new MyEvent("updateReview"));
                break;

            // Same flow as the voice_TypeThree case, for the example-sentence question.
            case R.id.typeOne_VoiceImageView:
                if (TextUtils.isEmpty(wordAudio)) {
                    return;
                }
                typeOneVoiceImageView.setClickable(false);
                voiceManager.stopPlay();
                animationDrawable = (AnimationDrawable) typeOneVoiceImageView.getDrawable();
                animationDrawable.start();
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void playStart() {
                    }

                    @Override
                    public void playDoing(long position, String duration) {
                    }

                    @Override
                    public void playPause() {
                    }

                    @Override
                    public void playFinish() {
                        if (typeOneVoiceImageView != null) {
                            typeOneVoiceImageView.setClickable(true);
                            typeOneVoiceImageView.clearAnimation();
                            typeOneVoiceImageView.setImageResource(R.drawable.voice_anim);
                        }
                    }

                    @Override
                    public void voiceTotalLength(long totalLength, String duration) {
                    }
                });
                voiceManager.startPlay(wordAudio, true);
                break;
        }
    }

    /**
     * Fetches one test question for the member and routes it by detectionMethodNumber. Types 0 and
     * 1 each get their own layout and adapter, and types 2 and 3 share the type-three list with
     * the speaker or the word text toggled. A type number outside 0 to 3 leaves the layouts
     * unchanged.
     */
    private void downloadDetectionData(String memberId) {

        Call<BaseObjectModel<DetectionBean>> call = NetworkRequest.getInstance().detection(memberId);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        // The dialog opened here is closed at the start of both callbacks, before any other check.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DetectionBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<DetectionBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {

                    try {
                        // Exceptions raised while building the page are caught and ignored, so a
                        // malformed response leaves the page as far as it got, with no message.
                        DetectionBean detectionBean = response.getData();
                        // Kept in a field because the test click handlers send it as the last
                        // commit parameter.
                        detectionMethodNumber = detectionBean.getDetectionMethodNumber();
                        switch (detectionMethodNumber) {
                            case 0:
                                //例句填空
                                typeOneListAdapter = new TypeOneListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                // The adapter must be in place before doTypeOneWord runs, because
                                // that method only fills it.
                                typeOneListView.setAdapter(typeOneListAdapter);
                                hideAll();
                                typeOneLinearLayout.setVisibility(View.VISIBLE);
                                doTypeOneWord(detectionBean);
                                break;
                            case 1:
                                //看中文，拼单词
                                typeTwoGridAdapter = new TypeTwoGridAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeTwoGridView.setAdapter(typeTwoGridAdapter);
                                hideAll();
                                typeTwoLinearLayout.setVisibility(View.VISIBLE);
                                doTypeTwoWord(detectionBean);
                                break;
                            // Type 2 hides the word text and shows the speaker and the tip; type 3
                            // below does the reverse.
                            case 2:
                                //听发音，选中文
                                adapter = new WordStudyListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeThreeListView.setAdapter(adapter);
                                hideAll();
                                typeThreeLinearLayout.setVisibility(View.VISIBLE);
                                typeThreeTextView.setVisibility(View.GONE);
                                voiceTypeThree.setVisibility(View.VISIBLE);
                                typeThreeTipTextView.setVisibility(View.VISIBLE);
                                doTypeThreeWord(detectionBean);
                                break;
                            case 3:
                                //看单词，选答案
                                adapter = new WordStudyListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeThreeListView.setAdapter(adapter);
                                hideAll();
                                typeThreeLinearLayout.setVisibility(View.VISIBLE);
                                voiceTypeThree.setVisibility(View.GONE);
                                typeThreeTipTextView.setVisibility(View.GONE);
                                typeThreeTextView.setVisibility(View.VISIBLE);
                                doTypeFourWord(detectionBean);
                                break;
                        }

                    } catch (Exception e) {
                    }


                } else {
                    // A rejected request shows the server's message and leaves the page empty.
                    ToastUtils.showToastShort(response.getMessage());
                }

            }

            // On network failure the dialog is closed and the timeout text is shown.
            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });


    }

    /**
     * Uses the same routing as downloadDetectionData but calls the review endpoint, passing the
     * count from the "count" argument.
     */
    private void downloadReviewData(String memberId, String count) {

        Call<BaseObjectModel<DetectionBean>> call = NetworkRequest.getInstance().reviewDetection(memberId, count);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DetectionBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<DetectionBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {

                    try {
                        DetectionBean detectionBean = response.getData();
                        detectionMethodNumber = detectionBean.getDetectionMethodNumber();
                        switch (detectionMethodNumber) {
                            case 0:
                                //例句填空
                                typeOneListAdapter = new TypeOneListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeOneListView.setAdapter(typeOneListAdapter);
                                hideAll();
                                typeOneLinearLayout.setVisibility(View.VISIBLE);
                                doTypeOneWord(detectionBean);
                                break;
                            case 1:
                                //看中文，拼单词
                                typeTwoGridAdapter = new TypeTwoGridAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeTwoGridView.setAdapter(typeTwoGridAdapter);
                                hideAll();
                                typeTwoLinearLayout.setVisibility(View.VISIBLE);
                                doTypeTwoWord(detectionBean);

                                break;
                            case 2:
                                //听发音，选中文
                                adapter = new WordStudyListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeThreeListView.setAdapter(adapter);
                                hideAll();
                                typeThreeLinearLayout.setVisibility(View.VISIBLE);
                                typeThreeTextView.setVisibility(View.GONE);
                                voiceTypeThree.setVisibility(View.VISIBLE);
                                typeThreeTipTextView.setVisibility(View.VISIBLE);
                                doTypeThreeWord(detectionBean);

                                break;
                            case 3:
                                //看单词，选答案
                                adapter = new WordStudyListAdapter(getActivity(), new ArrayList<TypeTwoBean>());
                                typeThreeListView.setAdapter(adapter);
                                hideAll();
                                typeThreeLinearLayout.setVisibility(View.VISIBLE);
                                voiceTypeThree.setVisibility(View.GONE);
                                typeThreeTipTextView.setVisibility(View.GONE);
                                typeThreeTextView.setVisibility(View.VISIBLE);
                                doTypeFourWord(detectionBean);
                                break;
                        }

                    } catch (Exception e) {
                    }

                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }

            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });


    }

    /**
     * Rows of the type-three list, from either study options or detection options. The shared list
     * click handler marks entries by row index, so this list must stay in the adapter's order.
     */
    private List<TypeTwoBean> twoBeanList;

    /**
     * Loads the study word's id, option texts and audio, fills the study list, and plays the audio
     * after half a second.
     */
    private void downloadStartStudyData(String memberId) {

        Call<BaseObjectModel<StartStudyBean>> call = NetworkRequest.getInstance().startStudy(memberId);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StartStudyBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<StartStudyBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {
                    StartStudyBean startStudyBean = response.getData();
                    // A null payload keeps the previous id, options and audio. If nothing was
                    // loaded before, option stays null and the check below skips building the
                    // list.
                    if (startStudyBean != null) {
                        //保存单词id(今日学习单词)
                        todayWordId = startStudyBean.getId();
                        option = startStudyBean.getOption();
                        wordAudio = startStudyBean.getWordLearnAudio();
                        // Spaces are replaced with %20, the URL encoding of a space, before the
                        // URL is handed to VoiceManager.
                        wordAudio = wordAudio.replace(" ", "%20");
                    }

                    // Plays the word automatically after 500 ms by clicking the speaker, which
                    // runs the same path as a user tap. The try block absorbs the
                    // NullPointerException thrown if the views were unbound during the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                voiceTypeThree.callOnClick();
                            } catch (Exception e) {

                            }

                        }
                    }, 500);

                    // The delayed playback is already posted at this point, so the audio still
                    // plays when there are no options to show.
                    if (option == null || option.size() == 0) {
                        return;
                    }

                    // Row i of twoBeanList matches option.get(i), so the click handler can use the
                    // same index for both.
                    twoBeanList = new ArrayList<>();
                    for (int i = 0; i < option.size(); i++) {
                        TypeTwoBean bean = new TypeTwoBean();
                        bean.setStr(option.get(i));
                        twoBeanList.add(bean);
                    }
                    adapter.addAll(twoBeanList);
                    adapter.notifyDataSetChanged();


                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }

            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });


    }

    /**
     * Request count for the review endpoint, read from the "count" argument only in review mode.
     */
    private String reviewCount;

    /**
     * Sends one answer, and every question type funnels through here. On success a
     * "commitWordSuccess" MyEvent is posted; on rejection or failure only a toast is shown, and
     * nothing is retried.
     */
    private void downloadCommitData(String memberId, String todayWordId, String operationCode, String answer, String detectionMethodNumber) {

        Call<BaseObjectModel> call = NetworkRequest.getInstance().commitWord(memberId, todayWordId, operationCode, answer, detectionMethodNumber);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {

            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {
                    EventBus.getDefault().post(new MyEvent("commitWordSuccess"));
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }

            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });


    }

    /**
     * Example sentence with runs of spaces collapsed. doTypeOneWord builds it, and its click
     * handler splits it at the blanks.
     */
    private String wordExample = "";
    /**
     * Question type from the last detection or review response: 0 fill blanks, 1 spell, 2 listen,
     * 3 read. It is sent with every test commit.
     */
    private int detectionMethodNumber;
    /**
     * Pieces of the rebuilt example sentence, created anew on each tap in the fill-blank question.
     */
    private List<String> mySplit;
    /**
     * Static, so it is shared by every instance; getText appends one entry for each marker it
     * finds.
     */
    private static List<CoordinateBean> coordinateBeanList = new ArrayList<>();

    /**
     * Turns each #word# marker into underlined black text and draws its two hashes transparent.
     * The filled word shows in place while the invisible hashes still take up width. Example: "I
     * #like# it" matches from start 2 to end 8; indices 2 to 8 get the underline span, and the
     * hashes at 2 and 7 become transparent.
     */
    public static SpannableStringBuilder getText(String string) {

        // Offsets are taken from the trimmed string, and that same string is the text of the
        // builder, so spans line up with what is displayed.
        String str = string.toString().trim();
        // A marker is a pair of hashes around one or more digits, ASCII letters, CJK ideographs,
        // spaces, hyphens, apostrophes, commas or periods. An unfilled "______" blank has no
        // hashes and stays plain.
        String regex = "(#([0-9]|[A-Z]|[a-z]|[\\u4e00-\\u9fa5]|[ ]|[-]|[']|[,]|[.])+#)";
        Matcher matcher = Pattern.compile(regex).matcher(str);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();

            CoordinateBean coordinateBean = new CoordinateBean();
            coordinateBean.setStart(start);
            coordinateBean.setEnd(end);
            coordinateBeanList.add(coordinateBean);

            //设置选中点击事件
            ClickableSpan clickableSpan = new ClickableSpan() { //对span 进行监听
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(true);

                }

                @Override
                public void onClick(View widget) {

                }
            };
            // The clickable span only sets the style; its onClick does nothing.
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            //设置前半部分透明
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#00000000"));
            // Colour #00000000 has zero alpha, which makes the hash invisible without removing it
            // from the text.
            spannableStringBuilder.setSpan(foregroundColorSpan3, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置后半部分透明
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#00000000"));
            spannableStringBuilder.setSpan(foregroundColorSpan2, end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableStringBuilder;
    }

    /**
     * Zero-based box indices, stored as strings, of spelling boxes the user has emptied. Refills
     * use the smallest index first.
     */
    private List<String> replaceList;
    private int typeTwoTotalPosition = 0;
    /**
     * Index of the next spelling box to fill in order; each doTypeTwoWord resets it to 0.
     */
    private int typeTwoNowPosition = 0;
    /**
     * Options of the listen or read question. The shared list click handler sends the entry at the
     * tapped row.
     */
    private List<String> detectionBeanOptions;

    /**
     * Operation code for commits, set by achieveProgress according to the mode.
     */
    private int commitMethod = 0;

    //例句填空
    private void doTypeOneWord(DetectionBean detectionBean) {
        // Without an example sentence no question is built, and the audio and id fields keep their
        // earlier values.
        if (TextUtils.isEmpty(detectionBean.getWordExample())) {
            return;
        }
        // A 12-underscore blank becomes two 6-underscore blanks, so each one is treated as its own
        // slot below.
        String a = detectionBean.getWordExample().replace("____________", "______ ______");
        // Splitting on single spaces yields empty tokens wherever spaces repeat.
        String[] array = a.split(" ");
        wordExample = "";
        for (int i = 0; i < array.length; i++) {
            // Empty tokens are skipped and the rest are joined with single spaces, so "a  ______
            // b" becomes "a ______ b".
            if (TextUtils.isEmpty(array[i])) {

            } else {
                if (i == array.length - 1) {
                    wordExample = wordExample.concat(array[i]);
                } else {
                    wordExample = wordExample.concat(array[i] + " ");

                }
            }
        }

        // The id and audio are set only after the sentence check, so an empty example keeps both
        // from the earlier question.
        todayWordId = detectionBean.getId();
        wordAudio = detectionBean.getWordExampleAudio();
        wordAudio = wordAudio.replace(" ", "%20");
        // Plays the example sentence after 500 ms through the speaker's click path; the try block
        // covers views unbound during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    typeOneVoiceImageView.callOnClick();
                } catch (Exception e) {

                }

            }
        }, 500);
        // The unfilled sentence is shown first; each tap replaces it with a rebuilt version.
        typeOneTextView.setText(wordExample);
        final List<String> fills = detectionBean.getFills();
        if (fills == null || fills.size() == 0) {
            return;
        }
        // A local list, separate from the twoBeanList field, holds one row per fill option in the
        // order of fills.
        final List<TypeTwoBean> twoBeanList = new ArrayList<>();
        for (int i = 0; i < fills.size(); i++) {
            TypeTwoBean bean = new TypeTwoBean();
            bean.setStr(fills.get(i));
            twoBeanList.add(bean);
        }
        typeOneListAdapter.addAll(twoBeanList);
        typeOneListAdapter.notifyDataSetChanged();

        // array2 holds the text between blanks. String.split drops trailing empty pieces, so "I
        // ______ it ______" gives ["I ", " it "], while a sentence that starts with a blank gets
        // an empty first piece.
        final String[] array2 = wordExample.split("______");
        // One slot per fill option, each holding "______" or "#word#". Slots equal options in
        // number, so an unselected option always finds a free slot.
        final List<String> replaceList = new ArrayList<>();
        for (int i = 0; i < fills.size(); i++) {
            replaceList.add("______");
        }

        typeOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second tap on an option takes it back out of its slot.
                boolean lastAnswer = twoBeanList.get(i).isSelected();
                if (lastAnswer) {
                    //更新文本数据集合
                    for (int j = 0; j < replaceList.size(); j++) {
                        if (replaceList.get(j).equals("#" + fills.get(i) + "#")) {

                            // Checking belong as well as the text keeps duplicates apart: two
                            // options with the same word each clear only their own slot.
                            if (twoBeanList.get(i).getBelong() == j) {
                                replaceList.set(j, "______");
                                break;
                            }
                        }
                    }
                    twoBeanList.get(i).setSelected(false);
                } else {
                    //更新文本数据集合
                    for (int j = 0; j < replaceList.size(); j++) {
                        // A new pick goes into the first empty slot, and belong records which slot
                        // it was.
                        if (replaceList.get(j).equals("______")) {
                            replaceList.set(j, "#" + fills.get(i) + "#");//代表哪个格子被选中
                            twoBeanList.get(i).setBelong(j);
                            break;
                        }
                    }
                    twoBeanList.get(i).setSelected(true);
                }

                // Slots and pieces are interleaved into mySplit. With fewer pieces than slots,
                // each slot goes before a piece: pieces ["x ", " y"] and three slots give [S0, "x
                // ", S1, " y", S2].
                if (array2.length < fills.size()) {
                    mySplit = new ArrayList<>();
                    for (int j = 0; j < array2.length; j++) {

                        mySplit.add(array2[j]);
                    }

                    for (int j = 0; j < replaceList.size(); j++) {

                        // Inserting at 2j works because each insertion grows the list by one
                        // before the next, larger index is used.
                        mySplit.add(2 * j, replaceList.get(j));
                    }

                    String str = "";
                    for (int j = 0; j < mySplit.size(); j++) {
                        str = str.concat(mySplit.get(j));
                    }

                    // Spaces next to a marker are removed, and the transparent hashes from getText
                    // take their place. "I " + "#went#" + " home" becomes "I#went#home", which
                    // displays as spaced words.
                    str = str.replace(" #", "#");
                    str = str.replace("# ", "#");
                    Log.e("===========", "=====str=====" + str);
                    typeOneTextView.setText(getText(str));
                } else if (array2.length == fills.size()) {
                    // A sentence that starts with a blank has an empty first piece, so the same
                    // rule still puts S0 first. Both branches run identical code.
                    if (wordExample.startsWith("______")) {
                        mySplit = new ArrayList<>();
                        for (int j = 0; j < array2.length; j++) {

                            mySplit.add(array2[j]);
                        }

                        for (int j = 0; j < replaceList.size(); j++) {

                            mySplit.add(2 * j + 1, replaceList.get(j));
                        }

                        String str = "";
                        for (int j = 0; j < mySplit.size(); j++) {
                            str = str.concat(mySplit.get(j));
                        }

                        str = str.replace(" #", "#");
                        str = str.replace("# ", "#");
                        Log.e("===========", "=====str=====" + str);
                        typeOneTextView.setText(getText(str));
                    } else {
                        mySplit = new ArrayList<>();
                        for (int j = 0; j < array2.length; j++) {

                            mySplit.add(array2[j]);
                        }

                        for (int j = 0; j < replaceList.size(); j++) {

                            mySplit.add(2 * j + 1, replaceList.get(j));
                        }

                        String str = "";
                        for (int j = 0; j < mySplit.size(); j++) {
                            str = str.concat(mySplit.get(j));
                        }

                        str = str.replace(" #", "#");
                        str = str.replace("# ", "#");
                        Log.e("===========", "=====str=====" + str);
                        typeOneTextView.setText(getText(str));
                    }

                } else {
                    // With more pieces than slots, each slot follows a piece and the last piece
                    // ends the text: ["I ", " it"] with one slot gives ["I ", S0, " it"].
                    mySplit = new ArrayList<>();
                    for (int j = 0; j < array2.length; j++) {

                        mySplit.add(array2[j]);
                    }

                    for (int j = 0; j < replaceList.size(); j++) {

                        mySplit.add(2 * j + 1, replaceList.get(j));
                    }

                    String str = "";
                    for (int j = 0; j < mySplit.size(); j++) {
                        str = str.concat(mySplit.get(j));
                    }

                    str = str.replace(" #", "#");
                    str = str.replace("# ", "#");
                    Log.e("===========", "=====str=====" + str);
                    typeOneTextView.setText(getText(str));
                }

                // The rows are re-added to redraw their selected marks.
                typeOneListAdapter.addAll(twoBeanList);
                typeOneListAdapter.notifyDataSetChanged();

                //检测答题是否完毕
                boolean done = true;
                // The answer is complete only when every option is selected. Because options and
                // slots are equal in number, that means every slot holds a word.
                for (int m = 0; m < twoBeanList.size(); m++) {
                    if (twoBeanList.get(m).isSelected()) {

                    } else {
                        done = false;
                        break;
                    }
                }

                if (done) {
                    String answer = "";
                    for (int n = 0; n < replaceList.size(); n++) {
                        // Each slot loses its first and last character, the hashes, and gains a
                        // trailing comma. Slots "#went#" and "#home#" give "went,home,".
                        answer = answer.concat(replaceList.get(n).substring(1, replaceList.get(n).length() - 1) + ",");
                    }
                    Log.e("==========", "======answer====" + answer);
                    // The final comma is cut before sending. Taking an option back and picking
                    // again sends a new commit once all slots are full again.
                    downloadCommitData(MyApp.getMemberId(), todayWordId + "", commitMethod + "", answer.substring(0, answer.length() - 1), detectionMethodNumber + "");
                }
            }
        });
    }

    //看中文，拼单词
    private void doTypeTwoWord(DetectionBean detectionBean) {
        //保存单词id(今日学习单词)
        todayWordId = detectionBean.getId();
        // The prompt is the word's meaning; the user rebuilds the word itself from the pieces.
        String wordCh = detectionBean.getWordCh();
        typeTwoTextView.setText(wordCh);
        // The word's pieces; their count decides how many of the six boxes appear.
        final List<String> wordSpilt = detectionBean.getWordSpilt();
        if (wordSpilt == null || wordSpilt.size() == 0) {
            return;
        }

        // Boxes 1 to n become visible for n from 1 to 6. With more than six pieces no box is made
        // visible, though the grid still lists every piece.
        if (wordSpilt.size() == 1) {
            typeTwoEditText1.setVisibility(View.VISIBLE);

        } else if (wordSpilt.size() == 2) {
            typeTwoEditText1.setVisibility(View.VISIBLE);
            typeTwoEditText2.setVisibility(View.VISIBLE);
        } else if (wordSpilt.size() == 3) {
            typeTwoEditText1.setVisibility(View.VISIBLE);
            typeTwoEditText2.setVisibility(View.VISIBLE);
            typeTwoEditText3.setVisibility(View.VISIBLE);
        } else if (wordSpilt.size() == 4) {
            typeTwoEditText1.setVisibility(View.VISIBLE);
            typeTwoEditText2.setVisibility(View.VISIBLE);
            typeTwoEditText3.setVisibility(View.VISIBLE);
            typeTwoEditText4.setVisibility(View.VISIBLE);
        } else if (wordSpilt.size() == 5) {
            typeTwoEditText1.setVisibility(View.VISIBLE);
            typeTwoEditText2.setVisibility(View.VISIBLE);
            typeTwoEditText3.setVisibility(View.VISIBLE);
            typeTwoEditText4.setVisibility(View.VISIBLE);
            typeTwoEditText5.setVisibility(View.VISIBLE);
        } else if (wordSpilt.size() == 6) {
            typeTwoEditText1.setVisibility(View.VISIBLE);
            typeTwoEditText2.setVisibility(View.VISIBLE);
            typeTwoEditText3.setVisibility(View.VISIBLE);
            typeTwoEditText4.setVisibility(View.VISIBLE);
            typeTwoEditText5.setVisibility(View.VISIBLE);
            typeTwoEditText6.setVisibility(View.VISIBLE);
        }
        // Local row list with one row per piece; the grid click handler finds a piece by the same
        // index.
        final List<TypeTwoBean> twoBeanList = new ArrayList<>();
        for (int i = 0; i < wordSpilt.size(); i++) {
            TypeTwoBean bean = new TypeTwoBean();
            bean.setStr(wordSpilt.get(i));
            twoBeanList.add(bean);
        }
        typeTwoGridAdapter.addAll(twoBeanList);
        typeTwoGridAdapter.notifyDataSetChanged();

        // answerList holds the piece in each box, indexed by zero-based box number. It grows only
        // while boxes are filled in order.
        final List<String> answerList = new ArrayList<>();
        // replaceList and the fill position are reset per question, so emptied boxes from an
        // earlier question are not reused.
        replaceList = new ArrayList<>();
        typeTwoNowPosition = 0;
        typeTwoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TypeTwoBean bean = twoBeanList.get(i);
                boolean selected = bean.isSelected();
                // Tapping a placed piece takes it back: its box text is cleared, the box is
                // recorded as empty in replaceList, and its answerList entry is blanked.
                if (selected) {
                    bean.setSelected(false);

                    int belongNum = bean.getBelong();
                    // belong is one-based, so a piece in box 2 is recorded as "1".
                    replaceList.add(belongNum - 1 + "");
                    switch (belongNum) {
                        case 1:
                            //不显示格子内容
                            typeTwoEditText1.setText("");
                            break;
                        case 2:
                            //不显示格子内容
                            typeTwoEditText2.setText("");
                            break;
                        case 3:
                            //不显示格子内容
                            typeTwoEditText3.setText("");

                            break;
                        case 4:
                            //不显示格子内容
                            typeTwoEditText4.setText("");

                            break;
                        case 5:
                            //不显示格子内容
                            typeTwoEditText5.setText("");

                            break;
                        case 6:
                            //不显示格子内容
                            typeTwoEditText6.setText("");

                            break;
                    }

                    answerList.set(belongNum - 1, "");
                } else {
                    bean.setSelected(true);

                    // With no emptied box, pieces fill boxes in order. The first three taps fill
                    // boxes 1, 2 and 3 and leave typeTwoNowPosition at 3.
                    if (replaceList.size() == 0) {
                        //没有被清空的格子，按顺序填下一个
                        switch (typeTwoNowPosition) {
                            case 0:
                                typeTwoEditText1.setText(bean.getStr());//显示格子内容

                                bean.setBelong(1);//标记点击项所属格子位置
                                break;
                            case 1:
                                typeTwoEditText2.setText(bean.getStr());//显示格子内容

                                bean.setBelong(2);//标记点击项所属格子位置
                                break;
                            case 2:
                                typeTwoEditText3.setText(bean.getStr());//显示格子内容

                                bean.setBelong(3);//标记点击项所属格子位置
                                break;
                            case 3:
                                typeTwoEditText4.setText(bean.getStr());//显示格子内容

                                bean.setBelong(4);//标记点击项所属格子位置
                                break;
                            case 4:
                                typeTwoEditText5.setText(bean.getStr());//显示格子内容

                                bean.setBelong(5);//标记点击项所属格子位置
                                break;
                            case 5:
                                typeTwoEditText6.setText(bean.getStr());//显示格子内容

                                bean.setBelong(6);//标记点击项所属格子位置
                                break;
                        }
                        answerList.add(bean.getStr());
                        typeTwoNowPosition++;
                    } else {

                        // Otherwise the smallest emptied index is refilled first. replaceList
                        // ["2", "0"] gives min 0, so box 1 is filled and ["2"] remains.
                        int min = Integer.valueOf(replaceList.get(0));
                        for (int j = 0; j < replaceList.size(); j++) {
                            if (min > Integer.valueOf(replaceList.get(j))) {
                                min = Integer.valueOf(replaceList.get(j));
                            }
                        }
                        switch (min) {
                            case 0:
                                typeTwoEditText1.setText(bean.getStr());//显示格子内容

                                bean.setBelong(1);//标记点击项所属格子位置
                                break;
                            case 1:
                                typeTwoEditText2.setText(bean.getStr());//显示格子内容

                                bean.setBelong(2);//标记点击项所属格子位置
                                break;
                            case 2:
                                typeTwoEditText3.setText(bean.getStr());//显示格子内容

                                bean.setBelong(3);//标记点击项所属格子位置
                                break;
                            case 3:
                                typeTwoEditText4.setText(bean.getStr());//显示格子内容

                                bean.setBelong(4);//标记点击项所属格子位置
                                break;
                            case 4:
                                typeTwoEditText5.setText(bean.getStr());//显示格子内容

                                bean.setBelong(5);//标记点击项所属格子位置
                                break;
                            case 5:
                                typeTwoEditText6.setText(bean.getStr());//显示格子内容

                                bean.setBelong(6);//标记点击项所属格子位置
                                break;
                        }
                        // Passing a String calls remove(Object), which removes the matching text
                        // rather than the element at an index. min + "" equals the stored text
                        // because both were built the same way.
                        replaceList.remove(min + "");//已填空格去除索引
                        // set rather than add keeps answerList aligned with box order.
                        answerList.set(min, bean.getStr());
                    }

                }
                // The rows are re-added to redraw their selected marks.
                typeTwoGridAdapter.addAll(twoBeanList);
                typeTwoGridAdapter.notifyDataSetChanged();

                // answerList never shrinks, because emptying a box sets its entry to "" and records
                // the box in replaceList. The answer is therefore submitted only while every box
                // holds a piece: after the first fill of every box, and again after each refill.
                if (answerList.size() == wordSpilt.size() && replaceList.size() == 0) {
                    String answer = "";
                    for (int k = 0; k < answerList.size(); k++) {
                        answer = answer.concat(answerList.get(k));
                    }
                    Log.e("=========", "=====answer====" + answer);
                    downloadCommitData(MyApp.getMemberId(), todayWordId + "", commitMethod + "", answer, detectionMethodNumber + "");
                }

            }
        });
    }

    //听发音，选中文
    private void doTypeThreeWord(DetectionBean detectionBean) {
        //保存单词id(今日学习单词)
        todayWordId = detectionBean.getId();
        // Takes the audio of the word itself, then replaces spaces with %20 as the other loaders
        // do.
        wordAudio = detectionBean.getWordAudio();
        wordAudio = wordAudio.replace(" ", "%20");
        // Plays the word after 500 ms through the speaker's click path; the try block covers views
        // unbound during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    voiceTypeThree.callOnClick();
                } catch (Exception e) {

                }

            }
        }, 500);

        // The shared list click handler reads the answer text from this field by row index.
        detectionBeanOptions = detectionBean.getOptions();
        if (detectionBeanOptions == null || detectionBeanOptions.size() == 0) {
            return;
        }

        // The twoBeanList field is replaced here, so the shared list listener marks rows of this
        // question.
        twoBeanList = new ArrayList<>();
        for (int i = 0; i < detectionBeanOptions.size(); i++) {
            TypeTwoBean bean = new TypeTwoBean();
            bean.setStr(detectionBeanOptions.get(i));
            twoBeanList.add(bean);
        }
        adapter.addAll(twoBeanList);
        adapter.notifyDataSetChanged();
    }

    //看单词，选答案
    private void doTypeFourWord(DetectionBean detectionBean) {
        //保存单词id(今日学习单词)
        todayWordId = detectionBean.getId();

        // The word itself is the prompt. No audio is set for this type, and the speaker is hidden.
        String wordName = detectionBean.getWordName();
        typeThreeTextView.setText(wordName);
        // The shared list click handler reads the answer text from this field by row index.
        detectionBeanOptions = detectionBean.getOptions();

        if (detectionBeanOptions == null || detectionBeanOptions.size() == 0) {
            return;
        }

        twoBeanList = new ArrayList<>();
        for (int i = 0; i < detectionBeanOptions.size(); i++) {
            TypeTwoBean bean = new TypeTwoBean();
            bean.setStr(detectionBeanOptions.get(i));
            twoBeanList.add(bean);
        }
        adapter.addAll(twoBeanList);
        adapter.notifyDataSetChanged();
    }

    //翻到当前页时加载题目，否则停止播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studyNum(StudyNumBean bean) {
        // Every page receives each StudyNumBean. Only the page whose position argument equals
        // getNowNum loads a question, and it sends a new request each time it becomes current.
        if (bean == null) {
            return;
        }
        if (bean.getNowNum() == Integer.valueOf(position)) {
            // The mode decides the endpoint; the response then chooses the layout.
            if (from.equals("study")) {
                downloadStartStudyData(MyApp.getMemberId());
            } else if (from.equals("review")) {
                downloadReviewData(MyApp.getMemberId(), reviewCount);
            } else {
                downloadDetectionData(MyApp.getMemberId());
            }

        } else {

            // Pages that are not current stop playback and reset their speaker icons, so audio
            // does not keep running for a page that was left.
            if (voiceTypeThree != null) {
                voiceTypeThree.setClickable(true);
                voiceTypeThree.clearAnimation();
                voiceTypeThree.setImageResource(R.drawable.voice_anim);
            }

            if (typeOneVoiceImageView != null) {
                typeOneVoiceImageView.setClickable(true);
                typeOneVoiceImageView.clearAnimation();
                typeOneVoiceImageView.setImageResource(R.drawable.voice_anim);
            }

            // voiceManager is still null if achieveProgress has not run yet.
            if (voiceManager != null) {
                voiceManager.stopPlay();
            }

        }


    }
}
