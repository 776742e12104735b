/*
 * Adapts several owners to Android's Handler.Callback: the constructor stores a target and a kind,
 * and handleMessage casts the target to the owner type for that kind, passes it the Message and
 * returns its boolean so the Handler knows whether the message was consumed.
 */
package app.functions;

import android.os.Handler;
import android.os.Message;

import androidx.compose.ui.graphics.layer.LayerManager;

import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceViewModel;
import com.evdatro.aero.devicedata.DeviceDataViewModel;
import com.evdatro.aero.devicelist.DeviceListViewModel;
import com.evdatro.aero.home.HomePageViewModel;

public final class ViewModelMessageHandler implements Handler.Callback {
    // Selects which owner handles the message.
    public final int kind;
    public final Object target;

    /**
     * Target and kind must agree: for example kind 2 with a target that is not an
     * AddDeviceViewModel throws ClassCastException on the first message.
     */
    public ViewModelMessageHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Kind 1 targets a Compose LayerManager rather than a view model; every value from 4 up
        // goes to the device list branch.
        switch (this.kind) {
            case 0:
                return HomePageViewModel.handleAlertMessage((HomePageViewModel) this.target, message);
            case 1:
                return LayerManager.b((LayerManager) this.target, message);
            case 2:
                return AddDeviceViewModel.handleMessage((AddDeviceViewModel) this.target, message);
            case 3:
                return DeviceDataViewModel.handleMessage((DeviceDataViewModel) this.target, message);
            default:
                return DeviceListViewModel.handleMessage((DeviceListViewModel) this.target, message);
        }
    }
}
