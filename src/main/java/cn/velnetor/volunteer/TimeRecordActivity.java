/*
 * Shows the user's total service hours and a per-month list, both from one GET to
 * Apis.API_ServiceTimeRecord, after sending a logged-out user to login. Two parallel lists share
 * indexes: months holds the text the ArrayAdapter renders, and yearMonths holds the raw year and
 * month. A tap at position p opens TimeServiceActivity with yearMonths[p] passed as the "year" and
 * "month" extras, plus a title built from the same values.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务时长: my total service time and the hours of each month; a month opens
 * TimeServiceActivity with the activities served in it.
 */
public class TimeRecordActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.total_time)
    TextView total_time;
    @Gum(resId = R.id.month_list)
    ListView month_list;
    /**
     * months and yearMonths must keep the same length and order. The reply loop appends to both in
     * the same step, and the click handler indexes yearMonths by adapter position.
     */
    private List<String> months = new ArrayList<>();
    private List<String[]> yearMonths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_record);
        // The same login gate as elsewhere: finish and return, so no adapter, listener or request
        // is set up.
        if (!UserService.service(this).isLogin()) {
            UserService.service(this).toLogin();
            finish();
            return;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, months);
        month_list.setAdapter(adapter);
        month_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] ym = yearMonths.get(position);
                // Year Y and month M give the extras "year"=Y and "month"=M and the title "Y年M月".
                startActivity(TimeServiceActivity.class, "year", ym[0], "month", ym[1], _TITLE, ym[0] + "年" + ym[1] + "月");
            }
        });
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        get.setUrl(Apis.API_ServiceTimeRecord);
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                // On failure only the message is toasted; the total text and the month list keep
                // their current contents.
                if (!success) {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.ERROR);
                    return;
                }
                Record data = response.getRecord("data");
                total_time.setText("累计服务" + data.getString("totalTime") + "小时");
                // Records are appended without clearing first, which relies on this request
                // running once per onCreate. Year Y, month M and time T produce the row "Y年M月
                // T小时", with four spaces before the hours.
                for (Record record : data.getRecordList("records")) {
                    String year = record.getString("year");
                    String month = record.getString("month");
                    yearMonths.add(new String[]{year, month});
                    months.add(year + "年" + month + "月    " + record.getString("time") + "小时");
                }
                // Notifying once after the loop redraws the list with all months at the same time.
                adapter.notifyDataSetChanged();
            }
        });
        get.setAntsQueue(antsQueue());
        get.request();
    }
}
