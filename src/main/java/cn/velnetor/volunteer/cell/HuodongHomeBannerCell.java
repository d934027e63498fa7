/*
 * Feeds images to a banner widget from a list of records that each carry a drawable id under "_v".
 * The list starts with a single record holding the banner drawable. setRecords replaces the list
 * only when it is not empty. For each banner position, onInitImageViewAt binds that record and
 * shows its drawable.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.OnInitDatas;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

public class HuodongHomeBannerCell extends RecordViewHolder implements BaseBanner.OnItemClickL,OnInitDatas {
    private List<Record> records;
    public void setRecords(List<Record> recordList){
        // A null or empty list keeps the current records, so the banner never ends up with nothing
        // to show.
        if (!Lang.isEmpty(recordList)){
            records=recordList;
        }
    }

    public HuodongHomeBannerCell(View itemView) {
        super(itemView);
        setClickable(false);
        records=new ArrayList<>();

        // The default record is built in code, so its "_v" holds a drawable id rather than data
        // from a server.
        Record r1=new Record();
        r1.getMap().put("_v",R.drawable.banner);
        records.add(r1);
    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public void onInitImageViewAt(int i, ImageView imageView) {
        // Binds the record at i before reading "_v", so every record given through setRecords
        // needs an int "_v" drawable id.
        setRecord(records.get(i));
        imageView.setImageResource(records.get(i).getInt("_v"));
    }
}
