/*
 * Shows the member's booked live lessons as a paged pull-to-refresh list and acts on taps:
 * cancelling a booking, downloading a lesson's courseware, or preparing and entering its
 * classroom. A download asks the server for the lesson's file lists, then fetches them one file at
 * a time in the order videos, audios, listen files, slides. MyHandler moves the chain to the next
 * file on each message, and mPosition, downloadType, pageNow and count hold the chain's place and
 * progress. Only one chain runs at a time: other taps go to waitDownloadList, and updateWaitList
 * starts the next queued lesson when a chain ends. Entering a room first runs the same chain for
 * that lesson, then checks network and permissions, logs in to NetEase IM and opens
 * ClassRoomActivity4.
 */
package com.dalreno.bfenglish.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ClassListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.ScheduleIdBean;
import com.dalreno.bfenglish.dialog.ForceDialog;
import com.dalreno.bfenglish.dialog.LoadingDialog;
import com.dalreno.bfenglish.dialog.TipDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.netease.config.UserPreferences;
import com.dalreno.bfenglish.netease.utils.NetworkUtil;
import com.dalreno.bfenglish.ui.ClassRoomActivity4;
import com.dalreno.bfenglish.ui.OrderingActivity;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.MyUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Acts as the adapter's click listener (onClass) and the list's pull listener; between bindData
 * and onDestroy it is also registered with EventBus, which delivers updateDirect, teacherComeBack
 * and getScheduleId on the main thread.
 */
