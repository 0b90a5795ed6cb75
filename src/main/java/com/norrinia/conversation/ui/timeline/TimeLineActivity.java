/*
 * Shows one category as a path of four steps (conversation, learning, testing and practice) and
 * pulses the first step not yet done. onViewsBound gives each block its mode, its unit index and
 * this activity as listener. onAfterInit and onActivityResult set the category id, and each
 * onResume reloads the category; showCategory then fills the title, the meaning and the done
 * flags. A block's practice button calls back into onModeClick, which marks only that block's mode
 * as active.
 */
package com.norrinia.conversation.ui.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui._dialog.HelpDialog;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.timeline.view.TimeLineBlockView;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

public class TimeLineActivity extends BaseActivity
    implements TimeLineBlockView.OnModeListener {

  /**
   * Keys shared by createIntent and the reads in onAfterInit and onViewsBound.
   */
  public static String EXTRA_CATEGORY_ID = "category_id";

  public static String EXTRA_INDEX = "index";

  @BindView(R.id.blockConversation)
  TimeLineBlockView blockConversation;

  @BindView(R.id.blockLearning)
  TimeLineBlockView blockLearning;

  @BindView(R.id.blockPractice)
  TimeLineBlockView blockPractice;

  @BindView(R.id.blockTesting)
  TimeLineBlockView blockTesting;

  /**
   * Replaced by each successful load. The blocks receive this field.
   */
  private Category category = new Category();

  private int categoryId;

  @BindView(R.id.txtMean)
  TextView txtMean;

  @BindView(R.id.txtTitle)
  TextView txtTitle;

  private int unitIndex = 1;

  /**
   * Returns the 1-based position of the first false flag, or 0 when all four are true. For
   * example, {true, false, false, true} gives 2. The array needs at least four entries.
   */
  private int findFirstIncomplete(boolean[] doneFlags) {
    for (int i = 0; i < 4; ++i) {
      if (!doneFlags[i]) {
        return i + 1;
      }
    }
    return 0;
  }

  /**
   * Numbers follow the doneFlags order: 1 conversation, 2 learning, 3 testing, 4 practice. A value
   * of 0 turns every block off.
   */
  private void setActiveBlock(int currentBlock) {
    this.blockConversation.setIsActiveDefault(currentBlock == 1);
    this.blockLearning.setIsActiveDefault(currentBlock == 2);
    this.blockTesting.setIsActiveDefault(currentBlock == 3);
    this.blockPractice.setIsActiveDefault(currentBlock == 4);
  }

  /**
   * Exact string match against the mode names set in onViewsBound, so only the block whose mode
   * equals the argument becomes active. The mode must not be null.
   */
  private void setActiveMode(String mode) {
    this.blockConversation.setModeActive(mode.equals("MODE_CONVERSATION"));
    this.blockLearning.setModeActive(mode.equals("MODE_LEARNING"));
    this.blockTesting.setModeActive(mode.equals("MODE_TESTING"));
    this.blockPractice.setModeActive(mode.equals("MODE_PRACTICE"));
  }

  private void showCategory(Category category) {
    this.txtTitle.setText(category.getWord());
    this.txtMean.setText(category.getMean());
    // An empty meaning is filled by translating the word, keyed by the category id. An error
    // leaves the field empty, and the null check covers a reply that arrives after the views were
    // cleared.
    if (TextUtils.isEmpty(category.getMean())) {
      getRepository().translateText(String.format("%s", category.getId()), category.getWord(), 0, new Callback<String>() {
        @Override
        public void onError() {

        }

        @Override
        public void onSuccess(String result) {
          try {
            if (txtMean != null) {
              txtMean.setText(result);
            }
          }
          catch (Exception e) {
          }
        }
      });
    }
    // These pass the field, which loadCategory sets to the same object before calling here.
    this.blockConversation.setCategory(this.category);
    this.blockLearning.setCategory(this.category);
    this.blockTesting.setCategory(this.category);
    this.blockPractice.setCategory(this.category);
    this.blockConversation.setIsDone(category.getIsRead());
    this.blockLearning.setIsDone(category.getIsLearn());
    this.blockTesting.setIsDone(category.getIsTest());
    this.blockPractice.setIsDone(category.getIsPractive());
    // The order must match the numbering in setActiveBlock.
    boolean[] doneFlags = new boolean[4];
    doneFlags[0] = category.getIsRead();
    doneFlags[1] = category.getIsLearn();
    doneFlags[2] = category.getIsTest();
    doneFlags[3] = category.getIsPractive();
    setActiveBlock(findFirstIncomplete(doneFlags));
  }

  private void loadCategory(int categoryId) {
    getRepository().getCategory(categoryId, new Callback<Category>() {
      @Override
      public void onError() {
        showShortToastRes(R.string.message_error);
      }

      @Override
      public void onSuccess(Category result) {
        // An id of 0 counts as not found, so the screen keeps its previous content.
        if (result == null || result.getId() == 0) {
          showShortToastRes(R.string.message_error);
          return;
        }
        category = result;
        showCategory(category);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_timeline;
  }

  @Override
  public void onModeClick(String mode) {
    setActiveMode(mode);
  }

  @Override
  protected void onViewsBound() {
    super.onViewsBound();
    this.unitIndex = getIntExtra(EXTRA_INDEX);
    this.blockConversation.setMode("MODE_CONVERSATION");
    this.blockConversation.setUnitIndex(this.unitIndex);
    this.blockConversation.setModeListener(this);
    // Only the conversation block gets the repository, because its preview dialog is the one that
    // uses it.
    this.blockConversation.setAppData(getRepository());
    this.blockLearning.setMode("MODE_LEARNING");
    this.blockLearning.setUnitIndex(this.unitIndex);
    this.blockLearning.setModeListener(this);
    this.blockTesting.setMode("MODE_TESTING");
    this.blockTesting.setUnitIndex(this.unitIndex);
    this.blockTesting.setModeListener(this);
    this.blockPractice.setMode("MODE_PRACTICE");
    this.blockPractice.setUnitIndex(this.unitIndex);
    this.blockPractice.setModeListener(this);
  }

  @Override
  protected void onAfterInit() {
    super.onAfterInit();
    this.categoryId = getIntExtra(EXTRA_CATEGORY_ID);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 101 with an OK result swaps in a new category id. Since onResume follows, the
    // new category is loaded there.
    if (requestCode == 101 && resultCode == RESULT_OK) {
      Bundle bundle = data.getExtras();
      if (bundle != null) {
        this.categoryId = bundle.getInt(EXTRA_CATEGORY_ID);
      }
    }
  }

  public void onClickHelp(View view) {
    new HelpDialog(this).show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActivity(ButterKnife.bind(this));
    setupToolbar(false);
  }

  public void onNavBackPressed(View view) {
    onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A negative id means there is no category to load, so the screen is left unfilled.
    if (this.categoryId < 0) {
      return;
    }
    loadCategory(this.categoryId);
  }

  /**
   * Builds the launch intent. Both extras are read back when the activity starts.
   */
  public static Intent createIntent(Context context, int categoryId, int index) {
    Intent intent = new Intent(context, TimeLineActivity.class);
    intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
    intent.putExtra(EXTRA_INDEX, index);
    return intent;
  }
}
