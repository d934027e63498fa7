package com.telnonix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velnetor.volunteer.Phone;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ZhongchouActivity;
import cn.velnetor.volunteer.ZhongchouDetailActivity;
import cn.velnetor.volunteer.fragment.ZhongchouDetailFragment;
import cn.velnetor.volunteer.fragment.ZhongchouFragment;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.TestRows;

/**
 * The crowdfunding list: a paged list in which every record is a section with a head.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionListTest {
    private Phone phone;
    private ZhongchouFragment fragment;
    private GetPagerAdapter adapter;

    private void openList() {
        phone = Phone.start();
        phone.top().startActivity(new Intent(phone.top(), ZhongchouActivity.class));
        phone.await(() -> phone.top() instanceof ZhongchouActivity);
        fragment = (ZhongchouFragment) ((ZhongchouActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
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
        phone.await(() -> phone.top() instanceof ZhongchouDetailActivity);
        assertEquals(id, phone.top().getIntent().getStringExtra(TelnonixActivity._ID));

        // the detail: banner and info with a foot, then the progress and the supporters under their heads
        ZhongchouDetailFragment detail = (ZhongchouDetailFragment) ((ZhongchouDetailActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        SimpleSectionAdapter sections = (SimpleSectionAdapter) detail.getAdapterOf();
        phone.await(() -> phone.shows("捐助列表"));
        assertTrue(phone.shows("项目进展"));
        List<int[]> expected = new ArrayList<>();
        expected.add(new int[]{0, 0});
        expected.add(new int[]{0, 1});
        expected.add(new int[]{0, -2});
        for (int s = 1; s <= 2; s++) {
            expected.add(new int[]{s, -1});
            for (int r = 0; r < sections.getRowCountInSection(s); r++) {
                expected.add(new int[]{s, r});
            }
        }
        expected.add(3 + sections.getRowCountInSection(1) + 1, new int[]{1, -2});
        assertEquals(expected.size(), sections.getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            assertIndexPath(sections.indexPathOf(i), expected.get(i)[0], expected.get(i)[1]);
        }
    }

    @Test
    public void theFooterLoadsTheNextPageUntilAShortPageComes() {
        TestRows.copyFirst(StandInServer.shared(), "crowdfunding", 10);
        openList();
        assertEquals(10, adapter.getDatas().size());
        List<Record> firstPage = new ArrayList<>(adapter.getDatas());
        assertEquals("加载更多中•••", footerText());

        phone.await(() -> adapter.getDatas().size() > 10);
        assertEquals(firstPage, adapter.getDatas().subList(0, 10));
        assertEquals("没有更多数据了。", footerText());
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