public class DirectFragment2 extends NewBaseFragment implements ClassListAdapter.OnClassListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final int PERMISSION_REQUEST_CODE = 10;
	private final static String TAG = DirectFragment2.class.getSimpleName();
	@BindView(R.id.class_ListView)
	PullToRefreshListView mListView;
	private ClassListAdapter mAdapter;

	/**
	 * Holds the login request while it is pending; onLoginDone clears it on success, failure and
	 * exception alike, and nothing else here reads it.
	 */
	private AbortableFuture<LoginInfo> mFuture;
	/**
	 * Room to join, set from the enter-room response and read when login succeeds.
	 */
	private String roomId;
	/**
	 * Schedule whose files the running chain downloads. It names the save folder and the row that
	 * shows progress, and it is set by onClass, getScheduleId, updateWaitList and the enter path
	 * of enterRoomData.
	 */
	private String directScheduleId;
	// the schedule of the room being entered, kept apart from the one downloading
	private String roomScheduleId;
	/**
	 * Slides returned with the room info and handed to the classroom activity, apart from the ppts
	 * list being downloaded.
	 */
	private List<RoomBean.PptsBean> myPPTs;
	private int teacher;
	private String className;
	/**
	 * Selects the list the chain is on: "video" for videos, "voice" for audios, "audio" for
	 * listen, "PPT" for slides, "" when idle. It is also appended to each file id to form its
	 * database key.
	 */
	private String downloadType = "";
	private LoadingDialog mLoadingDialog;
	/**
	 * Total file count reported by the course list; the divisor for every progress percentage.
	 */
	private int count;
	private MyHandler mHandler;
	/**
	 * Files finished in the current chain, whether downloaded, already cached, skipped or failed.
	 */
	private int pageNow = 0;
	/**
	 * True while a download chain owns the shared chain fields; while it is set, new download
	 * requests are queued instead of started.
	 */
	private boolean isDownloading = false;
	/**
	 * Lets the first successful page load reset stale "downloading" records exactly once.
	 */
	private boolean isFirst = true;
	/**
	 * True while a chain runs only to prepare a room entry; at its end the chain enters the room
	 * instead of recording a finished download.
	 */
	private boolean isEnter = false;
	private CountDownTimer mCountDownTimer;
	/**
	 * Every row loaded so far, across pages, in server order. onClass indexes it by adapter
	 * position, and other code finds rows by scheduleId.
	 */
	private List<DirectBean.MemberBookLessonsBean> allData = new ArrayList<>();
	/**
	 * Lessons tapped while another chain was running, in tap order.
	 */
	private List<DirectBean.MemberBookLessonsBean> waitDownloadList = new ArrayList<>();
	/**
	 * 1-based page requested from the server, ten rows per page.
	 */
	private int page = 1;
	private List<CourseBean.VideosBean> videos;
	private List<CourseBean.AudiosBean> audios;
	private List<CourseBean.ListenBean> listen;
	private List<CourseBean.PptsBean> ppts;
	/**
	 * Index of the next file within the list that downloadType selects.
	 */
	private int mPosition = 0;
	private int lessonId;
	private String teacherUsername;
	private String teacherName;
	private String teacherAvatar;

	/**
	 * Drives the download chain: each step sends a message whose what is the already advanced
	 * mPosition, so each step returns before the next runs, and a long run of cached files does
	 * not nest calls.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// If what is still inside the current list, the next file of the same kind starts;
			// otherwise the chain moves on to the next non-empty kind, resetting mPosition to 0.
			switch (downloadType) {
				// Example: with 2 videos, a message with what 2 ends the videos, and the chain
				// goes on to audios, then listen, then slides, skipping null or empty lists.
				case "video":
					if (what < videos.size()) {
						downloadVideo(videos);
					} else {
						mPosition = 0;
						downloadType = "voice";
						if (audios != null && audios.size() != 0) {
							downloadVoice(audios);
						} else {
							if (listen != null && listen.size() != 0) {
								downloadType = "audio";
								downloadAudio(listen);
							} else {
								if (ppts != null && ppts.size() != 0) {
									downloadType = "PPT";
									downloadPPT(ppts);
								} else {
									// No files are left: the chain finishes either by entering the
									// room or by recording the lesson as downloaded.
									mPosition = 0;
									downloadType = "";
									if (isEnter) {
										if (mLoadingDialog != null) {
											mLoadingDialog.dismiss();
										}
										checkPermissionEnterRoom();
										isEnter = false;
									} else {
										// Flags (true, false) mark a finished download; a chain
										// start writes (false, true), and queueing or stopping
										// writes (false, false).
										GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
										mAdapter.addAll(allData);
										mAdapter.notifyDataSetChanged();
										isDownloading = false;
										pageNow = 0;
										// Hands over to the next queued lesson, if there is one.
										updateWaitList();
									}
								}
							}
						}
					}
					break;
				case "voice":
					if (what < audios.size()) {
						downloadVoice(audios);
					} else {
						mPosition = 0;
						downloadType = "audio";
						if (listen != null && listen.size() != 0) {
							downloadAudio(listen);
						} else {
							if (ppts != null && ppts.size() != 0) {
								downloadType = "PPT";
								downloadPPT(ppts);
							} else {
								mPosition = 0;
								downloadType = "";
								if (isEnter) {
									if (mLoadingDialog != null) {
										mLoadingDialog.dismiss();
									}
									checkPermissionEnterRoom();
									isEnter = false;
								} else {
									GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
									mAdapter.addAll(allData);
									mAdapter.notifyDataSetChanged();
									isDownloading = false;
									pageNow = 0;
									updateWaitList();
								}
							}
						}
					}
					break;
				case "audio":
					if (what < listen.size()) {
						downloadAudio(listen);
					} else {
						mPosition = 0;
						downloadType = "PPT";
						if (ppts != null && ppts.size() != 0) {
							downloadPPT(ppts);
						} else {
							mPosition = 0;
							downloadType = "";
							if (isEnter) {
								if (mLoadingDialog != null) {
									mLoadingDialog.dismiss();
								}
								checkPermissionEnterRoom();
								isEnter = false;
							} else {
								GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
								mAdapter.addAll(allData);
								mAdapter.notifyDataSetChanged();
								isDownloading = false;
								pageNow = 0;
								updateWaitList();
							}
						}
					}
					break;
				// Covers "PPT", the last kind, so reaching the end of ppts ends the chain.
				default:
					if (what < ppts.size()) {
						downloadPPT(ppts);
					} else {
						mPosition = 0;
						downloadType = "";
						if (isEnter) {
							if (mLoadingDialog != null) {
								mLoadingDialog.dismiss();
							}
							checkPermissionEnterRoom();
							isEnter = false;
						} else {
							GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
							mAdapter.addAll(allData);
							mAdapter.notifyDataSetChanged();
							isDownloading = false;
							pageNow = 0;
							updateWaitList();
						}
					}
					break;
			}
		}
	}

	/**
	 * Builds the fragment with an empty argument bundle.
	 */
	public static DirectFragment2 newInstance() {
		Bundle args = new Bundle();
		DirectFragment2 fragment = new DirectFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object bindLayout() {
		return R.layout.fragment_direct;
	}

	@Override
	public void bindData(@Nullable Bundle savedInstanceState) {
		// Registered before the first load so events arriving during it are not lost; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		achieveProgress();
	}

	@Override
	protected boolean userEvent() {
		return false;
	}

	protected void achieveProgress() {
		// Created here rather than at field initialisation, so the handler binds to the looper of
		// the thread that sets up the view.
		mHandler = new MyHandler();
		mAdapter = new ClassListAdapter(getActivity(), new ArrayList<DirectBean.MemberBookLessonsBean>());
		mAdapter.setClassClickListener(this);
		mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		mListView.setAdapter(mAdapter);
		mListView.onRefreshComplete();
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page; the labels set below are the pull-up ones.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(false, true);
		startLabels.setPullLabel("上拉加载...");
		startLabels.setReleaseLabel("放开以加载...");
		mListView.setOnRefreshListener(this);
		// Starts empty so the first page fills the list from scratch.
		allData.clear();
		downloadDirectData(MyApp.getMemberId(), page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		updateData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before the request; a failed load steps it back, so the next pull-up
		// asks for the same page.
		page++;
		downloadDirectData(MyApp.getMemberId(), page);
	}

	private void updateData() {
		// allData is cleared before the request, so the response rebuilds the list instead of
		// appending to stale rows.
		page = 1;
		allData.clear();
		downloadDirectData(MyApp.getMemberId(), page);
	}

	private boolean checkPermission() {
		// True when AVChatManager reports no missing permissions.
		return AVChatManager.checkPermission(getContext()).size() == 0;
	}

	/**
	 * Requests every missing call permission. If the system says any of them needs an explanation,
	 * a dialog comes first, and its OK button requests the whole missing set; Cancel requests
	 * nothing.
	 */
	private void requestPermissions() {
		List<String> lackPermissionList = AVChatManager.checkPermission(getActivity());
		List<String> showRationalePermissionList = new ArrayList<>();
		for (String permission : lackPermissionList) {
			if (getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				showRationalePermissionList.add(permission);
			}
		}

		if (showRationalePermissionList.size() > 0) {
			if (getContext() != null) {
				new AlertDialog.Builder(getContext())
						.setMessage("必要权限不授予将不能使用此功能")
						.setPositiveButton("确定", (dialogInterface, i) -> ActivityCompat.requestPermissions(getActivity(), lackPermissionList.toArray(new
								String[0]), PERMISSION_REQUEST_CODE))
						.setNegativeButton("取消", null)
						.create().show();
			}
		} else {
			if (getActivity() != null) {
				ActivityCompat.requestPermissions(getActivity(), lackPermissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
			}
		}
	}

	/**
	 * Gate before room entry: offline shows a toast and stops, missing permissions trigger a
	 * request and a crash-report tag, and only with both in place does login begin. This call does
	 * not retry entry after the permission prompt.
	 */
	private void checkPermissionEnterRoom() {
		if (!NetworkUtil.isNetAvailable(getContext())) {
			Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
			return;
		}
		if (checkPermission()) {
			loginNetEase(MyApp.getAccount(), MyApp.getToken());
		} else {
			requestPermissions();
			CrashReportHelper.postTag("enterRoom-checkPermission", new Exception("权限未获取"));
		}
	}

	/**
	 * Tags the member's chat-room role with the memberId and opens the classroom. The role update
	 * is asynchronous, and the activity starts without waiting for it; its outcome is only logged
	 * and reported.
	 */
	private void enterRoom(String roomId, final List<RoomBean.PptsBean> ppts, String directScheduleId, String teacher) {
		Map<String, Object> map = new HashMap<>(1);
		map.put("memberId", MyApp.getMemberId());
		ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
		update.setExtension(map);
		NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, update,
				false, null)
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {
						LogUtils.eTag(TAG, "updateMyRoomRole onSuccess");
					}

					@Override
					public void onFailed(int code) {
						LogUtils.eTag(TAG, "updateMyRoomRole onFailed");
						CrashReportHelper.postTag("updateMyRoomRole-onFailed", new Exception("code " + code));
					}

					@Override
					public void onException(Throwable exception) {
						LogUtils.eTag(TAG, "updateMyRoomRole onException");
						CrashReportHelper.postTag("updateMyRoomRole-onException", exception);
					}
				});

		// An empty roomId opens nothing and only shows a toast and a report.
		if (!TextUtils.isEmpty(roomId)) {
			LogUtils.eTag(TAG, "正在进入房间");
			ClassRoomActivity4.start(getActivity(), roomId, false, ppts, directScheduleId, teacher,
					className, teacherUsername, teacherName, teacherAvatar);
		} else {
			ToastUtils.showLong("房间号错误");
			CrashReportHelper.postTag("enterRoom-roomId null", new Exception());
		}

		MyApp.isClass = false;
	}

	/***
	 * 网易登录
	 */
	private void loginNetEase(final String account, final String token) {
		// Empty account or token stops here with a toast asking the user to log in again.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
			ToastUtils.showShort("账户信息有误，请退出登录再重新登录");
			return;
		}

		LoginInfo info = new LoginInfo(account, token);
		// On success, the credentials are persisted and the room is entered using the roomId,
		// myPPTs and roomScheduleId stored by enterRoomData.
		mFuture = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				onLoginDone();
				saveLoginInfo(account, token);
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
				enterRoom(roomId, myPPTs, roomScheduleId, String.valueOf(teacher));
			}

			@Override
			public void onFailed(int code) {
				onLoginDone();
				// Code 302 opens ForceDialog; any other failure code shows a reconnect toast.
				if (code == 302) {
					ForceDialog.start(getContext());
				} else {
					ToastUtils.showLong("连接错误，请重新登录");
				}
				CrashReportHelper.postTag("loginNetEase-onFailed", new Exception("nim login fail code " + code));
			}

			@Override
			public void onException(Throwable exception) {
				onLoginDone();
				CrashReportHelper.postTag("loginNetEase-onException", exception);
			}
		});
	}

	private void onLoginDone() {
		mFuture = null;
	}

	/**
	 * Stores the account in DemoCache and both credentials in AuthPreferences after a successful
	 * login.
	 */
	private void saveLoginInfo(final String account, final String token) {
		DemoCache.setAccount(account);
		AuthPreferences.saveUserAccount(account);
		AuthPreferences.saveUserToken(token);
	}

	@OnClick(R.id.btn_ordering)
	public void onViewClicked() {
		// Opens the booking screen and clears MyApp.isClass, as enterRoom does.
		ActivityUtils.startActivity(OrderingActivity.class);
		MyApp.isClass = false;
	}

	/**
	 * One tap can set several flags, and each one is handled in turn: an expired booking is
	 * cancelled, a booked lesson is entered, a cancelled one shows a tip, and a download request
	 * starts or is queued.
	 */
	@Override
	public void onClass(boolean isOutDate, boolean isBook, boolean isCancel, int scheduleId, String className,
	                    String teacherName, boolean isDownload, String directScheduleId, int position) {
		if (isOutDate) {
			cancelDoom(MyApp.getMemberId(), String.valueOf(scheduleId));
		}

		if (isBook) {
			// A second enter tap is ignored while a previous entry is still downloading its files.
			if (!isEnter) {
				enterRoomData(String.valueOf(scheduleId));
			}
			// The value passed in as teacherName is what gets stored in className, which later
			// goes to the classroom.
			this.className = teacherName;
		}

		if (isCancel && getActivity() != null) {
			WindowManager windowManager = getActivity().getWindowManager();
			TipDialog dialog = new TipDialog(getActivity(), windowManager, className);
			dialog.show();
		}

		if (isDownload) {
			// Offline download taps stop here and change nothing.
			if (!NetworkUtil.isNetAvailable(getContext())) {
				com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.str_network_weak);
				return;
			}
			if (isDownloading) {
				// position comes from the adapter; the size check keeps a stale position from
				// indexing past allData.
				if (allData.size() > position) {
					waitDownloadList.add(allData.get(position));
					allData.get(position).setWaiting(true);
					GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, false);
					mAdapter.addAll(allData);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// Starts a fresh chain: the progress count resets, the row is marked downloading
				// and the course lists are fetched. isDownloading is set right after the request
				// is enqueued, so taps before the response are already queued.
				pageNow = 0;
				this.directScheduleId = directScheduleId;
				GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, true);
				mAdapter.addAll(allData);
				mAdapter.notifyDataSetChanged();
				queryCourseListData(MyApp.getMemberId(), this.directScheduleId);
				isDownloading = true;
			}
		}
	}

	/**
	 * Fetches the room for a schedule and stores everything login and enterRoom need later. If a
	 * download chain is busy, it enters at once without downloading; otherwise it runs the chain
	 * for this lesson under a LoadingDialog and enters when the chain ends.
	 */
	private void enterRoomData(String scheduleId) {
		if (!TextUtils.isEmpty(scheduleId)) {
			Call<BaseObjectModel<RoomBean>> call = NetworkRequest.getInstance().enterRoom(scheduleId);
			NetUtils<BaseObjectModel<RoomBean>> request = new NetUtils(getActivity(), false);
			showDialog();
			request.enqueue(call, new ResponseCallBack<BaseObjectModel<RoomBean>>() {
				@Override
				public void onResponseCallback(BaseObjectModel<RoomBean> response) {
					hideDialog();
					if (response == null) {
						ToastUtils.showShort("抱歉！暂时无法获取课程信息请重试");
					} else {
						if (response.success()) {
							RoomBean mData = response.getData();
							roomId = mData.getRoomid();
							roomScheduleId = String.valueOf(mData.getScheduleId());
							teacher = mData.getTeacher();
							lessonId = mData.getLessonId();
							teacherUsername = mData.getTeacherUsername();
							teacherName = mData.getName();
							teacherAvatar = mData.getAvatar();
							int scheduleId = mData.getScheduleId();
							myPPTs = mData.getPpts();
							LogUtils.eTag(TAG, " isDownloading = " + isDownloading);
							// The chain fields belong to the running download, so this entry skips
							// fetching files and goes straight to the permission and login steps.
							if (isDownloading) {
								checkPermissionEnterRoom();
							} else {
								isEnter = true;
								// The chain saves files under directScheduleId, so it is pointed
								// at the room's schedule first.
								directScheduleId = roomScheduleId;
								if (getContext() != null) {
									mLoadingDialog = new LoadingDialog(getContext());
									mLoadingDialog.show();
								}
								queryCourseListData(MyApp.getMemberId(), String.valueOf(scheduleId));
							}
						} else {
							// Clearing isEnter lets the user tap enter again after a refused
							// request.
							isEnter = false;
							com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
							CrashReportHelper.postTag("downloadEnterRoomData-fail", new Exception(response.getMessage()));
						}
					}
				}

				@Override
				public void onFailureCallback() {
					hideDialog();
					com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
				}
			});
		} else {
			ToastUtils.showLong("会议号错误！");
		}
	}

	/**
	 * Loads one page of ten booked lessons and merges it into allData. It restores waiting flags
	 * and progress onto the new row objects, resets stale download records on the first load, and
	 * reschedules the auto-refresh timer.
	 */
	private void downloadDirectData(String memberid, int page) {
		Call<BaseObjectModel<DirectBean>> call = NetworkRequest.getInstance().direct(memberid, String.valueOf(0), String.valueOf(page), String
				.valueOf(10));
		NetUtils<BaseObjectModel<DirectBean>> request = new NetUtils();
		request.enqueue(call, new ResponseCallBack<BaseObjectModel<DirectBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<DirectBean> response) {
				if (response == null) {
					if (mListView != null) {
						mListView.onRefreshComplete();
					}
					return;
				}
				if (response.success()) {
					try {
						if (mListView != null) {
							mListView.onRefreshComplete();
						}
						DirectBean data = response.getData();
						List<DirectBean.MemberBookLessonsBean> memberBookLessons = data.getMemberBookLessons();
						// An empty page clears the list only on page 1; on later pages the rows
						// already shown stay.
						if (memberBookLessons == null || memberBookLessons.size() == 0) {
							if (DirectFragment2.this.page == 1) {
								allData.clear();
								mAdapter.addAll(allData);
								mAdapter.notifyDataSetChanged();
							}
							return;
						}
						allData.addAll(memberBookLessons);
						// Rows from the server are new objects, so the waiting flag is copied
						// again from the queue by scheduleId.
						if (waitDownloadList != null && waitDownloadList.size() != 0) {
							for (int i = 0; i < waitDownloadList.size(); i++) {
								for (int j = 0; j < allData.size(); j++) {
									if (waitDownloadList.get(i).getScheduleId() == allData.get(j).getScheduleId()) {
										allData.get(j).setWaiting(true);
									}
								}
							}
						}
						// Before any course list has loaded, pageNow and count are both 0; 0.0/0.0
						// is NaN, and casting NaN to int gives 0, so the row shows 0.
						double v = pageNow;
						double v2 = count;
						Double.isNaN(v);
						Double.isNaN(v2);
						int progress = (int) (v / v2 * 100);
						for (int i = 0; i < allData.size(); i++) {
							if (String.valueOf(allData.get(i).getScheduleId()).equals(directScheduleId)) {
								allData.get(i).setProgress(progress);
							}
						}

						// No chain is running when the fragment first loads, so any lesson still
						// recorded as downloading is reset to (false, false) and can be tapped
						// again.
						if (isFirst) {
							for (int i = 0; i < allData.size(); i++) {
								int scheduleId = allData.get(i).getScheduleId();
								DownloadCoursewareBean downloadCoursewareBean = GreenDaoUtils.getSingleTon().queryDownloadCourseware
										(String.valueOf(scheduleId));
								if (downloadCoursewareBean != null) {
									if (downloadCoursewareBean.getIsDownloading()) {
										GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), false, false);
									}
								}
							}
							isFirst = false;
						}
						mAdapter.addAll(allData);
						mAdapter.notifyDataSetChanged();
						// The old timer is cancelled before getRefresh, so only one countdown
						// targets the newest data.
						if (mCountDownTimer != null) {
							mCountDownTimer.cancel();
						}
						getRefresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (mListView != null) {
						mListView.onRefreshComplete();
					}
					com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
				}
			}

			@Override
			public void onFailureCallback() {
				if (mListView != null) {
					mListView.onRefreshComplete();
				}
				// Pairs with the increment in onPullUpToRefresh; page 1 is never stepped below 1.
				if (DirectFragment2.this.page > 1) {
					DirectFragment2.this.page--;
				}
				com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
			}
		});
	}

	/**
	 * Cancels a booking. On success it reloads from page 1 so the cancelled lesson drops out; a
	 * null response only ends the refresh animation.
	 */
	private void cancelDoom(String memberId, String scheduleId) {
		Call<BaseObjectModel> call = NetworkRequest.getInstance().cancelDirect(memberId, scheduleId);
		NetUtils<BaseObjectModel> request = new NetUtils(getActivity(), false);
		showDialog();
		request.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
			@Override
			public void onResponseCallback(BaseObjectModel response) {
				hideDialog();
				if (response == null) {
					if (mListView != null) {
						mListView.onRefreshComplete();
					}
					return;
				}
				if (response.success()) {
					updateData();
					com.dalreno.bfenglish.utils.ToastUtils.showToastShort("取消预订成功");
				} else {
					com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
				}
			}

			@Override
			public void onFailureCallback() {
				hideDialog();
				com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
			}
		});
	}

	/**
	 * Picks the earliest lesson starting more than ten minutes from now and schedules a reload for
	 * ten minutes before it. Lessons already started or within ten minutes are ignored, and if
	 * none qualify, no timer is set.
	 */
	private void getRefresh() {
		if (allData == null || allData.size() == 0) {
			return;
		}
		long earliestTime = 0;
		long currentTime = MyUtils.nowTime();
		for (int i = 0; i < allData.size(); i++) {
			DirectBean.MemberBookLessonsBean memberBookLessonsBean = allData.get(i);
			memberBookLessonsBean.getStartTime();
			long startDateTime = memberBookLessonsBean.getStartDateTime();
			if (startDateTime > currentTime) {
				//大于十分钟
				if ((startDateTime - currentTime) > (10 * 60 * 1000)) {
					//记录最近的时间
					if (earliestTime == 0 || earliestTime > startDateTime) {
						earliestTime = startDateTime;
					}
				}
			}
		}
		//最近时间的倒计时
		if (earliestTime != 0) {
			// Example: now is 0 and the lesson starts at 30 minutes, so the countdown is 1,800,000
			// − 600,000 = 1,200,000 ms; doCountDown adds 10,000 ms.
			long countDownTimer = (earliestTime - currentTime) - 10 * 60 * 1000;
			doCountDown(countDownTimer);
		}
	}

	/***
	 * 倒计时，多加10秒后刷新列表
	 */
	private void doCountDown(long countDownTimer) {
		// Ticks are ignored; only onFinish matters, and it reloads from page 1, which runs
		// getRefresh again for the next lesson.
		mCountDownTimer = new CountDownTimer(countDownTimer + 10 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				updateData();
			}
		}.start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateDirect(MyEvent myEvent) {
		// Only the "updateDirect" message reloads the list; other MyEvent messages are ignored.
		if (myEvent != null && myEvent.getMsg().equals("updateDirect")) {
			updateData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void teacherComeBack(MyEvent myEvent) {
		if (myEvent != null && myEvent.getMsg().equals("teacherComeBack")) {
			// Re-runs the entry gate with the room fields already stored by enterRoomData, posted
			// with a delay argument of 500.
			post(new Runnable() {
				@Override
				public void run() {
					checkPermissionEnterRoom();
				}
			}, 500);
		}
	}

	/**
	 * Download trigger by scheduleId string from elsewhere in the app. Offline or an empty list
	 * ignores it, a busy chain queues the match, and otherwise the first matching row starts a
	 * chain.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getScheduleId(ScheduleIdBean myEvent) {
		if (myEvent != null) {
			if (!NetworkUtil.isNetAvailable(getContext())) {
				com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
				return;
			}
			String scheduleId = myEvent.getScheduleId();
			if (allData == null || allData.size() == 0) {
				return;
			}
			if (isDownloading) {
				// The loop does not stop at the first hit, so every row with this scheduleId is
				// queued and refreshed.
				for (int i = 0; i < allData.size(); i++) {
					if (String.valueOf(allData.get(i).getScheduleId()).equals(scheduleId)) {
						waitDownloadList.add(allData.get(i));
						allData.get(i).setWaiting(true);
						GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
						if (mAdapter != null) {
							mAdapter.addAll(allData);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				pageNow = 0;
				// Only the first matching row starts; with no match, nothing changes and
				// isDownloading stays false.
				for (int i = 0; i < allData.size(); i++) {
					if (String.valueOf(allData.get(i).getScheduleId()).equals(scheduleId)) {
						GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, true);
						directScheduleId = scheduleId;
						if (mAdapter != null) {
							mAdapter.addAll(allData);
							mAdapter.notifyDataSetChanged();
						}
						queryCourseListData(MyApp.getMemberId(), directScheduleId);
						isDownloading = true;
						return;
					}
				}
			}
		}
	}

	/**
	 * Fetches the file lists for a schedule, stores them in the chain fields and starts with the
	 * first non-empty kind. With no files at all, it finishes at once, entering the room or
	 * recording the lesson as downloaded. A null response, a failure or an exception ends the
	 * chain through stopCourseList.
	 */
	private void queryCourseListData(String memberId, String scheduleId) {
		Call<BaseObjectModel<CourseBean>> call;
		call = NetworkRequest.getInstance().courseList(memberId, scheduleId);
		NetUtils<BaseObjectModel<CourseBean>> request = new NetUtils<>(getActivity(), false);
		showDialog();
		request.enqueue(call, new ResponseCallBack<BaseObjectModel<CourseBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<CourseBean> response) {
				hideDialog();
				if (response == null) {
					stopCourseList(scheduleId);
					return;
				}
				// Exceptions thrown while parsing or starting the chain are caught here and end
				// the chain, as a failed request does.
				if (response.success()) {
					try {
						CourseBean data = response.getData();
						videos = data.getVideos();
						audios = data.getAudios();
						listen = data.getListen();
						ppts = data.getPpts();
						// count is taken from the server and not summed from the lists. Example: 6
						// files give progress 16, 33, 50, 66, 83, 100, since the int cast drops
						// fractions.
						count = data.getCount();
						if (videos != null && videos.size() != 0) {
							downloadType = "video";
							downloadVideo(videos);
						} else {
							if (audios != null && audios.size() != 0) {
								downloadType = "voice";
								downloadVoice(audios);
							} else {
								if (listen != null && listen.size() != 0) {
									downloadType = "audio";
									downloadAudio(listen);
								} else {
									if (ppts != null && ppts.size() != 0) {
										downloadType = "PPT";
										downloadPPT(ppts);
									} else {
										// Same ending as MyHandler, but keyed by the scheduleId
										// passed in rather than directScheduleId.
										if (isEnter) {
											if (mLoadingDialog != null) {
												mLoadingDialog.dismiss();
											}
											checkPermissionEnterRoom();
											isEnter = false;
										} else {
											GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, true, false);
											if (mAdapter != null) {
												mAdapter.addAll(allData);
												mAdapter.notifyDataSetChanged();
											}
											isDownloading = false;
											pageNow = 0;
											updateWaitList();
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						stopCourseList(scheduleId);
					}
				} else {
					stopCourseList(scheduleId);
					com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
				}
			}

			@Override
			public void onFailureCallback() {
				hideDialog();
				stopCourseList(scheduleId);
				com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
			}
		});
	}

	/**
	 * Ends a chain that cannot go on (its file list did not load, or a file step threw): entering
	 * closes its dialog; a download is saved as not downloading, so it can be tapped again, and the
	 * next queued lesson starts.
	 */
	private void stopCourseList(String scheduleId) {
		mPosition = 0;
		downloadType = "";
		if (isEnter) {
			isEnter = false;
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
		} else {
			GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
			isDownloading = false;
			pageNow = 0;
			if (mAdapter != null) {
				mAdapter.addAll(allData);
				mAdapter.notifyDataSetChanged();
			}
			updateWaitList();
		}
	}

	/**
	 * Starts the first queued lesson that is still in allData. It clears that row's waiting flag,
	 * removes it from the queue, marks it downloading and fetches its files. Queued lessons not
	 * found in allData are kept for later.
	 */
	private void updateWaitList() {
		if (waitDownloadList != null && waitDownloadList.size() != 0) {
			for (int i = 0; i < waitDownloadList.size(); i++) {
				if (allData != null) {
					for (int j = 0; j < allData.size(); j++) {
						if (waitDownloadList.get(i).getScheduleId() == allData.get(j).getScheduleId()) {
							allData.get(j).setWaiting(false);
							directScheduleId = String.valueOf(allData.get(j).getScheduleId());
							GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, true);
							// Removal is safe here only because the method returns right after.
							waitDownloadList.remove(i);
							isDownloading = true;
							if (mAdapter != null) {
								mAdapter.addAll(allData);
								mAdapter.notifyDataSetChanged();
							}
							queryCourseListData(MyApp.getMemberId(), directScheduleId);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the percentage to every row of the downloading schedule and redraws; with no rows, it
	 * does nothing.
	 */
	private void updateProgress(int progress) {
		if (allData == null || allData.size() == 0) {
			return;
		}
		for (int i = 0; i < allData.size(); i++) {
			if (String.valueOf(allData.get(i).getScheduleId()).equals(directScheduleId)) {
				allData.get(i).setProgress(progress);
			}
		}
		mAdapter.addAll(allData);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Used by the download error and warn callbacks. Offline, it stops the chain: state is reset,
	 * the lesson is saved as (false, false) and the list is redrawn, and false tells the caller
	 * not to advance.
	 */
	private boolean isNetWork() {
		if (!NetworkUtil.isNetAvailable(getContext())) {
			Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
			pageNow = 0;
			mPosition = 0;
			downloadType = "";
			GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, false);
			isDownloading = false;
			if (allData == null || allData.size() == 0) {
				return false;
			}
			mAdapter.addAll(allData);
			mAdapter.notifyDataSetChanged();
			return false;
		}
		return true;
	}

	/**
	 * One video step. A cached file that still exists counts and advances at once. Otherwise, the
	 * file is downloaded into the schedule's folder and its path saved under the key. Failures
	 * with network still up save an empty path and advance, so one bad file does not stop the
	 * chain.
	 */
	private void downloadVideo(List<CourseBean.VideosBean> videos) {
		try {
			// Key is id plus type; for example id 7 while downloadType is "video" gives "7video",
			// so the same id in another kind is a separate record.
			CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(videos.get(mPosition).getId() + downloadType);
			if (coursewareBean != null) {
				String coursewarePath = coursewareBean.getCoursewarePath();
				File mmp3File = new File(coursewarePath);
				// A saved empty path makes new File("") that does not exist, so a file that failed
				// before is tried again.
				if (mmp3File.exists()) {
					pageNow++;
					double v = pageNow;
					double v2 = count;
					Double.isNaN(v);
					Double.isNaN(v2);
					int progress2 = (int) (v / v2 * 100);
					updateProgress(progress2);
					mPosition++;
					mHandler.sendEmptyMessage(mPosition);
					return;
				}
			}
			// With no context, nothing is sent to mHandler, so the chain does not advance from
			// here.
			if (getContext() != null) {
				FileDownloader.setup(getContext());
				String fileUrl = videos.get(mPosition).getFile();
				// An empty video URL advances mPosition without adding to pageNow, so the
				// percentage skips it; the other kinds count it.
				if (TextUtils.isEmpty(fileUrl)) {
					mPosition++;
					mHandler.sendEmptyMessage(mPosition);
					return;
				}
				int id = videos.get(mPosition).getId();
				// Example: "a/b/c.mp4" gives "c.mp4"; with no slash, lastIndexOf returns −1, and
				// the whole URL becomes the name.
				String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
				File file = new File(getVideoPath(getContext(), directScheduleId), filename);
				FileDownloader.getImpl().create(fileUrl)
						.setPath(file.getPath())
						.setListener(new FileDownloadLargeFileListener() {
							@Override
							protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
							}

							@Override
							protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
							}

							@Override
							protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
							}

							// downloadType is read when this runs; it still names this kind
							// because the next file starts only after this step sends its message.
							@Override
							protected void completed(BaseDownloadTask task) {
								String path = task.getPath();
								GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
								pageNow++;
								double v = pageNow;
								double v2 = count;
								Double.isNaN(v);
								Double.isNaN(v2);
								int progress2 = (int) (v / v2 * 100);
								updateProgress(progress2);
								mPosition++;
								mHandler.sendEmptyMessage(mPosition);
							}

							@Override
							protected void error(BaseDownloadTask task, Throwable e) {
								// Offline stops the chain through isNetWork; otherwise the failure
								// is counted and skipped.
								if (!isNetWork()) {
									return;
								}
								pageNow++;
								double v = pageNow;
								double v2 = count;
								Double.isNaN(v);
								Double.isNaN(v2);
								int progress2 = (int) (v / v2 * 100);
								updateProgress(progress2);
								GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
								mPosition++;
								mHandler.sendEmptyMessage(mPosition);
							}

							@Override
							protected void warn(BaseDownloadTask task) {
								if (!isNetWork()) {
									return;
								}
								pageNow++;
								double v = pageNow;
								double v2 = count;
								Double.isNaN(v);
								Double.isNaN(v2);
								int progress2 = (int) (v / v2 * 100);
								updateProgress(progress2);
								GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
								mPosition++;
								mHandler.sendEmptyMessage(mPosition);
							}
						}).start();
			}
		} catch (Exception e) {
			// Any exception in a step, such as an index past the list end, ends the chain for
			// directScheduleId.
			e.printStackTrace();
			stopCourseList(directScheduleId);
		}
	}

	/**
	 * Same flow as downloadVideo for the audios list ("voice" keys), except that an empty URL
	 * still adds to pageNow.
	 */
	private void downloadVoice(List<CourseBean.AudiosBean> audios) {
		try {
			CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(audios.get(mPosition).getId() + downloadType);
			if (coursewareBean != null) {
				String coursewarePath = coursewareBean.getCoursewarePath();
				File mmp3File = new File(coursewarePath);
				if (mmp3File.exists()) {
					pageNow++;
					double v = pageNow;
					double v2 = count;
					Double.isNaN(v);
					Double.isNaN(v2);
					int progress2 = (int) (v / v2 * 100);
					updateProgress(progress2);
					mPosition++;
					mHandler.sendEmptyMessage(mPosition);
					return;
				}
			}

			if (getContext() == null) {
				return;
			}
			FileDownloader.setup(getContext());
			String fileUrl = audios.get(mPosition).getFile();
			if (TextUtils.isEmpty(fileUrl)) {
				pageNow++;
				double v = pageNow;
				double v2 = count;
				Double.isNaN(v);
				Double.isNaN(v2);
				int progress2 = (int) (v / v2 * 100);
				updateProgress(progress2);
				mPosition++;
				mHandler.sendEmptyMessage(mPosition);
				return;
			}
			int id = audios.get(mPosition).getId();
			String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
			File file = new File(getVideoPath(getContext(), directScheduleId), filename);
			FileDownloader.getImpl().create(fileUrl)
					.setPath(file.getPath())
					.setListener(new FileDownloadLargeFileListener() {
						@Override
						protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							String path = task.getPath();
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}
					}).start();
		} catch (Exception e) {
			e.printStackTrace();
			stopCourseList(directScheduleId);
		}
	}

	/**
	 * Same flow for the listen list, keyed with "audio".
	 */
	private void downloadAudio(List<CourseBean.ListenBean> listen) {
		try {
			CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(listen.get(mPosition).getId() + downloadType);
			if (coursewareBean != null) {
				String coursewarePath = coursewareBean.getCoursewarePath();
				File mmp3File = new File(coursewarePath);
				if (mmp3File.exists()) {
					pageNow++;
					double v = pageNow;
					double v2 = count;
					Double.isNaN(v);
					Double.isNaN(v2);
					int progress2 = (int) (v / v2 * 100);
					updateProgress(progress2);
					mPosition++;
					mHandler.sendEmptyMessage(mPosition);
					return;
				}
			}
			if (getContext() == null) {
				return;
			}
			FileDownloader.setup(getContext());
			String fileUrl = listen.get(mPosition).getFile();
			if (TextUtils.isEmpty(fileUrl)) {
				pageNow++;
				double v = pageNow;
				double v2 = count;
				Double.isNaN(v);
				Double.isNaN(v2);
				int progress2 = (int) (v / v2 * 100);
				updateProgress(progress2);
				mPosition++;
				mHandler.sendEmptyMessage(mPosition);
				return;
			}
			int id = listen.get(mPosition).getId();
			String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
			File file = new File(getVideoPath(getContext(), directScheduleId), filename);
			FileDownloader.getImpl().create(fileUrl)
					.setPath(file.getPath())
					.setListener(new FileDownloadLargeFileListener() {
						@Override
						protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							String path = task.getPath();
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}
					}).start();
		} catch (Exception e) {
			e.printStackTrace();
			stopCourseList(directScheduleId);
		}
	}

	/**
	 * Same flow for the slides. The URL comes from getImage and the key from getPptId.
	 */
	private void downloadPPT(List<CourseBean.PptsBean> ppts) {
		try {
			CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getPptId() + downloadType);
			if (coursewareBean != null) {
				String coursewarePath = coursewareBean.getCoursewarePath();
				File mmp3File = new File(coursewarePath);
				if (mmp3File.exists()) {
					pageNow++;
					double v = pageNow;
					double v2 = count;
					Double.isNaN(v);
					Double.isNaN(v2);
					int progress2 = (int) (v / v2 * 100);
					updateProgress(progress2);
					mPosition++;
					mHandler.sendEmptyMessage(mPosition);
					return;
				}
			}
			if (getContext() == null) {
				return;
			}
			FileDownloader.setup(getContext());
			String fileUrl = ppts.get(mPosition).getImage();
			if (TextUtils.isEmpty(fileUrl)) {
				pageNow++;
				double v = pageNow;
				double v2 = count;
				Double.isNaN(v);
				Double.isNaN(v2);
				int progress2 = (int) (v / v2 * 100);
				updateProgress(progress2);
				mPosition++;
				mHandler.sendEmptyMessage(mPosition);
				return;
			}
			int id = ppts.get(mPosition).getPptId();
			String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
			File file = new File(getVideoPath(getContext(), directScheduleId), filename);
			FileDownloader.getImpl().create(fileUrl)
					.setPath(file.getPath())
					.setListener(new FileDownloadLargeFileListener() {
						@Override
						protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							String path = task.getPath();
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							// Here the empty path is written before the network check, so it is
							// saved even when isNetWork stops the chain.
							GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
							if (!isNetWork()) {
								return;
							}
							pageNow++;
							double v = pageNow;
							double v2 = count;
							Double.isNaN(v);
							Double.isNaN(v2);
							int progress2 = (int) (v / v2 * 100);
							updateProgress(progress2);
							mPosition++;
							mHandler.sendEmptyMessage(mPosition);
						}
					}).start();
		} catch (Exception e) {
			e.printStackTrace();
			stopCourseList(directScheduleId);
		}
	}

	/**
	 * Returns the folder for a schedule's files, creating it if needed. With external storage
	 * mounted it is <external>/<package>/cache/<id>; otherwise /data/data/<package>/cache/<id>.
	 * File.getPath drops the trailing slash. All four kinds of files share this folder.
	 */
	public static String getVideoPath(Context context, String scleduleId) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File dir = null;
		String dir1 = context.getPackageName() + "/cache/" + scleduleId + "/";
		if (sdCardExist) {
			dir = new File(Environment.getExternalStorageDirectory()
					+ File.separator
					+ dir1);
		} else {
			dir = new File("/data/data/" + dir1);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in bindData.
		EventBus.getDefault().unregister(this);
	}
}
