package com.telnonix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongActivity;
import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.Phone;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.fragment.HuodongFragment;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity list, a paged list in which every record is a section with a head, and the
 * activity detail, a list of fixed sections.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionListTest {
    private Phone phone;
    private HuodongFragment fragment;
    private GetPagerAdapter adapter;

    private void openList() {
        phone = Phone.start();
        phone.top().startActivity(new Intent(phone.top(), HuodongActivity.class));
        phone.await(() -> phone.top() instanceof HuodongActivity);
        fragment = (HuodongFragment) ((HuodongActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        adapter = (GetPagerAdapter) fragment.getAdapterOf();
        phone.await(() -> !adapter.getDatas().isEmpty());
    }

    @Test
    public void positionsMapToIndexPathsAndAClickReachesOnItemClick() {
        openList();
        int n = adapter.getDatas().size();

        // the head and the cell of every record, then the footer
        assertEquals(2 * n + 1, adapter.getItemCount());
        for (int s = 0; s < n; s++) {
            assertIndexPath(adapter.indexPathOf(2 * s), s, -1);
            assertIndexPath(adapter.indexPathOf(2 * s + 1), s, 0);
        }
        assertNull(adapter.indexPathOf(2 * n));

        String id = adapter.getDatas().get(1).getString("id");
        fragment.getRecyclerView().findViewHolderForAdapterPosition(3).itemView.performClick();
        phone.await(() -> phone.top() instanceof HuodongDetailActivity);
        assertEquals(id, phone.top().getIntent().getStringExtra(TelnonixActivity._ID));

        // the detail: two rows in section 0, then a head and a row in each further section
        TelnonixSectionFragment detail = (TelnonixSectionFragment) ((HuodongDetailActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        SimpleSectionAdapter sections = (SimpleSectionAdapter) detail.getAdapterOf();
        assertEquals(2 + 2 * (sections.getSectionCount() - 1), sections.getItemCount());
        assertIndexPath(sections.indexPathOf(0), 0, 0);
        assertIndexPath(sections.indexPathOf(1), 0, 1);
        for (int s = 1; s < sections.getSectionCount(); s++) {
            assertIndexPath(sections.indexPathOf(2 * s), s, -1);
            assertIndexPath(sections.indexPathOf(2 * s + 1), s, 0);
        }
    }

    @Test
    public void theFooterAppendsTheNextPageUntilAShortPageComes() {
        openList();
        // page 1 is full, so showing its footer loads page 2, which is short
        fragment.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
        phone.await(() -> adapter.getDatas().size() > 10);
        assertEquals("没有更多数据了。", footerText());
        int size = adapter.getDatas().size();
        phone.settle();
        assertEquals(size, adapter.getDatas().size());
        Set<String> ids = new HashSet<>();
        for (Record record : adapter.getDatas()) {
            ids.add(record.getString("id"));
        }
        assertEquals(size, ids.size());
    }

    private String footerText() {
        RecyclerView list = fragment.getRecyclerView();
        int last = adapter.getItemCount() - 1;
        list.scrollToPosition(last);
        phone.await(() -> list.findViewHolderForAdapterPosition(last) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.textView1)).getText().toString();
    }

    private static void assertIndexPath(IndexPath ip, int section, int row) {
        assertEquals(section, ip.getSection());
        assertEquals(row, ip.getRow());
    }
}
