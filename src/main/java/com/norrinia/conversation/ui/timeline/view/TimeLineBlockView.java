/*
 * Draws one step card of the timeline and starts that step's screen. setMode stores the mode and
 * binds its texts and click handlers, and setUnitIndex picks the unit's drawables. setIsDone,
 * setModeActive and setIsActiveDefault each store a flag and redraw through updateViews. The
 * preview and go buttons read the category, the repository and the unit index only when clicked,
 * so those setters can run after setMode. The practice button only reports the mode to the
 * listener, which leaves the choice of the active card to the owner.
 */
package com.norrinia.conversation.ui.timeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui._dialog.PreviewConversationFragment;
import com.norrinia.conversation.ui.conversation.ConversationActivity;
import com.norrinia.conversation.ui.learn.LearnActivity;
import com.norrinia.conversation.ui.practice.PracticeActivity;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversationspanish.R;

import app.translation.TranslationRepository;

public class TimeLineBlockView extends FrameLayout {
  /**
   * Loaded on first need and reused, so later redraws restart the same animation object.
   */
  private Animation animation;

  View animationView;

  View bottomLayout;

  private Category category;

  View filledRound;

  TextView filledRoundText;

  ImageView filledRoundIcon;

  TextView goButton;

  View levelShape;

  private String mode;

  /**
   * May be null. Each click handler checks it before calling.
   */
  private OnModeListener modeListener;

  private int unitIndex;

  private boolean isActiveDefault;

  private boolean isDone;

  private boolean isModeActive;

  private TranslationRepository appData;

  View roundView;

  ImageView roundIcon;

  TextView roundText;

  View getPracticeButton;

  TextView previewButton;

  TextView subTitleText;

  TextView titleText;

  public interface OnModeListener {
    void onModeClick(String mode);
  }

