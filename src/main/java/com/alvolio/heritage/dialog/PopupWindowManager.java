/*
 * Builds and shows popup windows for an activity: option lists, a two-value wheel picker, a
 * live-room mic-connect prompt and user list, a year/month/day picker whose months come from a
 * server, and key-value or class lists placed under a view. Each show method first fills shared
 * fields such as currentItems, connectList, connectId or applyCount. It then gets a view from
 * buildContent, which may reuse the existing contentView, wraps it with createPopup and shows it
 * with showAtBottom. The PopupWindow field is static, so every manager instance shares it. The
 * window most recently created by any manager is the one that dismiss, isPopupShowing,
 * setOnDismissListener and the dropdown methods act on. Network requests go through HttpManager,
 * and their callbacks update the connect list, the user rows or the date wheels.
 */
package com.alvolio.heritage.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.contrarywind.listener.OnItemSelectedListener;

import com.alvolio.heritage.R;
import com.alvolio.heritage.WheelView.view.WheelView;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.ClassTypeModel;
import com.alvolio.heritage.model.KeyValueModel;
import com.alvolio.heritage.model.MonthModel;
import com.alvolio.heritage.model.UserConnectStatus;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ConnectSpeakStatusRequest;
import com.alvolio.heritage.model.request.ParentMonthListRequest;
import com.alvolio.heritage.model.request.UserSpeakStatusOpRequest;
import com.alvolio.heritage.model.response.ConnectListModel;
import com.alvolio.heritage.model.response.UserConnectStatusModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.EmptyView;
import com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter;
import com.alvolio.heritage.wheel.gesture.ScrollCallback;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 统一管理各类弹出窗口（选项菜单、滚轮选择器、连麦弹窗、日期选择器、下拉列表）
 */
public class PopupWindowManager {

  /**
   * Used to inflate layouts, read resources, dim and restore the window and request permissions;
   * every popup in this manager is tied to this activity.
   */
  private Activity activity; // 统一使用界面
  /**
   * Static and shared by all managers: each call to createPopup or createPopupWindow replaces it,
   * so a manager may act on a window that another manager created.
   */
  private static PopupWindow popupWindow; // 共享的PopupWindow实例

  /**
   * contentView is reused by later buildContent calls when its layout fits. headerView is the
   * connect-list header, and it is set to null whenever that layout is inflated again.
   */
  private View contentView, headerView;
  private TextView closeView, cancelView, confirmView;
  /**
   * Read by the connect dialog's buttons at click time, so it can be replaced after the dialog is
   * built.
   */
  public ConnectActionListener callback;

  // 选项List<String> items 按钮Button 选择器WheelView
  private List<String> currentItems = new ArrayList<>();
  /**
   * Looked up again on every list build, because contentView may have been inflated by another
   * mode since the last lookup.
   */
  private ListView listView;
  private LinearLayout listContainer;
  private WheelView wheelView;
  private RelativeLayout wheelContainer;
  /**
   * One adapter shared by the photo, options and function menus. It reads currentItems live, so
   * refilling that list and calling notifyDataSetChanged is enough to show new rows.
   */
  private BaseAdapter listAdapter;

  // 列表点击模式（0为拍照菜单，1为回调选项）
  private int menuMode = 0;

  /**
   * Set by showSpeakList. Read by updateWaitingCount, the ban toggle, refreshConnectList,
   * resetConnectList and changeUserStatus, so those need showSpeakList to have run first.
   */
  private ConnectListModel connectList; // 连麦用户列表数据
  private ConnectMikeFragmentAdapter connectAdapter; // 连麦用户Adapter
  private RecyclerView recyclerView;
  private Switch speakSwitch;
  /**
   * Stored by showConnectDialog and passed as text to updateStatusView when the connect dialog is
   * built.
   */
  private int applyCount;
  /**
   * Sent as the id of the connect session in both the speak-status request and the per-user status
   * request.
   */
  private String connectId;
  /**
   * Partner avatar loaded only in status 2 of updateStatusView, so set it before that state is
   * shown.
   */
  private String avatarUrl;

  /**
   * Created by showKeyValuePicker and refilled by showKeyValueDropdown, which needs the picker to
   * have been built first.
   */
  private KeyValueAdapter keyValueAdapter;//key:value类型
  private ClassListAdapter classAdapter;

  // 滚轮选择器内容
  private String[] genderItems = {"男", "女"};
  /**
   * Items of the scroll picker; the listener receives the wheel index, so 0 means "每日" and 1 means
   * "仅一次".
   */
  private String[] repeatItems = {"每日", "仅一次"};
  /**
   * Fixed menu texts copied into currentItems before each menu is shown; row positions map to
   * actions in the click handlers.
   */
  private List<String> photoOptions, clearOptions, createOptions;

  /**
   * The constructor is private, so managers are made only through this factory; each call gets
   * fresh per-instance state but still shares the static window.
   */
  public static PopupWindowManager create(Activity activity) {
    return new PopupWindowManager(activity);
  }

  private PopupWindowManager(Activity activity) {
    this.activity = activity;
    initDefaultOptions();
  }

  /**
   * Each list is built only if it is still null. Photo option positions 0 and 1 match the camera
   * and gallery branches of the photo menu click handler.
   */
  private void initDefaultOptions() {
    if (photoOptions == null) {
      photoOptions = new ArrayList<>();
      photoOptions.add("拍照");
      photoOptions.add("从手机相册选择");
    }
    if (clearOptions == null) {
      clearOptions = new ArrayList<>();
      clearOptions.add("清空此功能消息记录");
    }
    if (createOptions == null) {
      createOptions = new ArrayList<>();
      createOptions.add("创建新的打卡");
    }
  }

  /**
   * Counts only users whose status is 2 (waiting). For example, statuses 1, 2, 2, 3 give "2人等待中",
   * and a null or empty list gives "0人等待中". The header is inflated once, then reused until the
   * connect list layout is inflated again.
   */
  private void updateWaitingCount() {
    if (headerView == null) {
      // recyclerView is passed only as the parent for layout parameters, with attach set to false;
      // the adapter adds the header later.
      headerView = RecyclerViewUtils.inflateView(activity, R.layout.item_connect_header, recyclerView, false);
    }
    TextView tv_status = headerView.findViewById(R.id.tv_wait_count);
    if (connectList.getUserList() == null || connectList.getUserList().size() == 0) {
      tv_status.setText("0人等待中");
    } else {
      int size = 0;
      for (UserConnectStatus status : connectList.getUserList()) {
        if (status.getUserStatus() == 2) {
          size += 1;
        }
      }
      tv_status.setText(size + "人等待中");
    }
  }

