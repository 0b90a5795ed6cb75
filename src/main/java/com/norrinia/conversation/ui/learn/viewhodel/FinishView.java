/*
 * Closing page of a unit. It inflates its layout into itself and binds its views, then picks a
 * border background for the next-lesson area from the unit number. Taps on the finish and
 * next-lesson buttons go to an optional FinishListener.
 */
package com.norrinia.conversation.ui.learn.viewhodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversationspanish.R;

public class FinishView extends FrameLayout {

    @BindView(R.id.layout_next_lesson)
    FrameLayout layout_next_lesson;

    private FinishListener finishListener;
    private int unit = 1;

    public FinishView(Context context, int unit) {
        super(context);
        this.unit = unit;
        // The unit must be stored before this call, because the background choice reads it.
        applyUnitBackground();
    }

    private void applyUnitBackground() {
        // The layout is attached to this view, so binding uses this view's own hierarchy. Binding
        // must happen before the switch, because layout_next_lesson is only assigned by the bind
        // call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_finish_learn, this, true);
        ButterKnife.bind(this, view);
        // Units 1 to 3 each get their own drawable. Any other value uses the unit-four drawable,
        // including 0, negative numbers and, for example, 7.
        switch (unit) {
            case 1:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_one_border_button);
                break;
            case 2:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_two_border_button);
                break;
            case 3:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_three_border_button);
                break;
            default:
                layout_next_lesson.setBackgroundResource(R.drawable.shape_unit_four_border_button);
                break;
        }

    }

    public FinishView setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /**
     * Both buttons share this handler, which dispatches on view id. With no listener set, a tap
     * does nothing.
     */
    @OnClick({R.id.btn_finish, R.id.btn_next_lesson})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                break;
            case R.id.btn_next_lesson:
                if (finishListener != null) {
                    finishListener.onNextLesson();
                }
                break;
        }
    }

    public interface FinishListener {
        void onFinish();

        void onNextLesson();
    }
}
