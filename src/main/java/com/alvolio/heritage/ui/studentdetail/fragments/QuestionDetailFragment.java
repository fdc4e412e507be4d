/*
 * Shows the answer text of one AnswerBean in a single TextView. newInstance stores the bean in the
 * arguments under "answerBean". onCreateView inflates the layout and binds tv_answer.
 * onActivityCreated, which Android calls after onCreateView, reads the bean back and sets the
 * text.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.model.AnswerBean;

/**
 * 问答详情
 */
public class QuestionDetailFragment extends BaseFragment {

    /**
     * Create the fragment through this factory rather than the bare constructor, because
     * onActivityCreated reads the arguments bundle with no null check. The bean must be
     * Serializable to be stored there.
     */
    public static QuestionDetailFragment newInstance(AnswerBean answerBean) {
        Bundle args = new Bundle();
        args.putSerializable("answerBean", answerBean);
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_answer)
    TextView tv_answer;

    private AnswerBean answerBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        answerBean = (AnswerBean) getArguments().getSerializable("answerBean");

        tv_answer.setText(answerBean.getAnswer());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_detail, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
