/*
 * Runs the "mine" profile tab: it loads the signed-in member's summary from the server and fills
 * the bound views, and it handles the row taps for avatar change, sharing, cache clearing, level
 * test, upgrade check and logout. achieveProgress sets up cropping, the cache label and
 * pull-to-refresh, then fires the profile and share-link requests, and onResume refreshes the
 * upgrade badge and notification hint. A new avatar takes a chain of calls: cropResult, then
 * downloadImagePathData, downloadSubmit and downloadNickData, each starting the next only on
 * success and ending with the chat-service and local avatar updates. Fields shared across calls
 * are memberLV, which picks the level-row target, shareUrl, which the share dialog reads, and
 * path, which updateCacheData sets and the clear action deletes. Registering with EventBus in
 * initContentView is paired with unregistering in onDestroyView, and an "updateMine" event reloads
 * the profile and the cache size.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.ImageBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.UserBean;
import com.dalreno.bfenglish.dialog.PostShareDialog;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.ui.CollectionActivity;
import com.dalreno.bfenglish.ui.CurriculumActivity;
import com.dalreno.bfenglish.ui.FeedBackActivity;
import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.ui.NickNameActivity;
import com.dalreno.bfenglish.ui.TestActivity;
import com.dalreno.bfenglish.ui.TestReportActivity;
import com.dalreno.bfenglish.utils.ClearCacheUtils;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.CropHelper;
import com.dalreno.bfenglish.utils.CropHelperEx;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.NotificationsUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Implements CropInterface so the crop helper can hand the cropped image path back through
 * cropResult, or call cancel.
 */
public class MineFragment extends BaseFragment implements CropHelper.CropInterface {
    private static final String TAG = "MineFragment";

