package helper;

import android.widget.ImageView;

/**
 * Listener for manual initiation of a drag.
 *
 */
public interface OnStartDragListener {

	/** Called when a view is requesting a start of a drag. */
	void onStartDrag(ImageView imageView);
}
