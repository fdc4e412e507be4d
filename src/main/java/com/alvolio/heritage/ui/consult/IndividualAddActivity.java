/*
 * Collects one manual consultation record in a form and posts it to the server, either as a new
 * record or, when the launching intent carries an "id" extra, as an update of that record.
 * initViews seeds the shared request object manualRequest and, in edit mode, calls loadDetail,
 * whose successful response feeds fillForm. The pickers, popups and text watchers then write each
 * user choice into manualRequest while also updating the matching view. Coach and student choices
 * come from two list requests, and a student list is fetched only once a coach has been chosen.
 * submit checks manualRequest field by field and sends it only when every check passes.
 */
package com.alvolio.heritage.ui.consult;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.XiaoKePopWindowManager;
import com.alvolio.heritage.model.IdModel;
import com.alvolio.heritage.model.IndividualManualShowModel;
import com.alvolio.heritage.model.IndividualStudentModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.IndividualCoachListRequest;
import com.alvolio.heritage.model.request.IndividualManualCreateOrUpdateRequest;
import com.alvolio.heritage.model.request.IndividualManualShowRequest;
import com.alvolio.heritage.model.request.IndividualStudentListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PickerUtils;
import com.alvolio.heritage.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;

public class IndividualAddActivity extends BaseActivity {
	@BindView(R.id.tv_num)
	TextView tv_num;
	@BindView(R.id.et_content)
	EditText et_content;
	@BindView(R.id.tv_item_content34)
	EditText tv_item_content34;
	@BindView(R.id.tv_item_content01)
	TextView tv_item_content01;
	@BindView(R.id.tv_item_content0)
	TextView tv_item_content0;
	@BindView(R.id.tv_item_content1)
	TextView tv_item_content1;
	@BindView(R.id.tv_item_content2)
	TextView tv_item_content2;
	@BindView(R.id.tv_item_num3)
	TextView tv_item_num3;
	@BindView(R.id.ll_form)
	LinearLayout ll_form;

	/**
	 * Created in initViews; the date and duration branches of clickEvent depend on it being set
	 * first.
	 */
	private PickerUtils dateHelper;
	/**
	 * Single request object that gathers every form value; submit posts this same instance, so
	 * whatever the pickers, popups and watchers have set on it is exactly what gets saved.
	 */
	IndividualManualCreateOrUpdateRequest manualRequest = new IndividualManualCreateOrUpdateRequest();
	/**
	 * Taken from the intent extra "id"; null or empty means a new record, anything else switches
	 * the screen to edit mode.
	 */
	private String manualId;
	private XiaoKePopWindowManager popWindowManager;

	/**
	 * Kept so each popup can mark the current choice, and so the student field can tell whether a
	 * coach has been chosen yet.
	 */
	private IndividualStudentModel selectedCoach;
	private IndividualStudentModel selectedStudent;

	/**
	 * Fetches the stored record for id and passes its data to fillForm only when the response
	 * status is 1; any server message is logged, and on failure the form stays as it is.
	 */
	private void loadDetail(String id) {
		IndividualManualShowRequest request = new IndividualManualShowRequest();
		request.setId(id);
		HttpManager.getInstance(App.getInstance())
				.postRequest(request, new ResponseCallback<ResultObjectResponse<IndividualManualShowModel>>(App.getAppContext(), "手动销课详情接口") {
					@Override
					public void onResponse(ResultObjectResponse<IndividualManualShowModel> response, int requestCode) {
						if (response != null && !TextUtils.isEmpty(response.getMessage())) {
							LogUtils.logErrorWithTag(tag, response.getMessage());
						}
						if (response != null && response.getStatus() == 1) {
							fillForm(response.getData());
						}
					}

					@Override
					public void onError(Call call, Exception e, int requestCode) {
						LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
					}
				});
	}

