/*
 * Contract for a counted list with one selected index, emptiness and more-items queries, and a
 * change listener.
 */
package app.indicator;

import listener.MemberChangeListener;

public interface ItemList {

	int getCount();
	void selectItem(int index);
	void clearSelection();
	int getSelectedIndex();
	boolean hasMore();
	boolean isEmpty();
	void setChangeListener(MemberChangeListener listener);
}
