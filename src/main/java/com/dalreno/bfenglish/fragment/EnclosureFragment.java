/*
 * Shows one attachment-style question: a list of reference files the student can download and
 * open, a grid of answer images, and a text answer. The student adds images through CropHelperEx,
 * and each is uploaded to an image server. The answer is submitted as one "urls|text" string to
 * the endpoint chosen by the "from" argument. achieveProgress reads the arguments, restores any
 * earlier answer and builds both lists. Downloads started while another is running go into
 * waitEnclosureList, and each completed download starts the head of that queue. The callbacks
 * share enclosureImageBeanList, enclosureBeanList, waitEnclosureList and completeStatus.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.EnclosureGridAdapter;
import com.dalreno.bfenglish.adapter.EnclosureListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.EnclosureBean;
import com.dalreno.bfenglish.bean.EnclosureImageBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.ImageBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.ZoomActivity;
import com.dalreno.bfenglish.utils.CropHelper;
import com.dalreno.bfenglish.utils.CropHelperEx;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OpenFiles;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.SpecialGridView;
import com.dalreno.bfenglish.widget.SpecialListView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Both adapters call back through overloads of onEnclosure: the int form removes an answer image,
 * and the boolean form downloads or opens a reference file. CropInterface delivers the chosen
 * image path to cropResult.
 */
public class EnclosureFragment extends BaseFragment implements EnclosureGridAdapter.OnEnclosureListener, EnclosureListAdapter.OnEnclosureListener, CropHelper.CropInterface {
    private static final String TAG = "EnclosureFragment";
    @BindView(R.id.enclosure_GridView)
    SpecialGridView enclosureGridView;
    @BindView(R.id.enclosure_ListView)
    SpecialListView enclosureListView;
    @BindView(R.id.submit_Button)
    Button submitButton;
    @BindView(R.id.submit_ImageView)
    ImageView submitImageView;
    @BindView(R.id.answer_EditText)
    EditText answerEditText;
    Unbinder unbinder;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    private ChoiceBean choiceBean;
    private EnclosureGridAdapter enclosureGridAdapter;
    private EnclosureListAdapter enclosureListAdapter;
    private CropHelperEx cropHelperEx;
    /**
     * Reference files parsed from choiceBean.getImage(). Each bean's index here equals the
     * position stored on it, which lets queued downloads and download callbacks find it again.
     */
    private List<EnclosureBean> enclosureBeanList = new ArrayList<>();
    /**
     * FIFO of files requested while another download was running. The completed callback takes
     * entry 0 and starts it.
     */
    private List<EnclosureBean> waitEnclosureList = new ArrayList<>();
    private String practiceId;
    /**
     * Server prefix joined to relative URLs so images can be displayed and files downloaded.
     */
    private String prefix;
    /**
     * Answer images. mUrl is the relative form joined into the submitted content, and fullUrl is
     * used for display and zooming.
     */
    private List<EnclosureImageBean> enclosureImageBeanList = new ArrayList<>();
    /**
     * True once the question is answered, either from the bean or after a successful submit. While
     * true, onEnclosure(int) ignores image removal.
     */
    private boolean completeStatus;
    private String total;
    private int mPosition;
    /**
     * Mode string, for example "Topic", "DryRun", "Exam", "ExamReport", "Study", "ReportTask" or
     * "ReportPractice". It decides which controls are locked and which endpoint receives the
     * answer. It must be present in the arguments, since it is dereferenced with equals.
     */
    private String from;

    /**
     * 初始化当前Fragment的布局
     */
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enclosure, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // The fragment is passed both as host and as the CropInterface, so the picked image path
        // arrives in cropResult. setNeedCrop(false) switches the crop step off.
        cropHelperEx = new CropHelperEx(this, this);
        cropHelperEx.setNeedCrop(false);

        // getArguments() must be non-null and carry "ChoiceBean", "practiceId" and "from";
        // "position" defaults to 0 and "isCommit" to false.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        practiceId = getArguments().getString("practiceId");
        from = getArguments().getString("from");
        mPosition = getArguments().getInt("position", 0) ;
        total = getArguments().getString("total");
        // The position is 0-based but shown 1-based. Position 2 with total "10" gives "3/10".
        // MessageFormat groups large numbers, so 1000 would appear as "1,000".
        String pos = MessageFormat.format("{0}/{1}", mPosition + 1, total);
        numTextView.setText(pos);
        // Topic mode is browsing only, so the counter is hidden.
        if (from.equals("Topic")) {
            numTextView.setVisibility(View.GONE);
        } else {
            numTextView.setVisibility(View.VISIBLE);
        }

