/*
 * Shows one unit's categories as a list and styles the header according to the unit's level. The
 * level ("index") and unit id arrive as intent extras built by createIntent; onViewsBound reads
 * them and draws the header. Every onResume reloads the categories from the repository. The first
 * load builds a CategoryAdapter with this activity as its ContentMeanRequester, and later loads
 * swap the new list into it. When the adapter binds a row with no meaning, it calls fetchMean,
 * which stores the fetched text in the adapter's list and refreshes that row.
 */
package com.norrinia.conversation.ui.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.translation.Callback;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.unit.adapter.CategoryAdapter;
import com.norrinia.conversationspanish.R;

import app.core.common.listener.ContentMeanRequester;

import java.util.List;

public class UnitActivity extends BaseActivity implements ContentMeanRequester {

  /**
   * Level of the unit; values 1 to 4 get a styled header, and the adapter also uses it to pick the
   * check icon color.
   */
  int index = 1;
  int unitId;

  @BindView(R.id.listCategories) RecyclerView listCategories;
  @BindView(R.id.unitLoading) FrameLayout unitLoading;
  @BindView(R.id.main_layout) LinearLayout mainLayout;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.sub) TextView sub;

  CategoryAdapter adapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_unit;
  }

  @Override protected void onViewsBound() {
    super.onViewsBound();
    // Both extras fall back to 1 when absent, so an intent without them shows level 1, unit 1.
    index = getIntExtraWithDefault("index", 1);
    unitId = getIntExtraWithDefault("unitId", 1);

    updateHeader();
  }

  @Override public void onConversationClick(Conversation conversation, int position) {

  }

  @Override public void fetchMean(Category category, int position) {
    getRepository().getCategoryMean(String.format("%s", category.getId()), new Callback<String>() {
      @Override public void onError() {

      }

      @Override public void onSuccess(String s) {
        // The view fields are null once the bindings are cleared, so a reply arriving after that
        // is dropped. An empty reply is not stored, which leaves the meaning empty so the next
        // bind of that row asks again.
        if (listCategories != null && adapter != null && !TextUtils.isEmpty(s)) {
          adapter.getCategories().get(position).setMean(s);
          // Posting runs the refresh later on the view's queue rather than inside the bind pass
          // that started this request.
          listCategories.post(() -> adapter.notifyItemChanged(position));
        }
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActivity(ButterKnife.bind(this));
    setupToolbar(false);
  }

  public void onNavBackPressed(View view) {
    onBackPressed();
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so the list is fetched again each time the screen
    // returns to the front.
    loadCategories();
  }

  private void loadCategories() {
    unitLoading.setVisibility(View.VISIBLE);
    getRepository().getCategories(unitId, new Callback<List<Category>>() {
      // On failure the spinner is hidden and a toast is shown, while any list already displayed
      // stays as it was.
      @Override public void onError() {
        unitLoading.setVisibility(View.GONE);
        showShortToastRes(R.string.message_error);
      }

      @Override public void onSuccess(List<Category> categories) {
        unitLoading.setVisibility(View.GONE);
        showCategories(categories);
      }
    });
  }

  private void showCategories(List<Category> categories) {
    // The adapter, layout manager and listener are set up once; later loads only replace the list.
    if (adapter == null) {
      adapter = new CategoryAdapter(this).setListener(this)
          .setCategories(categories).setLevel(index);
      listCategories.setHasFixedSize(false);
      listCategories.setLayoutManager(new LinearLayoutManager(this));
      listCategories.setAdapter(adapter);
    } else {
      adapter.updateCategories(categories);
      adapter.notifyDataSetChanged();
    }
  }

  public static Intent createIntent(Context context, int index, int unitId) {
    Intent intent = new Intent(context, UnitActivity.class);
    intent.putExtra("index", index);
    intent.putExtra("unitId", unitId);
    return intent;
  }

  private void updateHeader() {
    // Each case formats the same level label with the index, so index 3 fills the label with "3",
    // and picks its own subtitle and background. Any other index leaves the header as laid out.
    switch (index) {
      case 1:
        title.setText(getString(R.string.label_level_1, String.valueOf(index)));
        sub.setText(R.string.sub_unit_one);
        mainLayout.setBackgroundResource(R.drawable.shape_unit_one);
        break;
      case 2:
        title.setText(getString(R.string.label_level_1, String.valueOf(index)));
        sub.setText(R.string.sub_unit_two);
        mainLayout.setBackgroundResource(R.drawable.shape_unit_two);
        break;
      case 3:
        title.setText(getString(R.string.label_level_1, String.valueOf(index)));
        sub.setText(R.string.sub_unit_three);
        mainLayout.setBackgroundResource(R.drawable.shape_unit_three);
        break;
      case 4:
        title.setText(getString(R.string.label_level_1, String.valueOf(index)));
        sub.setText(R.string.sub_unit_four);
        mainLayout.setBackgroundResource(R.drawable.shape_unit_four);
        break;
    }
  }
}
