/*
 * Shows the question list of one homework or exam. initViews sets up a vertical RecyclerView with
 * dividers, reads the "id" and "type" extras, sets a provisional title and posts a request
 * carrying the stored user id and that id. A successful reply sets the question count, replaces
 * the title with the server's type and installs a QuestionAdapter with an empty-state view and a
 * footer. Any other reply, or a network error, shows a toast. The adapter fills each row with the
 * order number, the name and one inflated row per option, and it rebuilds those option rows every
 * time a row is bound.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueLessonQuestionListModel;
import com.alvolio.heritage.model.QuestionItemModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContinueQuestionListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.List;

import okhttp3.Call;

public class FamousWorkActivity extends BaseActivity {

    /**
     * Filled by the generated FamousWorkActivity_ViewBinding from the ids given here, before
     * initViews uses them.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_work;
    }

    @Override
    protected void initViews() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // 15dp converted to pixels for the current screen density, then passed to the divider
        // decoration together with the divider colour.
        int space = DensityUtils.dip2px(this,15f);
        rv_list.addItemDecoration(new CommItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, this.getResources().getColor(R.color.divider_bg), space));
        String id = getIntent().getStringExtra("id");
        // When the extra is absent the type defaults to 1, so the title reads as homework. Any
        // value other than 1 shows the exam title.
        int type = getIntent().getIntExtra("type",1);//1:作业 其他:考试
        titleBar.setTitle(type==1?"作业":"考试");
        // The id is sent as read from the intent, and it is null if the caller gave no "id" extra.
        requestQuestionList(id);
    }

    private void requestQuestionList(String id){
        ContinueQuestionListRequest request = new ContinueQuestionListRequest();
        // The user id comes from shared preferences and falls back to "" when nothing is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
        request.setId(id);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ContinueLessonQuestionListModel>>(App.getAppContext(), "获取作业/考试题目列表信息") {
                    @Override
                    public void onResponse(ResultObjectResponse<ContinueLessonQuestionListModel> response, int id) {
                        // Only status 1 with non-null data counts as success; a null response, any
                        // other status or missing data falls through to the failure toast.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            // A null question list is counted as 0. For example, seven questions
                            // give "共7题".
                            tv_total.setText("共"+(response.getData().getQuestionList()==null?0:response.getData().getQuestionList().size())+"题");
                            // The type from the server overrides the title that was chosen earlier
                            // from the intent extra.
                            titleBar.setTitle(response.getData().getType()==1?"作业":"考试");
                            // The final false turns item animation off. The list may be null here,
                            // and in that case the empty view set below takes over.
                            QuestionAdapter adapter = new QuestionAdapter(FamousWorkActivity.this,response.getData().getQuestionList(),false);
                            // Inflated against the root view only to get layout parameters,
                            // without being attached (false). The adapter shows it when there are
                            // no items.
                            View view = RecyclerViewUtils.inflateView(FamousWorkActivity.this,R.layout.view_empty_question,(ViewGroup) rv_list.getRootView(),false);
                            ((TextView)view.findViewById(R.id.tv_service_foot)).setText("题目为空");
                            adapter.setEmptyView(view);
                            // The footer is added after all question rows.
                            View footView = RecyclerViewUtils.inflateView(App.getAppContext(),R.layout.layout_list_foot);
                            adapter.addFooterView(footView);
                            rv_list.setAdapter(adapter);

                            // The count label is hidden for a null or empty list, so a "共0题" label
                            // never sits next to the empty view.
                            if(response.getData().getQuestionList()==null||response.getData().getQuestionList().size()==0){
                                tv_total.setVisibility(View.GONE);
                            }else {
                                tv_total.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "获取题目失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The log line carries the exception message, or nothing when e is null;
                        // the user sees the same toast as for a failed status.
                        LogUtils.logErrorWithTag(tag, "getLessonDetailInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "获取题目失败");
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the floating bar
        // provided by BaseActivity stays hidden here.
        floatActionBarManager.hideView();
    }


    /**
     * Binds QuestionItemModel rows into item_famous_question; options are nested QuestionItemModel
     * objects held in each question's option list.
     */
    class QuestionAdapter extends CommonBaseAdapter<QuestionItemModel> {

        public QuestionAdapter(Context context, List<QuestionItemModel> datas, boolean useItemAnimation) {
            super(context, datas, useItemAnimation);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final QuestionItemModel item, int position) {

            // Type 1 shows the view R.id.view_line and hides R.id.tv_question_tag; every other
            // type shows them the other way round.
            if(item.getType()==1){
                holder.setVisibility2(R.id.tv_question_tag,View.GONE);
                holder.setVisibility2(R.id.view_line,View.VISIBLE);
            }else {
                holder.setVisibility2(R.id.tv_question_tag,View.VISIBLE);
                holder.setVisibility2(R.id.view_line,View.GONE);
            }
            // Pads the order number to two digits: 3 becomes "03", while 12 stays "12".
            holder.setText2(R.id.tv_order_no,item.getOrderNo()<10?("0"+item.getOrderNo()):(item.getOrderNo()+""));
            holder.setText2(R.id.tv_title,item.getName());
            // This option container is reused along with its holder, so it may already hold the
            // option rows of an earlier question.
            LinearLayout ll_options = (LinearLayout) holder.getView(R.id.ll_options);
            // A null tag means this container has never been filled. Once it is filled the tag is
            // set to the item, and every later bind takes the else branch.
            Object tag = ll_options.getTag();
            if(tag==null){
                // A question with a null option list hides the whole container.
                if(item.getOptionList()!=null){
                    ll_options.setVisibility(View.VISIBLE);
                    for (QuestionItemModel itemModel : item.getOptionList()) {
                        LinearLayout parent = (LinearLayout) LayoutInflater.from(FamousWorkActivity.this).inflate(R.layout.item_question_option,null);
                        TextView tv_name = (TextView) parent.findViewById(R.id.tv_option);
                        ImageView iv_answer = (ImageView) parent.findViewById(R.id.iv_answer);
                        tv_name.setText(itemModel.getName());
                        // The answer marker is shown only for options whose answer status is 1.
                        iv_answer.setVisibility(itemModel.getAnswerStatus()==1?View.VISIBLE:View.GONE);
                        View option_line = parent.findViewById(R.id.view_line);
                        // The divider is hidden on any option whose id equals the last option's
                        // id. With options A, B and C, only C loses its line.
                        if(TextUtils.equals(itemModel.getId(),item.getOptionList().get(item.getOptionList().size()-1).getId())){
                            option_line.setVisibility(View.GONE);
                        }else {
                            option_line.setVisibility(View.VISIBLE);
                        }
                        ll_options.addView(parent);
                    }
                }else {
                    ll_options.setVisibility(View.GONE);
                }
                // Marks the container as filled so that later binds clear it before adding rows.
                ll_options.setTag(item);
            }else {
                // Recycled container: the same option rows are built as in the first-fill branch.
                if(item.getOptionList()!=null){
                    ll_options.setVisibility(View.VISIBLE);
                    // Clears the previous question's option rows first; without this, the rows of
                    // every question bound into this holder would pile up.
                    ll_options.removeAllViews();
                    for (QuestionItemModel itemModel : item.getOptionList()) {
                        LinearLayout parent = (LinearLayout) LayoutInflater.from(FamousWorkActivity.this).inflate(R.layout.item_question_option,null);
                        TextView tv_name = (TextView) parent.findViewById(R.id.tv_option);
                        ImageView iv_answer = (ImageView) parent.findViewById(R.id.iv_answer);
                        tv_name.setText(itemModel.getName());
                        iv_answer.setVisibility(itemModel.getAnswerStatus()==1?View.VISIBLE:View.GONE);
                        View option_line = parent.findViewById(R.id.view_line);
                        if(TextUtils.equals(itemModel.getId(),item.getOptionList().get(item.getOptionList().size()-1).getId())){
                            option_line.setVisibility(View.GONE);
                        }else {
                            option_line.setVisibility(View.VISIBLE);
                        }
                        ll_options.addView(parent);
                    }
                }else {
                    ll_options.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every row uses one layout whatever the view type.
            return R.layout.item_famous_question;
        }
    }
}
