/*
 * Compares either loot articles or map states against a shared list of ids, and the kind chosen at
 * construction decides which. Kind 0 orders articles by testing each one's id against the list.
 * Any other kind orders map states by where each map's variation id sits in the list.
 */
package app.map;

import a.a_2;
import android.support.v4.media.session.h_2;
import com.galvovel.izurvive.domain.model.MapState;
import iz.dayzkit.LootArticle;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LootAndStateComparator implements Comparator {
    public final int kind;
    public final List ids;

    public LootAndStateComparator(int kind, List ids) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LootArticle o1 = (LootArticle) obj;
                LootArticle o2 = (LootArticle) obj2;
                List ids = this.ids;
                // Each article contributes the negated result of testing its id against ids, and
                // the two negations are passed to the comparison.
                return h_2.j(!a_2.o(o1.id, ids), !a_2.o(o2.id, ids));
            }
            default: {
                MapState mapState = (MapState) obj;
                MapState otherState = (MapState) obj2;
                List ids = this.ids;
                // position of each state's variation id in ids, -1 when it is not listed
                Iterator iterator = ids.iterator();
                int firstIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        firstIndex = -1;
                        break;
                    }
                    if (((Number) iterator.next()).longValue() == mapState.getMap().getVariationId()) {
                        break;
                    }
                    firstIndex++;
                }
                int secondIndex = -1;
                int index = 0;
                for (Number number : (List<Number>) ids) {
                    if (number.longValue() == otherState.getMap().getVariationId()) {
                        secondIndex = index;
                        break;
                    }
                    index++;
                }
                // Example: with ids [5, 9, 3] and variation ids 3 and 9, the result is 2 - 1 = 1,
                // so the first state sorts after the second. An unlisted id counts as -1 and sorts
                // ahead of every listed one.
                return firstIndex - secondIndex;
            }
        }
    }
}
