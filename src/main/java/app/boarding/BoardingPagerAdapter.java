/*
 * Supplies the boarding ViewPager2 pages: three fixed pages (welcome, maps, login selection), then
 * up to two more chosen by pageOption. Count, ids, membership and created fragments all follow the
 * current pageOption and the two enable flags. getItemId and containsItem must agree: positions
 * above 2 get id position plus 100 times the ordinal, and containsItem only accepts ids in the
 * band of the current ordinal. An ordinal outside 0 to 3 reaches a default branch that throws
 * IllegalStateException.
 */
package app.boarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galvovel.izurvive.ui.boarding.BoardingCheckLoginEmailFragment;
import com.galvovel.izurvive.ui.boarding.BoardingFragment;
import com.galvovel.izurvive.ui.boarding.BoardingLoginFragment;
import com.galvovel.izurvive.ui.boarding.BoardingLoginSelection;
import com.galvovel.izurvive.ui.boarding.BoardingLoginSelectionFragment;
import com.galvovel.izurvive.ui.boarding.BoardingMapsFragment;
import com.galvovel.izurvive.ui.boarding.BoardingRegistrationFragment;
import com.galvovel.izurvive.ui.boarding.BoardingUsernameFragment;
import com.galvovel.izurvive.ui.boarding.BoardingWelcomeFragment;

/**
 * Boarding pager whose pages are fragments keyed by stable item id (ViewPager2's FragmentStateAdapter
 * keeps them); pages 3 and 4 depend on the login option, so their ids change with it.
 */
public final class BoardingPagerAdapter extends FragmentStateAdapter {
    /**
     * Always true, so with ordinal 0 getItemCount returns 3 and only the fixed pages exist.
     */
    public final boolean hasExtraPage = true;
    /**
     * Read by every override; set from outside to switch which pages follow the login selection.
     */
    public BoardingLoginSelection pageOption;
    /**
     * When pageOption has ordinal 1, adds position 4, raising the count from 4 to 5.
     */
    public boolean page1Enabled;
    /**
     * When pageOption has ordinal 2, adds position 4, raising the count from 4 to 5.
     */
    public boolean page2Enabled;

    /**
     * Starts on NONE with both enable flags false.
     */
    public BoardingPagerAdapter(BoardingFragment fragment) {
        super(fragment);
        this.pageOption = BoardingLoginSelection.NONE;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Negative ids never belong to this adapter.
        if (itemId < 0) {
            return false;
        }

        // Fixed pages use their position as id, and every count returned is at least 3, so ids 0
        // to 2 are present whenever getItemCount returns.
        if (itemId <= 2)
            return itemId < getItemCount();

        // item ids of the option-dependent pages are offset by 100 per option
        switch (this.pageOption.ordinal()) {
            // Example: ordinal 1 with page1Enabled false gives count 4, so id 103 is kept and 104
            // is not; an id from another band, such as 203, gives 103, which is not below 4.
            case 1:
                return itemId - 100 >= 0 && itemId - 100 < this.getItemCount();
            case 2:
                return itemId - 200 >= 0 && itemId - 200 < this.getItemCount();
            case 3:
                return itemId - 300 >= 0 && itemId - 300 < this.getItemCount();
            // With ordinal 0 the count is 3, so any id above 2 is rejected.
            case 0:
                return itemId < this.getItemCount();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public int getItemCount() {
        // Ordinal 3 stops at 4 pages because createFragment has no page at position 4 for it.
        switch (this.pageOption.ordinal()) {
            case 1:
                return !this.page1Enabled ? 4 : 5;
            case 2:
                return !this.page2Enabled ? 4 : 5;
            case 3:
                return 4;
            case 0:
                return !this.hasExtraPage ? 2 : 3;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public long getItemId(int position) {
        if (position <= 2) {
            return position;
        } else {
            // The band offset keeps ids distinct across options: position 4 gives 104 with ordinal
            // 1 and 204 with ordinal 2, so FragmentStateAdapter treats them as different
            // fragments.
            long offset = 0L;
            switch (this.pageOption.ordinal()) {
                case 1:
                    offset = 100L;
                    break;
                case 2:
                    offset = 200L;
                    break;
                case 3:
                    offset = 300L;
                    break;
                // Ordinal 0 adds no offset; with a count of 3 the pager does not ask for positions
                // above 2.
                case 0:
                    break;
                default:
                    throw new IllegalStateException();
            }

            return position + offset;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // A new fragment is built on each call; the pager stores it under the id getItemId gives
        // for the same position.
        switch(position) {
            case 0:
                fragment = new BoardingWelcomeFragment();
                break;
            case 1:
                fragment = new BoardingMapsFragment();
                break;
            case 2:
                fragment = new BoardingLoginSelectionFragment();
                break;
            // Position 3 is the first option-dependent page; ordinal 0 has only three pages, so it
            // throws here.
            case 3:
                switch (this.pageOption.ordinal()) {
                    case 1:
                        fragment = new BoardingLoginFragment();
                        break;
                    case 2:
                        fragment = new BoardingRegistrationFragment();
                        break;
                    case 3:
                        fragment = new BoardingUsernameFragment();
                        break;
                    case 0:
                        throw new IllegalStateException("Boarding pager with option NONE tries to access invalid page " + position);
                    default:
                        throw new IllegalStateException();
                }
                break;
            // Position 4 exists only for ordinals 1 and 2, which both show
            // BoardingCheckLoginEmailFragment; ordinals 3 and 0 throw.
            case 4:
                switch (this.pageOption.ordinal()) {
                    case 1:
                        fragment = new BoardingCheckLoginEmailFragment();
                        break;
                    case 2:
                        fragment = new BoardingCheckLoginEmailFragment();
                        break;
                    case 3:
                        throw new IllegalStateException("Boarding pager with option NONE tries to access invalid page " + position);
                    case 0:
                        throw new IllegalStateException("Boarding pager with option NONE tries to access invalid page " + position);
                    default:
                        throw new IllegalStateException();
                }
                break;
            // No count exceeds 5, so positions above 4 always throw.
            default:
                throw new IllegalStateException("Boarding pager tries to access invalid page " + position);
        }
        return fragment;
    }
}
