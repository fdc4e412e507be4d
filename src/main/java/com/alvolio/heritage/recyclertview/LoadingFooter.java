/*
 * Footer view that shows one of four states (normal, loading, end of list, network error) by
 * lazily inflating a view stub for each non-normal state and toggling visibility. All three
 * constructors lead to init, which inflates the base layout into this RelativeLayout. Callers then
 * switch states through setState or applyState. Each switch hides whichever other state views
 * already exist and then shows, or first inflates, the view for the new state. The state field is
 * shared across calls and acts as a guard, so applying the current state again changes nothing.
 */
package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.heritage.R;

public class LoadingFooter extends RelativeLayout {
    /**
     * Starts as Normal, when none of the three state views exist yet.
     */
    protected State state = State.Normal;
    /**
     * Each state view stays null until its state is first applied. After that its stub has
     * replaced itself in the hierarchy, so later switches must reuse this stored view rather than
     * look the stub up again.
     */
    private View loadingView;
    private View theEndView;
    private View networkErrorView;
    /**
     * Found inside the inflated loading view, so it is set only once Loading has been applied.
     */
    private ProgressBar progressBar;

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public void init(Context context) {
        inflate(context, R.layout.layout_loading, this);
        setOnClickListener(null);
        applyState(State.Normal, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        applyState(status, true);
    }

    public void applyState(State status, boolean animate) {
        // A call with the current state returns here, so repeating setState with the same value
        // leaves visibility untouched.
        if (state == status) {
            return;
        }
        // The new state is recorded before any inflation, so the field already holds it if a stub
        // lookup fails.
        state = status;
        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);
                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                // The stub id resolves only once, because inflate swaps the stub for its layout;
                // that is why the result is kept in loadingView.
                if (null == loadingView) {
                    ViewStub viewStub = findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    // progressBar is assigned only in this branch, so the later progressBar call
                    // depends on this inflation having run at least once.
                    progressBar = loadingView.findViewById(R.id.loading_progressbar);
                    TextView textView = loadingView.findViewById(R.id.tv_loading_text);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // The animate flag decides the final visibility: true shows the view and false
                // hides it.
                loadingView.setVisibility(animate ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                // The same lazy pattern as Loading: inflate on first use, otherwise make the
                // stored view visible again.
                if (null == theEndView) {
                    ViewStub viewStub = findViewById(R.id.theend_viewstub);
                    theEndView = viewStub.inflate();
                } else {
                    theEndView.setVisibility(View.VISIBLE);
                }
                theEndView.setVisibility(animate ? View.VISIBLE : View.GONE);
                break;
            // Unlike the other cases, this branch does not clear the click listener, so any
            // listener set earlier stays attached.
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (null == networkErrorView) {
                    ViewStub viewStub = findViewById(R.id.networkerror_viewstub);
                    networkErrorView = viewStub.inflate();
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(animate ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
