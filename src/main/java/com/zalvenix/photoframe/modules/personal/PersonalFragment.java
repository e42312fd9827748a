/*
 * Settings page showing the current account's phone and avatar, a language toggle and menu rows.
 * onStart loads the current account from DatabaseManager and the app locale; onResume draws the
 * name and icon. Most rows open PersonalDetailActivity with a title and a numeric tag. The message
 * row instead posts 1 to the shared CommunicationViewModel, and the exit row shows
 * ExitAccountDialogFragment. The language button switches between English and Simplified Chinese
 * and recreates the host activity.
 */
package com.zalvenix.photoframe.modules.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.utils.MultiLanguageUtils;
import com.zalvenix.photoframe.utils.glide.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.Locale;

/**
 * 设置界面
 */
public class PersonalFragment extends BaseFragment {

  @BindView(R.id.user_name) TextView mAccountName;
  @BindView(R.id.user_icon) ImageView mAccountIcon;
  @BindView(R.id.btn_language) ImageButton mLanguageBtn;
  /**
   * Obtained with mContext as owner, so other fragments of the same activity share this instance
   * and its LiveData.
   */
  private CommunicationViewModel viewModel;
  /**
   * Set by initLanguage in onStart; switchLanguage dereferences it, so it depends on onStart
   * having run.
   */
  private Locale locale;
  /**
   * Null until onStart, and still null if there is no current account, in which case onResume
   * draws nothing.
   */
  private AccountInfo accountInfo;



  public static BaseFragment newInstance() {
    return new PersonalFragment();
  }


  @Override public void init() {
    viewModel = new ViewModelProvider(mContext).get(CommunicationViewModel.class);

  }

  @Override public int getLayoutId() {
    return R.layout.fragment_personal;
  }

  @OnClick({ R.id.user_item, R.id.rl_bind_account, R.id.rl_message_item, R.id.rl_create_item,
      R.id.rl_people_item, R.id.rl_problem_item, R.id.rl_account_item,
      R.id.rl_exit_item, R.id.btn_language }) public void onClick(View view) {
    if (CommonUtils.isDoubleClick()) {
      return;
    }
    // Each tag must match a case in PersonalDetailActivity.showCurrentFragment. For example,
    // user_item's 0 opens BindAcountFragment, rl_problem_item's 1 opens AboutInfoFragment, and
    // rl_people_item's 5 opens ProblemsFragment.
    switch (view.getId()) {
      case R.id.user_item:
        openDetail(getString(R.string.personal_account),0);
        break;
      case R.id.rl_bind_account:
        openDetail(getString(R.string.add_Acount), 3);
        break;
      case R.id.rl_message_item:
        // Opens no page: postValue delivers 1 to getSelectedTab observers on the main thread.
        viewModel.getSelectedTab().postValue(1);
        break;
      case R.id.rl_create_item:
        openDetail(getString(R.string.growup_photo), 2);
        break;
      case R.id.rl_people_item:
        openDetail(getString(R.string.menu_emerg), 5);
        break;
      case R.id.rl_account_item:
        openDetail(getString(R.string.customer_service), 4);
        break;
      case R.id.rl_problem_item:
        openDetail(getString(R.string.novice_guide), 1);
        break;
      case R.id.btn_language:
        switchLanguage();
        break;
      case R.id.rl_exit_item:
        ExitAccountDialogFragment dialogFragment = ExitAccountDialogFragment.newInstance();
        // Shown through the activity's fragment manager under the tag "exit".
        dialogFragment.show(mContext.getSupportFragmentManager(),"exit");
        break;
    }

  }

  private void openDetail(String title, int tag) {
    Intent intent = new Intent(mContext, PersonalDetailActivity.class);
    intent.putExtra(PersonalDetailActivity.TITLE_KEY, title);
    intent.putExtra(PersonalDetailActivity.TAG_KEY, tag);
    startActivity(intent);
  }


  /**
   * Runs after onStart, so accountInfo has already been reread from the database.
   */
  @Override public void onResume() {
    super.onResume();
    if(accountInfo!=null) {
      mAccountName.setText(accountInfo.getPhone());
      Logger.d("info.getIconUri() ---->" + accountInfo.getIconUri());
      // An icon URI is loaded as a circle through ImageLoader; without one, the bundled
      // default_icon is shown instead.
      if (accountInfo.getIconUri() != null) {
        ImageLoader.getInstance()
            .loadCircle(mContext, accountInfo.getIconUri(), mAccountIcon);
      } else {
        // Loads default_icon as a circle-cropped bitmap, using the same drawable as the
        // placeholder.
        Glide.with(mContext)
            .asBitmap()
             .load(Integer.valueOf(R.drawable.default_icon))
             .placeholder(R.drawable.default_icon)
             .error(2131231257)
             .apply(RequestOptions.bitmapTransform(new CircleCrop()))
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(mAccountIcon);
      }

    }


  }


  @Override public void onStart() {
    super.onStart();
    // Rereading on each start shows account changes made in PersonalDetailActivity when the user
    // returns.
    accountInfo = DatabaseManager.getInstance().getCurrentAccount();
    initLanguage();
  }

  private void switchLanguage() {

    // For example, locale "en" updates the icon for "zh" and sets SIMPLIFIED_CHINESE, then the
    // choice is saved and recreate reloads resources. Any other language leaves locale as it is
    // but still recreates.
    if(TextUtils.equals(locale.getLanguage(),Locale.ENGLISH.getLanguage())){
      updateLanguageIcon(Locale.SIMPLIFIED_CHINESE.getLanguage());
      locale = Locale.SIMPLIFIED_CHINESE;
    }
    else if(TextUtils.equals(locale.getLanguage(),Locale.SIMPLIFIED_CHINESE.getLanguage())){
      updateLanguageIcon(Locale.ENGLISH.getLanguage());
          locale = Locale.ENGLISH;
    }
    MultiLanguageUtils.changeLanguage(mContext, locale.getLanguage());
    mContext.recreate();
  }



  private void initLanguage() {
    locale = MultiLanguageUtils.getAppLocale(mContext);
    updateLanguageIcon(locale.getLanguage());

  }



  /**
   * The icon shows the language a tap switches to: English current gives zh_icon. Languages other
   * than those two leave the background unchanged.
   */
  private void updateLanguageIcon(String language) {
    if(TextUtils.equals(language, Locale.ENGLISH.getLanguage())){
      mLanguageBtn.setBackgroundResource(R.drawable.zh_icon);

    }
    if(TextUtils.equals(language, Locale.SIMPLIFIED_CHINESE.getLanguage())){
      mLanguageBtn.setBackgroundResource(R.drawable.en_icon);
    }
  }


}
