/*
 * Binds PersonalFragment's name text, avatar image and language button. Clicks from the language
 * button and eight menu rows all go to its single onClick, which switches on view id. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind also nulls the
 * three fragment fields and throws on a second call.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private PersonalFragment target;

  /**
   * This and the following view fields exist only so unbind can remove their listeners.
   */
  private View viewLanguage;

  private View viewUserItem;

  private View viewBindAccount;

  private View viewMessageItem;

  private View viewCreateItem;

  private View viewPeopleItem;

  private View viewProblemItem;

  private View viewAccountItem;

  private View viewExitItem;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has a different type.
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mAccountName'", TextView.class);
    target.mAccountIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mAccountIcon'", ImageView.class);
    // btn_language is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mLanguageBtn' and method 'onClick'");
    target.mLanguageBtn = Utils.castView(view, R.id.btn_language, "field 'mLanguageBtn'", ImageButton.class);
    viewLanguage = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick, in addition
    // to the fragment's isDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Rows that are click targets only use findRequiredView, and their description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.user_item, "method 'onClick'");
    viewUserItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_account, "method 'onClick'");
    viewBindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_item, "method 'onClick'");
    viewMessageItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_item, "method 'onClick'");
    viewCreateItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_people_item and the rows after it follow the same pattern; their order here doesn't
    // matter, because onClick dispatches by id.
    view = Utils.findRequiredView(source, R.id.rl_people_item, "method 'onClick'");
    viewPeopleItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem_item, "method 'onClick'");
    viewProblemItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_item, "method 'onClick'");
    viewAccountItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The exit row gets its listener like every other row; onClick turns its click into the exit
    // dialog.
    view = Utils.findRequiredView(source, R.id.rl_exit_item, "method 'onClick'");
    viewExitItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call throw.
    this.target = null;

    // After this, fragment code that touches these fields sees null.
    target.mAccountName = null;
    target.mAccountIcon = null;
    target.mLanguageBtn = null;

    // Each anonymous listener captures target, so removing it stops the views from reaching the
    // fragment.
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewUserItem.setOnClickListener(null);
    viewUserItem = null;
    viewBindAccount.setOnClickListener(null);
    viewBindAccount = null;
    viewMessageItem.setOnClickListener(null);
    viewMessageItem = null;
    viewCreateItem.setOnClickListener(null);
    viewCreateItem = null;
    viewPeopleItem.setOnClickListener(null);
    viewPeopleItem = null;
    viewProblemItem.setOnClickListener(null);
    viewProblemItem = null;
    viewAccountItem.setOnClickListener(null);
    viewAccountItem = null;
    viewExitItem.setOnClickListener(null);
    viewExitItem = null;
  }
}