        // In DryRun and exam modes an answer is shown read-only once the practice or the exam has
        // been handed in (isCommit), whatever completeStatus says.
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
            if (getArguments().getBoolean("isCommit", false)) {
                submitButton.setVisibility(View.GONE);
                submitImageView.setClickable(false);
                answerEditText.setKeyListener(null);
            }
        }
        // Both adapters start empty and are filled later with addAll plus notifyDataSetChanged.
        enclosureGridAdapter = new EnclosureGridAdapter(getActivity(), new ArrayList<EnclosureImageBean>());
        enclosureGridAdapter.setEnclosureClickListener(this);
        enclosureGridView.setAdapter(enclosureGridAdapter);

        enclosureListAdapter = new EnclosureListAdapter(getActivity(), new ArrayList<EnclosureBean>());
        enclosureListAdapter.setEnclosureClickListener(this);
        enclosureListView.setAdapter(enclosureListAdapter);

        String image = choiceBean.getImage();
        LogUtils.eTag(TAG, "image = " + image);

        prefix = choiceBean.getPrefix();//图片加前缀
        completeStatus = choiceBean.isCompleteStatus();

        // An answered question becomes read-only and its saved answer is restored. The format is
        // "url1,url2|text", so "a.jpg,b.jpg|hello" gives two grid images and the text "hello".
        if (completeStatus) {
            submitButton.setVisibility(View.GONE);
            submitImageView.setClickable(false);
            answerEditText.setKeyListener(null);
            String answer = choiceBean.getAnswer();
            if (!TextUtils.isEmpty(answer)) {
                // String.split drops trailing empty strings. "a.jpg|" therefore yields one element
                // and no text is restored, while "|hi" yields ["", "hi"]: no images, but the text
                // is set.
                String[] split = answer.split("\\|");
                if (split.length > 0) {
                    if (!TextUtils.isEmpty(split[0])) {
                        if (split[0].contains(",")) {
                            String[] url = split[0].split(",");
                            for (int i = 0; i < url.length; i++) {
                                EnclosureImageBean enclosureImageBean = new EnclosureImageBean();
                                String mUrl = url[i];
                                String fullUrl = prefix.concat(url[i]);
                                enclosureImageBean.setmUrl(mUrl);
                                enclosureImageBean.setFullUrl(fullUrl);
                                enclosureImageBeanList.add(enclosureImageBean);
                            }
                        } else {
                            EnclosureImageBean enclosureImageBean = new EnclosureImageBean();
                            String mUrl = split[0];
                            String fullUrl = prefix.concat(split[0]);
                            enclosureImageBean.setmUrl(mUrl);
                            enclosureImageBean.setFullUrl(fullUrl);
                            enclosureImageBeanList.add(enclosureImageBean);
                        }
                        // The whole list is handed to the adapter. The grid's item click later
                        // indexes the same list by position.
                        enclosureGridAdapter.addAll(enclosureImageBeanList);
                        enclosureGridAdapter.notifyDataSetChanged();
                    }
                    if (split.length > 1) {
                        if (!TextUtils.isEmpty(split[1])) {
                            answerEditText.setText(split[1]);
                        }
                    }
                }
            }
        } else {
            // A ReportPractice question that is not yet complete is still locked for editing.
            if(from.equals("ReportPractice")){
                submitButton.setVisibility(View.GONE);
                submitImageView.setClickable(false);
                answerEditText.setKeyListener(null);
            }
        }

        // Topic mode is locked in every case, whatever completeStatus or isCommit say.
        if (from.equals("Topic")) {
            submitButton.setVisibility(View.GONE);
            submitImageView.setClickable(false);
            answerEditText.setKeyListener(null);
        }

        if (!TextUtils.isEmpty(image)) {
            // Each "|" entry describes one reference file as "url,name,sizeInKB[,type]". Index
            // 1 and index 2 are read without a length check, so every entry must have at least
            // three fields.
            String[] split = image.split("\\|");
            for (int i = 0; i < split.length; i++) {
                EnclosureBean enclosureBean = new EnclosureBean();
                String[] split1 = split[i].split(",");
                String extras = "";
                try {
                    // Takes the extension from the last dot, so "files/report.pdf" gives ".pdf".
                    // With no dot, lastIndexOf returns -1 and substring throws. The exception is
                    // swallowed and extras stays empty.
                    extras = split1[0].substring(split1[0].lastIndexOf("."), split1[0].length());
                } catch (Exception e) {

                }
                enclosureBean.setDownloadUrl(split1[0]);
                // An empty name field falls back to the "未知" label. Otherwise the URL's extension
                // is appended to the given name.
                if (TextUtils.isEmpty(split1[1])) {
                    enclosureBean.setName("未知");
                } else {
                    enclosureBean.setName(split1[1] + extras);
                }
                // The size is converted from KB to MB, so "2048" becomes 2.0. A non-numeric
                // value throws here.
                enclosureBean.setSize(Double.valueOf(split1[2]) / 1024);
                // Without a fourth field the type defaults to "2". When opening, "0" is treated as
                // an image, "1" as a Word file, and any other value as a PDF.
                if (split1.length > 3) {
                    enclosureBean.setType(split1[3]);
                } else {
                    enclosureBean.setType("2");
                }
                // The stored position is how a queued bean is mapped back to its index when its
                // download is finally started.
                enclosureBean.setPosition(i);
                // The local file name is the last path segment of the URL, the same name
                // downloadEnclosure writes to. A non-empty file already in that folder is marked
                // downloaded, so it can be opened without fetching it again.
                String str = split1[0].substring(split1[0].lastIndexOf("/") + 1, split1[0].length());
                File file = new File(EnclosureFragment.getVideoPath(getActivity()), str);
                if (file.exists() && file.length() != 0) {
                    enclosureBean.setDownload(true);
                    enclosureBean.setAlreadyDownloadUrl(file.getPath());
                } else {
                    enclosureBean.setDownload(false);
                }
                enclosureBeanList.add(enclosureBean);
            }
        }

        enclosureListAdapter.addAll(enclosureBeanList);
        enclosureListAdapter.notifyDataSetChanged();

        // Tapping a grid image opens ZoomActivity with that image's full URL. The tapped position
        // indexes enclosureImageBeanList directly.
        enclosureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (enclosureImageBeanList != null && enclosureImageBeanList.size() != 0) {
                    Intent intent = new Intent(getActivity(), ZoomActivity.class);
                    intent.putExtra("image", enclosureImageBeanList.get(position).getFullUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the @BindView fields. Network callbacks that arrive later therefore
        // guard their view access, by a null check or by try/catch.
        unbinder.unbind();
    }

    @OnClick({R.id.submit_Button, R.id.submit_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_Button:
                // With no image and no text the tap does nothing, without any message.
                if ((enclosureImageBeanList == null || enclosureImageBeanList.size() == 0) && TextUtils.isEmpty(answerEditText.getText())) {
                    return;
                }
                // Builds "mUrl1,mUrl2|text", the format achieveProgress parses back. Images a.jpg
                // and b.jpg with text "ok" give "a.jpg,b.jpg|ok". Text only gives "|ok". Images
                // only give "a.jpg,b.jpg|".
                String content = "";
                for (int i = 0; i < enclosureImageBeanList.size(); i++) {
                    if (i == enclosureImageBeanList.size() - 1) {
                        content = content.concat(enclosureImageBeanList.get(i).getmUrl());
                    } else {
                        content = content.concat(enclosureImageBeanList.get(i).getmUrl() + ",");
                    }
                }
                if (!TextUtils.isEmpty(answerEditText.getText())) {
                    content = content.concat("|" + answerEditText.getText());
                } else {
                    content = content.concat("|");
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastShort("请上传图片或者输入答案");
                    return;
                }
                // Content containing emoji is refused with a toast before any request is made.
                if (MyUtils.containsEmoji(content)) {
                    ToastUtils.showToastShort("不能输入特殊符号");
                    return;
                }
                // DryRun and ReportPractice go to practiceSubmit with the member id, Study and
                // ReportTask go to taskSubmit, and Exam and ExamReport go to submitExams. Topic,
                // or any other mode, sends nothing.
                if (from.equals("DryRun")) {
                    downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, content);
                } else if (from.equals("Study")) {
                    downloadSubmitTaskData(practiceId, content);
                } else if (from.equals("Exam")) {
                    downloadSubmitExamsData(practiceId, content);
                } else if (from.equals("ExamReport")) {
                    downloadSubmitExamsData(practiceId, content);
                } else if (from.equals("ReportTask")) {
                    downloadSubmitTaskData(practiceId, content);
                } else if (from.equals("ReportPractice")) {
                    downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, content);
                }
                break;
            case R.id.submit_ImageView:
                // Opens the image source dialog. The chosen image returns through onActivityResult
                // and then cropResult.
                cropHelperEx.showDefaultDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Submits an exam answer. On api_code "0" it shows a toast, posts an "EnclosureAnswer" event,
     * sets completeStatus and locks the inputs. Any other code shows the server's api_message. A
     * null model is ignored after the dialog closes.
     */
    private void downloadSubmitExamsData(String practiceId, final String content) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitExams(practiceId, content);
        NetUtils netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel model) {
                hideDialog();
                if (model == null) return;
                String code = model.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("EnclosureAnswer"));
                    completeStatus = true;
                    // The views may already be unbound if the response arrives after
                    // onDestroyView.
                    if (submitButton != null) {
                        submitButton.setVisibility(View.GONE);
                        submitImageView.setClickable(false);
                        answerEditText.setKeyListener(null);
                    }
                } else {
                    ToastUtils.showToastShort(model.api_message);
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
     * Same flow as downloadSubmitExamsData, but it sends the member id to practiceSubmit. View
     * updates are wrapped in try/catch instead of a null check.
     */
    private void downloadSubmitPracticeData(String memberId, String practiceId, final String content) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().practiceSubmit(memberId, practiceId, content);
        NetUtils netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel model) {
                hideDialog();
                if (model == null) return;
                String code = model.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        ToastUtils.showToastShort("提交成功");
                        EventBus.getDefault().post(new MyEvent("EnclosureAnswer"));
                        submitButton.setVisibility(View.GONE);
                        completeStatus = true;
                        submitImageView.setClickable(false);
                        answerEditText.setKeyListener(null);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showToastShort(model.api_message);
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
     * Same flow as downloadSubmitExamsData, using taskSubmit with the practice id and content.
     */
    private void downloadSubmitTaskData(String practiceId, final String content) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().taskSubmit(practiceId, content);
        NetUtils netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel model) {
                hideDialog();
                if (model == null) return;
                String code = model.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("EnclosureAnswer"));
                    completeStatus = true;
                    if (submitButton != null) {
                        submitButton.setVisibility(View.GONE);
                        submitImageView.setClickable(false);
                        answerEditText.setKeyListener(null);
                    }
                } else {
                    ToastUtils.showToastShort(model.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to cropHelperEx, which handles the camera or gallery result and
        // reports the path to cropResult.
        cropHelperEx.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling the image pick needs no action; the lists are left unchanged.
     */
    @Override
    public void cancel() {
    }

    /**
     * The first step of an image upload. It asks the server which host should receive images, and
     * on success passes that host, from ImageBean.getImage(), together with the local path to
     * downloadSubmit.
     */
    private void downloadImagePathData(final String path) {
        Call<BaseObjectModel<ImageBean>> call = NetworkRequest.getInstance().getImageServer();
        NetUtils netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ImageBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ImageBean> model) {
                hideDialog();
                if (model == null) return;
                String code = model.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    ImageBean imageBean = model.api_data;
                    String image = imageBean.getImage();
                    downloadSubmit(image, path);
                } else {
                    ToastUtils.showToastShort(model.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadSubmit(String host, String path) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), new File(path));
        Call<BaseObjectModel<FileBean>> call = NetworkRequest.getInstance().submitImg(host, requestBody);
        NetUtils netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FileBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> model) {
                hideDialog();
                // Unlike the other callbacks, a null model here is reported to the user with a
                // toast.
                if (model == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                String code = model.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    FileBean api_data = model.api_data;
                    List<String> mUrl = api_data.getUrl();
                    List<String> fullUrl = api_data.getUrlFull();
                    Log.i("==========", "====mUrl=====" + mUrl.get(0));

                    EnclosureImageBean enclosureImageBean = new EnclosureImageBean();
                    enclosureImageBean.setmUrl(mUrl.get(0));
                    enclosureImageBean.setFullUrl(fullUrl.get(0));
                    // The new image is appended, and the full list is handed to the grid adapter
                    // again so the grid shows the new image.
                    enclosureImageBeanList.add(enclosureImageBean);
                    enclosureGridAdapter.addAll(enclosureImageBeanList);
                    enclosureGridAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastShort(model.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    @Override
    public void cropResult(String path) {
        // Called by cropHelperEx with the local path of the chosen image, which starts the upload
        // sequence.
        downloadImagePathData(path);
    }

    //删除图片
    @Override
    public void onEnclosure(int position) {
        // An empty list or an answered question leaves the images untouched. The position must be
        // a valid index, because remove(int) removes by index.
        if (enclosureImageBeanList == null || enclosureImageBeanList.size() == 0) {
            return;
        }
        if (completeStatus) {
            return;
        }
        enclosureImageBeanList.remove(position);
        enclosureGridAdapter.addAll(enclosureImageBeanList);
        enclosureGridAdapter.notifyDataSetChanged();
    }

    //下载或打开文件
    @Override
    public void onEnclosure(boolean downloadTag, boolean openFile, int position) {
        // downloadTag and openFile are handled independently, so one call may do both.
        if (downloadTag) {
            boolean downloadState = false;
            // Checks every bean for a running download, since only one transfer is started
            // directly at a time.
            for (int i = 0; i < enclosureBeanList.size(); i++) {
                if (enclosureBeanList.get(i).isDownloading()) {
                    downloadState = true;
                }
            }
            // While a transfer runs, the requested file is flagged waitDownload and appended to
            // the queue. completed() starts it later.
            if (downloadState) {
                enclosureBeanList.get(position).setDownloading(false);
                enclosureBeanList.get(position).setWaitDownload(true);
                waitEnclosureList.add(enclosureBeanList.get(position));
            } else {
                // Starting directly: the bean is flagged as downloading and the list is refreshed
                // before the transfer begins.
                enclosureBeanList.get(position).setDownloading(true);
                enclosureListAdapter.addAll(enclosureBeanList);
                enclosureListAdapter.notifyDataSetChanged();
                downloadEnclosure(enclosureBeanList.get(position).getDownloadUrl(), position);
            }
        }
        if (openFile) {
            String type = enclosureBeanList.get(position).getType();
            String alreadyDownloadUrl = enclosureBeanList.get(position).getAlreadyDownloadUrl();
            // A file can only be opened once both its type and its local path are known, either
            // after a download or because the file was found on disk at startup.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(alreadyDownloadUrl)) return;
            // OpenFiles builds a viewer intent for the local file. If building or starting it
            // throws, for example when startActivity finds no app for the type, the code falls
            // back to ACTION_VIEW on the remote URL formed from prefix plus downloadUrl.
            if (type.equals("0")) {
                try {
                    startActivity(OpenFiles.getImageFileIntent(alreadyDownloadUrl, getActivity()));
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(prefix.concat(enclosureBeanList.get(position).getDownloadUrl()));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (type.equals("1")) {
                try {
                    startActivity(OpenFiles.getWordFileIntent(alreadyDownloadUrl, getActivity()));
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(prefix.concat(enclosureBeanList.get(position).getDownloadUrl()));
                    intent.setData(content_url);
                    startActivity(intent);
                }

            } else {
                try {
                    startActivity(OpenFiles.getPdfFileIntent(alreadyDownloadUrl, getActivity()));
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(prefix.concat(enclosureBeanList.get(position).getDownloadUrl()));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Downloads one reference file into the getVideoPath folder. Progress and results are written
     * back to the bean at the given position, and the list adapter is refreshed.
     */
    private void downloadEnclosure(String downloadUrl, final int position) {
        LogUtils.eTag("downloadEnclosure", downloadUrl);
        Context context = getContext();
        // A detached fragment has no context, so nothing is started.
        if (context == null) return;
        FileDownloader.setup(context);
        // Uses the same file-name rule as achieveProgress, so a completed download is recognised
        // on the next visit.
        String str = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File file = new File(EnclosureFragment.getVideoPath(context), str);
        //如果地址字段有缺少前缀，适配处理
        if (!downloadUrl.contains(prefix)) downloadUrl = prefix.concat(downloadUrl);
        LogUtils.eTag("downloadEnclosure", downloadUrl);
        // The large-file listener reports byte counts as long values. Every callback indexes
        // enclosureBeanList by the captured position.
        FileDownloader.getImpl().create(downloadUrl).setPath(file.getPath()).setListener(
                new FileDownloadLargeFileListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.i("======", "=====pending===");

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.i("======", "=====soFarBytes===" + soFarBytes + "====totalBytes====" + totalBytes);
                        // Converts to a whole percentage: 512 of 2048 bytes gives 51200 / 2048 =
                        // 25. The result is capped at 100.
                        long r = soFarBytes * 100 / totalBytes;
                        int i = (int) r;
                        Log.i("======", "=======progress=====" + i);
                        if (i > 100) {
                            i = 100;
                        }
                        enclosureBeanList.get(position).setProgress(i);
                        enclosureListAdapter.addAll(enclosureBeanList);
                        enclosureListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.i("======", "=====paused===");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Records where the file was saved and marks it downloaded. Then, if files
                        // are waiting, it starts the head of the queue, removes it, and moves that
                        // bean from waiting to downloading before refreshing the list.
                        String path = task.getPath();
                        enclosureBeanList.get(position).setAlreadyDownloadUrl(path);
                        enclosureBeanList.get(position).setDownloading(false);
                        enclosureBeanList.get(position).setDownload(true);
                        if (waitEnclosureList != null && waitEnclosureList.size() != 0) {
                            // The waiting bean's stored position becomes the index used by the
                            // callbacks of the next download.
                            int waitPosition = waitEnclosureList.get(0).getPosition();
                            downloadEnclosure(waitEnclosureList.get(0).getDownloadUrl(), waitPosition);
                            waitEnclosureList.remove(0);
                            enclosureBeanList.get(waitPosition).setWaitDownload(false);
                            enclosureBeanList.get(waitPosition).setDownloading(true);
                            enclosureListAdapter.addAll(enclosureBeanList);
                            enclosureListAdapter.notifyDataSetChanged();
                        } else {
                            enclosureListAdapter.addAll(enclosureBeanList);
                            enclosureListAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed transfer clears the downloading flag so the row can be tapped
                        // again, and the list is refreshed.
                        Log.i("======", "====error====" + e.toString());
                        ToastUtils.showToastShort("下载失败");
                        enclosureBeanList.get(position).setDownloading(false);
                        enclosureListAdapter.addAll(enclosureBeanList);
                        enclosureListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // A warn callback is handled the same way as a failure.
                        Log.i("======", "=====warn===");
                        ToastUtils.showToastShort("下载失败");
                        enclosureBeanList.get(position).setDownloading(false);
                        enclosureListAdapter.addAll(enclosureBeanList);
                        enclosureListAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    public static Intent getImageFileIntent(String param) {

        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*");
        return intent;

    }

    // Android开发里实现Pdf文件的打开和阅读功能
    public static Intent getPdfFileIntent(String param) {

        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        // Same construction as getImageFileIntent, with the PDF MIME type.
        intent.setDataAndType(uri, "application/pdf");
        return intent;

    }

    // Android开发里实现纯text文件的打开和阅读功能
    public static Intent getTextFileIntent(String param) {

        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        // Same construction again, with the plain-text MIME type.
        intent.setDataAndType(uri, "text/plain");
        return intent;

    }

    /**
     * Returns the download folder and creates it on first use. With external storage mounted it is
     * under /sdcard, otherwise under /data/data. For package name P the built string is
     * "/sdcard/P/enclosure//", which java.io.File normalises to "/sdcard/P/enclosure".
     */
    public static String getVideoPath(Context context) {
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断是否存在存储卡
        String path = context.getPackageName() + "/enclosure/" + "/";
        String rootPath = null;
        if (hasSDCard) {
            //外部存储: /sdcard/包名/enclosure//
            rootPath = "/sdcard/" + path;
        } else {
            //内部存储: /data/data/包名/enclosure//
            rootPath = "/data/data/" + path;
        }

        File file = new File(rootPath);
        // mkdirs also creates the package-named parent folder when it is missing.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }
}
