/*
 * Static helpers that read installed packages and usage stats, build AppManager records from them,
 * and act on other apps: launching, killing, uninstalling, sizing and opening their settings. The
 * list builders loadAppList, getUserApps and getRecentlyUsedApps all get icons through getAppIcon,
 * which looks in the shared IconCache before loading through getPackageInfo. System apps are told
 * apart by FLAG_SYSTEM in isSystemApp. The usage-stats readers only return data once the access
 * checked by checkUsageStatsPermission is granted. Most methods catch exceptions, log them through
 * AppLog and return null, zero or false, so callers must handle those values.
 */
package com.telbevex.boostmaster.pro.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.listener.AppScanListener;
import com.telbevex.boostmaster.pro.hardware.IconCache;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.ui.activity.ApplockActivity;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.ui.view.MToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class AppUtils {
	/**
	 * The dialog last built by showUsageAccessDialog; each call replaces it.
	 */
	private static AlertDialog mDialog;

    /**
     * Returns "1.0" when this app's own package info cannot be read.
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            AppLog.logException(e);
            versionName = "1.0";
        }
        return versionName;
    }
 
    /**
     * A non-empty list from AppInfoManager is used as it is, and only on that path is scanListener
     * told of each app and then of the finish. Otherwise the list is built from the installed
     * packages. Filter 0 leaves out system apps, filter 1 leaves out non-system apps, and any
     * other value keeps both. Returns null on an exception, or when neither source has any
     * packages.
     */
    public static List<AppManager> loadAppList(int filter, Context context, AppScanListener scanListener) {
		List<AppManager> appList = null;
		PackageManager pManager = null;
		try {
			pManager = context.getPackageManager();
			appList = AppInfoManager.getInstance(context).getAppList(filter);
			if(appList != null && appList.size() > 0) {
				if(scanListener != null) {
					for(int i = 0; i < appList.size(); i++) {
						AppManager appManager = appList.get(i);
						appManager.setIcon(AppUtils.getAppIcon(context, appManager.getPname()));
						if (scanListener != null) {
							scanListener.onProgress(appManager);
						}
					}
					scanListener.onFinish();
				}
			} else {
				// Walked from the end because entries are removed from pInfoList during the loop;
				// going forward would skip the element after each removal.
				List<PackageInfo> pInfoList = AppUtils.getInstalledPackages(context);
				if (pInfoList != null && pInfoList.size() > 0) {
					appList = new ArrayList<AppManager>();
					for(int i = pInfoList.size() - 1; i >= 0; i--) {
						PackageInfo pInfo = pInfoList.get(i);
						int flag = pInfo.applicationInfo.flags;
						String pName = pInfo.packageName;
						if (context.getPackageName().equals(pName)) {
							pInfoList.remove(i);
							continue;
						}

						// Skip apps that have no launch intent
						if (pManager.getLaunchIntentForPackage(pInfo.packageName) == null) {
							pInfoList.remove(i);
							continue;
						}

						String label = AppUtils.getAppLabel(context, pName);
						Bitmap icon = AppUtils.getAppIcon(context, pName);
						AppManager appManager = new AppManager();
						appManager.setName(label);
						appManager.setIcon(icon);
						appManager.setPname(pName);
						// A random value from 3 to 10 inclusive, from randomIntBetween.
						appManager.setTime(AppUtils.randomIntBetween(3, 10));
						// Every record is saved whatever the filter, so the stored list holds both
						// kinds even when the returned list holds one.
						if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
							appManager.setSystemApp(true);
							appManager.save();
							if (filter != 0) {
								appList.add(appManager);
							}
						} else {
							appManager.setSystemApp(false);
							appManager.save();
							if (filter != 1) {
								appList.add(appManager);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return appList;
	}

    /**
     * The count rises only for non-system packages and is checked after the add, so a maxCount of
     * 0 or less still yields one app. For example, with maxCount 0 the first user app gives c = 1
     * >= 0 and the loop stops.
     */
    public static List<AppManager> getUserApps(Context context, int maxCount) {
        List<AppManager> appList = new ArrayList<>();
        try {
            int c = 0;
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = (PackageInfo) packages.get(i);
                if(packageInfo != null) {
                    String packageName = packageInfo.packageName;
                    if(!isSystemApp(context, packageName)) {
                        AppManager appManager = new AppManager();
                        appManager.setPname(packageName);
                        appManager.setIcon(AppUtils.getAppIcon(context, packageName));
                        appList.add(appManager);
                        if(++c >= maxCount) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return appList;
    }

    /**
     * time is a window in seconds back from now; for example, 3600 asks for the last hour. Returns
     * null below Lollipop, when the query gives null, or on any exception, including a failed
     * reflective field read.
     */
    public static List<AppManager> getRecentlyUsedApps(Context context, int time, int maxCount) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                long  endTime = cal.getTimeInMillis();
                cal.add(Calendar.SECOND, -time); // defined in seconds
                long startTime = cal.getTimeInMillis();
                List<UsageStats> uStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
                if (uStats == null) {
					return null;
				}

                List<AppManager> appList = new ArrayList<>();
                int c = 0;
                for(int i = 0; i < uStats.size(); i++) {
                    final UsageStats usageStats = uStats.get(i);
                    final String packageName = usageStats.getPackageName();
                    // The launch count is read through reflection from the stats object's
                    // mLaunchCount field; a count of 0 drops the entry, as do this app and system
                    // apps.
                    final Field field = usageStats.getClass().getDeclaredField("mLaunchCount");
                    boolean filter = field.getInt(usageStats) != 0 && !packageName.equals(context.getPackageName()) && !isSystemApp(context, packageName);
                    if(filter) {
                        AppManager appManager = new AppManager();
                        appManager.setPname(packageName);
                        appManager.setIcon(AppUtils.getAppIcon(context, packageName));
                        appList.add(appManager);
                        if(++c >= maxCount) {
                            break;
                        }
                    }
                }
                // The system list is emptied once the AppManager copies are made; the caller gets
                // only appList.
                uStats.clear();
                return appList;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return null;
    }

    /**
     * Strips a process suffix so the whole package is targeted; for example, "com.a.b:remote"
     * becomes "com.a.b".
     */
    public static void killBackgroundProcess(ActivityManager am, String pName) {
    	try {
    		if (pName.indexOf(":") != -1) {
    			pName = pName.split(":")[0];
    		}
    		am.killBackgroundProcesses(pName);
    	} catch (Exception e) {
    		AppLog.logException(e);
    	}
	}

    /**
     * Below O a launcher broadcast is sent; from O the pinned-shortcut API is used instead. In
     * both paths, only the private-browser shortcut name maps to an activity, and any other
     * className creates nothing.
     */
    public static void createShortcut(Context context, int resId, String className, String shortcutName) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				Intent shortcut = new Intent();
				shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
				// Asks the launcher not to add a second copy when a shortcut with this name
				// already exists.
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(context.getResources(), resId));

				Class clazz = null;
				if (className.equals(context.getString(R.string.shortcut_private_browser))) {
					clazz = PrivateBrowserActivity.class;
				}

				if(clazz != null) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.MAIN");
					intent.setClass(context, clazz);
					intent.addCategory("android.intent.category.LAUNCHER");
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
					context.sendBroadcast(shortcut);
				}
			} else {
				createPinnedShortcut(context, resId, className, shortcutName);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
    }

    /**
     * Fills in the cache size and the total app size (code + data + cache), saves the record and
     * then notifies scanListener. Below O, this blocks the calling thread until the package-stats
     * observer calls back.
     */
    public static void computeAppSize(final Context context, final AppManager appManager, final AppScanListener scanListener) {
    	try {
			PackageManager pManager = context.getPackageManager();
			Method getPackageSizeInfo = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				PackageInfo pInfo = getPackageInfo(context, appManager.getPname());
				if (pInfo != null) {
					long cacheSizeBytes = 0;
					long codeSizeBytes = 0;
					long dataSizeBytes = 0;
					StorageStats storageStats = queryStorageStats(context, pInfo.applicationInfo.uid);
					// When no stats are found, the sizes stay 0 and are still saved and reported.
					if (storageStats != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						cacheSizeBytes = storageStats.getCacheBytes();
						codeSizeBytes = storageStats.getAppBytes();
						dataSizeBytes = storageStats.getDataBytes();
					}

					appManager.setCacheSize(cacheSizeBytes);
					appManager.setAppSize(codeSizeBytes + cacheSizeBytes + dataSizeBytes);
					appManager.save();
					if (scanListener != null) {
						scanListener.onProgress(appManager);
					}
				}
			} else {
				final CountDownLatch latch = new CountDownLatch(1);
				// The hidden getPackageSizeInfo method is called through reflection; its result
				// arrives on the observer, possibly on another thread.
				getPackageSizeInfo.invoke(pManager, appManager.getPname(), new IPackageStatsObserver.Stub() {

					@Override
					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
						// On failure or null stats, the record keeps its old sizes, but the latch
						// is still counted down so the waiting caller is released.
						if(pStats != null) {
							if (succeeded) {
								appManager.setCacheSize(pStats.cacheSize);
								appManager.setAppSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
								appManager.save();
							}
						}

						synchronized (latch) {
							latch.countDown();
						}
					}
				});
				// Waits for the observer so the listener hears of the saved sizes, as above.
				latch.await();
				if (scanListener != null) {
					scanListener.onProgress(appManager);
				}
			}
    	} catch (Exception e) {
    		AppLog.logException(e);
    	}
	}

    /**
     * Returns false when the package has no launch intent: addFlags on the null intent throws, and
     * the catch handles it.
     */
    @SuppressLint("InlinedApi")
	public static boolean launchApp(Context context, String pName) {
		boolean isSuccess = false;
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pName);
			// CLEAR_TASK exists only after Gingerbread MR1 and starts the target on a fresh task.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			// NEW_TASK lets this start from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			isSuccess = true;
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return isSuccess;
	}

    /**
     * Below Lollipop the access is taken as granted. Otherwise the app-op mode decides. With
     * MODE_DEFAULT the answer falls back to whether PACKAGE_USAGE_STATS is granted. When access is
     * missing and isShowDialog is true, the guide dialog is shown.
     */
    public static boolean checkUsageStatsPermission(Context context, String mPackageName,  boolean isShowDialog) {
    	boolean success = false;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					Process.myUid(), context.getPackageName());
			if(mode == AppOpsManager.MODE_DEFAULT) {
				success = ( context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
			} else {
				success = ( mode == AppOpsManager.MODE_ALLOWED);
			}
    	} else {
    		success = true;
    	}

    	if(!success && isShowDialog) {
    		showUsageAccessDialog(context, mPackageName);
    	}
		return success;
	}

    /**
     * Returns 0 when this app's own package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
        	AppLog.logException(e);
        }

        return versionCode;
    }

    /**
     * Asks every storage volume for the uid's stats, using the default UUID when a volume reports
     * none. Each query overwrites the last, so the result comes from the last volume that
     * answered. Returns null below O or when nothing was fetched.
     */
    public static StorageStats queryStorageStats(Context context, int uid) {
    	StorageStats storageStats = null;
    	try {
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        		StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager  storageManager =  (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                for (StorageVolume storageVolume : storageVolumes) {
                	String uuidStr = storageVolume.getUuid();
                    UUID uuid =  TextUtils.isEmpty(uuidStr) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
        			storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
        		}
    		}
		} catch (Exception e) {
			AppLog.logException(e);
		}
    	return storageStats;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
	public static void createPinnedShortcut(Context context, int resId, String className, String shortcutName) {
		ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
		if (shortcutManager.isRequestPinShortcutSupported()) {
			Class clazz = null;
			if (className.equals(context.getString(R.string.shortcut_private_browser))) {
				clazz = PrivateBrowserActivity.class;
			}

			if (clazz != null) {
				Intent intent = new Intent(context, clazz);
				// ShortcutInfo requires its intent to carry an action, so className is reused as
				// the action, as well as being the shortcut id.
				intent.setAction(className);
				ShortcutInfo appShortCut = new ShortcutInfo.Builder(context, className).setIcon(Icon.createWithResource(context, resId)).setShortLabel(shortcutName).setIntent(intent).build();
				shortcutManager.requestPinShortcut(appShortCut, null);
			}
		}
	}
    
	public static boolean isInstalled(Context context, String pName) {
		return AppUtils.getPackageInfo(context, pName) == null ? false : true;
	}

	/**
	 * Free memory in bytes as reported by ActivityManager.
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
	    activityManager.getMemoryInfo(memoryInfo);  
	    return memoryInfo.availMem;
	}
	
	/**
	 * Returns null when the package is not installed. GET_ACTIVITIES also fills in the package's
	 * activities.
	 */
	public static PackageInfo getPackageInfo(Context context, String pName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			AppLog.logInfo("get package info exception.");
		}
		return packageInfo;
	}

	/**
	 * Unlike getRecentlyUsedApps, this returns the system's own UsageStats objects, pruned in
	 * place. It returns null below Lollipop, or when the query or the reflective read fails; a
	 * null query result makes size() throw, which the catch handles.
	 */
	public static List<UsageStats> getUsageStatsList(Context context, int time) {
        try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				final UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				long  endTime = cal.getTimeInMillis();
				cal.add(Calendar.SECOND, -time); // defined in seconds
				long startTime = cal.getTimeInMillis();
				List<UsageStats> uStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
				// Walked from the end so removals do not shift entries not yet checked.
				for(int i = uStats.size() - 1; i >= 0; i--) {
					final UsageStats usageStats = uStats.get(i);
					final String packageName = uStats.get(i).getPackageName();
					final Field field = usageStats.getClass().getDeclaredField("mLaunchCount");
                    boolean filter = field.getInt(usageStats) != 0 && !packageName.equals(context.getPackageName()) && !isSystemApp(context, packageName);
					if(!filter) {
                        // Drop apps never launched, this app and system apps
						uStats.remove(i);
						continue;
					}
				}
				return uStats;
			}
        } catch (Exception e) {
			AppLog.logException(e);
        }

        return null;
    }

	/**
	 * Reads the first line of /proc/meminfo. For example, "MemTotal:  2048 kB" splits into
	 * ["MemTotal:", "2048", "kB"]; the second token gives 2048 × 1024 = 2097152 bytes. Returns 0
	 * when the file or the number cannot be read.
	 */
	public static long getTotalMemory(Context context) {
		  String memInfoPath = "/proc/meminfo";
		  String firstLine="";        
		  long initial_memory = 0;   
		  try {           
			   FileReader localFileReader = new FileReader(memInfoPath);           
			   BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);           
			   firstLine = localBufferedReader.readLine();//meminfo 
			    
			   // Splits on runs of whitespace because meminfo pads its columns with a varying
			   // number of spaces.
			   String[] arrayOfString = firstLine.split("\\s+");           
			   for (String num : arrayOfString) {
				   AppLog.logClassInfo(AppUtils.class, num + "\t");               
			   }          
			   initial_memory = Integer.valueOf(arrayOfString[1]).intValue();
			   initial_memory *= 1024;
			   //返回的单位为KB， 换算成B
			   localBufferedReader.close();        
		   } catch (Exception e) {
			   AppLog.logException(e);
		   }
		   return initial_memory;
	}

	/**
	 * brand 1 selects English; every other value selects Simplified Chinese. This changes the
	 * configuration of the Resources reached through this context.
	 */
	public static void setLocale(Context context, int brand) {
		Locale locale = Locale.SIMPLIFIED_CHINESE;
		if (brand == 1) {
			locale = Locale.ENGLISH;
		}

		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, dm);
	}

    /**
     * Returns false for packages that are not installed.
     */
    public static boolean isSystemApp(Context context, String pName) {
        boolean isSystem = false;
        try {
            PackageInfo packageInfo = getPackageInfo(context, pName);
            if(packageInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystem = true;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return isSystem;
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> pInfoList = null;
		try {
			pInfoList = context.getPackageManager().getInstalledPackages(0);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return pInfoList;
	}

	/**
	 * Returns null, not an empty list, when the package requests no permissions, is missing, or
	 * cannot be read.
	 */
	public static List<String> getRequestedPermissions(Context context, String pName) {
		List<String> permissionList = null;
		try {
			String[] permissions = context.getPackageManager().getPackageInfo(pName, PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissions != null && permissions.length > 0) {
				permissionList = new ArrayList<>();
				for (int i = 0; i < permissions.length; i++) {
					permissionList.add(permissions[i]);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return permissionList;
	}

	/**
	 * Opens the system's usage-access settings, then shows the MToast guide on top of them.
	 */
	public static void openUsageAccessSettings(Context context) {
		try {
			Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			MToast mToast = new MToast(context);
			mToast.showToast("guide_gesture.json");
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public static boolean requestUsageAccess(Context context, String mPackageName) {
		return checkUsageStatsPermission(context, mPackageName, true);
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through its one button, which opens the
	 * usage-access settings. A context that cannot show windows makes show() throw; the catch logs
	 * it.
	 */
	public static void showUsageAccessDialog(final Context context, String mPackageName) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(mPackageName);
			builder.setMessage(context.getString(R.string.applock_UsageStats_dialog, mPackageName));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AppUtils.openUsageAccessSettings(context);
				}
			});

			mDialog = builder.create();
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	/**
	 * Returns the entries of Constants.PERMISSIONS that are not granted, in their order. The array
	 * is empty when all are granted, and null on an exception.
	 */
	public static String[] getUngrantedPermissions(Context context) {
        String[] permissions = null;
		try {
			int len = Constants.PERMISSIONS.length;
			List<String> list = new ArrayList<>(len);
			for (int i = 0; i < Constants.PERMISSIONS.length; i++) {
                if (!AppUtils.hasPermission(context, Constants.PERMISSIONS[i])) {
                    list.add(Constants.PERMISSIONS[i]);
                }
            }
            permissions = new String[list.size()];
            for(int i = 0; i < list.size(); i++) {
                permissions[i] = list.get(i);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return permissions;
	}

    /**
     * The install time in epoch milliseconds, or 0 when it cannot be read.
     */
    public static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return firstInstallTime;
    }
    
	/**
	 * pkgName is used as a path to an APK file, not as a package name. When the archive cannot be
	 * parsed, or its icon fails to load, the app's icon_system drawable is returned.
	 */
	public static Drawable getArchiveIcon(Context context, String pkgName) {
		final PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(pkgName, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			final ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Pointing both source paths at the archive lets loadIcon read resources from the
			// file, which is not installed.
			appInfo.sourceDir = pkgName;
			appInfo.publicSourceDir = pkgName;
			try {
				return appInfo.loadIcon(pm);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
		return context.getResources().getDrawable(R.drawable.icon_system);
	}

	/**
	 * Icons are cached by package name in the shared IconCache, so a later call for the same
	 * package returns the same Bitmap. Returns null when the package is not installed.
	 */
	public static Bitmap getAppIcon(Context context, String pName) {
		Bitmap appIcon = null;
		try {
			appIcon = (Bitmap) IconCache.getInstance().getCache().get(pName);
			if (appIcon == null) {
				PackageInfo pInfo = AppUtils.getPackageInfo(context, pName);
				if (pInfo == null) {
					return null;
				}

				Drawable drawable = pInfo.applicationInfo.loadIcon(context.getPackageManager());
				if (drawable instanceof BitmapDrawable) {
					appIcon = ((BitmapDrawable) drawable).getBitmap();
					// Bitmap icons are scaled to 40 × 40 px; icons drawn from other drawables keep
					// their intrinsic size.
					appIcon = Bitmap.createScaledBitmap(appIcon, 40, 40, true);
				} else {
					// A drawable with no intrinsic size (−1) makes createBitmap throw; the catch
					// then returns null and nothing is cached.
					appIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(appIcon);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				}
				IconCache.getInstance().getCache().put(pName, appIcon);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		
		return appIcon;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static String getAppLabel(Context context, String pName) {
		String label = null;
		try {
			PackageInfo pInfo = AppUtils.getPackageInfo(context, pName);
			if(pInfo != null) {
				label = pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return label;
	}
	
	/**
	 * Returns null when the file is missing or cannot be parsed as an APK.
	 */
	public static PackageInfo getArchiveInfo(Context context, String apkPath) {
		PackageInfo pInfo = null;
		File file = new File(apkPath);
		if(file.exists()) {
			PackageManager pm = context.getPackageManager();
			pInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		}
		return pInfo;
	}

	/**
	 * Returns false for a null context, an empty permission name, or any failure. From M on, apps
	 * targeting M or later use the runtime check. Lower targets use PermissionChecker, which also
	 * takes the app-op state into account.
	 */
	public static boolean hasPermission(Context context, String permission) {
		if (null == context || TextUtils.isEmpty(permission)) {
			return false;
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ApplicationInfo packageInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (packageInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
					return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
				} else {
					return (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
				}
			} else {
				// Before M a declared permission is granted at install.
				return (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
			}
		} catch (Exception e) {
			AppLog.logException(e);
			return false;
		}
	}

	public static void openAppSettings(Context context, String pName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Every release from Gingerbread on takes the details screen keyed by a "package:" URI;
		// the older branch names the legacy settings component.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", pName, null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", pName);
		}
		context.startActivity(intent);
	}
	
	public static void installApk(Context context, String path) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			
			File apkFile = new File(path);
			Uri uri = Uri.fromFile(apkFile);
			final String pName = context.getPackageName();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, pName, apkFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * The second setAction replaces the first, so the intent sent is ACTION_DELETE on
	 * "package:<pName>".
	 */
	public static void uninstallApp(Context context, String pName) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setAction(Intent.ACTION_DELETE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + pName));
			context.startActivity(intent);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Shared by the random helpers below.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * The target minimum side, in px, for decodeSampledBitmap.
	 */
	private static final int THUMBNAIL_PX = 96;

	/** A random whole number from min to max, both included. */
	public static int randomIntBetween(int min, int max) {
		// For example, (3, 10) gives nextInt(8), 0 to 7, shifted to 3 to 10. max below min makes
		// the bound zero or negative, and nextInt throws.
		return min + RANDOM.nextInt(max - min + 1);
	}

	/** A random whole number from 0 up to, but not including, bound. */
	public static int randomIntBelow(int bound) {
		// bound must be positive, or nextInt throws.
		return RANDOM.nextInt(bound);
	}

	/**
	 * The result lies in [min, max): nextFloat never returns 1.
	 */
	public static float randomFloat(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}

	/**
	 * Rounds to the nearest pixel; for example, 16 dp at density 2.0 gives 32 px.
	 */
	public static int dpToPx(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	/** The screen's width and height in px. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Index 0 is the width and index 1 the height, both for the current orientation.
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	/** Lets the content draw under a see-through status bar (KitKat and later). */
	public static void setTranslucentStatus(Activity activity, boolean on) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = activity.getWindow();
		if (on) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** A small thumbnail of the image file, or null when it cannot be decoded. */
	public static Bitmap decodeSampledBitmap(Context context, String path) {
		// The first pass reads only the image size. The sample size is then doubled while both
		// sides stay at least THUMBNAIL_PX. For example, for 1000 × 800: 2 → 500 × 400, 4 → 250 ×
		// 200, 8 → 125 × 100, and 16 would give 62, so 8 is used. For an unreadable file the size
		// is not positive, the sample stays 1, and decodeFile returns null.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_PX
				&& options.outHeight / (sampleSize * 2) >= THUMBNAIL_PX) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean containsString(String[] array, String value) {
		if (array == null) {
			return false;
		}
		for (String item : array) {
			// TextUtils.equals treats two nulls as equal, so a null value matches a null item.
			if (TextUtils.equals(item, value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when the PackageInfo has no applicationInfo.
	 */
	public static boolean isSystemApp(PackageInfo info) {
		return info.applicationInfo != null
				&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/** A length of time as days and hours, or hours and minutes when under a day: "3d 4h". */
	public static String formatDuration(long millis) {
		// Negative input is clamped to 0, giving "0h 0m". For example, 273,600,000 ms → 4560 min →
		// 76 h → 3 d, giving "3d 4h". 5,400,000 ms gives 90 min and 1 h, so "1h 30m". Minutes are
		// dropped once there is at least one day.
		long minutes = Math.max(millis, 0) / 60000;
		long hours = minutes / 60;
		long days = hours / 24;
		if (days > 0) {
			return days + "d " + (hours % 24) + "h";
		}
		return hours + "h " + (minutes % 60) + "m";
	}

	/** Opens the address in the app's own private browser. */
	public static void openUrlInApp(Context context, String url) {
		// An explicit intent: the URL is the data, but only PrivateBrowserActivity can receive it.
		// NEW_TASK allows a non-Activity context.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, PrivateBrowserActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Empties the system clipboard when it holds this text. */
	public static void clearClipboardIfMatches(Context context, String text) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the first clip item is compared. A match is replaced with an empty plain-text clip,
		// since the clip is overwritten rather than removed.
		ClipData clip = manager == null ? null : manager.getPrimaryClip();
		if (clip != null && clip.getItemCount() > 0
				&& TextUtils.equals(clip.getItemAt(0).getText(), text)) {
			manager.setPrimaryClip(ClipData.newPlainText("", ""));
		}
	}

	/** Opens the app lock: setting the password when none is set yet, else unlocking. */
	public static void openAppLockScreen(Context context) {
		String password;
		// Type 0 reads the gesture password key; any other type reads the numeric one. An empty
		// value sets "setpwd" to true.
		if (PrefsUtils.getInt(context, "applock_pwd_type", 0) == 0) {
			password = PrefsUtils.getString(context, "applock_pwd_gesture", "");
		} else {
			password = PrefsUtils.getString(context, "applock_pwd_num", "");
		}
		Intent intent = new Intent(context, ApplockActivity.class);
		intent.putExtra("setpwd", TextUtils.isEmpty(password));
		intent.putExtra("applock_mainenter", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Clears the wrong-attempt counts of every locked app when the lock screen is left. */
	public static void removeAllAppLocks(Context context) {
		// Resets the manager's state through its own resetAll, passing the manager's
		// actionErrorCount field.
		AppLockManager manager = AppLockManager.getInstance(context);
		manager.resetAll(manager.actionErrorCount);
	}
}