    @BindView(R.id.portrait_ImageView)
    CircleImageView portraitImageView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.surplus_TextView)
    TextView surplusTextView;
    @BindView(R.id.class_TextView)
    TextView classTextView;
    @BindView(R.id.study_TextView)
    TextView studyTextView;
    @BindView(R.id.cache_TextView)
    TextView cacheTextView;
    @BindView(R.id.surplus_RelativeLayout)
    RelativeLayout surplusRelativeLayout;
    @BindView(R.id.collection_RelativeLayout)
    RelativeLayout collectionRelativeLayout;
    @BindView(R.id.share_RelativeLayout)
    RelativeLayout shareRelativeLayout;
    @BindView(R.id.clear_RelativeLayout)
    RelativeLayout clearRelativeLayout;
    @BindView(R.id.feedback_RelativeLayout)
    RelativeLayout feedbackRelativeLayout;
    @BindView(R.id.logout_RelativeLayout)
    RelativeLayout logoutRelativeLayout;
    @BindView(R.id.class_Num)
    TextView classNum;
    @BindView(R.id.study_Num)
    TextView studyNum;
    @BindView(R.id.level_RelativeLayout)
    RelativeLayout levelRelativeLayout;
    @BindView(R.id.level_TextView)
    TextView levelTextView;
    /**
     * Hint row that is visible only while the app's notifications are off; tapping it opens the
     * app's system settings page.
     */
    @BindView(R.id.tv_notice)
    TextView mNoticeTextView;
    /**
     * Pull-to-refresh container; each outcome of downloadMineData calls finishRefresh on it so the
     * spinner stops.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Badge dot shown only when Bugly reports an available upgrade; getUpgrade toggles it.
     */
    @BindView(R.id.iv_prompt_point)
    ImageView mPointImageView;
    @BindView(R.id.tv_version_code)
    TextView mVerCodeTextView;

    /**
     * Reused for each navigation; it only carries the Intent until startActivity is called.
     */
    private Intent intent;
    /**
     * Created in achieveProgress; the portrait click and onActivityResult both use it, so they
     * rely on that setup having run.
     */
    private CropHelperEx cropHelperEx;

    /**
     * Stays null until downloadGetUrlData succeeds; doShare reads whatever value it holds at the
     * moment a share target is tapped.
     */
    private String shareUrl;

    /**
     * Level from the last profile load, 0 until one arrives; a negative value sends the level row
     * to TestActivity, any other value goes to TestReportActivity as an extra.
     */
    private int memberLV;

    /**
     * Kept so onDestroyView can release the ButterKnife bindings made for this view.
     */
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // EventBus rejects a second registration of the same subscriber, so this must stay paired
        // with the unregister in onDestroyView each time the view is rebuilt.
        EventBus.getDefault().register(this);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void achieveProgress() {
        // The fragment goes into both constructor arguments; the second is the CropInterface whose
        // cropResult receives the file path of the cropped image.
        cropHelperEx = new CropHelperEx(this, this);
        cropHelperEx.setNeedCrop(true);

        // Besides setting the cache label, this sets the path field that the clear-cache
        // confirmation later deletes.
        updateCacheData();

        // The method reference fits the listener's single method, which takes a RefreshLayout; a
        // pull reloads only the profile.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        downloadMineData(MyApp.getMemberId());

        //获取分享地址
        downloadGetUrlData();

        // Badge and notice are set once here and again in every onResume, so both reflect changes
        // made outside the app.
        getUpgrade();

        checkNotify();
    }

    /**
     * Reloads the profile only; the share link and cache size are not refreshed by a pull.
     */
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        downloadMineData(MyApp.getMemberId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Once unbound, the view fields are null, so unregistering here stops updateMine from
        // running against them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cache directory chosen by updateCacheData, external or internal by storage state; it is null
     * until that method has run.
     */
    private String path = null;

    /**
     * Routes every bound click by view id; rows missing from this id list never reach the switch.
     */
    @OnClick({R.id.portrait_ImageView, R.id.surplus_RelativeLayout, R.id.collection_RelativeLayout, R.id.share_RelativeLayout, R.id.clear_RelativeLayout, R.id.feedback_RelativeLayout, R.id.level_RelativeLayout, R.id.logout_RelativeLayout, R.id.rl_update, R.id.tv_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.portrait_ImageView:
                // The picker's result comes back through onActivityResult to cropHelperEx, which
                // then calls cropResult.
                cropHelperEx.showDefaultDialog();
                break;
            case R.id.name_TextView:
                intent = new Intent(getActivity(), NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.surplus_RelativeLayout:
                // the remaining-lessons row opens the course list (CurriculumActivity)
                startActivity(new Intent(getActivity(), CurriculumActivity.class));
                break;
            case R.id.collection_RelativeLayout:
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.share_RelativeLayout:
                doShare();
                break;
            case R.id.clear_RelativeLayout:
                // The dialog needs the host activity's WindowManager, so a detached fragment does
                // nothing.
                if (getActivity() == null) {
                    return;
                }
                FragmentActivity clearActivity = getActivity();
                // Arguments after the WindowManager are title, message, cancel label and confirm
                // label; doPrompt runs only for the confirm button.
                PromptDialog dialog = new PromptDialog(clearActivity, clearActivity.getWindowManager(), "清除缓存？", "您将失去当前已经下载的课件信息", "取消", "确定清除");
                dialog.show();
                dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                    @Override
                    public void doPrompt() {
                        //清楚缓存信息
                        try {
                            // All steps share one try, so an exception skips the steps after it,
                            // the "0B" label and the dismiss; the exception goes to
                            // CrashReportHelper instead.
                            ClearCacheUtils.clearDiskCache(getActivity().getApplicationContext());
                            ClearCacheUtils.clearMemory(getActivity().getApplicationContext());
                            ClearCacheUtils.deleteDir(path);
                            cacheTextView.setText("0B");

                            //清除数据库
                            GreenDaoUtils.getSingleTon().clearDownloadCoursewareAll();
                            ToastUtils.showShort("清除缓存成功");
                            dialog.dismiss();
                        } catch (Exception e) {
                            CrashReportHelper.postTag("清空缓存", e);
                        }

                        // Sits outside the try, so the event is posted whether or not clearing
                        // succeeded.
                        EventBus.getDefault().post(Messenger.create().setKey(225));
                    }
                });
                break;
            case R.id.feedback_RelativeLayout:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.level_RelativeLayout:
                // Only negative levels count as "no test taken"; 0, the value before any profile
                // load, opens the report with level 0.
                if (memberLV < 0) {
                    intent = new Intent(getActivity(), TestActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), TestReportActivity.class);
                    intent.putExtra("memberLV", memberLV);
                    startActivity(intent);
                }
                break;
            case R.id.logout_RelativeLayout:
                setupLogout();
                break;
            case R.id.rl_update:
                // Asks Bugly to check, then updates the badge from whatever upgrade info Bugly
                // holds at that moment.
                checkUpgrade();
                break;
            case R.id.tv_notice:
                // getContext is null once the fragment is detached, so the settings screen is
                // opened only while attached.
                if (getContext() != null) {
                    NotificationsUtils.startAppInfo(getContext(), 272);
                }
                break;
            default:
                break;
        }
    }

    private void setupLogout() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Read before the dialog is shown and captured by the listener, so the logout request
        // carries this device's push registration id with the member id.
        String registrationID = JPushInterface.getRegistrationID(activity);

        WindowManager manager = activity.getWindowManager();
        final PromptDialog dialog = new PromptDialog(activity, manager,
                "提示", "您确定要退出登录？", getString(R.string.cancel), getString(R.string.ok));
        dialog.show();

        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doPrompt() {
                // The dialog closes at once, but local session data is cleared only after the
                // server confirms, in downloadLoginOutData.
                downloadLoginOutData(MyApp.getMemberId(), registrationID);
                dialog.dismiss();
            }
        });
    }

    private void doShare() {
        // Three share targets; each callback builds its own ShareParams and a listener that shows
        // a toast on success or error and ignores cancel.
        final PostShareDialog dialog = new PostShareDialog(getActivity(), getActivity().getWindowManager());
        dialog.show();
        dialog.setClickListener(new PostShareDialog.ClickListenerInterface() {
            @Override
            public void doMoment() {
                // Moments and WeChat friends use the same parameters and differ only in the
                // platform fetched from ShareSDK.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle("百弗随心学");
                sp.setText("百弗随心学");
                sp.setUrl(shareUrl);
                sp.setImageUrl("http://203.0.113.10:8080/baff-image/upload/logo.png");

                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                // 设置分享事件回调
                weixin.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                //执行图文分享
                weixin.share(sp);

            }

            @Override
            public void doWechat() {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle("百弗随心学");
                sp.setText("百弗随心学");
                sp.setUrl(shareUrl);
                sp.setImageUrl("http://203.0.113.10:8080/baff-image/upload/logo.png");
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                // 设置分享事件回调
                weixin.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                //执行图文分享
                weixin.share(sp);
            }

            @Override
            public void doQQ() {
                // For QQ the link goes into setTitleUrl, and no share type is set, unlike the two
                // WeChat targets.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("百弗随心学");
                sp.setText("百弗随心学");
                sp.setTitleUrl(shareUrl);
                sp.setImageUrl("http://203.0.113.10:8080/baff-image/upload/logo.png");

                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                //执行图文分享
                qzone.share(sp);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results reach the cropper only through this forwarding; without it
        // cropResult would never be called.
        cropHelperEx.onActivityResult(requestCode, resultCode, data);
    }

    private void downloadGetUrlData() {
        // Fills shareUrl for later shares; on an error response or a failed call it only shows a
        // toast and leaves the old value in place.
        Call<BaseObjectModel<CommonBean>> call = NetworkRequest.getInstance().getUrl();
        NetUtils<BaseObjectModel<CommonBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommonBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommonBean> baseModel) {
                if (baseModel == null) {
                    return;
                }
                if (baseModel.success()) {
                    CommonBean commonBean = baseModel.api_data;
                    shareUrl = commonBean.getUrl();
                } else {
                    ToastUtils.showShort(baseModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showShort(R.string.network_connection_timeout);
            }
        });
    }


    private void downloadImagePathData(String path) {
        // First of three chained avatar requests: it fetches the image-server value that
        // downloadSubmit passes to submitImg with the local file.
        Call<BaseObjectModel<ImageBean>> call = NetworkRequest.getInstance().getImageServer();
        NetUtils<BaseObjectModel<ImageBean>> netUtils = new NetUtils<>(getActivity(), false);
        // Each callback path calls hideDialog first, so the progress dialog closes whatever the
        // outcome.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ImageBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ImageBean> baseModel) {
                hideDialog();
                if (baseModel == null) {
                    return;
                }
                // Success is read here from the string code "0" rather than from success().
                if (baseModel.api_code.equals("0")) {
                    String fullImagePath = baseModel.api_data.getImage();

                    downloadSubmit(fullImagePath, path);
                } else {
                    ToastUtils.showShort(baseModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadSubmit(String api_data, String path) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), new File(path));

        Call<BaseObjectModel<FileBean>> call = NetworkRequest.getInstance().submitImg(api_data, body);
        NetUtils<BaseObjectModel<FileBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FileBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> baseModel) {
                hideDialog();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.success()) {
                    FileBean fileBean = baseModel.getData();

                    List<String> urls = fileBean.getUrl();
                    List<String> urlFulls = fileBean.getUrlFull();

                    // Only the first entry of each list is used: the short URL goes to the profile
                    // update and the full URL to the chat avatar and local cache, so for urls [a]
                    // and urlFulls [b] it passes a and b.
                    downloadNickData(MyApp.getMemberId(), urls.get(0), urlFulls.get(0));
                } else {
                    ToastUtils.showShort(baseModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadNickData(String memberId, String urls, String urlFulls) {
        // Sends the member id and the new avatar URL, with empty strings for the last two
        // arguments.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().changeData(memberId, urls, "", "");
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseModel) {
                hideDialog();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.success()) {
                    ToastUtils.showShort("修改成功");

                    // After the server accepts the change, the NetEase IM profile gets the full
                    // avatar URL asynchronously; if that fails it is only logged and reported, and
                    // the server change stays.
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    fields.put(UserInfoFieldEnum.AVATAR, urlFulls);
                    NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Timber.d("=====替换成功====");
                        }

                        @Override
                        public void onFailed(int code) {
                            Timber.d("=====替换失败====");
                            CrashReportHelper.postTag("downloadNickData-onFailed", new RuntimeException());
                        }

                        @Override
                        public void onException(Throwable exception) {
                            CrashReportHelper.postTag("downloadNickData-onException", exception);
                        }
                    });

                    // Saved right away, without waiting for the IM callback above.
                    MyApp.saveAvatar(urlFulls);
                } else {
                    ToastUtils.showShort(baseModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadMineData(String memberId) {
        // Every branch below calls finishRefresh, so a pull-to-refresh ends on success, on an
        // error response, on a null body and on a network failure.
        Call<BaseObjectModel<UserBean>> call = NetworkRequest.getInstance().personal(memberId);
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseModel) {
                if (baseModel == null) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    return;
                }
                if (baseModel.success()) {
                    // The UI updates are wrapped so that an exception, such as one from a field
                    // nulled after the view was destroyed, goes to CrashReportHelper instead of
                    // crashing.
                    try {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }

                        UserBean userBean = baseModel.getData();
                        String avatar = userBean.getAvatar();
                        String name = userBean.getName();

                        double accountHours = userBean.getAccountHours();
                        int accountLesson = userBean.getAccountLesson();
                        int residueHours = userBean.getResidueHours();

                        // MessageFormat groups digits, so 12 becomes "12节课" and 1234 becomes
                        // "1,234节课".
                        surplusTextView.setText(MessageFormat.format("{0}节课", residueHours));
                        // The %d format with Locale.CHINA adds no grouping, so 1234 stays "1234".
                        classNum.setText(String.format(Locale.CHINA, "%d", accountLesson));
                        // A double formats through %s as Java prints it, so 2.5 gives "2.5" and 3
                        // gives "3.0".
                        studyNum.setText(String.format("%s", accountHours));

                        memberLV = userBean.getMemberLV();
                        String lvName = userBean.getLvName();

                        // Only exactly -1 switches the label to the test prompt; both labels end
                        // with two spaces.
                        if (memberLV != -1) {
                            levelTextView.setText(MessageFormat.format("{0}  ", lvName));
                        } else {
                            levelTextView.setText("去测试  ");
                        }

                        LoadImageUtils.loadCircleImage(getActivity(), avatar, portraitImageView);

                        nameTextView.setText(name);
                    } catch (Exception e) {
                        CrashReportHelper.postTag("downloadMineData-onResponseCallback", e);
                    }

                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    ToastUtils.showShort(baseModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showShort(R.string.network_connection_timeout);

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * The member's session state is cleared only on a successful response; an error response or a
     * failed call leaves the user logged in and shows a toast.
     */
    private void downloadLoginOutData(String memberId, String registrationID) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().loginOut(memberId, registrationID);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseModel) {
                if (baseModel == null) {
                    return;
                }
                if (baseModel.success()) {
                    loginOut();
                } else {
                    ToastUtils.showShort(baseModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showShort(R.string.network_connection_timeout);
            }
        });
    }

    private void loginOut() {
        // Clears the stored app session first, then the IM account data and cache, then logs out
        // of the IM SDK, so no saved credentials remain before LoginActivity opens.
        MyApp.saveMemberId(null);
        MyApp.saveUserName(null);
        MyApp.saveName(null);
        MyApp.saveAvatar(null);
        MyApp.saveLogin(false);
        MyApp.saveAccount(null);
        MyApp.saveToken(null);

        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
        DemoCache.setAccount(null);

        ToastUtils.showShort("注销登录成功");

        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();

        // State is cleared even if the fragment has already detached; only the move to the login
        // screen is skipped.
        if (getActivity() == null) {
            return;
        }
        intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity removes the logged-in screens from the back stack.
        getActivity().finish();
    }

    /**
     * Delivered on the main thread so it can touch views; any message other than "updateMine" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMine(MyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsg().equals("updateMine")) {
            downloadMineData(MyApp.getMemberId());
            updateCacheData();
        }
    }

    private void updateCacheData() {
        // Stays "0M" when the SDK check fails or an exception is thrown, and is shown anyway by
        // the setText after the try.
        String cacheSize = "0M";
        try {
            if (android.os.Build.VERSION.SDK_INT >= 8) {
                // The total is the helper's cache size plus, if the directory exists, the size of
                // the files under path; for example 3 MB plus 1 MB gives 4 MB before formatting.
                long cacheSizes = ClearCacheUtils.getCacheSize(getActivity().getApplicationContext());
                // A mounted external storage picks a directory under /sdcard, otherwise one under
                // /data/data, both named after the package.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = "/sdcard/" + getActivity().getPackageName() + "/cache/";
                } else {
                    path = "/data/data/" + getActivity().getPackageName() + "/cache/";
                }

                File file = new File(path);

                long fileSize = cacheSizes;
                if (file.exists())
                    fileSize += ClearCacheUtils.getFileSizes(file);

                cacheSize = ClearCacheUtils.getFormatSize((double) fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheTextView.setText(cacheSize);
    }

    @Override
    public void cropResult(String o) {
        // This local variable shadows the path field, so the cache directory used by clear-cache
        // is left unchanged.
        String path = o;
        // The cropped image is shown at once, before the upload chain runs, so it stays on screen
        // even if a later request fails, until the next profile load.
        LoadImageUtils.loadCircleImage(getActivity(), o, portraitImageView);
        downloadImagePathData(path);
    }

    @Override
    public void cancel() {

    }

    /**
     * getUpgrade reads Bugly's upgrade info right after the check call and does not wait for any
     * later result.
     */
    private void checkUpgrade() {
        Beta.checkUpgrade();
        getUpgrade();
    }

    @Override
    public void onResume() {
        super.onResume();
        getUpgrade();
        checkNotify();
    }



    private void getUpgrade() {
        // A non-null upgrade info shows the badge and the new version name; otherwise the badge is
        // hidden and the installed version is shown.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo != null) {
            mPointImageView.setVisibility(View.VISIBLE);
            mVerCodeTextView.setText(MessageFormat.format("检查到新版本 {0}", upgradeInfo.versionName));
        } else {
            mPointImageView.setVisibility(View.GONE);
            mVerCodeTextView.setText(MessageFormat.format("版本号 {0}", AppUtils.getAppVersionName()));
        }
    }

    private void checkNotify() {
        // Below KitKat the hint is not touched and keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getContext() == null) {
                return;
            }
            NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
            boolean isOpened = manager.areNotificationsEnabled();

            // The hint appears only while notifications are turned off.
            mNoticeTextView.setVisibility(isOpened ? View.GONE : View.VISIBLE);
        }
    }
}
