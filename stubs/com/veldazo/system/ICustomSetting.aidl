// Stand-in: binder interface of the device's "customizing" system service
// (the platform provides it; only the members this project calls).
package com.veldazo.system;

import android.os.Bundle;

interface ICustomSetting {
    void skipSetupWizard();
    void removeSSid(String ssid, int sslen);
    void setPreferredLauncher(String packageName, String className);
    void setInputMethod(String id);
    void blockStatusbar(boolean block);
    void removeAPN(String apn);
    void setTouchType(int type);
    String getDecryptedPassword(String value);
    void addAPNAndSetPreferred(in Bundle apn, boolean preferred);
    void updateAPN(String domain, in Map values);
    void grantAllRuntimePermissions(String packageName);
}
