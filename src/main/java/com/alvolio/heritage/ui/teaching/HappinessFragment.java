/*
 * Shows one lesson as a card. onCreateView inflates the layout and keeps the container, the cover
 * image and the title view. onActivityCreated reads the ContinueLessonModel that was stored in the
 * arguments under "ContinueLessonModel", loads the cover with Glide using 20-pixel rounded corners
 * and a placeholder, and sets the title. A tap anywhere on the container opens
 * FamousTeacherVideoActivity with the lesson's id and name as extras. The lesson must be in the
 * arguments before onActivityCreated runs.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueLessonModel;

public class HappinessFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and first used in onActivityCreated, which the fragment lifecycle
     * runs afterwards.
     */
    private RelativeLayout container;
    private ImageView coverImage;
    private TextView titleText;

    /**
     * Read from the arguments in onActivityCreated and later captured by the click listener to
     * build the intent.
     */
    private ContinueLessonModel lesson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here (false); the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_happiness, container, false);
        this.container = (RelativeLayout) view.findViewById(R.id.container);
        coverImage = (ImageView) view.findViewById(R.id.imageView);
        titleText = (TextView) view.findViewById(R.id.tv_template);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments that hold this key; without arguments getArguments returns null and
        // this line throws.
        lesson = (ContinueLessonModel) getArguments().getSerializable("ContinueLessonModel");
        ((RequestBuilder) Glide.with(App.getAppContext()).load(lesson.getImageUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.img_msg_default)).into(coverImage);
        titleText.setText(lesson.getName());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the application context but started through the fragment, so it runs
                // in the hosting activity's task.
                Intent intent = new Intent(App.getAppContext(), FamousTeacherVideoActivity.class);
                intent.putExtra("lesson_id",lesson.getId());
                intent.putExtra("lesson_name",lesson.getName());
                startActivity(intent);
            }
        });
    }
}
