/*
 * Shows one crowdfunding project as a three-section list built from a single request. The
 * adapter's newGet asks "/api/CrowdFunding/CrowdFundingInfo" for the id the host activity carries.
 * adapterData unpacks the response's "data" record into the project record and its progress and
 * supporter lists. The row-count, type and record lookups all read those three fields: section 0
 * has two rows that both show the project record, section 1 has one row per progress entry, and
 * section 2 has one row per supporter. Item clicks do nothing.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HomeBannerCell;
import cn.velnetor.volunteer.cell.HomeHeadCell;
import cn.velnetor.volunteer.cell.ZhongchouDetailCell1;
import cn.velnetor.volunteer.cell.ZhongchouDetailCell2;
import cn.velnetor.volunteer.cell.ZhongchouDetailCell3;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.List;

import org.nutz.lang.Lang;

public class ZhongchouDetailFragment extends TelnonixSectionFragment {
  @Override
  public void onItemClick(IndexPath indexPath) {

  }

  public void onClick(View view) {
    super.onClick(view);
  }


  @Override
  protected RecordAdapter newAdapter() {
    // The fragment itself is passed both as the click listener and as the progress target.
    return new HuodongDetailAdapter(this, antsQueue(), this);
  }

  public class HuodongDetailAdapter extends GetAdapter {
    /**
     * Both lists stay null until adapterData runs, while infoRecord starts as an empty Record, so
     * section 0 always has a record to return.
     */
    List<Record> CrowdFundingProgress;
    List<Record> CrowdFundingSupporters;
    Record infoRecord = new Record();

    public HuodongDetailAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
      super(onRecyclerViewListener, antsQueue, progress);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
      RecyclerView.ViewHolder vh = null;
      if (type == CT_BANNER) {
        vh = SimpleViewHolder.newViewHolder(HomeBannerCell.class, parent, R.layout.cell_home_banner);

      } else if (type == CT_d1) {
        vh = SimpleViewHolder.newViewHolder(ZhongchouDetailCell1.class, parent, R.layout.cell_zhongchou_d1);

      } else if (type == CT_d2) {
        vh = SimpleViewHolder.newViewHolder(ZhongchouDetailCell2.class, parent, R.layout.cell_zhongchou_d2);
      } else if (type == CT_d3) {
        vh = SimpleViewHolder.newViewHolder(ZhongchouDetailCell3.class, parent, R.layout.cell_jk_jl);
      }
      return vh;
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
      super.onBindCellViewHolder(holder, indexPath);
    }

    @Override
    public int getSectionCount() {
      return 3;
    }

    @Override
    protected void adapterData(Record result) {
      // The two lists are nested under "data", not under the top-level result, so they are read
      // from the new infoRecord after it is replaced.
      infoRecord = result.getRecord("data");
      CrowdFundingSupporters = infoRecord.getRecordList("CrowdFundingSupporters");
      CrowdFundingProgress = infoRecord.getRecordList("CrowdFundingProgress");
    }

    @Override
    public Record recordOfIndexPath(IndexPath indexPath) {
      // Both rows of section 0 (banner and first detail cell) bind to the whole project record.
      // Any section other than 0 or 1 reads the supporter list; for example, section 1 row 3 is
      // the fourth progress entry.
      if (indexPath.getSection() == 0) return infoRecord;
      return indexPath.getSection() == 1 ? CrowdFundingProgress.get(indexPath.getRow()) : CrowdFundingSupporters.get(indexPath.getRow());
    }

    @Override
    public int getRowCountInSection(int section) {
      // Lang.length counts a null list as zero, so sections 1 and 2 stay empty before the response
      // arrives. Example: 4 progress entries and no supporters give rows 2, 4 and 0.
      if (section == 0)
        return 2;
      else if (section == 1)
        return Lang.length(CrowdFundingProgress);
      return Lang.length(CrowdFundingSupporters);
    }

    @Override
    protected void initIndexPathType(IndexPath indexPath) {
      // Section 0 rows past 1 would get no type, but getRowCountInSection caps that section at two
      // rows.
      if (indexPath.getSection() == 0) {
        if (indexPath.getRow() == 0) {
          indexPath.setType(CT_BANNER);
          return;
        } else if (indexPath.getRow() == 1) {
          indexPath.setType(CT_d1);
          return;
        }
      }
      if (indexPath.getSection() == 1) {
        indexPath.setType(CT_d2);
      } else if (indexPath.getSection() == 2) {
        indexPath.setType(CT_d3);
      }
    }

    /**
     * View-type ids shared by initIndexPathType and onCreateCellViewHolder, so they must stay
     * distinct.
     */
    private static final int CT_BANNER = 0;
    private static final int CT_d1 = 1;
    private static final int CT_d2 = 2;
    private static final int CT_d3 = 3;

    @Override
    protected AntsGet newGet() {
      AntsGet ants = new AntsGet();
      ants.setUrl("/api/CrowdFunding/CrowdFundingInfo");
      // The id is the extra that ZhongchouFragment and ZhongchouMineFragment pass under
      // TelnonixActivity._ID.
      ants.param("id", getTelnonixActivity()._ID());

      return ants;
    }

    @Override
    public String getHeadTextOfSection(IndexPath indexPath) {
      // These are the headings for the progress and supporter sections. Section 0 falls through to
      // the base text, though hasHeadViewInSection gives it no head view.
      if (indexPath.getSection() == 1)
        return "项目进展";
      else if (indexPath.getSection() == 2)
        return "捐助列表";
      return super.getHeadTextOfSection(indexPath);
    }

    @Override
    public boolean hasHeadViewInSection(int section) {
      return section != 0;
    }

    @Override
    public boolean hasFootViewInSection(int section) {
      // Sections 0 and 1 always get a foot view; only the supporter section leaves that choice to
      // the base adapter.
      if (section == 2)
        return super.hasFootViewInSection(section);
      return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, int type) {
      // Every section head, whatever its type, uses the same layout wrapped in HomeHeadCell. The
      // view is inflated unattached because the RecyclerView adds it itself.
      LayoutInflater from = LayoutInflater.from(parent.getContext());
      View view = from.inflate(R.layout.cell_home_head_view, parent, false);
      HomeHeadCell cell = new HomeHeadCell(view);
      return cell;
    }
  }
}
