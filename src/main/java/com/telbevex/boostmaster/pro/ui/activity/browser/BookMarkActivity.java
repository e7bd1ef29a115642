/*
 * Shows the saved bookmarks in a list and lets the user open, add, edit or delete one, or bring up
 * a locker view to reset a password. onCreate builds the views and the adapter, then loads the
 * list on a pool thread and hands it to mHandler, which refills bookMarkList on the main thread.
 * Two flags steer the shared buttons: isShowEditPage swaps the list for a title and URL form, and
 * isEditMode turns the bottom buttons into delete and cancel while onSelected collects checked
 * items in deleteMarkList. Tapping an item outside edit mode returns its content to the caller and
 * finishes.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.BookMarkManager;
import com.telbevex.boostmaster.pro.adapter.BookMarkAdapter;
import com.telbevex.boostmaster.pro.model.BookMarkInfo;
import com.telbevex.boostmaster.pro.ui.activity.BaseActivity;
import com.telbevex.boostmaster.pro.ui.activity.browser.child.PrivateLockerView;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.ThreadPool;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the back button, the title-bar right button and both bottom buttons all go to one
 * onClick switch on the view id.
 */
public class BookMarkActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first so that the adapter already wraps bookMarkList before the pool task
		// started by initMarkList can post a refill of it. Any failure is logged, and the activity
		// stays open with whatever views were bound.
		try {
			setContentView(R.layout.activity_bookmark);
			AppUtils.setTranslucentStatus(this, true);
			initView();
			initMarkList();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (isShowEditPage) {
					closeEditPage();
					return ret;
				}
				if (lockerView != null && lockerView.isShowing()) {
					lockerView.closeLockerView();
					return ret;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	private ImageView titleBarBackBtn;
	private TextView titleBarTitle;
	private TextView titleBarRightBtn;
	private RelativeLayout markListLayout;
	private PrivateLockerView lockerView;
	private RecyclerView mRecyclerView;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place;
	 * assigning a new list here would leave the adapter reading the old one.
	 */
	private List<BookMarkInfo> bookMarkList = new ArrayList<BookMarkInfo>();
	/**
	 * Items checked for deletion in edit mode. onSelected keeps each item at most once, and
	 * doCancel or a finished delete empties it.
	 */
	private List<BookMarkInfo> deleteMarkList = new ArrayList<BookMarkInfo>();
	private LinearLayout markNoContentLayout;
	private TextView markBottomLeftBtn;
	private TextView markBottomRightBtn;
	/**
	 * True while the title and URL form replaces the list; it decides what back and the title-bar
	 * right button do.
	 */
	private boolean isShowEditPage = false;
	private LinearLayout markEditLayout;
	private EditText markTitleEditText;
	private EditText markUrlEditText;
	/**
	 * True while the adapter is in editable state. The bottom right button toggles it, and a
	 * delete that leaves the list empty resets it.
	 */
	private boolean isEditMode = false;
	/**
	 * Bookmark being edited, or null when the form creates a new one; doAddBookMarkItem uses it to
	 * choose between updating and adding.
	 */
	private BookMarkInfo curEditMarkInfo = null;

	private void initView() {
		try {
			titleBarBackBtn = (ImageView) findViewById(R.id.titlebar_back);
			titleBarTitle = (TextView) findViewById(R.id.titlebar_title);
			titleBarTitle.setText(R.string.privacy_bookmark);
			titleBarRightBtn = (TextView) findViewById(R.id.titlebar_rightBtn);
			markListLayout = (RelativeLayout) findViewById(R.id.mark_listLayout);
			mRecyclerView = (RecyclerView) findViewById(R.id.rcv_bookmarkList);
			markNoContentLayout = (LinearLayout) findViewById(R.id.mark_nocontent);
			markBottomLeftBtn = (TextView) findViewById(R.id.mark_bottom_leftBtn);
			markBottomRightBtn = (TextView) findViewById(R.id.mark_bottom_rightBtn);
			markEditLayout = (LinearLayout) findViewById(R.id.mark_edit_layout);
			markTitleEditText = (EditText) findViewById(R.id.mark_edit_title);
			markUrlEditText = (EditText) findViewById(R.id.mark_edit_url);
			// The right button starts as the reset-password action; showEditPage and closeEditPage
			// swap its label between this and OK.
			titleBarRightBtn.setVisibility(View.VISIBLE);
			titleBarRightBtn.setText(R.string.applock_reset_password);
			
			// The locker is built over the bookmark_lockerview layout with reset set, and its
			// unlock event comes back through lockerListener.
			lockerView = new PrivateLockerView(this, findViewById(R.id.bookmark_lockerview));
			lockerView.setResetPwd(true);
			lockerView.setLockerListener(lockerListener);
			titleBarRightBtn.setEnabled(true);

			titleBarBackBtn.setOnClickListener(this);
			titleBarRightBtn.setOnClickListener(this);
			markBottomRightBtn.setOnClickListener(this);
			markBottomLeftBtn.setOnClickListener(this);

			addTextChangeListener();
			initBookMarkAdapter();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Both fields re-run checkEditOKBtn after every change, so the OK button is enabled only while
	 * title and URL both hold text. The URL watcher is attached only when the title field exists.
	 */
	private void addTextChangeListener() {
		if (markTitleEditText != null) {
			markTitleEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					checkEditOKBtn();
				}
			});
			if (markUrlEditText != null) {
				markUrlEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						checkEditOKBtn();
					}
				});
			}
		}
	}

	/**
	 * A null Editable counts as empty. For example, title "News" with an empty URL disables the
	 * button, and filling in the URL enables it again.
	 */
	private void checkEditOKBtn() {
		if (markTitleEditText != null && markUrlEditText != null) {
			try {
				Editable etitle = markTitleEditText.getText();
				String strTitle;
				if (etitle != null) {
					strTitle = etitle.toString();
				} else {
					strTitle = "";
				}
				Editable eurl = markUrlEditText.getText();
				String strUrl;
				if (eurl != null) {
					strUrl = eurl.toString();
				} else {
					strUrl = "";
				}

				if (!TextUtils.isEmpty(strTitle) && !TextUtils.isEmpty(strUrl)) {
					titleBarRightBtn.setEnabled(true);
				} else {
					titleBarRightBtn.setEnabled(false);
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}

		}
	}

	/**
	 * Reads the bookmarks off the main thread. If the manager throws, the exception is logged and
	 * the list stays as it was.
	 */
	private void initMarkList() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					// The loaded list goes to the main thread, which clears and refills the list
					// the adapter reads.
					List<BookMarkInfo> localList = BookMarkManager.getInstance(
							mContext).listBookMarks();

					if (mHandler != null) {
						mHandler.obtainMessage(MSG_INIT_BOOKMARKLIST, localList).sendToTarget();
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};
		ThreadPool.getThreadPool().execute(task);
	}

	private BookMarkAdapter bookMarkAdapter;

	/**
	 * The adapter is built over bookMarkList itself, so later changes to that list only need
	 * notifyDataSetChanged. Item clicks reach doItemClick with the adapter position.
	 */
	private void initBookMarkAdapter() {
		try {
			bookMarkAdapter = new BookMarkAdapter(this,
					R.layout.item_bookmark, bookMarkList);
			bookMarkAdapter.setListener(bookMarkListener);
			mRecyclerView.setAdapter(bookMarkAdapter);
			bookMarkAdapter.notifyDataSetChanged();
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					this);
			mRecyclerView.setLayoutManager(linearLayoutManager);
			bookMarkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view,
						int position) {
					doItemClick(position);
				}
			});
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Message codes for mHandler. MSG_INIT_BOOKMARKLIST carries the loaded List as obj.
	 */
	private final int MSG_INIT_BOOKMARKLIST = 100;
	private final int MSG_END_DELETE_BOOKMARK = 110;
	private final int MSG_RESETPWD_OK = 120;
	/**
	 * Bound to the main looper, so every change to the lists the adapter reads and every view
	 * update happens on the UI thread, even when it is sent from a pool task.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case MSG_INIT_BOOKMARKLIST:
					// Clearing first makes a second load replace the list instead of appending to
					// it. A null or empty result leaves the list empty and skips the refresh
					// below.
					bookMarkList.clear();
					if (msg.obj != null) {
						bookMarkList.addAll((List<BookMarkInfo>) msg.obj);
					}
					if (bookMarkList != null && bookMarkList.size() > 0) {
						if (bookMarkAdapter != null) {
							bookMarkAdapter.notifyDataSetChanged();
						}
						checkShowBookMarkList();

					}
					break;
				case MSG_END_DELETE_BOOKMARK:
					checkEndDeletePage();
					break;
				case MSG_RESETPWD_OK:
					Toast.makeText(BookMarkActivity.this,
							R.string.locker_reset_ok,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	};

	/**
	 * Runs after the delete task's removals. If nothing is left, it shows the empty-state layout
	 * and leaves edit mode, then refreshes the list and the bottom buttons. Example: deleting 2 of
	 * 2 bookmarks sets isEditMode to false, so the bottom buttons return to new and edit, with
	 * edit disabled.
	 */
	private void checkEndDeletePage() {
		try {
			if (bookMarkList.size() <= 0) {
				markNoContentLayout.setVisibility(View.VISIBLE);
				isEditMode = false;
				bookMarkAdapter.setEditable(isEditMode);
			}
			bookMarkAdapter.notifyDataSetChanged();
			checkShowBottomBtn();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * The toast is requested through mHandler, so it is shown on the main thread after the locker
	 * closes.
	 */
	private PrivateLockerView.LockerListener lockerListener = new PrivateLockerView.LockerListener() {
		@Override
		public void unlock() {
			if (lockerView != null) {
				lockerView.closeLockerView();
			}
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_RESETPWD_OK);
			}
		}
	};

	private BookMarkAdapter.BookMarkListener bookMarkListener = new BookMarkAdapter.BookMarkListener() {
		@Override
		public void onEdit(BookMarkInfo bookMarkInfo) {
			showEditPage(bookMarkInfo);
		}

		@Override
		public void onSelected(BookMarkInfo bookMarkInfo) {
			// Mirrors the item's checked flag into deleteMarkList: a checked item is added unless
			// already present, an unchecked one is removed, and then the delete count on the left
			// button is refreshed.
			if (bookMarkInfo != null) {
				try {
					if (bookMarkInfo.isChecked()) {
						if (deleteMarkList.contains(bookMarkInfo)) {
							return;
						}
						deleteMarkList.add(bookMarkInfo);
					} else {
						deleteMarkList.remove(bookMarkInfo);
					}
					checkShowBottomBtn();
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		}
	};

	/**
	 * With no bookmarks it shows the empty-state layout and disables the bottom right (edit)
	 * button; otherwise it hides the layout and enables the button.
	 */
	private void checkShowBookMarkList() {
		try {
			if (bookMarkList == null || bookMarkList.size() == 0) {
				markNoContentLayout.setVisibility(View.VISIBLE);
				markBottomRightBtn.setEnabled(false);
			} else {
				markNoContentLayout.setVisibility(View.GONE);
				markBottomRightBtn.setEnabled(true);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * In edit mode the left button shows the selected count formatted into bookmark_delete and is
	 * disabled at 0, while the right button becomes cancel. Outside edit mode the left button is
	 * always new bookmark, and the right button is edit, enabled only when the list has items.
	 */
	private void checkShowBottomBtn() {
		try {
			if (isEditMode) {
				int deleteCount = deleteMarkList.size();
				markBottomLeftBtn.setText(String.format(
						getString(R.string.bookmark_delete),
						String.valueOf(deleteCount)));
				if (deleteCount <= 0) {
					markBottomLeftBtn.setEnabled(false);
				} else {
					markBottomLeftBtn.setEnabled(true);
				}
				markBottomRightBtn.setText(R.string.bookmark_cancel);
			} else {
				markBottomLeftBtn.setEnabled(true);
				markBottomLeftBtn.setText(R.string.bookmark_newmark);

				markBottomRightBtn.setText(R.string.bookmark_edit);
				if (bookMarkList.size() <= 0) {
					markBottomRightBtn.setEnabled(false);
				} else {
					markBottomRightBtn.setEnabled(true);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * A null bookmark opens an empty form for a new entry; otherwise the form is filled from the
	 * bookmark and curEditMarkInfo keeps it for saving. Setting the field texts also fires the
	 * watchers, and the check below applies the same enable rule to the loaded values.
	 */
	private void showEditPage(BookMarkInfo bookMarkInfo) {
		try {
			isShowEditPage = true;
			String title = "";
			String url = "";
			curEditMarkInfo = bookMarkInfo;
			if (bookMarkInfo != null) {
				title = bookMarkInfo.getBookMarkTitle();
				url = bookMarkInfo.getBookMarkContent();
				titleBarTitle.setText(R.string.bookmark_edit);
			} else {
				titleBarTitle.setText(R.string.bookmark_newmark);
			}
			markTitleEditText.setText(title);
			markUrlEditText.setText(url);
			markListLayout.setVisibility(View.GONE);
			markEditLayout.setVisibility(View.VISIBLE);

			titleBarRightBtn.setText(R.string.bookmark_ok_btn);
			titleBarRightBtn.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
				titleBarRightBtn.setEnabled(true);
			} else {
				titleBarRightBtn.setEnabled(false);
			}
			openInputMethod();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Restores the list view and the reset-password role of the title-bar right button, then hides
	 * the keyboard.
	 */
	private void closeEditPage() {
		try {
			isShowEditPage = false;
			titleBarRightBtn.setText(R.string.applock_reset_password);
			titleBarRightBtn.setEnabled(true);
			titleBarTitle.setText(R.string.privacy_bookmark);
			markEditLayout.setVisibility(View.GONE);
			markListLayout.setVisibility(View.VISIBLE);
			closeInputMethod();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.titlebar_back:
				if (isShowEditPage) {
					closeEditPage();
				} else {
					finish();
				}
				break;
			case R.id.titlebar_rightBtn:
				if (isShowEditPage) {
					doAddBookMarkItem();
				} else {
					if (lockerView != null) {
						lockerView.showLockerView();
					}
				}
				break;
			case R.id.mark_bottom_leftBtn:
				if (isEditMode) {
					doDeleteBookMark();
				} else {
					showEditPage(null);
				}
				break;
			case R.id.mark_bottom_rightBtn:
				if (isEditMode) {
					isEditMode = false;
					doCancel();
				} else {
					isEditMode = true;
				}
				if (bookMarkAdapter != null) {
					bookMarkAdapter.setEditable(isEditMode);
					bookMarkAdapter.notifyDataSetChanged();
				}
				checkShowBottomBtn();
				break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Deletes each selected bookmark through the manager on a pool thread. Each removal is posted
	 * to mHandler before MSG_END_DELETE_BOOKMARK is sent, and the queue runs them in that order,
	 * so checkEndDeletePage sees the list after the removals.
	 */
	private void doDeleteBookMark() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					if (deleteMarkList != null && deleteMarkList.size() > 0) {
						// Walks the selection from the end so that a removal never shifts an index
						// still to be visited.
						for (int i = deleteMarkList.size() - 1; i >= 0; i--) {
							try {
								final BookMarkInfo bookMarkInfo = deleteMarkList
										.get(i);
								BookMarkManager.getInstance(
										BookMarkActivity.this).deleteById(
										bookMarkInfo.getId());
								// The item leaves the selection only after deleteById returns, so
								// an item whose delete throws stays selected and stays in the
								// list. The lists the adapter reads change on the main thread.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										deleteMarkList.remove(bookMarkInfo);
										bookMarkList.remove(bookMarkInfo);
									}
								});
							} catch (Exception e) {
								AppLog.logException(e);
							}

						}
						if (mHandler != null) {
							mHandler.sendEmptyMessage(MSG_END_DELETE_BOOKMARK);
						}
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}
		};
		ThreadPool.getThreadPool().execute(task);
	}

	/**
	 * Unchecks every selected item and empties the selection; onClick then refreshes the adapter
	 * and the buttons.
	 */
	private void doCancel() {
		try {
			if (deleteMarkList != null && deleteMarkList.size() > 0) {
				for (int i = 0; i < deleteMarkList.size(); i++) {
					BookMarkInfo bookMarkInfo = deleteMarkList.get(i);
					if (bookMarkInfo != null) {
						bookMarkInfo.setChecked(false);
					}
				}
				deleteMarkList.clear();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * A new bookmark is both saved and appended to bookMarkList, while an edited one is changed on
	 * the same object and not added again. saveAsync is not awaited, so the list refreshes before
	 * storage finishes, and curEditMarkInfo is reset after an edit.
	 */
	private void doAddBookMarkItem() {
		try {
			String title = markTitleEditText.getText().toString();
			String url = markUrlEditText.getText().toString();
			if (curEditMarkInfo != null) {
				curEditMarkInfo.setBookMarkTitle(title);
				curEditMarkInfo.setBookMarkContent(url);
				BookMarkManager.getInstance(this).saveAsync(curEditMarkInfo);
				curEditMarkInfo = null;
			} else {
				BookMarkInfo bookMarkInfo = new BookMarkInfo();
				bookMarkInfo.setBookMarkTitle(title);
				bookMarkInfo.setBookMarkContent(url);
				BookMarkManager.getInstance(this).saveAsync(bookMarkInfo);
				bookMarkList.add(bookMarkInfo);
			}
			if (bookMarkAdapter != null) {
				bookMarkAdapter.notifyDataSetChanged();
			}
			closeEditPage();
			checkShowBookMarkList();

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Asks for the keyboard on the title field when the form opens; closeInputMethod hides it
	 * again using that field's window token.
	 */
	private void openInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(markTitleEditText, 2);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void closeInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(markTitleEditText.getWindowToken(), 0);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Only outside edit mode, and only for a position inside the list, it returns the bookmark's
	 * content to the caller under the extra p_book_mark_content with result code 10010, then
	 * closes. In edit mode a tap does nothing here.
	 */
	private void doItemClick(int position) {
		try {
			if (!isEditMode) {
				if (bookMarkList != null && position <= bookMarkList.size() - 1) {
					BookMarkInfo bookMarkInfo = bookMarkList.get(position);
					if (bookMarkInfo != null) {
						String bookMarkContent = bookMarkInfo
								.getBookMarkContent();
						Intent intent = new Intent();
						intent.putExtra("p_book_mark_content",
								bookMarkContent);
						setResult(10010,
								intent);
						finish();

					}
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

}
