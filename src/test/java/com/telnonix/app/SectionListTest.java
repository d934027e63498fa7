/*
 * Opens the activity list through Phone, then checks how GetPagerAdapter and SimpleSectionAdapter
 * map adapter positions to IndexPath sections and rows, with row -1 for a section head. A click on
 * a cell must open HuodongDetailActivity for the matching record, and the detail's section
 * fragment is then checked the same way.
 */
package com.telnonix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.velnetor.volunteer.HuodongActivity;
import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.Phone;
import cn.velnetor.volunteer.fragment.HuodongFragment;

import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the activity list, each record a section with a head, and the detail's fixed sections. */
@RunWith(RobolectricTestRunner.class)
public class SectionListTest {

    @Test
    public void positionsMapToIndexPathsAndAClickReachesOnItemClick() {
        Phone phone = Phone.start();
        phone.tap("公益活动");
        HuodongFragment fragment = (HuodongFragment) ((HuodongActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        GetPagerAdapter adapter = (GetPagerAdapter) fragment.getAdapterOf();
        // Counts are read only once records have arrived.
        phone.await(() -> !adapter.getDatas().isEmpty());
        int n = adapter.getDatas().size();

        // the head and the cell of every record, then the footer
        assertEquals(2 * n + 1, adapter.getItemCount());
        // Record s sits at positions 2s (head) and 2s+1 (cell); with 10 records, positions 0 to 19
        // are records and 20, the footer, has no IndexPath.
        for (int s = 0; s < n; s++) {
            assertIndexPath(adapter.indexPathOf(2 * s), s, -1);
            assertIndexPath(adapter.indexPathOf(2 * s + 1), s, 0);
        }
        assertNull(adapter.indexPathOf(2 * n));

        // Position 3 is the cell of section 1, so the click must pass record 1's id as the _ID
        // extra.
        String id = adapter.getDatas().get(1).getString("id");
        fragment.getRecyclerView().findViewHolderForAdapterPosition(3).itemView.performClick();
        phone.await(() -> phone.top() instanceof HuodongDetailActivity);
        assertEquals(id, phone.top().getIntent().getStringExtra(TelnonixActivity._ID));

        // the detail: two rows in section 0, then a head and a row in each further section
        TelnonixSectionFragment detail = (TelnonixSectionFragment) ((HuodongDetailActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        SimpleSectionAdapter sections = (SimpleSectionAdapter) detail.getAdapterOf();
        // Section 0 has two rows and no head, so with 4 sections the count is 2 + 2 * 3 = 8.
        assertEquals(2 + 2 * (sections.getSectionCount() - 1), sections.getItemCount());
        assertIndexPath(sections.indexPathOf(0), 0, 0);
        assertIndexPath(sections.indexPathOf(1), 0, 1);
        for (int s = 1; s < sections.getSectionCount(); s++) {
            assertIndexPath(sections.indexPathOf(2 * s), s, -1);
            assertIndexPath(sections.indexPathOf(2 * s + 1), s, 0);
        }
    }

    /**
     * Checks both the section and the row of an IndexPath.
     */
    private static void assertIndexPath(IndexPath ip, int section, int row) {
        assertEquals(section, ip.getSection());
        assertEquals(row, ip.getRow());
    }
}
