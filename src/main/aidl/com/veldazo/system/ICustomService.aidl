package com.veldazo.system;

interface ICustomService {
    int installApplication(String path, boolean delete, boolean replace);
    int installApplicationAndLaunch(String path, boolean autostart);
    int uninstallApplication(String pkg);
    int downgradeApplication(String path, boolean launch);
}
