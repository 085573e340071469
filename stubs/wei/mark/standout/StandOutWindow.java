// Small working replacement for the StandOut floating window library, written here from the app's
// calls under the short names it uses: windows go through the WindowManager, notifications through
// the NotificationManager. Not the library itself.
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import wei.mark.standout.ui.Window;

/**
 * A service that shows floating windows, each under an id, and carries out the intents that its
 * statics send. While it has windows it posts a running notification; a hidden window has one of
 * its own. It stops when its last window is closed.
 */
public abstract class StandOutWindow extends Service {

    private static final String SHOW = "wei.mark.standout.SHOW";
    private static final String CLOSE = "wei.mark.standout.CLOSE";
    private static final String CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    private static final String CHANNEL = "windows";
    /** The running notification's id; a hidden window's notification has the window's id. */
    private static final int RUNNING = -1;

    private final TreeMap<Integer, Window> windows = new TreeMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private NotificationManager notificationManager;

    /** Closes all windows of cls. */
    public static void a(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(CLOSE_ALL));
    }

    /** Shows window id of cls, or brings it back when hidden. */
    public static void a(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(c(context, cls, id));
    }

    /** Closes window id of cls. */
    public static void b(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(d(context, cls, id));
    }

    /** The intent that shows window id of cls. */
    public static Intent c(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(SHOW).putExtra("id", id);
    }

    /** The intent that closes window id of cls. */
    public static Intent d(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(CLOSE).putExtra("id", id);
    }

    /** The app's name. */
    public abstract String a();

    /** The running notification's icon. */
    public abstract int b();

    /** A hidden window's notification icon. */
    public abstract int c();

    /** The theme of the windows' views. */
    public int d() {
        return android.R.style.Theme_DeviceDefault;
    }

    /** The window flags of id, from wei.mark.standout.a.a_2. */
    public abstract int a(int id);

    /** Fills frame, the body of window id. */
    public abstract void a(int id, FrameLayout frame);

    /** The size and place of window id. */
    public abstract StandOutLayoutParams a(int id, Window window);

    /** The running notification's title, text and tap intent, for window id. */
    public abstract String b(int id);

    public abstract String c(int id);

    public abstract Intent d(int id);

    /** A hidden window's notification title, text and tap intent. */
    public abstract String e(int id);

    public abstract String f(int id);

    public abstract Intent g(int id);

    /** Hook for window id and its Window; nothing here calls it. */
    public boolean b(int id, Window window) {
        return false;
    }

    /** Hook for data sent to window id from another window; nothing here sends any. */
    public abstract void a(int id, int requestCode, Bundle data, Class fromCls, int fromId);

    /** The animation that shows window id. */
    public Animation h(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    /** The animation that closes window id. */
    public abstract Animation i(int id);

    /** An id that no window has. */
    public int h() {
        int id = 0;
        while (windows.containsKey(id)) {
            id++;
        }
        return id;
    }

    /** Whether id is an open window, shown or hidden. */
    public boolean s(int id) {
        return windows.containsKey(id);
    }

    /** Window id, or null. */
    public Window t(int id) {
        return windows.get(id);
    }

    /** Whether window id fills the display. */
    public boolean j(int id) {
        Window window = t(id);
        DisplayMetrics display = getResources().getDisplayMetrics();
        return window != null && window.getLayoutParams().width == display.widthPixels
                && window.getLayoutParams().height == display.heightPixels;
    }

    /** Sets window id's title. */
    public void a(int id, String title) {
        // The title only becomes the content description here. The StandOut library shows it in
        // the window's title bar when the window has one.
        t(id).setContentDescription(title);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL, "Windows", NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent.getIntExtra("id", 0);
        if (SHOW.equals(intent.getAction())) {
            show(id);
        } else if (CLOSE.equals(intent.getAction())) {
            close(id);
        } else if (CLOSE_ALL.equals(intent.getAction())) {
            for (int each : new ArrayList<>(windows.keySet())) {
                close(each);
            }
        }
        if (windows.isEmpty()) {
            notificationManager.cancel(getClass().getName(), RUNNING);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Shows window id, made anew or brought back when hidden. */
    public final void show(int id) {
        Window window = t(id);
        if (window != null && window.getParent() != null) {
            return;
        }
        // Asked before a new window is kept, so that s(id) tells a brought back one from a new one.
        Animation animation = h(id);
        if (window == null) {
            window = new Window(this, id);
            windows.put(id, window);
            a(id, (FrameLayout) window);
            window.setLayoutParams(a(id, window));
        }
        notificationManager.cancel(getClass().getName(), id);
        windowManager.addView(window, window.getLayoutParams());
        // The body is animated: a window's root view is drawn without its animation.
        window.getChildAt(0).startAnimation(animation);
        notify(RUNNING, b(), b(id), c(id), d(id));
    }

    /** Hides window id, with a notification that brings it back. */
    public final void hide(int id) {
        Window window = t(id);
        if (window.getParent() != null) {
            windowManager.removeViewImmediate(window);
            notify(id, c(), e(id), f(id), g(id));
        }
    }

    private void close(int id) {
        Window window = windows.remove(id);
        if (window == null) {
            return;
        }
        notificationManager.cancel(getClass().getName(), id);
        if (window.getParent() != null) {
            Animation animation = i(id);
            window.getChildAt(0).startAnimation(animation);
            handler.postDelayed(() -> windowManager.removeViewImmediate(window), animation.getDuration());
        }
    }

    private void notify(int notificationId, int icon, String title, String text, Intent intent) {
        PendingIntent tap = PendingIntent.getService(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(getClass().getName(), notificationId,
                new Notification.Builder(this, CHANNEL).setSmallIcon(icon).setContentTitle(title)
                        .setContentText(text).setContentIntent(tap).build());
    }

    /**
     * A window's size and place. x or y Integer.MAX_VALUE puts it at the right or bottom edge;
     * -2147483647 places windows in a cascade by id. Min and max sizes bound resizing by touch,
     * which this replacement doesn't offer.
     */
    public class StandOutLayoutParams extends WindowManager.LayoutParams {

        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight) {
            super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            DisplayMetrics display = getResources().getDisplayMetrics();
            x = place(xpos, id, display.widthPixels - w);
            y = place(ypos, id, display.heightPixels - h);
        }

        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight,
                int maxWidth, int maxHeight) {
            this(id, w, h, xpos, ypos, minWidth, minHeight);
        }

        private int place(int pos, int id, int room) {
            if (pos == Integer.MAX_VALUE) {
                return room;
            }
            if (pos == Integer.MIN_VALUE + 1) {
                return room > 0 ? 100 * id % room : 0;
            }
            return pos;
        }
    }
}
