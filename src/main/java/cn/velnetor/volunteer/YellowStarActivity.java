/*
 * Displays the activity_yellow_star layout and adds no behaviour or state of its own.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class YellowStarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_star);

    }

}
