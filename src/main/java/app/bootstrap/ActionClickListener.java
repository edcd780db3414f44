/*
 * Routes a tap on one of the location screen's map controls to the owning HuaweiLocationFragment,
 * chosen by the action code fixed at construction. Codes 0, 1, 2, 3 and 5 each call a static
 * helper on the fragment, and any other code opens the geofence list. Code 4 is handled inline: it
 * changes the fragment's map type, updates the map type label and fills the approval number label.
 */
package app.bootstrap;

import android.view.View;
import android.widget.TextView;

import com.briteto.parent.me.viewmodel.AppSettingMgr;
import com.huawei.hms.maps.HuaweiMap;
import com.yiqicheng.parental.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed per listener, so one instance serves one control; values outside 0 to 5 fall through
     * to the default branch.
     */
    public final int action;
    public final HuaweiLocationFragment owner;

    public ActionClickListener(HuaweiLocationFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HuaweiLocationFragment.openMessageList(this.owner);
                break;
            case 1:
                HuaweiLocationFragment.openFootPrint(this.owner);
                break;
            case 2:
                HuaweiLocationFragment.moveCameraToDevice(this.owner);
                break;
            case 3:
                HuaweiLocationFragment.requestLocation(this.owner);
                break;
            case 4:
                // Switches the map between terrain and the normal/night type
                HuaweiLocationFragment owner = this.owner;
                HuaweiMap huaweiMap = owner.huaweiMap;
                int N = 3;
                // A null map also takes this branch, so only the label changes. Otherwise a map of
                // any type but 3 is set to 3, and a map already at 3 goes to type 1, or stays at 3
                // when night mode is on.
                if (huaweiMap == null || huaweiMap.getMapType() != 3) {
                    HuaweiMap it = owner.huaweiMap;
                    if (it != null) {
                        it.setMapType(3);
                    }
                    owner.getBinding().tvMapType.setText(g8.f_2.U(owner, R.string.loacation_map_type_normal));
                } else {
                    HuaweiMap it2 = owner.huaweiMap;
                    if (it2 != null) {
                        if (!AppSettingMgr.Companion.getInstance().isNighModel()) {
                            N = 1;
                        }
                        it2.setMapType(N);
                    }
                    owner.getBinding().tvMapType.setText(g8.f_2.U(owner, R.string.loacation_map_type_terrain));
                }
                // Looked up on every tap and may be absent from the layout, hence the null check.
                TextView textView2 = (TextView) owner.findViewById(R.id.tvApprovalNumber);
                if (textView2 != null) {
                    textView2.setText("华为软件技术有限公司 GS（2024）1955号");
                    break;
                }
                break;
            case 5:
                HuaweiLocationFragment.openLocationSettings(this.owner);
                break;
            default:
                HuaweiLocationFragment.openGeofenceList(this.owner);
                break;
        }
    }
}