  /**
   * The popup opens only when both the camera and storage-write permissions are already granted.
   * Otherwise a dialog that cannot be cancelled explains why, and can request both permissions
   * with request code 1. The menu is not shown in that branch, so the caller has to call again
   * once access is granted.
   */
  public void showPhotoPicker() {
    //首先检查权限
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
      // currentItems must be filled before buildContent, because the list adapter reads it
      // directly when it is created or notified.
      currentItems.clear();
      currentItems.addAll(photoOptions);
      createPopup(buildContent(WINDOW_PHOTO_MENU, null)).showAtBottom();
    } else {
      AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle("")
          .setMessage("开启拍照需要使用到摄像头与存储图片权限，请允许app申请使用相关权限")
          .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
              dialog.dismiss();
              // Permission request code 1; the result is delivered to the activity, not to this
              // manager.
              ActivityCompat.requestPermissions(activity,
                  new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
          })
          .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
              dialog.dismiss();
            }
          }).create();
      dialog.show();
      // The buttons are recolored after show(), because AlertDialog returns its buttons only once
      // the dialog has been created.
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_theme_color));
      dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.public_color_bbbbbb));
    }
  }

  public PopupWindow getPopupWindow() {
    return popupWindow;
  }

  /**
   * Reflects the shared static window, which may belong to another manager instance.
   */
  public boolean isPopupShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  /**
   * If the ban toggle's listener from the connect list is attached and the switch was off, this
   * programmatic check fires it, which sends setSpeakStatus(1).
   */
  public void checkSpeakSwitch() {
    if (speakSwitch != null) {
      speakSwitch.setChecked(true);
    }
  }

  /**
   * Anchors to the decor view at the bottom edge. It does nothing if the shared window is null or
   * already showing.
   */
  public void showAtBottom() {
    showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * 显示选项菜单:创建新的打卡
   */
  public void showCreateOptions(OptionSelectListener listener) {
    currentItems.clear();
    currentItems.addAll(createOptions);
    // Uses the options-menu mode, so a tap on position 0 goes straight to the listener, which must
    // not be null.
    createPopup(buildContent(WINDOW_OPTIONS_MENU, listener)).showAtBottom();
  }

  /**
   * 显示滚轮选择器:每日或仅一次
   */
  public void showWheelPicker(OptionSelectListener listener) {
    // The listener gets the wheel index into repeatItems when confirm is pressed; cancel only
    // dismisses.
    createPopup(buildContent(WINDOW_SCROLL_PICKER, listener)).showAtBottom();
  }

  /**
   * 外部放置一个View进来
   */
  public void showContentView(View contentView) {
    // The given view is used as is. contentView is not updated, so later buildContent calls do not
    // see this view.
    createPopup(contentView).showAtBottom();
  }

  public void setCallback(ConnectActionListener callback) {
    this.callback = callback;
  }

  /**
   * 创建PopupWindow
   */
  public PopupWindowManager createPopup(View viewData) {
    popupWindow = new PopupWindow(viewData, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    // The window resizes when the soft keyboard appears, instead of being covered by it.
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.setAnimationStyle(R.style.pop_anim_bottom_up);
    //改变主界面的背景为暗色
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.alpha = 0.4f;
    activity.getWindow().setAttributes(params);
    // 当窗口消失时，改变回主界面的背景为亮色
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
      }
    });
    return this;
  }

  public View getContentView() {
    return contentView;
  }

  /**
   * 关闭当前popup
   */
  public void dismiss() {
    // Any exception thrown by the platform dismiss is logged and swallowed, so callers never see
    // it.
    if (popupWindow != null) {
      try {
        popupWindow.dismiss();
      } catch (Exception e) {
        LogUtils.logError("dismiss bug...");
      }
    }
  }

  /**
   * 显示选项菜单:清空消息记录
   */
  public void showClearOptions(OptionSelectListener listener) {
    currentItems.clear();
    currentItems.addAll(clearOptions);
    createPopup(buildContent(WINDOW_OPTIONS_MENU, listener)).showAtBottom();
  }

  /**
   * 显示连麦申请弹窗
   */
  public void showConnectDialog(int applyCount, ConnectActionListener callback) {
    // applyCount is later passed to updateStatusView as the count text, so 0 shows "暂无人申请" and 3
    // shows "3人申请".
    this.applyCount = applyCount;
    // applyCount is stored before this line because buildContent reads it through updateStatusView
    // while building the dialog.
    setCallback(callback);
    createPopup(buildContent(WINDOW_CONNECT_DIALOG, null)).showAtBottom();
  }

  /**
   * 显示连麦列表弹窗
   */
  public void showSpeakList(String connectId, ConnectListModel connectListModel) {
    // Both fields must be set before buildContent, because the connect-list branch reads the speak
    // status and user list from connectList right away.
    this.connectId = connectId;
    connectList = connectListModel;
    createPopup(buildContent(WINDOW_CONNECT_LIST, null)).showAtBottom();
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  /**
   * 当前的界面模式
   */
  private static final int WINDOW_PHOTO_MENU = 0;
  private static final int WINDOW_GENDER_PICKER = 1;
  private static final int WINDOW_CONNECT_DIALOG = 2;
  private static final int WINDOW_CONNECT_LIST = 3;
  private static final int WINDOW_OPTIONS_MENU = 4;
  private static final int WINDOW_SCROLL_PICKER = 5;
  private static final int WINDOW_FUNCTION_OPTIONS_MENU = 6;

  /**
   * 分发到不同的内容界面
   */
  private View buildContent(int type, OptionSelectListener listener) {
    // Picks the content for a mode and returns the shared contentView. The photo, gender, scroll
    // and function modes reuse any existing contentView without checking its layout. The
    // connect-list and options modes inflate again when a marker view is missing, and the connect
    // dialog always inflates anew.
    switch (type) {
      case WINDOW_PHOTO_MENU:
        // dialog_photo_option holds both a list container and a wheel container; each mode shows
        // one of them and hides the other.
        if (contentView == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_option, null, false);
          listContainer = contentView.findViewById(R.id.list_container);
          wheelContainer = contentView.findViewById(R.id.wheel_container);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        listView = contentView.findViewById(R.id.list_view_options);
        listContainer.setVisibility(View.VISIBLE);
        wheelContainer.setVisibility(View.GONE);
        // Set on every call, so the click handler captures the current listener. With menuMode 0,
        // position 0 opens the camera and position 1 the gallery, and every tap then closes the
        // popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (menuMode) {
              case 0:
                if (position == 0) {
                  AvatarPicker.startCamera(activity);
                } else if (position == 1) {
                  AvatarPicker.startGallery(activity);
                }
                break;
              case 1:
                if (listener != null) {
                  listener.onOptionSelected(position);
                }
                break;
            }
            dismiss();
          }
        });
        // Created once and then only notified, so a second menu reuses the adapter already bound
        // to this ListView.
        if (listAdapter == null) {
          listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
              return currentItems.size();
            }

            @Override
            public Object getItem(int position) {
              return currentItems.get(position);
            }

            @Override
            public long getItemId(int position) {
              return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
              if (convertView == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 56));
                TextView textView = new TextView(activity);
                textView.setTextColor(activity.getResources().getColor(R.color.public_color_333333));
                textView.setTextSize(ScreenUtils.px2sp(activity, activity.getResources().getDimension(R.dimen.app_text_size_large)));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                convertView = textView;
              }
              TextView textView = (TextView) convertView;
              textView.setText((String) getItem(position));
              return convertView;
            }
          };
          listView.setAdapter(listAdapter);
        } else {
          listAdapter.notifyDataSetChanged();
        }
        break;
      case WINDOW_GENDER_PICKER:
        if (contentView == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_option, null, false);
          listContainer = contentView.findViewById(R.id.list_container);
          wheelContainer = contentView.findViewById(R.id.wheel_container);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        // The wheel and its buttons are looked up and rewired on every call, because contentView
        // may predate this mode.
        wheelView = contentView.findViewById(R.id.wheel_view);
        wheelView.setCyclic(false);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });
        confirmView = contentView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              // Reports the wheel index into genderItems: 0 for "男", 1 for "女".
              listener.onOptionSelected(wheelView.getCurrentItem());
            }
            dismiss();
          }
        });
        wheelContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        // An empty callback: scrolling does nothing, and only the confirm button reports a choice.
        wheelView.setOnItemSelectedListener(new ScrollCallback() {
          @Override
          public void onScroll(int position) {
          }
        });
        wheelView.setAdapter(new ArrayWheelAdapter(Arrays.asList(genderItems)));
        break;
      case WINDOW_CONNECT_DIALOG:
        // Always inflated fresh, so each connect dialog gets a new holder with no state from the
        // previous one.
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_connect_confirm, null, false);
        final ConnectViewHolder holder = new ConnectViewHolder();
        holder.avatarView = contentView.findViewById(R.id.avatar_view);
        holder.partnerAvatarView = contentView.findViewById(R.id.partner_avatar_view);
        holder.statusIcon = contentView.findViewById(R.id.icon_view);
        holder.titleView = contentView.findViewById(R.id.tv_connect_title);
        holder.detailView = contentView.findViewById(R.id.tv_detail);
        holder.primaryButton = contentView.findViewById(R.id.btn_confirm);
        holder.secondaryButton = contentView.findViewById(R.id.btn_cancel);
        // The holder is stored as the view's tag so that updateStatusView can find these views on
        // later calls.
        contentView.setTag(holder);
        // The primary button only notifies the callback and leaves the popup open; the secondary
        // button notifies cancel and then dismisses.
        holder.primaryButton.setOnClickListener((v) -> {
          if (callback != null) {
            callback.connect();
          }
        });
        holder.secondaryButton.setOnClickListener((v) -> {
          if (callback != null) {
            callback.cancel();
          }
          PopupWindowManager.this.dismiss();
        });
        //设置默认状态
        updateStatusView(1, applyCount + "");
        break;
      case WINDOW_CONNECT_LIST:
        // Inflates again when there is no view yet or when contentView came from another layout.
        // headerView is cleared so that updateWaitingCount inflates a header for the new list.
        if (contentView == null || contentView.findViewById(R.id.rv_connect_list) == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_connect_list, null, false);
          headerView = null;
          recyclerView = contentView.findViewById(R.id.rv_connect_list);
          recyclerView.setLayoutManager(new LinearLayoutManager(activity));
          recyclerView.setHasFixedSize(true);
          speakSwitch = contentView.findViewById(R.id.toggle_ban);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        // The listener is removed before setChecked, so setting the state from data does not send
        // a request or open the disconnect dialog.
        speakSwitch.setOnCheckedChangeListener(null);
        // A speak status of 1 shows the switch as on; any other value shows it as off.
        speakSwitch.setChecked(connectList.getSpeakStatus() != 1 ? false : true);
        speakSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtils.logError("toggle_ban onCheckedChanged: " + isChecked);
            // Turning the switch off sends nothing here; it asks the hosting live-room activity to
            // confirm first. Turning it on sends setSpeakStatus(1) at once.
            if (!isChecked) {
              if (activity instanceof LiveRoomActivity) {
                ((LiveRoomActivity) activity).showDisconnectDialog();
              } else if (activity instanceof TecentLiveRoomActivity) {
                ((TecentLiveRoomActivity) activity).showCloseConnectDialog();
              }
            } else {
              setSpeakStatus(1);
            }
          }
        });
        // A new adapter is built on every show, around the same user list object that
        // refreshConnectList and changeUserStatus change later.
        connectAdapter = new ConnectMikeFragmentAdapter(App.getAppContext(), connectList.getUserList(), false);
        View emptyView = RecyclerViewUtils.inflateView(activity, R.layout.item_empty_list, (ViewGroup) recyclerView.getRootView(), false);
        connectAdapter.setEmptyView(emptyView);
        // Must run before addHeaderView, because it creates headerView when it is null and fills
        // in the current waiting count.
        updateWaitingCount();
        connectAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(connectAdapter);
        break;
      case WINDOW_OPTIONS_MENU:
        // Inflates again when contentView is missing or lacks list_container. listAdapter is then
        // cleared, because the old adapter is bound to the ListView of the replaced layout.
        if (contentView == null || contentView.findViewById(R.id.list_container) == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_option, null, false);
          listAdapter = null;
          listContainer = contentView.findViewById(R.id.list_container);
          wheelContainer = contentView.findViewById(R.id.wheel_container);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        listView = contentView.findViewById(R.id.list_view_options);
        listContainer.setVisibility(View.VISIBLE);
        wheelContainer.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // There is no null check on the listener here, so callers of this mode must pass one.
            listener.onOptionSelected(position);
            dismiss();
          }
        });
        if (listAdapter == null) {
          listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
              return currentItems.size();
            }

            @Override
            public Object getItem(int position) {
              return currentItems.get(position);
            }

            @Override
            public long getItemId(int position) {
              return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
              if (convertView == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 65));
                TextView textView = new TextView(activity);
                textView.setTextColor(activity.getResources().getColor(R.color.public_color_333333));
                textView.setTextSize(ScreenUtils.px2sp(activity, activity.getResources().getDimension(R.dimen.app_text_size_large)));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                convertView = textView;
              }
              TextView textView = (TextView) convertView;
              textView.setText((String) getItem(position));
              return convertView;
            }
          };
          listView.setAdapter(listAdapter);
        } else {
          listAdapter.notifyDataSetChanged();
        }
        break;
      case WINDOW_SCROLL_PICKER:
        if (contentView == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_option, null, false);
          listContainer = contentView.findViewById(R.id.list_container);
          wheelContainer = contentView.findViewById(R.id.wheel_container);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        wheelView = contentView.findViewById(R.id.wheel_view);
        wheelView.setCyclic(false);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        // Unlike the gender picker, this mode recolors cancel and confirm with the main app color.
        // The color persists on the reused contentView.
        cancelView.setTextColor(activity.getResources().getColor(R.color.app_main_color));
        cancelView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });
        confirmView = contentView.findViewById(R.id.tv_confirm);
        confirmView.setTextColor(activity.getResources().getColor(R.color.app_main_color));
        confirmView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              // Reports the index into repeatItems on confirm; cancel dismisses without calling
              // the listener.
              listener.onOptionSelected(wheelView.getCurrentItem());
            }
            dismiss();
          }
        });
        wheelContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        wheelView.setOnItemSelectedListener(new ScrollCallback() {
          @Override
          public void onScroll(int position) {
          }
        });
        wheelView.setAdapter(new ArrayWheelAdapter(Arrays.asList(repeatItems)));
        break;
      // Same as the photo menu, except that with menuMode 0 position 2 opens the video picker.
      case WINDOW_FUNCTION_OPTIONS_MENU:
        if (contentView == null) {
          contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_option, null, false);
          listContainer = contentView.findViewById(R.id.list_container);
          wheelContainer = contentView.findViewById(R.id.wheel_container);
          closeView = contentView.findViewById(R.id.tv_close);
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
        listView = contentView.findViewById(R.id.list_view_options);
        listContainer.setVisibility(View.VISIBLE);
        wheelContainer.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (menuMode) {
              case 0:
                if (position == 0) {
                  AvatarPicker.startCamera(activity);
                } else if (position == 1) {
                  AvatarPicker.startGallery(activity);
                } else if (position == 2) {
                  AvatarPicker.startVideoPicker(activity);
                }
                break;
              case 1:
                if (listener != null) {
                  listener.onOptionSelected(position);
                }
                break;
            }
            dismiss();
          }
        });
        if (listAdapter == null) {
          listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
              return currentItems.size();
            }

            @Override
            public Object getItem(int position) {
              return currentItems.get(position);
            }

            @Override
            public long getItemId(int position) {
              return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
              if (convertView == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 56));
                TextView textView = new TextView(activity);
                textView.setTextColor(activity.getResources().getColor(R.color.public_color_333333));
                textView.setTextSize(ScreenUtils.px2sp(activity, activity.getResources().getDimension(R.dimen.app_text_size_large)));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                convertView = textView;
              }
              TextView textView = (TextView) convertView;
              textView.setText((String) getItem(position));
              return convertView;
            }
          };
          listView.setAdapter(listAdapter);
        } else {
          listAdapter.notifyDataSetChanged();
        }
        break;
    }
    // May be a view built by an earlier call, for modes that reuse contentView.
    return contentView;
  }

  // 连麦状态界面的ViewHolder
  private class ConnectViewHolder {
    CircleImageView avatarView;
    CircleImageView partnerAvatarView;
    ImageView statusIcon;
    TextView titleView, detailView;
    Button primaryButton, secondaryButton;
  }

  /**
   * connect is called from the dialog's primary button and cancel from its secondary button;
   * cancel is followed by a dismiss.
   */
  public interface ConnectActionListener {
    void connect();

    void cancel();
  }

  /**
   * Holds the absolute year, for example 2021, not a wheel index. The wheel position is this value
   * minus yearStart.
   */
  int selectedYear;
  /**
   * An index into monthModels, and therefore also into monthItems while that list matches
   * monthModels.
   */
  int selectedMonth;
  /**
   * An index into dayItems.
   */
  private int selectedDay;
  /**
   * Month entries for the selected year, each with its own list of day strings. It is replaced
   * when a year change request succeeds.
   */
  List<MonthModel> monthModels = new ArrayList<>();
  /**
   * The day strings shown by the day wheel. It may hold only the placeholder "暂无数据" when the month
   * has no days.
   */
  List<String> dayItems = new ArrayList<>();
  List<String> monthItems = new ArrayList<>();
  /**
   * Static and shared by every manager. It parses the "year-month-day " text from getSelectedDate;
   * DateFormat.parse(String) ignores trailing text such as the final space.
   */
  public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Builds the three wheels only when contentView is null; otherwise it returns the existing view
   * unchanged. It starts with the middle month and the middle day, and then moves to the
   * calendar's date if that time is positive. It sets up the year and month listeners and wires
   * submit and cancel. The year list is caller-supplied, and its index i stands for year yearStart
   * + i.
   */
  public View buildDatePicker(final String parentUserId, int yearStart, List<String> yearItems,
                              List<MonthModel> monthModelList, Calendar calendar, OnTimeSelectListener listener) {
    if (contentView == null) {
      contentView = LayoutInflater.from(activity).inflate(R.layout.pv_custom_time, null, false);
      final com.contrarywind.view.WheelView yearWheel = contentView.findViewById(R.id.year);
      final com.contrarywind.view.WheelView monthWheel = contentView.findViewById(R.id.month);
      final com.contrarywind.view.WheelView dayWheel = contentView.findViewById(R.id.day);
      yearWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(yearItems));  // 设置"年"的显示数据

      monthModels = monthModelList;
      // The default month is the middle entry: 12 months give index 6, and an empty list gives 0.
      selectedMonth = monthModelList.size() / 2;
      dayItems.clear();
      // The size check keeps get(0) from running on an empty month list.
      if (monthModels.size() > 0) dayItems.addAll(monthModels.get(selectedMonth).getDay());
      selectedDay = dayItems.size() / 2;
      selectedYear = DateUtils2.getCurrentYear();
      // A time of zero or less means no preset, so the middle month and day, and the current year,
      // are kept.
      if (calendar.getTimeInMillis() > 0) {
        int presetYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2, plus 1 makes 3, which then matches
        // "3" or "03".
        int presetMonth = calendar.get(Calendar.MONTH) + 1;
        int presetDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The year is matched as a string with or without a leading "0". For example, with
        // yearStart 2018 and "2021" at index 3, selectedYear becomes 2021. The last match wins.
        for (int i = 0; i < yearItems.size(); i++) {
          if (TextUtils.equals(yearItems.get(i), String.valueOf(presetYear)) ||
              TextUtils.equals(yearItems.get(i), "0" + presetYear)) {
            selectedYear = i + yearStart;
          }
        }
        for (int i = 0; i < monthModelList.size(); i++) {
          MonthModel month = monthModelList.get(i);
          if (TextUtils.equals(month.getMonth(), String.valueOf(presetMonth)) ||
              TextUtils.equals(month.getMonth(), "0" + presetMonth)) {
            selectedMonth = i;
          }
        }
        // Days are looked up in the day list of the selected month.
        dayItems.clear();
        if (monthModels.size() > 0) dayItems.addAll(monthModels.get(selectedMonth).getDay());
        // The day falls back to the middle index before searching, so a preset day that is missing
        // from the month keeps the middle day.
        selectedDay = dayItems.size() / 2;
        for (int i = 0; i < dayItems.size(); i++) {
          String day = dayItems.get(i);
          if (TextUtils.equals(day, String.valueOf(presetDay)) || TextUtils.equals(day, "0" + presetDay)) {
            selectedDay = i;
          }
        }
      }

      // 标签不居中，不循环滚动
      yearWheel.isCenterLabel(false);
      monthWheel.isCenterLabel(false);
      dayWheel.isCenterLabel(false);
      yearWheel.setCyclic(false);
      monthWheel.setCyclic(false);
      dayWheel.setCyclic(false);
      // 设置年月日标签
      yearWheel.setLabel("年");
      monthWheel.setLabel("月");
      dayWheel.setLabel("日");
      for (MonthModel model : monthModels) {
        monthItems.add(model.getMonth());
      }
      // A placeholder keeps the wheel from being empty, and clearing the label avoids the text
      // "暂无数据月".
      if (monthItems.size() == 0) {
        monthItems.add("暂无数据");
        monthWheel.setLabel("");
      }
      if (dayItems.size() == 0) {
        dayItems.add("暂无数据");
        dayWheel.setLabel("");
      }
      monthWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(monthItems));  // 设置"月"的显示数据
      dayWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(dayItems));  // 设置"日"的显示数据
      // 选中选中年份才显示对应的月份
      yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          selectedYear = index + yearStart;
          yearWheel.setLabel("年");
          monthWheel.setLabel("月");
          dayWheel.setLabel("日");

          // The old positions are read before the adapters are cleared, so they can be restored or
          // clamped when the new data arrives.
          int oldSelectedMonth = monthWheel.getCurrentItem();
          int oldSelectedDay = dayWheel.getCurrentItem();
          monthWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(new ArrayList<>()));
          dayWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(new ArrayList<>()));

          //请求服务器获取学员月份日期
          ParentMonthListRequest request = new ParentMonthListRequest();
          request.setParentUserId(parentUserId);
          request.setYear(String.valueOf(selectedYear));
          HttpManager.getInstance(App.getInstance()).postRequest(request,
              new ResponseCallback<ResultResponse<MonthModel>>(App.getAppContext(), "学员月份日期接口") {
                @Override
                public void onResponse(ResultResponse<MonthModel> response, int id) {
                  // Only a status of 1 with non-null data is applied. Any other response leaves
                  // both wheels with the empty adapters set above.
                  if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    monthModels = response.getData();
                    selectedMonth = oldSelectedMonth;
                    monthItems.clear();
                    for (MonthModel model : monthModels) {
                      monthItems.add(model.getMonth());
                    }
                    if (monthItems.size() == 0) {
                      monthItems.add("暂无数据");
                      monthWheel.setLabel("");
                    }
                    // The month index is clamped to the new list. For example, an old index 10
                    // with 6 months gives 5; with only the placeholder it gives 0.
                    if (oldSelectedMonth > monthItems.size() - 1) {
                      monthWheel.setCurrentItem(monthItems.size() - 1);
                      selectedMonth = monthItems.size() - 1;
                    }
                    monthWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(monthItems));  // 设置"月"的显示数据
                    dayItems.clear();
                    // When monthModels is empty nothing is added, so the day wheel falls through
                    // to the placeholder.
                    if (monthModels.size() > 0) dayItems.addAll(monthModels.get(selectedMonth).getDay());
                    if (dayItems.size() == 0) {
                      dayItems.add("暂无数据");
                      dayWheel.setLabel("");
                    }
                    // An out-of-range day moves to the middle. For example, an old index 30 in a
                    // 28-day list gives 14.
                    if (oldSelectedDay > dayItems.size() - 1) {
                      dayWheel.setCurrentItem(dayItems.size() / 2);
                    }
                    dayWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(dayItems));
                  } else {
                    LogUtils.logError("学员月份日期请求失败");
                  }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                  // A failed request is only logged, so the month and day wheels stay empty until
                  // another year is picked.
                  LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                }
              });
        }
      });
      // 选中选中月份才显示对应的日期
      monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          // Rebuilds the day list for the picked month. With no month data, index 0 passes the
          // first check, but nothing is added, so the placeholder is shown.
          int oldSelectedDay = dayWheel.getCurrentItem();
          dayWheel.setLabel("日");
          dayItems.clear();
          if (index <= monthModels.size()) {
            if (monthModels.size() > 0) dayItems.addAll(monthModels.get(index).getDay());
            if (oldSelectedDay > dayItems.size() - 1) {
              dayWheel.setCurrentItem(dayItems.size() / 2);
            }
            if (dayItems.size() == 0) {
              dayItems.add("暂无数据");
              dayWheel.setLabel("");
            }
            dayWheel.setAdapter(new com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter<>(dayItems));
          }
        }
      });
      // 设置默认的日期
      yearWheel.setCurrentItem(selectedYear - yearStart);
      monthWheel.setCurrentItem(selectedMonth);
      dayWheel.setCurrentItem(selectedDay);

      Button subButton = contentView.findViewById(R.id.btnSubmit);//确定按钮
      Button canelButton = contentView.findViewById(R.id.btnCancel);
      subButton.setTag("submit");
      canelButton.setTag("cancel");
      // 监听确定取消按钮
      subButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            try {
              // Parses text such as "2021-3-15 ". If the month or day is empty, as in "2021--",
              // the ParseException is caught, the listener is not called, and the popup still
              // closes.
              Date date = dateFormat.parse(getSelectedDate(yearStart, yearWheel, monthWheel, dayWheel));
              listener.onTimeSelect(date, null);
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
          PopupWindowManager.this.dismiss();
        }
      });
      canelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PopupWindowManager.this.dismiss();
        }
      });
    }
    return contentView;
  }

  /**
   * Reads the month string from monthModels and the day string from dayItems at the current wheel
   * positions. The placeholder becomes an empty string, and the year comes from the year wheel
   * index plus yearStart.
   */
  public String getSelectedDate(int yearStart, com.contrarywind.view.WheelView year, com.contrarywind.view.WheelView month, com.contrarywind.view.WheelView day) {
    StringBuilder sb = new StringBuilder();
    String monthStr = "";
    if (monthModels.size() > 0) {
      monthStr = monthModels.get(month.getCurrentItem()).getMonth();
    }
    if (TextUtils.equals(monthStr, "暂无数据")) {
      monthStr = "";
    }
    String dayStr = "";
    if (dayItems.size() > 0) {
      dayStr = dayItems.get(day.getCurrentItem());
    }
    if (TextUtils.equals(dayStr, "暂无数据")) {
      dayStr = "";
    }
    // Builds, for example, "2021-3-15 " with a trailing space; months and days stay unpadded
    // unless the server data is padded.
    sb.append((year.getCurrentItem() + yearStart)).append("-")
        .append(monthStr).append("-")
        .append(dayStr).append(" ");
    return sb.toString();
  }


  /**
   * 更新列表数据
   */
  public void refreshConnectList(List<UserConnectStatus> userList) {
    // Updates only while the shared window is showing. connectList and connectAdapter must come
    // from an earlier showSpeakList.
    if (popupWindow != null && popupWindow.isShowing()) {
      connectList.setUserList(userList);
      updateWaitingCount();
      connectAdapter.refreshData(userList);
    }
  }

  /**
   * 关闭连麦并清空连麦用户列表
   */
  public void resetConnectList() {
    // The request turning speaking off is sent first, whether or not a user list exists. The list
    // is then cleared in place, which the adapter sees on notify.
    setSpeakStatus(0);
    if (connectList != null && connectList.getUserList() != null) {
      connectList.getUserList().clear();
      connectAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 设置连麦状态(0:未开启,1:开启)
   */
  private void setSpeakStatus(int spaekStatus) {
    // 发起网络请求
    ConnectSpeakStatusRequest request = new ConnectSpeakStatusRequest();
    request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
    request.setId(connectId);
    request.setSpeakStatus(spaekStatus);
    HttpManager.getInstance(App.getInstance()).postRequest(request,
        new ResponseCallback<ResponseBase>(App.getAppContext(), "连麦设置") {
          @Override
          public void onResponse(ResponseBase response, int id) {
            if (response != null && response.getStatus() == 1) {
              LogUtils.logErrorWithTag(tag, response.getMessage());
            } else if (response != null) {
              ToastUtils.showShort(App.getAppContext(), response.getMessage());
            } else {
              ToastUtils.showShort(App.getAppContext(), "连麦设置失败");
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            ToastUtils.showShort(App.getAppContext(), "连麦设置失败");
          }
        });
  }

  /**
   * State 1 means not connected, 2 means waiting for the host, and 3 means accepted. size is the
   * count as text, where "0" selects the "nobody" wording. The method returns at once when
   * contentView carries no holder tag.
   */
  public void updateStatusView(int status, String size) {
    ConnectViewHolder holder = (ConnectViewHolder) contentView.getTag();
    if (holder == null) {
      return;
    }
    switch (status) {
      case 1: // 自己未连麦
        holder.avatarView.setVisibility(View.VISIBLE);
        // Loads the current user's avatar from the messaging SDK's cached user info, and skips it
        // when that info is null.
        UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
        if (userInfo != null) {
          Glide.with(activity)
              .load(userInfo.getPortraitUri())
              .placeholder(R.drawable.icon_default_avatar)
              .into(holder.avatarView);
        }
        holder.partnerAvatarView.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.titleView.setText("快来与主持人连麦互动吧");
        if (TextUtils.equals("0", size)) {
          holder.detailView.setText("暂无人申请");
        } else {
          holder.detailView.setText(size + "人申请");
        }
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's intrinsic
        // size first.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_connect_wait);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.detailView.setCompoundDrawables(drawable, null, null, null);
        holder.detailView.setVisibility(View.VISIBLE);
        holder.primaryButton.setVisibility(View.VISIBLE);
        holder.primaryButton.setText("申请连麦");
        holder.secondaryButton.setVisibility(View.GONE);
        break;
      case 2: // 用户申请连麦
        holder.avatarView.setVisibility(View.VISIBLE);
        UserInfo userInfo2 = RongContext.getInstance().getCurrentUserInfo();
        if (userInfo2 != null) {
          Glide.with(activity)
              .load(userInfo2.getPortraitUri())
              .placeholder(R.drawable.icon_default_avatar)
              .into(holder.avatarView);
        }
        holder.partnerAvatarView.setVisibility(View.VISIBLE);
        // Loads avatarUrl, so setAvatarUrl must be called before this state is shown.
        Glide.with(activity)
            .load(avatarUrl)
            .placeholder(R.drawable.icon_default_avatar)
            .into(holder.partnerAvatarView);
        holder.statusIcon.setVisibility(View.VISIBLE);
        Glide.with(activity).load(Integer.valueOf(R.drawable.live_voice_mic)).into(holder.statusIcon);
        holder.titleView.setText("等待主持人接受申请");
        holder.detailView.setVisibility(View.GONE);
        holder.primaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setVisibility(View.VISIBLE);
        holder.secondaryButton.setText("取消连麦");
        break;
      case 3: // 接受用户申请连麦状况
        // State 3 loads no avatars, so the images from a previous state stay in place.
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.partnerAvatarView.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.VISIBLE);
        Glide.with(activity).load(Integer.valueOf(R.drawable.live_voice_mic)).into(holder.statusIcon);
        holder.titleView.setText("主持人已同意连麦");
        if (TextUtils.equals("0", size)) {
          holder.detailView.setText("暂无人等待");
        } else {
          holder.detailView.setText(size + "人等待");
        }
        Drawable timeDrawable = activity.getResources().getDrawable(R.drawable.icon_connect_time);
        timeDrawable.setBounds(0, 0, timeDrawable.getIntrinsicWidth(), timeDrawable.getIntrinsicHeight());
        holder.detailView.setCompoundDrawables(timeDrawable, null, null, null);
        holder.detailView.setVisibility(View.VISIBLE);
        holder.primaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setVisibility(View.VISIBLE);
        holder.secondaryButton.setText("取消连麦");
        break;
    }
  }

  /**
   * Moves a user on: status 1 is sent as 2 and status 3 as 4. Other statuses send no target value.
   * A response status of 4 removes the row at its position; any other status is written back into
   * the row.
   */
  private void changeUserStatus(ConnectMikeFragmentAdapter adapter, UserConnectStatus status, int position) {
    // 发起网络请求
    UserSpeakStatusOpRequest request = new UserSpeakStatusOpRequest();
    request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
    request.setId(connectId);
    request.setSpeakUserId(status.getId());
    if (status.getUserStatus() == 1) {
      request.setUserStatus(2);
    } else if (status.getUserStatus() == 3) {
      request.setUserStatus(4);
    }
    HttpManager.getInstance(App.getInstance()).postRequest(request,
        new ResponseCallback<ResultObjectResponse<UserConnectStatusModel>>(App.getAppContext(), "用户连麦操作") {
          @Override
          public void onResponse(ResultObjectResponse<UserConnectStatusModel> response, int id) {
            if (response != null && response.getStatus() == 1 && response.getData() != null) {
              LogUtils.logErrorWithTag(tag, response.getMessage());
              int userStatus = response.getData().getUserStatus();
              // 状态为4时从列表中移除该用户
              if (userStatus == 4) {
                // Size and position checks keep a stale position from removing a row past the end
                // of the list.
                if (connectList != null && connectList.getUserList().size() != 0) {
                  if (position < connectList.getUserList().size()) {
                    connectList.getUserList().remove(position);
                  }
                }
              } else {
                status.setUserStatus(userStatus);
              }
              // Notifies the adapter that was passed in, which is the one that rendered the tapped
              // row.
              adapter.notifyDataSetChanged();
            } else if (response != null) {
              ToastUtils.showShort(App.getAppContext(), response.getMessage());
            } else {
              ToastUtils.showShort(App.getAppContext(), "连麦操作失败");
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            ToastUtils.showShort(App.getAppContext(), "连麦操作失败");
          }
        });
  }

  /**
   * Binds each user row with an avatar, a name and a status label: 1 shows "同意", 2 shows "等待", 3
   * shows "结束". Tapping the label sends a status change for every row except a waiting one.
   */
  public class ConnectMikeFragmentAdapter extends CommonBaseAdapter<UserConnectStatus> {

    public ConnectMikeFragmentAdapter(Context context, List<UserConnectStatus> data, boolean isOpenLoadMore) {
      super(context, data, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_connect_mike;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserConnectStatus status, final int position) {
      CircleImageView avatar = (CircleImageView) holder.getView(R.id.iv_avatar);
      RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_connect);
      Glide.with(App.getAppContext())
          .load(status.getUserImage())
          .placeholder(R.drawable.icon_default_avatar)
          .into(avatar);
      holder.setText2(R.id.tv_user_name, status.getUserName());
      TextView textView = (TextView) holder.getView(R.id.tv_status);
      if (status.getUserStatus() == 1) { // 同意
        textView.setText("同意");
        textView.setTextColor(activity.getResources().getColor(R.color.public_color_666666));
        textView.setBackground(activity.getResources().getDrawable(R.drawable.bg_connect_accept));
      } else if (status.getUserStatus() == 2) { // 等待
        textView.setText("等待");
        textView.setTextColor(activity.getResources().getColor(R.color.connect_wait_color));
        textView.setBackground(activity.getResources().getDrawable(R.drawable.bg_connect_wait));
      } else if (status.getUserStatus() == 3) { // 结束
        textView.setText("结束");
        textView.setTextColor(activity.getResources().getColor(R.color.public_color_999999));
        textView.setBackground(activity.getResources().getDrawable(R.drawable.bg_connect_end));
      }
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Fast repeated taps are dropped, so one tap sends at most one request.
          if (ClickFilter.isFastClick()) { // 防止快速重复点击
            return;
          }
          LogUtils.logError("tv_status " + position);
          // Rows with status 2 ignore taps; other rows send changeUserStatus with the position
          // they were bound at.
          if (status.getUserStatus() != 2) {
            changeUserStatus(ConnectMikeFragmentAdapter.this, status, position);
          }
        }
      });
    }
  }

  /**
   * 设置弹出窗口
   */
  public static PopupWindow createPopupWindow(View v, ViewGroup.LayoutParams params) {
    popupWindow = new PopupWindow(v, params.width, params.height, true);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    popupWindow.getContentView().measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    );
    return popupWindow;
  }

  /**
   * keyValue弹出窗口
   */
  public PopupWindowManager showKeyValuePicker(Context context, View view, List list, OnItemClickListener listener) {
    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_key_value_stack, null, false);
    RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Created with no data, and then filled through setData after the click listener is attached.
    keyValueAdapter = new KeyValueAdapter(context, null, false);
    recyclerView.setAdapter(keyValueAdapter);
    keyValueAdapter.setOnItemClickListener(listener);
    keyValueAdapter.setData(list);
    contentView.setOnClickListener(v -> PopupWindowManager.this.dismiss());

    // 弹窗高度为指定View下方的剩余高度
    int winx, winy;
    int[] viewLocation = new int[2];
    view.getLocationInWindow(viewLocation);
    winx = viewLocation[0];
    winy = viewLocation[1];
    LogUtils.logInfo("winx:" + winx + "-winy:" + winy + "-bottom:" + view.getBottom()
        + "-height:" + view.getHeight());
    createPopupWindow(contentView,
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (view.getRootView().getHeight() - winy - view.getHeight())));
    return this;
  }

  /**
   * Replaces any existing dismiss listener, including the brightness restore set by createPopup.
   */
  public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
    if (popupWindow != null) {
      popupWindow.setOnDismissListener(onDismissListener);
    }
  }

  /**
   * 更新popWindow中数据（网络数据）
   */
  public PopupWindowManager showKeyValueDropdown(View view, List data) {
    //根据数据更新页面数据
    if (popupWindow != null) {
      // Needs keyValueAdapter from showKeyValuePicker; the window is placed directly under the
      // given view.
      keyValueAdapter.setData(data);
      popupWindow.showAsDropDown(view);
    }
    return this;
  }

  /**
   * 班级弹出窗口
   */
  public PopupWindowManager showClassPicker(Context context, View view, List list, int position, int weekStatus, int type, OnItemClickListener listener) {
    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_key_value_stack, null, false);
    RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    classAdapter = new ClassListAdapter(context, null, position, weekStatus, type, false);
    recyclerView.setAdapter(classAdapter);
    // Shows "未加入任何班组" when the list is empty.
    classAdapter.setEmptyView(new EmptyView(context, (ViewGroup) recyclerView.getRootView(), "未加入任何班组", 0));
    classAdapter.setOnItemClickListener(listener);
    classAdapter.setData(list);
    contentView.setOnClickListener(v -> PopupWindowManager.this.dismiss());

    // 弹窗高度为指定View下方的剩余高度
    int winx, winy;
    int[] viewLocation = new int[2];
    view.getLocationInWindow(viewLocation);
    winx = viewLocation[0];
    winy = viewLocation[1];
    LogUtils.logInfo("winx:" + winx + "-winy:" + winy + "-bottom:" + view.getBottom()
        + "-height:" + view.getHeight());
    createPopupWindow(contentView,
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (view.getRootView().getHeight() - winy - view.getHeight())));
    return this;
  }

  public PopupWindowManager showClassDropdown(View view, List list, int position, int weekStatus, int type) {
    //根据数据更新页面数据
    if (popupWindow != null) {
      // Needs classAdapter from showClassPicker. The new markers are applied together with the new
      // list.
      classAdapter.updateData(list, position, weekStatus, type);
      popupWindow.showAsDropDown(view);
    }
    return this;
  }

  /**
   * Does nothing if there is no window or it is already showing, so repeated show calls are
   * harmless. Exceptions are logged, not thrown.
   */
  public void showAtLocation(View parent, int gravity, int x, int y) {
    if (popupWindow != null && !popupWindow.isShowing()) {
      try {
        popupWindow.showAtLocation(parent, gravity, x, y);
      } catch (Exception e) {
        LogUtils.logError("showAtLocation: " + e.getMessage());
      }
    }
  }

  /**
   * Receives a list row position or a wheel index, depending on the popup that calls it.
   */
  public interface OptionSelectListener {
    void onOptionSelected(int position);
  }

  /**
   * 班级/周/类型 列表
   */
  private static class ClassListAdapter<T> extends CommonBaseAdapter<T> {

    /**
     * Row position that gets the selected marker for class rows.
     */
    private int selectedPosition; //选中当前的checkPosition
    /**
     * A week number that counts from one; the row at currentWeekPosition - 1 gets the marker.
     */
    private int currentWeekPosition; //当前周数
    /**
     * Row position that gets the selected marker for type rows.
     */
    private int selectedTypePosition; //当前选中的类型

    public ClassListAdapter(Context context, List<T> list, int choosePosition, int currentWeekPosition, int selectedTypePosition, boolean isOpenLoadMore) {
      super(context, list, isOpenLoadMore);
      this.selectedPosition = choosePosition;
      this.currentWeekPosition = currentWeekPosition;
      this.selectedTypePosition = selectedTypePosition;
    }

    /**
     * Calls setData first, and then replaces the three markers.
     */
    public void updateData(List<T> list, int choosePosition, int currentWeekPosition, int selectedTypePosition) {
      super.setData(list);
      this.currentWeekPosition = currentWeekPosition;
      this.selectedPosition = choosePosition;
      this.selectedTypePosition = selectedTypePosition;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_key_value_stack;
    }

    @Override
    protected void convert(BaseViewHolder holder, T data, int position) {
      if (data instanceof ClassModel) {
        ClassModel classModel = (ClassModel) data;
        holder.setText2(R.id.tv_title, classModel.getGroupName());

        if (this.selectedPosition == position) {
          holder.setVisibility2(R.id.iv_selected_active, View.VISIBLE);
        } else {
          holder.setVisibility2(R.id.iv_selected_active, View.GONE);
        }

        // Stage 0 shows "未开营", 1 "开营中", 2 "已结营", 3 "已终结", and 4 clears the tip. Any other value
        // keeps whatever the reused row showed before.
        switch (classModel.getStageStatus()) {
          case 0: //未开营
            holder.setText2(R.id.tv_lesson_tip, "未开营");
            holder.setBackgroundResource2(R.id.tv_lesson_tip, R.drawable.bg_not_open_business);
            break;
          case 1: //开营中
            holder.setText2(R.id.tv_lesson_tip, "开营中");
            holder.setBackgroundResource2(R.id.tv_lesson_tip, R.drawable.bg_opening_business);
            break;
          case 2: //已结营
            holder.setText2(R.id.tv_lesson_tip, "已结营");
            holder.setBackgroundResource2(R.id.tv_lesson_tip, R.drawable.bg_have_completed_business);
            break;
          case 3: //已终结
            holder.setText2(R.id.tv_lesson_tip, "已终结");
            holder.setBackgroundResource2(R.id.tv_lesson_tip, R.drawable.bg_have_completed_business);
            break;
          case 4:
            holder.setText2(R.id.tv_lesson_tip, "");
            // A background resource of 0 removes the previous background.
            holder.setBackgroundResource2(R.id.tv_lesson_tip, 0);
            break;
          default:
            break;
        }
      } else if (data instanceof WeekNumberModel) {
        WeekNumberModel weekNumberModel = (WeekNumberModel) data;
        //周列表
        holder.setText2(R.id.tv_title, weekNumberModel.getWeekName());
        if (weekNumberModel.getCurrentStatus() == 1) {
          holder.setText2(R.id.tv_lesson_tip, "当前周");
          holder.setBackgroundResource2(R.id.tv_lesson_tip, R.drawable.bg_opening_business);
          holder.setVisibility2(R.id.tv_lesson_tip, View.VISIBLE);
        } else {
          holder.setVisibility2(R.id.tv_lesson_tip, View.GONE);
        }

        // Week numbers count from one and positions from zero, so week 3 marks the row at position
        // 2.
        if ((currentWeekPosition - 1) == position) {
          holder.setVisibility2(R.id.iv_selected_active, View.VISIBLE);
        } else {
          holder.setVisibility2(R.id.iv_selected_active, View.GONE);
        }
      } else if (data instanceof ClassTypeModel) {//类型列表
        ClassTypeModel typeModel = (ClassTypeModel) data;
        if (this.selectedTypePosition == position) {
          holder.setVisibility2(R.id.iv_selected_active, View.VISIBLE);
        } else {
          holder.setVisibility2(R.id.iv_selected_active, View.GONE);
        }

        holder.setText2(R.id.tv_title, typeModel.getTypeStr());
        holder.setVisibility2(R.id.tv_lesson_tip, View.GONE);
      }
    }
  }

  /**
   * keyValue 列表
   */
  private static class KeyValueAdapter<T> extends CommonBaseAdapter<T> {
    /**
     * Shows only the value of each KeyValueModel as the title.
     */
    public KeyValueAdapter(Context context, List<T> list, boolean isOpenLoadMore) {
      super(context, list, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_key_value_stack;
    }

    @Override
    protected void convert(BaseViewHolder holder, T data, int position) {
      // The tip is hidden for every row before the type check, so even rows that are not
      // KeyValueModel items have no tip.
      holder.setVisibility2(R.id.tv_lesson_tip, View.GONE);

      if (data instanceof KeyValueModel) {
        KeyValueModel keyValueModel = (KeyValueModel) data;
        holder.setText2(R.id.tv_title, keyValueModel.getValue());
      }
    }
  }
}
