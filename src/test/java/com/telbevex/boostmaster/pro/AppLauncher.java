package com.telbevex.boostmaster.pro;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.telbevex.boostmaster.pro.utils.ThreadPool;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

/** Starts the app in Robolectric as a device would: its work service, then the launcher and each hand-over. */
public class AppLauncher {

    /** Starts the launcher activity and follows each hand-over; returns the last activity. */
    public static Activity launch(Application app) {
        freshProcess();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            startService(service);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = start(intent);
            System.out.println("started: " + activity.getClass().getSimpleName());
            grantRequestedPermissions(app, activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("outside screen: " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * A device starts the app in a new process; tests share one. So the app's singletons, which
     * would keep an earlier test's application, are dropped, and the click debouncer's static
     * switch, left off by a click of an earlier test whose looper is gone, is switched on again.
     */
    public static void freshProcess() {
        current = null;
        screen = null;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Path classes = Paths.get("target", "classes");
            for (String root : new String[]{"com/telbevex", "com/online"}) {
                try (Stream<Path> files = Files.walk(classes.resolve(root))) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = classes.relativize(file).toString();
                        if (name.endsWith(".class")) {
                            dropSingleton(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'),
                                    false, AppLauncher.class.getClassLoader()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dropSingleton(Class<?> cls) throws IllegalAccessException {
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && field.getType() == cls) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The user grants what the activity asked for, and the activity hears the answer. */
    public static void grantRequestedPermissions(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            controller = Robolectric.buildActivity(cls, intent);
            current = controller.setup().get();
            screen = null;
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            System.out.println("service: " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }


    private static Activity current;
    /** The controller of the last started activity, to pause and resume it as the system would. */
    public static ActivityController<? extends Activity> controller;
    private static Canvas screen;

    /**
     * Lets the given time pass on the main looper, giving the app's pool threads the same real time
     * while they have work (as a device would), and draws a frame of the current screen each 20 ms as a display would (the views' own
     * animations advance as they are drawn).
     */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis - step)));
            if (current != null && !current.isFinishing()) {
                if (screen == null) {
                    screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
                }
                View decor = current.getWindow().getDecorView();
                drawingTime(decor);
                decor.draw(screen);
            }
            waitForPool(Math.min(20, millis - step));
        }
    }

    /**
     * Does the user's action, then waits for the pool work it started to end without letting the
     * main thread run, so a test sees what that work changed off the main thread.
     */
    public static void poolOnly(Runnable action) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getThreadPool();
        long done = pool.getCompletedTaskCount();
        action.run();
        try {
            while (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sets the window's frame time as a display's draw does; view animations advance by it. */
    private static void drawingTime(View decor) {
        try {
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(decor);
            if (info == null) {
                return;
            }
            Field time = info.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app's pool has no running task, or the given real time has passed. */
    private static void waitForPool(long millis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getThreadPool();
        long end = System.currentTimeMillis() + millis;
        try {
            Thread.sleep(1);
            while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Each view is laid out on the window, shown, with a non-zero visible size, as a user sees it. */
    public static void assertOnScreen(View... views) {
        for (View view : views) {
            Rect visible = new Rect();
            String name = view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " is not on screen", view.isShown() && view.getGlobalVisibleRect(visible)
                    && visible.width() > 0 && visible.height() > 0);
        }
    }

    /** The app logged no exception (it catches and logs each one it meets). */
    public static void assertNothingThrown() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BoostMaster")) {
            assertNull(item.msg, item.throwable);
        }
    }
}
