/*
 * Shows a full-screen grid of weeks, marks the current one and the selected one, and on confirm
 * posts the selected WeekNumberModel to the default EventBus. All setup happens in onStart rather
 * than onCreateView. There it sizes the window, reads the week list, current week and selected
 * week from the arguments, builds the adapter, and wires the title bar and confirm button.
 * selectedWeek is 1-based and is shared by the click handlers and the adapter, which compares it
 * against 0-based positions.
 */
package com.alvolio.heritage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeekendSelectDialog extends DialogFragment {
    List<WeekNumberModel> weeks = new ArrayList<>();
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private View rootView;
    @BindView(R.id.content)
    GridView classContent;
    WeekAdapter adapter;

    @BindView(R.id.title_bar)
    BaseTitleBar baseTitleBar;
    private int selectedWeek;
    private List<WeekNumberModel> weekNumbers;
    private int currentWeek;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_weekend_select, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and getArguments must be non-null here. The arguments need the WEEKEND_NUM,
        // CURRENT_WEEK and SELECT_WEEK keys, and a missing int is read as 0.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.gravity = Gravity.CENTER;
        // Matching the parent in both directions makes the dialog cover the screen, with the white
        // background set above behind its content.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(p);

        StatusBarUtil.setTransparentForImageView(getActivity(), null);


        baseTitleBar.setTitle("筛选周");
        baseTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // onStart runs again each time the dialog restarts. Each run resets the selection to the
        // SELECT_WEEK argument and rebuilds the adapter, which discards taps made before.
        weekNumbers = (List<WeekNumberModel>) getArguments().getSerializable(PreferenceKey.WEEKEND_NUM.name());
        currentWeek = getArguments().getInt(PreferenceKey.CURRENT_WEEK.name());
        selectedWeek = getArguments().getInt(PreferenceKey.SELECT_WEEK.name());
        weeks = weekNumbers;

        adapter = new WeekAdapter(getContext(), getFragmentManager(), weeks);
        classContent.setAdapter(adapter);
        classContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the 0-based grid position to a week number: tapping the third cell,
                // position 2, sets selectedWeek to 3.
                selectedWeek = position + 1;
                adapter.notifyDataSetChanged();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selectedWeek of 0 or less means none was chosen, so nothing is posted, but the
                // dialog still closes. With 3, weeks.get(2) is posted.
                if (selectedWeek > 0) {
                    EventBus.getDefault().post(weeks.get(selectedWeek - 1));
                }
                dismissAllowingStateLoss();
            }
        });

    }


    class WeekAdapter extends BaseAdapter {
        private Context context;
        List<WeekNumberModel> weekList;


        public WeekAdapter(Context context, FragmentManager manager, List<WeekNumberModel> list) {
            this.context = context;
            this.weekList = list;
        }


        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return weekList == null ? 0 : weekList.size();
        }

        @Override
        public WeekNumberModel getItem(int position) {
            return weekList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeekViewHolder holder;

            // A recycled row carries its holder in the view tag, set by WeekViewHolder's
            // constructor, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_weekend_select, null);
                holder = new WeekViewHolder(convertView);
            } else {
                holder = (WeekViewHolder) convertView.getTag();
            }

            holder.nameView.setText(weekList.get(position).getWeekName());
            // The marker shows only for a week whose status is 1. INVISIBLE keeps its space, so
            // rows stay aligned.
            holder.markerView.setVisibility(weekList.get(position).getCurrentStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            // Highlights the row at position selectedWeek - 1. For example, selectedWeek 3 selects
            // position 2, and with 0 no row matches.
            holder.nameView.setSelected(selectedWeek - 1 == position);
            LogUtils.logInfo("currentWeek:" + currentWeek + " , selectWeek: " + selectedWeek + " position:" + position);
            return convertView;
        }

        class WeekViewHolder {
            public View itemView, markerView;
            public TextView nameView;

            public WeekViewHolder(View itemView) {
                this.itemView = itemView;
                this.itemView.setTag(this);
                nameView = itemView.findViewById(R.id.view_week_name);
                markerView = itemView.findViewById(R.id.view_current_tag);
            }

        }
    }


}
