/*
 * Binds a crowdfunding record to the detail header. Title and introduction are copied as is, the
 * state name gets a "救助类型：" prefix, the raised and target amounts get a "￥" sign, and the days are
 * shown unchanged. Completeness is shown as a whole percent and set on the progress bar.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class ZhongchouDetailCell1 extends RecordViewHolder {

    @Gum(resId = R.id.textView5)
    TextView CrowdFundingProgress;
    @Gum(resId = R.id.textView6)
    TextView alreadyRaiseMoney;
    @Gum(resId = R.id.textView8)
    TextView surplusDays;
    @Gum(resId = R.id.textView10)
    TextView targetMoney;
    @Gum(resId = R.id.progressBar1)
    ProgressBar progressBar;
    @Gum(resId = R.id.textView4)
    TextView crowdfundingStateName;
    @Gum(resId = R.id.textView3)
    TextView hold;
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.textView2)
    TextView introduction;

    public ZhongchouDetailCell1(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record item) {
        super.setRecord(item);
        injectTextView(title, "title");
        injectTextView(introduction, "introduction");
        // Reads a ready-made name under "crowdfundingStateName" rather than mapping a state code
        // as ZhongchouCell does.
        injectTextViewF(crowdfundingStateName, "crowdfundingStateName", "救助类型：%s");
        injectTextViewF(alreadyRaiseMoney, "alreadyRaiseMoney", "￥%s");
        injectTextViewF(surplusDays, "surplusDays", "%s");
        injectTextViewF(targetMoney, "targetMoney", "￥%s");
        // The cast truncates, so 99.6 shows as 99% and not 100%.
        int complete = (int) item.getDouble("completeness");
        CrowdFundingProgress.setText(String.format("%d%%", complete));
        progressBar.setProgress(complete);
    }

}
