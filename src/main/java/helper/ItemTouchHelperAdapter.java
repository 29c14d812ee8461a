package helper;

/**
 * Interface to notify an adapter of drag and swipe events on its items.
 */
public interface ItemTouchHelperAdapter {

	/** Called when an item has been dragged far enough to trigger a move. */
	boolean onItemMove(int fromPosition, int toPosition);

	/** Called when an item has been dismissed by a swipe. */
	void onItemDismiss(int position);
}
