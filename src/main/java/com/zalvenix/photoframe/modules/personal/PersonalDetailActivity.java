/*
 * Hosts one settings sub-page in fl_content under a title bar. Callers start it with TITLE_KEY and
 * TAG_KEY extras: init shows the title and showCurrentFragment maps the tag to a fragment.
 * showAddAccount and showProtocolDetail replace the content with back-stack entries and set their
 * own titles. onBackPressed restores the title from the launching intent after popping.
 */
package com.zalvenix.photoframe.modules.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.modules.personal.about.AboutInfoFragment;
import com.zalvenix.photoframe.modules.personal.about.ProtocolDetailFragment;
import com.zalvenix.photoframe.modules.personal.accounts.AcountsFragment;
import com.zalvenix.photoframe.modules.personal.accounts.AddAcountFragment;

public class PersonalDetailActivity extends BaseActivity {

    /**
     * These keys are shared with PersonalFragment.openDetail, which writes both extras.
     */
    public static String TITLE_KEY = "title";
    public static String TAG_KEY = "tag";

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    private int type;
    private String title;

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra(TITLE_KEY);
        // A missing tag reads as -1.
        type = intent.getIntExtra(TAG_KEY, -1);
        mTitleTv.setText(title);
        showCurrentFragment();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_detail;
    }

    private void showCurrentFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        // Tag map: 0 bind account, 1 about, 2 novice guide, 3 accounts, 4 customer service, 5
        // problems. For example, PersonalFragment's rl_bind_account sends 3, which opens
        // AcountsFragment.
        switch (type) {
            case 0:
                fragment = BindAcountFragment.newInstance();
                break;
            case 1:
                fragment = AboutInfoFragment.newInstance();
                break;
            case 2:
                fragment = NoviceGuideFragment.newInstance();
                break;
            case 3:
                fragment = AcountsFragment.newInstance();
                break;
            case 4:
                fragment = CustomerServiceFragment.newInstance();
                break;
            case 5:
                fragment = ProblemsFragment.newInstance();
                break;
        }

        // The first page is not added to the back stack, so back from it closes the activity.
        fragmentTransaction.replace(R.id.fl_content, fragment).commit();
    }

    /**
     * 进入添加账号加载页面
     */
    public void showAddAccount() {
        mTitleTv.setText(getString(R.string.menu_add_acount));
        // addToBackStack lets back return to the previous page. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, at the risk of losing it if the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,AddAcountFragment.newInstance()).addToBackStack(null).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // super pops the back stack or finishes first. The title then goes back to the intent's
        // title, which matches a page opened one level deep, such as add-account.
        super.onBackPressed();
        // mTitleTv is null once the binding has been unbound.
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }


    /**
     * Types 1, 2 and 3 set the upgrade, user and privacy protocol titles. Any other value keeps
     * the current title but still opens ProtocolDetailFragment with that type.
     */
    public void showProtocolDetail(int type) {
        if (type == 2) {
            mTitleTv.setText(getString(R.string.user_protocol));
        }
        if (type == 3) {
            mTitleTv.setText(getString(R.string.privacy_protocol));
        }
        if (type == 1) {
            mTitleTv.setText(getString(R.string.upgrade_protocol));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, ProtocolDetailFragment.newInstance(type)).addToBackStack(null).commitAllowingStateLoss();
    }
}