  /**
   * The only constructor takes attributes, as inflation from XML does.
   */
  public TimeLineBlockView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initViews(context);
  }

  private void initViews(Context context) {
    // Attaching to this view adds the inflated children under it. That is what lets the
    // findViewById calls below find them.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_timeline_block, this, true);
    this.titleText = findViewById(R.id.title);
    this.subTitleText = findViewById(R.id.sub_title);
    this.animationView = findViewById(R.id.viewAnimation);
    this.levelShape = findViewById(R.id.shape_level);
    this.bottomLayout = findViewById(R.id.bottomLayout);
    this.filledRound = findViewById(R.id.view_round_filled);
    this.filledRoundIcon = findViewById(R.id.view_round_filled_icon);
    this.filledRoundText = findViewById(R.id.view_round_filled_text);
    this.roundView = findViewById(R.id.view_round);
    this.roundIcon = findViewById(R.id.view_round_icon);
    this.roundText = findViewById(R.id.view_round_text);
    this.getPracticeButton = findViewById(R.id.btn_get_practice);
    this.goButton = findViewById(R.id.btnGo);
    this.previewButton = findViewById(R.id.btnPreview);
  }

  /**
   * Units 1 to 3 each get their own bubble. Any other value, such as 0 or 5, falls through to the
   * fourth.
   */
  private int getDrawable() {
    if (this.unitIndex == 1) {
      return R.drawable.shape_animate_bubble_one;
    }
    if (this.unitIndex == 2) {
      return R.drawable.shape_animate_bubble_two;
    }
    if (this.unitIndex == 3) {
      return R.drawable.shape_animate_bubble_three;
    }
    return R.drawable.shape_animate_bubble_four;
  }

  /**
   * Same mapping as getDrawable, used for the level shape.
   */
  private int getDrawableButton() {
    if (this.unitIndex == 1) {
      return R.drawable.shape_unit_one_border_button;
    }
    if (this.unitIndex == 2) {
      return R.drawable.shape_unit_two_border_button;
    }
    if (this.unitIndex == 3) {
      return R.drawable.shape_unit_three_border_button;
    }
    return R.drawable.shape_unit_four_border;
  }
  /**
   * Conversation is the only mode that shows the preview button. The other modes leave it as
   * inflated.
   */
  private void bindConversation() {
    this.titleText.setText(R.string.string_dialogue);
    this.subTitleText.setText(R.string.string_get_conversation);
    this.previewButton.setVisibility(View.VISIBLE);
    this.previewButton.setText(R.string.label_preview);
    this.goButton.setText(R.string.label_listen_conversation);
    // The number in the circle is the step's position on the timeline: conversation 1, learning 2,
    // testing 3, practice 4.
    this.filledRoundText.setText("1");
    this.roundText.setText("1");
    // The practice button starts nothing itself. It passes this card's mode up to the listener.
    this.getPracticeButton.setOnClickListener(view -> {
      if (modeListener != null) {
        modeListener.onModeClick(mode);
      }
    });
    // Builds a new dialog on each click from the current fields, so it sees a category that was
    // set after binding.
    this.previewButton.setOnClickListener(view -> {
      PreviewConversationFragment fragment = new PreviewConversationFragment(getContext());
      fragment.setAppData(appData);
      fragment.setCategory(category);
      fragment.setUnitIndex(unitIndex);
      fragment.show();
    });
    this.goButton.setOnClickListener(view -> onGoClicked());
    updateViews();
  }
  private void bindLearning() {
    this.titleText.setText(R.string.string_learn);
    this.subTitleText.setText(R.string.string_get_learn);
    this.goButton.setText(R.string.label_get_sentences);
    this.filledRoundText.setText("2");
    this.roundText.setText("2");
    this.getPracticeButton.setOnClickListener(view -> {
      if (modeListener != null) {
        modeListener.onModeClick(mode);
      }
    });
    this.goButton.setOnClickListener(view -> onGoClicked());
    updateViews();
  }

  private void bindPractice() {
    this.titleText.setText(R.string.label_practice);
    this.subTitleText.setText(R.string.string_get_practice);
    this.goButton.setText(R.string.label_go_practice);
    this.filledRoundText.setText("4");
    this.roundText.setText("4");
    this.getPracticeButton.setOnClickListener(view -> {
      if (modeListener != null) {
        modeListener.onModeClick(mode);
      }
    });
    this.goButton.setOnClickListener(view -> onGoClicked());
    updateViews();
  }
  private void bindTesting() {
    this.titleText.setText(R.string.string_test);
    this.subTitleText.setText(R.string.string_get_test);
    this.goButton.setText(R.string.label_get_exam);
    this.filledRoundText.setText("3");
    this.roundText.setText("3");
    this.getPracticeButton.setOnClickListener(view -> {
      if (modeListener != null) {
        modeListener.onModeClick(mode);
      }
    });
    this.goButton.setOnClickListener(view -> onGoClicked());
    updateViews();
  }
  /**
   * Maps the mode to a step and starts the matching screen with the category and the unit. An
   * unknown mode maps to -1 and starts nothing.
   */
  private void onGoClicked() {
    int step;
    switch (this.mode) {
      case "MODE_CONVERSATION":
        step = 0;
        break;
      case "MODE_LEARNING":
        step = 1;
        break;
      case "MODE_PRACTICE":
        step = 3;
        break;
      case "MODE_TESTING":
        step = 2;
        break;
      default:
        step = -1;
        break;
    }
    if (step == 0) {
      getContext().startActivity(ConversationActivity.createIntent(getContext(), this.category, this.unitIndex));
    }
    else if (step == 1) {
      getContext().startActivity(LearnActivity.createIntent(getContext(), this.category, this.unitIndex));
    }
    else if (step == 2) {
      getContext().startActivity(TestActivity.newIntent(getContext(), this.category, this.unitIndex));
    }
    else if (step == 3) {
      getContext().startActivity(PracticeActivity.createIntent(getContext(), this.category, this.unitIndex));
    }
  }
  /**
   * Redraws from three independent flags. isDone swaps the number for a check, isModeActive
   * chooses between the filled circle with bottom buttons and the plain circle, and
   * isActiveDefault runs or stops the pulse.
   */
  private void updateViews() {
    if (this.isDone) {
      this.filledRoundIcon.setImageResource(R.drawable.ic_check);
      this.filledRoundText.setVisibility(GONE);
      this.roundIcon.setImageResource(R.drawable.ic_check);
      this.roundText.setVisibility(GONE);
    }
    else {
      this.filledRoundIcon.setImageResource(R.drawable.ic_round_one_black);
      this.filledRoundText.setVisibility(VISIBLE);
      this.roundIcon.setImageResource(R.drawable.ic_round_one);
      this.roundText.setVisibility(VISIBLE);
    }
    if (this.isModeActive) {
      this.roundView.setVisibility(GONE);
      this.filledRound.setVisibility(VISIBLE);
      this.bottomLayout.setVisibility(VISIBLE);
    }
    else {
      this.roundView.setVisibility(VISIBLE);
      this.filledRound.setVisibility(GONE);
      this.bottomLayout.setVisibility(GONE);
    }
    if (this.isActiveDefault) {
      if (this.animation == null) {
        this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_scale_animation);
      }
      // setAnimation makes getAnimation below return this shared object, so the repeat settings
      // apply to it.
      this.animationView.setAnimation(this.animation);
      // The pulse runs until clearAnimation.
      this.animationView.getAnimation().setRepeatCount(Animation.INFINITE);
      this.animationView.getAnimation().setRepeatMode(Animation.RESTART);
      this.animationView.startAnimation(this.animation);
      this.animationView.setVisibility(View.VISIBLE);
    }
    else if (this.animation != null) {
      this.animationView.clearAnimation();
      this.animationView.setVisibility(View.GONE);
    }
  }

  public void setModeListener(OnModeListener onModeListener) {
    this.modeListener = onModeListener;
  }

  /**
   * The activity passes true to just one card per click, so every other card hides its bottom
   * buttons.
   */
  public void setModeActive(boolean active) {
    this.isModeActive = active;
    updateViews();
  }

  public void setAppData(TranslationRepository translationRepository) {
    this.appData = translationRepository;
  }

  public void setCategory(Category category) {
    this.category = category;
  }

  /**
   * After updateViews applies isModeActive, this overrides the circle and bottom layout visibility
   * using isActiveDefault alone, so whichever of the two setters runs last decides. For example,
   * setModeActive(true) followed by setIsActiveDefault(false) hides the bottom buttons.
   */
  public void setIsActiveDefault(boolean activeDefault) {
    this.isActiveDefault = activeDefault;
    updateViews();
    if (this.isActiveDefault) {
      this.roundView.setVisibility(GONE);
      this.filledRound.setVisibility(VISIBLE);
      this.bottomLayout.setVisibility(VISIBLE);
      return;
    }
    this.roundView.setVisibility(VISIBLE);
    this.filledRound.setVisibility(GONE);
    this.bottomLayout.setVisibility(GONE);
  }

  /**
   * Changes only the circle's icon and number. The active and pulse states stay as they were.
   */
  public void setIsDone(boolean is_done) {
    this.isDone = is_done;
    updateViews();
  }

  /**
   * The mode is stored even when unknown, but then no texts or handlers are bound.
   */
  public void setMode(String activityMode) {
    this.mode = activityMode;
    int step;
    switch (activityMode) {
      case "MODE_CONVERSATION":
        step = 0;
        break;
      case "MODE_LEARNING":
        step = 1;
        break;
      case "MODE_PRACTICE":
        step = 3;
        break;
      case "MODE_TESTING":
        step = 2;
        break;
      default:
        step = -1;
        break;
    }
    if (step == 0) {
      bindConversation();
    }
    else if (step == 1) {
      bindLearning();
    }
    else if (step == 2) {
      bindTesting();
    }
    else if (step == 3) {
      bindPractice();
    }
  }

  /**
   * Sets only the backgrounds here. The go and preview clicks also read this value later.
   */
  public void setUnitIndex(int unitIndex) {
    this.unitIndex = unitIndex;
    this.levelShape.setBackgroundResource(getDrawableButton());
    this.animationView.setBackgroundResource(getDrawable());
  }
}
