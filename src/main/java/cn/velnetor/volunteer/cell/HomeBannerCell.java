/*
 * Runs an auto-scrolling image banner. The constructor seeds three records whose "_v" entry holds
 * a drawable resource id and starts scrolling. setRecords replaces them with a non-empty list and
 * restarts the banner. As each page is built, the banner calls onInitImageViewAt, which reads "_v"
 * from the record at that position, so any records passed in must carry an int under that key.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.HomeBanner;
import cn.velnetor.volunteer.ext.OnInitDatas;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

public class HomeBannerCell extends RecordViewHolder implements BaseBanner.OnItemClickL, OnInitDatas {
    @Gum(resId = R.id.simpleImageBanner1)
    HomeBanner homeBanner;
    private List<Record> records;

    public void setRecords(List<Record> records) {
        // Null or empty input leaves the current records and the running banner untouched.
        if (Lang.isEmpty(records))return;
        this.records = records;
        homeBanner.setSelectAnimClass(ZoomInEnter.class).setSource(records).startScroll();
    }

    public HomeBannerCell(View itemView) {
        super(itemView);
        setClickable(false);
        // Both listeners are registered before setSource, so the banner can call back into this
        // holder as soon as pages are built.
        homeBanner.setOnItemClickL(this);
        homeBanner.setOnInitDatas(this);
        //图片轮播
        records = new ArrayList<>();
        Record record = new Record();
        record.getMap().put("_v", R.drawable.banner_1);
        records.add(record);

        Record record1 = new Record();
        record1.getMap().put("_v", R.drawable.banner_2);
        records.add(record1);

        Record record2 = new Record();
        record2.getMap().put("_v", R.drawable.banner_3);
        records.add(record2);

        homeBanner.setSelectAnimClass(ZoomInEnter.class).setSource(records).startScroll();

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onInitImageViewAt(int position, ImageView imageView) {
        setRecord(records.get(position));
        // The records list and the banner source are the same list, so position indexes the record
        // that backs this page.
        imageView.setImageResource(records.get(position).getInt("_v"));
    }
}
