/*
 * Collects search filters and returns them to the calling list screen as result extras. Each of
 * the four choice fields opens a single-choice dialog; the pick sets the label and a sel* field,
 * and the first entry ("全部") stores "". Two seek bars set the start and end ages. search returns
 * RESULT_OK with all extras only when the start age is not above the end age; otherwise it shows
 * an error toast and stays open.
 */
package cn.velnetor.volunteer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;

public class KnqzSearchActivity extends AppCompatActivity {
    private TextView select_gender, select_address, select_poortype, select_poorreason,tv_endAge,tv_startAge;
    private SeekBar seekbar1, seekbar2;
    /**
     * The defaults match the list screen's defaults, so searching without moving a bar sends ages
     * 1 to 119.
     */
    int startAge = 1, endAge = 119;
    String selGender = "";
    private String selAddress = "", selPoortype = "", selPoorreason = "";

    /**
     * 筛选选项
     */
    String s_gender[] = new String[]{"全部", "男", "女"};
    /**
     * In each options array, index 0 is the "全部" entry that the dialog handlers turn into "".
     */
    final String[] s_address = new String[]{"全部", "清洋", "福新", "东厅", "门楼", "高疃", "张格庄", "回里"};
    final String[] s_poortype = new String[]{"全部", "低保", "五保", "低保边缘", "孤儿", "困难学生"};
    final String[] s_poorreason = new String[]{"全部", "大病", "残疾", "无劳动能力"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knqzsearch);
        initView();
    }

    /**
     * 加载选项信息和设置选择事件
     */
    private void initView() {
        select_gender = (TextView) findViewById(R.id.select_gender);
        select_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always preselects index 0, not the option chosen before.
                new AlertDialog.Builder(KnqzSearchActivity.this)
                        .setSingleChoiceItems(s_gender, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed as soon as an item is picked, so a
                                // single tap is enough.
                                dialog.dismiss();
                                select_gender.setText(s_gender[which]);
                                // Index 0 sends back no filter.
                                selGender = which != 0 ? s_gender[which] : "";
                            }
                        }).show();
            }
        });

        select_address = (TextView) findViewById(R.id.select_address);
        select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(KnqzSearchActivity.this)
                        .setSingleChoiceItems(s_address, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                select_address.setText(s_address[which]);
                                // Follows the same index-0 rule as the gender dialog.
                                selAddress = which != 0 ? s_address[which] : "";
                            }
                        }).show();
            }
        });
        select_poortype = (TextView) findViewById(R.id.select_poortype);
        select_poortype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(KnqzSearchActivity.this)
                        .setSingleChoiceItems(s_poortype, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                select_poortype.setText(s_poortype[which]);
                                selPoortype = which != 0 ? s_poortype[which] : "";
                            }
                        }).show();
            }
        });
        select_poorreason = (TextView) findViewById(R.id.select_poorreason);
        select_poorreason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(KnqzSearchActivity.this)
                        .setSingleChoiceItems(s_poorreason, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                select_poorreason.setText(s_poorreason[which]);
                                selPoorreason = which != 0 ? s_poorreason[which] : "";
                            }
                        }).show();
            }
        });

        //年龄拖动条
        tv_endAge = (TextView) findViewById(R.id.tv_endAge);
        tv_startAge = (TextView) findViewById(R.id.tv_startAge);
        seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
        seekbar2 = (SeekBar) findViewById(R.id.seekbar2);
        // The labels show the default ages before either bar is moved.
        tv_startAge.setText(startAge + "岁到");
        tv_endAge.setText(endAge + "岁");

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by one, so progress 0 gives age 1 and progress 118 gives age
                // 119.
                startAge = progress + 1;
                tv_startAge.setText(startAge + "岁到");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same offset as the start bar, and the two bars are not tied together;
                // their order is only checked in search.
                endAge = progress + 1;
                tv_endAge.setText(endAge + "岁");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so its filters stay as they
     * were.
     */
    public void backLast(View view) {
        finish();
    }

    public void search(View view) {
        Intent intent = new Intent();

        // The extra keys must match the names KnqzActivity reads in onActivityResult.
        intent.putExtra("selGender", selGender);
        intent.putExtra("selAddress", selAddress);
        intent.putExtra("selPoortype", selPoortype);
        intent.putExtra("selPoorreason", selPoorreason);
        // Start 60 and end 30 show the error toast, return no result and keep the screen open for
        // a correction.
        if (startAge>endAge){
            TastyToast.makeText(this,"开始年龄不能大于结束年龄", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }else {
            intent.putExtra("startAge", startAge);
            intent.putExtra("endAge", endAge);
            // RESULT_OK is the result code KnqzActivity checks before applying the filters.
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
