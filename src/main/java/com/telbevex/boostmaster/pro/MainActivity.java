/*
 * Hosts the app's main screen by placing a MainFragment in fl_container, with horizontal slide
 * animations between fragments. onCreate registers the activity with the default EventBus, loads
 * the fragment unless one already exists, and applies the locale stored in preferences. onDestroy
 * unregisters, so the registration covers only the activity's lifetime. Any String posted to the
 * bus restarts the activity with its original intent and no transition, which runs onCreate again
 * and reapplies the stored language.
 */
package com.telbevex.boostmaster.pro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telbevex.boostmaster.pro.ui.fragment.MainFragment;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity {

	/**
	 * A positive "from" extra loads a fresh MainFragment that carries it. A fragment is loaded only
	 * when none exists yet, so a restored activity does not get a second copy.
	 */
	private void initFragment() {
		try {
			// A missing extra reads as 0, so a plain launch goes to the else branch.
			int fromID = getIntent().getIntExtra("from", 0);
			if (fromID > 0 && findFragment(MainFragment.class) == null) {
				MainFragment revealFragment = new MainFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("from", fromID);
				revealFragment.setArguments(bundle);
				loadRootFragment(R.id.fl_container, revealFragment);
			} else {
				// This branch runs both when there is no positive extra and when a MainFragment
				// already exists; in either case an existing fragment is kept as it is.
				MainFragment fragment = findFragment(MainFragment.class);
				if (fragment == null) {
					loadRootFragment(R.id.fl_container, MainFragment.newInstance());
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Reads "language_type" from preferences, defaulting to 0, and hands it unchanged to
	 * AppUtils.setLocale on the application context.
	 */
	private void applyLanguage() {
		int languageType = PrefsUtils.getInt(getApplicationContext(),
				"language_type", 0);
		AppUtils.setLocale(getApplicationContext(), languageType);
	}

	/**
	 * Reuses the intent that started this activity, so the new instance gets the same extras,
	 * including any "from" value. Calling overridePendingTransition(0, 0) before finish and before
	 * startActivity, together with FLAG_ACTIVITY_NO_ANIMATION, suppresses the close and open
	 * animations.
	 */
	public void restartActivity() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	@Override
	public void onBackPressedSupport() {
		super.onBackPressedSupport();
	}

	@Override
	public FragmentAnimator onCreateFragmentAnimator() {
		// 自定义Fragment动画
		return new DefaultHorizontalAnimator();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	    // Registration here must stay paired with the unregister in onDestroy; the bus would
	    // otherwise keep a reference to a destroyed activity and still deliver events to it.
	    EventBus.getDefault().register(this);
		initFragment();
		applyLanguage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    EventBus.getDefault().unregister(this);
	}

	/**
	 * Every String on the default bus triggers a restart, whatever its content, and delivery
	 * happens on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		restartActivity();
	}

}
