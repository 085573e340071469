// Part of a small working replacement for the StandOut floating window library, written here from
// the app's calls under the short names it uses. Not the library itself.
package wei.mark.standout.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

/** A floating window of a StandOutWindow service, in the service's theme. */
public class Window extends FrameLayout {

    private final StandOutWindow service;
    private final int id;

    public Window(StandOutWindow service, int id) {
        super(new ContextThemeWrapper(service, service.d()));
        this.service = service;
        this.id = id;
    }

    /** Hides the window. */
    public void a() {
        service.hide(id);
    }

    /** Brings the hidden window back. */
    public void b() {
        service.show(id);
    }

    /** Makes the window fill the display. */
    public void setMaximize() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x = 0;
        params.y = 0;
        resize(display.widthPixels, display.heightPixels);
    }

    /** Shrinks the window to width x height. */
    public void setMinHide(int width, int height) {
        resize(width, height);
    }

    private void resize(int width, int height) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        if (getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
        }
    }
}
