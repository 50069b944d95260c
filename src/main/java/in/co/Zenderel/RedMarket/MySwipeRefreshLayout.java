/*
 * Extends SwipeRefreshLayout so callers can hook the start and end of a touch. onTouchEvent first
 * runs the down or up callback, if one is set, and then always passes the event on to the parent's
 * own pull-to-refresh handling. A gesture ending in ACTION_CANCEL runs neither callback.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.TextView;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context,TextView textView){
        super(context);
        this.textView = textView;
    }
    private TextView textView;
    private Runnable onActionDown;
    private Runnable onActionUp;

    public void setOnActionDown(Runnable onActionDown) {
        this.onActionDown = onActionDown;
    }

    public void setOnActionUp(Runnable onActionUp) {
        this.onActionUp = onActionUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (onActionDown != null) onActionDown.run();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (onActionUp != null) onActionUp.run();
        }
        return super.onTouchEvent(ev);
    }
}
