/*
 * Butter Knife binding for the learn screen: after the base binding runs, it fills the pager and
 * title fields from the source view, and unbind clears both once before calling the base unbind.
 */
package com.norrinia.conversation.ui.learn;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds the learn screen's pager and title.
 */
public class LearnActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LearnActivity target;

  public LearnActivity_ViewBinding(LearnActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_learn_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnActivity target = this.target;
    // A repeated unbind finds target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtTitle = null;

    super.unbind();
  }
}
