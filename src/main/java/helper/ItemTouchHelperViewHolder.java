package helper;

/**
 * Interface to notify an item ViewHolder of drag and swipe state changes.
 */
public interface ItemTouchHelperViewHolder {

	/** Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
	 Implementations should update the item view so it appears in selected state. */
	void onItemSelected();

	/** Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
	 state should be cleared. */
	void onItemClear();
}