	/**
	 * Checks fields in a fixed order and stops at the first gap with a toast: start time, coach,
	 * student, duration, a count above 0, then platform; the remark is optional. The same request
	 * is posted for both add and update, and an empty id selects the add wording for the request
	 * label and for the result toasts.
	 */
	private void submit() {
		if (TextUtils.isEmpty(manualRequest.getStartTime())) {
			ToastUtils.showWithDuration(this, "请选择咨询时间", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(manualRequest.getCoachId())) {
			ToastUtils.showWithDuration(this, "请选择导师/咨询师", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(manualRequest.getParentUserId())) {
			ToastUtils.showWithDuration(this, "请选择学员", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(manualRequest.getActiveTime())) {
			ToastUtils.showWithDuration(this, "请选择服务时长", Toast.LENGTH_SHORT);
			return;
		}
		if (manualRequest.getCount() <= 0) {
			ToastUtils.showWithDuration(this, "销课次数需要大于0", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(manualRequest.getConsultPlat())) {
			ToastUtils.showWithDuration(this, "请输入咨询平台", Toast.LENGTH_SHORT);
			return;
		}
		HttpManager.getInstance(App.getInstance())
				.postRequest(manualRequest, new ResponseCallback<ResultObjectResponse<IdModel>>(App.getAppContext(), TextUtils.isEmpty(manualRequest.getId())
						? "添加手动销课接口" : "更新手动销课接口") {
					@Override
					public void onResponse(ResultObjectResponse<IdModel> response, int requestCode) {
						if (response != null && !TextUtils.isEmpty(response.getMessage())) {
							LogUtils.logErrorWithTag(tag, response.getMessage());
						}
						// On status 1 the "refresh_xiaoke" string is posted to other subscribers
						// before the screen closes; a different status shows the server message,
						// and a null response shows a generic failure toast.
						if (response != null && response.getStatus() == 1) {
							ToastUtils.showShort(getContext(), TextUtils.isEmpty(manualRequest.getId()) ? "添加成功" : "修改成功");
							EventBus.getDefault().post("refresh_xiaoke");
							finish();
						} else if (response != null) {
							ToastUtils.showShort(getContext(), response.getMessage());
						} else {
							ToastUtils.showShort(getContext(), TextUtils.isEmpty(manualRequest.getId()) ? "添加失败" : "修改失败");
						}
					}

					@Override
					public void onError(Call call, Exception e, int requestCode) {
						LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
					}
				});
	}

	/**
	 * One handler for all seven bound clickable views, dispatched by view id.
	 */
	@OnClick({R.id.btn_submit,
			R.id.tv_item_content01,
			R.id.tv_item_content0,
			R.id.tv_item_content1,
			R.id.tv_item_content2,
			R.id.btn_minus,
			R.id.btn_plus
	}) protected void clickEvent(View view) {
		switch (view.getId()) {
			// The count moves in steps of 0.5 and never drops below 0.5: from 1.0 one press gives
			// 0.5, and at 0.5 the check fails so nothing changes.
			case R.id.btn_minus:
				float count = manualRequest.getCount();
				if (count > 0.5f) {
					count -= 0.5f;
					manualRequest.setCount(count);
					tv_item_num3.setText(String.valueOf(count));
				}
				break;
			case R.id.btn_plus:
				// There is no upper bound; for example 1.0 becomes 1.5 after one press and 2.0
				// after two.
				float newCount = manualRequest.getCount() + 0.5f;
				manualRequest.setCount(newCount);
				tv_item_num3.setText(String.valueOf(manualRequest.getCount()));
				break;
			case R.id.btn_submit:
				submit();
				break;
			// The chosen start time string is written both to the request and to the label, so the
			// two stay the same.
			case R.id.tv_item_content01:
				dateHelper.showDateTimeRangePicker(this, new PickerUtils.OnTimeSelectListener() {
					@Override
					public void onTimeSelected(String time) {
						LogUtils.logError("time:" + time);
						manualRequest.setStartTime(time);
						tv_item_content01.setText(time);
					}
				});
				break;
			case R.id.tv_item_content0:
				loadCoaches(new ListCallback<List<IndividualStudentModel>>() {
					@Override
					void onResult(List<IndividualStudentModel> result) {
						if (result != null && result.size() > 0) {
							popWindowManager.showStudentPopup(IndividualAddActivity.this, result, selectedCoach, new XiaoKePopWindowManager.OnStudentSelectedListener() {
								@Override
								public void onStudentSelected(IndividualStudentModel student) {
									// Choosing a coach clears the student id and its label,
									// because the student list depends on the coach; submit will
									// then ask for a student again.
									selectedCoach = student;
									manualRequest.setCoachId(student.getId());
									tv_item_content0.setText(student.getName());
									manualRequest.setParentUserId("");
									tv_item_content1.setText("");
								}
							});
						} else {
							ToastUtils.showWithDuration(IndividualAddActivity.this, "暂无导师信息", Toast.LENGTH_SHORT);
						}
					}
				});
				break;
			case R.id.tv_item_content1:
				// Students are requested per coach, so this branch needs a coach chosen first and
				// otherwise only shows a toast.
				if (selectedCoach != null) {
					loadStudentsByCoach(selectedCoach.getId(), new ListCallback<List<IndividualStudentModel>>() {
						@Override
						void onResult(List<IndividualStudentModel> result) {
							if (result != null && result.size() > 0) {
								popWindowManager.showStudentPopup(IndividualAddActivity.this, result, selectedStudent, new XiaoKePopWindowManager.OnStudentSelectedListener() {
									@Override
									public void onStudentSelected(IndividualStudentModel student) {
										selectedStudent = student;
										manualRequest.setParentUserId(student.getId());
										tv_item_content1.setText(student.getName());
									}
								});
							} else {
								ToastUtils.showWithDuration(IndividualAddActivity.this, "暂无学员信息", Toast.LENGTH_SHORT);
							}
						}
					});
				} else {
					ToastUtils.showWithDuration(this, "请先选择导师/咨询师", Toast.LENGTH_SHORT);
				}
				break;
			// The duration picker stores its string as the request's active time and shows it in
			// the label.
			case R.id.tv_item_content2:
				dateHelper.showTimePicker(this, new PickerUtils.OnTimeSelectListener() {
					@Override
					public void onTimeSelected(String time) {
						LogUtils.logError("time:" + time);
						manualRequest.setActiveTime(time);
						tv_item_content2.setText(time);
					}
				});
				break;
		}
	}

	/**
	 * Runs before any click can reach clickEvent, so manualRequest already holds the id and a
	 * starting count of 1.0 before the user edits anything.
	 */
	@Override protected void initViews() {
		manualId = getIntent().getStringExtra("id");
		titleBar.setTitle("手动添加销课记录");
		popWindowManager = XiaoKePopWindowManager.getInstance();
		manualRequest.setId(manualId);
		manualRequest.setCount(1.0f);
		tv_item_num3.setText(manualRequest.getCount() + "");
		dateHelper = new PickerUtils();
		// Tapping the form background hides the soft keyboard.
		ll_form.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				KeyboardUtils.hideKeyboard(IndividualAddActivity.this);
			}
		});
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length over 100, e.g. 12 characters gives "12/100", and
				// mirrors the text into the remark on every change.
				tv_num.setText(s.length() + "/100");
				manualRequest.setRemark(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tv_item_content34.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				manualRequest.setConsultPlat(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//如果是修改， 先获取详情
		if (!TextUtils.isEmpty(manualId)) {
			// In edit mode the stored values arrive later, asynchronously, and overwrite the
			// defaults set above.
			loadDetail(manualId);
		}
	}

	/**
	 * Copies every field of the loaded record into manualRequest, with the record's user id going
	 * to parentUserId, then fills the views. The coach and student labels need names rather than
	 * ids, so both lists are requested and matched by id; the two requests go out together using
	 * detail.getCoachId(). Setting text on et_content and tv_item_content34 fires their watchers,
	 * which write the same remark and platform back into manualRequest.
	 */
	private void fillForm(IndividualManualShowModel detail) {
		manualRequest.setId(detail.getId());
		manualRequest.setStartTime(detail.getStartTime());
		manualRequest.setActiveTime(detail.getActiveTime());
		manualRequest.setConsultPlat(detail.getConsultPlat());
		manualRequest.setParentUserId(detail.getUserId());
		manualRequest.setCoachId(detail.getCoachId());
		manualRequest.setRemark(detail.getRemark());
		manualRequest.setCount(detail.getCount());

		tv_item_content01.setText(detail.getStartTime());
		loadCoaches(new ListCallback<List<IndividualStudentModel>>() {
			@Override
			void onResult(List<IndividualStudentModel> result) {

				// If no coach id matches, selectedCoach and the label are left unchanged.
				for (IndividualStudentModel coache : result) {
					if (TextUtils.equals(coache.getId(), detail.getCoachId())) {
						selectedCoach = coache;
						tv_item_content0.setText(coache.getName());
						break;
					}
				}
			}
		});
		loadStudentsByCoach(detail.getCoachId(), new ListCallback<List<IndividualStudentModel>>() {
			@Override
			void onResult(List<IndividualStudentModel> result) {

				for (IndividualStudentModel student : result) {
					if (TextUtils.equals(student.getId(), detail.getUserId())) {
						selectedStudent = student;
						tv_item_content1.setText(student.getName());
						break;
					}
				}
			}
		});
		tv_item_content2.setText(detail.getActiveTime());
		tv_item_num3.setText(detail.getCount() + "");
		tv_item_content34.setText(detail.getConsultPlat());
		et_content.setText(detail.getRemark());
	}

	/**
	 * Posts the coach id and, on status 1, passes the returned list to callback. A different
	 * status or a null response shows a toast, while a network error is only logged; in neither
	 * failing case is callback invoked.
	 */
	private void loadStudentsByCoach(String coachId, final ListCallback<List<IndividualStudentModel>> callback) {
		IndividualStudentListRequest request = new IndividualStudentListRequest();
		request.setCoachId(coachId);
		HttpManager.getInstance(App.getInstance())
				.postRequest(request,
						new ResponseCallback<ResultResponse<IndividualStudentModel>>(App.getAppContext(), "选择学员列表接口") {
							@Override
							public void onResponse(ResultResponse<IndividualStudentModel> response, int requestCode) {
								if (response != null && !TextUtils.isEmpty(response.getMessage())) {
									LogUtils.logErrorWithTag(tag, response.getMessage());
								}
								if (response != null && response.getStatus() == 1) {
									if (callback != null) {
										callback.onResult(response.getData());
									}
								} else {
									ToastUtils.showShort(getContext(), "学员请求失败");
								}
							}

							@Override
							public void onError(Call call, Exception e, int requestCode) {
								LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
							}
						});
	}

	/**
	 * Requests the full coach list with no parameters and hands it to callback on status 1;
	 * failures show a toast or are logged, and callback is then not called.
	 */
	private void loadCoaches(final ListCallback<List<IndividualStudentModel>> callback) {
		IndividualCoachListRequest request = new IndividualCoachListRequest();
		HttpManager.getInstance(App.getInstance())
				.postRequest(request, new ResponseCallback<ResultResponse<IndividualStudentModel>>(App.getAppContext(), "选择导师列表接口") {
					@Override
					public void onResponse(ResultResponse<IndividualStudentModel> response, int requestCode) {
						if (response != null && !TextUtils.isEmpty(response.getMessage())) {
							LogUtils.logErrorWithTag(tag, response.getMessage());
						}
						if (response != null && response.getStatus() == 1) {
							if (callback != null) {
								callback.onResult(response.getData());
							}
						} else {
							ToastUtils.showShort(getContext(), "导师数据请求失败");
						}
					}

					@Override
					public void onError(Call call, Exception e, int requestCode) {
						LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
					}
				});
	}

	/**
	 * One-method callback that lets both list loaders return their results to either a click
	 * branch or fillForm.
	 */
	abstract class ListCallback<T> {
		abstract void onResult(T result);
	}

	/**
	 * Layout used by BaseActivity to build this screen.
	 */
	@Override public int getLayoutId() {
		return R.layout.activity_individual_add;
	}
}
