/*
 * Manages stored clipboard entries on one screen with three states: the list, the detail of one
 * entry, and a finish page after deletion. Storage reads and list deletes run on ThreadPool and
 * hand their results to mHandler, which changes mClipDataList and the views on the main thread.
 * The adapter shows mClipDataList itself, so changes are followed by notifyDataSetChanged.
 * Selection lives in mSelectedCount and mSelectedDataList, which adapter callbacks, the select-all
 * checkbox and reloads keep in step. isShowDelFinishPage and isShowClipInfo decide what the back
 * key and the title-bar back icon undo first.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.ClipBoardManager;
import com.telbevex.boostmaster.pro.adapter.ClipBoardAdapter;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;
import com.telbevex.boostmaster.pro.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ClipboardFragment extends BaseBackFragment {

	@InjectView(R.id.titlebar_back)
	ImageView imgBackBtn;
	@InjectView(R.id.titlebar_title)
	TextView titleTextView;
	@InjectView(R.id.fragment_clip_del_btn)
	TextView delBtn;

	@InjectView(R.id.clip_info_del_btn)
	TextView infoDelBtn;

	@InjectView(R.id.fragment_clip_checkbox)
	CheckBox selectAllCheckBox;

	@InjectView(R.id.fragment_clip_recycle_view)
	RecyclerView mRecyclerView;

	@InjectView(R.id.fragment_clean_finish_layout)
	LinearLayout finishLayout;
	@InjectView(R.id.clipListLayout)
	RelativeLayout clipListLayout;
	@InjectView(R.id.clip_contentLayout)
	LinearLayout contentLayout;
	@InjectView(R.id.clip_no_contentLayout)
	LinearLayout noContentLayout;
	@InjectView(R.id.clip_info_layout)
	LinearLayout clipInfoLayout;

	@InjectView(R.id.clip_info_time)
	TextView clipInfoTime;
	@InjectView(R.id.clip_info_content)
	TextView clipInfoContent;

	/**
	 * Set when a delete starts; the next back press leaves the finish page instead of the screen.
	 */
	private boolean isShowDelFinishPage;
	/**
	 * True while one entry's detail is shown; it picks the title text and the back behaviour.
	 */
	private boolean isShowClipInfo;
	/**
	 * Size of mClipDataList at the last change; a selection count reaching it means every entry is
	 * selected.
	 */
	private int mTotalCount;
	private int mSelectedCount;

	/**
	 * Entry shown in the detail view; while it is null, infoPageDelete does nothing.
	 */
	private ClipBoardData curShowData;

	private ClipBoardAdapter mClipBoardAdapter;
	/**
	 * This list is also the adapter's data, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<ClipBoardData> mClipDataList = new ArrayList<ClipBoardData>();
	private List<ClipBoardData> mSelectedDataList = new ArrayList<ClipBoardData>();

	private final int MSG_INITDATA = 100;
	private final int MSG_SHOW_FINISHPAGE = 110;
	/**
	 * Bound to the main looper, so results posted from pool threads change the lists and views
	 * only on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {

				// A reload drops any selection and replaces the contents. A null payload leaves
				// the list empty and shows the no-content page.
				case MSG_INITDATA:
					mSelectedCount = 0;
					mSelectedDataList.clear();
					mClipDataList.clear();
					if (msg.obj != null) {
						mClipDataList.addAll((List<ClipBoardData>) msg.obj);
					}
					mTotalCount = mClipDataList.size();
					if (mClipDataList != null && mClipDataList.size() > 0) {
						showListContentPage();
					} else {
						showNoContentPage();
					}
					changeDelBtnText();

					break;
				case MSG_SHOW_FINISHPAGE:
					// The payload is the copy of the deleted entries; removing them keeps the list
					// in step with storage without a reload.
					mClipDataList.removeAll((List<ClipBoardData>) msg.obj);
					mTotalCount = mClipDataList.size();
					mSelectedCount = 0;
					mSelectedDataList.clear();
					selectAllCheckBox.setBackground(null);
					showCleanFinishPage(clipListLayout);
					break;
				// This handler is also given to the ad manager in onCreateView; this code asks the
				// ad manager to load an ad when one is present.
				case 5040:
					if (getAdManager() != null) {
						getAdManager().loadAd(107);
					}
					break;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	};

	/**
	 * Called by the adapter after an item's checked state flips. With three items, ticking two
	 * shows the partial icon; ticking the third reaches mTotalCount and checks the select-all box.
	 * Unticking one then drops the count to two, clears the box and shows the icon again.
	 */
	private ClipBoardAdapter.ClipBoardListener clipSelectedListener = new ClipBoardAdapter.ClipBoardListener() {
		@Override
		public void onSelected(ClipBoardData data) {
			try {
				if (data.isChecked()) {
					mSelectedCount++;
					// Clamping keeps the count from passing the total; selectAll(true) then ticks
					// every item and clears the partial icon.
					if (mSelectedCount >= mTotalCount) {
						mSelectedCount = mTotalCount;
						selectAllCheckBox.setChecked(true);
						selectAll(true);
					} else {
						selectAllCheckBox.setBackgroundResource(R.drawable.ic_select_all_black_24dp);
					}
					if (!mSelectedDataList.contains(data)) {
						mSelectedDataList.add(data);
					}
				} else {
					mSelectedCount--;
					// At zero nothing is selected, so the partial icon is removed.
					if (mSelectedCount <= 0) {
						mSelectedCount = 0;
						selectAllCheckBox.setBackground(null);
					} else {
						selectAllCheckBox.setBackgroundResource(R.drawable.ic_select_all_black_24dp);
					}
					if (mSelectedCount < mTotalCount) {
						selectAllCheckBox.setChecked(false);
					}
					mSelectedDataList.remove(data);
				}
				changeDelBtnText();
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	};

	/**
	 * Disables delete at zero and puts the count into the formatted label, for example "3" for
	 * three selections.
	 */
	private void changeDelBtnText() {
		try {
			if (mSelectedCount <= 0) {
				delBtn.setEnabled(false);
			} else {
				delBtn.setEnabled(true);
			}
			delBtn.setText(String.format(getString(R.string.bookmark_delete), String.valueOf(mSelectedCount)));
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	/**
	 * Used when leaving the finish page. It redraws the list, clears the select-all box and icon,
	 * and shows the list or the empty page by size.
	 */
	private void checkShowPage() {
		try {
			if (mClipBoardAdapter != null) {
				mClipBoardAdapter.notifyDataSetChanged();
			}

			selectAllCheckBox.setChecked(false);
			selectAllCheckBox.setBackground(null);
			changeDelBtnText();
			if (mClipDataList.size() <= 0) {
				showNoContentPage();
			} else {
				showListContentPage();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Returns from detail to the list and reloads from storage; the reload's MSG_INITDATA also
	 * resets the selection.
	 */
	private void closeClipInfoLayout() {
		try {
			curShowData = null;
			isShowClipInfo = false;
			setTitle();
			finishLayout.setVisibility(View.GONE);
			clipInfoLayout.setVisibility(View.GONE);
			clipListLayout.setVisibility(View.VISIBLE);
			initDataList();
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	/**
	 * Does nothing with no selection. The finish flag is set before the task runs, so a back press
	 * during deletion already targets the finish page.
	 */
	private void deleteSelectList() {
		if (mSelectedDataList != null && mSelectedDataList.size() > 0) {
			isShowDelFinishPage = true;
			// The task works on a copy; the shown lists change on the main thread when it ends.
			final List<ClipBoardData> selected = new ArrayList<ClipBoardData>(mSelectedDataList);

			Runnable deleteTask = new Runnable() {
				@Override
				public void run() {
					try {

						// Each entry is deleted by id in its own try, so one failure skips only
						// that entry. The clipboard check for its text is posted to the UI thread.
						for (int i = 0; i < selected.size(); i++) {
							try {
								final ClipBoardData data = selected.get(i);
								ClipBoardManager.getInstance(_mActivity).deleteById(data.getId());
								_mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AppUtils.clearClipboardIfMatches(_mActivity, data.getClipBoardContent());
									}
								});
							} catch (Exception e) {
								AppLog.logException(e);
							}
						}

						// After the loop, the copy goes to the handler, which removes those
						// entries and shows the finish page.
						if (mHandler != null) {
							mHandler.obtainMessage(MSG_SHOW_FINISHPAGE, selected).sendToTarget();
						}
					} catch (Exception e) {
						AppLog.logException(e);
					}
				}
			};
			ThreadPool.getThreadPool().execute(deleteTask);
		}
	}

	/**
	 * Reads the checkbox after its click has toggled it. Checked selects all mTotalCount entries,
	 * for example four of four; unchecked clears the selection. selectAll then sets each item to
	 * match.
	 */
	private void doAllSelectCheckBoxClick() {
		try {
			boolean checked = selectAllCheckBox.isChecked();
			if (checked) {
				mSelectedCount = mTotalCount;
				mSelectedDataList.clear();
				mSelectedDataList.addAll(mClipDataList);
			} else {
				mSelectedCount = 0;
				mSelectedDataList.clear();
			}
			selectAll(checked);
			changeDelBtnText();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void doItemClick(int position) {
		showClipInfoLayout(position);
	}

	/**
	 * Deletes the shown entry on the calling thread, unlike the list delete. The entry is removed
	 * before closeClipInfoLayout so the shown list no longer holds it, and the finish page call
	 * comes after that layout switch.
	 */
	private void infoPageDelete() {
		try {
			if (curShowData != null) {
				isShowDelFinishPage = true;
				ClipBoardManager.getInstance(_mActivity).deleteById(curShowData.getId());
				AppUtils.clearClipboardIfMatches(_mActivity, curShowData.getClipBoardContent());
				mClipDataList.remove(curShowData);
				closeClipInfoLayout();

				showCleanFinishPage(clipListLayout);
				mTotalCount = mClipDataList.size();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Reads storage on a pool thread; the result arrives as MSG_INITDATA.
	 */
	private void initDataList() {
		Runnable initTask = new Runnable() {
			@Override
			public void run() {
				try {
					// The stored list goes to the main thread, which refills the shown list.
					List<ClipBoardData> list = ClipBoardManager.getInstance(_mActivity).listClipboardData();
					mHandler.obtainMessage(MSG_INITDATA, list).sendToTarget();
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};

		ThreadPool.getThreadPool().execute(initTask);
	}

	/**
	 * Uses the injected views, so it must run after ButterKnife.inject. Item taps open the detail
	 * view for that position.
	 */
	private void initView() {
		try {

			mClipBoardAdapter = new ClipBoardAdapter(_mActivity, R.layout.item_clipboard, mClipDataList);
			mClipBoardAdapter.setListener(clipSelectedListener);
			mRecyclerView.setAdapter(mClipBoardAdapter);
			mClipBoardAdapter.notifyDataSetChanged();
			LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
			mRecyclerView.setLayoutManager(manager);

			mClipBoardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					doItemClick(position);
				}
			});

			mRecyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
			setTitle();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Sets every entry's checked flag, redraws, and clears the partial icon; the counters are left
	 * to the caller.
	 */
	private void selectAll(boolean isSelectAll) {
		try {
			for (int i = 0; i < mClipDataList.size(); i++) {
				mClipDataList.get(i).setChecked(isSelectAll);
			}

			if (mClipBoardAdapter != null) {
				mClipBoardAdapter.notifyDataSetChanged();
			}

			selectAllCheckBox.setBackground(null);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void setTitle() {
		try {
			if (titleTextView != null) {
				if (isShowClipInfo) {
					titleTextView.setText(R.string.clip_board_content);
				} else {
					titleTextView.setText(R.string.clip_board_manager);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Unchecking select-all and applying it clears every selection before the detail opens, so the
	 * counters read zero. position indexes mClipDataList, which is the list the adapter shows, and
	 * the delete label always shows one.
	 */
	private void showClipInfoLayout(int position) {
		try {
			selectAllCheckBox.setChecked(false);
			doAllSelectCheckBoxClick();
			isShowClipInfo = true;
			setTitle();
			finishLayout.setVisibility(View.GONE);
			clipListLayout.setVisibility(View.GONE);
			clipInfoLayout.setVisibility(View.VISIBLE);

			curShowData = mClipDataList.get(position);
			clipInfoTime.setText(TimeFormatter.getTimeAgo(_mActivity, curShowData.getClipBoardTime()));
			clipInfoContent.setText(curShowData.getClipBoardContent());
			infoDelBtn.setText(String.format(getString(R.string.bookmark_delete), "1"));
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	private void showListContentPage() {
		try {
			finishLayout.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.GONE);
			clipInfoLayout.setVisibility(View.GONE);
			clipListLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);

			if (mClipBoardAdapter != null) {
				mClipBoardAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * The same layout switch as showListContentPage, with the empty view shown instead of the
	 * list.
	 */
	private void showNoContentPage() {
		try {
			finishLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			clipInfoLayout.setVisibility(View.GONE);
			clipListLayout.setVisibility(View.VISIBLE);
			noContentLayout.setVisibility(View.VISIBLE);
			if (mClipBoardAdapter != null) {
				mClipBoardAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Override
	public void markOKAnimEnd() {
		super.markOKAnimEnd();
		showAllFinishPage();
	}

	/**
	 * Back first leaves the finish page, then the detail view, and only otherwise goes to the base
	 * class; returning true consumes the key.
	 */
	@Override
	public boolean onBackPressedSupport() {
		try {
			if (isShowDelFinishPage) {
				isShowDelFinishPage = false;
				checkShowPage();
				resetFinishPage();
				return true;
			} else if (isShowClipInfo) {
				closeClipInfoLayout();
				return true;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return super.onBackPressedSupport();
	}

	@OnClick({ R.id.titlebar_back,R.id.fragment_clip_del_btn, R.id.fragment_clip_checkbox, R.id.clip_info_del_btn })
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// The title-bar icon follows the same order as the back key and ends in the activity's
			// own back handling.
			case R.id.titlebar_back:
				if (isShowDelFinishPage) {
					isShowDelFinishPage = false;
					checkShowPage();
				} else if (isShowClipInfo) {
					closeClipInfoLayout();
				} else {
					_mActivity.onBackPressed();
				}
				break;
			case R.id.fragment_clip_del_btn:
				deleteSelectList();
				break;
			case R.id.fragment_clip_checkbox:
				doAllSelectCheckBoxClick();
				break;
			case R.id.clip_info_del_btn:
				infoPageDelete();
				break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// If inflation fails, view stays null and null is returned.
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_tab_second_clipboard, container, false);
			// Called before injection and initView, on the freshly inflated view.
			initFinisPageView(view);
			ButterKnife.inject(this, view);

			initView();
			if (getAdManager() != null) {
				// Lets the ad manager send messages to mHandler; those messages are handled by the
				// handler's third case.
				getAdManager().setHandler(mHandler);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return view;
	}

	/**
	 * Reloads on every resume, so entries stored while the screen was hidden appear.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initDataList();
	}
}
