/*
 * Displays a unit's categories as numbered rows and starts a category's download when a row is
 * tapped. Each bind attaches a CategoryClickListener that calls openDownload, which shows a
 * DownloadFragment reporting back to this adapter. onComplete then opens the timeline for that
 * category at the adapter's level. Rows whose meaning is empty ask the ContentMeanRequester to
 * fetch it, and the requester writes it into the list returned by getCategories. The list must be
 * set before the adapter is attached, because getItemCount reads its size.
 */
package com.norrinia.conversation.ui.unit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui._dialog.DownloadFragment;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.norrinia.conversationspanish.R;

import app.core.common.listener.ContentMeanRequester;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
    implements DatabaseDownloader.ProgressListener {

  private List<Category> categories;
  private BaseActivity activity;
  private int level;
  private ContentMeanRequester listener;

  public CategoryAdapter(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the held list itself, so changes made through it show on the next bind.
   */
  public List<Category> getCategories() {
    return this.categories;
  }

  public void openDownload(int pos, View v) {
    DownloadFragment fragment = new DownloadFragment(activity);
    fragment.withCategory(categories.get(pos));
    fragment.withListener(this);
    fragment.show();
  }

  @Override public void onBindViewHolder(CategoryViewHolder holder, int position) {
    // Row numbers are one-based: position 0 shows level "1".
    holder.levelText.setText(activity.getString(R.string.label_level, String.valueOf(position + 1)));
    // The word is shown if present, otherwise the meaning; the hint line always shows the meaning.
    holder.titleText.setText(
        TextUtils.isEmpty(categories.get(position).getWord()) ? categories.get(position).getMean()
            : categories.get(position).getWord());
    holder.hintText.setText(categories.get(position).getMean());

    holder.itemRoot.setOnClickListener(new CategoryClickListener(this, position));

    // A category counts as finished when either its test flag or its practice flag is set. The
    // icon color follows the level, and any level other than 1, 2 or 3 uses the fourth.
    if (categories.get(position).getIsTest() || categories.get(position).getIsPractive()) {
      holder.finishIcon.setImageResource(
          level == 1 ? R.drawable.ic_check_one : level == 2 ? R.drawable.ic_check_two
              : level == 3 ? R.drawable.ic_check_three : R.drawable.ic_check_four);
    } else {
      holder.finishIcon.setImageResource(R.drawable.ic_check_grey);
    }

    // Ask the listener to load a missing meaning for this item
    if (TextUtils.isEmpty(categories.get(position).getMean()) && listener != null) {
      listener.fetchMean(categories.get(position), position);
    }
  }

  @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new CategoryViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
  }

  public CategoryAdapter setListener(ContentMeanRequester listener) {
    this.listener = listener;
    return this;
  }

  public CategoryAdapter setCategories(List<Category> categories) {
    this.categories = categories;
    return this;
  }

  public CategoryAdapter setLevel(int level) {
    this.level = level;
    return this;
  }

  @Override public void onProgress(int percent, long downloadSize) {

  }

  @Override public void onComplete(Category category) {
    // Passes the adapter's level, so the timeline opens at the same level as the unit screen that
    // built this adapter.
    activity.startActivity(TimeLineActivity.createIntent(activity, category.getId(), level));
  }

  public void updateCategories(List<Category> categories) {
    this.categories = categories;
    this.notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return categories.size();
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {

    View itemRoot;
    TextView levelText;
    TextView titleText;
    TextView hintText;
    ImageView finishIcon;

    private CategoryViewHolder(View itemView) {
      super(itemView);

      itemRoot = itemView.findViewById(R.id.item);
      levelText = itemView.findViewById(R.id.txtLevel);
      titleText = itemView.findViewById(R.id.txtTitle);
      hintText = itemView.findViewById(R.id.txtHint);
      finishIcon = itemView.findViewById(R.id.icFinish);
    }
  }
}
