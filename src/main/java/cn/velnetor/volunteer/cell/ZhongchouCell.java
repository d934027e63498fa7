/*
 * Binds one crowdfunding record to a list row. The constructor fixes the cover image's size once
 * per holder. setRecord, run for each record bound, maps the state code to a label, copies the
 * type, title and introduction, and formats the money and days fields. It also turns completeness
 * into both a percent label and the progress bar value.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.gum.Gum;

public class ZhongchouCell extends RecordViewHolder {

    @Gum(resId = R.id.textView1)
    TextView crowdfundingStateName;
    @Gum(resId = R.id.imageView1)
    ImageView crowdFundingUrlImageView;
    @Gum(resId = R.id.textView2)
    TextView crowdFundingTypeName;
    @Gum(resId = R.id.textView3)
    TextView title;
    @Gum(resId = R.id.textView4)
    TextView introduction;
    @Gum(resId = R.id.textView5)
    TextView CrowdFundingProgress;
    @Gum(resId = R.id.progressBar1)
    ProgressBar progressBar;
    @Gum(resId = R.id.textView6)
    TextView alreadyRaiseMoney;
    @Gum(resId = R.id.textView8)
    TextView surplusDays;
    @Gum(resId = R.id.textView10)
    TextView targetMoney;

    public ZhongchouCell(View itemView) {
        super(itemView);
        // 强制设定图片大小
        ViewGroup.LayoutParams lp = crowdFundingUrlImageView.getLayoutParams();
        // Uses the image view straight after super(itemView), so that call must already have
        // filled the annotated fields.
        lp.width = AppUtils.getWidthOfScreen(crowdFundingUrlImageView.getContext(), 20, 1);
        // Integer division keeps a 3:1 width to height ratio, so a width of 1060 gives a height of
        // 353.
        lp.height = lp.width / 3;
        crowdFundingUrlImageView.setLayoutParams(lp);
    }

    @Override
    public void setRecord(Record item) {
        super.setRecord(item);
        // A missing state falls back to "0", and any value other than the exact string "1" shows
        // the ended label.
        String crowdfundingStateId = get("crowdfundingState", "0");
        crowdfundingStateName.setText("1".equals(crowdfundingStateId) ? "众筹中" : "已结束");
        injectTextView(crowdFundingTypeName, "crowdFundingTypeName");
        injectTextView(title, "title");
        injectTextView(introduction, "introduction");

        injectTextViewF(alreadyRaiseMoney, "alreadyRaiseMoney", "￥%s");
        injectTextViewF(surplusDays, "surplusDays", "%s");
        injectTextViewF(targetMoney, "targetMoney", "￥%s");
        // The cast drops the fraction, so 57.9 becomes 57 and the label reads "57%"; the same
        // whole number feeds the bar.
        int complete = (int) item.getDouble("completeness");
        CrowdFundingProgress.setText(String.format("%d%%", complete));
        progressBar.setProgress(complete);
        injectBitmap(crowdFundingUrlImageView, "crowdFundingUrl", R.drawable.loading_default, 0);
    }

}
