/*
 * Main screen with a toolbar and five bottom tabs. Each tab's fragment is created on first
 * selection and then shown or hidden, never replaced. The toolbar title follows the selected tab.
 * onCreate also initialises the chat client and starts GPS updates once location permission is
 * held, asking for it if not. Every fix is written to the static BurroEvent.DQJD (longitude) and
 * DQWD (latitude), which other screens read. Updates stop in onDestroy.
 */
package cn.velnetor.volunteer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.fragment.DongtaiFragment;
import cn.velnetor.volunteer.fragment.HomeFragment;
import cn.velnetor.volunteer.fragment.MemberFragment;
import cn.velnetor.volunteer.fragment.MessageFragment;
import cn.velnetor.volunteer.hx.ContactListFragment;

import com.hyphenate.chat.EMClient;
import com.telnonix.app.TelnonixActivity;

/**
 * The main screen: a toolbar over the tab shown, and the tabs at the bottom. It sets up chat and
 * keeps BurroEvent.DQJD/DQWD at the device's position.
 */
public class MainActivity extends TelnonixActivity implements TabLayout.OnTabSelectedListener, LocationListener {
    /**
     * The array index is both the tab position and the case number in newTab, so both must change
     * together.
     */
    private static final String[] TABS = {"首页", "消息", "联系人", "动态", "我的"};
    /** The tabs' fragments, kept alive once shown so that they go on hearing events while hidden. */
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        // Chat is initialised here, before any tab such as contacts can use the client.
        EMClient.getInstance().init(this);
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        // The listener is added before the tabs because TabLayout selects the first tab added.
        // That selection then creates and shows the home fragment.
        tabs.addOnTabSelectedListener(this);
        for (String tab : TABS) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            // The result comes back in onRequestPermissionsResult, which does not check this
            // request code of 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission was asked for. An empty
        // array, as on a dismissed dialog, does not locate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A cached fix, if any, fills the position at once instead of waiting for the first
        // update.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        // After that, updates arrive no more often than every 60,000 ms and only after a move of
        // 100 metres.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, this);
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // These static fields are shared state: MyBaiduMapActivity prefills from them.
        BurroEvent.DQJD = location.getLongitude();
        BurroEvent.DQWD = location.getLatitude();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportActionBar().setTitle(TABS[tab.getPosition()]);
        int position = tab.getPosition();
        // The first selection adds the fragment; later ones only show it, so its state survives
        // tab switches.
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragments[position]).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragments[position]).commit();
        }
    }

    private Fragment newTab(int position) {
        // Position 4 and any higher position fall to the default and give the member tab.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MessageFragment();
            case 2:
                return new ContactListFragment();
            case 3:
                return new DongtaiFragment();
            default:
                return new MemberFragment();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The fragment is hidden, not removed, and it stays in the array for the next show.
        getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
