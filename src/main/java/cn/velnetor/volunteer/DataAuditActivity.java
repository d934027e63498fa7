package cn.velnetor.volunteer;

import android.os.Bundle;

import com.telnonix.app.TelnonixToolbarActivity;

/**
 * Shown after an application to join an organisation: the data is being reviewed.
 */
public class DataAuditActivity extends TelnonixToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_audit);
    }
}
