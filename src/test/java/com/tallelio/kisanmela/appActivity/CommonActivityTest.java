/*
 * Tests MainActivity's two push methods for every push type from 0 to 3, each case on a new
 * activity started at the category grid. The push helper builds a seller detail screen, pushes it
 * and runs pending transactions, so the fragment manager's state can be read right away. Each case
 * pushes the same screen class twice. It then compares the shown fragment, the back-stack count
 * and the added and hidden flags with what the type should give.
 */
package com.tallelio.kisanmela.appActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.appFragments.SellerDetailScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CommonActivityTest extends AppTestBase {

    private static Fragment push(MainActivity activity, boolean ignoreCurrent, int type) {
        Fragment screen = SellerDetailScreen.getInstance("Asha", "", "+919000000001");
        if (ignoreCurrent) activity.pushFragmentIgnoreCurrent(screen, type);
        else activity.pushFragmentDontIgnoreCurrent(screen, type);
        activity.getSupportFragmentManager().executePendingTransactions();
        return screen;
    }

    /**
     * IgnoreCurrent adds over the hidden current screen, DontIgnoreCurrent replaces it; types 2 and
     * 3 add a back-stack entry, 0 and 1 do not; types 1 and 3 skip a screen of the class showing.
     */
    @Test
    public void pushTypesAddOrReplaceStackAndSkipTheSameClass() {
        for (boolean ignoreCurrent : new boolean[]{true, false}) {
            for (int type = 0; type <= 3; type++) {
                String label = (ignoreCurrent ? "IgnoreCurrent " : "DontIgnoreCurrent ") + type;
                // For example, type 3 gives stacks and skipsSame both true, and type 0 gives both
                // false.
                boolean stacks = type >= 2, skipsSame = type % 2 == 1;
                // A new activity for each case means earlier pushes cannot change the starting
                // back-stack count.
                MainActivity activity = startAtCategories();
                FragmentManager manager = activity.getSupportFragmentManager();
                Fragment grid = shown(activity);
                int entries = manager.getBackStackEntryCount();

                Fragment first = push(activity, ignoreCurrent, type);
                assertSame(label, first, shown(activity));
                assertEquals(label, entries + (stacks ? 1 : 0), manager.getBackStackEntryCount());
                // Adding over the grid keeps it added but hidden; replacing removes it, so both
                // flags become false.
                assertEquals(label, ignoreCurrent, grid.isAdded());
                assertEquals(label, ignoreCurrent, grid.isHidden());

                Fragment second = push(activity, ignoreCurrent, type);
                assertSame(label, skipsSame ? first : second, shown(activity));
                // Worked counts: type 2 adds two entries, type 3 adds one because its second push
                // is skipped, and types 0 and 1 add none.
                assertEquals(label, entries + (stacks ? (skipsSame ? 1 : 2) : 0), manager.getBackStackEntryCount());
                assertEquals(label, skipsSame || ignoreCurrent, first.isAdded());
                // The first screen stays hidden only when the second one was pushed and added over
                // it.
                assertEquals(label, !skipsSame && ignoreCurrent, first.isHidden());
                assertEquals(label, !skipsSame, second.isAdded());
            }
        }
    }
}
