/*
 * Pairs a player name with a score and orders entries by descending score.
 */
package com.beldara.gochicken;

public final class ListItem implements Comparable {
	public String name;
	public int score;

	public ListItem() { super(); }

	@Override
	public int compareTo(Object listItem) {
		ListItem data = (ListItem)listItem;
		int result = -1;

		if (data != null) {
			// For example, this score 10 against another score 30 gives 20, so higher scores sort
			// first; a null argument gives -1.
			result = data.score - this.score;
		}

		return result;
	}
}
