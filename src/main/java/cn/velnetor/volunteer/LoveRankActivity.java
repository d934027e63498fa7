/*
 * Shows the activity_love_rank layout, with no other logic.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LoveRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_rank);
    }

}
