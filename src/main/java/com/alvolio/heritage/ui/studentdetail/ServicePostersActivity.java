/*
 * Shows a service record as a poster and lets the user send it to a student's chat, save it, or
 * send it to WeChat. initViews reads the detail, item and student id from the launching Intent,
 * fetches the student's name and avatar, and fills each remark section, hiding the empty ones. A
 * share or save click sets shareType, opens the shared progress dialog and requests permissions
 * through ServicePostersPermissions. shareOrSavePoster then captures sv_content to a PNG and
 * either sends it as a RongIM image message or just reports the save. The WeChat button captures
 * the same view in memory and sends it with no permission step.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.config.StoragePaths;
import com.alvolio.heritage.model.ServiceDetailModel;
import com.alvolio.heritage.model.ServiceItemModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.BitmapCallback;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenshotSaver;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.File;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ServicePostersActivity extends BaseActivity {
	@BindView(R.id.sv_content)
	ScrollView sv_content;
	@BindView(R.id.tv_coach_name)
	TextView tv_coach_name;
	@BindView(R.id.tv_point)
	TextView tv_point;
	@BindView(R.id.tv_point_tip)
	TextView tv_point_tip;
	@BindView(R.id.tv_calm)
	TextView tv_calm;
	@BindView(R.id.tv_calm_tip)
	TextView tv_calm_tip;
	@BindView(R.id.tv_summary)
	TextView tv_summary;
	@BindView(R.id.tv_communication)
	TextView tv_communication;
	@BindView(R.id.tv_tip)
	TextView tv_tip;
	@BindView(R.id.tv_remark_follow)
	TextView tv_remark_follow;
	@BindView(R.id.tv_remark_tip)
	TextView tv_remark_tip;
	@BindView(R.id.tv_remark_target)
	TextView tv_remark_target;
	@BindView(R.id.tv_target_tip)
	TextView tv_target_tip;
	@BindView(R.id.tv_remark_reach)
	TextView tv_remark_reach;
	@BindView(R.id.tv_reach_tip)
	TextView tv_reach_tip;
	@BindView(R.id.tv_remark_practise)
	TextView tv_remark_practise;
	@BindView(R.id.tv_practise_tip)
	TextView tv_practise_tip;
	@BindView(R.id.tv_commun_tip)
	TextView tv_commun_tip;
	@BindView(R.id.tv_summary_tip)
	TextView tv_summary_tip;

	@BindView(R.id.view_point)
	View view_point;
	@BindView(R.id.view_calm)
	View view_calm;
	@BindView(R.id.view_remark)
	View view_remark;
	@BindView(R.id.view_target)
	View view_target;
	@BindView(R.id.view_reach)
	View view_reach;
	@BindView(R.id.view_practise)
	View view_practise;
	@BindView(R.id.view_commun)
	View view_commun;
	@BindView(R.id.view_summary)
	View view_summary;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;

	@BindView(R.id.civ_user_head)
	CircleImageView civ_user_head;
	@BindView(R.id.civ_coach)
	CircleImageView civ_coach;
	/**
	 * Both models are read from Intent extras in initViews and dereferenced there without null
	 * checks, so the launching Intent must carry both.
	 */
	private ServiceItemModel serviceItem;
	private ServiceDetailModel serviceDetail;
	/**
	 * Used as the contact id to look up, as the RongIM conversation target, and as the prefix of
	 * the poster file name.
	 */
	private String stuId;
	private IWXAPI wxApi;
	private ProgressDialog progressDialog;
	/**
	 * Starts at 0, and shareOrSavePoster does nothing for that value. Only the share and save
	 * clicks change it, and the WeChat button leaves it untouched.
	 */
	private int shareType = 0;//1分享 2保存

	/**
	 * Appends the current time in milliseconds to the type, or uses the time alone when the type
	 * is null. For example, type img at millis 12345 gives img12345.
	 */
	private String createTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Posts a type-1 contact request that pairs the stored USER_ID with the given id. On success,
	 * the avatar and name fill the header and RongIM's cached profile is refreshed. A null
	 * response, a status other than 1, or missing data shows a toast and stops. Inside the
	 * callbacks, id refers to the callback's int parameter, not to this method's argument.
	 */
	private void loadContactInfo(final String id) {
		ContactInfoRequest request = new ContactInfoRequest();
		request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
		request.setId(id);
		request.setType(1);
		HttpManager.getInstance(App.getInstance()).postRequest(request,
				new ResponseCallback<ResultObjectResponse<UserTokenModel>>(this, "获取其他联系人或群组信息") {
					@Override
					public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {

						if (response == null || response.getStatus() != 1 || response.getData() == null) {
							ToastUtils.showShort(App.getAppContext(), "获取用户信息失败");
							return;
						}
						LogUtils.logErrorWithTag(tag, response.getMessage());
						UserTokenModel data = response.getData();
						((RequestBuilder) Glide.with(App.getAppContext()).load(data.getUserImage()).placeholder(R.drawable.userhead)).into(civ_user_head);
						tv_user_name.setText(data.getName());
						// A missing image URL is replaced so that Uri.parse is never handed null.
						String imgUrl = TextUtils.isEmpty(data.getUserImage())  ? "":data.getUserImage();
						UserInfo userInfo = new UserInfo(data.getId(), data.getName(), Uri.parse(imgUrl));
						RongIM.getInstance().refreshUserInfoCache(userInfo);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + ((e == null) ? "" : e.getMessage()));
					}
				});
	}

	/**
	 * Clears the field so showLoadingDialog builds a fresh dialog next time. A second call does
	 * nothing.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void initViews() {
		serviceDetail = (ServiceDetailModel) getIntent().getSerializableExtra("data");
		serviceItem = (ServiceItemModel) getIntent().getSerializableExtra("ServiceItemModel");
		stuId = getIntent().getStringExtra("stuId");
		LogUtils.logError("学员：" + stuId);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		loadContactInfo(stuId);
		((RequestBuilder) Glide.with(App.getAppContext()).load(serviceItem.getCoachImage()).placeholder(R.drawable.userhead)).into(civ_coach);
		// Cuts the coach name at the first opening parenthesis, so X(Y) shows as X. Names without
		// a parenthesis show in full.
		if (serviceItem.getCoachName().contains("(")) {
			tv_coach_name.setText(serviceItem.getCoachName().substring(0, serviceItem.getCoachName().indexOf("(")));
		} else {
			tv_coach_name.setText(serviceItem.getCoachName());
		}
		tv_tip.setText(serviceItem.getClassName() + " | 第" + serviceItem.getWeekNum() + "周");

		//填充备注
		bindRemark(tv_point, tv_point_tip, view_point, serviceDetail.getRemarkTeach());
		// Each call passes a body text, its title and a companion view. The practise section shows
		// getRemarkClass, and the summary section shows getRemarkMeeting.
		bindRemark(tv_calm, tv_calm_tip, view_calm, serviceDetail.getRemarkCalm());
		bindRemark(tv_remark_follow, tv_remark_tip, view_remark, serviceDetail.getRemarkFollow());
		bindRemark(tv_remark_target, tv_target_tip, view_target, serviceDetail.getRemarkTarget());
		bindRemark(tv_remark_reach, tv_reach_tip, view_reach, serviceDetail.getRemarkReach());
		bindRemark(tv_remark_practise, tv_practise_tip, view_practise, serviceDetail.getRemarkClass());
		bindRemark(tv_communication, tv_commun_tip, view_commun, serviceDetail.getRemarkCommunicate());
		bindRemark(tv_summary, tv_summary_tip, view_summary, serviceDetail.getRemarkMeeting());
	}

	/**
	 * Builds a dialog only when none exists. After dismissProgress clears the field, the next call
	 * creates a new one.
	 */
	public void showLoadingDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在分享,请稍等...");
		}
		progressDialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_post;
	}

	/**
	 * Closes the dialog that the share or save click opened, so it is not left showing, then asks
	 * the user to allow the permissions.
	 */
	public void onPermissionDenied() {
		dismissProgress();
		ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
	}

	/**
	 * Both branches capture sv_content into a file named with stuId followed by the item id and
	 * .png, so student s7 with item 42 gives s742.png. When sharing, success sends the file to
	 * chat and leaves the dialog open for the RongIM callback to close. When saving, success
	 * closes the dialog at once. In both branches, onStart closes the dialog and shows a failure
	 * toast.
	 */
	public void shareOrSavePoster() {
		if (shareType == 1) {
			//分享
			new ScreenshotSaver(ServicePostersActivity.this, new BitmapCallback() {
				@Override
				public void onResult(Bitmap bitmap) {
					// Rebuilds the file path from StoragePaths.ROOT_DIR using the same name passed
					// to saveScrollViewCapture.
					String path = StoragePaths.ROOT_DIR + File.separator + "com.alvolio" + File.separator + "shares" + File.separator + stuId + serviceItem.getId() + ".png";
					File file = new File(path);
					ServicePostersActivity.this.sendPosterToChat("file://" + file.getAbsolutePath());
				}

				@Override
				public void onStart() {
					dismissProgress();
					ToastUtils.showShort(App.getAppContext(), "分享失败");
				}
			}).saveScrollViewCapture(sv_content, stuId + serviceItem.getId() + ".png");

		} else if (shareType == 2) {
			new ScreenshotSaver(this, new BitmapCallback() {
				@Override
				public void onResult(Bitmap bitmap) {
					dismissProgress();
					ToastUtils.showShort(App.getAppContext(), "保存完成");
				}

				@Override
				public void onStart() {
					dismissProgress();
					ToastUtils.showShort(App.getAppContext(), "保存失败");
				}
			}).saveScrollViewCapture(sv_content, stuId + serviceItem.getId() + ".png");
		}
	}

	/**
	 * ClickFilter drops rapid repeat taps before any branch runs. Share first checks the
	 * PRIVATE_READ preference and stops with a toast, before any dialog opens, if that preference
	 * is false. Save skips this check.
	 */
	@OnClick({R.id.iv_wx, R.id.iv_share, R.id.iv_save})
	protected void onClick(View view) {

		if (ClickFilter.isFastClick())
			return;
		switch (view.getId()) {
			case R.id.iv_share:
				boolean readPrivate = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
				if (!readPrivate) {
					ToastUtils.showShort(App.getAppContext(), "分享需要获取用户信息，请先同意隐私政策");
					return;
				}
				shareType = 1;
				showLoadingDialog();
				LogUtils.logError("图片：" + stuId + serviceItem.getId() + ".png");
				ServicePostersPermissions.requestPermissions(this);
				break;
			case R.id.iv_save:
				shareType = 2;
				showLoadingDialog();
				ServicePostersPermissions.requestPermissions(this);
				break;
			case R.id.iv_wx:
				showLoadingDialog();
				LogUtils.logError("图片：" + stuId + serviceItem.getId() + ".png");
				// This captures the view in memory and sends it without a permission request and
				// without regard to shareType.
				Bitmap bitmap = new ScreenshotSaver(ServicePostersActivity.this, null).captureView(sv_content);
				shareBitmapToWeChat(bitmap);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ServicePostersPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Sends the full bitmap as the WeChat image, with a 150 by 150 scaled copy encoded as PNG
	 * bytes as the thumbnail, to a one-to-one session. The dialog closes as soon as sendReq
	 * returns, without waiting for WeChat's reply.
	 */
	private void shareBitmapToWeChat(Bitmap bitmap) {
		//初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject(bitmap);
		//初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		bitmap.recycle();
		msg.thumbData = BitmapUtils.bitmapToPngBytes(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		dismissProgress();


	}

	/**
	 * Sets visibility in both branches, so the views always match the current data. Null or empty
	 * text hides the body, the title and the companion view together.
	 */
	private void bindRemark(TextView remarkView, TextView titleView, View view, final String data) {
		if (TextUtils.isEmpty(data)) {
			remarkView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else {
			remarkView.setText(data);
			remarkView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 发送融云端理海报
	 *
	 * @param path:分享到融云，上传
	 */
	private void sendPosterToChat(String path) {
		// The same file URI is passed as both ImageMessage arguments, and stuId is the target of
		// the private conversation. Only onError and onSuccess act: each shows a toast and closes
		// the dialog.
		Uri uri = Uri.parse(path);
		Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
		String targetId = stuId;
		ImageMessage msg = ImageMessage.obtain(uri, uri);
		LogUtils.logError("path:" + path + ", stuId:" + stuId);
		RongIM.getInstance().sendImageMessage(conversationType, targetId, msg, null, null, new RongIMClient.SendImageMessageCallback() {
			@Override
			public void onAttached(Message message) {

			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {
				ToastUtils.showShort(App.getAppContext(), "分享失败");
				dismissProgress();

			}

			@Override
			public void onSuccess(Message message) {
				ToastUtils.showShort(App.getAppContext(), "分享完成");
				dismissProgress();
			}

			@Override
			public void onProgress(Message message, int i) {

			}
		});

	}

}
