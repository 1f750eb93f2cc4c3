/*
 * A themed dialog whose content is the given layout; the constructor wires each id in clickIds to
 * one shared click handler. That handler passes the dialog and the clicked view to whatever
 * listener is set when the click happens, so setOnViewClickListener may be called after
 * construction.
 */
package app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardetor.bearbill.R;

/**
 * A dialog built from a layout; clicks on the given view ids go to one listener.
 */
public class CommonDialog extends Dialog {

    public interface OnViewClickListener {
        void onViewClick(CommonDialog dialog, View view);
    }

    public OnViewClickListener listener;

    public CommonDialog(Context context, int theme, int layout, int[] clickIds) {
        super(context, theme);
        setContentView(layout);
        // Each id must be in the layout, because findViewById runs on the content that
        // setContentView has just set.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClick(CommonDialog.this, v);
                    }
                }
            });
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /** Sets the text of the layout's tv_message. */
    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
